/*
 * Lists the lots for one warehouse time slot and lets the user book pieces against the slot's
 * available quantity. In the View, Revise, RTV, GPC and SNA modes it lists existing lots instead
 * and can send status changes for them. onCreate reads the launch extras, fixes the mode from the
 * "title" extra and calls getDetailData, which fetches rows from the WarehouseMaster service
 * through Retrofit and hands them to setAdapter. The adapter calls back into submitData and
 * checkboxCheck; bookings collect in the static Constants.list, whose piece total
 * setActionbarValue subtracts from availableQty to build the action-bar title. The search box
 * filters the loaded rows through searchText, and onResume reads the "submitDone" preference to
 * decide whether to reload, close, or reset the pieces of unbooked rows.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter.BookSlotPageAdapter;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter.BookedSlotedPopupFilterAdapter;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.GetModelDetailModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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
 * Serves as the adapter's CallBack, the AddedCodes after-submit callback and the search box's
 * TextWatcher, so events from all three land on the same row list and booking total.
 */
public class BookSlotPage extends AppCompatActivity implements View.OnClickListener, BookSlotPageAdapter.CallBack, AddedCodes.CallBackToAfterSubmit, TextWatcher {



    TextView txtFromDate, txtToDate;
    FloatingActionButton btnFloatingAdd;
    /**
     * Day of week of the last picked date, compared with Calendar.SUNDAY so that Sunday picks are
     * rejected.
     */
    private int selectedDay;
    String time_slot = "";
    /**
     * Copied from the "slotId" extra; it is forwarded as "slotId" to a new booking page and as
     * "warehouse_id" to AddedCodes.
     */
    int warehouse_id = 0;
    Dialog myDialog;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Launch extras copied in onCreate and forwarded unchanged when the floating button opens a
     * new booking page; slot_date is parsed as dd-MMM-yyyy in submitData, and typeofcaller is
     * compared with "ViewOnly" in onResume.
     */
    String slot_date,factory_id,log_status,lotId,LOT_DATE,typeofcaller;
    /**
     * Rows from the last successful fetch. Each response replaces the list, and searching never
     * changes it, so clearing the search box can show it again in full.
     */
    ArrayList<GetModelDetailModel> getDetailList = new ArrayList<>();
    /**
     * Capacity of the slot, from the "availableQty" extra; in booking mode the title shows this
     * minus lastSumValue.
     */
    int availableQty;
    /**
     * Sum of PIECES over Constants.list, rebuilt from zero by setActionbarValue and used by
     * submitData as the quantity already booked.
     */
    int lastSumValue = 0;
    /**
     * Mode string. Any value other than View, Revise, RTV, GPC or SNA is reset to the empty
     * string, and every mode check below then treats the screen as plain booking mode.
     */
    String title="";
    /**
     * Read from the intent only in the view modes, otherwise it stays 0; viewData receives it as a
     * string.
     */
    int WAREHOUSE_CAPACITY_ID=0;
private EditText etSearch;
BookSlotPageAdapter adapter;
String TAG=getClass().getName();
boolean addedCode=false;
/**
 * Lot ids ticked through checkboxCheck and sent, comma-joined, by completeFgCode; ticking the same
 * id twice stores it twice, and unticking removes only one copy.
 */
ArrayList<String>lotID_for_sending = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_slot_page);

        Window window = getWindow();

