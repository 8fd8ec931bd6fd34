/*
 * Handles Firebase registration-token refreshes: it saves the new token under "token" and, when a
 * user id is stored, sends it to the server's UpdateTokenNo endpoint. User id and server address
 * are read fresh from preferences on each refresh. The server's reply, or any error, is only
 * logged.
 */
package com.apps.rdpl_apps_arvind.service;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.net.URLEncoder;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private String TAG = getClass().getSimpleName();
    String userId,port;
    public SharedPreferences.Editor editor;
    @Override
    public void onTokenRefresh() {
        userId = SharedPreference.getStringPreference(this,"UserId");
        port = SharedPreference.getStringPreference(this,"StrPortadd");
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        //Displaying token on logcat
        if (refreshedToken!=null){
            if (userId!=null)
                sendRegistrationToServer(refreshedToken);
            Log.d(TAG, "Refreshed token: " + refreshedToken);
            SharedPreference.setStringPreference(this,"token",refreshedToken);
        }
    }

    private void sendRegistrationToServer(String token) {
        String stringPreference = SharedPreference.getStringPreference(this, "user_testing");
        // An empty "user_testing" value is sent as "No"; any other stored value goes into the URL
        // as it is.
        if (stringPreference.equalsIgnoreCase("")){
            stringPreference= "No";
        }
        // User id and token are URL-encoded so path-breaking characters are escaped; for example,
        // a user id "a b" becomes "a+b". This uses the one-argument, platform-charset form of
        // URLEncoder.encode.
        final String url = "http://" + port  + "/service1.svc/UpdateTokenNo/" + URLEncoder.encode(userId)+"/android/"
                + URLEncoder.encode(token)+"/"+stringPreference;
        Log.e(TAG, "sendTokenToServer: URl "+url );
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "onResponse: token updated "+response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: token updating error "+ error);
            }});

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }


}
