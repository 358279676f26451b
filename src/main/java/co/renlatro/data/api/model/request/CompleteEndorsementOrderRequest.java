/*
 * Request body naming an order by id plus a complete flag, both set once in the constructor and
 * serialized by Gson under their annotated keys.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class CompleteEndorsementOrderRequest extends Request {

    @SerializedName("orderId")
    private String orderId;
    /**
     * A primitive boolean, so it is always written to the body, as false when the caller passes
     * false.
     */
    @SerializedName("complete")
    private boolean complete;

    public CompleteEndorsementOrderRequest(String orderId, boolean complete) {
        this.orderId = orderId;
        this.complete = complete;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
