/*
 * Posts the user's current location and a comment to the server as a one-element JSON array.
 * Construction sends the request at once, reading the user id and the stored latitude and
 * longitude from shared preferences. The response is only logged, and nothing is returned to the
 * caller.
 */
package com.apps.rdpl_apps_arvind.network.api;

import android.content.Context;
import android.util.Log;

import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLocationApiCall {

    private Context context;
    private String inspectionRequestId;
    private String TAG = getClass().getSimpleName();
    private String comment;

    /**
     * The value argument becomes the COMMENT field, and the constructor returns before the
     * response arrives.
     */
    public UpdateLocationApiCall(Context context, String value) {
        this.context = context;
        comment = value;
        callApiUpdateLocation();
    }

    public void callApiUpdateLocation() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            // The coordinates come from preferences, so the post carries the last values stored
            // under current_latitude and current_longitude, not a fresh reading.
            jsonObject.put("USER_ID", SharedPreference.getStringPreference(context, "UserId"));
            jsonObject.put("LAT", SharedPreference.getStringPreference(context, "current_latitude"));
            jsonObject.put("LONG", SharedPreference.getStringPreference(context, "current_longitude"));
            jsonObject.put("COMMENT", comment);
            jsonArray.put(jsonObject);

            MyRetrofit.getInstance(context).postJson("SaveGeoLocation", "saveGeoLoc", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody response) {
                            try {
                                String responseString = response.string();
                                Log.e("onSuccess: ", responseString);
                                JSONObject serverResponseObject = new JSONObject(responseString);
                                Log.e("onSuccess: ", serverResponseObject.optString("STATUS"));
                                // A STATUS of "1" leads to no further action, and any other status
                                // is ignored as well; only the logged body shows the outcome.
                                if (serverResponseObject.optString("STATUS").equalsIgnoreCase("1")) {

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e1) {
                            // Failures are logged only, and the location is not sent again.
                            Log.d("Response", "error : " + e1.toString());
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
