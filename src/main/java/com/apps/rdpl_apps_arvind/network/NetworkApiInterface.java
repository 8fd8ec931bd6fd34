/*
 * Declares one Retrofit endpoint that POSTs a caller-built JSON string to SaveFilterData and
 * returns the server's reply as a String.
 */
package com.apps.rdpl_apps_arvind.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NetworkApiInterface {

    @Headers({"Content-Type: application/json"})
    @POST("SaveFilterData")
    Call<String> postData(@Body String data);

}
