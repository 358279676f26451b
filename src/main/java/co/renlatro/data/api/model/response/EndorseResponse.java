/*
 * Keeps only the _id key of the response, exposed through getId.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class EndorseResponse {

    @SerializedName("_id")
    private String id;

    public String getId() {
        return id;
    }
}
