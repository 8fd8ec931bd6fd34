/*
 * Shows activity records as cards with a completion checkbox, and runs the server calls that close
 * or approve a row. Each row's data sits at the same index across many parallel lists, and every
 * removal has to hit all of them so they stay aligned. Checking a box lowers a per-user count kept
 * serialized in shared preferences. statusUpdate then either closes the row at once or, when its
 * date has passed, first asks for a delay reason; updateStatus drops the row when the server
 * returns a status. The approval dialog posts recipients and a decision through
 * SendApprovalCommentToServer, which removes the row at postionvalue.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.TAUserRecordsDetailsActivity;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.fragment.TADetailsFragment;
import com.apps.rdpl_apps_arvind.progress_dialog.TransparentProgressDialogClass;
import com.apps.rdpl_apps_arvind.utilities.ObjectSerializer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row data is split between the static lists below and instance lists assigned in the constructor,
 * all indexed by the same row position.
 */
public class DetailOfPendingRecord extends ArrayAdapter {
    /**
     * Static fields like this one are overwritten by each new adapter, so every instance sees the
     * values set by the most recently constructed one.
     */
    public static Context ctx;
    public static ArrayList<String> styleArrayvalue;
    public static ArrayList<String> orderArrayvalue1;
    public static ArrayList<String> activityArrayvalue;
    /**
     * Ids of rows already submitted for completion; a row whose id is here is neither counted nor
     * submitted again when its box is checked.
     */
    public static ArrayList<String> tnaid;
    public static ArrayList<String> fabricCodeList;
    public static ArrayList<String> statusArrayvalue;
    public static SQLiteAdapter mySQLiteAdapter;
    public static ArrayList<HashMap<String, String>> list;
    public static ArrayList<String> Style1 = new ArrayList<>();
    public static ArrayList<String> order1 = new ArrayList<>();
    public static ArrayList<String> activity1 = new ArrayList<>();
    public static ArrayList<String> status1 = new ArrayList<>();
    public static ArrayList<String> Stylenew = new ArrayList<>();
    public static ArrayList<String> ordernew = new ArrayList<>();
    public static ArrayList<String> activitynew = new ArrayList<>();
    /**
     * Due dates per row, parsed in statusUpdate with the pattern dd-MMM-yyyy in US English, so
     * month names must be English abbreviations.
     */
    public static ArrayList<String> completdate = new ArrayList<>();
    public static ArrayList<String> autocomplete = new ArrayList<>();
    /**
     * Per-row flag for whether the checkbox is enabled, derived in the constructor from the Auto
     * and IS_NOT_MANUAL values.
     */
    public static ArrayList<Boolean> autocompletevalue = new ArrayList<>();
    static TransparentProgressDialogClass progressdialog;
    static String address;
    static String Strportadd;
    static SharedPreferences pref;
    static Activity activity;
    static String client_comp_id;
    /**
     * Drawable resource id per row for the card background, built from the highlight flags.
     */
    public static ArrayList<Integer> isHighlightedcolour = new ArrayList<>();
    ArrayList<String> ACTIVITY_DELAY_REASON_ID;
    ArrayList<String> ACTIVITY_ID;
    ArrayList<String> DELAY_REASON;
    String activityStringvalue;
    String activitynew1;
    ArrayAdapter<String> adapterBusinessType;
    ArrayList<String> ccUserForApproval;
    String checkboxvalue;
    String completdate1;
    public MenuItem item1;
    HashMap<String, String> map;
    String orderStringvalue;
    String ordernew1;
    CardView pendingCard;
    /**
     * Row index saved after statusUpdate returns; the delay dialog's cancel button uses it to
     * uncheck that row.
     */
    int positionForRemove;
    /**
     * Index of the row whose checkbox last changed; the approval send button passes it to
     * sendToServerApproval and onPostExecute removes that row.
     */
    int postionvalue;
    RadioButton radioButtonval;
    String rowclick;
    String spinnerValueForCc;
    String spinnerValueForCcUserid;
    String statusStringvalue;
    String strCompany_id;
    public String strLine;
    String strPort;
    String styleStrinvalue;
    String stylenew;
    ArrayList<String> toUserForApproval;
    String username;
    private String TAG = getClass().getSimpleName();
    ArrayList<String> first_name = new ArrayList<>();
    ArrayList<String> user_idnew = new ArrayList<>();
    ArrayList<String> userId = new ArrayList<>();
    /**
     * Delay reason id sent by updateStatus; "0" means no reason was chosen, and it is restored at
     * the start of each statusUpdate.
     */
    String ReasonIdForSending = "0";
    ArrayList<String> IS_APPROVAL = new ArrayList<>();
    ArrayList<String> tnaactivityid = new ArrayList<>();
    ArrayList<String> style = new ArrayList<>();
    ArrayList<String> orderdet = new ArrayList<>();
    ArrayList<String> Activity1 = new ArrayList<>();
    ArrayList<String> isHighlighted = new ArrayList<>();
    StringBuilder sb = null;
    ArrayList<String> Usernames = new ArrayList<>();
    ArrayList<String> ListCount = new ArrayList<>();
    ArrayList<String> count = new ArrayList<>();
    Holder holder = null;
    /**
     * Counts selection events of the To-user spinner so the automatic first selection does not
     * overwrite commentTo.
     */
    int firstclick = 0;
    String commentTo = "";
    String commentToUserid = "";
    String comments = "";
    String commentsType = "";
    String datevalue = "";
    String value1 = "";
    String radiovalue = "";
    int i = 0;
    ArrayList<String> poNoList1;
    ArrayList<String> prNoList1;
    ArrayList<String> prQtyList1;
    String userRole;
    int pos = 0;
    View row;
    ArrayList<String> role_type;
    ArrayList<TaUserRecordAdapter> taUserRecordAdapterList;
    private LayoutInflater mInflater;
    private openApproveListener openApproveListener;
    private volatile int positionCheck;
    ArrayList<String> IS_NOT_MANUAL = new ArrayList<>();
    String ReasonRemark = "";
    PackageManager pm;
    /**
     * Checked state per row, one entry per style value, restored by getView and removed in step
     * with the other lists.
     */
    ArrayList<Boolean> positionArray;
    SharedPreferences.Editor editor;

