/*
 * Runs account sign-up in the background. A null intent or any action other than ACTION_SIGN_UP is
 * ignored; for that action, the five extras are read and passed to the sign-up business layer's
 * signUp.
 */
package co.renlatro.mentionmybiz.services;

import android.app.IntentService;
import android.content.Intent;

import co.renlatro.business.BusinessLayerFactory;

public class SignUpIntentService extends IntentService {

    public SignUpIntentService() {
        super("SignUpIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if(SignUpIntentServiceActions.ACTION_SIGN_UP.equals(action)) {
            // Extras are passed by position as email, first name, last name, password, username,
            // and handleSignUp and signUp rely on that order. Any missing extra arrives as null.
            handleSignUp(intent.getStringExtra(SignUpIntentServiceActions.PARAM_EMAIL),
                        intent.getStringExtra(SignUpIntentServiceActions.PARAM_FIRST_NAME),
                        intent.getStringExtra(SignUpIntentServiceActions.PARAM_LAST_NAME),
                        intent.getStringExtra(SignUpIntentServiceActions.PARAM_PASSWORD),
                        intent.getStringExtra(SignUpIntentServiceActions.PARAM_USERNAME));
        }
    }

    private void handleSignUp(String email, String fname, String lname, String password, String user) {
        BusinessLayerFactory.getSignUpBusinessLayer().signUp(email, fname, lname, password, user);
    }

    public interface SignUpIntentServiceActions{
        String ACTION_SIGN_UP = "ACTION_SIGN_UP";

        String PARAM_EMAIL = "PARAM_EMAIL";
        String PARAM_FIRST_NAME = "PARAM_FIRST_NAME";
        String PARAM_LAST_NAME = "PARAM_LAST_NAME";
        String PARAM_PASSWORD = "PARAM_PASSWORD";
        String PARAM_USERNAME = "PARAM_USERNAME";
    }
}
