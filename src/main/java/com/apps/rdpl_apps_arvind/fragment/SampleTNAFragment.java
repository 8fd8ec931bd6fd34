/*
 * Fetches rows of activity status from a web service, turns each row into a SampleTNAModel and
 * shows them in a RecyclerView, with a rank for each row. onCreateView binds the views, reads the
 * port, user ID and role from shared preferences, and starts a Volley GET request. It then
 * attaches an adapter to the shared model list. The response callback clears and refills that
 * list, ranks it in sortingArray and notifies the adapter. The error callback hides the progress
 * indicators and shows an error dialog. Pulling to refresh, or a RESULT_OK from the filter screen,
 * repeats the same request.
 */
package com.apps.rdpl_apps_arvind.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.SampleTNAFilterActivity;
import com.apps.rdpl_apps_arvind.adapter.SampleTNAAdapter;
import com.apps.rdpl_apps_arvind.model.SampleTNAModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SampleTNAFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{


    private SampleTNAFragment sampleTNAFragment;
    private final String TAG = this.getClass().getSimpleName();
    private String userId, userRole, strPort;
    private SampleTNAAdapter sampleTNAAdapter;
    /**
     * The same instance is passed to the adapter in setAdapter, and each response clears and
     * refills it in place; it is never reassigned.
     */
    private ArrayList<SampleTNAModel> sampleTNAModelArrayList = new ArrayList<>();
    private FloatingActionButton fabFilter;

    // declare activity
    private OptionsNavItemActivity activity;

    // declare views
    private RecyclerView rvSampleTNA;
    private SwipeRefreshLayout swipeRefresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sample_tna, container, false);
        getActivity().getMenuInflater();
        // Views are bound before initialization starts the request because both callbacks use
        // swipeRefresh. Volley delivers its response asynchronously on the main thread, so the
        // adapter created in setAdapter already exists when sortingArray notifies it.
        getIds(view);
        initialization();
        handleListener();
        setAdapter();
        return view;
    }


    private void getIds(View view) {
        rvSampleTNA = view.findViewById(R.id.rv_sample_tna);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        fabFilter = view.findViewById(R.id.fab_filter);
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        sampleTNAAdapter = new SampleTNAAdapter(getActivity(),sampleTNAModelArrayList);
        rvSampleTNA.setLayoutManager(linearLayoutManager);
        rvSampleTNA.setAdapter(sampleTNAAdapter);
    }

    private void initialization() {

        // This cast throws ClassCastException if any other activity hosts the fragment.
        activity = (OptionsNavItemActivity) getActivity();

        // These values are read only here, so every later request, from refresh or from the filter
        // result, reuses them.
        strPort = SharedPreference.getStringPreference(getActivity(), "StrPortadd");
        userId = SharedPreference.getStringPreference(getActivity(), "UserId");
        userRole = SharedPreference.getStringPreference(getActivity(), "user_role");

        if (Utils.isNetworkAvailable(getActivity())) {
            callApiGetSampleTNA();
        } else {
            DialogUtils.showNetworkNotAvailableDialog(getActivity());
        }

    }


    private void handleListener() {
        swipeRefresh.setOnRefreshListener(this);
        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),SampleTNAFilterActivity.class);
                intent.putExtra("FROM","OptionNavItem");
                // The result comes back through onActivityResult, matched by this request code.
                startActivityForResult(intent,Constants.SAMPLE_TNA_REQUEST_CODE);
            }
        });
    }

    // call api to get sample details
    private void callApiGetSampleTNA() {
        // Role and user ID are appended as raw path segments without URL encoding.
        String url = "http://" + strPort + "/Service1.svc/GetPDTAStatus/" + userRole + "/" + userId + "/BL/PE/0/0";

        Log.d("urlll", url);
        final ProgressDialog progressDialog =
                DialogUtils.getProgressDialog(getActivity(), getString(R.string.please_wait));
        // Shown for every request and hidden in both the success and the error callback.
        progressDialog.show();

        BaseApi apiRequest = new BaseApi(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // hide refresh
                        swipeRefresh.setRefreshing(false);

                        // hide progress dialog
                        DialogUtils.hideProgressDialog(progressDialog);

                        try {
                            Log.e(TAG, "RESPONSE : " + response.toString());

                            // Parsing happens after the indicators are hidden and before the list
                            // is cleared, so a body that is not a JSON array throws into the catch
                            // below and leaves the previous rows on screen.
                            JSONArray jsonArray = new JSONArray(response);

                            // Each response builds new model objects, so no rank carries over from
                            // an earlier load.
                            sampleTNAModelArrayList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // An element that is not an object throws ClassCastException into
                                // the generic catch, leaving the list partly refilled, unranked
                                // and without an adapter notification.
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                SampleTNAModel sampleTNAModel = new SampleTNAModel();

                                // optString returns an empty string for a missing key, so a
                                // missing COUNT later makes Integer.parseInt throw inside
                                // sortingArray.
                                sampleTNAModel.setActivityColor(jsonObject.optString("ACTIVITY_COLOR"));
                                sampleTNAModel.setActivityID(jsonObject.optString("ACTIVITY_ID"));
                                sampleTNAModel.setActivityName(jsonObject.optString("ACTIVITY_NAME"));
                                sampleTNAModel.setCount(jsonObject.optString("COUNT"));
                                sampleTNAModel.setPer(jsonObject.optString("PER"));
                                sampleTNAModel.setRecordSNo(jsonObject.optString("RECORD_SNO"));
                                sampleTNAModel.setTtActID(jsonObject.optString("TTACTID"));

                                sampleTNAModelArrayList.add(sampleTNAModel);

                            }

                            // Ranking runs inside this try, so exceptions thrown while ranking
                            // also end in these catches.
                            sortingArray();

                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("urlll", "" + error.getMessage());

                // hide refresh
                swipeRefresh.setRefreshing(false);

                // hide dialog
                DialogUtils.hideProgressDialog(progressDialog);

                // show message to user
                DialogUtils.showErrorDialog(getActivity());
            }
        });

        VolleySingleton.getInstance(null).getRequestQueue().add(apiRequest);


    }


    // rank activities by count; zero counts and entries past index 10 get rank 10
    private void sortingArray() {

        ArrayList<SampleTNAModel> sortedArray = new ArrayList<>();

        // Ranking works on a sorted copy; ranks are written back to the entries of the original
        // list, whose order stays as received.
        sortedArray.addAll(sampleTNAModelArrayList);


        // The stable ascending sort followed by a reverse gives descending counts, with equal
        // counts in the reverse of their original order.
        Collections.sort(sortedArray, new Comparator<SampleTNAModel>() {
            @Override
            public int compare(SampleTNAModel o1, SampleTNAModel o2) {
                return Integer.compare(Integer.parseInt(o1.getCount()), Integer.parseInt(o2.getCount()));
            }
        });

        Collections.reverse(sortedArray);

        // Example: with counts A=5, B=8, C=5 in list order, the sorted order is B, C, A. B gets
        // rank 1. C finds A tied and still unranked, so it takes its own position, 2. A then finds
        // C tied and copies 2, so tied entries share the rank of the first one reached.
        for (int a = 0; a < sortedArray.size(); a++) {

            for (int s = 0; s < sampleTNAModelArrayList.size(); s++) {
                // The first match in the original list wins, so when an activity ID appears twice,
                // only its first occurrence gets a rank.
                if (sortedArray.get(a).getActivityID().equals(sampleTNAModelArrayList.get(s).getActivityID())) {
                    // s is the index in the original list, not the sorted position, and the zero
                    // test compares strings, so a count of "00" does not count as zero.
                    if (!sampleTNAModelArrayList.get(s).getCount().equals("0") && s <= 10) {
                        for (int h = 0; h < sampleTNAModelArrayList.size(); h++) {
                            if (s == h) {  //not checking with self

                            } else {
                                // A different count writes a+1 and the scan continues. The first
                                // tied entry ends the scan: the entry either takes a+1 when the
                                // tied entry has no rank, or copies its rank. In a one-entry list
                                // the scan meets only itself and writes nothing.
                                if (sampleTNAModelArrayList.get(s).getCount().equals
                                        (sampleTNAModelArrayList.get(h).getCount())) {
                                    if (sampleTNAModelArrayList.get(h).getRatio() == null) {
                                        sampleTNAModelArrayList.get(s).setRatio(String.valueOf(a + 1));
                                        break;
                                    } else {
                                        sampleTNAModelArrayList.get(s).setRatio(sampleTNAModelArrayList.get(h).getRatio());
                                        break;
                                    }
                                } else {
                                    sampleTNAModelArrayList.get(s).setRatio(String.valueOf(a + 1));
                                }
                            }
                        }
                        break;
                    } else {
                        sampleTNAModelArrayList.get(s).setRatio("10");
                        break;
                    }
                }
            }
        }

        // The adapter is notified only after every rank has been written, so each row binds with
        // its final rank.
        if (sampleTNAAdapter != null) {
            sampleTNAAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh called from SwipeRefreshLayout");

        // The spinner is set explicitly here; either callback clears it, or it is cleared at once
        // when there is no network.
        swipeRefresh.setRefreshing(true);
        // call api to get latest development
        if (Utils.isNetworkAvailable(getActivity())) {
            callApiGetSampleTNA();
        } else {
            swipeRefresh.setRefreshing(false);
            DialogUtils.showNetworkNotAvailableDialog(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned intent is not read; the request is rebuilt from the stored values. There is
        // no network check here, so an offline failure reaches the error listener.
        if(requestCode == Constants.SAMPLE_TNA_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            callApiGetSampleTNA();
        }
    }
}
