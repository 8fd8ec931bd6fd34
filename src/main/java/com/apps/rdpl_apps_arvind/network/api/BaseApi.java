/*
 * Volley string request that logs its URL through LogClass when constructed; otherwise it behaves
 * as a plain StringRequest.
 */
package com.apps.rdpl_apps_arvind.network.api;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.utilities.LogClass;

public class BaseApi extends StringRequest {
    /**
     * getClass() gives the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG=getClass().getSimpleName();

    public BaseApi(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        LogClass.printLogError(TAG,"URL : "+url);
    }
}
