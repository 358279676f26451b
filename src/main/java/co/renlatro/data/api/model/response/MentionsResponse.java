/*
 * Gson binding of a response with two independent arrays, employees and mention. Either list is
 * null when its key is missing, and nothing here links entries across them.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MentionsResponse {

    @SerializedName("employees")
    private List<Employee> employees;
    @SerializedName("mention")
    private List<MentionResponse> mention;

    public List<Employee> getEmployees() {
        return employees;
    }

    public List<MentionResponse> getMention() {
        return mention;
    }
}
