/*
 * A list adapter that shows one row per time-and-action activity (style, order, activity name,
 * completion date) with a checkbox, where checking a row marks that activity complete. The
 * constructor takes parallel lists that share one index per row and derives an enabled flag and a
 * background drawable for each row. getView binds those values and installs a checkbox listener.
 * On a check, the listener lowers a per-user pending counter kept serialized in shared
 * preferences, moves static change counters on TAUserRecordsDetailsActivity, queues the row in
 * static batch arrays and calls statusUpdate. statusUpdate either asks for a delay reason in a
 * dialog or calls updateStatus directly, and a successful server answer removes the row from every
 * parallel list; statusSending1 posts the queued batch as JSON. Most fields are static, so all
 * instances share them and each new constructor call replaces them.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailOfEachRecord extends ArrayAdapter {

    /**
     * Last row view built or reused by getView; it is shared across calls, not kept per row.
     */
    View row;
    /**
     * Set to the hosting activity by every constructor call, so it refers to the most recently
     * built adapter.
     */
    public static Context ctx;
    /**
     * Remarks typed in the delay dialog, sent as status_remarks by updateStatus. It stays "" until
     * a dialog is saved, and later updates reuse the last stored text.
     */
    String ReasonRemark = "";
    public ArrayList<HashMap<String, String>> list;
    HashMap<String, String> map;
    PackageManager pm;
    /**
     * Holder of the row being bound in the current getView call.
     */
    Holder holder = null;
    int i = 0;
    int pos = 0;
    public static SQLiteAdapter mySQLiteAdapter;
    /**
     * Filled from the serialized preference lists "username" and "usercount". usercountsave is
     * indexed by the number stored under "UseidClick".
     */
    ArrayList<String> usernamesaved = new ArrayList<String>();
    ArrayList<String> usercountsave = new ArrayList<String>();
    static TransparentProgressDialogClass progressdialog;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    /**
     * One drawable resource id per row, built in the constructor and removed in step with the
     * other row lists after a successful update.
     */
    ArrayList<Integer> isHighlightedcolour = new ArrayList<Integer>();
    ArrayList<String> isHighlighted = new ArrayList<String>();
    static Activity activity;
    /**
     * Enabled flag per row for the checkbox. It is static, so it is cleared and rebuilt by each
     * constructor call.
     */
    public static ArrayList<Boolean> autocompletevalue = new ArrayList<Boolean>();
    ArrayList<String> IS_APPROVAL = new ArrayList<String>();
    /**
     * Server activity id per row. It is the key for the delay-reason and status requests, and it
     * is used to find a row again after its request returns.
     */
    ArrayList<String> tnaactivityid = new ArrayList<String>();


    private LayoutInflater mInflater;
    public static ArrayList<String> Style1 = new ArrayList<String>();
    public static ArrayList<String> order1 = new ArrayList<String>();
    public static ArrayList<String> activity1 = new ArrayList<String>();
    public static ArrayList<String> status1 = new ArrayList<String>();

    /**
     * Static row lists. The constructor's this.X assignments store into these statics, so
     * getValueFromServer reads the data of the latest adapter.
     */
    public static ArrayList<String> Stylenew = new ArrayList<String>();
    public static ArrayList<String> ordernew = new ArrayList<String>();
    public static ArrayList<String> activitynew = new ArrayList<String>();
    public static ArrayList<String> completdate = new ArrayList<String>();
    public static ArrayList<String> completdatevalue = new ArrayList<String>();
    public static ArrayList<String> autocomplete = new ArrayList<String>();
    /**
     * Activity ids already queued in this adapter's lifetime. The check listener uses it to avoid
     * queuing or updating an id twice, and cancelling the delay dialog removes the id again.
     */
    public static ArrayList<String> tnaid;
    /**
     * Batch queue for statusSending1. These four lists are appended together, one entry per queued
     * activity, and cleared only after a send gets an answer.
     */
    public static ArrayList<String> styleArrayvalue;
    public static ArrayList<String> orderArrayvalue;
    public static ArrayList<String> activityArrayvalue;
    public static ArrayList<String> statusArrayvalue;
    public static int valuededuct;
    static String Strportadd;
    static String styleStrinvalue;
    static String activityStringvalue;
    static String statusStringvalue;
    static String address;
    /**
     * Read once from preferences in the constructor and sent with each batch item.
     */
    static String client_comp_id;
    static String orderStringvalue;
    /**
     * Checked state per row, needed because recycled views would otherwise show another row's
     * checkbox state.
     */
    ArrayList<Boolean> positionArray;

    /**
     * Every list argument must hold one entry per row, in the same order as Stylenew.
     */
    public DetailOfEachRecord(Activity activitynew, ArrayList<String> container, ArrayList<String> Stylenew, ArrayList<String> ordernew, ArrayList<String> activitynewnew, ArrayList<String> complete, ArrayList<String> isHighlightednew, ArrayList<String> valueforautocomplete, ArrayList<String> swipvaluesarray) {
        // Passing Stylenew as the backing list makes the row count follow its size. The same list
        // objects are kept rather than copied, so removals in updateStatus also change the
        // caller's lists.
        super(activitynew, R.layout.item_list, Stylenew);

        // The batch queues are recreated here, so building a new adapter discards any batch not
        // yet sent.
        tnaid = new ArrayList<>();
        styleArrayvalue = new ArrayList<>();
        orderArrayvalue = new ArrayList<>();
        activityArrayvalue = new ArrayList<>();
        statusArrayvalue = new ArrayList<>();
        // Clears the list held from the previous adapter before the static reference is replaced
        // below.
        DetailOfEachRecord.autocomplete.clear();
        autocompletevalue.clear();

        Log.i("The value is   Stylenew", "" + Stylenew);
        this.tnaactivityid = container;
        this.Stylenew = Stylenew;
        this.ordernew = ordernew;
        this.activitynew = activitynewnew;
        this.autocomplete = valueforautocomplete;
        this.completdate = complete;
        this.activity = activitynew;
        this.ctx = activitynew;
        this.IS_APPROVAL = swipvaluesarray;
        autocomplete = valueforautocomplete;
        isHighlighted = isHighlightednew;
        mInflater = (LayoutInflater) activitynew.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pm = activitynew.getPackageManager();
        progressdialog = new TransparentProgressDialogClass(activitynew);
        positionArray = new ArrayList<Boolean>();

        // Every row starts unchecked.
        for (int i = 0; i < Stylenew.size(); i++) {
            positionArray.add(false);
        }

        // Any value other than "N" enables the checkbox. For example, ["Y","N",""] gives
        // [true,false,true].
        for (int i = 0; i < autocomplete.size(); i++) {

            if (valueforautocomplete.get(i).equals("Y")) {
                autocompletevalue.add(true);
            } else if ((valueforautocomplete.get(i).equals("N"))) {
                autocompletevalue.add(false);

            } else {
                autocompletevalue.add(true);
            }
        }

        // Rows flagged "Y" get new_custom_button and all others get newsecond_custom_button. When
        // no flags are passed, one default drawable is added per row, so getView still finds an
        // entry by position.
        if (isHighlighted.size() > 0) {

            for (int i = 0; i < isHighlighted.size(); i++) {
                if (isHighlighted.get(i).equals("Y")) {
                    isHighlightedcolour.add(R.drawable.new_custom_button);
                } else {
                    isHighlightedcolour.add(R.drawable.newsecond_custom_button);
                }
            }

        } else {
            for (int i = 0; i < Stylenew.size(); i++) {
                isHighlightedcolour.add(R.drawable.newsecond_custom_button);
            }
        }


        // The same preferences file is read by the listener and by the network code, for keys such
        // as StrPortadd, UserId and usercount.
        pref = activitynew.getSharedPreferences("com.apps.rdpl_apps_arvind.activity", Context.MODE_PRIVATE);
        client_comp_id = pref.getString("client_company_id", null);
        editor = pref.edit();
    }

    /**
     * Binds one row and installs a fresh checkbox listener that captures this position.
     */
    public View getView(final int position, View converView, final ViewGroup parent) {
        row = converView;
        // A new row caches its child views in a Holder stored as the view tag. A recycled row
        // reads them back from the tag.
        if (converView == null) {
            this.row = mInflater.inflate(R.layout.records_by_pending_adapter, null);
            holder = new Holder();

            holder.tvStyle = (TextView) row.findViewById(R.id.txtStyle);
            holder.tvOrder = (TextView) row.findViewById(R.id.txtOrder);
            holder.tvActivity = (TextView) row.findViewById(R.id.txtActivity);
            holder.tvDate = (TextView) row.findViewById(R.id.txtDate);
            holder.status = (CheckBox) row.findViewById(R.id.status);

            row.setTag(holder);
        } else {
            holder = (Holder) converView.getTag();
            // The old listener is detached before setChecked below. Otherwise rebinding a recycled
            // view would fire the previous row's listener and change counters and queues.
            holder.status.setOnCheckedChangeListener(null);
        }

        holder.status.setFocusable(false);
        holder.tvStyle.setText(Stylenew.get(position));
        Log.e("the value of the ordernew is like this", "" + ordernew);
        holder.tvOrder.setText(ordernew.get(position));

        holder.tvActivity.setText(activitynew.get(position));
        Log.e(TAG, "getView: " + completdate.get(position));
        holder.tvDate.setText(completdate.get(position));

        // If either lookup is out of range, positionArray is rebuilt with one false per current
        // row and the box is left enabled. Any other failure also leaves it enabled.
        try {
            holder.status.setEnabled(autocompletevalue.get(position));
            holder.status.setChecked(positionArray.get(position));
        } catch (IndexOutOfBoundsException e) {
            positionArray.clear();
            for (int i = 0; i < Stylenew.size(); i++) {
                positionArray.add(false);
            }
            holder.status.setEnabled(true);
        } catch (Exception e){
            holder.status.setEnabled(true);
        }

        // Runs on every user toggle. The checked branch queues the activity and starts the status
        // update; the unchecked branch only reverses the counters.
        holder.status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set on every toggle, in either direction.
                TADetailsFragment.valueforRefreshta = 1;
                int i = position;
                // Holds, as a string, the index of the selected user in the saved usercount list.
                String userPosition = pref.getString("UseidClick", null);
                mySQLiteAdapter = new SQLiteAdapter(getContext());
                mySQLiteAdapter.openToWrite();
                Cursor cursor = mySQLiteAdapter.getValue(1L);
                // When GroupManager is "N", "refresh" is stored under ForRefreshTandApage before
                // the rest of the toggle is handled.
                if (pref.getString("GroupManager", null).equals("N")) {
                    SharedPreferences.Editor refreshEditor = pref.edit();
                    refreshEditor.putString("ForRefreshTandApage", "refresh");
                    refreshEditor.commit();
                }
                if (cursor.moveToFirst()) {
                    Log.i("the value of the port ", cursor.getString(1));
                }
                cursor.close();
                mySQLiteAdapter.close();
                if (isChecked) {
                    System.out.println(i + "--- :)");
                    // Recorded so a recycled view shows this row as checked when it is rebound.
                    positionArray.set(i, true);
                    usercountsave.clear();
                    try {
                        // The count list is stored as one serialized string. A missing key
                        // deserializes the serialized empty list, and a parse failure is only
                        // logged.
                        usercountsave = (ArrayList<String>) ObjectSerializer.deserialize(pref.getString("usercount",
                                ObjectSerializer.serialize(new ArrayList<String>())));
                        Log.i("the value of the usercountsave is like this", "" + usercountsave);
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    }
                    // checking an activity lowers the pending count of the selected user
                    int count;
                    // Example: with usercount ["5","3"] and UseidClick "1", count becomes 2 and is
                    // written back at index 1. A missing key, a non-numeric value or an
                    // out-of-range index gives 0 instead.
                    try {
                        count = Integer.parseInt(usercountsave.get(Integer.parseInt(userPosition))) - 1;
                    } catch (NullPointerException e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                        count = 0;
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                        count = 0;
                    }
                    // If the index is out of range, set throws and nothing is saved.
                    try {
                        editor = pref.edit();
                        usercountsave.set(Integer.parseInt(userPosition), "" + count);
                        editor.putString("usercount", ObjectSerializer.serialize(usercountsave));
                        Log.i("the value of the usercount", "" + usercountsave);
                        editor.commit();
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    }
                    // The current tab name chooses which static change counter to raise. Other
                    // names change none.
                    if (TADetailsFragment.namevalue.equals("Pending")) {
                        TAUserRecordsDetailsActivity.datachangePending++;
                    } else if (TADetailsFragment.namevalue.equals("Ongoing")) {
                        TAUserRecordsDetailsActivity.getDatachangeOngoing++;
                    } else if (TADetailsFragment.namevalue.equals("Upcoming")) {
                        TAUserRecordsDetailsActivity.getDatachangeUpcoming++;
                    } else if (TADetailsFragment.namevalue.equals("Approval Pending")) {
                        TAUserRecordsDetailsActivity.getDatachangeApprovalPending++;
                    }
                    styleStrinvalue = Stylenew.get(i);
                    orderStringvalue = ordernew.get(i);
                    activityStringvalue = activitynew.get(i);
                    statusStringvalue = "C";
                    // Ids stay in tnaid after unchecking, so only the first check of an activity,
                    // or a check after the delay dialog was cancelled, reaches statusUpdate.
                    if (!tnaid.contains(tnaactivityid.get(position))) {
                        styleArrayvalue.add(Stylenew.get(i));
                        orderArrayvalue.add(ordernew.get(position));
                        tnaid.add(tnaactivityid.get(position));
                        try {
                            // statusUpdate may only open a dialog and return before any request is
                            // sent. A ParseException from the date strings skips
                            // positionForRemove, but the activity and status entries below are
                            // still appended.
                            statusUpdate(position);
                            positionForRemove = position;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        activityArrayvalue.add(activitynew.get(position));
                        statusArrayvalue.add("C");
                    }
                    System.out.println(position + "--- :)");
                    System.out.println(position + "--- :) " + Style1 + " " + order1);
                } else {
                    positionArray.set(i, true);
                    usercountsave.clear();
                    try {
                        usernamesaved = (ArrayList<String>) ObjectSerializer.deserialize(pref.getString("username",
                                ObjectSerializer.serialize(new ArrayList<String>())));
                        usercountsave = (ArrayList<String>) ObjectSerializer.deserialize(pref.getString("usercount",
                                ObjectSerializer.serialize(new ArrayList<String>())));
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    }
                    // unchecking an activity raises the pending count of the selected user again
                    int count;
                    try {
                        // Example: a stored "2" at the user's index becomes 3. Any failure gives
                        // 0.
                        count = Integer.parseInt(usercountsave.get(Integer.parseInt(userPosition))) + 1;
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                        count = 0;
                    }
                    try {
                        editor = pref.edit();
                        usercountsave.set(Integer.parseInt(userPosition), "" + count);
                        editor.putString("usercount", ObjectSerializer.serialize(usercountsave));
                        Log.i("the value of the usercount", "" + usercountsave);
                        editor.commit();
                    } catch (Exception e) {
                        Log.e(TAG, "onCheckedChanged: " + e);
                    }
                    // Leaves the row recorded as unchecked.
                    positionArray.set(i, false);
                    if (TADetailsFragment.namevalue.equals("Pending")) {
                        TAUserRecordsDetailsActivity.datachangePending--;
                    } else if (TADetailsFragment.namevalue.equals("Ongoing")) {
                        TAUserRecordsDetailsActivity.getDatachangeOngoing--;
                    } else if (TADetailsFragment.namevalue.equals("Upcoming")) {
                        TAUserRecordsDetailsActivity.getDatachangeUpcoming--;
                    } else if (TADetailsFragment.namevalue.equals("Approval Pending")) {
                        TAUserRecordsDetailsActivity.getDatachangeApprovalPending--;
                    }
                    styleStrinvalue = Stylenew.get(i);
                    orderStringvalue = ordernew.get(i);
                    activityStringvalue = activitynew.get(i);
                    statusStringvalue = "P";
                    if (!tnaid.contains(tnaactivityid.get(position))) {
                        styleArrayvalue.add(Stylenew.get(i));
                        orderArrayvalue.add(ordernew.get(position));
                        Log.e(TAG, "onCheckedChanged: " + completdate.get(position));
                        activityArrayvalue.add(activitynew.get(position));
                        statusArrayvalue.add("P");
                    }
                }
            }
        });

        // Applies the row's drawable chosen in the constructor.
        row.setBackgroundResource(isHighlightedcolour.get(position));

        return row;
    }

    /**
     * Reads the whole stream and joins the lines with no separator between them. A read error is
     * logged, and the text gathered so far is returned.
     */
    private static String convertStreamToString(InputStream is) {
        /*
         * To convert the InputStream to String we use the BufferedReader.readLine()
         * method. We iterate until the BufferedReader return null which means
         * there's no more data to read. Each line will appended to a
         * StringBuilder and returned as String.
         */
        StringBuilder sb = new StringBuilder();
        String line = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            Log.e("the value of the exception is like this", e.getLocalizedMessage());
        }


        return sb.toString();
    }

    /**
     * Returns [style, order, activity, date] for row i from the static lists of the latest
     * adapter. It throws if i is past the end of any of them.
     */
    public static ArrayList<String> getValueFromServer(int i) {

        ArrayList<String> dataArrayList = new ArrayList<String>();

        Log.i("the error part", "" + Stylenew);
        dataArrayList.add(Stylenew.get(i));
        dataArrayList.add(ordernew.get(i));
        dataArrayList.add(activitynew.get(i));
        dataArrayList.add(completdate.get(i));

        return dataArrayList;
    }

    /**
     * Compares the row's completion date with today's date, both reduced to day precision.
     */
    public void statusUpdate(int position) throws ParseException {
        java.sql.Timestamp timestamp = new java.sql.Timestamp(new java.util.Date().getTime());
        Log.e(TAG, "revisionRequestComments: the valeu of the date is like this " + timestamp);
        String dates = timestamp.toString();
        // Parsing the timestamp text with this pattern reads only its leading date and the space
        // after it, so the result is today's date at midnight.
        String inputPattern = "yyyy-MM-dd ";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        Date date = inputFormat.parse(dates);

        String strDate;
        Date now = new Date();
        now.setTime(timestamp.getTime());
        SimpleDateFormat dateFormat1;
        dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        strDate = dateFormat1.format(now);


        Log.e(TAG, "revisionRequestComments: the date value is like this" + strDate);
        // The completion date must be in "dd-MMM-yyyy" form with English month abbreviations. Any
        // other form throws ParseException to the check listener.
        String input = completdate.get(position).toString();
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy ", Locale.US);

        // Today's date is formatted with a trailing space and then reparsed without it, which
        // yields midnight. tDate2 is today and tDate1 is the due date, both parsed with Locale.US
        // so month names match.
        String outputText = outputFormat.format(date).toString();
        System.out.println(outputFormat.format(date));
        DateFormat inputFormat1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        java.sql.Date tDate1, tDate2;
        tDate1 = new java.sql.Date(inputFormat1.parse(input.toString()).getTime());
        tDate2 = new java.sql.Date(inputFormat1.parse(outputText.toString()).getTime());

        Log.e(TAG, "revisionRequestComments: " + tDate1 + " " + tDate2);


        if (tDate2.compareTo(tDate2) > 0) {
            System.out.println("Date1 is after Date2");
        } else if (tDate2.compareTo(tDate1) < 0) {
            System.out.println("Date1 is before Date2");
        } else if (tDate2.compareTo(tDate1) == 0) {
            System.out.println("Date1 is equal to Date2");
        } else {
            System.out.println("How to get here?");
        }

        // a delayed activity asks for a delay reason before its status is updated
        if (tDate2.compareTo(tDate1) > 0) {


            // The dialog uses the statusupdate_popup layout and is shown only when today is later
            // than the due date.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            final LayoutInflater inflater = activity.getLayoutInflater();
            final View convertView = inflater.inflate(R.layout.statusupdate_popup, null);
            builder.setView(convertView);
            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            final Spinner spinnerfor_reason = (Spinner) convertView.findViewById(R.id.spinnerforreason);
            final LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.reasonlinear);
            final EditText remarks = (EditText) convertView.findViewById(R.id.remarks);
            final EditText dateText = (EditText) convertView.findViewById(R.id.date);
            // The date field cannot be edited and shows today's date as text.
            dateText.setFocusable(false);
            dateText.setClickable(true);

            final java.util.Date datevalue = new java.util.Date();
            dateText.setText(toDate(String.valueOf(datevalue.getTime())));


            ImageView cancel_image = (ImageView) convertView.findViewById(R.id.cancel);
            // Cancelling removes the id from tnaid so a later check retries, then unchecks the row
            // through positionArray and a redraw. Because getView detaches the listener before
            // setChecked, this uncheck does not run the listener, so the counter lowered at check
            // time stays lowered.
            cancel_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tnaid.remove(tnaactivityid.get(position));
                    positionArray.set(position, false);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            final Button save = (Button) convertView.findViewById(R.id.save);


            // Delay reasons for this activity are fetched from GetDelayReason with the fixed
            // segment "R" and the user id.
            String server_address = pref.getString("StrPortadd", null);
            String userId = pref.getString("UserId", null);
            String url = "http://" + server_address + "/Service1.svc/GetDelayReason/" + URLEncoder.encode(tnaactivityid.get(position)) + "/" + "R" + "/" + URLEncoder.encode(userId);
            Log.e(TAG, "statusUpdate: " + url);
            // The lists are reset on each call with a placeholder at index 0, so a spinner
            // position maps straight to an index of ACTIVITY_DELAY_REASON_ID. For example, two
            // returned reasons occupy positions 1 and 2.
            ACTIVITY_DELAY_REASON_ID = new ArrayList<>();
            ACTIVITY_ID = new ArrayList<>();
            DELAY_REASON = new ArrayList<>();

            ACTIVITY_DELAY_REASON_ID.add("");
            ACTIVITY_ID.add("");
            DELAY_REASON.add("Select Reason");

            StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Each object must carry all three keys. A missing key throws
                                // JSONException, and the reasons appended before it stay in the
                                // lists.
                                JSONArray array = new JSONArray(response);
                                for (int i = 0; i < array.length(); i++) {
                                    ACTIVITY_DELAY_REASON_ID.add(array.getJSONObject(i).getString("ACTIVITY_DELAY_REASON_ID"));
                                    ACTIVITY_ID.add(array.getJSONObject(i).getString("ACTIVITY_ID"));
                                    DELAY_REASON.add(array.getJSONObject(i).getString("DELAY_REASON"));
                                }
                                // The reason row is shown only when the server returned at least
                                // one reason.
                                android.os.Handler handler = new android.os.Handler(getContext().getMainLooper());

                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {

                                        if (ACTIVITY_ID.size() > 1) {
                                            linearLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            linearLayout.setVisibility(View.INVISIBLE);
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
            VolleySingleton.getInstance(activity).addToRequestQueue(strRequest);

            // The spinner adapter wraps DELAY_REASON before the response arrives, and the response
            // appends to that same list object.
            ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, DELAY_REASON);
            spinnerfor_reason.setAdapter(reasonAdapter);

            spinnerfor_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The placeholder at position 0 sends reason id "0".
                    if (i == 0) {
                        ReasonIdForSending = "0";
                    } else {
                        ReasonIdForSending = ACTIVITY_DELAY_REASON_ID.get(i);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reason = spinnerfor_reason.getSelectedItem().toString();
                    // Saving with the placeholder is blocked only while real reasons are loaded.
                    // With none loaded, the update goes out with the current ReasonIdForSending.
                    if (reason.equalsIgnoreCase("Select Reason") && DELAY_REASON.size() > 1) {
                        Toast.makeText(activity, "Please Select Reason", Toast.LENGTH_SHORT).show();
                    } else {
                        // Stored in the field because updateStatus reads the remark from there,
                        // not from a parameter.
                        ReasonRemark = remarks.getText().toString();

                        updateStatus(tnaactivityid.get(position));
                        dialog.dismiss();
                    }


                }
            });

            dialog.show();
        } else {
            // When the due date is today or later, the update is sent at once, with whatever
            // remark and reason id the fields already hold.
            updateStatus(tnaactivityid.get(position));
        }
    }

    /**
     * Turns a millisecond count given as text into "dd-MMM-yyyy" using the default locale. A
     * non-numeric input logs the error and returns "xx".
     */
    private String toDate(String timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            java.util.Date netDate = (new java.util.Date(Long.parseLong(timestamp)));
            return sdf.format(netDate);
        } catch (Exception ex) {
            Log.e(TAG, "toDate: " + timestamp + " - " + ex);
            return "xx";
        }
    }

    /**
     * Sends status "C" for one activity by GET, with the remark, the stored SERVER_DATE ("" when
     * missing), the user id and the reason id. The other parameters are sent empty.
     */
    void updateStatus(String tnaActivityId) {
        String serverDate = pref.getString("SERVER_DATE", "");

        String userId = pref.getString("UserId", null);
        String StrPortadd = pref.getString("StrPortadd", null);
        String url = "http://" + StrPortadd + "/Service1.svc/UpdateTNAStatus?" +
                "tnaactivity_id=" + URLEncoder.encode(tnaActivityId) +
                "&status_type=" + URLEncoder.encode("C") +
                "&status_remarks=" + URLEncoder.encode(ReasonRemark) +
                "&status_priority=" + "" +
                "&status_date=" + URLEncoder.encode(serverDate) +
                "&to_user=" + "" +
                "&revision_req_date=" + "" +
                "&approved_date=" + "" +
                "&approved_status=" + "" +
                "&track_qty=" + "" +
                "&cc_user=" + "" +
                "&activity_status_id=" + "" +
                "&User_ID=" + URLEncoder.encode(userId) +
                "&reason=" + URLEncoder.encode(ReasonIdForSending);

        Log.e(TAG, "url do action : " + url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);

                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("STATUS");
                            String msg = object.optString("MESSAGE");


                            // Success means STATUS is non-empty and not the text "null". optString
                            // gives "" for a missing key, and the toast then shows STATUS on
                            // success or MESSAGE on failure.
                            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("null")) {

                                Log.e(TAG, "onResponse: success");

                                try {

                                    // The row is found again by activity id, because positions may
                                    // have shifted while the request was pending. If the id is
                                    // gone, indexOf gives -1, the first remove throws, and the
                                    // exception is logged with nothing removed.
                                    int pos = tnaactivityid.indexOf(tnaActivityId);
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

                            // Reached only after the response parses as JSON. The error listener
                            // below dismisses the dialog for network failures.
                            progressdialog.dismiss();
                        } catch (JSONException e) {
                            Log.e(TAG, "onResponse: " + e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
                progressdialog.dismiss();
            }
        });
        // Tagging with the activity id lets Volley's cancelAll match this request.
        strRequest.setTag(tnaActivityId);
        VolleySingleton.getInstance(null).getRequestQueue().add(strRequest);
    }

    public void removepostion(String provide) {
    }

    // static class To identify the view from the xml side

    static class Holder {
        TextView imageView;
        TextView tvStyle;
        TextView tvOrder;
        TextView tvActivity;
        TextView tvDate;
        CheckBox status;
    }

    /**
     * Posts every queued activity in one batch to CompletePendingActivity and clears the queue
     * once an answer arrives.
     */
    public static class statusSending1 extends AsyncTask<String, Void, String> {

        /**
         * Stores the given address in the shared static Strportadd. doInBackground builds its URL
         * from the StrPortadd preference.
         */
        public statusSending1(String strportadd) {
            Strportadd = strportadd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {


            JSONArray jsArray = new JSONArray();
            String path = "http://" + pref.getString("StrPortadd", null) + "/Service1.svc/CompletePendingActivity";

            Log.e("the value of the url is like this", path);


            // AddValueToTheArray
            try {
                // The loop follows the size of styleArrayvalue, so the other three queue lists
                // must be at least as long. Two queued rows give
                // {"VerifyPendingData":[{...},{...}]}, each object carrying order, style, status,
                // activity name and company id.
                for (int i = 0; i < styleArrayvalue.size(); i++) {
                    JSONObject jsData1 = new JSONObject();
                    jsData1.put("order_no", orderArrayvalue.get(i));
                    jsData1.put("style_no", styleArrayvalue.get(i));
                    jsData1.put("activity_status", statusArrayvalue.get(i));
                    jsData1.put("activity_name", activityArrayvalue.get(i));
                    jsData1.put("client_comp_id", client_comp_id);

                    jsArray.put(jsData1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i("the value of the jsonarray", jsArray.toString());

            JSONObject jsonObjReturned = new JSONObject();

            try {
                jsonObjReturned.put("VerifyPendingData", jsArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("The value of the jsonobject is like this", jsonObjReturned.toString());

            String resultString = null;
            java.io.InputStream is = null;
            try {


                // The batch is sent by POST as a JSON body using the Apache HTTP client.
                org.apache.http.client.HttpClient httpclient = new org.apache.http.impl.client.DefaultHttpClient();

                java.net.URI website = new java.net.URI(path);

                org.apache.http.client.methods.HttpPost request = new org.apache.http.client.methods.HttpPost();

                org.apache.http.entity.StringEntity se = new org.apache.http.entity.StringEntity(jsonObjReturned.toString());
                request.setEntity(se);
                request.addHeader("content-type", "application/json");
                request.setURI(website);

                org.apache.http.HttpResponse response = httpclient.execute(request);
                is = response.getEntity().getContent();

                // Unzip the content first when it is gzip encoded
                org.apache.http.Header contentEncoding = response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    is = new java.util.zip.GZIPInputStream(is);
                }
                resultString = convertStreamToString(is);

                Log.i("the value of the resultStirng ", resultString);

                is.close();

            } catch (Exception e) {
                Log.d("InputStream 66666666666", e + " " + resultString);
            }


            Log.e("The value of the check object is like this ", styleArrayvalue + "  " + orderArrayvalue + " " + activityArrayvalue + " " + statusArrayvalue);

            return resultString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Without an answer the activities stay queued for the next send.
            if (s == null) {
                return;
            }
            // tnaid is not cleared here, so ids that were sent stay blocked from being queued
            // again by this adapter.
            styleArrayvalue.clear();
            orderArrayvalue.clear();
            activityArrayvalue.clear();
            statusArrayvalue.clear();

        }


    }

    static String TAG = "DetailOfEachRecord";
    /**
     * Parallel lists for the delay-reason spinner, rebuilt by each statusUpdate call that shows
     * the dialog.
     */
    ArrayList<String> ACTIVITY_DELAY_REASON_ID;
    ArrayList<String> ACTIVITY_ID;
    ArrayList<String> DELAY_REASON;
    /**
     * "0" means no reason chosen. The value persists between dialogs and updates until the spinner
     * selects another reason.
     */
    String ReasonIdForSending = "0";
    int positionForRemove;


}
