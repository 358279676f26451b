package co.renlatro.mentionmybiz.social;

public interface OnSocialSignInCallback {

    /**
     * The lower-case name is sent to the server as the provider.
     */
    enum SocialSignInOptions {
        GOOGLE,
        FACEBOOK,
        TWITTER,
        LINKEDIN
    }

    void onSuccessfulSocialSignIn(SocialSignInOptions options, String accessToken, String tokenSecret);
}
