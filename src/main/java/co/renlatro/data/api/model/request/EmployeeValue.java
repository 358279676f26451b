/*
 * Maps an id, name and title to the JSON keys _id, name and title, and is nested as the value of
 * ExistingEmployeeRequest; it has no getters.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class EmployeeValue {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;

    public EmployeeValue(String id, String name, String title) {
        this.id = id;
        this.name = name;
        this.title = title;
    }
}
