/*
 * Shows a month calendar of warehouse slot bookings, with a list of the selected day's lots,
 * status-count buttons that filter that list, a text search, and row actions that open other
 * screens or post a status change. getDetailData fetches every lot between fromDate and toDate,
 * marks one calendar event per lot, and then calls dataAsPerDate. That method picks the rows whose
 * slot day equals selectedDate, recounts statuses and capacities, and fills the list through
 * setAdapter. Day clicks re-filter the month already held in getDetailList, while month scrolls,
 * swipe-refresh, onResume and a successful approve fetch again. The status buttons filter
 * listAsPerDate and search works on currentShowingList, so both have data only after dataAsPerDate
 * has run; row actions come back from the adapter through methodCalling.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter.SlottingListCalendarViewAdapter;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.Lotmodel;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.ReportModel;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the listener for status-button clicks, adapter row callbacks, search-box edits, calendar
 * day and month changes, and swipe-to-refresh; each is wired to this instance in onCreate or
 * setAdapter.
 */
public class SlottingListCalendarView extends AppCompatActivity implements View.OnClickListener, SlottingListCalendarViewAdapter.CallBack, TextWatcher, CompactCalendarView.CompactCalendarViewListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private CompactCalendarView calendarView;
    private SimpleDateFormat dateFormatForMonth;
    private TextView tv_no_inspection;
    private EditText etSearch;
    String userRole;
    /**
     * Day shown in the list, kept as dd/MM/yyyy text; dataAsPerDate parses it back with that same
     * pattern, so writers and the reader must keep the format in step.
     */
    private String selectedDate;
    /**
     * Date the calendar was last moved to or clicked; it starts as the current moment and feeds
     * the action-bar title.
     */
    public Date defaultTodayDate;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipLayout;
    /**
     * fromDate and toDate hold the range last passed to getDetailData, which onResume, onRefresh
     * and a successful approve reuse to reload the same month.
     */
    private String fromDate;
    private String toDate;
    String filterButtonClick = "T";
    /**
     * Every lot returned for the current range; it is replaced as a whole on each successful fetch
     * and scanned by dataAsPerDate to pick out one day.
     */
    ArrayList<Lotmodel> getDetailList;
    /**
     * Holds the rows of the selected day. The status buttons filter this list, not the month list,
     * so it is empty until dataAsPerDate has run once.
     */
    List<Lotmodel> listAsPerDate = new ArrayList<>();


    //flag status wise count
    TextView txtTotalCapacity, txtBookedCapacity;
    TextView txtTotal, txtPending, txtDone, txtAccept, txtReject, txtCancel;


    /**
     * Last response from loadDetailsPart; only its first element reaches the popup.
     */
    ArrayList<ReportModel> list = new ArrayList<>();
    /**
     * Per-status tallies rebuilt from zero on each dataAsPerDate call; countTotal is set from the
     * day list size rather than summed from the other tallies.
     */
    int countTotal = 0, countPending = 0, countDone = 0, countAccept = 0, countReject = 0, countCancel = 0;

    /**
     * List the search box filters. dataAsPerDate sets it to the day list, and status filtering
     * does not change it, so a search covers the whole day even while a status button is selected.
     */
    private ArrayList<Lotmodel> currentShowingList;
    private ArrayList<SlottedList.ListItem> listItemArrayList;
    private String[] vehicleTypes = new String[]{"Vendor 1", "Vendor 2", "Vendor 3", "Vendor 4"};
    String TAG = getClass().getName();

    /**
     * Wires the views, then requests the current month. selectedDate starts at today and
     * fromDate/toDate at the month bounds Utils returns, so the first response shows today's lots.
     * Listeners are attached after the request is queued; Retrofit delivers the response on the
     * main thread after onCreate returns, so they are set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slotting_list_calendar_view);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        progressDialog = new ProgressDialog(this);
        listItemArrayList = new ArrayList<>();
        userRole = SharedPreference.getStringPreference(SlottingListCalendarView.this, "user_role");
        getDetailList = new ArrayList<>();
        // setStatusBarColor exists only from API 21, hence the version check; the window flags set
        // above are what let the color take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtTotalCapacity = findViewById(R.id.txtTotalCapacity);
        txtBookedCapacity = findViewById(R.id.txtBookedCapacity);

        txtTotal = findViewById(R.id.txtTotal);
        txtPending = findViewById(R.id.txtPending);
        txtDone = findViewById(R.id.txtDone);
        txtAccept = findViewById(R.id.txtAccept);
        txtReject = findViewById(R.id.txtReject);
        txtCancel = findViewById(R.id.txtCancel);


        tv_no_inspection = findViewById(R.id.tv_no_inspection);
        etSearch = findViewById(R.id.et_search_box);
        swipLayout = findViewById(R.id.swipe_layout);


        swipLayout.setOnRefreshListener(this);

        // initialize compact calendar view
        calendarView = findViewById(R.id.compact_calendar_view);
        calendarView.setUseThreeLetterAbbreviation(false);
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        // Action-bar title pattern: abbreviated month, a dash, then the four-digit year;
        // onMonthScroll reuses it.
        dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
        SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        defaultTodayDate = Calendar.getInstance().getTime();
        getSupportActionBar().setTitle(dateFormatForMonth.format(defaultTodayDate));
        selectedDate = Utils.formatCalendarDate(defaultTodayDate, "dd/MM/yyyy");

        //setting first date and last date of  month to from date and to date.
        String firstOfMonth = Utils.getFirstOfMonthForSlotingList(SlottingListCalendarView.this, defaultTodayDate);
        String lastDayOfMonth = Utils.getLastDayOfMonthForSlotingList(SlottingListCalendarView.this, defaultTodayDate);
        fromDate = firstOfMonth;
        toDate = lastDayOfMonth;
        getDetailData(firstOfMonth, lastDayOfMonth);

        etSearch.addTextChangedListener(this);
        calendarView.setListener(this);
        txtTotal.setOnClickListener(this);
        txtPending.setOnClickListener(this);
        txtDone.setOnClickListener(this);
        txtAccept.setOnClickListener(this);
        txtReject.setOnClickListener(this);
        txtCancel.setOnClickListener(this);

    }

    /**
     * Rebuilds the day view from getDetailList. It keeps rows whose SLOT_DATE, parsed as
     * dd-MMM-yyyy, equals selectedDate parsed as dd/MM/yyyy, tallies their statuses and
     * capacities, resets the buttons to Total and shows the rows. Both parses give midnight in the
     * default time zone, so equality is a same-day test. Example: three rows on the day with
     * TOTAL_CAPACITY 10, 20 and 5 and BOOKED_QTY 4, 0 and 5 show capacity 35 and booked 9.
     */
    public void dataAsPerDate(String date) {


        // Counts are reset before the loop because countAllTypeStatus only increments them;
        // without this, tallies would pile up across day clicks.
        countTotal = 0;
        countPending = 0;
        countDone = 0;
        countAccept = 0;
        countReject = 0;
        countCancel = 0;

        ArrayList<Lotmodel> dateArray = new ArrayList<>();
        SimpleDateFormat sdfMatching = new SimpleDateFormat("dd/MM/yyyy");
        Date newDate = null;
        try {
            newDate = sdfMatching.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int slotCapacity = 0;
        int bookedCapacity = 0;

        for (Lotmodel model : getDetailList) {


            // The month name in SLOT_DATE is read with the default locale. A row whose text
            // doesn't parse leaves sysDate null, so it never equals the selected day and is left
            // out.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            Date sysDate = null;
            try {
                sysDate = sdf.parse(model.getSLOT_DATE());
            } catch (ParseException e) {
                Log.e("dataAsPerDate: ", e.toString());
            }
            if (newDate != null) {
                if (newDate.equals(sysDate)) {
                    dateArray.add(model);
                    countAllTypeStatus(model.getCURRENT_STATUS());
                    // TOTAL_CAPACITY arrives as text and is parsed here, while BOOKED_QTY is
                    // already an int; non-numeric capacity text throws NumberFormatException out
                    // of this method.
                    slotCapacity = slotCapacity + Integer.parseInt(model.getTOTAL_CAPACITY());
                    bookedCapacity = bookedCapacity + model.getBOOKED_QTY();
                }
            } else {
                newDate = Calendar.getInstance().getTime();
            }

        }

        //set color priamry dark
        setAllCountToWhite();
        // After every button is cleared, Total is marked selected, matching the unfiltered day
        // list shown below.
        txtTotal.setBackgroundResource(R.drawable.dark_gray_button_white_ripple);

        // Stored for the status buttons, which filter this day list rather than the month list.
        listAsPerDate = dateArray;
        // Total is the size of the day list, so it also counts rows whose status matches none of
        // the other buttons.
        countTotal = dateArray.size();

        currentShowingList = dateArray;
        setAdapter(dateArray);
        this.txtTotalCapacity.setText(slotCapacity + "");
        this.txtBookedCapacity.setText(bookedCapacity + "");

        /*Set all Count */
        txtTotal.setText(getString(R.string.total) + " " + countTotal);
        txtPending.setText(getString(R.string.pending) + " " + countPending);
        txtDone.setText(getString(R.string.done) + " " + countDone);
        txtAccept.setText(getString(R.string.accept) + " " + countAccept);
        txtReject.setText(getString(R.string.reject) + " " + countReject);
        txtCancel.setText(getString(R.string.cancel) + " " + countCancel);

        // The empty-state text depends only on the day list; status filters and search results do
        // not toggle it.
        if (dateArray.size() > 0) {
            tv_no_inspection.setVisibility(View.GONE);
        } else {
            tv_no_inspection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one to the tally for a status code after trimming it, with case-sensitive matching. P
     * and REV count as pending; COMP, RTV, SNA and GPC count as done; REJ, CAN and A each have
     * their own tally. Any other code adds to none of them but still counts in countTotal.
     * Example: statuses P, REV, GPC and X give pending 2, done 1, the rest 0, and total 4.
     */
    public void countAllTypeStatus(String statusFlag) {
        Log.e(TAG, "filterData: " + statusFlag.trim());
        switch (statusFlag.trim()) {
            case "P":
            case "REV":
                Log.e(TAG, "countAllTypeStatus: status p is called");
                countPending++;
                break;
            case "REJ":
                countReject++;
                break;
            case "CAN":
                countCancel++;
                break;
            case "COMP":
            case "RTV":
            case "SNA":
            case "GPC":
                countDone++;
                break;
            case "A":
                countAccept++;
                break;
        }
        Log.e(TAG, "countAllTypeStatus: " + countDone + " " + countPending + " " + countAccept + " " + countReject + " " + countCancel);
    }


    /**
     * Shows the part of arraySelectedDate that matches a button's status group, comparing codes
     * without regard to case. T shows the list as is. COMP matches COMP, RTV, SNA and GPC, the
     * same group counted as done; P or REV matches both P and REV; A, CAN and REJ match only that
     * code. Any other flag falls through to a direct comparison with the flag itself, so X keeps
     * rows whose status is x or X.
     */
    public void filterData(List<Lotmodel> arraySelectedDate, String statusFlag) {

        ArrayList<Lotmodel> filterData = new ArrayList<>();

        // "P" and "REV" are both shown under the pending filter
        String filterFlag;
        switch (statusFlag) {
            case "A":
            case "T":
            case "CAN":
            case "REJ":
            case "COMP":
                filterFlag = statusFlag;
                break;
            case "P":
            case "REV":
                filterFlag = "PR";
                break;
            default:
                filterFlag = "";
                break;
        }


        // Total skips the loop and hands the day list straight to the adapter.
        if (filterFlag.equalsIgnoreCase("T")) {
            setAdapter(arraySelectedDate);
        } else {
            for (int i = 0; i < arraySelectedDate.size(); i++) {
                Lotmodel lotmodel = arraySelectedDate.get(i);
                if (filterFlag.equalsIgnoreCase("COMP")) {
                    if (lotmodel.getCURRENT_STATUS().equalsIgnoreCase("RTV") || lotmodel.getCURRENT_STATUS().equalsIgnoreCase("SNA") || lotmodel.getCURRENT_STATUS().equalsIgnoreCase("GPC") || lotmodel.getCURRENT_STATUS().equalsIgnoreCase("COMP")) {
                        filterData.add(arraySelectedDate.get(i));
                    }
                } else if (filterFlag.equalsIgnoreCase("PR")) {
                    if (lotmodel.getCURRENT_STATUS().equalsIgnoreCase("P") || lotmodel.getCURRENT_STATUS().equalsIgnoreCase("REV")) {
                        filterData.add(arraySelectedDate.get(i));
                    }
                } else {
                    if (lotmodel.getCURRENT_STATUS().equalsIgnoreCase(statusFlag)) {
                        filterData.add(arraySelectedDate.get(i));
                    }
                }
            }
            // The adapter is replaced even when nothing matches, which leaves the list empty;
            // currentShowingList and the counts stay as they were.
            setAdapter(filterData);
        }


    }


    /**
     * Builds a new adapter over the given list on each call and attaches this activity as its
     * callback, so row actions reach methodCalling. The RecyclerView is looked up, and its layout
     * manager and animator are set again, on every call.
     */
    public void setAdapter(List<Lotmodel> datasAtSpecificDate) {
        SlottingListCalendarViewAdapter adapter = new SlottingListCalendarViewAdapter(SlottingListCalendarView.this, datasAtSpecificDate);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(SlottingListCalendarView.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.callback = this;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /*Below method to add event on the base of dates and also best for
     * event filter according to event type*/
    public void addDayEvents(Lotmodel lotmodel) {
        // Marks the calendar day of one lot. SLOT_DATE is parsed as dd-MMM-yyyy into midnight of
        // that day; a null SLOT_DATE leaves inTime at the current moment, so the mark lands on
        // today. A parse failure is logged and adds no event, and the broad catch keeps one bad
        // row from stopping the loop in getDetailData.
        SimpleDateFormat dataFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date inTime = new Date();
        try {
            Log.e(TAG, "addDayEvents: 1");
            if (lotmodel.getSLOT_DATE() != null) {
                Log.e(TAG, "addDayEvents: 2");

                inTime = dataFormat.parse(lotmodel.getSLOT_DATE());
            }
            // Only SLOTING_TYPE yields events from setEvents; any other name returns null and
            // nothing is added.
            String eventFilterName = "SLOTING_TYPE";
            List<Event> eventListFirst = setEvents(inTime.getTime(), eventFilterName);
            if (eventListFirst != null) {
                Log.e(TAG, "addDayEvents: 3");
                calendarView.addEvents(eventListFirst);
            }
        } catch (ParseException e) {
            Log.e(TAG, "addDayEvents: " + e);
        } catch (Exception e) {
            Log.e(TAG, "addDayEvents: " + e);
        }
    }

    /**
     * Returns a fixed-size one-element list holding a single colored event at the given time, or
     * null when the filter name is not SLOTING_TYPE. The event's text embeds the date's default
     * toString form.
     */
    private List<Event> setEvents(long timeInMillis, String eventFilterName) {
        List<Event> eventList = null;
        if (eventFilterName.equalsIgnoreCase("SLOTING_TYPE")) {
            eventList = Arrays.asList(
                    new Event(ContextCompat.getColor(this, R.color.requestedInspectionColor), timeInMillis, "Inspection at" + new Date(timeInMillis)));
        }
        return eventList;
    }

    /**
     * Loads every lot between startDate and endDate for the stored user, then redraws the calendar
     * and the day list. The range is saved first, so a later onResume or refresh repeats it even
     * if this request fails. A new OkHttp client with 60-second connect and read timeouts, and a
     * new Retrofit instance, are built per call. The base URL is the stored
     * ImageUploadWebApiBaseUrl value followed by WarehouseMaster/.
     */
    public void getDetailData(String startDate, String endDate) {
        Log.e("getDetailData: ", startDate + "  " + endDate);
        fromDate = startDate;
        toDate = endDate;
        if (progressDialog != null) progressDialog.show();
        String userId = SharedPreference.getStringPreference(SlottingListCalendarView.this, "UserId");
        String BASE_URL = SharedPreference.getStringPreference(SlottingListCalendarView.this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
        OkHttpClient okClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).
                readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
        final MyServices myServices = retrofit.create(MyServices.class);
        Call<ArrayList<Lotmodel>> call = myServices.getLotData(userId, startDate, endDate);
        call.enqueue(new Callback<ArrayList<Lotmodel>>() {
            @Override
            public void onResponse(Call<ArrayList<Lotmodel>> call, Response<ArrayList<Lotmodel>> response) {
                progressDialog.dismiss();
                swipLayout.setRefreshing(false);
                // On an unsuccessful HTTP status only the progress indicators are cleared; the
                // previous list and calendar marks stay.
                if (response.isSuccessful()) {
                    getDetailList = response.body();
                    Log.e(TAG, "onResponse: " + response.body());
                    // Old marks are cleared before new ones are added, so repeated fetches of one
                    // month don't stack duplicate events, and a month change drops the previous
                    // month's marks.
                    calendarView.removeAllEvents();
                    for (int i = 0; i < getDetailList.size(); i++) {
                        addDayEvents(getDetailList.get(i));
                    }
                    // Each reload resets the view to the Total filter and redraws selectedDate's
                    // rows. Any text still in the search box stays there but is no longer applied
                    // to the list.
                    filterButtonClick = "T";
                    dataAsPerDate(selectedDate);
                    swipLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Lotmodel>> call, Throwable t) {
                if (progressDialog.isShowing() && progressDialog != null)
                    progressDialog.dismiss();
                swipLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Inflates the add menu and hides the item with id add for roles SM, WQA, WE, WM, QFE and QM,
     * compared without regard to case; any other role keeps it visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_add, menu);

        String role = SharedPreference.getStringPreference(this, "user_role");
        boolean hideMenuItem = false;
        if (role.equalsIgnoreCase("SM") || role.equalsIgnoreCase("WQA") || role.equalsIgnoreCase("WE") || role.equalsIgnoreCase("WM") || role.equalsIgnoreCase("QFE") || role.equalsIgnoreCase("QM")) {
            hideMenuItem = true;
        }

        for (int i = 0; i < menu.size(); i++) {
            if (hideMenuItem) {
                if (menu.getItem(i).getItemId() == R.id.add) {
                    menu.getItem(i).setVisible(false);
                }
            }
        }

        return true;
    }

    /**
     * The Up arrow behaves like Back; add opens SlotInformationList, and onResume reloads this
     * month when the user comes back.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.add) {
            startActivity(new Intent(SlottingListCalendarView.this, SlotInformationList.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Reloads the saved range each time the screen returns to the front. This is how status
     * changes made in the screens that methodCalling and deletedata open show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetailData(fromDate, toDate);
    }


    /**
     * Handles a row action from the adapter by its action string, compared without regard to case.
     * Cancel and reject open CancelOrReject through deletedata. Approve posts status P when the
     * user role is SM and A otherwise. Details fetches the order's action record and shows it in a
     * popup. Every other action opens ReportShow with the order id, switched to BookSlotPage for
     * View, RTV, SNA, GPC and revise.
     */
    @Override
    public void methodCalling(Lotmodel getDetail, String statusActivity) {
        if (statusActivity.equalsIgnoreCase("cancel")) {
            deletedata(getDetail, statusActivity);
        } else if (statusActivity.equalsIgnoreCase("reject")) {
            deletedata(getDetail, statusActivity);
        } else if (statusActivity.equalsIgnoreCase("approve")) {
            if (userRole.equalsIgnoreCase("SM")) {
                submitDetai1(getDetail, "P");
            } else {
                submitDetai1(getDetail, "A");
            }
        } else if (statusActivity.equalsIgnoreCase("details")) {
            loadDetailsPart(getDetail.getORDER_ID());
        } else {
            // Both sides of this submitDone check build the same intents with the same extras, so
            // an edit to one branch has to be repeated in the other.
            String isDone = SharedPreference.getStringPreference(SlottingListCalendarView.this, "submitDone");
            if (isDone.equalsIgnoreCase("false")) {
                Intent intent = new Intent(SlottingListCalendarView.this, ReportShow.class);
                intent.putExtra("order_id", getDetail.getORDER_ID());
                // View and the three done-group codes open BookSlotPage with typeofcaller
                // ViewOnly. The current status is also written to the currentStatus preference, as
                // well as being passed as an extra.
                if (statusActivity.equalsIgnoreCase("View") || statusActivity.equalsIgnoreCase("RTV") || statusActivity.equalsIgnoreCase("SNA") || statusActivity.equalsIgnoreCase("GPC")) {
                    intent = new Intent(SlottingListCalendarView.this, BookSlotPage.class);
                    intent.putExtra("title", statusActivity);
                    intent.putExtra("order_id", getDetail.getORDER_ID());
                    SharedPreference.setStringPreference(SlottingListCalendarView.this,"currentStatus",getDetail.getCURRENT_STATUS());
                    intent.putExtra("currentStatus", getDetail.getCURRENT_STATUS());
                    intent.putExtra("WAREHOUSE_CAPACITY_ID", getDetail.getWAREHOUSE_CAPACITY_ID());
                    intent.putExtra("lotId", getDetail.getLOT_ID());
                    intent.putExtra("LOT_DATE", getDetail.getLOT_DATE());
                    intent.putExtra("typeofcaller", "ViewOnly");
                }
                // Revise passes the slot fields BookSlotPage is given for rebooking: the capacity
                // id twice, as WAREHOUSE_CAPACITY_ID and slotId, plus slot time, available
                // quantity, slot date and factory, with typeofcaller Other.
                if (statusActivity.equalsIgnoreCase("revise")) {
                    intent = new Intent(SlottingListCalendarView.this, BookSlotPage.class);
                    intent.putExtra("WAREHOUSE_CAPACITY_ID", getDetail.getWAREHOUSE_CAPACITY_ID());
                    intent.putExtra("time_slot", getDetail.getSLOT_TIME());
                    intent.putExtra("slotId", getDetail.getWAREHOUSE_CAPACITY_ID());
                    intent.putExtra("availableQty", getDetail.getAVAILABLE_QTY());
                    intent.putExtra("slot_date", getDetail.getSLOT_DATE());
                    intent.putExtra("factory_id", getDetail.getFACTORY_ID());
                    intent.putExtra("title", "Revise");
                    intent.putExtra("lotId", getDetail.getLOT_ID());
                    intent.putExtra("currentStatus", getDetail.getCURRENT_STATUS());
                    intent.putExtra("log_status", "Revise");
                    intent.putExtra("LOT_DATE", getDetail.getLOT_DATE());
                    intent.putExtra("typeofcaller", "Other");
                }
                // History keeps the ReportShow intent and only adds a title; an action that
                // matches none of these opens ReportShow with just the order id.
                if (statusActivity.equalsIgnoreCase("history")) {
                    intent.putExtra("title", "History");
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(SlottingListCalendarView.this, ReportShow.class);
                intent.putExtra("order_id", getDetail.getORDER_ID());
                if (statusActivity.equalsIgnoreCase("View") || statusActivity.equalsIgnoreCase("RTV") || statusActivity.equalsIgnoreCase("SNA") || statusActivity.equalsIgnoreCase("GPC")) {
                    intent = new Intent(SlottingListCalendarView.this, BookSlotPage.class);
                    intent.putExtra("title", statusActivity);
                    SharedPreference.setStringPreference(SlottingListCalendarView.this,"currentStatus",getDetail.getCURRENT_STATUS());
                    intent.putExtra("currentStatus", getDetail.getCURRENT_STATUS());
                    intent.putExtra("order_id", getDetail.getORDER_ID());
                    intent.putExtra("WAREHOUSE_CAPACITY_ID", getDetail.getWAREHOUSE_CAPACITY_ID());
                    intent.putExtra("lotId", getDetail.getLOT_ID());
                    intent.putExtra("LOT_DATE", getDetail.getLOT_DATE());
                    intent.putExtra("typeofcaller", "ViewOnly");
                }
                if (statusActivity.equalsIgnoreCase("revise")) {
                    intent = new Intent(SlottingListCalendarView.this, BookSlotPage.class);
                    intent.putExtra("WAREHOUSE_CAPACITY_ID", getDetail.getWAREHOUSE_CAPACITY_ID());
                    intent.putExtra("time_slot", getDetail.getSLOT_TIME());
                    intent.putExtra("slotId", getDetail.getWAREHOUSE_CAPACITY_ID());
                    intent.putExtra("availableQty", getDetail.getAVAILABLE_QTY());
                    intent.putExtra("slot_date", getDetail.getSLOT_DATE());
                    intent.putExtra("factory_id", getDetail.getFACTORY_ID());
                    intent.putExtra("title", "Revise");
                    intent.putExtra("lotId", getDetail.getLOT_ID());
                    intent.putExtra("currentStatus", getDetail.getCURRENT_STATUS());
                    intent.putExtra("log_status", "Revise");
                    intent.putExtra("LOT_DATE", getDetail.getLOT_DATE());
                    intent.putExtra("typeofcaller", "Other");
                }
                if (statusActivity.equalsIgnoreCase("history")) {
                    intent.putExtra("title", "History");
                }
                startActivity(intent);
            }
        }
    }


    /**
     * Fetches the detail rows for one order, using 100-second timeouts, and opens detailPopup on
     * the first row. An empty body shows a toast, while a failed HTTP status or a network error
     * only clears the progress dialog.
     */
    public void loadDetailsPart(String orderid) {
        if (progressDialog != null)
            progressDialog.show();
        final String userId = SharedPreference.getStringPreference(SlottingListCalendarView.this, "UserId");
        String BASE_URL = SharedPreference.getStringPreference(SlottingListCalendarView.this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
        OkHttpClient okClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).
                readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
        final MyServices myServices = retrofit.create(MyServices.class);
        String logstatus = getIntent().getStringExtra("title");
        Log.e(TAG, "getDetailData: " + userId + " " + orderid);
        Call<ArrayList<ReportModel>> call = myServices.detailData(userId, orderid);
        Log.e(TAG, "getDetailData: " + userId + " " + orderid);
        call.enqueue(new Callback<ArrayList<ReportModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ReportModel>> call, Response<ArrayList<ReportModel>> response) {
                progressDialog.dismiss();
                Log.e(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    list = response.body();
                    if (list.size() > 0) {
                        detailPopup(list.get(0));
                    } else {
                        Toast.makeText(SlottingListCalendarView.this, "No Details Found", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ReportModel>> call, Throwable t) {
                if (progressDialog.isShowing() && progressDialog != null)
                    progressDialog.dismiss();
                Log.e(TAG, "onFailure: " + t);
            }
        });

    }


    /**
     * Shows who acted on a cancelled or rejected lot, when, and why, in a dialog. For CAN the
     * third row is the reason. For REJ that row is relabelled as the tentative suggested date, and
     * it is hidden when SUG_DATE_TIME is empty. Any other LOT_STATUS leaves the labels and values
     * as the layout inflates them.
     */
    public void detailPopup(ReportModel getDetail) {
        String role = SharedPreference.getStringPreference(SlottingListCalendarView.this, "user_role");
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams")
        View customLayout = LayoutInflater.from(this).inflate(R.layout.abort_information, null, false);
        alertDialog.setView(customLayout);
        Button btnok = customLayout.findViewById(R.id.button_ok);
        TextView name = customLayout.findViewById(R.id.tv_reassign_by);
        TextView tv_date = customLayout.findViewById(R.id.tv_date);
        TextView reason = customLayout.findViewById(R.id.tv_reason);
        TextView text_comment = customLayout.findViewById(R.id.tv_comment);
        TextView by = customLayout.findViewById(R.id.textView5);
        TextView date = customLayout.findViewById(R.id.textView9);
        TextView reason_x = customLayout.findViewById(R.id.textView11);
        TextView comment_x = customLayout.findViewById(R.id.textView13);

        if (getDetail.getLOT_STATUS().equalsIgnoreCase("CAN")) {
            by.setText(R.string.cancelled_by);
            date.setText(R.string.actiondate);
            reason_x.setText(R.string.reason);
            comment_x.setText(R.string.comment);
            name.setText(getDetail.getACTION_BY());
            tv_date.setText(getDetail.getACTION_DATE());
            reason.setText(getDetail.getREASON());
            text_comment.setText(getDetail.getCOMMENTS());
        } else if (getDetail.getLOT_STATUS().equalsIgnoreCase("REJ")) {
            by.setText(R.string.rejected_by);
            date.setText(R.string.actiondate);
            reason_x.setText(R.string.tentative);
            comment_x.setText(R.string.comment);
            name.setText(getDetail.getACTION_BY());
            tv_date.setText(getDetail.getACTION_DATE());
            reason.setText(getDetail.getSUG_DATE_TIME());
            text_comment.setText(getDetail.getCOMMENTS());
            if (getDetail.getSUG_DATE_TIME().equalsIgnoreCase("")) {
                reason_x.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
            }
        }
        btnok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Posts one status change for a lot and reloads the month on success. The body has a dt array
     * holding a single object with LOT_ID and STATUS set and REASON_ID, COMMENTS and SUG_DATE_TIME
     * empty. It goes through myServices.deleteLotData along with the user id.
     */
    public void submitDetai1(Lotmodel getDetail, String status) {
        Log.e(TAG, "submitDetai1: " + getDetail);
        ProgressDialog pd = DialogUtils.getProgressDialog(SlottingListCalendarView.this, getString(R.string.please_wait));
        try {
            String lotId = getDetail.getLOT_ID();
            if (pd != null) pd.show();
            String BASE_URL = SharedPreference.getStringPreference(SlottingListCalendarView.this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
            OkHttpClient okClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).
                    readTimeout(100, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
            final String userId = SharedPreference.getStringPreference(SlottingListCalendarView.this, "UserId");
            final MyServices myServices = retrofit.create(MyServices.class);
            JSONObject job = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject slot = new JSONObject();
            slot.put("REASON_ID", "");
            slot.put("COMMENTS", "");
            slot.put("LOT_ID", lotId);
            slot.put("STATUS", status);
            slot.put("SUG_DATE_TIME", "");
            jsonArray.put(slot);
            job.put("dt", jsonArray);
            Log.e("data_string", job.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), job.toString());
            Call<String> call = myServices.deleteLotData(userId, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The reply is a JSON string whose Status field must equal Success, ignoring
                    // case. A non-2xx reply only closes the dialog, with no toast; a body that
                    // isn't JSON, or lacks Status, shows Submission Failed.
                    pd.dismiss();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body());
                            String status = jsonObject.getString("Status");
                            Log.e(TAG, "onResponse: " + jsonObject);
                            if (status.equalsIgnoreCase("Success")) {
                                Toast.makeText(SlottingListCalendarView.this, "Submit successfully", Toast.LENGTH_LONG).show();
                                // The reload uses the stored range, so the lot's new status and
                                // the recounted tallies appear.
                                getDetailData(fromDate, toDate);

                            } else {
                                Toast.makeText(SlottingListCalendarView.this, "Submission Failed", Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "onResponse: " + e.toString());
                            Toast.makeText(SlottingListCalendarView.this, "Submission Failed", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        } catch (JSONException e) {
            pd.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Opens CancelOrReject with a title, a status code and the lot id. A cancel by an SM user
     * becomes a reject with status REJ, any other cancel becomes CAN, and reject is always REJ.
     */
    public void deletedata(Lotmodel getDetail, String statusActivity) {

        Intent cancelAndReject = new Intent(SlottingListCalendarView.this, CancelOrReject.class);
        if (statusActivity.equalsIgnoreCase("cancel")) {
            if (userRole.equalsIgnoreCase("SM")) {
                cancelAndReject.putExtra("title", "Reject");
                cancelAndReject.putExtra("status", "REJ");
            } else {
                cancelAndReject.putExtra("title", "Cancel");
                cancelAndReject.putExtra("status", "CAN");
            }
        } else {
            cancelAndReject.putExtra("title", "Reject");
            cancelAndReject.putExtra("status", "REJ");
        }
        cancelAndReject.putExtra("lotId", getDetail.getLOT_ID());
        startActivity(cancelAndReject);
    }

    /**
     * Filters currentShowingList by a case-insensitive substring match on FG code, style number,
     * vendor name, slot time or warehouse name; one matching field is enough. Example: typing ab
     * keeps a row whose vendor name contains AB even if no other field matches. With no day list
     * to search, a toast appears and the shown list stays as it is.
     */
    public void searchText(String searchedString) {
        ArrayList<Lotmodel> searchedText = new ArrayList<>();
        if (currentShowingList != null && currentShowingList.size() > 0) {
            for (int i = 0; i < currentShowingList.size(); i++) {
                if (currentShowingList.get(i).getFG_CODE().toLowerCase().contains(searchedString.toLowerCase())
                        || currentShowingList.get(i).getSTYLE_NO().toLowerCase().contains(searchedString.toLowerCase())
                        || currentShowingList.get(i).getVENDOR_NAME().toLowerCase().contains(searchedString.toLowerCase())
                        || currentShowingList.get(i).getSLOT_TIME().toLowerCase().contains(searchedString.toLowerCase())
                        || currentShowingList.get(i).getWAREHOUSE_NAME().toLowerCase().contains(searchedString.toLowerCase())) {
                    searchedText.add(currentShowingList.get(i));
                }
            }
            setAdapter(searchedText);
        } else {
            Toast.makeText(this, "Nothing To Search", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every keystroke. Text that is non-blank after trimming is searched; clearing the box
     * calls dataAsPerDate, which restores the full day list and resets the buttons to Total.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String searchedString = s.toString().trim();
        if (!TextUtils.isEmpty(searchedString)) {
            searchText(searchedString);
        } else {
            dataAsPerDate(selectedDate);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Switches the list to the clicked day using the lots already loaded for the month, with no
     * network call. The worker thread only posts back to the UI thread, so the view updates run on
     * the main thread.
     */
    @Override
    public void onDayClick(Date dateClicked) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultTodayDate = dateClicked;
                        selectedDate = Utils.formatCalendarDate(dateClicked, "dd/MM/yyyy");
                        Log.e("run: ", selectedDate);
                        dataAsPerDate(selectedDate);
                    }
                });
            }
        }).start();

    }

    /**
     * Moves to a new month: retitles the bar, selects the month's first day and requests that
     * month's range. dataAsPerDate runs here against the list still loaded for the previous range,
     * then runs again when the new month's response arrives.
     */
    @Override
    public void onMonthScroll(Date firstDayOfNewMonth) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultTodayDate = firstDayOfNewMonth;
                        getSupportActionBar().setTitle(dateFormatForMonth.format(defaultTodayDate));
                        selectedDate = Utils.formatCalendarDate(firstDayOfNewMonth, "dd/MM/yyyy");
                        dataAsPerDate(selectedDate);
                        String firstOfMonth = Utils.getFirstOfMonthForSlotingList(SlottingListCalendarView.this, firstDayOfNewMonth);
                        String lastDayOfMonth = Utils.getLastDayOfMonthForSlotingList(SlottingListCalendarView.this, firstDayOfNewMonth);
                        getDetailData(firstOfMonth, lastDayOfMonth);
                        Utils.setToDateFromDate(SlottingListCalendarView.this, firstDayOfNewMonth, false);
                    }
                });
            }
        }).start();

    }


    /**
     * Swipe-to-refresh repeats the saved range; both callbacks in getDetailData stop the spinner.
     */
    @Override
    public void onRefresh() {
        getDetailData(fromDate, toDate);
    }


    /**
     * Gives all six status buttons the unselected background; callers then apply the selected
     * background to one of them.
     */
    public void setAllCountToWhite() {
        txtTotal.setBackgroundResource(R.drawable.colorprimarydark_gray_button_white_ripple);
        txtPending.setBackgroundResource(R.drawable.colorprimarydark_gray_button_white_ripple);
        txtDone.setBackgroundResource(R.drawable.colorprimarydark_gray_button_white_ripple);
        txtAccept.setBackgroundResource(R.drawable.colorprimarydark_gray_button_white_ripple);
        txtReject.setBackgroundResource(R.drawable.colorprimarydark_gray_button_white_ripple);
        txtCancel.setBackgroundResource(R.drawable.colorprimarydark_gray_button_white_ripple);
    }

    /**
     * Highlights the pressed status button and filters the day list by its status group. Pending
     * passes P, which filterData widens to P and REV; Done passes COMP, which it widens to the
     * four done codes.
     */
    @Override
    public void onClick(View view) {
        setAllCountToWhite();
        view.setBackgroundResource(R.drawable.dark_gray_button_white_ripple);
        switch (view.getId()) {
            case R.id.txtTotal:
                filterData(listAsPerDate, "T");
                break;
            case R.id.txtPending:
                filterData(listAsPerDate, "P");
                break;
            case R.id.txtDone:
                filterData(listAsPerDate, "COMP");
                break;
            case R.id.txtAccept:
                filterData(listAsPerDate, "A");
                break;
            case R.id.txtReject:
                filterData(listAsPerDate, "REJ");
                break;
            case R.id.txtCancel:
                filterData(listAsPerDate, "CAN");
                break;
        }
    }
}
