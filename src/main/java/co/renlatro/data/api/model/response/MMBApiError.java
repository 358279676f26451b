/*
 * Gson binding of an error body that holds only a message string, which is null if the key is
 * absent.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class MMBApiError {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
