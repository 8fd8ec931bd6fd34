/*
 * Shows one user's list of activity rows fetched from a web service and lets the user act on each
 * row through popup-menu dialogs. getMyTask downloads the rows, keeps the raw JSON in strline, and
 * calls accendingShorting. That method rebuilds a set of parallel per-row lists, where index i in
 * every list describes the same row, and then BindPendingData hands them to a
 * DetailOfPendingRecord adapter. Header taps and the search dialog re-sort or filter that JSON
 * through the same path. A row tap opens a popup menu. Its dialogs load history with Volley and
 * submit through doAction, SendCommentToServer or SendMilestoneStatus. These dialogs share mutable
 * fields such as firstclick, ReasonIdForSending, datepicker and the comment fields, and each
 * dialog resets the ones it uses.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.AdapterForSpinner;
import com.apps.rdpl_apps_arvind.adapter.ApprovalAdapter;
import com.apps.rdpl_apps_arvind.adapter.CustomAdapterForCommentHistory;
import com.apps.rdpl_apps_arvind.adapter.CustomAdapterForDrawer;
import com.apps.rdpl_apps_arvind.adapter.DetailOfEachRecord;
import com.apps.rdpl_apps_arvind.adapter.DetailOfPendingRecord;
import com.apps.rdpl_apps_arvind.adapter.GenralCommentAdapter;
import com.apps.rdpl_apps_arvind.adapter.IterationHistoryAdapter;
import com.apps.rdpl_apps_arvind.adapter.MilestoneAdapter;
import com.apps.rdpl_apps_arvind.adapter.RevisionRequestAdapter;
import com.apps.rdpl_apps_arvind.adapter.TaUserRecordAdapter;
import com.apps.rdpl_apps_arvind.adapter.TrackQuantityAdapter;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.model.HistoryData;
import com.apps.rdpl_apps_arvind.model.MilestoneData;
import com.apps.rdpl_apps_arvind.model.PendingSearchData;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.progress_dialog.TransparentProgressDialogClass;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling header clicks, the activity receives two callbacks: IterationHistoryAdapter
 * calls onResponseClick when an iteration history row is tapped, and DetailOfPendingRecord calls
 * openApprove to open the approval dialog for a row.
 */
public class TAUserRecordsDetailsActivity extends BaseActivity implements View.OnClickListener, IterationHistoryAdapter.IterationResponseClick, DetailOfPendingRecord.openApproveListener {

    /**
     * These three lists are parallel delay-reason lists, rebuilt empty each time
     * revisionRequestComments runs. Index 0 holds a placeholder ("", "", "Select Reason"), so the
     * reason spinner's position maps directly onto ACTIVITY_DELAY_REASON_ID.
     */
    ArrayList<String> ACTIVITY_ID;
    ArrayList<String> ACTIVITY_DELAY_REASON_ID;
    ArrayList<String> DELAY_REASON;
    public static String CC_valuecarry;
    public static int getDatachangePending;
    public static int getDatachangeApprovalPending;
    public static int getDatachangeOngoing;
    public static int getDatachangeUpcoming;
    public static int datachangePending;
    /**
     * Log tag; it takes the runtime class's simple name.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Reason id sent as the "reason" query parameter. "0" means no reason chosen. Every dialog
     * resets it to "0" on opening, and only the reason spinner in revisionRequestComments sets it
     * to a server id.
     */
    private String ReasonIdForSending = "0";
    protected Toolbar toolbar;
    /**
     * strUserId and strCompany_id are first read from the intent extras, then overwritten from
     * SharedPreference in initialization, so the stored preference values are the ones used in
     * every URL.
     */
    private String strUserId, strType, strID, strGroupManager, strUserName;
    private String strTable;
    /**
     * These are created in getIds and cleared at the start of getMyTask. BindPendingData passes
     * them to the row adapter alongside the per-row lists.
     */
    ArrayList<String> poNoList, prNoList, prQTYList;
    /**
     * strline holds the request URL until getMyTask's response arrives. After that it holds the
     * raw JSON array of rows. The sorts and the search re-parse this string, so it must stay the
     * unmodified server response.
     */
    private String strline, strCompany_id;
    private String strPort;
    private String username, userRole;
    /**
     * ORDER_ID of the FG code picked in the track-quantity dialog. It is sent as
     * inspectionRequestId, and the "Select FG Code" placeholder maps to "".
     */
    private String OrderIDFgcode = "";
    /**
     * Non-null only after a non-empty milestone list has loaded in the approval dialog.
     * approvalRequestComments resets it to null, so a date picked in another dialog cannot reach a
     * stale adapter.
     */
    private MilestoneAdapter milestoneAdapter = null;
    private TextView txtFabricCode;
    /**
     * Parallel spinner lists for the track-quantity dialog. Index 0 is the placeholder pair
     * ("Select FG Code", ""), so the spinner position also indexes ORDER_ID_spinner.
     */
    private ArrayList<String> FGCodeValueSpinner = new ArrayList<>(), ORDER_ID_spinner = new ArrayList<>();
    /**
     * Counts spinner selection callbacks so the first one, which a Spinner delivers on its own
     * when its adapter is set, is ignored. Only later, user-made picks update commentTo. Dialogs
     * reset it to 0, as does SendCommentToServer after posting.
     */
    private int firstclick = 0;
    private DetailOfPendingRecord pendingAdapter;
    /**
     * Created fresh in getMyTask's response handler. The sort methods append to it, so they can
     * only run after that handler has created the list.
     */
    private ArrayList<HashMap<String, String>> arraylistTAOrders;
    private TextView txtStyle, txtActivity, txtDate;
    private ImageView imgStyle1, imgActivity1, imgDate1;
    /**
     * Display format for dates in the list and the dialogs, e.g. two-digit day, three-letter
     * month, four-digit year, separated by dashes. Locale.US keeps the month abbreviations in
     * English.
     */
    final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    private ArrayList<String> autocomplete = new ArrayList<>();
    private ArrayList<String> STAGE_NAME = new ArrayList<>();
    /**
     * Per-row IS_HIGHLIGHT values, in the same order as STYLE_NO and the other row lists.
     */
    public ArrayList<String> valueforhighlight = new ArrayList<>();
    private ArrayList<String> first_name = new ArrayList<>();
    /**
     * user_idnew and userId are parallel. userId holds display names and user_idnew holds the
     * matching USER_IDs, and both start with a placeholder ("Select User", "") once getCCUser's
     * response arrives.
     */
    private ArrayList<String> user_idnew = new ArrayList<>();
    private ArrayList<String> userId = new ArrayList<>();
    private ListView detailOfEachRecrds;
    /**
     * True while a search result is shown. Header sorting then re-sorts sortJsonString instead of
     * the full strline.
     */
    private boolean isSearchActive;
    private ArrayList<String> highlightsearch = new ArrayList<>();
    private ArrayList<String> value = new ArrayList<>();
    private TransparentProgressDialogClass progressdialog;
    /**
     * These three lists are refilled by commentHistory from the "G" history and passed together to
     * CustomAdapterForCommentHistory.
     */
    private ArrayList<String> comments_by = new ArrayList<>();
    private ArrayList<String> comment_date = new ArrayList<>();
    private ArrayList<String> comment_Id = new ArrayList<>();
    private ArrayList<String> commentsval = new ArrayList<>();
    private ArrayList<String> commentType = new ArrayList<>();
    /**
     * Start of the parallel per-row lists. Every list is cleared and refilled in the same loop by
     * the sort methods, so a list position from the ListView indexes all of them consistently.
     * FABRIC_CODE is filled only for the VM role.
     */
    private ArrayList<String> TNAACTIVITY_ID = new ArrayList<>();
    private ArrayList<String> STYLE_NO = new ArrayList<>();
    private ArrayList<String> FABRIC_CODE = new ArrayList<>();
    private ArrayList<String> FG_CODE = new ArrayList<>();
    public ArrayList<String> STATUS_TYPE = new ArrayList<>();
    private ArrayList<String> Activity1 = new ArrayList<>();
    private ArrayList<String> COMMIT_DATE = new ArrayList<>();
    private ArrayList<String> IS_APPROVAL = new ArrayList<>();
    private ArrayList<String> IS_NOT_MANUAL = new ArrayList<>();
    /**
     * Date field of whichever dialog opened last (status update, revision or approval).
     * setDateTimeField writes the picked date into this shared reference.
     */
    private EditText datepicker = null;
    private DatePickerDialog fromDatePickerDialog;
    /**
     * commentTo and commentToUserid hold the chosen "To" user's name and id. They are sent by
     * SendCommentToServer and checked before a general comment is posted.
     */
    private String commentTo = "";
    private String stylenew, ordernew, activitynew, completdate;
    private String commentToUserid = "";
    private RadioButton radioButtonval;
    /**
     * Comment fields read by SendCommentToServer on its background thread. They must be assigned
     * before execute is called.
     */
    private String comments = "";   // variable for edit text
    private String commentsType = "";
    private String spinnerValueForCc;
    private String spinnerValueForCcUserid;
    private int positionvalue;
    /**
     * Holds either the display format or the server format "yyyy-MM-dd HH:mm:ss", depending on
     * whether the dialog or the date picker set it last. The revision dialog only checks that it
     * is non-empty.
     */
    private String datevalue = "";
    /**
     * Holds "Search" or "Cancel" after the search dialog's buttons are used. searchOrder returns
     * its value at the moment the dialog is shown.
     */
    private String value1 = "";
    /**
     * "Y" or "N" from the highlight checkbox, sent as is_highlight.
     */
    private String checkboxvalue;
    private String User = "";
    /**
     * JSON array of the rows matched by the last search. Header sorts use it while isSearchActive
     * is true.
     */
    private String sortJsonString;
    /**
     * "" until a radio button is chosen in the approval dialog, then "A" for Approve or "R" for
     * Reject. Save refuses to submit while it is "".
     */
    private String radiovalue = "";
    private MenuItem goToFilter;
    /**
     * Sort-direction flags for the three headers, at most one true at a time. true means the last
     * tap sorted that column descending, so the next tap sorts it ascending.
     */
    private boolean txtsty = false;
    private boolean txttact = false;
    private boolean txtdat = false;
    /**
     * 0 when no search is applied, 1 while one is. It decides whether the search menu item opens
     * the dialog or clears the search.
     */
    private int activeSearchCount = 0;
    private MenuItem searchItem;
    /**
     * Iteration dialog currently shown, kept so onResponseClick can dismiss it before opening the
     * response dialog.
     */
    private AlertDialog iterationDialog;
    /**
     * Set to 2 after an ascending sort. onBackPressed branches on it.
     */
    private int adaptercall = 0;
    private ArrayList<TaUserRecordAdapter> taUserRecordAdapterArrayList;
    /**
     * Created empty the first time the approval dialog opens. The dialog joins their entries with
     * commas to fill the To/CC fields.
     */
    private ArrayList<String> toUserForApproval;
    private ArrayList<String> ccUserForApproval;

    /**
     * Only sets the layout here; views are looked up in getIds, and data loading starts in
     * initialization.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tauser_records_details);
    }

    /**
     * Binds the header views, the list and the fabric-code header, and creates the PO/PR lists.
     * userRole is read here and later decides whether FABRIC_CODE is filled for each row.
     */
    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        txtStyle = findViewById(R.id.txtStyle);
        txtActivity = findViewById(R.id.txtActivity);
        txtDate = findViewById(R.id.txtDate);
        imgStyle1 = findViewById(R.id.imageStyle);
        imgActivity1 = findViewById(R.id.imageActivity);
        imgDate1 = findViewById(R.id.imageDate);


        detailOfEachRecrds = findViewById(R.id.listviewEachUserOrder);
        txtFabricCode = findViewById(R.id.txtFabricCode);
        poNoList = new ArrayList<>();
        prNoList = new ArrayList<>();
        prQTYList = new ArrayList<>();
        taUserRecordAdapterArrayList = new ArrayList<>();

        userRole = SharedPreference.getStringPreference(this, "user_role");

