/*
 * Lists inspections handed in through the intent extras and lets the user narrow them by text,
 * with per-status totals for whatever is currently listed. getDataFromBundle loads the list into
 * inspectionArrayList and a working copy, filteredInspectionArrayList. The adapter is given the
 * working copy; searchText and resetData refill that same list object in place, notify whichever
 * adapter exists, and setInspectionCount then recounts. Accepting an inspection posts to the
 * server, updates the local database on success, and finishes the activity. The views found in
 * getIds must exist before initialization runs, because initialization reads and changes them.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.CalendarEventsAdapter;
import com.apps.rdpl_apps_arvind.adapter.InspectionReportAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchInspectionActivity extends BaseActivity implements View.OnClickListener, OnItemClick {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private EditText etSearch;
    private TextView tvNoData;
    private TextView tvPending, tvCompleted, tvAccepted, tvAllInspection, tvRescheduled, tvCancelled;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Full list from the intent extras. Searches always filter from this list, never from the
     * filtered copy.
     */
    private ArrayList<TodayInspection> inspectionArrayList = new ArrayList<>();
    private LinearLayout llPendingInfo, llAcceptedInfo, linear_total, linear_pending, linear_completed,
            linear_accepted, linear_rescheduled, linear_cancelled;
    /**
     * Decides the adapter type in setAdapter. It stays "" when there are no extras, which selects
     * CalendarEventsAdapter.
     */
    private String callingFrom = "", userId;
    private CalendarEventsAdapter adapter;
    private InspectionReportAdapter adapterInspectionReport;
    /**
     * Working list shown on screen and counted by setInspectionCount. It is cleared and refilled
     * rather than reassigned, so the object passed to the adapter stays the one being changed.
     */
    private ArrayList<TodayInspection> filteredInspectionArrayList = new ArrayList<>();


    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_inspection);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any of these three request codes returning RESULT_OK closes this screen. Other codes, or
        // a cancelled result, leave it open.
        if (requestCode == Constants.RESCHEDULE_INSPECTION_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == Constants.START_INSPECTION_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_inspection);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        etSearch = findViewById(R.id.et_search_box);
        tvNoData = findViewById(R.id.tv_no_data_available);

        tvPending = findViewById(R.id.tv_pending);
        tvCompleted = findViewById(R.id.tv_completed);
        tvAccepted = findViewById(R.id.tv_accepted);
        tvRescheduled = findViewById(R.id.tv_rescheduled);
        tvCancelled = findViewById(R.id.tv_cancelled);
        tvAllInspection = findViewById(R.id.tv_all_inspections);

        llPendingInfo = findViewById(R.id.ll_pending_info);
        llAcceptedInfo = findViewById(R.id.ll_accepted_info);

        linear_total = findViewById(R.id.linear_total);
        linear_pending = findViewById(R.id.linear_pending);
        linear_completed = findViewById(R.id.linear_completed);
        linear_accepted = findViewById(R.id.linear_accepted);
        linear_rescheduled = findViewById(R.id.linear_rescheduled);
        linear_cancelled = findViewById(R.id.linear_cancelled);
    }

    @Override
    void initialization() {
        context = this;
        databaseHelper = new DatabaseHelper(this);
        userId = SharedPreference.getStringPreference(this, "UserId");
        // getDataFromBundle must run before setAdapter, because it sets callingFrom and fills the
        // working list. setInspectionCount runs last so the labels reflect the loaded data.
        getDataFromBundle();
        setAdapter();
        setToolbar();
        setInspectionCount();
    }

    /**
     * Counts each listed inspection under the status letter it matches, ignoring case: P is
     * pending, C done, A accepted, R rescheduled and N cancelled. Any other letter adds only to
     * Total. For statuses P, p, C and X the labels read Total 4, Pending 2, Done 1, and zero for
     * the rest.
     */
    private void setInspectionCount() {
        int pending = 0;
        int completed = 0;
        int accepted = 0;
        int rescheduled = 0;
        int cancelled = 0;

        for (int i = 0; i < filteredInspectionArrayList.size(); i++) {
            TodayInspection todayInspection = filteredInspectionArrayList.get(i);
            if (todayInspection.getSTATUS().equalsIgnoreCase("P")) {
                pending++;
            } else if (todayInspection.getSTATUS().equalsIgnoreCase("C")) {
                completed++;
            } else if (todayInspection.getSTATUS().equalsIgnoreCase("A")) {
                accepted++;
            } else if (todayInspection.getSTATUS().equalsIgnoreCase("R")) {
                rescheduled++;
            } else if (todayInspection.getSTATUS().equalsIgnoreCase("N")) {
                cancelled++;
            }
        }

        tvAllInspection.setText("Total " + (String.valueOf(filteredInspectionArrayList.size())));
        tvPending.setText("Pending " + String.valueOf(pending));
        tvCompleted.setText("Done " + String.valueOf(completed));
        tvAccepted.setText("Accepted " + String.valueOf(accepted));
        tvRescheduled.setText("Rescheduled " + String.valueOf(rescheduled));
        tvCancelled.setText("Cancelled " + String.valueOf(cancelled));
    }

    /**
     * Only one of the two adapter fields is ever set, so the notify calls in resetData and
     * searchText update whichever one this screen uses.
     */
    private void setAdapter() {
        if (callingFrom.equals("inspection_report")) {
            adapterInspectionReport = new InspectionReportAdapter(context, filteredInspectionArrayList, this, callingFrom);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapterInspectionReport);
        } else {
            adapter = new CalendarEventsAdapter(context, filteredInspectionArrayList, this, callingFrom);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Without extras, both lists stay empty and callingFrom stays "". When extras exist, the
     * "array_list" entry is read as the full list and copied into the working list.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            inspectionArrayList = (ArrayList<TodayInspection>) bundle.getSerializable("array_list");
            callingFrom = bundle.getString("calling_from");
            filteredInspectionArrayList.clear();
            filteredInspectionArrayList.addAll(inspectionArrayList);


            // An empty list hides both info rows and shows the no-data text; the count labels
            // still run and show zeros.
            if (inspectionArrayList.size() > 0) {
                tvNoData.setVisibility(View.GONE);
            } else {
                llAcceptedInfo.setVisibility(View.GONE);
                llPendingInfo.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search Inspection");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        // Pull-to-refresh does not call the server. It only drops any search filter and recounts
        // from the intent's list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                swipeRefresh.setRefreshing(true);
                resetData();
                setInspectionCount();
                swipeRefresh.setRefreshing(false);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString().trim();

                // Empty or whitespace-only text restores the full list. Counts are recomputed on
                // every keystroke so they always describe the listed rows.
                if (!TextUtils.isEmpty(search)) {
                    searchText(search);
                } else {
                    resetData();
                }

                setInspectionCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void resetData() {
        filteredInspectionArrayList.clear();
        filteredInspectionArrayList.addAll(inspectionArrayList);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else if (adapterInspectionReport != null) {
            adapterInspectionReport.notifyDataSetChanged();
        }
    }

    /**
     * Matches reporting user name, activity name, FG code and style number, ignoring case. The
     * first matching field adds the inspection, so none is added twice: searching "ab1" keeps an
     * inspection with FG code "AB123". Results go into a temporary list first, and the working
     * list is replaced in one step before the adapter is notified.
     */
    private void searchText(String search) {
        ArrayList<TodayInspection> todayInspectionArrayList = new ArrayList<>();
        for (int i = 0; i < inspectionArrayList.size(); i++) {
            TodayInspection todayInspection = inspectionArrayList.get(i);

            if (todayInspection.getREPORTING_USER_NAME().toLowerCase().contains(search.toLowerCase())) {
                todayInspectionArrayList.add(inspectionArrayList.get(i));
            } else if (todayInspection.getACTIVITY_NAME().toLowerCase().contains(search.toLowerCase())) {
                todayInspectionArrayList.add(inspectionArrayList.get(i));
            } else if (todayInspection.getFG_CODE().toLowerCase().contains(search.toLowerCase())) {
                todayInspectionArrayList.add(inspectionArrayList.get(i));
            } else if (todayInspection.getSTYLE_NO().toLowerCase().contains(search.toLowerCase())) {
                todayInspectionArrayList.add(inspectionArrayList.get(i));
            }
        }

        filteredInspectionArrayList.clear();
        filteredInspectionArrayList.addAll(todayInspectionArrayList);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else if (adapterInspectionReport != null) {
            adapterInspectionReport.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Clicks have no effect here; the id is read and discarded.
        v.getId();
    }

    @Override
    public void onDashBoardMenuClick(String title, int position, String actualStatus, String status, String refNumber) {

    }

    @Override
    public void onAcceptClick(final TodayInspection todayInspection, String status) {
        callApiAcceptInspection(todayInspection);
    }

    /**
     * Sends a one-element JSON array describing the inspection, with status "O" and the stored
     * user id, to SaveAcceptData. The reply is observed on a computation thread, not the main
     * thread, so showMessage switches to the UI thread before touching dialogs and the database.
     * The success, error and JSON-failure paths each end by finishing the activity.
     */
    private void callApiAcceptInspection(final TodayInspection todayInspection) {
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));

        try {
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            jsonObject.put("ORDER_ID", todayInspection.getORDER_ID());
            jsonObject.put("TNA_ID", todayInspection.getTNA_ID());
            jsonObject.put("STATUSs", "O");
            jsonObject.put("VENDOR_FACTORY_ID", todayInspection.getVENDOR_FACTORY_ID());
            jsonObject.put("INSPECTION_TYPE_ID", todayInspection.getINSPECTION_TYPE_ID());
            jsonObject.put("INSPECTION_REQUEST_ID", todayInspection.getINSPECTION_REQUEST_ID());
            jsonObject.put("USER_ID", userId);
            jsonArray.put(jsonObject);

            MyRetrofit.getInstance(context)
                    .postJson("SaveAcceptData", "SaveQAAcceptData", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            Log.d("Response", "success : " + responseBody);
                            try {
                                String response = responseBody.string();
                                Log.e("onSuccess: ", response);
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("onSuccess: ", jsonObject.optString("STATUS"));

                                // A STATUS of "1" in the reply counts as accepted. Any other
                                // value, or a missing field (optString gives ""), takes the
                                // failure path.
                                if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                    setResult(RESULT_OK);
                                    showMessage("inspection_accepted", todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                                } else {
                                    showMessage("failed_to_accept", todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                                }

                                finish();
                            } catch (JSONException e) {
                                finish();
                                showMessage("failed_to_accept", todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                                e.printStackTrace();
                            } catch (IOException e) {
                                finish();
                                showMessage("failed_to_accept", todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage("failed_to_accept", todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                            Log.d("Response", "error : " + e.toString());
                            finish();
                        }
                    });
        } catch (JSONException e) {
            showMessage("failed_to_accept", todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Hides the progress dialog first. On success it calls updateCalendarStatus with "A" for the
     * request id, sets RESULT_OK for the caller and shows a toast; on failure it shows an alert.
     * Any other msg value only hides the dialog.
     */
    private void showMessage(final String msg, final String requestId, final ProgressDialog progressDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DialogUtils.hideProgressDialog(progressDialog);

                    if (msg.equals("inspection_accepted")) {
                        databaseHelper.updateCalendarStatus(requestId, "A");
                        setResult(RESULT_OK);
                        com.apps.rdpl_apps_arvind.utilities.Utils.showToast(context,
                                "Inspection Request Accepted Successfully");
                    } else if (msg.equals("failed_to_accept")) {
                        DialogUtils.showAlertDialog(context,
                                "Server error occurred. Unable to Accept Inspection Request");
                    }
                } catch (Exception e) {
                    // If the database update or a dialog call throws, the progress dialog is
                    // hidden again so it is not left on screen.
                    DialogUtils.hideProgressDialog(progressDialog);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in initialization; the null check covers a destroy that happens
        // before initialization ran.
        if (databaseHelper != null) {
            databaseHelper.close();
        }

        super.onDestroy();
    }
}
