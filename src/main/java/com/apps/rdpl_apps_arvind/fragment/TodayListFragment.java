/*
 * Shows today's inspections from the local database as a list with summary counters and six filter
 * tiles, and lets the user accept an inspection through a server call. onCreateView binds the
 * views, loads the preferences, today's date and the first list, creates the adapter, and then
 * wires the listeners. The list object arrayListToday is shared with the adapter. Every load or
 * filter clears and refills that same list and then notifies the adapter. Swipe-to-refresh only
 * starts a sync through Utils. The reload happens when a local "sync_inspection_data" broadcast
 * arrives, and the receiver for it is registered only between onStart and onStop.
 */
package com.apps.rdpl_apps_arvind.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.SearchInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.TodayQualityListActivity;
import com.apps.rdpl_apps_arvind.adapter.CalendarEventsAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item-click callback and as the click listener for the six filter tiles.
 * Both kinds of callback end by rewriting arrayListToday in place.
 */
public class TodayListFragment extends Fragment implements OnItemClick, View.OnClickListener {

    /**
     * Each of these three values is compared case-insensitively with the "message" extra of the
     * sync broadcast. Each one selects a different error toast.
     */
    private static final String STATUS_NETWORK_UNREACHABLE = "status_network_unreachable";
    private static final String OTHER_ERROR = "other error";
    private static final String TIME_OUT = "time_out";

    private TextView tvPending;
    private TextView tvAccepted;
    private TextView tvCancelled;
    private TextView tvCompleted;
    private TextView tvRescheduled;
    private TextView tvAllInspection;
    private RecyclerView rvTodayInspection;
    private Context context;
    /**
     * Today's date in dd/MM/yyyy form, set in initialization. Every database query here uses it as
     * the date key, including the filter methods that also take a Date parameter.
     */
    private String todayDate = "";
    private CalendarEventsAdapter adapter;
    private BroadcastReceiver broadCastReceiver;
    /**
     * The list the adapter holds. It must be changed in place, never reassigned, or the adapter
     * would keep showing the old object.
     */
    private ArrayList<TodayInspection> arrayListToday;
    private DatabaseHelper databaseHelper;
    private String userId;
    private String userRole;
    /**
     * Captured once in initialization. It is passed to the tile handlers and to the first date
     * sync.
     */
    private Date defaultTodayDate;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llPendingInfo;
    private LinearLayout llAcceptedInfo;

    public TodayListFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The calls below must run in this order. initialization reads the text views and info
        // layouts that getIds binds, and handleListener needs the tile layouts. setAdapter runs
        // after the first load, so that load finds adapter null and skips notify. The adapter then
        // starts with the already-filled list.
        View view = inflater.inflate(R.layout.fragment_today_list, container, false);

        getIds(view);

        initialization();

        setAdapter();

        handleListener();

