/*
 * Carries an id, a fromId and a recipientId under same-named JSON keys; toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class MessageRequest extends Request {

    @SerializedName("id")
    private String id;
    @SerializedName("fromId")
    private String fromId;
    @SerializedName("recipientId")
    private String recipientId;

    /**
     * Arguments go id, fromId, recipientId; swapping the last two swaps the parties.
     */
    public MessageRequest(String id, String fromId, String recipientId) {
        this.id = id;
        this.fromId = fromId;
        this.recipientId = recipientId;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
