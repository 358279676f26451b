/*
 * Carries a provider name and an access token under the JSON keys provider and accessToken; toUrl
 * returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class SocialSignInRequest extends Request {

    @SerializedName("provider")
    private String provider;
    @SerializedName("accessToken")
    private String accessToken;

    /**
     * The provider comes first, then the token.
     */
    public SocialSignInRequest(String provider, String accessToken) {
        this.provider = provider;
        this.accessToken = accessToken;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
