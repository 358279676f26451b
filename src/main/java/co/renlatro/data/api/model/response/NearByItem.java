/*
 * Gson binding of one nearby item with six string fields and getters only.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an item can travel in an Intent extra or a Bundle; every field is a
 * String, which is itself Serializable.
 */
public class NearByItem implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("apiUrl")
    private String apiUrl;
    @SerializedName("segment")
    private String segment;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSegment() {
        return segment;
    }
}
