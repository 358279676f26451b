/*
 * Carries a provider and three token strings under same-named JSON keys; toUrl returns null.
 */
package co.renlatro.data.api.model.request;

import com.google.gson.annotations.SerializedName;

public class TwitterSignInRequest extends Request {

    @SerializedName("provider")
    private String provider;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("tokenSecret")
    private String tokenSecret;
    @SerializedName("twitterAccessToken")
    private String twitterAccessToken;

    /**
     * Takes four String arguments in the order provider, accessToken, tokenSecret,
     * twitterAccessToken; because accessToken and twitterAccessToken share a type, mixing them up
     * still compiles.
     */
    public TwitterSignInRequest(String provider, String accessToken, String tokenSecret, String twitterAccessToken) {
        this.provider = provider;
        this.accessToken = accessToken;
        this.tokenSecret = tokenSecret;
        this.twitterAccessToken = twitterAccessToken;
    }

    @Override
    public String toUrl() {
        return null;
    }
}
