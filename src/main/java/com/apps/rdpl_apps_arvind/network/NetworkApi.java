/*
 * Lazily builds one Retrofit instance, caches it in a static field and hands the same instance to
 * every later caller. Its OkHttp client uses one-minute connect, write and read timeouts, and the
 * scalars converter lets requests and replies be plain strings.
 */
package com.apps.rdpl_apps_arvind.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkApi {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        // The client is built only on the first call; every later call returns the cached
        // instance.
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            // TIMEOUT is paired with TimeUnit.MINUTES below, so each timeout is 60 seconds.
            int TIMEOUT = 1;
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.MINUTES)
                    .writeTimeout(TIMEOUT, TimeUnit.MINUTES)
                    .readTimeout(TIMEOUT, TimeUnit.MINUTES);

            // Retrofit requires the base URL to end with a slash, so relative paths such as
            // SaveFilterData are appended after Service1.svc/.
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://192.168.1.196:92/Service1.svc/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(httpClient.build()).build();
        }
        return retrofit;
    }

}
