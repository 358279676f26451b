/*
 * Pairs a string under existing with a name under name, with no nested object; it does not extend
 * Request.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class NewEmployeeRequest {

    @SerializedName("existing")
    private String existing;
    @SerializedName("name")
    private String name;

    public NewEmployeeRequest(String existing, String name) {
        this.existing = existing;
        this.name = name;
    }
}
