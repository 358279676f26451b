/*
 * Runs sign-in in the background. onHandleIntent routes ACTION_SIGN_IN to a username-and-password
 * sign-in and ACTION_SOCIAL_SIGN_IN to a provider-token sign-in, each reading its extras and
 * calling the sign-in business layer from BusinessLayerFactory. A null intent or any other action
 * is ignored.
 */
package co.renlatro.mentionmybiz.services;

import android.app.IntentService;
import android.content.Intent;

import co.renlatro.business.BusinessLayerFactory;

public class SignInIntentService extends IntentService {

    public SignInIntentService() {
        super("SignInIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if(SignInIntentServiceActions.ACTION_SIGN_IN.equals(action)) {
            handleSignIn(intent);
        } else if(SignInIntentServiceActions.ACTION_SOCIAL_SIGN_IN.equals(action)) {
            handleSocialSignIn(intent);
        }
    }

    private void handleSignIn(Intent intent) {
        String username = intent.getStringExtra(SignInIntentServiceActions.PARAM_USERNAME);
        String password = intent.getStringExtra(SignInIntentServiceActions.PARAM_PASSWORD);
        BusinessLayerFactory.getSignInBusinessLayer().signIn(username, password);
    }

    /**
     * Reads provider, access token and token secret, and passes null as the fourth argument to
     * socialSignIn.
     */
    private void handleSocialSignIn(Intent intent) {
        String provider = intent.getStringExtra(SignInIntentServiceActions.PARAM_PROVIDER);
        String accessToken = intent.getStringExtra(SignInIntentServiceActions.PARAM_ACCESS_TOKEN);
        String tokenSecret = intent.getStringExtra(SignInIntentServiceActions.PARAM_TOKEN_SECRET);
        BusinessLayerFactory.getSignInBusinessLayer().socialSignIn(provider,
                accessToken, tokenSecret, null);
    }

    public interface SignInIntentServiceActions{
        String ACTION_SIGN_IN = "ACTION_SIGN_IN";
        /**
         * The value ends with a space, so senders must use this constant; a string typed without
         * the space would not match in onHandleIntent.
         */
        String ACTION_SOCIAL_SIGN_IN = "ACTION_SOCIAL_SIGN_IN ";

        String PARAM_USERNAME = "PARAM_USERNAME";
        String PARAM_PASSWORD = "PARAM_PASSWORD";
        /**
         * The values of these keys lack the PARAM_ prefix, unlike the username and password keys.
         */
        String PARAM_PROVIDER = "PROVIDER";
        String PARAM_ACCESS_TOKEN = "ACCESS_TOKEN";
        String PARAM_TOKEN_SECRET = "TOKEN_SECRET";
        String PARAM_EMAIL = "EMAIL";
    }
}
