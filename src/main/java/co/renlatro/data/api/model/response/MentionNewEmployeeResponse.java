/*
 * Gson binding of a response carrying a mention id and an employee id as plain strings; each is
 * null when its key is missing.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

public class MentionNewEmployeeResponse {

    @SerializedName("mentionId")
    private String mentionId;
    @SerializedName("employeeId")
    private String employeeId;

    public String getMentionId() {
        return mentionId;
    }

    public String getEmployeeId() {
        return employeeId;
    }
}
