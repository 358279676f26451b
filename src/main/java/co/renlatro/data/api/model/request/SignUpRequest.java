/*
 * Carries the five sign-up fields under same-named JSON keys; toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest extends Request {

    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("password")
    private String password;
    @SerializedName("username")
    private String username;

    /**
     * Arguments go email, firstName, lastName, password, username; all are Strings, so a swapped
     * pair still compiles and sends the wrong values.
     */
    public SignUpRequest(String email, String firstName, String lastName, String password, String username) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.username = username;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
