// Stand-in for Google Play services' GoogleAuthUtil: tokens come from Android's AccountManager for "com.google" accounts.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import java.io.IOException;

/**
 * Unlike Play services, getToken here never throws UserRecoverableAuthException; a token needing
 * the user's consent ends as a plain GoogleAuthException.
 */
public final class GoogleAuthUtil {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        Account account = new Account(accountName, GOOGLE_ACCOUNT_TYPE);
        String token;
        try {
            token = AccountManager.get(context).blockingGetAuthToken(account, scope, false);
        } catch (OperationCanceledException | AuthenticatorException e) {
            throw new GoogleAuthException(e.getMessage());
        }
        if (token == null) {
            throw new GoogleAuthException("No token held for " + accountName);
        }
        return token;
    }

    public static void clearToken(Context context, String token) throws GoogleAuthException, IOException {
        AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
    }
}