        // The fabric-code column appears only for the VM role, matching the sort loops that fill
        // FABRIC_CODE only for that role.
        if (userRole.equalsIgnoreCase("VM")) {
            txtFabricCode.setVisibility(View.VISIBLE);
        } else {
            txtFabricCode.setVisibility(View.GONE);
        }

    }

    /**
     * The order matters here. The toolbar needs the view found in getIds, extras are read before
     * the preference values that overwrite them, and the SQLite host replaces the preference host.
     * Only then does getMyTask build its URL from strPort and strUserId.
     */
    @Override
    void initialization() {

        setToolbar();
        getDataFromBundle();
        progressdialog = new TransparentProgressDialogClass(this);
        username = SharedPreference.getStringPreference(this, "strUserName");
        strPort = SharedPreference.getStringPreference(this, "WebAddr");
        strUserId = SharedPreference.getStringPreference(this, "UserId");
        strCompany_id = SharedPreference.getStringPreference(this, "client_company_id");

        putValuesIntoDatabase();

        // Both branches are identical. Each starts a thread that only posts getMyTask back to the
        // UI thread, so the download starts after the current callback returns. The intent must
        // carry a "FROM" extra, or equals is called on null.
        if (getIntent().getStringExtra("FROM").equals("Filter")) {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            getMyTask();

                        }
                    });
                }
            });
            t.start();
        } else {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            getMyTask();
                        }
                    });
                }
            });
            t.start();
        }

    }

    /**
     * Reads row id 1 from the local SQLite store and, if that row exists, takes its column index 1
     * as the service host. The adapter is kept in DetailOfPendingRecord's static field, and the
     * cursor and database are closed before returning.
     */
    private void putValuesIntoDatabase() {

        DetailOfPendingRecord.mySQLiteAdapter = new SQLiteAdapter(this);
        DetailOfPendingRecord.mySQLiteAdapter.openToWrite();
        Cursor cursor = DetailOfPendingRecord.mySQLiteAdapter.getValue(1L);

        if (cursor.moveToFirst()) {
            strPort = cursor.getString(1);
        }
        cursor.close();
        DetailOfPendingRecord.mySQLiteAdapter.close();
    }

    /**
     * Copies the launch extras into fields. With no extras, every field keeps its previous value,
     * which is null on first launch.
     */
    private void getDataFromBundle() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            strID = data.getString("Id");
            strType = data.getString("queryString");
            strTable = data.getString("table");
            strUserId = data.getString("UserId");
            User = data.getString("User");
            strCompany_id = data.getString("Company_id");
            strUserName = data.getString("UserName");
            strGroupManager = data.getString("GroupManager");
        }
    }

    /**
     * Requires toolbar to be bound already. setDisplayHomeAsUpEnabled shows the arrow handled as
     * android.R.id.home below.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * All three headers route to onClick, which toggles that column's sort direction.
     */
    @Override
    void handleListener() {
        txtStyle.setOnClickListener(this);
        txtActivity.setOnClickListener(this);
        txtDate.setOnClickListener(this);
    }

    /**
     * Clears the remembered search inputs so the next visit to this screen opens an empty search
     * dialog.
     */
    @Override
    protected void onDestroy() {
        SharedPreference.setStringPreference(this, "styleno", null);
        SharedPreference.setStringPreference(this, "orderno", null);
        SharedPreference.setStringPreference(this, "activity", null);
        super.onDestroy();
    }


    /**
     * Items are taken by position: 0 is the search action and 1 the filter item. Reordering the
     * secondmenu resource changes which item is tinted and enabled or disabled.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.secondmenu, menu);

        searchItem = menu.getItem(0);
        goToFilter = menu.getItem(1);

        searchItem.getIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

        return true;
    }

    /**
     * Always returns true, so every menu id, including ones with no case here, counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // Both branches rebuild the same bundle from stored preferences and open
                // OptionsNavItemActivity. This screen is finished rather than popped, so back
                // navigation does not return to it.
                if (getIntent().getStringExtra("FROM").equals("Filter")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WebAddr", SharedPreference.getStringPreference(this, "WebAddr"));
                    bundle.putString("UserId", SharedPreference.getStringPreference(this, "UserId"));
                    bundle.putString("Company_id", SharedPreference.getStringPreference(this, "Company_id"));
                    bundle.putString("UserName", SharedPreference.getStringPreference(this, "strUserName"));
                    bundle.putString("GroupManager", SharedPreference.getStringPreference(this, "GroupManager"));
                    bundle.putString("GroupCode", SharedPreference.getStringPreference(this, "GroupCode"));
                    bundle.putString("HostAddress", SharedPreference.getStringPreference(this, "HostAddress"));
                    bundle.putString("ClientId", SharedPreference.getStringPreference(this, "ClientId"));
                    bundle.putString("Client_Code", SharedPreference.getStringPreference(this, "Client_Code"));

                    Intent i = new Intent(this, OptionsNavItemActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                    finish();

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("WebAddr", SharedPreference.getStringPreference(this, "WebAddr"));
                    bundle.putString("UserId", SharedPreference.getStringPreference(this, "UserId"));
                    bundle.putString("Company_id", SharedPreference.getStringPreference(this, "Company_id"));
                    bundle.putString("UserName", SharedPreference.getStringPreference(this, "strUserName"));
                    bundle.putString("GroupManager", SharedPreference.getStringPreference(this, "GroupManager"));
                    bundle.putString("GroupCode", SharedPreference.getStringPreference(this, "GroupCode"));
                    bundle.putString("HostAddress", SharedPreference.getStringPreference(this, "HostAddress"));
                    bundle.putString("ClientId", SharedPreference.getStringPreference(this, "ClientId"));
                    bundle.putString("Client_Code", SharedPreference.getStringPreference(this, "Client_Code"));

                    Intent i = new Intent(this, OptionsNavItemActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                    finish();
                }
                break;
            case R.id.action_search:
                Drawable drawable = item.getIcon();
                // With no active search, a tap opens the search dialog. The dialog does not block,
                // so the value returned is whatever value1 held before this tap.
                if (this.activeSearchCount == 0) {
                    value1 = this.searchOrder();
                } else if (this.activeSearchCount > 0) {

                    isSearchActive = false;
                    this.activeSearchCount = this.activeSearchCount - 1;
                    drawable.mutate();
                    drawable.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(getResources().getDrawable(R.drawable.ic_search_black_24dp));
                    try {
                        accendingShorting(strline, "STYLE_NO");
                    } catch (JSONException e) {
                        Log.e(TAG, "onOptionsItemSelected: " + e);
                    }

                    BindPendingData();
                }
                break;
            // Opens the filter screen and tags the launch with FROM=TAUSER so that screen knows
            // where it came from.
            case R.id.menu_ta_user_navigate:
                Intent intent = new Intent(this, HomeFilterActivity.class);
                intent.putExtra("FROM", "TAUSER");
                startActivity(intent);
                finish();
                break;

        }
        return true;
    }

    /**
     * super.onBackPressed finishes the activity first. The rest only resets the drawer type in
     * CustomAdapterForDrawer and sets the exit animation. The NullPointerException catch covers
     * the static adapter lists being null.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        CustomAdapterForDrawer.drawerType = 0;
        try {
            if (adaptercall == 0) {

            } else if (adaptercall == 1) {
                if (DetailOfEachRecord.orderArrayvalue.size() > 0) {

                }
            } else if (adaptercall == 2) {
                if (DetailOfPendingRecord.tnaid.size() > 0) {

                }
            }

            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new row adapter from the current contents of the parallel lists every time it is
     * called. Row taps are wired only when Role_type is not QUALITY, so that role gets a read-only
     * list.
     */
    public void BindPendingData() {

        pendingAdapter = new DetailOfPendingRecord(this, TNAACTIVITY_ID, STYLE_NO, FG_CODE, Activity1, COMMIT_DATE, valueforhighlight, autocomplete, IS_APPROVAL, FABRIC_CODE, poNoList, prNoList, prQTYList, taUserRecordAdapterArrayList, STAGE_NAME, IS_NOT_MANUAL);

        pendingAdapter.setOpenApproveListener(this);

        Log.d("fabricCode", "" + FABRIC_CODE);

        detailOfEachRecrds.setAdapter(pendingAdapter);
        if (!SharedPreference.getStringPreference(getApplicationContext(), "Role_type").equalsIgnoreCase("QUALITY")) {

            detailOfEachRecrds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                    // Rows whose stage is "QA Activity" get no menu. For other rows, getCCUser
                    // starts an asynchronous refresh of the user lists, so the menu appears before
                    // those lists are filled.
                    if (STAGE_NAME.size() > 0 && !STAGE_NAME.get(position).equalsIgnoreCase("QA Activity")) {
                        getCCUser(position);
                        // The returned list's first four entries are copied by
                        // getCommentsHistoryServer into stylenew, ordernew, activitynew and
                        // completdate, which SendCommentToServer later sends.
                        value = DetailOfPendingRecord.getValueFromServer(position);
                        getCommentsHistoryServer(value);
                        final PopupMenu popupMenu;
                        final ContextThemeWrapper ctw = new ContextThemeWrapper(TAUserRecordsDetailsActivity.this, R.style.popupMenuStyle);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            popupMenu = new PopupMenu(TAUserRecordsDetailsActivity.this, view, Gravity.RIGHT);
                        } else {
                            popupMenu = new PopupMenu(TAUserRecordsDetailsActivity.this, view, Gravity.RIGHT);
                        }
                        // IS_APPROVAL "1" selects the popup2 menu and any other value selects
                        // popup.
                        if (IS_APPROVAL.get(position).trim().equalsIgnoreCase("1")) {
                            popupMenu.getMenuInflater().inflate(R.menu.popup2, popupMenu.getMenu());
                        } else {
                            popupMenu.getMenuInflater().inflate(R.menu.popup, popupMenu.getMenu());
                        }
                        // STATUS_TYPE decides the extra items. "0" hides both track quantity and
                        // iteration, "1" keeps only track quantity, "2" keeps only iteration, and
                        // any other value shows both.
                        if (STATUS_TYPE.get(position).equalsIgnoreCase("0")) {
                            popupMenu.getMenu().findItem(R.id.track_quantity).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.iteration).setVisible(false);
                        } else if (STATUS_TYPE.get(position).equalsIgnoreCase("1")) {
                            popupMenu.getMenu().findItem(R.id.iteration).setVisible(false);
                        } else if (STATUS_TYPE.get(position).equalsIgnoreCase("2")) {
                            popupMenu.getMenu().findItem(R.id.track_quantity).setVisible(false);
                        }
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                value.clear();
                                // value is re-read at click time because getCCUser, triggered by
                                // the same tap, may have changed state in DetailOfPendingRecord
                                // meanwhile.
                                value = DetailOfPendingRecord.getValueFromServer(position);
                                // Dispatch is by the item's title text, so the titles in both
                                // popup menu resources must match these strings exactly.
                                if (item.getTitle().equals("General")) {
                                    genralComments(position);
                                } else if (item.getTitle().equals("Status Update")) {
                                    statusUpdate(position);
                                } else if (item.getTitle().equals("Revision Request")) {
                                    try {
                                        revisionRequestComments(position);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else if (item.getTitle().equals("Approval")) {
                                    positionvalue = position;
                                    approvalRequestComments(position);
                                } else if (item.getTitle().equals("Iteration Activity")) {
                                    positionvalue = position;
                                    iterationComments(position);
                                } else if (item.getTitle().equals("Track Quantity")) {

                                    positionvalue = position;
                                    trackQuantity(position);
                                } else if (item.getTitle().equals("Upload Image")) {

                                    // Both upload items open UploadImage for this row's
                                    // TNA_ACTIVITY_ID. Only start_command tells it whether to pick
                                    // an image or a file.
                                    Intent intent = new Intent(TAUserRecordsDetailsActivity.this, UploadImage.class);
                                    intent.putExtra("TNA_ACTIVITY_ID", TNAACTIVITY_ID.get(position));
                                    intent.putExtra("start_command", "IMAGE");
                                    startActivity(intent);
                                } else if (item.getTitle().equals("Upload File")) {

                                    Intent intent = new Intent(TAUserRecordsDetailsActivity.this, UploadImage.class);
                                    intent.putExtra("TNA_ACTIVITY_ID", TNAACTIVITY_ID.get(position));
                                    intent.putExtra("start_command", "FILE");
                                    startActivity(intent);

                                } else if (item.getTitle().equals("Comments History")) {
                                    commentHistory(position);
                                }
                                return true;
                            }
                        });
                        popupMenu.show();

                    }

                }
            });

            progressdialog.hide();

        }
    }

    /**
     * Creates a new picker dialog each call, starting on today. On a pick it writes the display
     * form into the shared datepicker field, the server form into datevalue, and the display form
     * into the milestone adapter if one is loaded. Callers must call it before touching
     * fromDatePickerDialog.
     */
    private void setDateTimeField() {

        final Calendar newCalendar = Calendar.getInstance();
        final SimpleDateFormat serverDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                datepicker.setText(dateFormatter.format(newDate.getTime()));
                datevalue = serverDateFormatter.format(newDate.getTime());
                if (milestoneAdapter != null) {
                    milestoneAdapter.setRevisionDate(datepicker.getText().toString());
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Iteration dialog: it loads this row's "I" history into a list whose rows open
     * onResponseClick, and Save sends a type "I" update through doAction with the entered remarks.
     */
    public void iterationComments(final int position) {

        firstclick = 0;
        ReasonIdForSending = "0";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.iteration_popup;
        View view = inflater.inflate(layout, null);

        dialog.setView(view);
        final AlertDialog alert = dialog.create();
        // Dialogs here share the DialogAnimation style, set on the window before show.
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        iterationDialog = alert;
        final EditText remarks = (EditText) view.findViewById(R.id.remarks);
        Button history = (Button) view.findViewById(R.id.history);
        final ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        final LinearLayout historyView = (LinearLayout) view.findViewById(R.id.historyView);
        final RecyclerView historyDataView = (RecyclerView) view.findViewById(R.id.historyData);
        historyDataView.setLayoutManager(new LinearLayoutManager(this));
        historyDataView.setItemAnimator(new DefaultItemAnimator());
        historyDataView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        final EditText date = (EditText) view.findViewById(R.id.date);
        // Date fields in these dialogs are not focusable, so no keyboard opens. They are set in
        // code or by a date picker only.
        date.setFocusable(false);
        date.setClickable(true);
        // The current time in milliseconds goes through toDate, so the field shows today in
        // dd-MMM-yyyy.
        date.setText(toDate(String.valueOf(new java.util.Date().getTime())));


        String url = "http://" + strPort + "/Service1.svc/GetTNAStatusHistory/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/I/" + URLEncoder.encode(strUserId);
        Log.d(TAG, "URL : " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d(TAG, "URL : " + response);
                Type listType = new TypeToken<List<HistoryData>>() {
                }.getType();
                // Gson maps the JSON array onto HistoryData objects using the generic list type
                // captured by the TypeToken subclass.
                List<HistoryData> historyDataList = new Gson().fromJson(response, listType);
                IterationHistoryAdapter historyAdapter = new IterationHistoryAdapter(historyDataList);
                historyAdapter.setIterationResponseClick(TAUserRecordsDetailsActivity.this);
                historyDataView.setAdapter(historyAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

        Button enter = (Button) view.findViewById(R.id.save);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doAction takes 15 strings in this order: id, type, remarks, priority, rdate, to
                // user, revision date, approved date, approved status, track qty, CC user ids,
                // activity status id, user id, reason, inspection id.
                doAction(TNAACTIVITY_ID.get(position), "I", remarks.getText().toString(),
                        "", date.getText().toString().trim(), "", "", "", "", "", "", "", strUserId, ReasonIdForSending, "0");
                alert.dismiss();
            }
        });

        // The History button toggles the history panel between GONE and VISIBLE. The same pattern
        // repeats in the other dialogs.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyView.getVisibility() == View.GONE) {
                    historyView.setVisibility(View.VISIBLE);
                } else {
                    historyView.setVisibility(View.GONE);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.show();

    }

    /**
     * Track-quantity dialog: it loads the "T" history and this row's FG codes in parallel, then
     * Save validates the FG code and quantity and sends a type "T" update carrying track_qty and
     * the chosen ORDER_ID.
     */
    public void trackQuantity(final int position) {

        ReasonIdForSending = "0";
        firstclick = 0;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.track_quantity_popup;
        View view = inflater.inflate(layout, null);

        dialog.setView(view);
        final AlertDialog alert = dialog.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final EditText quantity = (EditText) view.findViewById(R.id.quantity);
        Button history = (Button) view.findViewById(R.id.history);
        final ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        final EditText remaks = (EditText) view.findViewById(R.id.remarks);
        final LinearLayout historyView = (LinearLayout) view.findViewById(R.id.historyView);
        final RecyclerView historyDataView = (RecyclerView) view.findViewById(R.id.historyData);
        final Spinner FGCodeValue = (Spinner) view.findViewById(R.id.FGCodeSpinner);
        historyDataView.setLayoutManager(new LinearLayoutManager(this));
        historyDataView.setItemAnimator(new DefaultItemAnimator());
        historyDataView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        String url = "http://" + strPort + "/Service1.svc/GetTNAStatusHistory/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/T/" + URLEncoder.encode(strUserId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type listType = new TypeToken<List<HistoryData>>() {
                }.getType();
                List<HistoryData> historyDataList = new Gson().fromJson(response, listType);
                TrackQuantityAdapter historyAdapter = new TrackQuantityAdapter(historyDataList);
                historyDataView.setAdapter(historyAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: track history" + error);
            }
        });
        VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest);

        // Both lists are reset with aligned placeholders before the request, so a spinner position
        // indexes the same entry in each once the response appends to them.
        FGCodeValueSpinner.clear();
        ORDER_ID_spinner.clear();
        FGCodeValueSpinner.add("Select FG Code");
        ORDER_ID_spinner.add("");

        String url1 = "http://" + strPort + "/Service1.svc/Get_FgCode/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/" + URLEncoder.encode(strUserId);
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each response object adds its FG_Code and ORDER_ID together, keeping the
                        // two lists the same length.
                        FGCodeValueSpinner.add(jsonArray.getJSONObject(i).getString("FG_Code"));
                        ORDER_ID_spinner.add(jsonArray.getJSONObject(i).getString("ORDER_ID"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                ArrayAdapter<String> dataAdapterForFG = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, FGCodeValueSpinner);
                dataAdapterForFG.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                FGCodeValue.setAdapter(dataAdapterForFG);

                // A size of 2 means the placeholder plus exactly one code, so that code is
                // preselected. With more codes the user must pick one.
                if (FGCodeValueSpinner.size() == 2) {
                    FGCodeValue.setSelection(1);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                error.printStackTrace();
            }
        });
        VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest1);


        FGCodeValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // The selected position indexes ORDER_ID_spinner. Position 0 yields "", which is
                // sent when nothing real is chosen.
                OrderIDFgcode = ORDER_ID_spinner.get(i);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });


        final EditText date = (EditText) view.findViewById(R.id.date);
        date.setFocusable(false);
        date.setClickable(true);
        date.setText(toDate(String.valueOf(new java.util.Date().getTime())));

        Button enter = (Button) view.findViewById(R.id.save);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String quantityvalue = quantity.getText().toString();

                    // Checks run in order: FG placeholder first, then the quantity.
                    // Integer.parseInt decides the rest. "12" submits, "0" or "-3" reaches the
                    // final else, and "abc" or an empty field throws NumberFormatException, which
                    // is caught below. Each of those cases shows "Invalid Quantity".
                    if (quantityvalue == null) {
                        Toast.makeText(TAUserRecordsDetailsActivity.this, "Invalid Quantity", Toast.LENGTH_SHORT).show();
                    } else if (FGCodeValue.getSelectedItem().toString().equalsIgnoreCase("Select FG Code")) {
                        Toast.makeText(TAUserRecordsDetailsActivity.this, "Please Select FG Code", Toast.LENGTH_SHORT).show();
                    } else if (quantityvalue != "" && Integer.parseInt(quantity.getText().toString()) > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressdialog.show();
                            }
                        });
                        // status_date comes from the SERVER_DATE preference, not from the dialog's
                        // date field.
                        String serverDate = SharedPreference.getStringPreference(TAUserRecordsDetailsActivity.this, "SERVER_DATE");
                        String url = "http://" + strPort + "/Service1.svc/UpdateTNAStatus?" + "tnaactivity_id=" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "&status_type=" + URLEncoder.encode("T")
                                + "&status_remarks=" + URLEncoder.encode(remaks.getText().toString()) + "&status_priority=" + URLEncoder.encode("") + "&status_date="
                                + URLEncoder.encode(serverDate) + "&to_user=" + URLEncoder.encode("") + "&revision_req_date=" + URLEncoder.encode("") + "&approved_date="
                                + URLEncoder.encode("") + "&approved_status=" + URLEncoder.encode("") + "&track_qty=" + URLEncoder.encode(quantity.getText().toString())
                                + "&cc_user=" + URLEncoder.encode("") + "&activity_status_id=" + URLEncoder.encode("") + "&User_ID=" + URLEncoder.encode(strUserId) + "&reason=" + URLEncoder.encode(ReasonIdForSending) + "&inspectionRequestId=" + URLEncoder.encode(OrderIDFgcode);
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                String status = null;
                                try {
                                    final JSONObject jsonObject = new JSONObject(response);
                                    status = jsonObject.optString("STATUS");
                                    String MESSAGE = jsonObject.optString("MESSAGE");

                                    // A missing, empty or literal "null" STATUS counts as failure.
                                    // The server MESSAGE is shown and the dialog stays open for
                                    // another try. Any other STATUS closes the dialog.
                                    if ((status == null) || status.isEmpty() || status.equalsIgnoreCase("null")) {
                                        progressdialog.dismiss();
                                        Toast.makeText(TAUserRecordsDetailsActivity.this, MESSAGE, Toast.LENGTH_SHORT).show();
                                    } else {
                                        progressdialog.dismiss();
                                        Toast.makeText(TAUserRecordsDetailsActivity.this, "Successfully Updated", Toast.LENGTH_SHORT).show();
                                        alert.dismiss();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressdialog.dismiss();
                                    Toast.makeText(TAUserRecordsDetailsActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(final VolleyError error) {
                                error.printStackTrace();
                                Log.e(TAG, "onErrorResponse: " + error);
                                progressdialog.dismiss();
                            }
                        });
                        // Added straight to the singleton's RequestQueue, which has the same
                        // effect as addToRequestQueue used elsewhere.
                        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);

                    } else {
                        Toast.makeText(TAUserRecordsDetailsActivity.this, "Invalid Quantity", Toast.LENGTH_SHORT).show();
                    }

                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    Toast.makeText(TAUserRecordsDetailsActivity.this, "Invalid Quantity", Toast.LENGTH_SHORT).show();
                }
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyView.getVisibility() == View.GONE) {
                    historyView.setVisibility(View.VISIBLE);
                } else {
                    historyView.setVisibility(View.GONE);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.show();

    }

    /**
     * Status-update dialog: it sends a type "C" update with the remarks. Rows with STATUS_TYPE "1"
     * must already have at least one track-quantity entry before the update is sent.
     */
    public void statusUpdate(final int position) {

        firstclick = 0;
        ReasonIdForSending = "0";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.statusupdate_popup;
        View view = inflater.inflate(layout, null);

        dialog.setView(view);
        final AlertDialog alert = dialog.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final EditText remaks = (EditText) view.findViewById(R.id.remarks);


        datepicker = (EditText) view.findViewById(R.id.date);
        datepicker.setFocusable(false);
        datepicker.setClickable(true);
        datepicker.setText(toDate(String.valueOf(new java.util.Date().getTime())));


        final ImageView cancel = (ImageView) view.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }

        });

        Button enter = (Button) view.findViewById(R.id.save);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For STATUS_TYPE "1" rows, the "T" history is fetched first. An empty list blocks
                // completion with a toast and leaves the dialog open, and a non-empty one sends
                // the update. Other rows send at once.
                if (STATUS_TYPE.get(position).equalsIgnoreCase("1")) {
                    String url = "http://" + strPort
                            + "/Service1.svc/GetTNAStatusHistory/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/T/"
                            + URLEncoder.encode(strUserId);
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Type listType = new TypeToken<List<HistoryData>>() {
                            }.getType();
                            List<HistoryData> historyDataList = new Gson().fromJson(response, listType);
                            if (historyDataList.size() == 0) {
                                Toast.makeText(getApplicationContext(), "Please Define Track Quantity", Toast.LENGTH_SHORT).show();
                            } else {
                                doAction(TNAACTIVITY_ID.get(position), "C", remaks.getText().toString(),
                                        "", datepicker.getText().toString().trim(), "", "", "", "", "", "", "", strUserId, ReasonIdForSending, "0");
                                alert.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "onErrorResponse: track history" + error);
                        }
                    });
                    VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest);
                } else {
                    doAction(TNAACTIVITY_ID.get(position), "C", remaks.getText().toString(),
                            "", datepicker.getText().toString().trim(), "", "", "", "", "", "", "", strUserId, ReasonIdForSending, "0");
                    alert.dismiss();
                }
            }
        });
        alert.show();

    }

    /**
     * General-comment dialog with two submit paths. Save sends a type "G" status update with the
     * CC user ids. Comment requires a To user and posts through SendCommentToServer with the To
     * and CC names and ids.
     */
    public void genralComments(final int position) {

        firstclick = 0;
        ReasonIdForSending = "0";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.general_comments;
        View view = inflater.inflate(layout, null);

        dialog.setView(view);
        final AlertDialog alert = dialog.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final Spinner spinner = (Spinner) view.findViewById(R.id.spineruser);
        final Spinner spinner1 = (Spinner) view.findViewById(R.id.spinnerccuser);
        EditText remarks = (EditText) view.findViewById(R.id.remarks);
        final ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        Button save = (Button) view.findViewById(R.id.save);
        Button comment = (Button) view.findViewById(R.id.comment);
        Button history = (Button) view.findViewById(R.id.history);
        final LinearLayout historyView = (LinearLayout) view.findViewById(R.id.historyView);
        final RecyclerView historyDataView = (RecyclerView) view.findViewById(R.id.historyData);
        historyDataView.setLayoutManager(new LinearLayoutManager(TAUserRecordsDetailsActivity.this));

        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox1);

        String url = "http://" + strPort
                + "/Service1.svc/GetTNAStatusHistory/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/G/" + URLEncoder.encode(strUserId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type listType = new TypeToken<List<HistoryData>>() {
                }.getType();
                List<HistoryData> historyDataList = new Gson().fromJson(response, listType);
                GenralCommentAdapter historyAdapter = new GenralCommentAdapter(historyDataList);
                historyDataView.setAdapter(historyAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: track history" + error);
            }
        });
        VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest);

        // Resets comment_type, which approvalRequestComments sets to "ApproveComment".
        SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "comment_type", "");

        spinnerValueForCc = "";// variable for spinner
        spinnerValueForCcUserid = "";
        try {
            // Replaces the first entry's label with "Select User". If getCCUser's response has not
            // arrived, the list is still empty, set throws IndexOutOfBoundsException, and the
            // error is only logged.
            userId.set(0, "Select User");
        } catch (Exception e) {
            Log.e(TAG, "genralComments: " + e);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, userId) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                // Even positions get Gray and odd positions DarkGray, so drop-down rows alternate.
                if (position % 2 == 0) {
                    // Set the item background color
                    view.setBackgroundResource(R.color.Gray);
                } else {
                    // Set the alternate item background color
                    view.setBackgroundResource(R.color.DarkGray);
                }
                return view;
            }
        };
        spinner.setAdapter(dataAdapter);

        // AdapterForSpinner gets the user names and the parallel ids. sendClickuser and
        // sendClickuserid later return the CC names and ids picked in it.
        final AdapterForSpinner adapterForSpinner = new AdapterForSpinner(this, userId, 1, user_idnew);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long value1) {
                // The first callback is swallowed. Later picks store the name and the id at the
                // same position. The placeholder at 0 sets the id to "", which the Comment button
                // treats as no user.
                if (firstclick > 0) {
                    commentTo = null;
                    commentTo = spinner.getItemAtPosition(position).toString();
                    commentToUserid = "";
                    commentToUserid = user_idnew.get(position);

                } else {
                    firstclick = firstclick + 1;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner1.setAdapter(adapterForSpinner); // Set the custom adapter
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long value1) {

                // The CC spinner snaps back to row 0 after every pick. The chosen CC users are
                // read from adapterForSpinner, not from the spinner's selection.
                spinner1.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                spinnerValueForCc = adapterForSpinner.sendClickuser();
                spinnerValueForCcUserid = adapterForSpinner.sendClickuserid();
                commentsType = "G";
                try {
                    spinnerValueForCc = adapterForSpinner.sendClickuser();
                    java.util.Date date = new java.util.Date();
                    doAction(TNAACTIVITY_ID.get(position), "G", remarks.getText().toString(),
                            "", "", "", "", "", "", "", spinnerValueForCcUserid, "", strUserId, ReasonIdForSending, "0");

                    alert.dismiss();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // A NullPointerException while sending shows this toast and leaves the dialog
                    // open.
                    Toast.makeText(TAUserRecordsDetailsActivity.this, "Select Approved or Rejected", Toast.LENGTH_LONG).show();
                }

            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alert.dismiss();
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, commentTo);
                // "" means no real To user was picked, either by choosing the placeholder or by
                // making no pick in a dialog that reset it.
                if (commentToUserid.equals("")) {
                    Toast.makeText(TAUserRecordsDetailsActivity.this, "To User column can't be blank", Toast.LENGTH_LONG).show();
                } else {
                    comments = remarks.getText().toString(); // variable for edit text

                    // Checkbox state is sent as is_highlight: "Y" when checked, "N" otherwise.
                    if (checkbox.isChecked()) {
                        checkboxvalue = "Y";
                    } else {
                        checkboxvalue = "N";
                    }
                    spinnerValueForCc = adapterForSpinner.sendClickuser();      // variable for spinner
                    spinnerValueForCcUserid = adapterForSpinner.sendClickuserid();      // variable for spinner
                    // Uses value from the popup click, whose first four entries become the style,
                    // order, activity and date fields of the comment.
                    sendToServer(value);
                    commentsType = "G";
                    alert.dismiss();
                }
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyView.getVisibility() == View.GONE) {
                    historyView.setVisibility(View.VISIBLE);
                } else {
                    historyView.setVisibility(View.GONE);
                }
            }
        });
        alert.show();

    }

    /**
     * Revision-request dialog. It fills today's request date, loads delay reasons, and sends a
     * type "R" update with the revision date and reason. It throws ParseException when the row's
     * COMMIT_DATE does not parse, for example "xx" from toDate, and the dialog is then not shown.
     */
    public void revisionRequestComments(final int position) throws ParseException {


        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        ReasonIdForSending = "0";
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.revision_req_comment;
        View view = inflater.inflate(layout, null);

        dialog.setView(view);
        final AlertDialog alert = dialog.create();

        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final Spinner spinner = (Spinner) view.findViewById(R.id.spineruser);
        final Spinner spinner1 = (Spinner) view.findViewById(R.id.spinnerccuser);
        EditText remarks = (EditText) view.findViewById(R.id.remarks);
        final ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        Button send = (Button) view.findViewById(R.id.save);
        Button history = (Button) view.findViewById(R.id.history);
        final LinearLayout historyView = (LinearLayout) view.findViewById(R.id.historyView);
        final RecyclerView historyDataView = (RecyclerView) view.findViewById(R.id.historyData);
        historyDataView.setLayoutManager(new LinearLayoutManager(TAUserRecordsDetailsActivity.this));

        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox1);
        final Spinner spinnerforreason = (Spinner) view.findViewById(R.id.spinnerforreason);
        final LinearLayout reasonLinear = (LinearLayout) view.findViewById(R.id.reasonlinear);
        // Fresh reason lists per dialog, so the spinner never shows reasons fetched for another
        // row.
        ACTIVITY_DELAY_REASON_ID = new ArrayList<>();
        ACTIVITY_ID = new ArrayList<>();
        DELAY_REASON = new ArrayList<>();

        String url = "http://" + strPort
                + "/Service1.svc/GetTNAStatusHistory/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/R/"
                + URLEncoder.encode(strUserId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type listType = new TypeToken<List<HistoryData>>() {
                }.getType();
                List<HistoryData> historyDataList = new Gson().fromJson(response, listType);
                RevisionRequestAdapter historyAdapter = new RevisionRequestAdapter(historyDataList);
                historyDataView.setAdapter(historyAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest);

        spinnerValueForCc = "";
        spinnerValueForCcUserid = "";
        try {
            // Same placeholder relabel as in genralComments. An empty userId list only logs the
            // exception.
            userId.set(0, "Select User");
        } catch (Exception e) {
            Log.e(TAG, " RequestComments: " + e);
        }
        SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "comment_type", "");

        final EditText reqdate = (EditText) view.findViewById(R.id.request_date);
        reqdate.setFocusable(false);
        reqdate.setClickable(true);
        datepicker = (EditText) view.findViewById(R.id.datepicker);
        datepicker.setFocusable(false);
        datepicker.setClickable(true);


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, userId) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                if (position % 2 == 0) {
                    // Set the item background color
                    view.setBackgroundResource(R.color.Gray);
                } else {
                    // Set the alternate item background color
                    view.setBackgroundResource(R.color.DarkGray);
                }

                return view;
            }
        };

        // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.fffffffff". Parsing it with the
        // "yyyy-MM-dd " pattern, whose trailing space matches the separator, keeps only the date
        // part, so date is today at midnight.
        final Timestamp timestamp = new Timestamp(new java.util.Date().getTime());
        final java.util.Date date = new SimpleDateFormat("yyyy-MM-dd ").parse(timestamp.toString());
        java.util.Date datewithtime = new java.util.Date();
        datewithtime.setTime(timestamp.getTime());

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = simpleDateFormat.format(datewithtime);

        // The display pattern ends in a space, so reqdate gets a trailing space. sourceFormat
        // below has none and still parses, because parse ignores trailing text.
        final SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy ", Locale.US);
        System.out.println(df.format(date));

        reqdate.setText(df.format(date));

        final DateFormat sourceFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // Both dates are parsed with the same display pattern. A COMMIT_DATE that does not match
        // throws ParseException out of this method.
        final java.sql.Date targetdate = new java.sql.Date(sourceFormat.parse(COMMIT_DATE.get(position).toString()).getTime());
        final java.sql.Date targetdate2 = new java.sql.Date(sourceFormat.parse(reqdate.getText().toString()).getTime());


        if (targetdate2.compareTo(targetdate2) > 0) {
            System.out.println("Date1 is after Date2");
        } else if (targetdate2.compareTo(targetdate) < 0) {
            System.out.println("Date1 is before Date2");
        } else if (targetdate2.compareTo(targetdate) == 0) {
            System.out.println("Date1 is equal to Date2");
        } else {
            System.out.println("How to get here?");
        }

        // The reason row starts visible. The reason response hides it when the server returns no
        // reasons.
        reasonLinear.setVisibility(View.VISIBLE);

        ACTIVITY_DELAY_REASON_ID.add("");
        ACTIVITY_ID.add("");
        DELAY_REASON.add("Select Reason");

        url = "http://" + strPort + "/Service1.svc/GetDelayReason/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/R/" + URLEncoder.encode(strUserId);
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ACTIVITY_DELAY_REASON_ID.add(jsonArray.getJSONObject(i).getString("ACTIVITY_DELAY_REASON_ID"));
                        ACTIVITY_ID.add(jsonArray.getJSONObject(i).getString("ACTIVITY_ID"));
                        DELAY_REASON.add(jsonArray.getJSONObject(i).getString("DELAY_REASON"));
                    }

                    // The visibility change is posted to the main looper, so it runs on the UI
                    // thread.
                    Handler mainHandler = new Handler(getApplicationContext().getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {

                            // A size above 1 means at least one server reason beyond the
                            // placeholder.
                            if (ACTIVITY_DELAY_REASON_ID.size() > 1) {
                                reasonLinear.setVisibility(View.VISIBLE);
                            } else {
                                reasonLinear.setVisibility(View.INVISIBLE);
                            }
                        }
                    };
                    mainHandler.post(myRunnable);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: track history" + error);
            }
        });
        VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest1);


        // The adapter wraps the same DELAY_REASON list that the reason response appends to.
        ArrayAdapter<String> dataAdapterforreason = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, DELAY_REASON);
        spinnerforreason.setAdapter(dataAdapterforreason);


        spinnerforreason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The placeholder at position 0 sends "0". Any other position sends that row's
                // ACTIVITY_DELAY_REASON_ID.
                if (position == 0) {
                    ReasonIdForSending = "0";
                } else {
                    ReasonIdForSending = ACTIVITY_DELAY_REASON_ID.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both the field and datevalue start as today's display date, so the empty-date check on
        // Send passes until the user picks another date. A pick replaces datevalue with the server
        // format.
        datepicker.setText(df.format(date));
        datevalue = df.format(date);
        datepicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDateTimeField();
                // The lower bound is one second before now, so today stays selectable while
                // earlier days are disabled.
                fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                fromDatePickerDialog.show();
            }
        });

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long l) {
                // Colors the closed spinner's selected view with the same even/odd scheme as the
                // drop-down rows.
                if (position % 2 == 0) {
                    // Set the item background color
                    view.setBackgroundResource(R.color.Gray);
                } else {
                    // Set the alternate item background color
                    view.setBackgroundResource(R.color.DarkGray);
                }
                if (firstclick > 0) {
                    commentTo = null;
                    commentTo = spinner.getItemAtPosition(position).toString();
                    commentToUserid = user_idnew.get(position);
                    Log.i(TAG, "" + commentTo);
                } else {
                    firstclick = firstclick + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        URLEncoder.encode(TNAACTIVITY_ID.get(position));
        URLEncoder.encode(strUserId);

        // CC users for the revision request come from this adapter. Its choices are read again on
        // Send, so the spinner's own selection does not matter.
        final AdapterForSpinner adapterForSpinner = new AdapterForSpinner(this, userId, 1, user_idnew);
        spinner1.setAdapter(adapterForSpinner); // Set the custom adapter


        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long l) {
                spinner1.setSelection(0);
                spinnerValueForCc = adapterForSpinner.sendClickuser();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Send validates in order: a date must be set, a reason must be chosen when the
                // server offered any (DELAY_REASON size above 1), and remarks must be non-empty.
                // Only then is the update sent and the dialog closed.
                if (datevalue.equals("")) {
                    Toast.makeText(TAUserRecordsDetailsActivity.this, "Please select the selectedRequestDate", Toast.LENGTH_LONG).show();
                } else if (spinnerforreason.getSelectedItem().toString().equalsIgnoreCase("Select Reason") && DELAY_REASON.size() > 1) {
                    Toast.makeText(TAUserRecordsDetailsActivity.this, "Please select the Reason", Toast.LENGTH_LONG).show();
                } else {
                    spinnerValueForCc = adapterForSpinner.sendClickuser();
                    spinnerValueForCcUserid = adapterForSpinner.sendClickuserid();
                    commentsType = "R";
                    int length = remarks.getText().length();
                    if (length == 0) {
                        Toast.makeText(TAUserRecordsDetailsActivity.this, "Please Enter The Remarks ", Toast.LENGTH_SHORT).show();
                    } else {
                        // datevalue goes in the rdate slot and the picker's display text in the
                        // revision-date slot, which becomes revision_req_date in the URL.
                        doAction(TNAACTIVITY_ID.get(position), "R", remarks.getText().toString(), "",
                                datevalue.toString(), "", datepicker.getText().toString(), "", "", "", spinnerValueForCcUserid, "", strUserId, ReasonIdForSending, "0");
                        alert.dismiss();
                    }
                }


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });


        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyView.getVisibility() == View.GONE) {
                    historyView.setVisibility(View.VISIBLE);
                } else {
                    historyView.setVisibility(View.GONE);
                }
            }
        });

        alert.show();
    }

    /**
     * Approval dialog. It loads "A" history, then the date list, then milestones, in that order.
     * Approve or Reject decides the status. Save sends checked milestones through
     * SendMilestoneStatus, which then calls doAction, or calls doAction directly when no milestone
     * is checked.
     */
    public void approvalRequestComments(final int position) {

        ReasonIdForSending = "0";
        milestoneAdapter = null;
        radiovalue = "";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.comment_item;
        View view = inflater.inflate(layout, null);

        dialog.setView(view);
        final AlertDialog alert = dialog.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final Spinner spinner = (Spinner) view.findViewById(R.id.spineruser);
        final Spinner spinner1 = (Spinner) view.findViewById(R.id.spinnerccuser);
        final Button save = (Button) view.findViewById(R.id.save);
        final EditText comment = (EditText) view.findViewById(R.id.edittext);
        final ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        final Button history = (Button) view.findViewById(R.id.history);
        final LinearLayout milestoneView = (LinearLayout) view.findViewById(R.id.milestoneView);
        RecyclerView milestoneData = (RecyclerView) view.findViewById(R.id.milestoneData);
        milestoneData.setLayoutManager(new LinearLayoutManager(TAUserRecordsDetailsActivity.this));
        final LinearLayout historyView = (LinearLayout) view.findViewById(R.id.historyView);
        final RecyclerView historyDataView = (RecyclerView) view.findViewById(R.id.historyData);
        historyDataView.setLayoutManager(new LinearLayoutManager(TAUserRecordsDetailsActivity.this));
        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox1);
        final CheckBox checkAll = (CheckBox) view.findViewById(R.id.checkAll);
        TextView vendor_del_date = (TextView) view.findViewById(R.id.vendor_del_date);
        TextView sisr_date = (TextView) view.findViewById(R.id.sisr_date);
        TextView bcds_date = (TextView) view.findViewById(R.id.bcds_date);
        // Forwards the select-all state to the milestone adapter once it exists. Until then the
        // checkbox state is applied when milestones load.
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (milestoneAdapter != null) {
                    milestoneAdapter.checkAll(checkAll.isChecked());
                }

            }
        });
        // Select-all starts checked, so every milestone is checked by default when the list loads.
        checkAll.setChecked(true);
        final EditText reqdate = (EditText) view.findViewById(R.id.request_date);
        reqdate.setFocusable(false);
        reqdate.setClickable(true);
        datepicker = (EditText) view.findViewById(R.id.datepicker);
        datepicker.setFocusable(false);
        datepicker.setClickable(true);

        spinnerValueForCc = "";
        spinnerValueForCcUserid = "";

        String url = "http://" + strPort
                + "/Service1.svc/GetTNAStatusHistory/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/A/" + URLEncoder.encode(strUserId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type listType = new TypeToken<List<HistoryData>>() {
                }.getType();
                List<HistoryData> historyDataList = new Gson().fromJson(response, listType);
                ApprovalAdapter historyAdapter = new ApprovalAdapter(historyDataList);
                historyDataView.setAdapter(historyAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: track history" + error);
            }
        });
        VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest);

        // The date list request uses its own new RequestQueue. The finished listener registered on
        // that queue therefore fires for this request alone.
        String url1 = "http://" + strPort
                + "/Service1.svc/GetTNAStatusDateList/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/R/"
                + URLEncoder.encode(strUserId);
        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only the first element is used. An empty array throws JSONException, which
                    // is logged, and the date fields keep their current text.
                    JSONObject item = jsonArray.getJSONObject(0);
                    // Each server date goes through toTimeStamp to milliseconds, then toDate to
                    // display form. A string neither pattern parses becomes 0 and shows the date
                    // for 0 milliseconds.
                    reqdate.setText(toDate(String.valueOf(toTimeStamp(item.optString("REVISION_REQ_DATE")))));
                    datepicker.setText(toDate(String.valueOf(toTimeStamp(item.optString("REVISION_REQ_DATE")))));
                    vendor_del_date.setText(toDate(String.valueOf(toTimeStamp(item.optString("VENDOR_DEL_DATE")))));
                    sisr_date.setText(toDate(String.valueOf(toTimeStamp(item.optString("SISR_DATE")))));
                    bcds_date.setText(toDate(String.valueOf(toTimeStamp(item.optString("BCDS_DATE")))));
                } catch (JSONException e) {
                    Log.e(TAG, "onResponse: " + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: iteration history" + error);
            }
        });
        RequestQueue requestQue = Volley.newRequestQueue(this);
        requestQue.add(stringRequest1);
        String url3 = "http://" + strPort + "/Service1.svc/GetMilestoneList/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/A/" + URLEncoder.encode(strUserId);
        StringRequest stringRequest3 = new StringRequest(Request.Method.GET, url3, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type listType = new TypeToken<List<MilestoneData>>() {
                }.getType();
                List<MilestoneData> milestoneList = new Gson().fromJson(response, listType);
                // The milestone panel is shown only for a non-empty list, and milestoneAdapter
                // stays null otherwise.
                if (milestoneList.size() > 0) {
                    milestoneView.setVisibility(View.VISIBLE);
                    milestoneAdapter = new MilestoneAdapter(milestoneList);
                    milestoneAdapter.setCommitDate(COMMIT_DATE.get(position));
                    milestoneData.setAdapter(milestoneAdapter);
                    // The revision date is read from reqdate, which the date-list response fills
                    // before this request is queued, so it carries the server's REVISION_REQ_DATE.
                    milestoneAdapter.setRevisionDate(reqdate.getText().toString());
                    milestoneAdapter.setCommitDate(COMMIT_DATE.get(position));
                    milestoneAdapter.checkAll(checkAll.isChecked());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // the milestone list is loaded once the date list request has finished
        requestQue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Runs when the date-list request completes, whether it succeeded or failed. It
                // then queues the milestone request on the shared singleton and stops the private
                // queue so its threads end.
                VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest3);
                requestQue.stop();
            }
        });


        try {
            // Same placeholder relabel as the other dialogs, with the exception printed when
            // userId is empty.
            userId.set(0, "Select User");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies of userId for the To and CC spinners. Their first slots are overwritten below
        // with the joined approval users.
        final ArrayList<String> to_user = new ArrayList<>();
        final ArrayList cc_user = new ArrayList();

        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_approve_or_reject);

        for (int i = 0; i < userId.size(); i++) {
            to_user.add(userId.get(i));
            cc_user.add(userId.get(i));

        }

        StringBuilder temp = new StringBuilder();
        StringBuilder to_User_Value = new StringBuilder();

        if (toUserForApproval == null) {
            toUserForApproval = new ArrayList<>();
        }
        if (ccUserForApproval == null) {
            ccUserForApproval = new ArrayList<>();
        }


        // Joins ccUserForApproval with commas, e.g. ["a","b"] becomes "a,b". An empty list gives
        // "".
        Iterator<String> it = ccUserForApproval.iterator();
        if (it.hasNext()) {
            temp.append(it.next());
            while (it.hasNext()) {
                temp.append(",");
                temp.append(it.next());
            }
        }

        Iterator<String> it1 = toUserForApproval.iterator();
        if (it1.hasNext()) {
            to_User_Value.append(it1.next());
            while (it1.hasNext()) {
                to_User_Value.append(",");
                to_User_Value.append(it.next());
            }
        }
        // replaceAll(",$", "") drops a single trailing comma, so "a,b," becomes "a,b".
        String temp_val = temp.toString().replaceAll(",$", "");
        String to_User_Value_Val = to_User_Value.toString().replaceAll(",$", "");


        try {
            // Slot 0 of the To spinner's list shows the joined to-user string. With an empty list,
            // set throws and is logged.
            cc_user.set(0, to_User_Value.toString());

        } catch (Exception e) {
            Log.e(TAG, "approvalRequestComments: " + e);
        }

        // More than one comma-separated name shows "Multiple" in the CC list's first slot. "a,b"
        // splits into 2 and gives "Multiple", while "a" or "" is stored as is.
        if (temp.toString().split(",").length > 1) {
            to_user.set(0, "Multiple");
        } else {
            try {
                to_user.set(0, temp.toString());
            } catch (Exception e) {
                Log.e(TAG, "approvalRequestComments: " + e);
            }
        }
        commentTo = to_User_Value.toString();

        // These three preferences mark the approval context. The Cancel button clears comment_type
        // and cc_user_value again.
        SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "cc_user_value", temp_val);
        SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "comment_type", "ApproveComment");
        SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "to_user_value", to_User_Value_Val);

        // Spinner Drop down elements
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cc_user);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner


        spinner.setAdapter(dataAdapter);
        spinner.getSelectedView();
        // The To spinner is display-only here, showing the joined approval users in slot 0.
        spinner.setEnabled(false);


        // Radio labels must read exactly "Approve" or "Reject". Approve sets "A", enables the
        // date, select-all and milestone revision. Reject sets "R", disables them and turns the
        // date red. Any other label leaves radiovalue set to the label text.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // The checked button is looked up through the dialog window, since the radio
                // buttons live in the inflated dialog view.
                radioButtonval = (RadioButton) alert.getWindow().findViewById(selectedId);

                try {
                    radiovalue = radioButtonval.getText().toString();
                    if (radioButtonval.getText().toString().equals("Approve")) {
                        radiovalue = "A";
                        datepicker.setEnabled(true);
                        datepicker.setTextColor(Color.BLACK);
                        if (milestoneAdapter != null) {
                            milestoneAdapter.setRevisionStatus(true);
                        }
                        checkAll.setEnabled(true);
                    } else if (radioButtonval.getText().toString().equals("Reject")) {
                        checkAll.setEnabled(false);
                        datepicker.setEnabled(false);
                        datepicker.setTextColor(Color.RED);

                        radiovalue = "R";
                        if (milestoneAdapter != null) {
                            milestoneAdapter.setRevisionStatus(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long l) {

                if (position % 2 == 0) {
                    // Set the item background color
                    view.setBackgroundResource(R.color.Gray);
                } else {
                    // Set the alternate item background color
                    view.setBackgroundResource(R.color.DarkGray);
                }
                // First callback skipped as elsewhere. With the spinner disabled, later callbacks
                // come only from code, not from the user.
                if (firstclick > 0) {
                    commentTo = null;
                    commentTo = spinner.getItemAtPosition(position).toString();
                    commentToUserid = user_idnew.get(position);

                    Log.i(TAG, "" + commentTo);
                } else {
                    firstclick = firstclick + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The CC choices for approval come from to_user, whose slot 0 holds the joined CC names or
        // "Multiple".
        final AdapterForSpinner adapterForSpinner = new AdapterForSpinner(this, to_user, 1, user_idnew);
        spinner1.getSelectedView();
        spinner1.setAdapter(adapterForSpinner);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // No Approve/Reject choice yet keeps the dialog open with a prompt.
                if (radiovalue.equals("")) {
                    Toast.makeText(TAUserRecordsDetailsActivity.this, "Please select the approve type", Toast.LENGTH_LONG).show();

                } else {

                    comments = comment.getText().toString(); // variable for edit text
                    spinnerValueForCc = adapterForSpinner.sendClickuser();      // variable for spinner
                    spinnerValueForCcUserid = adapterForSpinner.sendClickuserid();      // variable for spinner
                    commentsType = "A";
                    try {
                        spinnerValueForCc = adapterForSpinner.sendClickuser();
                        java.util.Date date = new java.util.Date();
                        JSONArray jsonArray = new JSONArray();
                        // One JSON object is built per checked milestone. STATUS is "true" for
                        // Approve and "false" for Reject, and the milestone's own dates and day
                        // count are copied in.
                        if (milestoneAdapter != null) {
                            for (MilestoneData data : milestoneAdapter.getListData()) {
                                if (data.isCHECKED()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("TNA_ACTIVITY_ID", TNAACTIVITY_ID.get(position));
                                        jsonObject.put("STATUS_TYPE", "A");
                                        jsonObject.put("INSPECTIONN_FORM_USER_ID", strUserId);
                                        if (radiovalue.equalsIgnoreCase("A")) {
                                            jsonObject.put("STATUS", "true");
                                        } else {
                                            jsonObject.put("STATUS", "false");
                                        }
                                        jsonObject.put("ACTIVITY_ID", data.getACTIVITY_ID());
                                        jsonObject.put("ACTIVITY_NAME", data.getACTIVITY_NAME());
                                        jsonObject.put("ACTIVITY_COMMIT_DATE", data.getACTIVITY_COMMIT_DATE());
                                        jsonObject.put("NO_OF_DAYS", data.getDAYS());
                                        jsonObject.put("REVISION_REQ_DATE", data.getREVISION_DATE());
                                        jsonArray.put(jsonObject);
                                    } catch (Exception e) {
                                        Log.e(TAG, "onClick: approval submit " + e);
                                    }

                                }
                            }
                        }

                        // arguments for doAction, in the same order
                        JSONArray jsonArray1 = new JSONArray();
                        jsonArray1.put(TNAACTIVITY_ID.get(position));
                        jsonArray1.put("A");
                        jsonArray1.put(comment.getText().toString());
                        jsonArray1.put("");
                        jsonArray1.put("");
                        jsonArray1.put("");
                        jsonArray1.put(reqdate.getText());
                        jsonArray1.put(datepicker.getText().toString());
                        jsonArray1.put(radiovalue);
                        jsonArray1.put("");
                        jsonArray1.put(spinnerValueForCcUserid);
                        jsonArray1.put("");
                        jsonArray1.put(strUserId);
                        // With at least one checked milestone, the milestone post runs first in
                        // the background, then doAction with these 13 values. Otherwise doAction
                        // is called straight away with the same values.
                        if (jsonArray.length() > 0) {
                            new SendMilestoneStatus().execute(jsonArray, jsonArray1);
                        } else {
                            doAction(TNAACTIVITY_ID.get(position), "A", comment.getText().toString(),
                                    "", "", "", reqdate.getText().toString(), datepicker.getText().toString(), radiovalue, "", spinnerValueForCcUserid, "", strUserId, ReasonIdForSending, "0");
                        }

                        alert.dismiss();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(TAUserRecordsDetailsActivity.this, "Select Approved or Rejected", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long l) {
                spinnerValueForCc = adapterForSpinner.sendClickuser();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel refreshes the list adapter and clears the approval preferences before
                // closing.
                pendingAdapter.notifyDataSetChanged();
                SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "cc_user_value", "");
                SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "comment_type", "");
                alert.dismiss();
            }
        });
        final Timestamp timestamp;
        try {
            // datevalue starts as today's display date, with the same Timestamp-to-date truncation
            // as in the revision dialog. A later pick overwrites it.
            timestamp = new Timestamp(new java.util.Date().getTime());
            final java.util.Date date = new SimpleDateFormat("yyyy-MM-dd ").parse(timestamp.toString());
            final SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            System.out.println(df.format(date));
            datevalue = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // setDateTimeField must run first because it creates fromDatePickerDialog, which
                // is configured next.
                setDateTimeField();
                fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                try {
                    Date date = formatter.parse(datepicker.getText().toString());
                    // The picker opens on the date in the field. Date.getYear counts from 1900 and
                    // getMonth is zero-based, matching updateDate's arguments. Text that does not
                    // parse, such as "xx", leaves the picker on today.
                    fromDatePickerDialog.getDatePicker().updateDate(date.getYear() + 1900, date.getMonth(), date.getDate());
                    fromDatePickerDialog.getDatePicker().setSelected(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                fromDatePickerDialog.show();
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyView.getVisibility() == View.GONE) {
                    historyView.setVisibility(View.VISIBLE);
                } else {
                    historyView.setVisibility(View.GONE);
                }
            }
        });

        alert.show();
    }

    /**
     * Comment-history dialog: it loads the "G" history into three parallel lists for
     * CustomAdapterForCommentHistory. Tapping any entry closes it and opens the general-comment
     * dialog for the same row.
     */
    public void commentHistory(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.comment_history;
        View view = inflater.inflate(layout, null);

        dialog.setView(view);
        final AlertDialog alert = dialog.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final ListView commentitem = (ListView) view.findViewById(R.id.commentitem);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        String url = "http://" + strPort
                + "/Service1.svc/GetTNAStatusHistory/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/G/" + URLEncoder.encode(strUserId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type listType = new TypeToken<List<HistoryData>>() {
                }.getType();
                List<HistoryData> historyDataList = new Gson().fromJson(response, listType);
                // The lists are cleared before refilling so entries from a previously opened row
                // do not remain.
                comments_by.clear();
                comment_date.clear();
                commentsval.clear();
                for (HistoryData historyData : historyDataList) {
                    comments_by.add(historyData.getSTATUS_BY());
                    comment_date.add(historyData.getSTATUS_DATE());
                    commentsval.add(historyData.getSTATUS_REMARKS());
                }
                commentitem.setAdapter(new CustomAdapterForCommentHistory(TAUserRecordsDetailsActivity.this, comments_by, comment_date, commentsval));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: comment history" + error);
            }
        });
        VolleySingleton.getInstance(TAUserRecordsDetailsActivity.this).addToRequestQueue(stringRequest);
        commentitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int item, final long id) {
                alert.dismiss();
                genralComments(position);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Copies the first four entries of value into the comment fields. value must have at least
     * four entries, or get throws IndexOutOfBoundsException.
     */
    public void getCommentsHistoryServer(ArrayList<String> value) {
        stylenew = value.get(0);
        ordernew = value.get(1);
        activitynew = value.get(2);
        completdate = value.get(3);
    }

    /**
     * Sets the same four fields, then starts SendCommentToServer, which reads them along with the
     * other comment fields on its worker thread.
     */
    public void sendToServer(ArrayList<String> value) {
        stylenew = value.get(0);
        ordernew = value.get(1);
        activitynew = value.get(2);
        completdate = value.get(3);
        SendCommentToServer sendCommentToServer = new SendCommentToServer();
        sendCommentToServer.execute(); //sending data to server

    }

    /**
     * Header taps sort the list. The first tap on a column sorts descending and shows the up
     * arrow. The next tap sorts ascending, and tapping another column resets the other flags so
     * that column starts descending. With a search active, only the search results are re-sorted.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.txtStyle:
                if (!txtsty) {
                    imgStyle1.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
                    imgActivity1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    imgDate1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    try {
                        if (isSearchActive) {
                            decendingShort(sortJsonString, "STYLE_NO");
                        } else {
                            decendingShort(strline, "STYLE_NO");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    txtsty = true;
                    txttact = false;
                    txtdat = false;
                } else {
                    imgStyle1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    try {
                        if (isSearchActive) {
                            accendingShorting(sortJsonString, "STYLE_NO");
                        } else {
                            accendingShorting(strline, "STYLE_NO");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    txtsty = false;
                    txttact = false;
                    txtdat = false;
                }
                break;
            case R.id.txtActivity:
                if (!txttact) {
                    imgActivity1.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
                    imgDate1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    imgStyle1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    try {
                        if (isSearchActive) {
                            decendingShort(sortJsonString, "ACTIVITY");
                        } else {
                            decendingShort(strline, "ACTIVITY");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    txttact = true;
                    txtsty = false;
                    txtdat = false;
                } else {
                    imgActivity1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    try {
                        if (isSearchActive) {
                            accendingShorting(sortJsonString, "ACTIVITY");
                        } else {
                            accendingShorting(strline, "ACTIVITY");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    txtsty = false;
                    txttact = false;
                    txtdat = false;
                }
                break;
            case R.id.txtDate:
                if (!txtdat) {
                    imgDate1.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
                    imgStyle1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    imgActivity1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    try {
                        if (isSearchActive) {
                            decendingShort(sortJsonString, "COMMIT_DATE");
                        } else {
                            decendingShort(strline, "COMMIT_DATE");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    txtdat = true;
                    txtsty = false;
                    txttact = false;
                } else {
                    imgDate1.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                    try {
                        if (isSearchActive) {
                            accendingShorting(sortJsonString, "COMMIT_DATE");
                        } else {
                            accendingShorting(strline, "COMMIT_DATE");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    txtsty = false;
                    txttact = false;
                    txtdat = false;
                }
                break;
        }
    }

    /**
     * Turns a millisecond count given as text into dd-MMM-yyyy. Anything Long.parseLong rejects,
     * e.g. "abc" or "", returns "xx", which later date parsing rejects.
     */
    private String toDate(String timestamp) {
        try {
            return new SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                    .format(new java.util.Date(Long.parseLong(timestamp)));
        } catch (Exception e) {
            Log.e(TAG, "toDate: " + timestamp + " - " + e);
            return "xx";
        }
    }

    /**
     * Tries the server's "MM/dd/yyyy HH:mm:ss a" pattern first, then the display pattern
     * dd-MMM-yyyy. If neither parses, it returns 0.
     */
    long toTimeStamp(String timestamp) {
        try {
            return (new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.ENGLISH)
                    .parse(timestamp).getTime());
        } catch (Exception e) {
            try {
                return (new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(timestamp)).getTime();
            } catch (Exception e1) {
                Log.e(TAG, "toTimeStamp: " + timestamp + " " + e);
                return 0;
            }
        }
    }

    /**
     * Re-sorts a JSON array of rows descending by one key and rebuilds every per-row list from it.
     * COMMIT_DATE is first converted to milliseconds so that sorting by it follows time and toDate
     * can format it afterwards.
     */
    public void decendingShort(String json, final String key) throws JSONException {
        HashMap temp = new HashMap();
        JSONArray jsonArray = new JSONArray(json);
        JSONArray sortedJsonArray = new JSONArray();

        STYLE_NO.clear();
        FABRIC_CODE.clear();
        TNAACTIVITY_ID.clear();
        FG_CODE.clear();
        IS_APPROVAL.clear();
        STAGE_NAME.clear();
        STATUS_TYPE.clear();
        Activity1.clear();
        COMMIT_DATE.clear();
        valueforhighlight.clear();
        autocomplete.clear();
        IS_NOT_MANUAL.clear();
        taUserRecordAdapterArrayList.clear();
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Only the freshly parsed copy is changed. The json string itself, strline or
            // sortJsonString, keeps the original dates for later sorts.
            jsonObject.put("COMMIT_DATE", toTimeStamp(jsonObject.get("COMMIT_DATE").toString()));
            jsonValues.add(jsonObject);
        }

        Collections.sort(jsonValues, new Comparator<JSONObject>() {
            private final String KEY_NAME = key;

            @Override
            public int compare(JSONObject a, JSONObject b) {
                String valA = "";
                String valB = "";

                try {
                    valA = String.valueOf(a.get(KEY_NAME));

                    valB = String.valueOf(b.get(KEY_NAME));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Values are compared as strings, with the sign flipped for descending order.
                // Millisecond values of equal digit length compare as numbers do, e.g. "1700"
                // before "1600".
                return -valA.compareTo(valB);
            }
        });

        for (int i = 0; i < jsonArray.length(); i++) {
            sortedJsonArray.put(jsonValues.get(i));
        }

        for (int i = 0; i < sortedJsonArray.length(); i++) {

            JSONObject jsonObjectfordec = sortedJsonArray.getJSONObject(i);
            STYLE_NO.add(jsonObjectfordec.getString("STYLE_NO").trim());
            // Only the VM role fills FABRIC_CODE, so for other roles it stays empty while the
            // other lists hold one entry per row.
            if (userRole.equalsIgnoreCase("VM")) {
                FABRIC_CODE.add(jsonObjectfordec.getString("FABRIC_CODE"));
            }
            STAGE_NAME.add(jsonObjectfordec.getString("STAGE_NAME").trim());
            FG_CODE.add(jsonObjectfordec.getString("FG_CODE").trim());
            IS_APPROVAL.add(jsonObjectfordec.getString("IS_APPROVAL").trim());
            STATUS_TYPE.add(jsonObjectfordec.getString("STATUS_TYPE").trim());
            Activity1.add(jsonObjectfordec.getString("ACTIVITY").trim());
            TNAACTIVITY_ID.add(jsonObjectfordec.getString("TNA_ACTIVITY_ID").trim());
            temp.put("First", jsonObjectfordec.getString("STYLE_NO"));
            temp.put("Second", jsonObjectfordec.getString("FG_CODE"));
            temp.put("Third", jsonObjectfordec.getString("ACTIVITY"));
            valueforhighlight.add(jsonObjectfordec.getString("IS_HIGHLIGHT").trim());
            // COMMIT_DATE now holds milliseconds, so toDate restores the display form.
            COMMIT_DATE.add(toDate(jsonObjectfordec.getString("COMMIT_DATE").trim()));
            temp.put("Fourth", toDate(jsonObjectfordec.getString("COMMIT_DATE")));
            autocomplete.add(jsonObjectfordec.getString("ALLOW_COMPLETE").trim());
            IS_NOT_MANUAL.add(jsonObjectfordec.optString("IS_NOT_MANUAL").trim());
            TaUserRecordAdapter taUserRecordAdapter = new TaUserRecordAdapter();
            taUserRecordAdapter.setPoNo(jsonObjectfordec.optString("PO_NO").trim());
            taUserRecordAdapter.setPrNo(jsonObjectfordec.optString("PR_NO").trim());
            taUserRecordAdapter.setPrQty(jsonObjectfordec.optString("PR_QTY").trim());
            taUserRecordAdapter.setFabricCodes(jsonObjectfordec.optString("FABRIC_CODE").trim());
            taUserRecordAdapterArrayList.add(taUserRecordAdapter);
            arraylistTAOrders.add(temp);
        }
        // Rebinding creates a new adapter over the rebuilt lists, so the list shows the new order.
        BindPendingData();
        pendingAdapter.notifyDataSetChanged();
    }

    /**
     * Same rebuild as decendingShort, but sorted in ascending string order. It also sets
     * adaptercall to 2, and a JSON row that lacks a key read with getString throws JSONException
     * out of it.
     */
    public void accendingShorting(String json, final String key) throws JSONException {
        HashMap temp = new HashMap();
        JSONArray jsonArray = new JSONArray(json);
        JSONArray sortedJsonArray = new JSONArray();

        STYLE_NO.clear();
        FABRIC_CODE.clear();
        TNAACTIVITY_ID.clear();
        FG_CODE.clear();
        IS_APPROVAL.clear();
        STAGE_NAME.clear();
        STATUS_TYPE.clear();
        Activity1.clear();
        COMMIT_DATE.clear();
        valueforhighlight.clear();
        autocomplete.clear();
        IS_NOT_MANUAL.clear();
        taUserRecordAdapterArrayList.clear();

        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            jsonObject.put("COMMIT_DATE", toTimeStamp(jsonObject.get("COMMIT_DATE").toString()));
            jsonValues.add(jsonObject);
        }
        Collections.sort(jsonValues, new Comparator<JSONObject>() {
            private final String KEY_NAME = key;

            @Override
            public int compare(JSONObject a, JSONObject b) {
                String valA = "";
                String valB = "";

                try {
                    valA = String.valueOf(a.get(KEY_NAME));

                    valB = String.valueOf(b.get(KEY_NAME));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return valA.compareTo(valB);
            }
        });

        for (int i = 0; i < jsonArray.length(); i++) {
            sortedJsonArray.put(jsonValues.get(i));
        }
        for (int i = 0; i < sortedJsonArray.length(); i++) {

            JSONObject jsonObjectfordec = sortedJsonArray.getJSONObject(i);
            STYLE_NO.add(jsonObjectfordec.getString("STYLE_NO").trim());
            if (userRole.equalsIgnoreCase("VM")) {
                FABRIC_CODE.add(jsonObjectfordec.getString("FABRIC_CODE"));
            }
            STAGE_NAME.add(jsonObjectfordec.getString("STAGE_NAME").trim());
            FG_CODE.add(jsonObjectfordec.getString("FG_CODE").trim());
            IS_APPROVAL.add(jsonObjectfordec.getString("IS_APPROVAL").trim());
            STATUS_TYPE.add(jsonObjectfordec.getString("STATUS_TYPE").trim());
            Activity1.add(jsonObjectfordec.getString("ACTIVITY").trim());
            TNAACTIVITY_ID.add(jsonObjectfordec.getString("TNA_ACTIVITY_ID").trim());
            valueforhighlight.add(jsonObjectfordec.getString("IS_HIGHLIGHT").trim());
            COMMIT_DATE.add(toDate(jsonObjectfordec.getString("COMMIT_DATE").trim()));

            temp.put("First", jsonObjectfordec.getString("STYLE_NO"));
            temp.put("Second", jsonObjectfordec.getString("FG_CODE"));
            temp.put("Third", jsonObjectfordec.getString("ACTIVITY"));
            temp.put("Fourth", toDate(jsonObjectfordec.getString("COMMIT_DATE")));

            // allowcomplete stays "" unless the trimmed ALLOW_COMPLETE value can be read, so
            // autocomplete keeps one entry per row.
            String allowcomplete = "";
            try {
                if (!jsonObjectfordec.getString("ALLOW_COMPLETE").trim().equals(null)) {
                    allowcomplete = jsonObjectfordec.getString("ALLOW_COMPLETE").trim();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            autocomplete.add(allowcomplete);
            IS_NOT_MANUAL.add(jsonObjectfordec.optString("IS_NOT_MANUAL").trim());
            TaUserRecordAdapter taUserRecordAdapter = new TaUserRecordAdapter();
            taUserRecordAdapter.setPoNo(jsonObjectfordec.optString("PO_NO").trim());
            taUserRecordAdapter.setPrNo(jsonObjectfordec.optString("PR_NO").trim());
            taUserRecordAdapter.setPrQty(jsonObjectfordec.optString("PR_QTY").trim());
            taUserRecordAdapter.setFabricCodes(jsonObjectfordec.optString("FABRIC_CODE").trim());
            taUserRecordAdapterArrayList.add(taUserRecordAdapter);
            arraylistTAOrders.add(temp);
        }
        BindPendingData();
        adaptercall = 2;
        pendingAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the response dialog for one iteration history row, reusing the iteration layout with
     * its own title. If the row already has a response (RESPONSE_STATUS "1"), that response is
     * loaded read-only. Otherwise Save sends a type "I" update tied to the row's
     * ACTIVITY_STATUS_ID.
     */
    @Override
    public void onResponseClick(HistoryData historyData) {
        // The previous iteration dialog is closed, and iterationDialog now points to this response
        // dialog.
        iterationDialog.dismiss();
        ReasonIdForSending = "0";
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.iteration_popup;
        View view = inflater.inflate(layout, null);
        dialog.setView(view);
        final AlertDialog alert = dialog.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        iterationDialog = alert;
        TextView textView = view.findViewById(R.id.title);
        textView.setText("Iteration Response");
        final EditText remarks = (EditText) view.findViewById(R.id.remarks);
        Button history = (Button) view.findViewById(R.id.history);
        history.setVisibility(View.INVISIBLE);
        final ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        final EditText date = (EditText) view.findViewById(R.id.date);
        date.setFocusable(false);
        date.setClickable(true);
        date.setText(toDate(String.valueOf(new java.util.Date().getTime())));
        Button enter = (Button) view.findViewById(R.id.save);

        // An answered row disables Save, dims it and makes the remarks read-only, then fills the
        // remarks and date from the first element of the GetIterationResponse array.
        if (historyData.getRESPONSE_STATUS().equalsIgnoreCase("1")) {
            enter.setEnabled(false);
            enter.setAlpha(0.5f);
            remarks.setFocusable(false);

            String url = "http://" + strPort + "/Service1.svc/GetIterationResponse/" + URLEncoder.encode(historyData.getTNA_ACTIVITY_ID()) + "/" + URLEncoder.encode(historyData.getACTIVITY_STATUS_ID()) + "/I/" + URLEncoder.encode(strUserId);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONObject item = null;
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        item = jsonArray.getJSONObject(0);
                        remarks.setText(item.optString("REMARKS"));
                        date.setText(toDate(String.valueOf(toTimeStamp(item.optString("STATUS_DATE")))));
                    } catch (JSONException e) {
                        Log.e(TAG, "onResponse: Iteration response json exception" + e);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, "onErrorResponse: iteration history" + error);
                }
            });

            VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
        }


        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String val = remarks.getText().toString();
                // Blank or whitespace-only remarks do nothing and leave the dialog open.
                if (val != null && val.trim().length() > 0) {
                    doAction(historyData.getTNA_ACTIVITY_ID(), "I", remarks.getText().toString(),
                            "", date.getText().toString().trim(), "", "", "", "", "", "", historyData.getACTIVITY_STATUS_ID(), strUserId, ReasonIdForSending, "0");

                    alert.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Called by DetailOfPendingRecord through openApproveListener. It opens the same approval
     * dialog as the popup menu's Approval item.
     */
    @Override
    public void openApprove(int position) {
        approvalRequestComments(position);
    }

    /**
     * Downloads this user's rows from GetTAStatusData/{user id}/MB and keeps the raw response in
     * strline. It then hands the response to accendingShorting, which clears and rebuilds every
     * per-row list sorted by COMMIT_DATE, so that sorted order is what the list shows.
     */
    public void getMyTask() {

        HashMap temp = new HashMap();
        FABRIC_CODE.clear();
        poNoList.clear();
        prNoList.clear();
        prQTYList.clear();
        taUserRecordAdapterArrayList.clear();
        // The progress dialog is shown here and dismissed in the response or error listener.
        progressdialog.show();

        strline = "http://" + strPort + "/Service1.svc/GetTAStatusData/" + strUserId + "/MB";
        Log.e("url_base", "URL " + strline);
        BaseApi baseApi = new BaseApi(Request.Method.GET, strline, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    Log.d("userRole", userRole);
                    arraylistTAOrders = new ArrayList<HashMap<String, String>>();
                    arraylistTAOrders.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject;
                    valueforhighlight.clear();


                    // This loop appends to the per-row lists. accendingShorting clears and refills
                    // the same lists right after, so the final list contents come from the sort.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TaUserRecordAdapter taUserRecordAdapter = new TaUserRecordAdapter();
                        jsonObject = jsonArray.getJSONObject(i);
                        STYLE_NO.add(jsonObject.getString("STYLE_NO").trim());
                        if (userRole.equalsIgnoreCase("VM")) {
                            FABRIC_CODE.add(jsonObject.getString("FABRIC_CODE"));

                        }
                        Log.d("fabricCode", FABRIC_CODE.toString());
                        Log.d("fabricCode", jsonObject.getString("FABRIC_CODE"));
                        FG_CODE.add(jsonObject.getString("FG_CODE").trim());
                        IS_APPROVAL.add(jsonObject.getString("IS_APPROVAL").trim());
                        STATUS_TYPE.add(jsonObject.getString("STATUS_TYPE").trim());
                        Activity1.add(jsonObject.getString("ACTIVITY").trim());
                        TNAACTIVITY_ID.add(jsonObject.getString("TNA_ACTIVITY_ID").trim());
                        STAGE_NAME.add(jsonObject.getString("STAGE_NAME").trim());
                        valueforhighlight.add(jsonObject.getString("IS_HIGHLIGHT").trim());
                        COMMIT_DATE.add(toDate(jsonObject.getString("COMMIT_DATE").trim()));
                        IS_NOT_MANUAL.add(jsonObject.optString("IS_NOT_MANUAL").trim());
                        autocomplete.add(jsonObject.getString("ALLOW_COMPLETE").trim());
                        taUserRecordAdapter.setPoNo(jsonObject.getString("PO_NO").trim());
                        taUserRecordAdapter.setPrNo(jsonObject.getString("PR_NO").trim());
                        taUserRecordAdapter.setPrQty(jsonObject.getString("PR_QTY").trim());
                        taUserRecordAdapter.setFabricCodes(jsonObject.optString("FABRIC_CODE").trim());
                        taUserRecordAdapterArrayList.add(taUserRecordAdapter);
                        temp.put("First", jsonObject.getString("STYLE_NO"));
                        temp.put("Second", jsonObject.getString("FG_CODE"));
                        temp.put("Third", jsonObject.getString("ACTIVITY"));
                        temp.put("Fourth", toDate(jsonObject.getString("COMMIT_DATE")));
                        arraylistTAOrders.add(temp);

                    }
                    // strline is replaced by the response before sorting, so later header taps and
                    // searches re-parse the same server data.
                    strline = response;
                    // Any exception while parsing or sorting is only printed. The list then keeps
                    // its previous adapter, and the code below still dismisses the progress
                    // dialog.
                    accendingShorting(response, "COMMIT_DATE");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // Only touches the dialog while the activity is alive. A null response also
                    // disables sorting and search.
                    if (!isFinishing() && progressdialog != null) {
                        if (response == null) {
                            disableFeature();
                        }
                        progressdialog.dismiss();
                    }

                } catch (NullPointerException e) {
                    progressdialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressdialog.dismiss();

                // A request failure shows Volley's error message as a long toast.
                android.widget.Toast.makeText(TAUserRecordsDetailsActivity.this, error.getMessage(), android.widget.Toast.LENGTH_LONG).show();
            }
        });

        // The request waits up to 30 seconds with 0 retries, so a slow server produces one timeout
        // error and no repeated downloads.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQue = VolleySingleton.getInstance(this).getRequestQueue();
        requestQue.add(baseApi);
        baseApi.setTag("TaUserRecords");

    }


    /**
     * Disables the three sort headers and the search item. searchItem is set in
     * onCreateOptionsMenu, so the menu must already be created.
     */
    void disableFeature() {
        txtStyle.setEnabled(false);
        txtDate.setEnabled(false);
        txtActivity.setEnabled(false);
        searchItem.setEnabled(false);
    }


    /**
     * Reloads the user lists for one row's activity. Both lists are cleared, then refilled with a
     * placeholder ("Select User", "") followed by one name/id pair per server entry, so a spinner
     * position indexes both lists.
     */
    void getCCUser(int position) {

        progressdialog.show();
        userId.clear();
        user_idnew.clear();
        String url = "http://" + strPort + "/Service1.svc/GetCCUserDetail/" + URLEncoder.encode(TNAACTIVITY_ID.get(position)) + "/R/"
                + URLEncoder.encode(strUserId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The placeholder is added only after the response parses. Until then, or
                    // after a parse failure before this point, userId stays empty.
                    userId.add("Select User");
                    user_idnew.add("");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        user_idnew.add(jsonArray.getJSONObject(i).getString("USER_ID"));
                        userId.add(jsonArray.getJSONObject(i).getString("USER_NAME"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressdialog.dismiss();
                // After the response, the static per-row lists held in DetailOfPendingRecord are
                // emptied.
                DetailOfPendingRecord.Style1.clear();
                DetailOfPendingRecord.order1.clear();
                DetailOfPendingRecord.activity1.clear();
                DetailOfPendingRecord.status1.clear();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                progressdialog.dismiss();

            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the search dialog prefilled with the last inputs. Search keeps the rows whose style
     * number, FG code and activity contain every non-empty input, ignoring case, then re-sorts
     * those rows ascending by COMMIT_DATE.
     */
    public String searchOrder() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(TAUserRecordsDetailsActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.search_order;
        View view = inflater.inflate(layout, null);

        dialog.setView(view);
        final AlertDialog alert = dialog.create();
        alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final EditText styleval = (EditText) view.findViewById(R.id.styleno);
        final EditText orderval = (EditText) view.findViewById(R.id.OrderNo);
        final EditText activityval = (EditText) view.findViewById(R.id.activity);
        final ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        Button btnsearch = (Button) view.findViewById(R.id.search);

        // Prefill comes from the preferences that the Search button saves and onDestroy clears.
        try {
            String style = SharedPreference.getStringPreference(this, "styleno");
            String order = SharedPreference.getStringPreference(this, "orderno");
            String activityno = SharedPreference.getStringPreference(this, "activity");
            styleval.setText(style);
            orderval.setText(order);
            activityval.setText(activityno);
        } catch (Exception e) {
            Log.e(TAG, "searchOrder: " + e);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                value1 = "Cancel";
            }
        });

        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search state is set before filtering, so the refresh icon and header sorting
                // reflect the search even when nothing matches.
                isSearchActive = true;
                activeSearchCount = 1;
                searchItem.setIcon(getResources().getDrawable(R.drawable.ic_refresh_black_24dp));
                ArrayList<String> styleno_search = new ArrayList<>();
                ArrayList<String> fgcode_search = new ArrayList<>();
                ArrayList<String> activity_search = new ArrayList<>();
                ArrayList<String> datesearch = new ArrayList<>();
                ArrayList<String> tnaactivityid = new ArrayList<>();
                ArrayList<String> approval_search = new ArrayList<>();
                ArrayList<String> autocomplete_search = new ArrayList<>();
                ArrayList fabric = new ArrayList();
                ArrayList statustype = new ArrayList();
                ArrayList<String> stagename_search = new ArrayList<>();

                ArrayList<PendingSearchData> pendingSearchDataList = new ArrayList<>();
                highlightsearch.clear();

                try {
                    // Inputs are saved so reopening the dialog shows the last search.
                    SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "styleno", styleval.getText().toString());
                    SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "orderno", orderval.getText().toString());
                    SharedPreference.setStringPreference(TAUserRecordsDetailsActivity.this, "activity", activityval.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // One branch per combination of non-empty inputs: the order field is matched
                // against FG_CODE and the activity field against Activity1. For example, style
                // "ab" matches "XAB12" because both are lowercased. When all three inputs are
                // empty, no branch applies and nothing is collected.
                for (int i = 0; i < STYLE_NO.size(); i++) {
                    if (!TextUtils.isEmpty(styleval.getText().toString()) && TextUtils.isEmpty(orderval.getText().toString()) && TextUtils.isEmpty(activityval.getText().toString())) {
                        if (STYLE_NO.get(i).toLowerCase().contains(styleval.getText().toString().toLowerCase())) {
                            String TNA_ACTIVITY_ID = TNAACTIVITY_ID.get(i);
                            String ACTIVITY1 = Activity1.get(i);
                            String COMMIT_DATE1 = COMMIT_DATE.get(i);
                            String REVISION_DATE = "";
                            String IS_HIGHLIGH = valueforhighlight.get(i);
                            String FG_CODE1 = FG_CODE.get(i);
                            String STYLE_NO1 = STYLE_NO.get(i);
                            String STATUS_TYPE1 = STATUS_TYPE.get(i);
                            String IS_APPROVAL1 = IS_APPROVAL.get(i);

                            PendingSearchData pendingSearchData = new PendingSearchData(TNA_ACTIVITY_ID, ACTIVITY1, COMMIT_DATE1, REVISION_DATE, IS_HIGHLIGH, FG_CODE1, STYLE_NO1, STATUS_TYPE1, IS_APPROVAL1);

                            styleno_search.add(STYLE_NO.get(i));
                            tnaactivityid.add(TNAACTIVITY_ID.get(i));
                            stagename_search.add(STAGE_NAME.get(i));
                            fgcode_search.add(FG_CODE.get(i));
                            if (userRole.equalsIgnoreCase("VM")) {
                                fabric.add(FABRIC_CODE.get(i));

                            }
                            statustype.add(STATUS_TYPE.get(i));
                            activity_search.add(Activity1.get(i));
                            approval_search.add(IS_APPROVAL.get(i));
                            highlightsearch.add(valueforhighlight.get(i));
                            datesearch.add(COMMIT_DATE.get(i));
                            // A row with no autocomplete entry gets "" so autocomplete_search
                            // stays aligned with the other result lists.
                            try {
                                autocomplete_search.add(autocomplete.get(i));
                                pendingSearchData.setALLOW_COMPLETE(autocomplete.get(i));
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                autocomplete_search.add("");
                            }

                            pendingSearchDataList.add(pendingSearchData);

                        }
                    } else if (!TextUtils.isEmpty(orderval.getText().toString()) && TextUtils.isEmpty(styleval.getText().toString())
                            && TextUtils.isEmpty(activityval.getText().toString())) {

                        if (FG_CODE.get(i).toLowerCase().contains(orderval.getText().toString().toLowerCase())) {
                            Log.i(TAG, "the value is true" + i);
                            String TNA_ACTIVITY_ID = TNAACTIVITY_ID.get(i);
                            String ACTIVITY1 = Activity1.get(i);
                            String COMMIT_DATE1 = COMMIT_DATE.get(i);
                            String REVISION_DATE = "";
                            String IS_HIGHLIGH = valueforhighlight.get(i);
                            String FG_CODE1 = FG_CODE.get(i);
                            String STYLE_NO1 = STYLE_NO.get(i);
                            String STATUS_TYPE1 = STATUS_TYPE.get(i);
                            String IS_APPROVAL1 = IS_APPROVAL.get(i);

                            PendingSearchData pendingSearchData = new PendingSearchData(TNA_ACTIVITY_ID, ACTIVITY1, COMMIT_DATE1, REVISION_DATE, IS_HIGHLIGH, FG_CODE1, STYLE_NO1, STATUS_TYPE1, IS_APPROVAL1);


                            styleno_search.add(STYLE_NO.get(i));
                            stagename_search.add(STAGE_NAME.get(i));
                            tnaactivityid.add(TNAACTIVITY_ID.get(i));
                            fgcode_search.add(FG_CODE.get(i));
                            if (userRole.equalsIgnoreCase("VM")) {
                                fabric.add(FABRIC_CODE.get(i));
                            }
                            statustype.add(STATUS_TYPE.get(i));
                            activity_search.add(Activity1.get(i));
                            highlightsearch.add(valueforhighlight.get(i));
                            approval_search.add(IS_APPROVAL.get(i));
                            datesearch.add(COMMIT_DATE.get(i));

                            try {
                                autocomplete_search.add(autocomplete.get(i));
                                pendingSearchData.setALLOW_COMPLETE(autocomplete.get(i));
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                autocomplete_search.add("");
                            }
                            pendingSearchDataList.add(pendingSearchData);
                        }
                    } else if (!TextUtils.isEmpty(activityval.getText().toString()) && TextUtils.isEmpty(orderval.getText().toString()) && TextUtils.isEmpty(styleval.getText().toString())) {
                        if (Activity1.get(i).toLowerCase().contains(activityval.getText().toString().toLowerCase())) {
                            String TNA_ACTIVITY_ID = TNAACTIVITY_ID.get(i);
                            String ACTIVITY1 = Activity1.get(i);
                            String COMMIT_DATE1 = COMMIT_DATE.get(i);
                            String REVISION_DATE = "";
                            String IS_HIGHLIGH = valueforhighlight.get(i);
                            String FG_CODE1 = FG_CODE.get(i);
                            String STYLE_NO1 = STYLE_NO.get(i);
                            String STATUS_TYPE1 = STATUS_TYPE.get(i);
                            String IS_APPROVAL1 = IS_APPROVAL.get(i);

                            PendingSearchData pendingSearchData = new PendingSearchData(TNA_ACTIVITY_ID, ACTIVITY1, COMMIT_DATE1, REVISION_DATE, IS_HIGHLIGH, FG_CODE1, STYLE_NO1, STATUS_TYPE1, IS_APPROVAL1);
                            styleno_search.add(STYLE_NO.get(i));
                            stagename_search.add(STAGE_NAME.get(i));
                            tnaactivityid.add(TNAACTIVITY_ID.get(i));
                            fgcode_search.add(FG_CODE.get(i));
                            if (userRole.equalsIgnoreCase("VM")) {
                                fabric.add(FABRIC_CODE.get(i));
                            }
                            statustype.add(STATUS_TYPE.get(i));

                            activity_search.add(Activity1.get(i));
                            approval_search.add(IS_APPROVAL.get(i));
                            highlightsearch.add(valueforhighlight.get(i));
                            datesearch.add(COMMIT_DATE.get(i));
                            try {
                                autocomplete_search.add(autocomplete.get(i));
                                pendingSearchData.setALLOW_COMPLETE(autocomplete.get(i));
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                autocomplete_search.add("");
                            }

                            pendingSearchDataList.add(pendingSearchData);
                        }
                    } else if (!TextUtils.isEmpty(styleval.getText().toString()) && !TextUtils.isEmpty(orderval.getText().toString()) && TextUtils.isEmpty(activityval.getText().toString())) {
                        if (STYLE_NO.get(i).toLowerCase().contains(styleval.getText().toString().toLowerCase())
                                && FG_CODE.get(i).toLowerCase().contains(orderval.getText().toString().toLowerCase())) {

                            String TNA_ACTIVITY_ID = TNAACTIVITY_ID.get(i);
                            String ACTIVITY1 = Activity1.get(i);
                            String COMMIT_DATE1 = COMMIT_DATE.get(i);
                            String REVISION_DATE = "";
                            String IS_HIGHLIGH = valueforhighlight.get(i);
                            String FG_CODE1 = FG_CODE.get(i);
                            String STYLE_NO1 = STYLE_NO.get(i);
                            String STATUS_TYPE1 = STATUS_TYPE.get(i);
                            String IS_APPROVAL1 = IS_APPROVAL.get(i);

                            PendingSearchData pendingSearchData = new PendingSearchData(TNA_ACTIVITY_ID, ACTIVITY1, COMMIT_DATE1, REVISION_DATE, IS_HIGHLIGH, FG_CODE1, STYLE_NO1, STATUS_TYPE1, IS_APPROVAL1);

                            styleno_search.add(STYLE_NO.get(i));
                            stagename_search.add(STAGE_NAME.get(i));
                            tnaactivityid.add(TNAACTIVITY_ID.get(i));
                            fgcode_search.add(FG_CODE.get(i));
                            if (userRole.equalsIgnoreCase("VM")) {
                                fabric.add(FABRIC_CODE.get(i));
                            }
                            statustype.add(STATUS_TYPE.get(i));
                            activity_search.add(Activity1.get(i));
                            approval_search.add(IS_APPROVAL.get(i));
                            highlightsearch.add(valueforhighlight.get(i));
                            datesearch.add(COMMIT_DATE.get(i));

                            try {
                                autocomplete_search.add(autocomplete.get(i));
                                pendingSearchData.setALLOW_COMPLETE(autocomplete.get(i));
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                autocomplete_search.add("");
                            }

                            pendingSearchDataList.add(pendingSearchData);

                        }
                    } else if (!TextUtils.isEmpty(styleval.getText().toString()) && TextUtils.isEmpty(orderval.getText().toString()) && !TextUtils.isEmpty(activityval.getText().toString())) {
                        if (STYLE_NO.get(i).toLowerCase().contains(styleval.getText().toString().toLowerCase().replace("\\n", ""))
                                && Activity1.get(i).toLowerCase().contains(activityval.getText().toString().toLowerCase())) {

                            String TNA_ACTIVITY_ID = TNAACTIVITY_ID.get(i);
                            String ACTIVITY1 = Activity1.get(i);
                            String COMMIT_DATE1 = COMMIT_DATE.get(i);
                            String REVISION_DATE = "";
                            String IS_HIGHLIGH = valueforhighlight.get(i);
                            String FG_CODE1 = FG_CODE.get(i);
                            String STYLE_NO1 = STYLE_NO.get(i);
                            String STATUS_TYPE1 = STATUS_TYPE.get(i);
                            String IS_APPROVAL1 = IS_APPROVAL.get(i);

                            PendingSearchData pendingSearchData = new PendingSearchData(TNA_ACTIVITY_ID, ACTIVITY1, COMMIT_DATE1, REVISION_DATE, IS_HIGHLIGH, FG_CODE1, STYLE_NO1, STATUS_TYPE1, IS_APPROVAL1);


                            styleno_search.add(STYLE_NO.get(i));
                            stagename_search.add(STAGE_NAME.get(i));
                            tnaactivityid.add(TNAACTIVITY_ID.get(i));
                            fgcode_search.add(FG_CODE.get(i));
                            if (userRole.equalsIgnoreCase("VM")) {
                                fabric.add(FABRIC_CODE.get(i));
                            }
                            statustype.add(STATUS_TYPE.get(i));
                            activity_search.add(Activity1.get(i));
                            approval_search.add(IS_APPROVAL.get(i));
                            highlightsearch.add(valueforhighlight.get(i));
                            datesearch.add(COMMIT_DATE.get(i));
                            try {
                                autocomplete_search.add(autocomplete.get(i));
                                pendingSearchData.setALLOW_COMPLETE(autocomplete.get(i));
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                autocomplete_search.add("");
                            }

                            pendingSearchDataList.add(pendingSearchData);

                        }
                    } else if (TextUtils.isEmpty(styleval.getText().toString()) && !TextUtils.isEmpty(orderval.getText().toString()) && !TextUtils.isEmpty(activityval.getText().toString())) {
                        if (FG_CODE.get(i).toLowerCase().contains(orderval.getText().toString().toLowerCase())
                                && Activity1.get(i).toLowerCase().contains(activityval.getText().toString().toLowerCase())) {

                            String TNA_ACTIVITY_ID = TNAACTIVITY_ID.get(i);
                            String ACTIVITY1 = Activity1.get(i);
                            String COMMIT_DATE1 = COMMIT_DATE.get(i);
                            String REVISION_DATE = "";
                            String IS_HIGHLIGH = valueforhighlight.get(i);
                            String FG_CODE1 = FG_CODE.get(i);
                            String STYLE_NO1 = STYLE_NO.get(i);
                            String STATUS_TYPE1 = STATUS_TYPE.get(i);
                            String IS_APPROVAL1 = IS_APPROVAL.get(i);

                            PendingSearchData pendingSearchData = new PendingSearchData(TNA_ACTIVITY_ID, ACTIVITY1, COMMIT_DATE1, REVISION_DATE, IS_HIGHLIGH, FG_CODE1, STYLE_NO1, STATUS_TYPE1, IS_APPROVAL1);


                            styleno_search.add(STYLE_NO.get(i));
                            stagename_search.add(STAGE_NAME.get(i));
                            tnaactivityid.add(TNAACTIVITY_ID.get(i));
                            fgcode_search.add(FG_CODE.get(i));
                            if (userRole.equalsIgnoreCase("VM")) {
                                fabric.add(FABRIC_CODE.get(i));

                            }
                            statustype.add(STATUS_TYPE.get(i));
                            activity_search.add(Activity1.get(i));
                            approval_search.add(IS_APPROVAL.get(i));
                            highlightsearch.add(valueforhighlight.get(i));
                            datesearch.add(COMMIT_DATE.get(i));
                            try {
                                autocomplete_search.add(autocomplete.get(i));
                                pendingSearchData.setALLOW_COMPLETE(autocomplete.get(i));
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                autocomplete_search.add("");
                            }

                            pendingSearchDataList.add(pendingSearchData);

                        }
                    } else if (!TextUtils.isEmpty(styleval.getText().toString()) && !TextUtils.isEmpty(orderval.getText().toString()) && !TextUtils.isEmpty(activityval.getText().toString())) {
                        if (STYLE_NO.get(i).toLowerCase().contains(styleval.getText().toString().toLowerCase())
                                && FG_CODE.get(i).toLowerCase().contains(orderval.getText().toString().toLowerCase())
                                && Activity1.get(i).toLowerCase().contains(activityval.getText().toString().toLowerCase())) {
                            String TNA_ACTIVITY_ID = TNAACTIVITY_ID.get(i);
                            String ACTIVITY1 = Activity1.get(i);
                            String COMMIT_DATE1 = COMMIT_DATE.get(i);
                            String REVISION_DATE = "";
                            String IS_HIGHLIGH = valueforhighlight.get(i);
                            String FG_CODE1 = FG_CODE.get(i);
                            String STYLE_NO1 = STYLE_NO.get(i);
                            String STATUS_TYPE1 = STATUS_TYPE.get(i);
                            String IS_APPROVAL1 = IS_APPROVAL.get(i);

                            PendingSearchData pendingSearchData = new PendingSearchData(TNA_ACTIVITY_ID, ACTIVITY1, COMMIT_DATE1, REVISION_DATE, IS_HIGHLIGH, FG_CODE1, STYLE_NO1, STATUS_TYPE1, IS_APPROVAL1);


                            styleno_search.add(STYLE_NO.get(i));
                            stagename_search.add(STAGE_NAME.get(i));
                            tnaactivityid.add(TNAACTIVITY_ID.get(i));
                            fgcode_search.add(FG_CODE.get(i));
                            if (userRole.equalsIgnoreCase("VM")) {
                                fabric.add(FABRIC_CODE.get(i));
                            }
                            statustype.add(STATUS_TYPE.get(i));
                            activity_search.add(Activity1.get(i));
                            approval_search.add(IS_APPROVAL.get(i));
                            highlightsearch.add(valueforhighlight.get(i));
                            datesearch.add(COMMIT_DATE.get(i));

                            try {
                                autocomplete_search.add(autocomplete.get(i));
                                pendingSearchData.setALLOW_COMPLETE(autocomplete.get(i));
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                autocomplete_search.add("");
                            }

                            pendingSearchDataList.add(pendingSearchData);

                        }
                    }
                }

                try {
                    if (!styleval.getText().toString().equals("")) {

                        if (styleval.getText().toString().equals(null)) {
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (styleno_search.equals(null) && fgcode_search.equals(null) && activity_search.equals(null)) {

                    } else {
                        // No matches shows "No Record Found", then continues with an empty result,
                        // so the list is cleared rather than left unchanged.
                        if (styleno_search.size() == 0) {
                            Toast.makeText(TAUserRecordsDetailsActivity.this, "No Record Found", Toast.LENGTH_LONG).show();
                        }
                        // Matched TNA ids select the full row objects from strline, so the sort
                        // and adapter get every field, including PO/PR data the search lists do
                        // not carry.
                        JSONArray allRows = new JSONArray(strline);
                        JSONArray foundRows = new JSONArray();
                        for (int i = 0; i < allRows.length(); i++) {
                            if (tnaactivityid.contains(allRows.getJSONObject(i).getString("TNA_ACTIVITY_ID").trim())) {
                                foundRows.put(allRows.getJSONObject(i));
                            }
                        }
                        // The filtered rows are kept for header sorts while the search stays
                        // active.
                        sortJsonString = foundRows.toString();
                        accendingShorting(sortJsonString, "COMMIT_DATE");
                        alert.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    alert.dismiss();
                    Toast.makeText(TAUserRecordsDetailsActivity.this, "No Record Found", Toast.LENGTH_LONG).show();
                    pendingAdapter = new DetailOfPendingRecord(TAUserRecordsDetailsActivity.this, tnaactivityid, styleno_search, fgcode_search, activity_search, datesearch, highlightsearch, autocomplete_search, approval_search, FABRIC_CODE, poNoList, prNoList, prQTYList, taUserRecordAdapterArrayList, stagename_search, IS_NOT_MANUAL);
                    pendingAdapter.setOpenApproveListener(TAUserRecordsDetailsActivity.this);
                    detailOfEachRecrds.setAdapter(pendingAdapter);

                }

                value1 = "Search";
            }
        });

        alert.show();
        // Returns at once. The Cancel and Search handlers set value1 only later, when tapped.
        return value1;


    }

    /**
     * Sends one status update as a GET to UpdateTNAStatus, URL-encoding each argument into its
     * query parameter and taking status_date from the SERVER_DATE preference. The reply's MESSAGE
     * is toasted, or STATUS when MESSAGE is null or "null".
     */
    void doAction(final String tnaid, final String type, final String remarks, final String priority, final String rdate, final String tuser,
                  final String rdate1, final String adate, final String astatus, String track, final String ccUser, String actStatusId, String userId, String reason, String inspectionId) {


        // The progress dialog is shown through runOnUiThread because SendMilestoneStatus calls
        // this method from its background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressdialog.show();
            }
        });

        String serverDate = SharedPreference.getStringPreference(this, "SERVER_DATE");
        String url = "http://" + strPort + "/Service1.svc/UpdateTNAStatus?" + "tnaactivity_id=" + URLEncoder.encode(tnaid) + "&status_type=" + URLEncoder.encode(type)
                + "&status_remarks=" + URLEncoder.encode(remarks) + "&status_priority=" + URLEncoder.encode(priority) + "&status_date="
                + URLEncoder.encode(serverDate) + "&to_user=" + URLEncoder.encode(tuser) + "&revision_req_date=" + URLEncoder.encode(rdate1) + "&approved_date="
                + URLEncoder.encode(adate) + "&approved_status=" + URLEncoder.encode(astatus) + "&track_qty=" + URLEncoder.encode(track)
                + "&cc_user=" + URLEncoder.encode(ccUser) + "&activity_status_id=" + URLEncoder.encode(actStatusId) + "&User_ID=" + URLEncoder.encode(userId) + "&reason=" + URLEncoder.encode(reason) + "&inspectionRequestId=" + URLEncoder.encode(inspectionId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String status = null;
                String Message = null;
                try {
                    // A non-JSON body leaves Message null and puts the network_error text in
                    // status, so that text is toasted. A JSON body without MESSAGE gives "" from
                    // optString, so an empty toast appears.
                    final JSONObject jsonObject = new JSONObject(response.toString());
                    Message = jsonObject.optString("MESSAGE");
                    status = jsonObject.optString("STATUS");

                } catch (JSONException e) {
                    e.printStackTrace();
                    status = getString(R.string.network_error);
                }
                if(Message == null || Message.equalsIgnoreCase("null")){
                    Toast.makeText(TAUserRecordsDetailsActivity.this, ""+status, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(TAUserRecordsDetailsActivity.this, ""+Message, Toast.LENGTH_SHORT).show();
                }
                progressdialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressdialog.dismiss();
            }
        });
        // Volley delivers both listeners on the main thread, so the toast and dismiss are safe
        // even when this method was called from a background thread.
        VolleySingleton.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Posts a general comment as a GET to General_Comment on a worker thread, using the comment
     * fields set before execute. Afterwards it clears DetailOfPendingRecord's static lists and
     * resets firstclick so the next dialog again skips its first spinner callback.
     */
    public class SendCommentToServer extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog.show();
        }

        @Override
        protected String doInBackground(String[] params) {

            try {

                // Each field is URL-encoded into the query string. A null field makes
                // URLEncoder.encode throw, and that exception is not one the catches below handle.
                String url = "http://" + strPort + "/Service1.svc/General_Comment?" + "order_no="
                        + URLEncoder.encode(ordernew) + "&style_no=" + URLEncoder.encode(stylenew)
                        + "&activity_name=" + URLEncoder.encode(activitynew) + "&comment_by=" + URLEncoder.encode(username)
                        + "&comments=" + URLEncoder.encode(comments) + "&comment_type=" + URLEncoder.encode(commentsType)
                        + "&to_user=" + URLEncoder.encode(commentTo) + "&cc_user=" + URLEncoder.encode(spinnerValueForCc) + "&is_highlight="
                        + URLEncoder.encode(checkboxvalue) + "&client_company_id="
                        + URLEncoder.encode(strCompany_id) + "&to_user_id=" + URLEncoder.encode(commentToUserid) + "&cc_user_id="
                        + URLEncoder.encode(spinnerValueForCcUserid);

                URL url1 = new URL(url);
                URLConnection yc = url1.openConnection();
                BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
                try {
                    // Only the first line of the reply is read, to complete the request, and then
                    // discarded. The result is not checked.
                    in.readLine();
                } finally {
                    in.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Network failures are toasted through runOnUiThread because doInBackground runs
                // off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.network_error) + getString(R.string.malformed_url), Toast.LENGTH_LONG).show();
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.network_error) + getString(R.string.io_exception), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressdialog.dismiss();
            DetailOfPendingRecord.Style1.clear();
            DetailOfPendingRecord.order1.clear();
            DetailOfPendingRecord.activity1.clear();
            DetailOfPendingRecord.status1.clear();
            firstclick = 0;
        }
    }
    /**
     * Posts the checked milestones as JSON to UpdateMilestoneActivityStatus. After that request
     * returns, it sends the main approval update through doAction. params[0] holds the milestone
     * objects and params[1] the first 13 doAction arguments in order.
     */
    public class SendMilestoneStatus extends AsyncTask<JSONArray, Void, String> {

        @Override
        protected void onPreExecute() {
            // Reset here, so the reason passed to doAction below is "0".
            ReasonIdForSending = "0";
            progressdialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(final JSONArray... params) {

            try {
                JSONArray jsonArray = params[0];
                JSONArray jsonArray1 = params[1];
                // An empty milestone array sends nothing and skips doAction.
                // approvalRequestComments calls doAction itself in that case.
                if (jsonArray.length() > 0) {
                    // Body shape is {"MilestoneStatusData": [...]}, posted with a JSON
                    // content-type header.
                    JSONObject jsonObjectData = new JSONObject();
                    jsonObjectData.put("MilestoneStatusData", jsonArray);
                    String myUrl = "http://" + strPort + "/Service1.svc/UpdateMilestoneActivityStatus";
                    HttpClient client = new DefaultHttpClient();
                    URI oUri = new URI(myUrl);
                    HttpPost oRequest = new HttpPost();
                    StringEntity entity = new StringEntity(jsonObjectData.toString());
                    oRequest.setEntity(entity);
                    oRequest.addHeader("content-type", "application/json");
                    oRequest.setURI(oUri);
                    HttpResponse oResponse = client.execute(oRequest);
                    InputStream oInputStream = oResponse.getEntity().getContent();
                    Header oHeader = oResponse.getFirstHeader("Content-Encoding");
                    // A gzip-encoded reply is wrapped for decompression. The stream is then closed
                    // without being read, so the reply body is not checked.
                    if (oHeader != null && oHeader.getValue().equalsIgnoreCase("gzip")) {
                        oInputStream = new GZIPInputStream(oInputStream);
                    }
                    oInputStream.close();
                    // Indices 0 to 12 fill doAction's first 13 parameters, in the order
                    // approvalRequestComments put them into jsonArray1.
                    doAction(jsonArray1.getString(0), jsonArray1.getString(1),
                            jsonArray1.getString(2), jsonArray1.getString(3),
                            jsonArray1.getString(4), jsonArray1.getString(5),
                            jsonArray1.getString(6), jsonArray1.getString(7),
                            jsonArray1.getString(8), jsonArray1.getString(9),
                            jsonArray1.getString(10), jsonArray1.getString(11),
                            jsonArray1.getString(12), ReasonIdForSending, "0");
                }
            } catch (Exception e) {
                // Any failure, including the POST, is only printed, and doAction is then not
                // called.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressdialog.dismiss();

        }
    }
}
