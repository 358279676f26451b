/*
 * Maps a name, phone and email to same-named JSON keys; the constructor sets them once, and there
 * are no getters.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class Lead {

    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;

    public Lead(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }
}
