package com.apps.rdpl_apps_arvind.utilities;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for MyServices on "http://" + StrPortadd + "/Service1.svc/". The client is rebuilt
 * whenever the stored server address has changed since it was built. Scalars comes before Gson, so
 * String bodies and String replies pass as they are and other types go through Gson, which writes a
 * JSONObject body as its own JSON text.
 */
public class MyRetrofit {

    private static MyRetrofit myRetrofit;
    private Context context;
    private Retrofit retrofit;
    private String baseUrl;

    private MyRetrofit(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MyRetrofit getInstance(Context context) {
        if (myRetrofit == null) {
            myRetrofit = new MyRetrofit(context);
        }
        return myRetrofit;
    }

    public synchronized Retrofit getClient() {
        String url = "http://" + SharedPreference.getStringPreference(context, "StrPortadd") + "/Service1.svc/";
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .registerTypeAdapter(JSONObject.class, new JsonSerializer<JSONObject>() {
                                @Override
                                public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext jsonContext) {
                                    return JsonParser.parseString(src.toString());
                                }
                            }).create()))
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }

    /**
     * POSTs {"key": array} as JSON to the base URL + path, for example
     * postJson("SaveAcceptData", "SaveQAAcceptData", rows).
     */
    public Single<ResponseBody> postJson(String path, String key, JSONArray jsonArray) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(key, jsonArray);
        return getClient().create(MyServices.class).postJsonForAll(path, jsonObject.toString());
    }
}
