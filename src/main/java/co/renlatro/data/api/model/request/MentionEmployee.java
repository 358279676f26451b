/*
 * Employee value object with seven JSON-mapped fields, nested as the value of
 * MentionExistingEmployeeRequest; one constructor sets all of them, and no getter reads them back.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class MentionEmployee {

    /**
     * id goes out under _id, and created is sent as a plain string, not a parsed date.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("placeId")
    private String placeId;
    @SerializedName("__v")
    private int v;
    @SerializedName("created")
    private String created;
    @SerializedName("active")
    private boolean active;
    @SerializedName("title")
    private String title;

    public MentionEmployee(String id, String name, String placeId, int v, String created, boolean active, String title) {
        this.id = id;
        this.name = name;
        this.placeId = placeId;
        this.v = v;
        this.created = created;
        this.active = active;
        this.title = title;
    }
}
