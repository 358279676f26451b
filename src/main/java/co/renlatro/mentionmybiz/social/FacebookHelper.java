/*
 * Wraps the Facebook SDK's LoginManager and AccessToken for signing in and out. initFacebook must
 * run first so that the returned CallbackManager routes login results to the given callback.
 * loginFacebookWithPermissionsInActivity then starts the login flow, and the activity must forward
 * its activity result to that manager.
 */
package co.renlatro.mentionmybiz.social;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

public class FacebookHelper {

    /**
     * The returned manager must be given the login activity result (request code 64206).
     */
    public CallbackManager initFacebook(Activity activity, FacebookCallback<LoginResult> callback) {
        // A new manager is created on each call and the LoginManager callback is registered on it.
        // The caller must keep and use the instance returned.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        return callbackManager;
    }

    public boolean isFacebookSdkInitialized() {
        return FacebookSdk.isInitialized();
    }

    public boolean isLoggedIn() {
        // Only checks that the SDK holds a current token; nothing here validates that token with
        // the server.
        return AccessToken.getCurrentAccessToken() != null;
    }

    public void loginFacebookWithPermissionsInActivity(Activity activity, List<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}
