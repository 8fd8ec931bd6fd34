/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId of Firebase Instance ID (not served by
 * any registry). Written for this project; not the library's code. getToken() gives a token of
 * the stand-in's own: made once (a random UUID) and kept in the app's SharedPreferences, so it
 * stays the same for the app install. The app context comes from FirebaseInstanceIdService, the
 * only place the app asks for the token; before that service exists getToken() returns null, as
 * the real one does while no token has been made.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid.standin";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;
    private static Context appContext;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    static synchronized void setContext(Context context) {
        appContext = context;
    }

    public synchronized String getToken() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
