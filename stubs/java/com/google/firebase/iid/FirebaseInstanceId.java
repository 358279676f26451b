// Stand-in for Firebase's FirebaseInstanceId: a token made once and kept in this device's SharedPreferences.
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private final SharedPreferences preferences;

    private FirebaseInstanceId(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            Application application;
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instance = new FirebaseInstanceId(application.getSharedPreferences(PREFS, 0));
        }
        return instance;
    }

    public synchronized String getToken() {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            // A random UUID made on the device, unlike Firebase, whose token comes from its
            // servers.
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /**
     * Only drops the stored value, so the next getToken makes a new one; Firebase also contacts
     * its servers.
     */
    public synchronized void deleteInstanceId() throws IOException {
        preferences.edit().remove(KEY_TOKEN).apply();
    }
}