    public DetailOfPendingRecord(Activity ctx, ArrayList<String> id, ArrayList<String> style2, ArrayList<String> order2
            , ArrayList<String> activitynew2, ArrayList<String> completeddate, ArrayList<String> highlight, ArrayList<String> Auto
            , ArrayList<String> IS_APPROVAL1, ArrayList<String> fabricCode, ArrayList<String> poNo
            , ArrayList<String> prNo, ArrayList<String> prQty, ArrayList<TaUserRecordAdapter> taUserRecordAdapters, ArrayList<String> roleType
            , ArrayList<String> IS_NOT_MANUAL
    ) {
        // ArrayAdapter keeps the given style2 list itself, the same object stored in Stylenew, so
        // removing from Stylenew changes the row count the adapter reports.
        super(ctx, R.layout.item_list, style2);
        this.ctx = ctx;

        //to get the preferences
        this.pref = ctx.getSharedPreferences("com.apps.rdpl_apps_arvind.activity", Context.MODE_PRIVATE);

        //to initialize all the arraylists
        styleArrayvalue = new ArrayList<>();
        orderArrayvalue1 = new ArrayList<>();
        this.IS_NOT_MANUAL = IS_NOT_MANUAL;
        tnaid = new ArrayList<>();
        fabricCodeList = new ArrayList<>();
        activityArrayvalue = new ArrayList<>();
        statusArrayvalue = new ArrayList<>();

        poNoList1 = new ArrayList<>();
        prNoList1 = new ArrayList<>();
        prQtyList1 = new ArrayList<>();
        // The role must be present in preferences, since getView calls equalsIgnoreCase on it for
        // every row to decide whether the fabric code shows.
        userRole = SharedPreference.getStringPreference(ctx, "user_role");

        // to clear the values in the arraylists
        isHighlightedcolour.clear();
        if (isHighlighted != null) {
            isHighlighted.clear();
        }
        // autocompletevalue and isHighlightedcolour are static and would otherwise keep entries
        // from an earlier adapter, shifting every index; they are emptied here before being
        // rebuilt below.
        autocompletevalue.clear();

        // The caller's lists are kept by reference, so the removals done later in updateStatus and
        // onPostExecute also change the lists the caller passed in.
        this.tnaactivityid = id;
        this.activity = ctx;
        Stylenew = style2;
        ordernew = order2;
        this.role_type = roleType;
        activitynew = activitynew2;
        autocomplete = Auto;
        completdate = completeddate;
        this.isHighlighted = highlight;
        this.IS_APPROVAL = IS_APPROVAL1;
        fabricCodeList = fabricCode;
        this.poNoList1 = poNo;
        this.prQtyList1 = prQty;
        this.prNoList1 = prNo;
        this.taUserRecordAdapterList = taUserRecordAdapters;
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pm = getContext().getPackageManager();

        //to initialize progress dialog
        progressdialog = new TransparentProgressDialogClass(ctx);

        //to track which rows are checked
        positionArray = new ArrayList<Boolean>();
        // One unchecked entry per row, matching the size of the style list.
        for (int q = 0; q < style2.size(); q++) {
            positionArray.add(false);
        }
        // A checkbox is disabled only when Auto is not Y, IS_NOT_MANUAL is not 0, and Auto is N or
        // IS_NOT_MANUAL is 1. For example Auto N with flag 2 gives false, Auto N with flag 0 gives
        // true, and Auto Y always gives true. IS_NOT_MANUAL must be at least as long as Auto.
        for (int i = 0; i < autocomplete.size(); i++) {
            if (!Auto.get(i).equals("Y") && !IS_NOT_MANUAL.get(i).equals("0")) {
                if (!Auto.get(i).equals("N") && !IS_NOT_MANUAL.get(i).equals("1")) {
                    autocompletevalue.add(true);
                } else {
                    autocompletevalue.add(false);
                }
            } else {
                autocompletevalue.add(true);
            }
            // The company id and editor are refreshed on each pass, so when Auto is empty neither
            // is set here.
            client_comp_id = pref.getString("client_company_id", null);
            editor = pref.edit();
        }

        // A Y flag picks the highlighted drawable and anything else the plain one. With no flags a
        // single plain entry is added, so only row 0 gets a colour and other rows hit the caught
        // index error in getView.
        if (this.isHighlighted.size() > 0) {
            for (int j = 0; j < this.isHighlighted.size(); j++) {
                if (this.isHighlighted.get(j).equals("Y")) {
                    isHighlightedcolour.add(R.drawable.new_custom_button);
                } else {
                    isHighlightedcolour.add(R.drawable.newsecond_custom_button);
                }
            }
        } else {
            isHighlightedcolour.add(R.drawable.newsecond_custom_button);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row view is kept in a field, so it always refers to the row bound most recently.
        this.row = convertView;
        if (row == null) {
            // A new row is inflated only when no recycled view is offered; recycled rows reuse the
            // Holder stored in their tag.
            row = mInflater.inflate(R.layout.records_by_pending_adapter, null);
            pendingCard = (CardView) row.findViewById(R.id.pendingCard);

            holder = new Holder();

            //to find the view
            holder.tvStyle = (TextView) row.findViewById(R.id.txtStyle);
            holder.menu_list = (ImageView) row.findViewById(R.id.menu_list);
            holder.tvFabricCode = (TextView) row.findViewById(R.id.txtFabric);
            holder.tvOrder = (TextView) row.findViewById(R.id.txtOrder);
            holder.tvActivity = (TextView) row.findViewById(R.id.txtActivity);
            holder.tvDate = (TextView) row.findViewById(R.id.txtDate);
            holder.status = (CheckBox) row.findViewById(R.id.status);
            holder.poNo = row.findViewById(R.id.poNo);
            holder.prNo = row.findViewById(R.id.prNo);
            holder.prQty = row.findViewById(R.id.prQty);


            try {
                // An index error, when the colour list is shorter than the rows, is caught and
                // only logged, leaving the card's default background.
                pendingCard.setBackgroundResource(isHighlightedcolour.get(position));
            } catch (Exception e) {
                Log.i("The program execute is ", "the value is in the catch ");
            }
            row.setTag(holder);
        } else {

            //To get view and remove onCheckedChangeListener
            holder = (Holder) row.getTag();
            // The old listener is detached before the checked state is restored below; otherwise
            // setChecked on a recycled row would fire the previous row's listener and count a
            // change for the wrong row.
            holder.status.setOnCheckedChangeListener(null);
        }
        try {
            // The background is set again on every bind, because a recycled card may still carry
            // the colour of the row it showed before.
            pendingCard = (CardView) row.findViewById(R.id.pendingCard);
            pendingCard.setBackgroundResource(isHighlightedcolour.get(position));
        } catch (Exception e) {
            Log.i("The program execute is ", "the value is in the catch ");
        }
        holder.status.setFocusable(false);
        holder.status.setVisibility(View.VISIBLE);
        // The checkbox is hidden for rows whose IS_APPROVAL is 0 when strQuery is 4. If
        // IS_APPROVAL is 0 and strQuery is missing, the call on null throws, is caught, and the
        // box stays visible.
        String strQuery = pref.getString("strQuery", null);
        try {
            if (IS_APPROVAL.get(position).equalsIgnoreCase("0") && strQuery.equalsIgnoreCase("4")) {
                holder.status.setVisibility(View.INVISIBLE);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "getView: " + e);
        }
        //to set values for holder
        StringBuilder stringBuilder = new StringBuilder(Stylenew.get(position)).append("/");
        holder.tvStyle.setText(stringBuilder);

        // An empty PR number, PR quantity or PO number is shown as 0; the quantity is the one
        // value written without a trailing slash.
        if (taUserRecordAdapterList.get(position).getPrNo().equals("")){
            stringBuilder = new StringBuilder("0").append("/");
            holder.prNo.setText(stringBuilder);
        }else {
            stringBuilder = new StringBuilder(taUserRecordAdapterList.get(position).getPrNo()).append("/");
            holder.prNo.setText(stringBuilder);
        }
        if (taUserRecordAdapterList.get(position).getPrQty().equals("")){
            stringBuilder = new StringBuilder("0");
            holder.prQty.setText(stringBuilder);
        }else {
            holder.prQty.setText(taUserRecordAdapterList.get(position).getPrQty());
        }
        if (taUserRecordAdapterList.get(position).getPoNo().equals("")){
            stringBuilder = new StringBuilder("0").append("/");
            holder.poNo.setText(stringBuilder);
        }else {
            stringBuilder = new StringBuilder(taUserRecordAdapterList.get(position).getPoNo()).append("/");
            holder.poNo.setText(stringBuilder);
        }
        // Only the VM role sees the fabric code; other roles set it to GONE so it takes no space.
        if (userRole.equalsIgnoreCase("VM")){
            holder.tvFabricCode.setVisibility(View.VISIBLE);
            stringBuilder = new StringBuilder(fabricCodeList.get(position)).append("/");
            holder.tvFabricCode.setText(stringBuilder);
        } else {
            holder.tvFabricCode.setVisibility(View.GONE);
        }
        stringBuilder = new StringBuilder(ordernew.get(position)).append("/");
        holder.tvOrder.setText(stringBuilder);
        holder.tvActivity.setText(activitynew.get(position));
        holder.tvDate.setText(completdate.get(position));

        try {
            // Checked and enabled state are applied while no listener is attached, so restoring
            // them changes no count. If positionArray or autocompletevalue is shorter than the
            // rows, the index error is printed and the box keeps its recycled state.
            holder.status.setChecked(positionArray.get(position));
            holder.status.setEnabled(autocompletevalue.get(position));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        holder.status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The fragment's refresh flag is set on every toggle, and the refresh preference
                // is written only when GroupManager is N.
                TADetailsFragment.valueforRefreshta = 1;
                String checkAssignedUser = pref.getString("GroupManager", null);
                if (checkAssignedUser.equals("N")) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("ForRefreshTandApage", "refresh");
                    editor.apply();
                }
                int pos = position;
                postionvalue = pos;
                // UseidClick holds an index into the serialized usercount list; both branches
                // adjust the count stored at that index.
                String useIdClick = pref.getString("UseidClick", null);

                rowclick = pref.getString("rowclick", null);

                // Opens the local database to read record 1 and log its second column, then closes
                // both cursor and database before the toggle is handled.
                mySQLiteAdapter = new SQLiteAdapter(getContext());
                mySQLiteAdapter.openToWrite();
                Cursor cursor = mySQLiteAdapter.getValue(1);
                if (cursor.moveToFirst()) {
                    Log.i("the value of the port ", cursor.getString(1));
                }
                cursor.close();
                mySQLiteAdapter.close();

                if (isChecked) {
                    System.out.println(pos + "--- :)");
                    positionArray.set(pos, true);
                    try {
                        // usercount is a serialized list of strings; when it is absent, an empty
                        // serialized list is the default, and the index lookup below then fails
                        // and is logged.
                        ListCount = (ArrayList<String>) ObjectSerializer.deserialize(pref.getString("usercount", ObjectSerializer.serialize(new ArrayList<String>())));
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    }
                    // The count is lowered only the first time a row is checked: a stored 5 at the
                    // clicked index becomes 4, while a row whose id is already in tnaid leaves it
                    // at 5.
                    if (!tnaid.contains(tnaactivityid.get(position))) {
                        try {
                            int count = Integer.parseInt(ListCount.get(Integer.parseInt(useIdClick))) - 1;

                            editor = pref.edit();
                            ListCount.set(Integer.parseInt(useIdClick), count + "");
                            editor.putString("usercount", ObjectSerializer.serialize(ListCount));
                            editor.apply();
                        } catch (Exception e) {
                            Log.e(TAG, "onCheckedChanged: " + e);
                        }
                    }


                    styleStrinvalue = Stylenew.get(position);
                    orderStringvalue = ordernew.get(position);
                    activityStringvalue = activitynew.get(position);
                    statusStringvalue = "C";

                    // The id goes into tnaid before statusUpdate runs, so the delay dialog's
                    // cancel button can take it out again, and a repeat check while a request is
                    // pending sends nothing.
                    if (!tnaid.contains(tnaactivityid.get(position))) {

                        styleArrayvalue.add(Stylenew.get(position));
                        tnaid.add(tnaactivityid.get(position));

                        try {
                            // statusUpdate either sends the update at once or shows the delay
                            // dialog and returns. An unparseable due date throws ParseException,
                            // which is printed, and the row's values are still added to the lists
                            // below.
                            statusUpdate(position);
                            positionForRemove = position;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        orderArrayvalue1.add(ordernew.get(position));
                        activityArrayvalue.add(activitynew.get(position));
                        statusArrayvalue.add(statusStringvalue);
                    }


                    // One counter per tab in the details activity tracks how many rows changed;
                    // the tab is chosen by the fragment's current name, and any other name changes
                    // nothing.
                    switch (TADetailsFragment.namevalue) {
                        case "Pending":
                            TAUserRecordsDetailsActivity.datachangePending++;
                            break;
                        case "Ongoing":
                            TAUserRecordsDetailsActivity.getDatachangeOngoing++;
                            break;
                        case "Upcoming":
                            TAUserRecordsDetailsActivity.getDatachangeUpcoming++;
                            break;
                        case "Approval Pending":
                            TAUserRecordsDetailsActivity.getDatachangeApprovalPending++;
                            break;
                    }
                } else {
                    // Unchecking clears the row flag but leaves tnaid untouched, so checking the
                    // same row again neither lowers the count nor resends.
                    positionArray.set(pos, false);

                    try {
                        ListCount = (ArrayList<String>) ObjectSerializer.deserialize(pref.getString("usercount", ObjectSerializer.serialize(new ArrayList<String>())));
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    }

                    // count starts at 0, so a stored value that is not a number is written back as
                    // 0; otherwise it goes up by one, for example 4 becomes 5.
                    int count = 0;


                    try {
                        count = Integer.parseInt(ListCount.get(Integer.parseInt(useIdClick))) + 1;
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    } catch (NullPointerException e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged:" + e);
                    }
                    try {
                        editor = pref.edit();
                        ListCount.set(Integer.parseInt(useIdClick), count + "");
                        editor.putString("usercount", ObjectSerializer.serialize(ListCount));
                        editor.apply();
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    }
                    styleStrinvalue = Stylenew.get(position);
                    orderStringvalue = ordernew.get(position);
                    activityStringvalue = activitynew.get(position);
                    statusStringvalue = "P";
                    if (styleStrinvalue.contains(Stylenew.get(position))) {
                        if (orderStringvalue.contains(ordernew.get(position))) {

                        }
                    }
                    // Mirrors the check branch: the same tab counter is lowered by one.
                    switch (TADetailsFragment.namevalue) {
                        case "Pending":
                            TAUserRecordsDetailsActivity.datachangePending--;
                            break;
                        case "Ongoing":
                            TAUserRecordsDetailsActivity.getDatachangeOngoing--;
                            break;
                        case "Upcoming":
                            TAUserRecordsDetailsActivity.getDatachangeUpcoming--;
                            break;
                        case "Approval Pending":
                            TAUserRecordsDetailsActivity.getDatachangeApprovalPending--;
                            break;
                    }
                }
            }
        });