// set status window color
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent-status flag is cleared, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         // Every mode check below calls equalsIgnoreCase on this value, so the launching intent
         // has to supply a "title" extra.
         title = getIntent().getStringExtra("title");
        Date date = new Date();
      progressDialog = new ProgressDialog(this);


        // Today's date in dd/MM/yyyy is the default start of the range, and the end date is
        // derived from this text below.
        CharSequence fromdate = android.text.format.DateFormat.format("dd/MM/yyyy", date.getTime());


        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        etSearch=findViewById(R.id.et_search_box);



        txtFromDate.setText(fromdate);
        btnFloatingAdd = findViewById(R.id.btnFloatingAdd);
        etSearch.addTextChangedListener(this);

        if (getIntent() != null) {

            // Absent string extras come back null and absent integer extras come back 0, so later
            // code that calls methods on these strings depends on the caller having set them.
            time_slot = getIntent().getStringExtra("time_slot");
            warehouse_id = getIntent().getIntExtra("slotId", 0);
             availableQty = getIntent().getIntExtra("availableQty", 0);
             slot_date=getIntent().getStringExtra("slot_date");
            factory_id=getIntent().getStringExtra("factory_id");
            log_status=getIntent().getStringExtra("log_status");
            lotId=getIntent().getStringExtra("lotId");
            LOT_DATE=getIntent().getStringExtra("LOT_DATE");
            typeofcaller=getIntent().getStringExtra("typeofcaller");

        }
        Log.e(TAG, "onCreate: "+title+" "+log_status);
        // View modes take the mode name as the title and read WAREHOUSE_CAPACITY_ID; only Revise
        // shows the floating button, which opens a fresh booking page for the same slot.
        if(title.equalsIgnoreCase("View")||title.equalsIgnoreCase("Revise")||title.equalsIgnoreCase("RTV")||title.equalsIgnoreCase("GPC") || title.equalsIgnoreCase("SNA"))
        {
            Log.e(TAG, "onCreate: title "+title );
            WAREHOUSE_CAPACITY_ID=getIntent().getIntExtra("WAREHOUSE_CAPACITY_ID",0);

            getSupportActionBar().setTitle(title);
            if(title.equalsIgnoreCase("Revise")) {
                btnFloatingAdd.setVisibility(View.VISIBLE);
            }
            else {
                btnFloatingAdd.setVisibility(View.GONE);
            }
        }
        else {
            // Booking mode: the title starts as "Available" plus the full availableQty, because
            // nothing has been booked on this page yet.
            Log.e(TAG, "onCreate: title not set "+title );
            btnFloatingAdd.setVisibility(View.GONE);
             title="";
            getSupportActionBar().setTitle("Available "+availableQty);
        }

        String calculatedToDate=null;
        try {
            // The to-date comes from Utils.getCalculatedDate, given the from-date text, the same
            // pattern and 15; if it throws ParseException, the variable stays null and the to-date
            // field is set from that null.
            calculatedToDate = Utils.getCalculatedDate(txtFromDate.getText().toString(), "dd/MM/yyyy", 15);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        txtToDate.setText(calculatedToDate);


        // The fetch runs before the click listeners are attached, and its result arrives
        // asynchronously to fill the list through setAdapter.
        getDetailData();
        // Created once here; showPopup resets its content and reuses it each time the filter
        // opens.
        myDialog = new Dialog(this);

        txtFromDate.setOnClickListener(this);
        btnFloatingAdd.setOnClickListener(this);
        txtToDate.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screens opened with typeofcaller "ViewOnly" skip this whole block. For any other screen
        // the extra must be non-null, since equalsIgnoreCase is called on it.
        if(!typeofcaller.equalsIgnoreCase("ViewOnly")){
            // When the submitDone preference reads "true", Revise mode fetches again, and
            // setAdapter then writes "false" back. Every other mode writes "false" itself and
            // closes the screen.
            if(SharedPreference.getStringPreference(this,"submitDone").equalsIgnoreCase("true"))
        {

            // This compares the action-bar title, which equals the mode name only in the view
            // modes; in booking mode the title reads "Available N", so this branch is never taken
            // there.
            if(getSupportActionBar().getTitle().toString().equalsIgnoreCase("Revise")) {
                getDetailData();
            }
            else {
                SharedPreference.setStringPreference(this,"submitDone","false");
                finish();
            }

        }
        else {

                // reset pieces of rows that are not in the booked list
                for (int i = 0; i < getDetailList.size(); i++) {
                    boolean check = false;
                    // Rows are matched to bookings on ORDER_ID with ==. For example, if
                    // Constants.list holds orders 7 and 9, a row for order 8 has its PIECES set to
                    // 0, while rows 7 and 9 keep their entered pieces.
                    for (int j = 0; j < Constants.list.size(); j++) {
                        if (Constants.list.get(j).getORDER_ID() == getDetailList.get(i).getORDER_ID()) {
                            check = true;
                        }
                    }
                    if (!check) {
                        getDetailList.get(i).setPIECES(0);

                    }

                }
                // Rebuilds lastSumValue from Constants.list as it stands on return, so the
                // "Available" title matches the bookings that remain.
                setActionbarValue();

            }

        }

}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtFromDate) {
            openCalender(txtFromDate);
        } else if (v.getId() == R.id.txtToDate) {
            openCalender(txtToDate);
        } else if (v.getId() == R.id.btnFloatingAdd) {

            // Opens another instance of this screen in booking mode (title "") with the same slot,
            // factory, lot and caller extras.
            Intent intent1 = new Intent(BookSlotPage.this, BookSlotPage.class);

            intent1.putExtra("time_slot", time_slot);
            intent1.putExtra("slotId", warehouse_id);
            intent1.putExtra("availableQty",availableQty);
            intent1.putExtra("slot_date",slot_date);
            intent1.putExtra("factory_id",factory_id);
            intent1.putExtra("title","");
            intent1.putExtra("log_status",log_status);
            intent1.putExtra("lotId",lotId);
            intent1.putExtra("LOT_DATE",LOT_DATE);
            intent1.putExtra("typeofcaller",typeofcaller);
            // Constants.list is replaced with an empty list before the new page starts, so that
            // page begins with no bookings and its title shows the full availableQty.
            Constants.list=new ArrayList<>();
            startActivity(intent1);



        }
    }


    public void openCalender(final TextView txtToSetdate) {
        // The picker starts on tomorrow, and then on the date already shown in the field whenever
        // that text parses as dd/MM/yyyy.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        String oldstringdate = txtToSetdate.getText().toString();
        SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");

        try {
            c.setTime(dateFormater.parse(oldstringdate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                // The day of week is computed from the picked year, month and day, and Calendar
                // months count from zero, matching the picker's monthOfYear.
                Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);

                selectedDay = cal.get(Calendar.DAY_OF_WEEK);

                // A Sunday pick leaves the field's text unchanged and only shows the alert.
                if (selectedDay != Calendar.SUNDAY) { // Not Sunday day


                    // Only the day gets a leading zero, and the month is written as a plain
                    // number, so day 5 of month 3 becomes "05/3/" followed by the year, and day 12
                    // of month 11 becomes "12/11/" followed by the year; both month branches
                    // produce the same text.
                    int tempDay = dayOfMonth;
                    int tempMonth = monthOfYear + 1;
                    if (tempDay < 10) {
                        if (tempMonth < 10) {
                            txtToSetdate.setText("0" + tempDay + "/" + (tempMonth) + "/" + year);
                        } else {
                            txtToSetdate.setText("0" + tempDay + "/" + (tempMonth) + "/" + year);
                        }

                    } else {

                        if (tempMonth < 10) {
                            txtToSetdate.setText(tempDay + "/" + (tempMonth) + "/" + year);
                        } else {
                            txtToSetdate.setText(tempDay + "/" + (tempMonth) + "/" + year);
                        }
                    }

                } else {
                    DialogUtils.showAlertDialog(BookSlotPage.this, getResources().getString(R.string.request_can_not_be_generated_for_sunday));
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // Every dismissal, whether after a date was set, after a cancel or after a Sunday alert,
        // runs getDetailData again; that method reads neither date field.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getDetailData();

            }
        });
        GregorianCalendar calendar = new GregorianCalendar();
        // The earliest selectable day is tomorrow, counted from the current clock rather than from
        // the date in the field.
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // In View and Revise the completion menu appears only when user_role is WM or WE and the
        // "currentStatus" extra is A or COMP; both values have methods called on them, so they
        // must be non-null.
        if(title.equalsIgnoreCase("View")||title.equalsIgnoreCase("Revise")) {

            String usertype=SharedPreference.getStringPreference(this,"user_role");
            Log.e(TAG, "onCreateOptionsMenu 1: "+usertype );
            String current_stage=getIntent().getStringExtra("currentStatus");
            Log.e(TAG, "onCreateOptionsMenu 2: "+current_stage );
            if ((usertype.equalsIgnoreCase("WM")||usertype.equalsIgnoreCase("WE"))&&(current_stage.equalsIgnoreCase("A")||current_stage.equalsIgnoreCase("COMP"))){
                getMenuInflater().inflate(R.menu.menu_slot_complete, menu);
            }
        } else if((title.equalsIgnoreCase("RTV")||title.equalsIgnoreCase("GPC") || title.equalsIgnoreCase("SNA") ) ){

            // no menu for these modes

        }
        else {

            // Booking mode inflates the slot-page menu; its items are handled in
            // onOptionsItemSelected.
            getMenuInflater().inflate(R.menu.menu_slot_page, menu);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases that end with break instead of return fall through to the superclass call, and its
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.add_codes:

                showAddedCoded();
                break;
            case R.id.filter:

                showPopup();
                return true;

            // Each of the three status items sends all currently ticked lot ids in one request,
            // using the item's code as STATUS.
            case R.id.itemGPC:
                completeFgCode(lotID_for_sending,"GPC");
                break;
            case R.id.itemRTV:
                completeFgCode(lotID_for_sending,"RTV");
                break;
            case R.id.itemSNA:
                completeFgCode(lotID_for_sending,"SNA");
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the ticked lot ids as a single comma-joined LOT_ID with the given status to
     * deleteLotData. For example, ids "12" and "15" with "RTV" give LOT_ID "12,15" and STATUS
     * "RTV". When the reply's Status is "Success" the screen closes.
     */
    public void completeFgCode(ArrayList<String> ids,String status) {
        String idsssendtoApis=TextUtils.join(",", ids);
        Log.e(TAG, "completeFgCode: "+idsssendtoApis );
        // With no ids the joined string would be empty, so no request is built and only a toast is
        // shown.
        if(ids.isEmpty())
        {
            Toast.makeText(this, "Nothing is selected", Toast.LENGTH_LONG).show();
        }
        else {
            // This dialog is a local one, separate from the progressDialog field that
            // getDetailData uses, so both can be shown and dismissed independently.
            final ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
            try {


                if (progressDialog != null) {
                    progressDialog.show();
                }
                // The base URL is the stored preference plus "WarehouseMaster/"; Retrofit rejects
                // a base URL that does not end in a slash.
                String apiUrl = SharedPreference.getStringPreference(this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
                // Connect and read timeouts are both 100 seconds, so a stalled server keeps the
                // dialog up that long before onFailure runs.
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS);
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(apiUrl)
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();


                String USER_ID = SharedPreference.getStringPreference(this, "UserId");
                MyServices apiService =
                        retrofit.create(MyServices.class);


                // The body has the form {"dt":[{...}]}: a single object holding the joined LOT_ID
                // and STATUS, with blank REASON_ID, COMMENTS and SUG_DATE_TIME.
                JSONArray dt = new JSONArray();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("REASON_ID", "");
                    jsonObject.put("COMMENTS", "");
                    jsonObject.put("LOT_ID", idsssendtoApis);
                    jsonObject.put("STATUS", status);
                    jsonObject.put("SUG_DATE_TIME", "");
                    dt.put(jsonObject);


                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("dt", dt);


                Log.e("data_string", jsonObject1.toString());


                // The body is posted as UTF-8 JSON text built from the object's toString.
                RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());


                Call<String> call = apiService.deleteLotData(USER_ID, request);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        progressDialog.dismiss();


                        // A reply outside the 2xx range only dismisses the dialog, with no toast.
                        if (response.isSuccessful()) {
                            JSONObject jsonObject1 = null;
                            try {
                                // A body that is not JSON, or has no "Status" key, throws
                                // JSONException and shows "Submission Failed".
                                jsonObject1 = new JSONObject(response.body());
                                String status = jsonObject1.getString("Status");
                                Log.e(TAG, "onResponse: "+jsonObject1);

                                if (status.equalsIgnoreCase("Success")) {
                                    Toast.makeText(BookSlotPage.this, "Submit successfully", Toast.LENGTH_LONG).show();
                                    finish();

                                } else {
                                    Toast.makeText(BookSlotPage.this, "Submission Failed", Toast.LENGTH_LONG).show();

                                }


                            } catch (JSONException e) {
                                Log.e(TAG, "onResponse: "+e.toString() );
                                Toast.makeText(BookSlotPage.this, "Submission Failed", Toast.LENGTH_LONG).show();
                            }


                        }


                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {


                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


            } catch (JSONException e) {
                // A JSONException while building the body dismisses the dialog that was already
                // shown, and no request is sent.
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens AddedCodes with the slot, warehouse id, log status and lot date; when the user comes
     * back, onResume checks submitDone.
     */
    public void showAddedCoded() {
        addedCode=true;
        Intent intent = new Intent(this, AddedCodes.class);
        intent.putExtra("time_slot", time_slot);
        intent.putExtra("warehouse_id", warehouse_id);
        Log.e(TAG, "showAddedCoded: "+log_status);
        intent.putExtra("log_status", log_status);
        intent.putExtra("LOT_DATE", LOT_DATE);
        startActivity(intent);

    }

    public void showPopup() {


        // myDialog is reused, so its content is set again on every opening, and each opening
        // builds a new adapter.
        myDialog.setContentView(R.layout.popup_filter_booklist);

        // The width is set after setContentView so the dialog spans the screen instead of wrapping
        // its content.
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) myDialog.findViewById(R.id.recyclerView);
        ArrayList<String> myDataset = new ArrayList<>();
        myDataset.add("Brand");
        myDataset.add("Sub Brand");
        myDataset.add("Category");
        // The adapter receives the three fixed filter names Brand, Sub Brand and Category.
        BookedSlotedPopupFilterAdapter filterAdapter = new BookedSlotedPopupFilterAdapter(this, myDataset);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(filterAdapter);
        Button btnSave = (Button) myDialog.findViewById(R.id.btnAdd);
        // The button only closes the dialog; this method passes no selection back to the list.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Chooses the endpoint by mode and fills the list from the reply. Booking mode calls
     * getDetailData with user, factory and slot; the view modes call viewData with
     * WAREHOUSE_CAPACITY_ID, lotId and a role code.
     */
    public void getDetailData()   {
        if (progressDialog != null) {
            progressDialog.show();
        }
        String USER_ID = SharedPreference.getStringPreference(this, "UserId");
        String apiUrl = SharedPreference.getStringPreference(this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
        // Factory and slot ids are read from the intent again here, not from the fields; both come
        // from the same extras, "factory_id" and "slotId".
        String Factory_Id = getIntent().getStringExtra("factory_id");
        int timeslot_id = getIntent().getIntExtra("slotId", 0);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyServices apiService =
                retrofit.create(MyServices.class);


        Call      <ArrayList<GetModelDetailModel>> call;
        Log.e(TAG, "getDetailData: "+USER_ID+" "+Factory_Id+" "+timeslot_id );
        // The test is case-insensitive, while the switch below matches exact case. A title of
        // "view" therefore reaches the switch, leaves status at -1 and sends an empty USER_ROLE.
        if (!title.equalsIgnoreCase("View")&&!title.equalsIgnoreCase("Revise")&&!title.equalsIgnoreCase("RTV")&&!title.equalsIgnoreCase("SNA")&&!title.equalsIgnoreCase("GPC")) {

            Log.e(TAG, "getDetailData detailllslsllsl: "+USER_ID+" "+Factory_Id+" "+timeslot_id );
                call = apiService.getDetailData(USER_ID, Factory_Id, timeslot_id + "");

        } else {
            Log.e(TAG, "getDetailData: "+WAREHOUSE_CAPACITY_ID );

             int status=-1;
        // Mode to status: View gives 4, GPC 1, RTV 2, SNA 3 and Revise 0. Status 0 then becomes
        // USER_ROLE "REV", 4 becomes "V", and 1 to 3 send the title itself; for example, "RTV"
        // gives 2 and then "RTV".
        switch (title) {
            case "View":
                status = 4;
                break;
            case "GPC":
                status=1;
                break;
            case "RTV":
                status=2;
                break;
            case "SNA":
                status=3;
                break;
            case "Revise":
                status=0;
                break;
        }
        String USER_ROLE="";
            switch (status) {
                case 0:
                    USER_ROLE = "REV";
                    break;
                case 4:
                    USER_ROLE = "V";
                    break;
                case 2:
                    USER_ROLE = title;
                    break;
                case 1:
                    USER_ROLE = title;
                    break;
                case 3:
                    USER_ROLE = title;
                    break;
            }
            Log.e(TAG, "getDetailData12121212121: "+USER_ID+" "+WAREHOUSE_CAPACITY_ID+" "+USER_ROLE+" lot id "+lotId );
             call = apiService.viewData(USER_ID, WAREHOUSE_CAPACITY_ID + "",lotId, USER_ROLE);

        }



        // Retrofit on Android delivers these callbacks on the main thread, so the dialog and
        // adapter can be touched directly.
        call.enqueue(new Callback<ArrayList<GetModelDetailModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetModelDetailModel>> call, Response<ArrayList<GetModelDetailModel>> response) {
                // The dialog is dismissed for every HTTP reply, including error codes.
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    // The field is replaced even when the result is empty, and the adapter is
                    // rebuilt so an empty result clears the previous rows.
                    getDetailList = response.body();


                    // A successful reply with a null body leaves the adapter as it was.
                    if (getDetailList != null) {

                       setAdapter(getDetailList);

                    }


                }

            }

            @Override
            public void onFailure(Call<ArrayList<GetModelDetailModel>> call, Throwable t) {

                // A network failure only hides the dialog, and the rows already on screen stay.
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Asks deleteLotData to mark one lot with STATUS "DEL", then closes the screen when the
     * reply's Status is "Success"; the replies are handled as in completeFgCode.
     */
    public void deletedata(GetModelDetailModel model) {
        final  ProgressDialog  progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        try {
            getIntent().getStringExtra("status");
            getIntent().getIntExtra("lotId", 0);
            if (progressDialog != null) {
                progressDialog.show();
            }
            String apiUrl = SharedPreference.getStringPreference(this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();


            String USER_ID = SharedPreference.getStringPreference(this, "UserId");
            MyServices apiService =
                    retrofit.create(MyServices.class);

            JSONArray dt = new JSONArray();
            // The body has the same {"dt":[...]} form as completeFgCode's, here with the row's own
            // LOT_ID and no SUG_DATE_TIME key.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("REASON_ID", "");
            jsonObject.put("COMMENTS", "");
            jsonObject.put("LOT_ID", model.getLOT_ID());
            jsonObject.put("STATUS", "DEL");
            dt.put(jsonObject);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dt", dt);


            Log.d("data_string", jsonObject1.toString());

            RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());


            Call<String> call = apiService.deleteLotData(USER_ID, request);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    progressDialog.dismiss();


                    if (response.isSuccessful()) {
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = new JSONObject(response.body());
                            String status = jsonObject1.getString("Status");
                            Log.e(TAG, "onResponse: "+jsonObject1);
                            if (status.equalsIgnoreCase("Success")) {
                                Toast.makeText(BookSlotPage.this, "Submit successfully", Toast.LENGTH_LONG).show();
                                finish();

                            } else {
                                Toast.makeText(BookSlotPage.this, "Submission Failed", Toast.LENGTH_LONG).show();

                            }


                        } catch (JSONException e) {
                            Log.e(TAG, "onResponse: "+e.toString() );
                            Toast.makeText(BookSlotPage.this, "Submission Failed", Toast.LENGTH_LONG).show();
                        }


                    }


                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {


                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter on each call instead of updating the old one, so the full list and
     * filtered lists can be swapped in freely. Each call also writes "false" to the submitDone
     * preference, including calls from search and booking.
     */
    public void setAdapter(ArrayList<GetModelDetailModel> arr) {
        SharedPreference.setStringPreference(this,"submitDone","false");
        String currentSta=getIntent().getStringExtra("currentStatus");
         adapter = new BookSlotPageAdapter(arr, BookSlotPage.this, time_slot, slot_date,title);
          // The callback is set so that row actions in the adapter reach submitData and
          // checkboxCheck on this activity.
          adapter.callback = this;
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
            mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager1);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

    }

    /**
     * Posts one row to UpdateLotData with its TNA, order, slot time, lot, pieces and capacity ids,
     * plus the given status as APPROVAL_STATUS; submitData calls it with "REV". A successful reply
     * fetches the list again.
     */
    public void submitDetai1(GetModelDetailModel model, String status) {

        try {
            // This uses the shared progressDialog field, which the getDetailData calls on success
            // show again.
            if (progressDialog != null) {
                progressDialog.show();
            }
            String apiUrl = SharedPreference.getStringPreference(this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();


            String USER_ID = SharedPreference.getStringPreference(this, "UserId");
            MyServices apiService =
                    retrofit.create(MyServices.class);


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TNA_ID", model.getTNA_ID());
            jsonObject.put("ORDER_ID", model.getORDER_ID());
            jsonObject.put("TIME_SLOT", model.getSLOT_TIME());
            jsonObject.put("APPROVAL_STATUS", status);
            jsonObject.put("LOT_ID", model.getLOT_ID());
            jsonObject.put("PIECES", model.getPIECES());
            jsonObject.put("WAREHOUSE_CAPACITY_ID", model.getWAREHOUSE_CAPACITY_ID());
            JSONArray dt = new JSONArray();
            dt.put(jsonObject);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dt", dt);


            Log.d("data_string", jsonObject1.toString());

            RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject1.toString());


            Call<String> call = apiService.UpdateLotData(USER_ID, request);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {


                    if (response.isSuccessful()) {
                        progressDialog.dismiss();


                        // Only the exact string "approve" gets the approval message; the "REV"
                        // status from submitData takes the "Update successfully" branch.
                        if (status.equals("approve")) {
                            Toast.makeText(BookSlotPage.this, "Approved successfully", Toast.LENGTH_LONG).show();
                            getDetailData();
                            progressDialog.dismiss();


                        } else {
                            Toast.makeText(BookSlotPage.this, "Update successfully", Toast.LENGTH_LONG).show();
                            getDetailData();
                        }
                        getDetailData();

                    } else {
                        // A reply outside the 2xx range hides the dialog and shows "Operation
                        // Failed" without fetching again.
                        progressDialog.dismiss();

                        Toast.makeText(BookSlotPage.this, "Operation Failed", Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {


                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Adapter callback that acts on the status. "REV" goes to submitDetai1 and "Delete" goes to
     * deletedata, while anything else books the row's pieces locally in Constants.list after the
     * date and quantity checks.
     */
    @Override
    public void submitData(GetModelDetailModel model, String timeSlot, int wareHouseId, int position,String status) {

        if(status.equalsIgnoreCase("REV")){
            submitDetai1(model,status);
        }
        else if(status.equalsIgnoreCase("Delete")) {
            Log.e(TAG, "submitData: Delete");
            deletedata(model);
        }
        else {
            Integer.parseInt(String.valueOf(model.getPIECES()));
            boolean checkPassQuantiy = false;
            boolean checkPassDate = false;

            // check constarint date and booking quantity
            String current_date = android.text.format.DateFormat.format("dd-MMM-yyyy", new java.util.Date()).toString();
            try {
                String cutOffDate = Utils.getCalculatedDate(current_date, "dd-MMM-yyyy", 3);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date date1 = sdf.parse(cutOffDate);
                Date date2 = sdf.parse(slot_date);
                Log.e(TAG, "submitData: "+cutOffDate+" "+slot_date );
                // checkPassDate is true only when the cutoff falls strictly before the slot date;
                // equal dates, or a ParseException, leave it false.
                if (date1.compareTo(date2) < 0) {
                    checkPassDate=true;
                    Log.e(TAG, "Date 1 occurs before Date 2");
                    checkPassDate=true;
                }
                else {
                    checkPassDate=false;
                }
                Log.e(TAG, "onClick bookslotpageadapter: "+cutOffDate+" "+slot_date );
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "submitData: "+lastSumValue+" "+model.getPIECES()+" "+availableQty+" "+checkPassDate );
            // A booking is refused only when the new total exceeds availableQty and the date check
            // failed. For example, with availableQty 100, lastSumValue 80 and PIECES 30, the total
            // is 110, which is over 100: the booking is refused if checkPassDate is false and
            // accepted if it is true.
            if((lastSumValue+model.getPIECES())>availableQty&& !checkPassDate)
            {
                checkPassQuantiy=false;
                Toast.makeText(BookSlotPage.this, "Avaliable slot fill over booking not allow for this slot ", Toast.LENGTH_LONG).show();

            }

            else {
                checkPassQuantiy=true;
            }

            if (checkPassQuantiy) {
                boolean check = false;
                // Bookings are keyed by ORDER_ID: an existing entry is replaced and a new one is
                // appended, so editing the same order twice counts its pieces once in
                // lastSumValue.
                for (int i = 0; i < Constants.list.size(); i++) {
                    if (Constants.list.get(i).getORDER_ID() == model.getORDER_ID()) {

                        Constants.list.set(i, model);

                        check = true;

                    }

                }
                if (!check) {

                    Constants.list.add(model);
                }

                // The row is found with indexOf, which uses equals, so the model passed back
                // should be an element of getDetailList; when indexOf returns -1, set throws.
                getDetailList.set(getDetailList.indexOf(model), model);


                Toast.makeText(this, "Sucessfully Added", Toast.LENGTH_LONG).show();


                // The title is recomputed first, then the adapter is rebuilt from the full list,
                // which also clears any search filter on screen.
                setActionbarValue();
                setAdapter(getDetailList);
            }

        }
    }

    /**
     * Adapter callback for a row checkbox: ticking adds the id to lotID_for_sending and unticking
     * removes one copy of it.
     */
    @Override
    public void checkboxCheck(String id,boolean check) {
        Log.e(TAG, "checkboxCheck: "+id );
        Log.e(TAG, "checkboxCheck: before add "+lotID_for_sending );
        if(check) {
            lotID_for_sending.add(id);
        }
        else {
            lotID_for_sending.remove(id);
        }

        Log.e(TAG, "checkboxCheck: after add "+lotID_for_sending);

    }

    /**
     * Rebuilds lastSumValue from zero on each call. For example, with availableQty 100 and
     * bookings of 20 and 30 pieces, lastSumValue is 50 and the title reads "Available 50"; view
     * modes keep their mode name as the title.
     */
    public void setActionbarValue() {
        lastSumValue = 0;
        for (int i = 0; i < Constants.list.size(); i++) {
            lastSumValue = lastSumValue + Constants.list.get(i).getPIECES();

        }
        int sum = availableQty - lastSumValue;
        if (title.equalsIgnoreCase("View") || title.equalsIgnoreCase("Revise") || title.equalsIgnoreCase("RTV") || title.equalsIgnoreCase("SNA")|| title.equalsIgnoreCase("GPC")) {
            getSupportActionBar().setTitle(title);
        }
        else
        {
            title="";
            getSupportActionBar().setTitle("Available " + sum);
        }
    }


    /**
     * Matches the search text, ignoring case, as a substring of FG code, sub-brand name, style
     * number or current status; "abc" matches an FG code "XABC1". The full list is left unchanged,
     * and an empty list only shows a toast.
     */
    public void searchText(String textToSearch) {
        Log.e(TAG, "searchText: "+textToSearch );


            if (getDetailList.size() > 0) {
                ArrayList<GetModelDetailModel> filteredList = new ArrayList();

                for (int i = 0; i < getDetailList.size(); i++) {
                    try {
                        Log.e(TAG, "searchText: "+getDetailList.get(i).getFG_CODE() );
                        GetModelDetailModel d = null;
                        d = getDetailList.get(i);
                        if (d != null) {
                            // Checks stop at the first field that matches. A null field reached
                            // before any match throws NullPointerException, which the catch turns
                            // into skipping that row.
                            if (d.getFG_CODE().toLowerCase().contains(textToSearch.toLowerCase()) || d.getSUBBRAND_NAME().toLowerCase().contains(textToSearch.toLowerCase()) ||
                                    d.getSTYLE_NO().toLowerCase().contains(textToSearch.toLowerCase())
                                    || d.getCURRENT_STATUS().toLowerCase().contains(textToSearch.toLowerCase())) {


                                filteredList.add(getDetailList.get(i));
                            }
                        }

                    } catch (NullPointerException exc) {
                        Log.e("searchText: ", "" + exc);
                    }
                }


                // The filtered list goes to the adapter, and getDetailList stays whole for the
                // next search or for clearing the box.
                setAdapter(filteredList);
            }
            else {
                Toast.makeText(this,"Nothing To Search",Toast.LENGTH_SHORT).show();
            }



    }

    /**
     * Runs on every edit of the search box; after trimming, text that is empty or only spaces
     * shows the full list again.
     */
    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        String textToSearch = s.toString().trim();

        if (!TextUtils.isEmpty(textToSearch)) {


            searchText(textToSearch);


        } else {

            setAdapter(getDetailList);

        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * AddedCodes after-submit callback; it only shows a toast, and the list is refreshed through
     * onResume and the submitDone preference.
     */
    @Override
    public void submitDone() {
        Toast.makeText(this, "Sucessfully added", Toast.LENGTH_LONG).show();

    }
}
