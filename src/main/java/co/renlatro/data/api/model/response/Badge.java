/*
 * Read-only view of a JSON object with _id, description and imageUrl; no constructor or setter
 * assigns the fields, so only deserialization fills them, and only getters read them.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class Badge {

    @SerializedName("_id")
    private String id;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
