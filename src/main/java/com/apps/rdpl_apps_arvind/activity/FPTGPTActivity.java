/*
 * Shows an FPT or GPT report page from a server inside a WebView. The host address and user id are
 * read from shared preferences first, and then intent extras choose which screen path is appended
 * to the direct-login URL. The finished URL is posted to the main looper, where the WebView is
 * configured and loaded, with a progress bar shown while each page loads. The up arrow closes the
 * screen.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

public class FPTGPTActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    String fgProfileUrl;
    private String tnaId;
    static String login_email, password;

    WebView webView;
    String userId, port;
    public static String IPaddress;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fptgpt);

    }


    @Override
    void getIds() {
        progressBar = findViewById(R.id.progess_bar);
        webView = findViewById(R.id.web_view);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    void initialization() {
        context = FPTGPTActivity.this;
        setToolbar();
        // Preferences must be loaded before getDataFromBundle, because the URL it builds
        // concatenates port and userId. Read any later, those values would still be null when the
        // URL is built.
        getDataFromPreference();
        getDataFromBundle();

    }

    @Override
    void handleListener() {

    }

    private void initializeWebView(final String url) {
        try {

            Log.e(TAG, "FPT/GPT : " + url);

            webView.loadUrl(url);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // chromium, enable hardware acceleration
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // A WebViewClient with no overridden URL handling keeps link navigation inside this
            // WebView. It also ties the progress bar to page loads: the bar is visible on each
            // page start and gone on each finish.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            // Any exception during setup is only printed as a stack trace, and the activity stays
            // open.
            e.printStackTrace();
        }
    }

    private void setToolbar() {
        toolbar.setTitle(getResources().getString(R.string.fpt_gpt));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getDataFromBundle() {
        Bundle extras = getIntent().getExtras();

        String DIVISION_ID = extras.getString("division_id");
        String FG_CODE = extras.getString("fg_code");
        String FORM_TYPE = extras.getString("form_type");
        String CALLING_FROM = extras.getString("calling_from");
        String FPTFORM_MT_ID = extras.getString("FPTFORM_MT_ID");

        // This is the target when calling_from matches none of the cases below. port holds the
        // "HostAddress" preference value and is placed directly after the scheme.
        String url = "http://" + port + "/Login/DirectToScreen/say?loginstring=" + userId + "/FPTGPTM";

        // "inspection" takes its form type segment from the extra, while "FPT" and "GPT" below
        // write a fixed segment. All three checks ignore case, and since one value can match only
        // one of them, at most one branch replaces the default.
        if (CALLING_FROM.equalsIgnoreCase("inspection")) {

            url = "http://" + port + "/Login/DirectToScreen/say?loginstring=" + userId + "/FPTReportM/" + FG_CODE + "/" + FORM_TYPE + "/" + DIVISION_ID + "/" + FPTFORM_MT_ID;
        }
        if (CALLING_FROM.equalsIgnoreCase("FPT")) {
            Toast.makeText(context, "Clicked FPT ", Toast.LENGTH_LONG).show();

            url = "http://" + port + "/Login/DirectToScreen/say?loginstring=" + userId + "/FPTReportM/" + FG_CODE + "/FPT/" + DIVISION_ID + "/" + FPTFORM_MT_ID;
        } else if (CALLING_FROM.equalsIgnoreCase("GPT")) {
            Toast.makeText(context, "Clicked GPT ", Toast.LENGTH_LONG).show();

            url = "http://" + port + "/Login/DirectToScreen/say?loginstring=" + userId + "/GPTReportM/" + FG_CODE + "/GPT/" + DIVISION_ID + "/" + FPTFORM_MT_ID;
        }

        if (!TextUtils.isEmpty(url)) {
            final String finalUrl = url;
            // load the page on the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The background thread does no work of its own. It only posts
                    // initializeWebView to the main looper, so the WebView, a UI object, is
                    // touched on the main thread.
                    handler = null;
                    handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initializeWebView(finalUrl);
                        }
                    });
                }
            }).start();

        } else {
            Utils.showToast(context, "Url not found");
        }
    }



    private void getDataFromPreference() {

        login_email = SharedPreference.getStringPreference(context, "login_email");
        password = SharedPreference.getStringPreference(context, "password");
        // The "HostAddress" preference goes into port and "UserId" into userId, and both feed the
        // URL built in getDataFromBundle.
        port = SharedPreference.getStringPreference(context, "HostAddress");
        userId = SharedPreference.getStringPreference(context, "UserId");
        fgProfileUrl = SharedPreference.getStringPreference(context, "fg_posting_url");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow closes this activity and returns to the screen that launched it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
