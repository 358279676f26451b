/*
 * Wraps the list of employee endorsement entries that Gson reads from the JSON key result.
 */
package co.renlatro.data.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalEmployeeEndorsementsResponse {

    /**
     * The JSON key result fills this field, so a field rename does not change the wire name.
     */
    @SerializedName("result")
    private List<PersonalEmployeeEndorsementsData> data;

    public PersonalEmployeeEndorsementsResponse(List<PersonalEmployeeEndorsementsData> data) {
        this.data = data;
    }

    public List<PersonalEmployeeEndorsementsData> getData() {
        return data;
    }

    public void setData(List<PersonalEmployeeEndorsementsData> data) {
        this.data = data;
    }
}
