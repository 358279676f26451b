package co.renlatro.mentionmybiz.social;

/**
 * One helper per provider for the whole app, so MainActivity logs out of the session LoginActivity
 * started.
 */
public class SocialFactory {

    private static FacebookHelper facebookHelper;
    private static GooglePlusHelper googlePlusHelper;

    public static FacebookHelper getFacebookHelper() {
        if (facebookHelper == null) {
            facebookHelper = new FacebookHelper();
        }
        return facebookHelper;
    }

    public static GooglePlusHelper getGooglePlusHelper() {
        if (googlePlusHelper == null) {
            googlePlusHelper = new GooglePlusHelper();
        }
        return googlePlusHelper;
    }
}
