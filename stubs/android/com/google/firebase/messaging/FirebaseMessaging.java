// Stands in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging):
// the push service is absent here, so the registration token is made once per install (random) and kept in
// the app's preferences.
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.security.SecureRandom;

/** Gives this install's push token. */
public final class FirebaseMessaging {

    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The token of this install, made on first use. */
    public Task<String> getToken() {
        Context context = currentApplication();
        if (context == null) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        synchronized (this) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = randomId(16) + ":" + randomId(105);
                preferences.edit().putString(KEY_TOKEN, token).apply();
            }
            return Tasks.forResult(token);
        }
    }

    private static String randomId(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * The running application. The real library learns it from a start-up content provider that a stand-in
     * cannot merge into the manifest, so it is read from the framework's ActivityThread.
     */
    private static Context currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return application instanceof Application ? (Context) application : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
