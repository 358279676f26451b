package co.renlatro.mentionmybiz.billing;

/**
 * Outcome of a billing operation: the store's response code and a message.
 */
public class IabResult {

    private int mResponse;
    private String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message + " (response: " + response + ")";
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }
}
