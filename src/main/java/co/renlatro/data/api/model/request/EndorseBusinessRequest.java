/*
 * Carries every value of an endorsement as JSON-keyed fields set once by the constructor; toUrl
 * returns null, so no URL text is produced.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class EndorseBusinessRequest extends Request {

    /**
     * The field name differs from its JSON key: businessId is sent as bizId.
     */
    @SerializedName("bizId")
    private String businessId;
    @SerializedName("placeName")
    private String placeName;
    @SerializedName("points")
    private double points;
    /**
     * The badges array is kept by reference and sent under the key items, not badges.
     */
    @SerializedName("items")
    private String[] badges;
    @SerializedName("userId")
    private String userId;
    @SerializedName("anonymous")
    private boolean anonymous;
    @SerializedName("campaignId")
    private String campaignId;

    public EndorseBusinessRequest(String businessId, String placeName, double points, String[] badges, String userId, boolean anonymous, String campaignId) {
        this.businessId = businessId;
        this.placeName = placeName;
        this.points = points;
        this.badges = badges;
        this.userId = userId;
        this.anonymous = anonymous;
        this.campaignId = campaignId;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
