/*
 * Plain data holder for one campaign as returned by the server, with JSON keys mapped to fields
 * through @SerializedName. CampaignDetails uses it as its "campaign" part. Values are stored as
 * strings or lists without parsing or validation. For example, "created" remains whatever text the
 * server sent, and "__v" is kept as a string even if the server sends a number.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Campaign {

    /**
     * The server's "_id" key lands here.
     */
    @SerializedName("_id")
    private String id;

    @SerializedName("campaignUrl")
    private String campaignUrl;

    @SerializedName("campaignName")
    private
    String campaignName;

    @SerializedName("placeId")
    private String placeId;

    @SerializedName("seoName")
    private String seoName;

    /**
     * Holds the raw "__v" key as a string.
     */
    @SerializedName("__v")
    private String v;

    @SerializedName("profileUsername")
    private String profileUsername;

    @SerializedName("created")
    private String created;

    /**
     * Elements are typed as Object, so callers must check each element's runtime type before using
     * it.
     */
    @SerializedName("leads")
    private List<Object> leads;

    @SerializedName("campaignMessage")
    private String campaignMessage;

    /**
     * Sets all ten fields in declaration order. Most parameters are adjacent Strings, such as
     * placeId and seoName, so a swapped argument compiles silently.
     */
    public Campaign(String id, String campaignUrl, String campaignName, String placeId, String seoName, String v, String profileUsername, String created, List<Object> leads, String campaignMessage) {
        this.id = id;
        this.campaignUrl = campaignUrl;
        this.campaignName = campaignName;
        this.placeId = placeId;
        this.seoName = seoName;
        this.v = v;
        this.profileUsername = profileUsername;
        this.created = created;
        this.leads = leads;
        this.campaignMessage = campaignMessage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getSeoName() {
        return seoName;
    }

    public void setSeoName(String seoName) {
        this.seoName = seoName;
    }

    /**
     * Returns the raw "__v" value stored by the constructor, the setter or JSON.
     */
    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getProfileUsername() {
        return profileUsername;
    }

    public void setProfileUsername(String profileUsername) {
        this.profileUsername = profileUsername;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public List<Object> getLeads() {
        return leads;
    }

    public void setLeads(List<Object> leads) {
        this.leads = leads;
    }

    public String getCampaignMessage() {
        return campaignMessage;
    }

    public void setCampaignMessage(String campaignMessage) {
        this.campaignMessage = campaignMessage;
    }
}
