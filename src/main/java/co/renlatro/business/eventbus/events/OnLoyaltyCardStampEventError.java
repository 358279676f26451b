/*
 * Event payload carrying a numeric code and an error message, both set once in the constructor and
 * both readable through getters.
 */
package co.renlatro.business.eventbus.events;

public class OnLoyaltyCardStampEventError {

    private int code;
    private String errorMessage;

    public OnLoyaltyCardStampEventError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
