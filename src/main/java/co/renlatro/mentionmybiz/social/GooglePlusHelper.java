package co.renlatro.mentionmybiz.social;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps the Google API client of the sign-in screen; the token itself is fetched by LoginActivity
 * with AccountPicker and GoogleAuthUtil.
 */
public class GooglePlusHelper {

    private GoogleApiClient googleApiClient;

    public void initGoogleSignInApiClient(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addOnConnectionFailedListener(listener)
                .build();
        googleApiClient.connect();
    }

    public boolean isUserLoggedIn() {
        return googleApiClient != null && googleApiClient.isConnected();
    }

    public void logout() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            googleApiClient = null;
        }
    }
}
