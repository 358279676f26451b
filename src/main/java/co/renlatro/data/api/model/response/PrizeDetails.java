/*
 * Gson binding of one prize: text fields plus a nested User parsed with the same User model used
 * by other responses. The date stays an unparsed string.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class PrizeDetails {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("date")
    private String date;
    @SerializedName("user")
    private User user;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public User getUser() {
        return user;
    }
}
