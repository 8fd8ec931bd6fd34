/*
 * Opens every link followed in the WebView inside that same view instead of handing it elsewhere.
 */
package com.apps.rdpl_apps_arvind.utilities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
