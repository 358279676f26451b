/*
 * Gson body holding one url string under the key url; unlike the other classes here, it does not
 * extend Request.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class CampaignUrlDetails {

    @SerializedName("url")
    private String url;

    public CampaignUrlDetails(String url) {
        this.url = url;
    }
}