        // The menu is re-enabled on every bind so a recycled row does not keep a disabled state;
        // the QUALITY role or a QA Activity row then disables both the checkbox and the menu.
        holder.menu_list.setEnabled(true);
        if (SharedPreference.getStringPreference(ctx, "Role_type").equalsIgnoreCase("QUALITY")) {
            holder.status.setEnabled(false);
            holder.menu_list.setEnabled(false);
        }else
        if (role_type.size() > 0) {
            if (role_type.get(position).equalsIgnoreCase("QA Activity")) {
                holder.status.setEnabled(false);
                holder.menu_list.setEnabled(false);
            }
        }
        return row;
    }


    /**
     * Builds and shows the approval dialog. ccUserForApproval, toUserForApproval and userId must
     * be filled before the call: the two recipient lists are joined into comma strings, and userId
     * must be non-empty because its first entry is replaced.
     */
    public void approvalRequestComments() {

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.comment_item);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final Spinner spinner = dialog.getWindow().findViewById(R.id.spineruser);
        final Spinner spinnerForCcuser = dialog.getWindow().findViewById(R.id.spinnerccuser);
        Button commentButton = dialog.getWindow().findViewById(R.id.comment);
        final EditText editText = dialog.getWindow().findViewById(R.id.edittext);
        Button cancel = dialog.getWindow().findViewById(R.id.cancel);
        Button checkbox = dialog.getWindow().findViewById(R.id.checkbox1);
        ArrayList<String> cc_user_username = new ArrayList<>();
        final ArrayList<String> to_user_username = new ArrayList<>();
        final RadioGroup radioGroup = dialog.getWindow().findViewById(R.id.radio_approve_or_reject);

        // Both spinners start from copies of the same user names, so their positions line up with
        // userId and user_idnew.
        for (int i = 0; i < userId.size(); i++) {
            cc_user_username.add(userId.get(i));

            to_user_username.add(userId.get(i));
        }
        // This code is used to get the selected value in the comma seperated format

        StringBuilder csvBuilder = new StringBuilder();
        // The join puts separators only between values, so to-users [a, b] become a,b.
        StringBuilder csvToUser = new StringBuilder();
        Iterator<String> ccIterator = ccUserForApproval.iterator();
        if (ccIterator.hasNext()) {
            csvBuilder.append(ccIterator.next());
            while (ccIterator.hasNext()) {
                csvBuilder.append(",");
                csvBuilder.append(ccIterator.next());
            }
        }
        Iterator<String> toIterator = toUserForApproval.iterator();
        if (toIterator.hasNext()) {
            csvToUser.append(toIterator.next());
            while (toIterator.hasNext()) {
                csvToUser.append(",");
                csvToUser.append(toIterator.next());
            }
        }
        String newCcUserString = csvBuilder.toString();
        // Removes one comma at the very end, which can only remain when the last selected value
        // itself ends in a comma.
        newCcUserString = newCcUserString.replaceAll(",$", "");
        Log.e("the vlaue is like this ", newCcUserString);


        String newToUserString = csvToUser.toString();
        newToUserString = newToUserString.replaceAll(",$", "");
        Log.e("the vlaue is like this ", newToUserString);

        // The To spinner's first entry becomes the whole joined string, and that is the entry
        // shown as selected.
        to_user_username.set(0, csvToUser.toString());
        // Several cc users show as Multiple in the first entry; one or none shows the joined
        // string, since splitting an empty string still yields one element.
        if (csvBuilder.toString().split(",").length > 1) {
            cc_user_username.set(0, "Multiple");
        } else {
            cc_user_username.set(0, csvBuilder.toString());
        }

        // commentTo defaults to the joined to-user string, so the send check passes whenever at
        // least one to-user was given.
        commentTo = csvToUser.toString();

        //store the selected users and the comment type
        editor = pref.edit();
        editor.putString("cc_user_value", newCcUserString);
        editor.putString("comment_type", "ApproveComment");
        editor.putString("to_user_value", newToUserString);
        editor.apply();
        ArrayAdapter<String> adapterBusinessType = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, to_user_username);
        adapterBusinessType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapterBusinessType);
        spinner.getSelectedView();

        // The To spinner is disabled right after being filled, so the user cannot pick another
        // entry from it.
        spinner.setEnabled(false);

        //radiogrpup onclick method

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Maps the checked button's label to a code: Approve gives A, Reject gives R, and any
            // other label is sent as its own text. radiovalue is a field, so it carries over into
            // the next dialog opened from this adapter.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButtonval = dialog.getWindow().findViewById(selectedId);
                try {
                    radiovalue = radioButtonval.getText().toString();
                    if (radioButtonval.getText().toString().equals("Approve")) {
                        radiovalue = "A";
                    } else if (radioButtonval.getText().toString().equals("Reject")) {
                        radiovalue = "R";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // alternate the background colour of the selected item
                if (pos % 2 == 0) {
                    view.setBackgroundResource(R.color.Gray);
                } else {
                    view.setBackgroundResource(R.color.DarkGray);
                }

                // The first selection event, which a spinner fires for its initial item, is
                // skipped; later events replace commentTo with the picked entry and
                // commentToUserid with the id at the same index, so user_idnew must line up with
                // the entries.
                if (firstclick > 0) {
                    commentTo = null;


                    commentTo = spinner.getItemAtPosition(pos).toString();
                    commentToUserid = user_idnew.get(pos);


                } else {
                    firstclick++;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The cc spinner uses a custom adapter given the names, the number 1 and the ids; the
        // selected cc names are read back from it through sendClickuser.
        final AdapterForSpinner adapterForSpinner = new AdapterForSpinner(activity, cc_user_username, 1, user_idnew);

        spinnerForCcuser.getSelectedView();
        spinnerForCcuser.setAdapter(adapterForSpinner);


        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs a non-empty to-user and an approve or reject choice; otherwise a
                // toast names what is missing and the dialog stays open.
                if (commentTo.equals("")) {
                    Toast.makeText(getContext(), "To User column can't be blank", Toast.LENGTH_LONG).show();
                } else if (radiovalue.equals("")) {

                    Toast.makeText(getContext(), "Please select the approve type", Toast.LENGTH_LONG).show();
                } else {
                    comments = editText.getText().toString();
                    // The highlight flag sent to the server is Y when the box is ticked and N
                    // otherwise.
                    if (((CheckBox) checkbox).isChecked()) {
                        checkboxvalue = "Y";
                    } else {
                        checkboxvalue = "N";
                    }
                    spinnerValueForCc = adapterForSpinner.sendClickuser();
                    Log.i("The value you clecked", spinnerValueForCc + "");
                    spinnerValueForCcUserid = adapterForSpinner.sendClickuserid();

                    // Comment type A marks this as an approval comment in the server request.
                    commentsType = "A";
                    try {

                        spinnerValueForCc = adapterForSpinner.sendClickuser();
                        // The row sent is postionvalue, the last toggled checkbox, not a position
                        // passed to this dialog. A null pointer during the send is printed and the
                        // dialog stays open.
                        sendToServerApproval(postionvalue);
                        dialog.dismiss();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        spinnerForCcuser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                // Each cc selection re-reads the current choice from the custom adapter; the send
                // button reads it again before sending.
                spinnerValueForCc = adapterForSpinner.sendClickuser();
                Log.i("The value you clecked", spinnerValueForCc + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the stored row type is approval pending are the stored cc user and
                // comment type cleared and the list redrawn; the stored to-user value is left as
                // it was.
                if (rowclick.equals("approval pending")) {
                    editor = pref.edit();
                    editor.putString("cc_user_value", "");
                    editor.putString("comment_type", "");
                    editor.apply();
                    notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Copies the row's style, order, activity and date into fields before the background send
     * starts, so later removals from the lists cannot change what is sent. firstclick is reset so
     * the next dialog again skips its first spinner event.
     */
    public void sendToServerApproval(int i) {
        stylenew = Stylenew.get(i);
        ordernew1 = ordernew.get(i);
        activitynew1 = activitynew.get(i);
        completdate1 = completdate.get(i);

        TADetailsFragment.valueforRefreshta = 1;
        firstclick = 0;
        new SendApprovalCommentToServer().execute();
    }

    /**
     * Reads every line and joins them with no separator, so a reply with lines a and b comes back
     * as ab; a read error is printed and whatever was read so far is returned.
     */
    private static String convertStreamToString(InputStream is) {
        String line = "";
        StringBuilder total = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        try {
            while ((line = rd.readLine()) != null) {
                total.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total.toString();
    }

    /**
     * Returns the style, order, activity and due date of row j, in that order, from the static
     * lists.
     */
    public static ArrayList<String> getValueFromServer(int j) {
        ArrayList<String> listValue = new ArrayList<>();
        try {
            listValue.add(Stylenew.get(j));
            listValue.add(ordernew.get(j));
            listValue.add(activitynew.get(j));
            listValue.add(completdate.get(j));
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return listValue;
    }

    /**
     * Turns an epoch-millisecond string into dd-MMM-yyyy in the default locale and time zone; any
     * text that is not a number is logged and gives xx.
     */
    private String toDate(String dateTimeInMillis) {
        try {
            return new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(dateTimeInMillis)));
        } catch (Exception e) {
            Log.e(TAG, "toDate: " + dateTimeInMillis + " - " + e);
            return "xx";
        }
    }


    /**
     * Decides whether a checked row may be closed straight away. Today and the due date are both
     * reduced to plain dates and compared; an overdue row gets a dialog for a delay reason and
     * remark, and any other row goes to updateStatus at once with reason 0 and an empty remark.
     */
    public void statusUpdate(final int position) throws ParseException {
        // Reason and remark are reset first, so a value chosen for an earlier row is never sent
        // with this one.
        ReasonIdForSending = "0";
        ReasonRemark = "";
        Date currentDate = null;
        Timestamp currentTimestamp = new Timestamp(new java.util.Date().getTime());
        Log.e(TAG, "revisionRequestComments: the valeu of the date is like this " + currentTimestamp);
        // Timestamp text starts with year-month-day and a space, which this pattern matches; parse
        // ignores the rest, so the result is midnight today.
        currentDate = new SimpleDateFormat("yyyy-MM-dd ").parse(currentTimestamp.toString());
        Date date = new Date();
        date.setTime(currentTimestamp.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = formatter.format(date);
        Log.e(TAG, "revisionRequestComments: the date value is like this" + strDate);

        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy ", Locale.US);
        System.out.println(sdf.format(currentDate));


        DateFormat srcDf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // parse the date string into Date object
        Date currentValue;
        // The due date must use dd-MMM-yyyy with an English month; any other text throws
        // ParseException out of this method before any dialog or request is made.
        currentValue = new java.sql.Date(srcDf.parse(completdate.get(position).toString()).getTime());
        // Formatting today and parsing it back through the day pattern drops any time part, so
        // both sides are plain dates and a row due today is not counted as overdue.
        currentDate = new java.sql.Date(srcDf.parse(sdf.format(currentDate).toString()).getTime());

        Log.e(TAG, "revisionRequestComments: " + currentValue + " " + currentDate);


        // These branches only print the comparison result; the decision is made by the same
        // comparison below.
        if (currentDate.compareTo(currentValue) > 0) {
            System.out.println("Date1 is after Date2");
        } else if (currentDate.compareTo(currentValue) < 0) {
            System.out.println("Date1 is before Date2");
        } else if (currentDate.compareTo(currentValue) == 0) {
            System.out.println("Date1 is equal to Date2");
        } else {
            System.out.println("How to get here?");
        }

        // an overdue activity needs a delay reason before it is completed
        if (currentDate.compareTo(currentValue) > 0) {

            // The delay dialog is built on the activity that created the adapter.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.statusupdate_popup, null);
            builder.setView(view);

            final AlertDialog dialog = builder.create();
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            final Spinner reason = view.findViewById(R.id.spinnerforreason);
            final LinearLayout reasonlinear = view.findViewById(R.id.reasonlinear);
            final EditText remaks = view.findViewById(R.id.remarks);
            final EditText finalDatepicker = view.findViewById(R.id.date);
            // The date field shows today's date and cannot be typed into.
            finalDatepicker.setFocusable(false);
            finalDatepicker.setClickable(true);
            finalDatepicker.setText(toDate(String.valueOf(new Date().getTime())));
            ImageView cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel unchecks the row, redraws the list and takes its id out of tnaid so
                    // it can be submitted again. Because getView detaches the listener before
                    // restoring the checked state, the redraw itself does not fire the checkbox
                    // listener.
                    positionArray.set(positionForRemove, false);
                    notifyDataSetChanged();
                    tnaid.remove(tnaactivityid.get(position));
                    dialog.dismiss();
                }
            });
            final Button mail = view.findViewById(R.id.save);
            String StrPortadd = pref.getString("StrPortadd", null);
            String UserId = pref.getString("UserId", null);
            // Requests the delay reasons for this row's id with the fixed type R and the current
            // user id, using the host and port saved under StrPortadd.
            String url1 = "http://" + StrPortadd + "/Service1.svc/GetDelayReason/" + URLEncoder.encode(tnaactivityid.get(position)) + "/" + "R" + "/" + URLEncoder.encode(UserId);
            Log.e(TAG, "statusUpdate: " + url1);
            ACTIVITY_DELAY_REASON_ID = new ArrayList<>();
            ACTIVITY_ID = new ArrayList<>();
            DELAY_REASON = new ArrayList<>();

            // Index 0 of all three lists is a placeholder, so spinner position p maps to
            // ACTIVITY_DELAY_REASON_ID at p for every real reason.
            ACTIVITY_DELAY_REASON_ID.add("");
            ACTIVITY_ID.add("");
            DELAY_REASON.add("Select Reason");
            StringRequest deviceRequest = new StringRequest(Request.Method.GET, url1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                // Each returned object adds one entry to each of the three lists,
                                // keeping them aligned behind the placeholder.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ACTIVITY_DELAY_REASON_ID.add(jsonArray.getJSONObject(i).getString("ACTIVITY_DELAY_REASON_ID"));
                                    ACTIVITY_ID.add(jsonArray.getJSONObject(i).getString("ACTIVITY_ID"));
                                    DELAY_REASON.add(jsonArray.getJSONObject(i).getString("DELAY_REASON"));
                                }
                                Handler handler = new Handler(getContext().getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        // More than one entry means the server returned at least
                                        // one reason, and only then is the reason row shown;
                                        // otherwise it is hidden but still takes its space.
                                        if (ACTIVITY_ID.size() > 1) {
                                            reasonlinear.setVisibility(View.VISIBLE);
                                        } else {
                                            reasonlinear.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                });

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
            VolleySingleton.getInstance(activity).addToRequestQueue(deviceRequest);
            ArrayAdapter<String> adapterForReason = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, DELAY_REASON);
            reason.setAdapter(adapterForReason);
            reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    // Picking the placeholder resets the id to 0; any other pick takes the id at
                    // the same index.
                    if (pos == 0) {
                        ReasonIdForSending = "0";
                    } else {
                        ReasonIdForSending = ACTIVITY_DELAY_REASON_ID.get(pos);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onClick: status update " + position + " " + remaks.getText() + " reson value is selected  " + reason.getSelectedItem().toString() + " " + UserId + " - " + finalDatepicker.getText());
                    // A reason is required only when the server supplied some. The remark is
                    // stored in the field before updateStatus, which reads it while building its
                    // request.
                    if ((reason.getSelectedItem().toString().equalsIgnoreCase("Select Reason") && DELAY_REASON.size() > 1)) {
                        Toast.makeText(activity, "Please Select Reason", Toast.LENGTH_SHORT).show();
                    } else {
                        ReasonRemark = remaks.getText().toString();
                        updateStatus(tnaactivityid.get(position));
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            // Rows that are not yet overdue are closed without any dialog.
            updateStatus(tnaactivityid.get(position));
        }

    }


    /**
     * Sends a completion, status C, for one row id with the stored server date, user id, remark
     * and reason, leaving the other parameters empty. On a reply that carries a STATUS, the row is
     * found by id and dropped from every list.
     */
    void updateStatus(final String currentTna) {
        String serverDate = pref.getString("SERVER_DATE", "");
        String strUserID = pref.getString("UserId", null);

        String url = "http://" + pref.getString("StrPortadd", null) + "/Service1.svc/UpdateTNAStatus" + "?" +
                "tnaactivity_id=" + URLEncoder.encode(currentTna) + "&" +
                "status_type=" + URLEncoder.encode("C") + "&" +
                "status_remarks=" + URLEncoder.encode(ReasonRemark) + "&" +
                "status_priority=" + "" + "&" +
                "status_date=" + URLEncoder.encode(serverDate) + "&" +
                "to_user=" + "" + "&" +
                "revision_req_date=" + "" + "&" +
                "approved_date=" + "" + "&" +
                "approved_status=" + "" + "&" +
                "track_qty=" + "" + "&" +
                "cc_user=" + "" + "&" +
                "activity_status_id=" + "" + "&" +
                "User_ID=" + URLEncoder.encode(strUserID) + "&" +
                "reason=" + URLEncoder.encode(ReasonIdForSending);
        Log.e(TAG, "url do action : " + url);
        Log.e(TAG, "url do action : " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("STATUS");
                            String msg = object.optString("MESSAGE");
                            // optString gives an empty string for a missing key, so a reply with
                            // no STATUS, an empty one or the text null counts as failure and shows
                            // MESSAGE instead.
                            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("null")) {
                                Log.e(TAG, "onResponse: success");
                                try {
                                    // The row is found by id rather than by its original position,
                                    // because other rows may have been removed while this request
                                    // was in flight. If the id is gone, indexOf gives -1, the
                                    // first removal throws, and every list stays as it was.
                                    int pos = tnaactivityid.indexOf(currentTna);

                                    positionArray.remove(pos);
                                    tnaactivityid.remove(pos);
                                    Stylenew.remove(pos);
                                    ordernew.remove(pos);
                                    activitynew.remove(pos);
                                    completdate.remove(pos);
                                    autocomplete.remove(pos);
                                    autocompletevalue.remove(pos);
                                    isHighlighted.remove(pos);
                                    isHighlightedcolour.remove(pos);
                                    IS_APPROVAL.remove(pos);
                                    role_type.remove(pos);
                                    IS_NOT_MANUAL.remove(pos);
                                    taUserRecordAdapterList.remove(pos);
                                    ((TAUserRecordsDetailsActivity) activity).STATUS_TYPE.remove(pos);
                                    // The fabric code list can be shorter than the others, so it
                                    // is trimmed only when it has an entry at this index.
                                    if (fabricCodeList.size() > pos) {
                                        fabricCodeList.remove(pos);
                                    }


                                    notifyDataSetChanged();
                                } catch (IndexOutOfBoundsException e) {
                                    Log.e(TAG, "removepostion: " + e);
                                } catch (Exception e) {
                                    Log.e(TAG, "removepostion: " + e);
                                }
                                Toast.makeText(getContext(), status + "", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e(TAG, "onResponse: failed!");
                                Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            Log.e(TAG, "onResponse: " + e1);
                        }

                        // The progress dialog is dismissed and the list redrawn whether the reply
                        // was a success, a failure or unparseable JSON.
                        progressdialog.dismiss();
                        notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
                progressdialog.dismiss();
            }
        });
        // Tagging the request with the row id lets queued requests for that row be cancelled by
        // tag.
        stringRequest.setTag(currentTna);
        VolleySingleton.getInstance(null).getRequestQueue().add(stringRequest);
    }


    /**
     * Stores the callback that receives a row position through openApprove.
     */
    public void setOpenApproveListener(DetailOfPendingRecord.openApproveListener openApproveListener) {
        this.openApproveListener = openApproveListener;
    }

    public interface openApproveListener {
        void openApprove(int position);
    }

    /**
     * Caches the row's child views in the row tag, so findViewById runs only when a row is
     * inflated.
     */
    static class Holder {
        public static TextView imageView;
        ImageView menu_list;
        TextView tvStyle;
        TextView tvFabricCode;
        TextView tvOrder;
        TextView tvActivity;
        TextView tvDate;
        CheckBox status;
        TextView poNo;
        TextView prNo;
        TextView prQty;
    }

    /*
     * Sends the approval comment to the server.
     */

    public class SendApprovalCommentToServer extends AsyncTask<String, Void, String> {

        /**
         * Shows the progress dialog and reads the user name, company id and host on the UI thread
         * before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressdialog.show();
            username = pref.getString("UserName", null);
            strCompany_id = pref.getString("client_company_id", null);
            strPort = pref.getString("StrPortadd", null);

        }

        @Override
        protected String doInBackground(String... data) {
            try {
                Log.i("CC user ", spinnerValueForCc);
                // Trailing commas are stripped from the to and cc strings before they are matched
                // against user names.
                commentTo = commentTo.replaceAll(",$", "");
                spinnerValueForCc = spinnerValueForCc.replaceAll(",$", "");
                String touserbyid = "";
                // Finds the to-user's name in userId and takes the entry at the same index in
                // user_idnew; with duplicate names the last match wins, and no match leaves an
                // empty id.
                for (int i = 0; i < userId.size(); i++) {
                    if (commentTo.equals(userId.get(i))) {
                        touserbyid = user_idnew.get(i);
                    }
                }


                // Each cc name is mapped to its id the same way, and unmatched names are skipped:
                // names a,b with userId [a, b, c] and user_idnew [1, 2, 3] give 1,2.
                String[] from = spinnerValueForCc.split(",");
                ArrayList<String> postname = new ArrayList<>();
                for (int i = 0; i < from.length; i++) {
                    for (int j = 0; j < userId.size(); j++) {
                        if (from[i].equals(userId.get(j))) {
                            postname.add(user_idnew.get(j));
                        }
                    }
                }
                StringBuilder csvBuilder = new StringBuilder();
                Iterator<String> iterator = postname.iterator();
                if (iterator.hasNext()) {
                    csvBuilder.append(iterator.next());
                    while (iterator.hasNext()) {
                        csvBuilder.append(",");
                        csvBuilder.append(iterator.next());
                    }
                }
                String newCcUserString = csvBuilder.toString();
                newCcUserString = newCcUserString.replaceAll(",$", "");


                // Every value is URL-encoded into a single GET query carrying names, cc names,
                // decision, highlight flag and the matching ids.
                String urlForSendingData = "http://" + strPort + "/Service1.svc/ApproveComments?Order_No=" + URLEncoder.encode(ordernew1) + "&Style_No=" + URLEncoder.encode(stylenew) + "&Activity_Name=" + URLEncoder.encode(activitynew1) + "&Comments=" + URLEncoder.encode(comments) + "&Comment_By=" + URLEncoder.encode(username) + "&Comment_Type=" + URLEncoder.encode(commentsType) + "&To_User=" + URLEncoder.encode(commentTo) + "&cc_user=" + URLEncoder.encode(spinnerValueForCc) + "&Is_Approveorreject=" + URLEncoder.encode(radiovalue) + "&Is_Highlight=" + URLEncoder.encode(checkboxvalue) + "&client_company_id=" + URLEncoder.encode(strCompany_id) + "&to_user_id=" + URLEncoder.encode(touserbyid) + "&cc_user_id=" + URLEncoder.encode(newCcUserString) + "&Approved_by=" + URLEncoder.encode(pref.getString("UserName", null));
                Log.i("this is url", urlForSendingData);
                URL url = new URL(urlForSendingData);

                URLConnection connection = url.openConnection();

                // Only the first line of the reply is read, and its content is discarded; getting
                // that far counts as success, and an empty string is returned.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                try {
                    bufferedReader.readLine();
                } finally {
                    bufferedReader.close();
                }
                return "";

            } catch (MalformedURLException e) {
                e.printStackTrace();

                // A toast has to be shown on the UI thread, so the error message is posted to the
                // activity from the background thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.ServerError, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.ServerError, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // null tells onPostExecute that the send failed.
            return null;
        }

        @Override
        protected void onPostExecute(String responses) {
            super.onPostExecute(responses);
            // The progress dialog is dismissed for both outcomes.
            progressdialog.dismiss();
            // On failure nothing is removed and the row stays in the list.
            if (responses == null) {
                return;
            }
            Style1.clear();
            order1.clear();
            activity1.clear();
            status1.clear();
            // On success the row at postionvalue is removed from each parallel list; the lists
            // that can be shorter are checked first, so a missing entry does not stop the other
            // removals.
            Stylenew.remove(postionvalue);
            ordernew.remove(postionvalue);
            activitynew.remove(postionvalue);
            completdate.remove(postionvalue);
            autocomplete.remove(postionvalue);
            positionArray.remove(postionvalue);
            tnaactivityid.remove(postionvalue);
            autocompletevalue.remove(postionvalue);
            if (isHighlighted.size() > postionvalue) {
                isHighlighted.remove(postionvalue);
            }
            if (isHighlightedcolour.size() > postionvalue) {
                isHighlightedcolour.remove(postionvalue);
            }
            IS_APPROVAL.remove(postionvalue);
            IS_NOT_MANUAL.remove(postionvalue);
            taUserRecordAdapterList.remove(postionvalue);
            ((TAUserRecordsDetailsActivity) activity).STATUS_TYPE.remove(postionvalue);
            if (role_type.size() > postionvalue) {
                role_type.remove(postionvalue);
            }
            if (fabricCodeList.size() > postionvalue) {
                fabricCodeList.remove(postionvalue);
            }
            // The same usercount entry is lowered by one, for example 4 becomes 3; if it cannot be
            // read, 0 is written instead.
            String useIdClick = pref.getString("UseidClick", null);

            try {
                ListCount = (ArrayList<String>) ObjectSerializer.deserialize(pref.getString("usercount", ObjectSerializer.serialize(new ArrayList<String>())));
            } catch (Exception e) {
                Log.e(TAG, "onPostExecute: " + e);
            }

            int count;
            try {
                count = Integer.parseInt(ListCount.get(Integer.parseInt(useIdClick))) - 1;
            } catch (Exception e) {
                Log.e(TAG, "onPostExecute: " + e);
                count = 0;
            }

            try {
                editor = pref.edit();
                ListCount.set(Integer.parseInt(useIdClick), count + "");
                editor.putString("usercount", ObjectSerializer.serialize(ListCount));
                // The refresh marker Approval is stored together with the new count in the same
                // apply.
                editor.putString("ForRefreshTandApage", "Approval");
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Redraws the list without the removed row.
            notifyDataSetChanged();
        }


    }
}
