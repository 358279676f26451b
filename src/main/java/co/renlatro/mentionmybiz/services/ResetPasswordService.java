/*
 * Starts a password reset in the background. onHandleIntent drops a null intent, initCorrectAction
 * switches on the action, and the reset action hands the username extra to the sign-up business
 * layer's resetPassword.
 */
package co.renlatro.mentionmybiz.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;

import co.renlatro.business.BusinessLayerFactory;

public class ResetPasswordService extends IntentService {

    public ResetPasswordService() {
        super("ResetPasswordService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        initCorrectAction(intent);
    }

    private void initCorrectAction(@NonNull Intent intent) {
        // This check has to come before the switch, since switching on a null String throws
        // NullPointerException.
        if (intent.getAction() == null) return;
        String action = intent.getAction();
        switch (action) {
            case ResetPasswordServiceActions.ACTION_RESET_PASSWORD:
                handleResetPasswordAction(intent.getStringExtra(ResetPasswordServiceActions.PARAM_USERNAME));
                break;
        }
    }

    /**
     * getSignUpBusinessLayer takes no context argument here; the username may be null if the extra
     * was not set.
     */
    private void handleResetPasswordAction(String userName) {
        BusinessLayerFactory.getSignUpBusinessLayer().resetPassword(userName);
    }

    public interface ResetPasswordServiceActions {
        String ACTION_RESET_PASSWORD = "ACTION_RESET_PASSWORD";

        String PARAM_USERNAME = "PARAM_USERNAME";
    }
}
