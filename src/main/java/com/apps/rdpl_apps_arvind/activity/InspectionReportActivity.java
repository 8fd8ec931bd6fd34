/*
 * Shows a month calendar of inspection report records fetched from a web service and lists the
 * records for one chosen day. setToDateFromDate works out the month's first and last day and posts
 * callApiGetInspectionReportData to the main looper. The response fills
 * inspectionsEventsArrayList, optionally redraws the coloured calendar dots, and then
 * showSelectedDateEvents copies the day's matches into the list bound to the RecyclerView. Day
 * clicks, search results, a local broadcast and accepting an inspection only re-filter the month
 * already loaded. Month scrolls and swipe-to-refresh fetch the month again. defaultTodayDate is
 * the shared cursor that every path reads.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.InspectionReportAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is to show all inspection reports at a glance.
 */

public class InspectionReportActivity extends BaseActivity implements OnItemClick, View.OnClickListener {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    private DatabaseHelper databaseHelper;
    private ImageView imgMap, imgBackPress, ivSearch;
    private RecyclerView rvEventList;
    private CompactCalendarView calendarView;
    private TextView tvCalendarMonth, tvCalendarDay, tvNoInspection;
    private SimpleDateFormat dateFormatForMonth;
    /**
     * Date the screen is focused on. It starts as the current time but is overwritten by day
     * clicks (the clicked day) and month scrolls (the first of the new month), so it is not always
     * today.
     */
    private Date defaultTodayDate;
    //filtering data
    private ArrayList<TodayInspection> inspectionsEventsArrayList = new ArrayList<>(), completedInspectionArrayList;
    /**
     * Counter labels. setInspectionCount rewrites them each time a day's records are filtered.
     */
    private TextView tvPending, tvCompleted, tvAccepted, tvAllInspection, tvRescheduled, tvCancelled;
    /**
     * selectedDate is held as dd/MM/yyyy. It is used for the local database counts, the "No
     * Inspection on" text and the map screen, never for matching server records.
     */
    private String selectedDate, callingFrom, inspectionId, vendorFactoryName, styleNumber, inspectionTypeName;
    private BroadcastReceiver broadCastReceiver;
    private InspectionReportAdapter inspectionReportAdapter;
    /**
     * Holds the month's last day for the request URL. showSelectedDateEvents also reuses it as the
     * single day being filtered, so it only holds the month bound right after setToDateFromDate
     * runs.
     */
    private String syncToDate = "";
    /**
     * Holds the month's first day for the request URL. Like syncToDate, it is overwritten with the
     * filtered day by showSelectedDateEvents.
     */
    private String syncFromDate = "";
    private String userId, userRole;
    private String port;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_report);
    }

    /**
     * Looks up every view this activity touches. It must run before initialization and
     * handleListener, which dereference these fields without null checks.
     */
    @Override
    void getIds() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        imgMap = findViewById(R.id.img_map);
        tvNoInspection = findViewById(R.id.tv_no_inspection);
        imgBackPress = findViewById(R.id.img_back_pressed);
        rvEventList = findViewById(R.id.rv_events);
        calendarView = findViewById(R.id.compact_calendar_view);
        tvCalendarMonth =  findViewById(R.id.tv_date_schedule_quality);
        tvCalendarDay =  findViewById(R.id.tv_date_day_schedule_quality);
        ivSearch = findViewById(R.id.iv_search);

        tvPending = findViewById(R.id.tv_pending);
        tvCompleted = findViewById(R.id.tv_completed);
        tvAccepted = findViewById(R.id.tv_accepted);
        tvRescheduled = findViewById(R.id.tv_rescheduled);
        tvCancelled = findViewById(R.id.tv_cancelled);
        tvAllInspection = findViewById(R.id.tv_all_inspections);
    }

    @Override
    void initialization() {
        // context is assigned first because getDataFromPerference and setToDateFromDate read it.
        // setToDateFromDate does nothing at all while context is null.
        context = this;
        dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
        defaultTodayDate = Calendar.getInstance().getTime();
        // Starts on today in dd/MM/yyyy so the counters and empty-state text have a date before
        // any user input.
        selectedDate = Utils.formatCalendarDate(defaultTodayDate, "dd/MM/yyyy");
        calendarView.setUseThreeLetterAbbreviation(false);
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        databaseHelper = new DatabaseHelper(this);
        completedInspectionArrayList = new ArrayList<>();
        getDataFromPerference();
        imgMap.setVisibility(View.GONE);
        // Starts the first fetch for the current month. The request is posted to the main looper
        // rather than run inline, and the adapter is created on the next lines.
        setToDateFromDate(defaultTodayDate);
        getDataFromBundle();
        setAdapter();
        // Listens for the "sync_inspection_data" local broadcast. It is registered in onStart and
        // unregistered in onStop, so it only reacts while the activity is visible.
        broadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msgError = intent.getStringExtra("message");
                try {
                    // The spinner is stopped for every message, including ones matched by none of
                    // the branches below.
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    // If the "message" extra is missing, this call throws and the catch block
                    // below still stops the spinner.
                    if (msgError.equalsIgnoreCase("inspection_sync_data_refreshed")) {
                        Utils.showToast(context, getString(R.string.data_refreshed));
                        // Dots are cleared here but refreshScheduleEventsData does not add them
                        // again. They return only on the next fetch made with setCalendarEventDots
                        // true.
                        calendarView.removeAllEvents();
                        tvCalendarMonth.setText(dateFormatForMonth.format(defaultTodayDate));
                        refreshScheduleEventsData();
                    } else if (msgError.equalsIgnoreCase("time_out")) {
                        Utils.showToast(context, getString(R.string.time_out));
                    } else if (msgError.equalsIgnoreCase("status_network_unreachable")) {
                        Utils.showToast(context, getString(R.string.network_not_available));
                    } else if (msgError.equalsIgnoreCase("other error")) {
                        Utils.showToast(context, getString(R.string.failed_to_refesh_data));
                    }
                } catch (Exception e) {
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        };
        // Month header comes from the calendar's own current month, not from defaultTodayDate.
        tvCalendarMonth.setText(dateFormatForMonth.format(calendarView.getFirstDayOfCurrentMonth()));
    }


    /**
     * Fetches every report record for the user between syncFromDate and syncToDate, both in
     * dd-MMM-yyyy. Callers must set those fields to the month bounds first, which
     * setToDateFromDate does. When setCalendarEventDots is true, all calendar dots are rebuilt
     * from the new data.
     */
    private void callApiGetInspectionReportData(final boolean setCalendarEventDots) {
        ArrayList<TodayInspection> inspectionsCategoryList = new ArrayList<>();
        String urlMainAddress = "http://" + port +
                "/Service1.svc/GetPDFDetail/";
        String urlAddress = urlMainAddress + userId + "/"+ syncFromDate + "/"+ syncToDate;
        Log.d("urlGot", urlAddress);
        if (swipeRefreshLayout != null) {
            // The pull-to-refresh spinner is stopped as soon as the request is built, not when the
            // response arrives.
            swipeRefreshLayout.setRefreshing(false);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlAddress,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onReportResponse: " + response);
                        try {

                            // A body that is not a JSON array throws here, before the clear, so
                            // the previously loaded month stays in place.
                            JSONArray jsonArray = new JSONArray(response);
                            // The shared list is emptied only after parsing succeeds, then
                            // refilled. A malformed element later in the array throws mid-loop and
                            // leaves a partial list.
                            inspectionsEventsArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                TodayInspection todayInspection = new TodayInspection();
                                // optString yields an empty string for a missing key, so every
                                // field is non-null. Several server keys map to differently named
                                // fields: CUT_QTY, FACTORY, INSPECTION_STATUS, PACKED_QTY, PR_QTY
                                // and REPORTING_USER.
                                todayInspection.setACTIVITY_NAME(jsonObject.optString("ACTIVITY_NAME"));
                                todayInspection.setCUT_QUANTITY(jsonObject.optString("CUT_QTY"));
                                todayInspection.setVENDOR_FACTORY_CITY(jsonObject.optString("FACTORY"));
                                todayInspection.setFG_CODE(jsonObject.optString("FG_CODE"));
                                todayInspection.setFILE_PATH(jsonObject.optString("FILE_PATH"));
                                todayInspection.setTNA_ID(jsonObject.optString("TNA_ID"));
                                todayInspection.setINSPECTION_TYPE_ID(jsonObject.optString("INSPECTION_TYPE_ID"));
                                todayInspection.setINSPECTION_DATE(jsonObject.optString("INSPECTION_DATE"));
                                todayInspection.setINSPECTION_ID(jsonObject.optString("INSPECTION_ID"));
                                todayInspection.setINSPECTION_RECORD_TYPE(jsonObject.optString("INSPECTION_RECORD_TYPE"));
                                todayInspection.setSTATUS(jsonObject.optString("INSPECTION_STATUS"));
                                todayInspection.setORDER_ID(jsonObject.optString("ORDER_ID"));
                                todayInspection.setALREADY_INSPECTION_DONE_QUANTITY(jsonObject.optString("PACKED_QTY"));
                                todayInspection.setTOTAL_ORDER_QUANTITY(jsonObject.optString("PR_QTY"));
                                todayInspection.setREPORTING_USER_NAME(jsonObject.optString("REPORTING_USER"));
                                todayInspection.setSTYLE_NO(jsonObject.optString("STYLE_NO"));
                                todayInspection.setTYPE(jsonObject.optString("TYPE"));
                                todayInspection.setWAREHOUSE_SLOT_STATUS(jsonObject.optString("WAREHOUSE_SLOT_STATUS"));
                                inspectionsEventsArrayList.add(todayInspection);
                            }

                            // An empty array still continues below, which clears the day list and
                            // the dots.
                            if (inspectionsEventsArrayList.size()==0) {
                                Toast.makeText(InspectionReportActivity.this, "No inspection Report found from " +
                                        "server", Toast.LENGTH_LONG).show();
                            }
                            if (setCalendarEventDots) {
                                calendarView.removeAllEvents();
                                getEventDates();
                            }
                            // Always re-filters for the focused date, so after a month scroll the
                            // list shows the first of that month.
                            showSelectedDateEvents(defaultTodayDate);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every branch only logs. The user sees no message, and the spinner was already
                // stopped before the request.
                if (error.toString()
                        .equalsIgnoreCase("com.android.volley.TimeoutError")) {
                    Log.e(TAG, "onErrorResponse: " + error.toString());
                } else if (error.toString()
                        .equalsIgnoreCase("com.android.volley.NoConnectionError: java.net" +
                                ".ConnectException: Network is unreachable")) {
                    Log.e(TAG, "onErrorResponse: " + error.toString());
                } else {
                    Log.e(TAG, "onErrorResponse: " + error.toString());
                }
            }
        });
        // Timeout and retry count come from Constants. The backoff multiplier is Volley's default.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.VOLLEY_TIME_OUT,
                Constants.VOLLEY_MAX_RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Method to show selected date events
     *
     * @param dateSelected -selected  date
     */
    private void showSelectedDateEvents(Date dateSelected) {
        // Both sync fields become the same single day in dd-MMM-yyyy, and that string is the
        // filter key. A record matches only when its INSPECTION_DATE text equals it, ignoring
        // case.
        syncFromDate= Utils.formatCalendarDate(dateSelected, "dd-MMM-yyyy");
        syncToDate= Utils.formatCalendarDate(dateSelected, "dd-MMM-yyyy");
        // The list is cleared and refilled in place because it is the same object handed to the
        // adapter in setAdapter. That is why notifyDataSetChanged is enough to redraw.
        completedInspectionArrayList.clear();
        for (int i = 0; i < inspectionsEventsArrayList.size(); i++) {
            if (inspectionsEventsArrayList.get(i).getINSPECTION_DATE().equalsIgnoreCase(syncToDate)) {
                completedInspectionArrayList.add(inspectionsEventsArrayList.get(i));
            }
        }
        setInspectionCount();
        if (inspectionReportAdapter != null) {
            inspectionReportAdapter.notifyDataSetChanged();
        }
        if (completedInspectionArrayList.size() == 0) {
            tvNoInspection.setVisibility(View.VISIBLE);
            // The empty-state text uses selectedDate, so it shows dd/MM/yyyy while matching used
            // dd-MMM-yyyy.
            tvNoInspection.setText("No Inspection on " + selectedDate);
        } else {
            tvNoInspection.setVisibility(View.GONE);
        }
    }

    /**
     * method to set count of all type of inspections
     */
    private void setInspectionCount() {
        // Status counts come from the local database for selectedDate, not from the server list.
        // Only "Total" reflects the filtered server records, so the numbers can disagree; for
        // example, Total 3 next to Pending 0 when the local table has no rows for that day. The
        // letters P, C, A, R and N are the status codes passed to the query.
        int pendingInspection = databaseHelper.getInspectionCount(selectedDate, "P");
        int completeInspection = databaseHelper.getInspectionCount(selectedDate, "C");
        int acceptedInspection = databaseHelper.getInspectionCount(selectedDate, "A");
        int rescheduleInspection = databaseHelper.getInspectionCount(selectedDate, "R");
        int cancelledInspection = databaseHelper.getInspectionCount(selectedDate, "N");
        tvAllInspection.setText("Total "+String.valueOf(completedInspectionArrayList.size()));
        tvPending.setText("Pending "+String.valueOf(pendingInspection));
        tvCompleted.setText("Done "+String.valueOf(completeInspection));
        tvAccepted.setText("Accepted "+String.valueOf(acceptedInspection));
        tvRescheduled.setText("Rescheduled "+String.valueOf(rescheduleInspection));
        tvCancelled.setText("Cancelled "+String.valueOf(cancelledInspection));
    }

    private void setAdapter() {
        // The adapter is given completedInspectionArrayList, the day-filtered list, not the whole
        // month.
        inspectionReportAdapter = new InspectionReportAdapter(context, completedInspectionArrayList, this,
                "show_scheduled_inspection");
        rvEventList.setLayoutManager(new LinearLayoutManager(InspectionReportActivity.this));
        rvEventList.setItemAnimator(new DefaultItemAnimator());
        rvEventList.setAdapter(inspectionReportAdapter);
    }

    private void getDataFromPerference() {
        userId = SharedPreference.getStringPreference(this, "UserId");
        userRole = SharedPreference.getStringPreference(this, "user_role");
        // The server host (with port) used to build the report URL. An unset preference ends up as
        // text inside the URL.
        port = SharedPreference.getStringPreference(context, "StrPortadd");
    }

    /**
     * This method is to get data from bundle
     */
    private void getDataFromBundle() {
        // Extras are read only when calling_from is "failed_inspection". Otherwise inspectionId
        // and the other detail fields stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            callingFrom =
                    getIntent().getStringExtra("calling_from");
            if (callingFrom.equalsIgnoreCase("failed_inspection")) {
                callingFrom = getIntent().getStringExtra("calling_from");
                inspectionId = bundle.getString("inspection_id");
                vendorFactoryName = bundle.getString("factory_name");
                styleNumber = bundle.getString("style_no");
                inspectionTypeName = bundle.getString("inspection_type_name");
            }
        }
    }

    @Override
    void handleListener() {
        imgMap.setOnClickListener(this);
        imgBackPress.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateSelected) {
                // A day click only re-filters the month already in memory. No request is made.
                defaultTodayDate = dateSelected;
                selectedDate = Utils.formatCalendarDate(dateSelected, "dd/MM/yyyy");
                // The map icon, hidden in initialization, appears once a specific day has been
                // chosen.
                imgMap.setVisibility(View.VISIBLE);
                showSelectedDateEvents(defaultTodayDate);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Scrolling moves the cursor to the first of the new month and fetches that whole
                // month. The list then shows that first day's records.
                defaultTodayDate = firstDayOfNewMonth;
                selectedDate = Utils.formatCalendarDate(firstDayOfNewMonth, "dd/MM/yyyy");
                tvCalendarMonth.setText(dateFormatForMonth.format(firstDayOfNewMonth));
                setToDateFromDate(defaultTodayDate);
            }

        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches the month containing defaultTodayDate. callApiGetInspectionReportData
                // turns the spinner off when it builds the request.
                swipeRefreshLayout.setRefreshing(true);
                setToDateFromDate(defaultTodayDate);
            }
        });
    }

    /**
     * set formatted dates from api to calendar view
     */
    private void getEventDates() {
        // Adds one dot per record, so several records on one day give several dots. Callers clear
        // old dots first to avoid duplicates.
        for (int i = 0; i < inspectionsEventsArrayList.size(); i++) {
            addDayEvents(inspectionsEventsArrayList.get(i));
        }
    }

    public void addDayEvents(TodayInspection todayInspection) {
        // Parses with the default locale, so month abbreviations that do not match that locale
        // fail to parse and the record gets no dot.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        // Falls back to the current moment when the record has no date, which puts the dot on
        // today.
        Date dateGot = new Date();
        try {
            if (todayInspection.getINSPECTION_DATE() != null) {
                dateGot = sdf.parse(todayInspection.getINSPECTION_DATE());
            }
            List<Event> events = setEvents(dateGot.getTime(), todayInspection.getACTIVITY_NAME(),
                    todayInspection.getTYPE());
            // setEvents returns null for activity names it does not know, and those records get no
            // dot.
            if (events != null) {
                calendarView.addEvents(events);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the dot colour from the activity name, compared ignoring case, and returns one Event
     * or null. "Final Inspection" is the only case that also looks at type: INSTITUTIONAL orders
     * get their own colour, any other or null type gets the accepted colour.
     */
    private List<Event> setEvents(long dateLong, String activityName, String type) {
        if (activityName.equalsIgnoreCase("Inline Inspection")) {
            return Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.requestedInspectionColor), dateLong, "Inspection at" + new Date(dateLong))
            );
        } else if (activityName.equalsIgnoreCase("Interim Inspection")) {
            return Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.rescheduledInspectionColor), dateLong, "Inspection at " + new Date(dateLong))
            );
        } else if (activityName.equalsIgnoreCase("Final Inspection")) {
            if (type != null && type.equalsIgnoreCase("INSTITUTIONAL")) {
                return Arrays.asList(
                        new Event(ContextCompat.getColor(this, R.color.institutionalOrderColor), dateLong, "Inspection at " + new Date(dateLong))
                );
            }
            return Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.acceptedInspectionColor), dateLong, "Inspection at " + new Date(dateLong))
            );
        } else if (activityName.equalsIgnoreCase("PP Meeting") || activityName.equalsIgnoreCase("PP Meeting Q")) {
            return Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.ppMeetingInspectionColor), dateLong, "Inspection at " + new Date(dateLong))
            );
        } else if (activityName.equalsIgnoreCase("PP Sample") || activityName.equalsIgnoreCase("PP Sample Q")
                || activityName.equalsIgnoreCase("Sealer Sample") || activityName.equalsIgnoreCase("Sealer Sample Q")
                || activityName.equalsIgnoreCase("Size Set Inspection") || activityName.equalsIgnoreCase("Size Set Q")) {
            return Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.ppSampleInspectionColor), dateLong, "Inspection at " + new Date(dateLong))
            );
        } else if (activityName.equalsIgnoreCase("Warehouse Inspection")) {
            return Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.gray), dateLong, "Inspection at " + new Date(dateLong))
            );
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_pressed:
                finish();
                break;

            case R.id.img_map:
                // Recomputes selectedDate from defaultTodayDate first, so the map screen gets the
                // focused day even after a month scroll.
                selectedDate = Utils.formatCalendarDate(defaultTodayDate, "dd/MM/yyyy");
                Intent intent = new Intent(context, CalenderMapActivity.class);
                intent.putExtra("DATE", selectedDate);
                startActivity(intent);
                break;

            case R.id.iv_search:
                Bundle bundle = new Bundle();
                // Passes only the current day's filtered records, not the whole month, to the
                // search screen.
                bundle.putSerializable("array_list", completedInspectionArrayList);
                bundle.putString("calling_from", "inspection_report");
                Intent intent1 = new Intent(context, SearchInspectionActivity.class);
                intent1.putExtras(bundle);
                // The result comes back through onActivityResult under
                // Constants.SEARCH_INSPECTION_REQUEST_CODE.
                startActivityForResult(intent1, Constants.SEARCH_INSPECTION_REQUEST_CODE);
                break;

        }
    }

    @Override
    public void onAcceptClick(TodayInspection inspectionData, String inspectionStatus) {
        callApiAcceptInspection(inspectionData);
    }

    @Override
    public void onDashBoardMenuClick(String strOpen, int proposedQuantity, String inspectionOrderNumber, String styleNumber, String lmCode) {

    }

    /**
     * Posts one acceptance record, wrapped in a JSON array, and shows a progress dialog until a
     * result arrives. Every outcome, including JSON building failures, ends in showMessage, which
     * hides the dialog. Callbacks are observed on the computation scheduler, not the UI thread,
     * which is why showMessage hops to the UI thread.
     */
    private void callApiAcceptInspection(final TodayInspection inspectionData) {
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context,
                getString(R.string.please_wait));
        try {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            jsonObject.put("ORDER_ID", inspectionData.getORDER_ID());
            jsonObject.put("TNA_ID", inspectionData.getTNA_ID());
            // The key is sent with this exact spelling and the value "O".
            jsonObject.put("STATUSs", "O");
            jsonObject.put("VENDOR_FACTORY_ID", inspectionData.getVENDOR_FACTORY_ID());
            jsonObject.put("INSPECTION_TYPE_ID", inspectionData.getINSPECTION_TYPE_ID());
            jsonObject.put("INSPECTION_REQUEST_ID", inspectionData.getINSPECTION_REQUEST_ID());
            jsonObject.put("USER_ID", userId);
            jsonArray.put(jsonObject);
            MyRetrofit.getInstance(context)
                    .postJson("SaveAcceptData", "SaveQAAcceptData", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            try {
                                String responseString = responseBody.string();
                                Log.e("Response: ", responseString);
                                JSONObject jsonObject = new JSONObject(responseString);
                                Log.e("onSuccess: ", jsonObject.optString("STATUS"));
                                // Only a STATUS of "1" counts as success. Any other value,
                                // including a missing one that reads as an empty string, goes to
                                // the failure message.
                                if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                    showMessage("inspection_accepted", inspectionData.getINSPECTION_REQUEST_ID(),
                                            progressDialog);
                                } else {
                                    showMessage("failed_to_accept", inspectionData.getINSPECTION_REQUEST_ID(),
                                            progressDialog);
                                }
                            } catch (JSONException e) {
                                showMessage(getResources().getString(R.string.network_issue),
                                        inspectionData.getINSPECTION_REQUEST_ID(), progressDialog);
                                e.printStackTrace();
                            } catch (IOException e) {
                                showMessage(getResources().getString(R.string.network_issue),
                                        inspectionData.getINSPECTION_REQUEST_ID(), progressDialog);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and server errors reuse the network_issue text so that
                            // showMessage shows it as-is.
                            showMessage(getResources().getString(R.string.network_issue),
                                    inspectionData.getINSPECTION_REQUEST_ID(), progressDialog);
                            Log.d("Response", "error : " + e.toString());
                        }
                    });
        } catch (JSONException e) {
            showMessage(getResources().getString(R.string.network_issue),
                    inspectionData.getINSPECTION_REQUEST_ID(), progressDialog);
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread because the callers run on Rx worker threads. The dialog is hidden
     * first on every path. Despite its name, tnaId receives the inspection request id.
     */
    private void showMessage(final String msg, final String tnaId, final ProgressDialog
            progressDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DialogUtils.hideProgressDialog(progressDialog);
                    // Success marks the local row "A" before refreshing. The refresh re-reads
                    // counts from the database, so "Accepted" goes up without any server fetch.
                    if (msg.equals("inspection_accepted")) {
                        databaseHelper.updateCalendarStatus(tnaId, "A");
                        refreshScheduleEventsData();
                        Utils.showToast(context, getString(R.string
                                .inspection_accepted_successfully));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 only re-filters. Codes 2, 3, 6 and the search code also clear all dots,
        // which come back only on the next month fetch.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshScheduleEventsData();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        } else if (requestCode == Constants.SEARCH_INSPECTION_REQUEST_CODE && resultCode == RESULT_OK) {
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        }
    }

    /**
     * Moves the calendar to the focused date and re-filters the list already loaded. It makes no
     * network request. A null date is reset to now, but the calendar is then left where it was.
     */
    private void refreshScheduleEventsData() {
        try {
            if (defaultTodayDate != null) {
                calendarView.setCurrentDate(defaultTodayDate);
            } else {
                defaultTodayDate = Calendar.getInstance().getTime();
            }
            showSelectedDateEvents(defaultTodayDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the receiver never outlives the
        // visible activity.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(broadCastReceiver, new IntentFilter("sync_inspection_data"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastReceiver);
        super.onStop();

    }

    /**
     * Sets syncFromDate and syncToDate to the month containing dateSelected and, if the network is
     * up, schedules a fetch that redraws the dots. The worker thread only posts the call to the
     * main looper, so the request is always built on the main thread after the current work
     * finishes. With no network a dialog is shown and the sync fields keep the new month bounds.
     */
    public void setToDateFromDate(Date dateSelected) {
        try {
            if (context != null) {
                syncFromDate = getFirstOfMonth(context, dateSelected);
                syncToDate = getLastDayOfMonth(context, dateSelected);
                if (Utils.isNetworkAvailable(context)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler mainHandler = new Handler(
                                    Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    callApiGetInspectionReportData(true);
                                }
                            };
                            mainHandler.post(myRunnable);
                        }
                    }).start();
                } else {
                    DialogUtils.showNetworkNotAvailableDialog(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFirstOfMonth(Context context, Date dateSelected) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSelected);
        // The actual minimum of the day field is 1 for every month, so this yields day 01 of the
        // month.
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return Utils.formatCalendarDate(calendar.getTime(), "dd-MMM-yyyy");
    }


    public static String getLastDayOfMonth(Context context, Date dateSelected) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSelected);
        // getActualMaximum follows the month's real length. For example, February in a leap year
        // gives 29 and in other years 28.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return Utils.formatCalendarDate(calendar.getTime(), "dd-MMM-yyyy");
    }


    @Override
    protected void onDestroy() {
        // Closes the database helper created in initialization. It is skipped if initialization
        // never ran.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }



}
