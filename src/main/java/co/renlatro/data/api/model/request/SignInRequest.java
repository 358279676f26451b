/*
 * Carries a username, password and provider under same-named JSON keys; toUrl returns null, so
 * this class puts none of these values into URL text.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class SignInRequest extends Request {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("provider")
    private String provider;

    public SignInRequest(String username, String password, String provider) {
        this.username = username;
        this.password = password;
        this.provider = provider;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
