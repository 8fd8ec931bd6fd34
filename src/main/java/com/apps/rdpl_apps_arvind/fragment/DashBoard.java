package com.apps.rdpl_apps_arvind.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.DashBoardMenuAdapter;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.DashBoardMenu;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyWebViewClient;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MIS tab: a grid of the dashboards the server offers to this user. Tapping one opens its web page
 * in the view below the grid.
 */
public class DashBoard extends Fragment implements OnItemClick {

    private final String TAG = this.getClass().getSimpleName();
    private String userId, strPort, hostAddress;
    private ArrayList<DashBoardMenu> dashBoardMenuArrayList = new ArrayList<>();
    private DashBoardMenuAdapter dashBoardMenuAdapter;

    // declare views
    private RecyclerView rvDashBoardMenu;
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dash_board, container, false);
        getIds(view);
        initialization();
        setAdapter();
        return view;
    }

    private void getIds(View view) {
        rvDashBoardMenu = view.findViewById(R.id.rv_dashboard_menu);
        progressBar = view.findViewById(R.id.progress_bar_dashboard);
        webView = view.findViewById(R.id.web_view_dashboard);
    }

    private void initialization() {
        strPort = SharedPreference.getStringPreference(getActivity(), "StrPortadd");
        userId = SharedPreference.getStringPreference(getActivity(), "UserId");
        hostAddress = SharedPreference.getStringPreference(getActivity(), "HostAddress");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        if (Utils.isNetworkAvailable(getActivity())) {
            callApiGetDashBoardMenu();
        } else {
            DialogUtils.showNetworkNotAvailableDialog(getActivity());
        }
    }

    private void setAdapter() {
        dashBoardMenuAdapter = new DashBoardMenuAdapter(dashBoardMenuArrayList, this, getActivity());
        rvDashBoardMenu.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvDashBoardMenu.setAdapter(dashBoardMenuAdapter);
    }

    // call api to get the dashboard menu of this user
    private void callApiGetDashBoardMenu() {
        String url = "http://" + strPort + "/Service1.svc/GetDashBoardMenu/" + URLEncoder.encode(userId);

        final ProgressDialog progressDialog =
                DialogUtils.getProgressDialog(getActivity(), getString(R.string.please_wait));
        progressDialog.show();

        BaseApi apiRequest = new BaseApi(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // hide progress dialog
                        DialogUtils.hideProgressDialog(progressDialog);

                        try {
                            Log.e(TAG, "RESPONSE : " + response);

                            JSONArray jsonArray = new JSONArray(response);

                            dashBoardMenuArrayList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                DashBoardMenu dashBoardMenu = new DashBoardMenu();
                                dashBoardMenu.setMenu_Heading(jsonObject.optString("Menu_Heading"));
                                dashBoardMenu.setMenu_Color(jsonObject.optString("Menu_Color"));
                                dashBoardMenu.setMenu_URL(jsonObject.optString("Menu_URL"));
                                dashBoardMenu.setLink_URL(jsonObject.optString("Link_URL"));
                                dashBoardMenu.setUse_URL(jsonObject.optString("Use_URL"));

                                dashBoardMenuArrayList.add(dashBoardMenu);
                            }

                            if (dashBoardMenuArrayList.size() == 0) {
                                Utils.showToast(getActivity(), getString(R.string.data_not_availble));
                            }
                            dashBoardMenuAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(TAG, "" + error.getMessage());

                // hide dialog
                DialogUtils.hideProgressDialog(progressDialog);

                // show message to user
                DialogUtils.showErrorDialog(getActivity());
            }
        });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(apiRequest);
    }

    /**
     * Nothing to accept on this page; the callback belongs to the inspection lists.
     */
    @Override
    public void onAcceptClick(TodayInspection inspection, String plantName) {
    }

    /**
     * The holder passes Menu_URL, the position, Menu_Heading, Link_URL and Use_URL. With Use_URL
     * "Y" the page is the full address in Link_URL; otherwise Menu_URL is a path on the web host.
     */
    @Override
    public void onDashBoardMenuClick(String menuUrl, int position, String menuHeading, String linkUrl, String useUrl) {
        String url;
        if (useUrl != null && useUrl.equalsIgnoreCase("Y")) {
            url = linkUrl;
        } else {
            url = "http://" + hostAddress + "/" + menuUrl;
        }
        Log.e(TAG, menuHeading + " : " + url);
        webView.loadUrl(url);
    }
}
