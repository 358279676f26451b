/*
 * Pairs a string sent as existing with an EmployeeValue sent as value; it does not extend Request,
 * so it has no toUrl.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class ExistingEmployeeRequest {

    @SerializedName("existing")
    private String existing;
    @SerializedName("value")
    private EmployeeValue value;

    public ExistingEmployeeRequest(String existing, EmployeeValue value) {
        this.existing = existing;
        this.value = value;
    }
}
