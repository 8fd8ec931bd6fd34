package com.apps.rdpl_apps_arvind.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

/**
 * Profile page of one TNA (FG, PD or fabric profile), shown inside FGProfilePageActivity. It is
 * the FG posting page of the web portal (pref fg_posting_url, which already names the user) with
 * the TNA of the argument "tna_id" and the profile type of "getProfileType" (when given) as
 * further segments, as the portal's other screens take their arguments.
 */
public class FGProfilePageFragment extends Fragment {

    private final String TAG = this.getClass().getSimpleName();
    private String fgProfileUrl, tnaId, profileType;

    // declare views
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fgposting_page, container, false);
        getIds(view);
        getDataFromBundle();
        initialization();
        return view;
    }

    private void getIds(View view) {
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.progess_bar);
    }

    private void getDataFromBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tnaId = bundle.getString("tna_id");
            profileType = bundle.getString("getProfileType");
        }
    }

    private void initialization() {
        fgProfileUrl = SharedPreference.getStringPreference(getActivity(), "fg_posting_url");

        if (!TextUtils.isEmpty(fgProfileUrl) && !TextUtils.isEmpty(tnaId)) {
            String url = fgProfileUrl + "/" + tnaId + (TextUtils.isEmpty(profileType) ? "" : "/" + profileType);
            initializeWebView(url);
        } else {
            Utils.showToast(getActivity(), "Url not found");
        }
    }

    private void initializeWebView(final String url) {
        Log.e(TAG, "FG Profile : " + url);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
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
        webView.loadUrl(url);
    }
}
