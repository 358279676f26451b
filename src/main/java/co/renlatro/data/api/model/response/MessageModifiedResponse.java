/*
 * Gson binding of a response that wraps the updated User object under the key user.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class MessageModifiedResponse {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
