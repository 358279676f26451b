/*
 * Parses the purchase JSON once, throwing JSONException when it is invalid, and keeps only the SKU
 * and the token.
 */
package co.renlatro.mentionmybiz.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, read from the store's INAPP_PURCHASE_DATA JSON.
 */
public class Purchase {

    private String mSku;
    private String mToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        // Uses token when present, otherwise purchaseToken; optString gives an empty string when
        // neither key exists.
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }
}
