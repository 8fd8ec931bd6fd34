/*
 * Shows a month calendar of quality inspections read from the local database, with one coloured
 * dot per inspection date, and a list of one day's inspections with per-status counters that also
 * act as filters. The day on screen is held twice: as the Date defaultTodayDate and as the
 * dd/MM/yyyy string selectedDate. Every list load queries the database by selectedDate, so that
 * string must be updated before any reload. Calendar taps, counter taps, notification extras and
 * several broadcasts all end in one of the show... methods, which refill calendarEventsArraylist
 * in place and notify the adapter. Accepting an inspection posts it to the server, marks it
 * accepted locally on success and rebuilds the dots and the list.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.CalendarEventsAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class ScheduleQualityActivity extends BaseActivity implements OnItemClick, View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private ImageView imgBackPress;
    private ImageView imgMap;
    private TextView tvAllInspection, tvPending, tvCompleted, tvAccepted, tvRescheduled, tvCancelled;

    private AppCompatButton refreshButton,refreshForMonth;
    private CompactCalendarView calendarView;

    private TextView tvCalendarMonth;
    private TextView tvCalendarDay;
    private ImageView ivSearch;

    private SimpleDateFormat dateFormatForMonth;
    /**
     * Day the screen is centred on. It starts as now and then moves with day taps, month scrolls
     * and notification dates; counter taps and refreshes label and reload for this day. After a
     * month scroll it holds the first day of that month, while selectedDate still names the last
     * tapped day.
     */
    public Date defaultTodayDate;

    private String userId;
    private String userRole;
    private RecyclerView rvEventList;
    private CalendarEventsAdapter eventsAdapter;
    /**
     * Backing list for the adapter. It is always refilled with clear() and addAll() rather than
     * reassigned, so the adapter built in setAdapter keeps working on this same object.
     */
    public ArrayList<TodayInspection> calendarEventsArraylist;
    private TextView tvNoInspection;
    /**
     * Starts empty so that the scroll-to-request step in showCurrentDateInspectionSchedules is
     * skipped when the intent carries no request id. getDataFromBundle may overwrite it with null,
     * which TextUtils.isEmpty also treats as empty.
     */
    private String requestId = "";
    private String callingFrom;
    private String inspectionId;
    private String vendorFactoryName;
    private String styleNumber;
    private String inspectionTypeName;
    LinearLayout linearCancel, linearReschedule, linearAccept, linearTotal, linearPending, linearDone;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    /**
     * Both hold dd/MM/yyyy strings. selectedDate is the key for every database query in this
     * class. selectedDate_map is what the map button hands to CalenderMapActivity, and that button
     * does not reset it.
     */
    private String selectedDate,selectedDate_map;
    private BroadcastReceiver broadCastReceiver;
    private DatabaseHelper databaseHelper;
    DatabaseHelper db;
    /**
     * Shared by the two progress broadcast receivers: ShowProgressbarReceiver replaces it, and
     * DismissProgressbarReceiver cancels whatever it holds once its delay ends.
     */
    ProgressDialog progressDialog;
    private ShowProgressbarReceiver getProgressReceiver;
    private DismissProgressbarReceiver dismissProgressReceiver;
    /**
     * Static, so one value is shared by every instance of this activity; it is written with 2 or 3
     * just before several of the loads below.
     */
    public static   int retriveCurrentDateData;
    MyReceiver myReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_quality);
        context = this;
        progressDialog = new ProgressDialog(this);

        // These two receivers are registered here and unregistered in onDestroy, so they stay live
        // for the whole activity, unlike the local receivers tied to onStart and onStop.
        showProgressReceiver();
        dismissProgressBarListner();
        // Marks the Total counter as selected from the start, which matches the unfiltered day
        // list that initialization loads by default. It sets backgrounds on the counter views, so
        // those views must already be bound.
        textTotal();


    }

    /**
     * Uses the context's registerReceiver rather than LocalBroadcastManager, so it hears any
     * broadcast with the action showProgressbar. Because no Handler is given, onReceive runs on
     * the main thread.
     */
    void showProgressReceiver() {
        IntentFilter filter = new IntentFilter("showProgressbar");
        getProgressReceiver = new ShowProgressbarReceiver();
        registerReceiver(getProgressReceiver, filter);
    }

    /**
     * Registered the same way as the show receiver, with the action dismissProgressbar; the two
     * are paired again when onDestroy unregisters them.
     */
    void dismissProgressBarListner() {
        IntentFilter filter = new IntentFilter("dismissProgressbar");
        dismissProgressReceiver = new DismissProgressbarReceiver();
        registerReceiver(dismissProgressReceiver, filter);
    }

    @Override
    void getIds() {

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        imgMap=(ImageView) findViewById(R.id.img_map);
        refreshForMonth=(AppCompatButton) findViewById(R.id.refreshForMonth);
        tvNoInspection = (TextView) findViewById(R.id.tv_no_inspection);
        imgBackPress = (ImageView) findViewById(R.id.img_back_pressed);
        rvEventList = (RecyclerView) findViewById(R.id.rv_events);
        calendarView = (CompactCalendarView) findViewById(R.id.compact_calendar_view);
        tvCalendarMonth = (TextView) findViewById(R.id.tv_date_schedule_quality);
        tvCalendarDay = (TextView) findViewById(R.id.tv_date_day_schedule_quality);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        tvPending = findViewById(R.id.tv_pending);
        tvCompleted = findViewById(R.id.tv_completed);
        tvAccepted = findViewById(R.id.tv_accepted);
        refreshButton=(AppCompatButton) findViewById(R.id.refreshUs);
        tvRescheduled = findViewById(R.id.tv_rescheduled);
        tvCancelled = findViewById(R.id.tv_cancelled);
        tvAllInspection = findViewById(R.id.tv_all_inspections);
        linearCancel = findViewById(R.id.linear_cancelled);
        linearReschedule = findViewById(R.id.linear_rescheduled);
        linearAccept = findViewById(R.id.linear_accepted);
        linearTotal = findViewById(R.id.linear_total);
        linearPending = findViewById(R.id.linear_pending);
        linearDone = findViewById(R.id.linear_completed);
    }


    @Override
    void initialization() {

        calendarView.setUseThreeLetterAbbreviation(false);
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        // One helper kept for the activity's lifetime and closed in onDestroy. Most loaders and
        // the counters use it, while two loaders open their own.
        databaseHelper = new DatabaseHelper(this);
        swipeRefreshLayout.setRefreshing(false);
        context = this;
        calendarEventsArraylist = new ArrayList<>();
        dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
        defaultTodayDate = Calendar.getInstance().getTime();
        // The default query key is today, in the same dd/MM/yyyy form that calendar taps and the
        // dateValue extra use.
        selectedDate = Utils.formatCalendarDate(defaultTodayDate, "dd/MM/yyyy");

        imgMap.setVisibility(View.GONE);
        // Bundle and preference reads come first because userRole is passed to every database
        // query below.
        getDataFromBundle();
        getDataFromPerference();

        // Dots for every stored inspection date are added before any list is shown. Nothing clears
        // the calendar here, because it starts out empty.
        getEventDates();
        String dataGet=getIntent().getStringExtra("dateValue");
        String type=getIntent().getStringExtra("type");
        // The netValue preference picks the load path. A 3G value uses
        // showCurrentDateInspectionSchedules, which also calls Utils.setToDateFromDate and can
        // scroll to requestId; 4G and any other value use showCurrentDateInspectionSchedules1 by
        // default. A non-empty dateValue extra, when type is not OPEN IREPORT, moves the screen to
        // that date. In that case the type extra must be present, since it is read without a null
        // check.
        if (SharedPreference.getStringPreference(context,"netValue").equalsIgnoreCase("4G")) {
            if (dataGet!=null && !dataGet.equals("") && !getIntent().getStringExtra("type").equalsIgnoreCase("OPEN IREPORT")){
                // OPEN RIR shows the notification day filtered to status R, and OPEN AIR shows it
                // filtered to status N plus the cancelled/abort rows. Any other type shows the
                // full day list.
                if (getIntent().getStringExtra("type").equalsIgnoreCase("OPEN RIR")) {
                    defaultTodayDate =handleNotification();
                    retriveCurrentDateData=3;
                    callForNotificationForType(defaultTodayDate);
                    selectedRescheduled(defaultTodayDate);
                }
                else if (getIntent().getStringExtra("type").equalsIgnoreCase("OPEN AIR")) {
                    defaultTodayDate =handleNotification();
                    retriveCurrentDateData=3;
                    callForNotificationForType(defaultTodayDate);
                    selectedCanceled(defaultTodayDate);

                }
                else {
                    defaultTodayDate =handleNotification();
                    retriveCurrentDateData=2;
                    showCurrentDateInspectionSchedules(defaultTodayDate);
                }
            }else {
                // No notification date: load the full list for today, which is the value
                // selectedDate was set to above.
                showCurrentDateInspectionSchedules1(defaultTodayDate);
            }
        }
        else if ((SharedPreference.getStringPreference(context,"netValue").equalsIgnoreCase("3G"))){
            if (dataGet!=null && !dataGet.equals("")&& !getIntent().getStringExtra("type").equalsIgnoreCase("OPEN IREPORT")){
                defaultTodayDate =handleNotification();
                retriveCurrentDateData=2;
                showCurrentDateInspectionSchedules(defaultTodayDate);
            }
            else{
                showCurrentDateInspectionSchedules(defaultTodayDate);
            }
        }

        else {

            if (dataGet!=null && !dataGet.equals("")&& !getIntent().getStringExtra("type").equalsIgnoreCase("OPEN IREPORT")){
                if (getIntent().getStringExtra("type").equalsIgnoreCase("OPEN RIR")) {
                    defaultTodayDate =handleNotification();
                    retriveCurrentDateData=3;
                    // The worker thread only posts these calls to the main looper. They therefore
                    // run on the UI thread after initialization has returned, by which point
                    // setAdapter has attached the adapter.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callForNotificationForType(defaultTodayDate);
                                    selectedRescheduled(defaultTodayDate);
                                }
                            });
                        }
                    }).start();

                }
                else if (getIntent().getStringExtra("type").equalsIgnoreCase("OPEN AIR")) {
                    defaultTodayDate =handleNotification();
                    retriveCurrentDateData=3;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callForNotificationForType(defaultTodayDate);
                                    selectedCanceled(defaultTodayDate);

                                }
                            });
                        }
                    }).start();

                }
                else {
                    defaultTodayDate =handleNotification();
                    retriveCurrentDateData=2;
                    showCurrentDateInspectionSchedules(defaultTodayDate);
                }
            }else {
                showCurrentDateInspectionSchedules1(defaultTodayDate);
            }
        }

        // Runs after the first load, so the loads above skip notifyDataSetChanged while
        // eventsAdapter is still null. The adapter is then built over the same list object those
        // loads already filled.
        setAdapter();

        // Handles sync_inspection_data results; it is registered in onStart. The pull-to-refresh
        // spinner is stopped on every message before the message is even examined. A missing
        // message extra throws inside the try and only stops the spinner.
        broadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                String intentAction = intent.getStringExtra("message");
                try {
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                    if (intentAction.equalsIgnoreCase("inspection_sync_data_refreshed")) {
                        Utils.showToast(arg0, getString(R.string.data_refreshed));
                        calendarView.removeAllEvents();
                        // The month label is reset to defaultTodayDate only when the screen was
                        // not opened for a specific notification date.
                        if (TextUtils.isEmpty(getIntent().getStringExtra("dateValue"))){
                            tvCalendarMonth.setText(dateFormatForMonth.format(defaultTodayDate));}
                        refreshScheduleEventsData();
                    } else if (intentAction.equalsIgnoreCase("time_out")) {
                        Utils.showToast(arg0, getString(R.string.time_out));
                    } else if (intentAction.equalsIgnoreCase("status_network_unreachable")) {
                        Utils.showToast(arg0, getString(R.string.network_not_available));
                    } else if (intentAction.equalsIgnoreCase("other error")) {
                        Utils.showToast(arg0, getString(R.string.failed_to_refesh_data));
                    }
                } catch (Exception e) {
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                    e.printStackTrace();
                }
            }
        };
        // Uses the calendar's own current month, which handleNotification may already have moved
        // to the notification date, so the label matches the month being displayed.
        tvCalendarMonth.setText(dateFormatForMonth.format(calendarView.getFirstDayOfCurrentMonth()));

    }

    /**
     * Copies the dateValue extra into selectedDate unchanged, so later queries use the
     * notification's string even when it fails to parse. On a parse failure the calendar is not
     * moved and null is returned, which callers store in defaultTodayDate.
     * refreshScheduleEventsData later replaces a null defaultTodayDate with the current time.
     */
    public Date handleNotification() {
        selectedDate =getIntent().getStringExtra("dateValue");

        Log.d("SelectedDateFound",""+selectedDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        Date dateObj = null;
        try {
            dateObj = sdf.parse(selectedDate);

            if (dateObj != null)
            {
                calendarView.setCurrentDate(dateObj);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateObj;

    }

    /**
     * Pending, Done and Cancelled/Abort come from database counts for selectedDate, while Total
     * comes from the size of calendarEventsArraylist. Call this only after the list has been
     * loaded for the same day. Cancelled/Abort adds the N and ABORT counts, so 2 and 1 show as
     * Cancelled/Abort 3.
     */
    private void setInspectionCount() {
        int pending = databaseHelper.getInspectionCount(selectedDate, "P");
        int completed = databaseHelper.getInspectionCount(selectedDate, "C");
        int accepted = databaseHelper.getInspectionCount(selectedDate, "A");
        int reschedule = databaseHelper.getInspectionCount(selectedDate, "R");
        int cancelled = databaseHelper.getInspectionCount(selectedDate, "N");
        int abort = databaseHelper.getInspectionCount(selectedDate, "ABORT");

        // accepted and rescheduled counts are taken from the loaded list
        final ArrayList<TodayInspection> loadedList = new ArrayList<>(calendarEventsArraylist);
        // The loop runs on an RxJava computation thread over the snapshot copy, so later clear()
        // and addAll() calls on the UI thread cannot change the list mid-count. Only the text
        // updates are posted back to the main thread. Example: rows with statuses A, R, P, A give
        // Accepted 2 and Rescheduled 1.
        Runnable task = new Runnable() {
            public void run() {
                int acceptedCount = 0, rescheduledCount = 0;
                for (int i = 0; i < loadedList.size(); i++) {
                    TodayInspection inspectionData = loadedList.get(i);
                    if (inspectionData.getSTATUS().equalsIgnoreCase("A")) {
                        acceptedCount++;
                    }
                    if (inspectionData.getSTATUS().equalsIgnoreCase("R")) {
                        rescheduledCount++;
                    }
                }


                int finalAcceptedCount = acceptedCount;
                int finalRescheduledCount = rescheduledCount;
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        tvAccepted.setText("Accepted " + String.valueOf(finalAcceptedCount));
                        tvRescheduled.setText("Rescheduled " + String.valueOf(finalRescheduledCount));

                    }
                });
            }
        };
        Schedulers.computation().scheduleDirect(task);
        // Total and the three database counts are set at once, so for a short moment they can be
        // newer than the Accepted and Rescheduled labels still being counted.
        tvAllInspection.setText("Total " + String.valueOf(calendarEventsArraylist.size()));
        tvPending.setText("Pending " + String.valueOf(pending));
        tvCompleted.setText("Done " + String.valueOf(completed));
        tvCancelled.setText("Cancelled/Abort " + String.valueOf(cancelled + abort));
    }

    private void setAdapter() {
        // Passes the tag show_scheduled_inspection, the same value later sent to the search screen
        // as calling_from. This activity is the OnItemClick callback, so accept taps on rows
        // arrive in onAcceptClick.
        eventsAdapter = new CalendarEventsAdapter(context, calendarEventsArraylist, this, "show_scheduled_inspection");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvEventList.setLayoutManager(mLayoutManager);
        rvEventList.setItemAnimator(new DefaultItemAnimator());
        rvEventList.setAdapter(eventsAdapter);
    }

    private void getDataFromPerference() {
        // userId is sent as USER_ID in the accept requests, and userRole narrows every list query.
        userId = SharedPreference.getStringPreference(this, "UserId");
        userRole = SharedPreference.getStringPreference(this, "user_role");

    }

    private void getDataFromBundle() {
        // inspection_request_id is read from every bundle. The other fields are read only when
        // calling_from is failed_inspection. An absent calling_from throws inside the try and
        // leaves them null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestId = bundle.getString("inspection_request_id");
            callingFrom = getIntent().getStringExtra("calling_from");
            try {
                if (callingFrom.equalsIgnoreCase("failed_inspection")) {
                    callingFrom = getIntent().getStringExtra("calling_from");
                    inspectionId = bundle.getString("inspection_id");
                    vendorFactoryName = bundle.getString("factory_name");
                    styleNumber = bundle.getString("style_no");
                    inspectionTypeName = bundle.getString("inspection_type_name");

                }
            } catch (Exception e) {
            }

        }

    }

    @Override
    void handleListener() {
        // All tappable views share the single onClick switch further down; only the calendar and
        // the swipe layout get their own listeners.
        imgMap.setOnClickListener(this);
        imgBackPress.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        refreshForMonth.setOnClickListener(this);
        linearCancel.setOnClickListener(this);
        linearReschedule.setOnClickListener(this);
        linearAccept.setOnClickListener(this);
        linearTotal.setOnClickListener(this);
        linearPending.setOnClickListener(this);
        linearDone.setOnClickListener(this);
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
               @Override
            public void onDayClick(Date calendarClickedDate) {

                // The new thread only forwards to runOnUiThread, so the whole handler body runs on
                // the UI thread after the current tap has returned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ScheduleQualityActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // All three fields are set before the reload because the loaders
                                // query by selectedDate, not by their Date argument. Only the day
                                // label comes from calendarClickedDate.
                                defaultTodayDate = calendarClickedDate;
                                selectedDate = Utils.formatCalendarDate(calendarClickedDate, "dd/MM/yyyy");
                                selectedDate_map = Utils.formatCalendarDate(calendarClickedDate, "dd/MM/yyyy");
                                imgMap.setVisibility(View.VISIBLE);
                                // Moves the highlight back to Total, since the reload below shows
                                // the unfiltered day.
                                textTotal();


                               // Only a 3G value takes the path that also calls
                               // Utils.setToDateFromDate; 4G and every other value load straight
                               // from the database.
                               if (SharedPreference.getStringPreference(context,"netValue").equalsIgnoreCase("4G")) {
                                    showCurrentDateInspectionSchedules1(calendarClickedDate);
                                }
                                else if ((SharedPreference.getStringPreference(context,"netValue").equalsIgnoreCase("3G"))){
                                    showCurrentDateInspectionSchedules(calendarClickedDate);
                                }

                                else {
                                    showCurrentDateInspectionSchedules1(calendarClickedDate);
                                }
                            }
                        });
                    }
                }).start();



            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ScheduleQualityActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A month scroll changes defaultTodayDate and the month label but
                                // not selectedDate or the list. The list keeps the last chosen
                                // day, while later counter taps use this first-of-month date for
                                // the day label.
                                defaultTodayDate = firstDayOfNewMonth;
                                tvCalendarMonth.setText(dateFormatForMonth.format(firstDayOfNewMonth));
                                Utils.setToDateFromDate(context, firstDayOfNewMonth, false);
                            }
                        });
                    }
                }).start();

            }
        });

        // Turns the spinner on and hands defaultTodayDate to Utils.setToDateFromDate. The spinner
        // is turned off again by broadCastReceiver when a sync_inspection_data message arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ScheduleQualityActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(true);
                                Utils.setToDateFromDate(context, defaultTodayDate, false);

                            }
                        });
                    }
                }).start();

            }
        });

    }

    private void callForNotificationForType(Date datValue) {

        // Used on the notification paths. It sets the day label and counters without loading a
        // list; the selectedRescheduled or selectedCanceled call that follows does the loading.
        // Total, Accepted and Rescheduled reflect whatever calendarEventsArraylist holds when this
        // runs.
        imgMap.setVisibility(View.VISIBLE);
        String tempDateDay = Utils.formatCalendarDate(datValue, "dd MMM");
        if (tempDateDay != null)
            tvCalendarDay.setText(tempDateDay);

        setInspectionCount();

    }

    private void showCurrentDateInspectionSchedules1(Date date) {

        // Plain full-day load. It queries by selectedDate and userRole, while the Date argument
        // only drives the day label and selectedDate_map. Unlike
        // showCurrentDateInspectionSchedules, it neither calls Utils.setToDateFromDate nor scrolls
        // to requestId.
        imgMap.setVisibility(View.VISIBLE);

        DatabaseHelper db=new DatabaseHelper(this);
        String tempDateDay = Utils.formatCalendarDate(date, "dd MMM");
        selectedDate_map = Utils.formatCalendarDate(date, "dd/MM/yyyy");
        if (tempDateDay != null)
        {
            tvCalendarDay.setText(tempDateDay);
        }

        calendarEventsArraylist.clear();
        calendarEventsArraylist.addAll(db.getSelectedEvents(selectedDate,userRole));
        // The adapter is null only during the first load in initialization. Notifying is skipped
        // then, because setAdapter picks up the already-filled list.
        if (eventsAdapter != null
               ) {
            eventsAdapter.notifyDataSetChanged();
            Log.d("NotifyChanged","Changed");
        }
        if (calendarEventsArraylist.size() == 0) {
            tvNoInspection.setVisibility(View.VISIBLE);
            tvNoInspection.setText(String.format("No Inspection on %s", selectedDate));
        } else {
            tvNoInspection.setVisibility(View.GONE);
        }

        // Counters come last because setInspectionCount reads the list that was just refilled.
        setInspectionCount();

    }

    private void showCurrentDateStatusInspection(Date date, String status) {
        // Status-filtered load used by the Pending, Done and Cancelled counters, through
        // getSelectedEvents1. It does not refresh the counters, and it closes only its own helper
        // at the end, leaving databaseHelper open.
        imgMap.setVisibility(View.VISIBLE);
        DatabaseHelper db=new DatabaseHelper(this);

        //show date day under calendar
        String tempDateDay = Utils.formatCalendarDate(date, "dd MMM");
        if (tempDateDay != null)
            tvCalendarDay.setText(tempDateDay);

        calendarEventsArraylist.clear();
        // For N, the rows from getSelectedCanceledAbort are appended to the same list, so the
        // Cancelled/Abort view shows both result sets one after the other.
        if (status.equalsIgnoreCase("N"))
        {
            calendarEventsArraylist.addAll(db.getSelectedEvents1(selectedDate,userRole,status));
            calendarEventsArraylist.addAll(db.getSelectedCanceledAbort(selectedDate,userRole,status));
        }
        else
            calendarEventsArraylist.addAll(db.getSelectedEvents1(selectedDate,userRole,status));
        if (eventsAdapter != null

                ) {
            eventsAdapter.notifyDataSetChanged();
            Log.d("NotifyChanged","Changed");
        }


        if (calendarEventsArraylist.size() == 0) {
            tvNoInspection.setVisibility(View.VISIBLE);
            tvNoInspection.setText(String.format("No Inspection on %s", selectedDate));
        } else {
            tvNoInspection.setVisibility(View.GONE);
        }

        db.close();
    }


    private void showCurrentDateInspectionSchedules(Date date) {
        // Full-day load used by onResume, the two refresh buttons and the 3G paths. Like the other
        // loaders it queries by selectedDate. After notifying the adapter it can also scroll to
        // the row for requestId.
        imgMap.setVisibility(View.VISIBLE);

        Utils.setToDateFromDate(context, date, false);

        //show date day under calendar
        String tempDateDay = Utils.formatCalendarDate(date, "dd MMM");
        if (tempDateDay != null)
            tvCalendarDay.setText(tempDateDay);

        calendarEventsArraylist.clear();
        calendarEventsArraylist.addAll(databaseHelper.getSelectedEvents(selectedDate,userRole));
        if (eventsAdapter != null

                ) {
            Log.d("dataValuepaClicked2",""+calendarEventsArraylist.toString());
            eventsAdapter.notifyDataSetChanged();
          // scroll to the inspection passed in the intent
          if (!TextUtils.isEmpty(requestId)) {
                final ArrayList<TodayInspection> rows = new ArrayList<>(calendarEventsArraylist);
                // The search runs on a computation thread over a copy, and only the scroll is
                // posted to the UI thread. If no row matches, position stays 0 and the list
                // scrolls to the top. With rows X, Y, Z and requestId matching Y, it scrolls to
                // index 1. It only runs when the adapter exists.
                Runnable task = new Runnable() {
                    public void run() {
                        int position = 0;
                        for (int i = 0; i < rows.size(); i++) {
                            TodayInspection inspectionData = rows.get(i);
                            if (inspectionData.getINSPECTION_REQUEST_ID().equals(requestId)) {
                                position = i;
                                break;
                            }
                        }

                        int finalPosition = position;
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                rvEventList.getLayoutManager().scrollToPosition(finalPosition);
                            }
                        });
                    }
                };
                Schedulers.computation().scheduleDirect(task);
            }
        }


        // The empty message repeats the selectedDate string, for example "No Inspection on "
        // followed by the dd/MM/yyyy key that was queried.
        if (calendarEventsArraylist.size() == 0) {
            tvNoInspection.setVisibility(View.VISIBLE);
            tvNoInspection.setText(String.format("No Inspection on %s", selectedDate));
        } else {
            tvNoInspection.setVisibility(View.GONE);
        }

        setInspectionCount();

    }

    /**
     * Adds one calendar dot per row of databaseHelper.getEventDates() and never removes any. A
     * single TodayInspection is reused to carry date, activity and type. This works because
     * addDayEvents reads those three values before the next iteration overwrites them.
     */
    private void getEventDates() {
        List<Event> events = new ArrayList<>();
        events.clear();
        ArrayList<TodayInspection> eventArrayList = databaseHelper.getEventDates();
        TodayInspection inspectionData = new TodayInspection();
        for (int i = 0; i < eventArrayList.size(); i++) {
            String date = eventArrayList.get(i).getVENDOR_REQUEST_DATE();
            String activityName = eventArrayList.get(i).getACTIVITY_NAME();
            String orderType = eventArrayList.get(i).getTYPE();
            inspectionData.setVENDOR_REQUEST_DATE(date);
            inspectionData.setACTIVITY_NAME(activityName);
            inspectionData.setTYPE(orderType);
            addDayEvents(inspectionData);
        }
    }

    /**
     * Parses VENDOR_REQUEST_DATE as dd/MM/yyyy in the default time zone and places the dot at that
     * instant. A null date leaves tempDate at the current time, so that row's dot lands on today.
     * An unparsable date, or any exception from setEvents, is caught and that row gets no dot.
     */
    public void addDayEvents(TodayInspection inspectionData) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");


        Date tempDate = new Date();

        try {
            if (inspectionData.getVENDOR_REQUEST_DATE() != null) {
                tempDate = sdf.parse(inspectionData.getVENDOR_REQUEST_DATE());
            }
            List<Event> list = setEvents(tempDate.getTime(), inspectionData.getACTIVITY_NAME(), inspectionData.getTYPE());

            // setEvents returns null for activity names it does not know, and such rows are
            // skipped here.
            if (list != null)
                calendarView.addEvents(list);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an activity name, compared without case, to one dot colour and returns a one-element
     * list, or null when no branch matches. Branch order matters: a Final Inspection with type
     * INSTITUTIONAL gets institutionalOrderColor, and a Final Inspection of any other type gets
     * acceptedInspectionColor.
     */
    private List<Event> setEvents(long millis, String activityName, String orderType) {
        List<Event> events = new ArrayList<>();
        if (activityName.equalsIgnoreCase("Inline Inspection")) {
            events = Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.requestedInspectionColor), millis, "Inspection at" + new Date(millis))
            );
        } else if (activityName.equalsIgnoreCase("Interim Inspection")) {
            events = Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.rescheduledInspectionColor), millis, "Inspection at " + new Date(millis))
            );
        } else if (activityName.equalsIgnoreCase("Final Inspection") &&
                orderType.equalsIgnoreCase("INSTITUTIONAL")) {
            events = Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.institutionalOrderColor), millis, "Inspection at " + new Date(millis))
            );
        } else if (activityName.equalsIgnoreCase("Final Inspection")) {
            events = Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.acceptedInspectionColor), millis, "Inspection at " + new Date(millis))
            );
        } else if (activityName.equalsIgnoreCase("PP Meeting") || activityName.equalsIgnoreCase("PP Meeting Q")) {
            events = Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.ppMeetingInspectionColor), millis, "Inspection at " + new Date(millis))
            );
        } else if (activityName.equalsIgnoreCase("PP Sample") || activityName.equalsIgnoreCase("PP Sample Q")
                || activityName.equalsIgnoreCase("Sealer Sample") || activityName.equalsIgnoreCase("Sealer Sample Q")
                || activityName.equalsIgnoreCase("Size Set Inspection") || activityName.equalsIgnoreCase("Size Set Q")) {
            events = Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.ppSampleInspectionColor), millis, "Inspection at " + new Date(millis))
            );
        } else if (activityName.equalsIgnoreCase("Warehouse Inspection")) {
            events = Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.gray), millis, "Inspection at " + new Date(millis))
            );
        } else {
            events = null;
        }
        return events;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the full list for defaultTodayDate every time the screen returns to the
        // foreground, including right after onCreate. A status filter picked before leaving is
        // therefore replaced by the whole day.
        retriveCurrentDateData=3;
            showCurrentDateInspectionSchedules(defaultTodayDate);

    }

    //handle onclick for various views
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Sends the current list, which may be filtered, to SearchInspectionActivity. A
                // RESULT_OK reply with SEARCH_INSPECTION_REQUEST_CODE comes back to
                // onActivityResult and rebuilds the dots and the list.
                Bundle bundle = new Bundle();
                bundle.putSerializable("array_list", calendarEventsArraylist);
                bundle.putString("calling_from", "show_scheduled_inspection");
                Intent intent = new Intent(context, SearchInspectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, Constants.SEARCH_INSPECTION_REQUEST_CODE);
                break;

            case R.id.img_back_pressed:
                finish();
                break;
            case R.id.linear_cancelled:
                // Counter taps pass defaultTodayDate only for the day label; the rows shown still
                // come from selectedDate.
                selectedCanceled(defaultTodayDate);
                break;
            case R.id.linear_rescheduled:
                selectedRescheduled(defaultTodayDate);

                break;
            case R.id.linear_accepted:
                selectedAccepted();
                break;
            case R.id.linear_total:
                // Total is the only counter that restores the unfiltered list, and it does so
                // through showCurrentDateInspectionSchedules1.
                textTotal();

                showCurrentDateInspectionSchedules1(defaultTodayDate);
                break;
            case R.id.linear_pending:
                selectedPending(defaultTodayDate);
                break;
            case R.id.linear_completed:
                selectedCompleted();
                break;
            case R.id.refreshUs:

                // The two refresh buttons run the same full reload and differ only in the value
                // written to retriveCurrentDateData just before it.
                retriveCurrentDateData=2;
                showCurrentDateInspectionSchedules(defaultTodayDate);

                break;
            case R.id.refreshForMonth:

                retriveCurrentDateData=3;
                showCurrentDateInspectionSchedules(defaultTodayDate);

                break;

            case R.id.img_map:
                // selectedDate is reset to today here, so later counter taps and reloads query
                // today. The map screen still receives selectedDate_map, the day last shown by a
                // calendar tap or by showCurrentDateInspectionSchedules1.
                selectedDate= Utils.formatCalendarDate(Calendar.getInstance().getTime(), "dd/MM/yyyy");

                Intent intent1=new Intent(context, CalenderMapActivity.class);
                intent1.putExtra("DATE",selectedDate_map);
                startActivity(intent1);
                break;

        }
    }

    @Override
    public void onAcceptClick(TodayInspection mInspectionData, String orderType) {

        // orderType picks the endpoint: INSTITUTIONAL goes to callApiAcceptInstitutionalOrder, and
        // any other value, including null, goes to callApiAcceptInspection. Both branches check
        // connectivity first and show a toast instead of calling when offline. The helper thread
        // only posts to the main looper, so each API call and its progress dialog are started on
        // the UI thread.
        if (orderType != null && orderType.equalsIgnoreCase("INSTITUTIONAL")) {

            if (NetworkCheck.isNetworkConnected(context)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callApiAcceptInstitutionalOrder(mInspectionData);
                            }
                        });
                    }
                }).start();
            } else {
                Toast.makeText(context,"No internet connection",Toast.LENGTH_LONG).show();
            }
        }else {

            if (NetworkCheck.isNetworkConnected(context)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callApiAcceptInspection(mInspectionData);
                            }
                        });
                    }
                }).start();
            } else {
                Toast.makeText(context,"No internet connection",Toast.LENGTH_LONG).show();
            }
        }
    }

    // accept institutional order

    private void callApiAcceptInstitutionalOrder(TodayInspection mInspectionData) {
        // Posts a one-element JSON array to SaveInstAcceptData under InstAcceptData, carrying the
        // order, factory, type and request ids, the status O and the user id. The request runs on
        // the IO scheduler and the reply is handled on a computation thread. That is why every
        // outcome goes through showMessage, which moves to the UI thread and hides the dialog.
        ProgressDialog dialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        try {
            dialog.show();
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            object.put("INST_ORDER_ID", mInspectionData.getORDER_ID());
            object.put("STATUSs", "O");
            object.put("VENDOR_FACTORY_ID", mInspectionData.getVENDOR_FACTORY_ID());
            object.put("INST_TYPE_ID", mInspectionData.getINSPECTION_TYPE_ID());
            object.put("INST_REQUEST_ID", mInspectionData.getINSPECTION_REQUEST_ID());
            object.put("USER_ID", userId);

            jsonArray.put(object);
            Log.d("arraySendTOSERVER", jsonArray.toString());
            MyRetrofit.getInstance(context).postJson("SaveInstAcceptData", "InstAcceptData", jsonArray)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).
                    subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody value) {
                            try {
                                JSONObject jsonResponse = null;
                                String data = value.string();

                                jsonResponse = new JSONObject(data);
                                // optString returns an empty string when STATUS is absent, so a
                                // reply without it counts as a failure. Only the text 1 is treated
                                // as accepted.
                                if(jsonResponse.optString("STATUS").equalsIgnoreCase("1")){
                                    showMessage("inspection_accepted", mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                                }
                                else{
                                    showMessage("failed_to_accept", mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                                }

                            } catch (JSONException e) {
                                // A body that is not JSON, or one that cannot be read, is reported
                                // with the network_issue text rather than the accept-failure path.
                                showMessage(getResources().getString(R.string.network_issue), mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                                e.printStackTrace();
                            } catch (IOException e) {
                                showMessage(getResources().getString(R.string.network_issue), mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            DialogUtils.hideProgressDialog(dialog);
                            showMessage(getResources().getString(R.string.network_issue), mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                        }
                    });
        } catch (JSONException e) {
            // Building the request JSON failed before any call was made, so the dialog is hidden
            // at once and the network_issue text is shown.
            DialogUtils.hideProgressDialog(dialog);
            showMessage(getResources().getString(R.string.network_issue), mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
            e.printStackTrace();
        }
    }


    // accept inspection
    private void callApiAcceptInspection(TodayInspection mInspectionData) {
        // Same flow as the institutional accept, but the ids are sent as ORDER_ID, TNA_ID,
        // INSPECTION_TYPE_ID and INSPECTION_REQUEST_ID, posted to SaveAcceptData under
        // SaveQAAcceptData. STATUS 1 in the reply again means accepted.
        ProgressDialog dialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        try {
            dialog.show();
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            object.put("ORDER_ID", mInspectionData.getORDER_ID());
            object.put("TNA_ID", mInspectionData.getTNA_ID());
            object.put("STATUSs", "O");
            object.put("VENDOR_FACTORY_ID", mInspectionData.getVENDOR_FACTORY_ID());
            object.put("INSPECTION_TYPE_ID", mInspectionData.getINSPECTION_TYPE_ID());
            object.put("INSPECTION_REQUEST_ID", mInspectionData.getINSPECTION_REQUEST_ID());
            object.put("USER_ID", userId);

            jsonArray.put(object);
            MyRetrofit.getInstance(context).postJson("SaveAcceptData", "SaveQAAcceptData", jsonArray)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).
                    subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody value) {
                            try {
                                JSONObject jsonResponse = null;
                                String data = value.string();
                                jsonResponse = new JSONObject(data);
                                Log.e("onSuccess: ", jsonResponse.optString("STATUS"));
                                if(jsonResponse.optString("STATUS").equalsIgnoreCase("1")){
                                    showMessage("inspection_accepted", mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                                }
                                else{
                                    showMessage("failed_to_accept", mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                                }

                            } catch (JSONException e) {
                                showMessage(getResources().getString(R.string.network_issue), mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                                e.printStackTrace();
                            } catch (IOException e) {
                                showMessage(getResources().getString(R.string.network_issue), mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            DialogUtils.hideProgressDialog(dialog);
                            showMessage(getResources().getString(R.string.network_issue), mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
                            Log.d("Response", "error : " + throwable.toString());
                        }
                    });
        } catch (JSONException e) {
            DialogUtils.hideProgressDialog(dialog);
            showMessage(getResources().getString(R.string.network_issue), mInspectionData.getINSPECTION_REQUEST_ID(), dialog);
            e.printStackTrace();
        }
    }

    /**
     * Part of the OnItemClick contract; dashboard menu clicks do nothing on this screen.
     */
    @Override
    public void onDashBoardMenuClick(String menuType, int pos, String menuName, String userRole, String comingFrom) {

    }


    /**
     * Runs on the UI thread because its callers are on RxJava threads. Only inspection_accepted
     * changes data: the request's local status becomes A, then the dots are cleared and rebuilt
     * and the day list is reloaded. The network_issue text is shown as-is, and anything else,
     * including failed_to_accept, shows a generic retry toast. requestId here is the parameter,
     * not the field with the same name.
     */
    private void showMessage(final String msg, final String requestId, final ProgressDialog dialog) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    DialogUtils.hideProgressDialog(dialog);
                    if (msg.equals("inspection_accepted")) {
                        databaseHelper.updateCalendarStatus(requestId, "A");
                        calendarView.removeAllEvents();
                        refreshScheduleEventsData();

                        Utils.showToast(context, getString(R.string.inspection_accepted_successfully));
                    } else if (msg.equals(getResources().getString(R.string.network_issue))) {
                        Utils.showToast(context, msg);

                    } else {
                        Utils.showToast(context, "Please try again after some time");
                    }
                } catch (Exception e) {
                    DialogUtils.hideProgressDialog(dialog);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each listed request code with RESULT_OK reloads. Each clears the calendar dots first, since
     * the reload re-adds them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The literal codes 1 and 2 are handled exactly like the named Constants codes below; any
        // other code, or any result other than RESULT_OK, leaves the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        } else if (requestCode == 2 && resultCode == RESULT_OK){
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        }
        else if (requestCode == Constants.RESCHEDULE_INSPECTION_REQUEST_CODE && resultCode == RESULT_OK){
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        }
        else if (requestCode == Constants.SEARCH_INSPECTION_REQUEST_CODE && resultCode == RESULT_OK){
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        }
        else if (requestCode == Constants.START_INSPECTION_REQUEST_CODE && resultCode == RESULT_OK) {
            calendarView.removeAllEvents();
            refreshScheduleEventsData();
        }

    }

    /**
     * Rebuild path shared by the sync receiver, MyReceiver, a successful accept and activity
     * results. It moves the calendar back to defaultTodayDate, or sets that field to now when it
     * is null. It then re-adds the dots and reloads the full list through
     * showCurrentDateInspectionSchedules1. Every caller clears the calendar just before calling,
     * because the dots are added without clearing. Exceptions are logged and swallowed.
     */
    private void refreshScheduleEventsData() {
        try {
            if (defaultTodayDate != null)
                calendarView.setCurrentDate(defaultTodayDate);
            else
                defaultTodayDate = Calendar.getInstance().getTime();

            getEventDates();

            showCurrentDateInspectionSchedules1(defaultTodayDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        // The local receivers are registered here and removed in onStop, so sync and data_receive
        // broadcasts are handled only while the screen is visible. broadCastReceiver is created in
        // initialization, which must have run before the first onStart.
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        myReceiver = new MyReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(myReceiver,
               new IntentFilter("data_receive"));
        LocalBroadcastManager.getInstance(context).registerReceiver(broadCastReceiver,
                new IntentFilter("sync_inspection_data"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closes the shared helper and unregisters the two global progress receivers from
        // onCreate. It then clears every entry of the SharedPreferences file named netValue.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        unregisterReceiver(getProgressReceiver);
        unregisterReceiver(dismissProgressReceiver);
        SharedPreferences preferenceManager;
        preferenceManager = getSharedPreferences("netValue", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferenceManager.edit();
        preferencesEditor.clear();
        preferencesEditor.apply();
        super.onDestroy();
    }

    /**
     * Each of these highlight methods gives one counter dark_gray_button_white_ripple and resets
     * the other five, so exactly one counter looks selected. textTotal only highlights, while the
     * others also load their filtered list.
     */
    public void textTotal() {
        linearTotal.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));

    }

    /**
     * Loads the status P rows for selectedDate; date only feeds the day label.
     */
    public void selectedPending(Date date) {
        linearPending.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));

        showCurrentDateStatusInspection(date,"P");

    }

    /**
     * Uses defaultTodayDate directly for the day label and loads status C rows through the same
     * status loader as Pending.
     */
    public void selectedCompleted() {
        linearDone.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));

        showCurrentDateStatusInspection(defaultTodayDate,"C");

    }

    /**
     * Accepted rows are filtered from the loaded day list in memory instead of by a status query,
     * unlike Pending, Done and Cancelled.
     */
    public void selectedAccepted() {
        linearAccept.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));

        showAcceptedInspection(defaultTodayDate,"A");

    }


    /**
     * Loads the full day and shows it at once, then filters to status A on a computation thread
     * and swaps the result into the shared list on the UI thread. For rows with statuses A, P, A,
     * the list briefly shows three rows and then two. The counters are not refreshed.
     */
    private void showAcceptedInspection(Date date,String statusA) {
        calendarEventsArraylist.clear();
        calendarEventsArraylist.addAll(databaseHelper.getSelectedEvents(selectedDate,userRole));
        if (eventsAdapter != null) {
            eventsAdapter.notifyDataSetChanged();
        }

        imgMap.setVisibility(View.VISIBLE);

        //show date day under calendar
        String tempDateDay = Utils.formatCalendarDate(date, "dd MMM");
        if (tempDateDay != null)
            tvCalendarDay.setText(tempDateDay);

        final ArrayList<TodayInspection> dayList = new ArrayList<>(calendarEventsArraylist);
        Runnable task = new Runnable() {
            public void run() {
                ArrayList<TodayInspection> arrayList = new ArrayList<>();
                for (int i = 0; i < dayList.size(); i++) {
                    TodayInspection inspectionData = dayList.get(i);
                    if (inspectionData.getSTATUS().equalsIgnoreCase("A"))
                        arrayList.add(inspectionData);

                }

                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // The swap happens on the main thread so the adapter never sees the shared
                        // list change from another thread.
                        calendarEventsArraylist.clear();
                        calendarEventsArraylist.addAll(arrayList);
                        if (calendarEventsArraylist.size() == 0) {
                            tvNoInspection.setVisibility(View.VISIBLE);
                            tvNoInspection.setText(String.format("No Inspection on %s", selectedDate));
                        } else {
                            tvNoInspection.setVisibility(View.GONE);
                        }
                        if (eventsAdapter != null) {
                            eventsAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        Schedulers.computation().scheduleDirect(task);

    }




    /**
     * Same two-step load as showAcceptedInspection, keeping only rows whose STATUS is R, compared
     * without case.
     */
    private void showRescheduleInspection(Date date,String statusR) {
        calendarEventsArraylist.clear();
        calendarEventsArraylist.addAll(databaseHelper.getSelectedEvents(selectedDate,userRole));
        if (eventsAdapter != null) {
            eventsAdapter.notifyDataSetChanged();
        }

        imgMap.setVisibility(View.VISIBLE);

        //show date day under calendar
        String tempDateDay = Utils.formatCalendarDate(date, "dd MMM");
        if (tempDateDay != null)
            tvCalendarDay.setText(tempDateDay);

        final ArrayList<TodayInspection> dayList = new ArrayList<>(calendarEventsArraylist);
        Runnable task = new Runnable() {
            public void run() {
                ArrayList<TodayInspection> arrayList = new ArrayList<>();
                for (int i = 0; i < dayList.size(); i++) {
                    TodayInspection inspectionData = dayList.get(i);
                    inspectionData.getSTATUS().equalsIgnoreCase("A");
                    if (inspectionData.getSTATUS().equalsIgnoreCase("R"))
                        arrayList.add(inspectionData);

                }

                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        calendarEventsArraylist.clear();
                        calendarEventsArraylist.addAll(arrayList);
                        if (calendarEventsArraylist.size() == 0) {
                            tvNoInspection.setVisibility(View.VISIBLE);
                            tvNoInspection.setText(String.format("No Inspection on %s", selectedDate));
                        } else {
                            tvNoInspection.setVisibility(View.GONE);
                        }
                        if (eventsAdapter != null) {
                            eventsAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        Schedulers.computation().scheduleDirect(task);



    }

    /**
     * Also used by the OPEN RIR notification path, where date is the parsed notification day.
     */
    public void selectedRescheduled(Date date) {
        linearReschedule.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_gray_button_white_ripple));
        linearCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));

        showRescheduleInspection(date,"R");

    }



    /**
     * Also used by the OPEN AIR notification path. Status N makes showCurrentDateStatusInspection
     * append the cancelled/abort query as well.
     */
    public void selectedCanceled(Date date) {
        linearCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_gray_button_white_ripple));
        linearTotal.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearReschedule.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearAccept.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearPending.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));
        linearDone.setBackground(ContextCompat.getDrawable(context, R.drawable.colorprimarydark_gray_button_white_ripple));

        showCurrentDateStatusInspection(date,"N");

    }



    /**
     * Handles data_receive local broadcasts. When Utils reports a network, it clears the dots and
     * rebuilds; otherwise it only shows a toast and the screen keeps its data. The work is posted
     * to the main looper because it touches views.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(Utils.isNetworkAvailable(getApplicationContext())){
                                calendarView.removeAllEvents();
                                refreshScheduleEventsData();
                            }
                            else{
                                Utils.showToast(getApplicationContext(),"No Internet/Low Internet Connection. Please try after some time");

                            }
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Waits 2000 ms before cancelling. The no-argument Handler binds to the thread running
     * onReceive, which is the main thread for a receiver registered without a handler.
     */
    public class DismissProgressbarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Runnable runnable = new Runnable() {
                public void run() {
                    // This cancels whichever dialog progressDialog refers to when the delay ends.
                    // Each showProgressbar broadcast replaces that reference, so only the latest
                    // dialog is reached.
                    if (progressDialog != null)
                        progressDialog.cancel();
                }

            };
            new Handler().postDelayed(runnable, 2000);
        }
    }

    /**
     * Each showProgressbar broadcast builds a new dialog on the UI thread and stores it in
     * progressDialog.
     */
    public class ShowProgressbarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ScheduleQualityActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog = new ProgressDialog(ScheduleQualityActivity.this);
                            progressDialog.setMessage("Loading..");
                            progressDialog.show();

                        }
                    });
                }
            }).start();


        }
    }

}