        return view;
    }

    /**
     * Binds every view field. The six tile layouts go into the fields declared next to onClick.
     */
    private void getIds(View view) {
        rvTodayInspection = view.findViewById(R.id.rv_today_inspection);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);

        tvPending = view.findViewById(R.id.tv_pending);
        tvCompleted = view.findViewById(R.id.tv_completed);
        tvAccepted = view.findViewById(R.id.tv_accepted);
        tvRescheduled = view.findViewById(R.id.tv_rescheduled);
        tvCancelled = view.findViewById(R.id.tv_cancelled);
        tvAllInspection = view.findViewById(R.id.tv_all_inspections);

        llPendingInfo = view.findViewById(R.id.ll_pending_info);
        llAcceptedInfo = view.findViewById(R.id.ll_accepted_info);

        linearCancel = view.findViewById(R.id.linear_cancelled);
        linearReschedule = view.findViewById(R.id.linear_rescheduled);
        linearAccept = view.findViewById(R.id.linear_accepted);
        linearTotal = view.findViewById(R.id.linear_total);
        linearPending = view.findViewById(R.id.linear_pending);
        linearDone = view.findViewById(R.id.linear_completed);
    }

    private void initialization() {
        // The context is the host activity. The DatabaseHelper created here is kept for the life
        // of the fragment and is closed in onDestroy.
        context = getActivity();
        databaseHelper = new DatabaseHelper(context);
        userId = SharedPreference.getStringPreference(context, "UserId");
        userRole = SharedPreference.getStringPreference(context, "user_role");
        todayDate = Utils.formatCalendarDate(Calendar.getInstance().getTime(), "dd/MM/yyyy");
        arrayListToday = new ArrayList<>();

        defaultTodayDate = Calendar.getInstance().getTime();

        // Starts a sync for today with the same call the swipe refresh uses. Its result comes back
        // later through the broadcast receiver created below.
        Utils.setToDateFromDate(context, defaultTodayDate, true);

        getTodayList();

        setInspectionCount();

        // Handles the sync outcome. It always stops the refresh spinner first. Only the
        // "inspection_sync_data_refreshed" message reloads the list; the three error values only
        // show a toast. If the "message" extra is missing, equalsIgnoreCase throws, and the catch
        // still stops the spinner.
        broadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String messge = intent.getStringExtra("message");
                try {

                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    if (messge.equalsIgnoreCase("inspection_sync_data_refreshed")) {
                        Utils.showToast(context, getString(R.string.data_refreshed));
                        getTodayList();
                    } else if (messge.equalsIgnoreCase(TIME_OUT)) {
                        Utils.showToast(context, getString(R.string.time_out));
                    } else if (messge.equalsIgnoreCase(STATUS_NETWORK_UNREACHABLE)) {
                        Utils.showToast(context, getString(R.string.network_not_available));
                    } else if (messge.equalsIgnoreCase(OTHER_ERROR)) {
                        Utils.showToast(context, getString(R.string.failed_to_refesh_data));
                    }
                } catch (Exception e) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Pending, Done and Cancelled are counted in the database for todayDate with status codes P, C
     * and N. Total is the size of the list shown right now, so after a filter has reloaded the
     * list and called this, Total counts only that filter's rows.
     */
    private void setInspectionCount() {
        int inPending = databaseHelper.getInspectionCount(todayDate, "P");
        int iCompleted = databaseHelper.getInspectionCount(todayDate, "C");
        databaseHelper.getInspectionCount(todayDate, "A");
        databaseHelper.getInspectionCount(todayDate, "R");
        int iCancel = databaseHelper.getInspectionCount(todayDate, "N");

        tvAllInspection.setText("Total " + String.valueOf(arrayListToday.size()));
        tvPending.setText("Pending " + String.valueOf(inPending));
        tvCompleted.setText("Done " + String.valueOf(iCompleted));

        tvCancelled.setText("Cancelled " + String.valueOf(iCancel));

        // Accepted / rescheduled counts are computed from the loaded list off the main thread
        final ArrayList<TodayInspection> countList = new ArrayList<>(arrayListToday);
        // Counts the accepted (A) and rescheduled (R) rows from the copy on a computation thread.
        // It then posts the two labels back to the main thread, because views may only be changed
        // there.
        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {

                int iAccept = 0;
                int iReschedule = 0;

                for (int i = 0; i < countList.size(); i++) {
                    TodayInspection todayInspection = countList.get(i);

                    // For the QFE role, any row whose responsible resource is another user counts
                    // as rescheduled whatever its status. For example, with userId u1 and rows
                    // (u1,A), (u1,R), (u2,P), the result is Accepted 1 and Rescheduled 2. For
                    // other roles, the same rows give Accepted 1 and Rescheduled 1.
                    if (userRole.equalsIgnoreCase("QFE")) {
                        if (userId.equalsIgnoreCase(todayInspection.getRESPONSIBLE_RESOURCE_ID())) {
                            if (todayInspection.getSTATUS().equalsIgnoreCase("A")) {
                                iAccept++;
                            } else if (todayInspection.getSTATUS().equalsIgnoreCase("R")) {
                                iReschedule++;
                            }
                        } else {
                            iReschedule++;
                        }
                    } else {
                        if (todayInspection.getSTATUS().equalsIgnoreCase("A")) {
                            iAccept++;
                        } else if (todayInspection.getSTATUS().equalsIgnoreCase("R")) {
                            iReschedule++;
                        }
                    }
                }

                int finalIAccept = iAccept;
                int finalIReschedule = iReschedule;

                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        tvAccepted.setText("Accepted " + String.valueOf(finalIAccept));
                        tvRescheduled.setText("Rescheduled " + String.valueOf(finalIReschedule));
                    }
                });

            }
        });
    }

    /**
     * Passes the shared list, this fragment as the click callback, and the "IR" argument to the
     * adapter.
     */
    private void setAdapter() {
        adapter = new CalendarEventsAdapter(getActivity(), arrayListToday, this, "IR");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvTodayInspection.setLayoutManager(linearLayoutManager);
        rvTodayInspection.setAdapter(adapter);
    }

    /**
     * Reloads all of today's rows from the database and recomputes the counters. It is called at
     * start, after a successful sync broadcast, and after an accept succeeds.
     */
    public void getTodayList() {
        try {
            arrayListToday.clear();
            arrayListToday.addAll(databaseHelper.getTodayList(todayDate));

            // When today has no rows, both info layouts are hidden and a toast appears. The
            // non-empty branch leaves their visibility as it is.
            if (arrayListToday.size() == 0) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                llAcceptedInfo.setVisibility(View.GONE);
                llPendingInfo.setVisibility(View.GONE);

                Utils.showToast(context, getString(R.string.no_inspection_for_today));

            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            setInspectionCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleListener() {
        linearCancel.setOnClickListener(this);
        linearReschedule.setOnClickListener(this);
        linearAccept.setOnClickListener(this);
        linearTotal.setOnClickListener(this);
        linearPending.setOnClickListener(this);
        linearDone.setOnClickListener(this);

        // A pull only marks the spinner as running and asks Utils to sync today. The spinner is
        // stopped by the broadcast receiver when the sync reports back.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                Date today = Calendar.getInstance().getTime();
                Utils.setToDateFromDate(context, today, true);

            }
        });

        ((TodayQualityListActivity) getActivity()).ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("array_list", arrayListToday);
                bundle.putString("calling_from", "today_inspection");
                Intent intent = new Intent(context, SearchInspectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 6);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver listens only while the fragment is started, so a sync that finishes while
        // the fragment is stopped brings no reload.
        LocalBroadcastManager.getInstance(context).registerReceiver((broadCastReceiver), new IntentFilter("sync_inspection_data"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastReceiver);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAcceptClick(TodayInspection todayInspection, String page) {

        if (NetworkCheck.isNetworkConnected(context)) {
            // The worker thread only posts back to the main looper. callApiAcceptInspection
            // therefore starts on the main thread, which it needs in order to create and show its
            // progress dialog.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            callApiAcceptInspection(todayInspection);

                        }
                    });

                }
            });

            t.start();
        } else {
            Utils.showToast(context, "No internet connecton");
        }
    }

    /**
     * Sends one accept record and then hands the outcome to showMessage. Every path that follows
     * (success, rejection, parse or IO error, request error, or an error while building the JSON)
     * reaches showMessage, which is where the progress dialog is closed.
     */
    private void callApiAcceptInspection(TodayInspection todayInspection) {
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));

        try {
            progressDialog.show();

            // The request body is a JSON array holding a single object with the inspection's
            // identifiers, a fixed "O" value and the current user id.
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

            // The request runs on the IO scheduler, but its callbacks arrive on a computation
            // thread. Because of that, showMessage has to move the UI work onto the main thread.
            MyRetrofit.getInstance(context).postJson("SaveAcceptData", "SaveQAAcceptData", jsonArray).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                                @Override
                                public void onSuccess(@NonNull ResponseBody responseBody) {

                                    Log.d("Response", "success : " + responseBody);
                                    try {
                                        // The body can be read only once, so it is read into
                                        // resBody. The STATUS field is then taken from the parsed
                                        // object, and only the value "1" counts as accepted.
                                        String resBody = responseBody.string();
                                        Log.e("onSuccess: ", resBody);
                                        JSONObject response = new JSONObject(resBody);
                                        Log.e("onSuccess: ", response.optString("STATUS"));
                                        if (response.optString("STATUS").equalsIgnoreCase("1")) {
                                            showMessage("inspection_accepted", todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                                        } else {
                                            showMessage("failed_to_accept", todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                                        }
                                    } catch (JSONException e) {
                                        // A reply that is not JSON, or a body that cannot be read,
                                        // is reported the same way as a network failure.
                                        showMessage(context.getString(R.string.network_issue), todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        showMessage(context.getString(R.string.network_issue), todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                    showMessage(context.getString(R.string.network_issue), todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);

                                    Log.d("Response", "error : " + e.toString());
                                }
                            });

        } catch (JSONException e) {
            showMessage(getResources().getString(R.string.network_issue), todayInspection.getINSPECTION_REQUEST_ID(), progressDialog);
            e.printStackTrace();
        }

    }

    /**
     * Turns the accept outcome into UI work on the main thread. If the fragment is no longer
     * attached, getActivity is null and the method returns without doing anything.
     */
    private void showMessage(final String msg, final String inspectionReqId, final ProgressDialog progressDialog) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    DialogUtils.hideProgressDialog(progressDialog);
                    // The msg value is a fixed token or a resource string. "inspection_accepted"
                    // marks the row A in the database and reloads today's list, so the counters
                    // and the list reflect the change. The network_issue text is shown as it is.
                    // Any other value, including "failed_to_accept", gets a generic retry toast.
                    if (msg.equals("inspection_accepted")) {
                        databaseHelper.updateCalendarStatus(inspectionReqId, "A");
                        getTodayList();
                        Utils.showToast(context, getString(R.string.inspection_accepted_successfully));
                    } else if (msg.equals(getResources().getString(R.string.network_issue))) {
                        Utils.showToast(context, msg);
                    } else {
                        Utils.showToast(context, "Please try again after some time");
                    }

                } catch (Exception e) {
                    DialogUtils.hideProgressDialog(progressDialog);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onDashBoardMenuClick(String screen, int position, String userId, String order_id, String merchandiser_name) {
    }

    /**
     * The six filter tiles. They are bound in getIds, and their ids select the branch in onClick.
     */
    LinearLayout linearCancel, linearReschedule, linearAccept, linearTotal, linearPending, linearDone;
    @Override
    public void onClick(View view) {
        // Each tile runs a method that highlights that tile and reloads the list. The Total tile
        // highlights first and then reloads the whole day.
        switch (view.getId()){

            case R.id.linear_accepted:
                selectedAccepted();
                break;
            case R.id.linear_cancelled:
                selectedCanceled(defaultTodayDate);
                break;
            case R.id.linear_completed:
                selectedCompleted();
                break;
            case R.id.linear_pending:
                selectedPending(defaultTodayDate);
                break;
            case R.id.linear_rescheduled:
                selectedRescheduled(defaultTodayDate);
                break;
            case R.id.linear_total:
                textTotal();
                showCurrentDateInspectionSchedules1(defaultTodayDate);
                break;
        }
    }

    /**
     * Gives the Total tile the dark drawable and the other five tiles the normal drawable. The
     * selected* methods below follow the same pattern for their own tile.
     */
    public void textTotal() {

        linearTotal.setBackground(ContextCompat.getDrawable(context,R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));

    }

    /**
     * Loads every event for today for the user's role into the shared list. It then recomputes the
     * counters, so Total matches this full list again.
     */
    private void showCurrentDateInspectionSchedules1(Date selectedDate) {

        // Uses its own short-lived helper, closed right after the query, instead of the fragment's
        // shared one.
        DatabaseHelper db = new DatabaseHelper(context);

        arrayListToday.clear();
        arrayListToday.addAll(db.getSelectedEvents(todayDate, userRole));
        db.close();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            Log.d("NotifyChanged", "Changed");
        }

        setInspectionCount();
    }


    /**
     * Highlights Pending and then loads today's P rows through the status query.
     */
    public void selectedPending(final Date selectedDate) {
        linearPending.setBackground(ContextCompat.getDrawable(context,R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));

        showCurrentDateStatusInspection(selectedDate, "P");

    }

    /**
     * Highlights Done and then loads today's C rows through the status query.
     */
    public void selectedCompleted() {
        linearDone.setBackground(ContextCompat.getDrawable(context,R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        showCurrentDateStatusInspection(defaultTodayDate, "C");
    }

    /**
     * Highlights Accepted and then filters today's events to status A. The filtering is done in
     * memory, not by a status query.
     */
    public void selectedAccepted() {
        linearAccept.setBackground(ContextCompat.getDrawable(context,R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        showAcceptedInspection(defaultTodayDate, "A");
    }

    /**
     * Highlights Rescheduled and then filters today's events in memory with the same role rules
     * the counter uses.
     */
    public void selectedRescheduled(final Date selectedDate) {
        linearReschedule.setBackground(ContextCompat.getDrawable(context,R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        showRescheduleInspection(selectedDate, "R");
    }

    /**
     * Highlights Cancelled and then loads today's N rows, which also brings in the aborted rows.
     */
    public void selectedCanceled(final Date selectedDate) {
        linearCancel.setBackground(ContextCompat.getDrawable(context,R.drawable.dark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context,R.drawable.colorprimarydark_gray_button_white_ripple));

        showCurrentDateStatusInspection(selectedDate, "N");
    }


    /**
     * Replaces the list with the status query's rows for todayDate and the user's role. This
     * method does not call setInspectionCount, so the counters, Total included, keep their earlier
     * values.
     */
    private void showCurrentDateStatusInspection(Date selectedDate, String status) {

        DatabaseHelper db = new DatabaseHelper(context);
        // The formatted string is not stored, so this line has no effect on the list.
        Utils.formatCalendarDate(selectedDate, "dd MMM");

        arrayListToday.clear();
        // Cancelled view also includes aborted inspections
        if (status.equalsIgnoreCase("N")) {
            arrayListToday.addAll(db.getSelectedEvents1(todayDate, userRole, status));
            arrayListToday.addAll(db.getSelectedCanceledAbort(todayDate, userRole, status));
        } else {
            arrayListToday.addAll(db.getSelectedEvents1(todayDate, userRole, status));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            Log.d("NotifyChanged", "Changed");
        }
        db.close();

    }

    /**
     * Works in two steps. It first shows all of today's events for the role at once. A computation
     * thread then picks out the accepted rows from a copy, and the main thread swaps them into the
     * shared list.
     */
    private void showAcceptedInspection(final Date selectedDate, final String status) {

        arrayListToday.clear();
        arrayListToday.addAll(databaseHelper.getSelectedEvents(todayDate, userRole));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The copy is taken so that the background loop never reads arrayListToday while the main
        // thread clears or refills it.
        final ArrayList<TodayInspection> allEvents = new ArrayList<>(arrayListToday);

        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {

                final ArrayList<TodayInspection> arrayList = new ArrayList<>();

                for (int i = 0; i < allEvents.size(); i++) {
                    final TodayInspection todayInspection = allEvents.get(i);

                    // QFE users see only rows where they are the responsible resource and the
                    // status is A. Other roles see every row with status A.
                    if (userRole.equalsIgnoreCase("QFE")) {
                        if (userId.equalsIgnoreCase(todayInspection.getRESPONSIBLE_RESOURCE_ID())) {
                            if (todayInspection.getSTATUS().equalsIgnoreCase("A")) {
                                arrayList.add(todayInspection);
                            }
                        }
                    } else {
                        if (todayInspection.getSTATUS().equalsIgnoreCase("A")) {
                            arrayList.add(todayInspection);
                        }
                    }

                }

                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread. It clears and refills the shared list rather
                        // than replacing it, so the adapter keeps the same list object.
                        arrayListToday.clear();
                        arrayListToday.addAll(arrayList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });


            }
        });

    }

    /**
     * Uses the same two-step load as showAcceptedInspection: all of today's events first, then the
     * rescheduled subset filtered off the main thread.
     */
    private void showRescheduleInspection(final Date selectedDate, final String status) {

        arrayListToday.clear();
        arrayListToday.addAll(databaseHelper.getSelectedEvents(todayDate, userRole));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        final ArrayList<TodayInspection> allEvents = new ArrayList<>(arrayListToday);

        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {

                final ArrayList<TodayInspection> arrayList = new ArrayList<>();

                for (int i = 0; i < allEvents.size(); i++) {
                    final TodayInspection todayInspection = allEvents.get(i);

                    // For QFE, the user's own rows are kept only with status R, but rows of any
                    // other responsible resource are kept whatever their status. This matches the
                    // Rescheduled count. For example, rows (u1,R), (u1,A), (u2,P) for user u1
                    // leave two rows.
                    if (userRole.equalsIgnoreCase("QFE")) {
                        if (userId.equalsIgnoreCase(todayInspection.getRESPONSIBLE_RESOURCE_ID())) {
                            if (todayInspection.getSTATUS().equalsIgnoreCase("R")) {
                                arrayList.add(todayInspection);
                            }
                        } else {
                            arrayList.add(todayInspection);
                        }
                    } else {
                        if (todayInspection.getSTATUS().equalsIgnoreCase("R")) {
                            arrayList.add(todayInspection);
                        }
                    }

                }

                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // As in the accepted filter, the subset replaces the list contents in
                        // place on the main thread before the adapter is notified.
                        arrayListToday.clear();
                        arrayListToday.addAll(arrayList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });


            }
        });

    }

}
