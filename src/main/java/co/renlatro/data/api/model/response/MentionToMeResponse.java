/*
 * Gson binding of a single mention record with string fields, one nested Employee object and a
 * loosely typed leads array. It offers getters only, so instances are read-only after parsing.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MentionToMeResponse {

    /**
     * The record's _id is exposed as mentionId.
     */
    @SerializedName("_id")
    private String mentionId;
    @SerializedName("url")
    private String url;
    @SerializedName("seoName")
    private String seoName;
    @SerializedName("placeId")
    private String placeId;
    /**
     * Holds the JSON __v number; it is 0 when the key is absent.
     */
    @SerializedName("__v")
    private int v;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("created")
    private String created;
    /**
     * The elements are typed Object, so Gson builds them without a model class: JSON objects
     * become maps, numbers become Double and strings become String.
     */
    @SerializedName("leads")
    private List<Object> leads;
    @SerializedName("referredBy")
    private String referredBy;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userId")
    private String userId;
    @SerializedName("employee")
    private Employee employee;
    /**
     * Kept as the raw string from JSON; nothing here parses it.
     */
    @SerializedName("friendsAgree")
    private String friendsAgree;
    @SerializedName("address")
    private String address;

    public String getMentionId() {
        return mentionId;
    }

    public String getUrl() {
        return url;
    }

    public String getSeoName() {
        return seoName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public int getV() {
        return v;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCreated() {
        return created;
    }

    public List<Object> getLeads() {
        return leads;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public Employee getEmployee() {
        return employee;
    }

    public String getFriendsAgree() {
        return friendsAgree;
    }

    public String getAddress() {
        return address;
    }
}
