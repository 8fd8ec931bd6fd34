/*
 * Reads a title, a status code and a lot id from the intent, shows the title in the action bar and
 * reveals the suggested-date field only for REJ. Submit is refused until a reason is typed;
 * openCalender fills the date text, and submitData sends the reason, comment, lot id, status and
 * that date text as one row to deleteLotData. Only a Status of Success, in any letter case, closes
 * the screen; any other answer keeps it open with a toast so the user can retry.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.Calendar;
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
 * Cancels (CAN) or rejects (REJ) one lot with a reason and a comment. A reject may also carry a
 * tentative date for the vendor. The screen closes once the server answers Status "Success".
 */
public class CancelOrReject extends AppCompatActivity implements View.OnClickListener {

    EditText etReason, etComment;
    TextView txtSuggestedDate;
    Button btnSubmit;
    /**
     * status is read in onCreate for the REJ check and sent as STATUS, so the launching intent
     * must supply it; a missing status extra would make the equalsIgnoreCase call in onCreate
     * throw.
     */
    String title, status, lotId;
    String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_or_reject);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

        title = getIntent().getStringExtra("title");
        status = getIntent().getStringExtra("status");
        lotId = getIntent().getStringExtra("lotId");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        etReason = findViewById(R.id.etReason);
        etComment = findViewById(R.id.etComment);
        txtSuggestedDate = findViewById(R.id.txtSuggestedDate);
        btnSubmit = findViewById(R.id.btnSubmit);

        // Only a reject offers the vendor a tentative date.
        if (status.equalsIgnoreCase("REJ")) {
            txtSuggestedDate.setVisibility(View.VISIBLE);
        }
        // Set even when the date field stays hidden; a view that is not visible receives no
        // clicks, so for CAN the picker cannot open.
        txtSuggestedDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtSuggestedDate) {
            openCalender();
        } else if (v.getId() == R.id.btnSubmit) {
            // Because of the trim, a reason made only of spaces counts as empty and blocks the
            // submit.
            if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                Toast.makeText(this, "Please enter reason", Toast.LENGTH_SHORT).show();
            } else {
                submitData();
            }
        }
    }

    /**
     * Picks the tentative date, from tomorrow on, shown and sent as dd-MMM-yyyy.
     */
    public void openCalender() {
        // Moved one day ahead so the picker opens on tomorrow and the same instant becomes its
        // minimum date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month index is zero-based, as GregorianCalendar expects, so it is
                // passed through with no adjustment.
                txtSuggestedDate.setText(Utils.formatCalendarDate(new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime(), "dd-MMM-yyyy"));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The minimum is now plus one day in milliseconds, so today and every earlier day cannot
        // be picked.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Posts {"dt":[{REASON_ID, COMMENTS, LOT_ID, STATUS, SUG_DATE_TIME}]} to DeleteLotData. The
     * typed reason goes as REASON_ID; SUG_DATE_TIME is "" unless a date was picked.
     */
    public void submitData() {
        // The dialog helper may return null, so each show and dismiss is guarded.
        final ProgressDialog pd = DialogUtils.getProgressDialog(CancelOrReject.this, getString(R.string.please_wait));
        try {
            if (pd != null) pd.show();
            String BASE_URL = SharedPreference.getStringPreference(CancelOrReject.this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
            OkHttpClient okClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).
                    readTimeout(100, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
            final String userId = SharedPreference.getStringPreference(CancelOrReject.this, "UserId");
            final MyServices myServices = retrofit.create(MyServices.class);
            JSONObject job = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject slot = new JSONObject();
            slot.put("REASON_ID", etReason.getText().toString().trim());
            slot.put("COMMENTS", etComment.getText().toString().trim());
            slot.put("LOT_ID", lotId);
            slot.put("STATUS", status);
            // Sent exactly as the view displays it, with no trim or reformatting, so it keeps the
            // dd-MMM-yyyy text from openCalender.
            slot.put("SUG_DATE_TIME", txtSuggestedDate.getText().toString());
            jsonArray.put(slot);
            job.put("dt", jsonArray);
            Log.e("data_string", job.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), job.toString());
            Call<String> call = myServices.deleteLotData(userId, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Closed first so the dialog disappears on every branch below.
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A body without a Status key throws JSONException and ends in the
                            // failure toast of the catch.
                            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                                Toast.makeText(CancelOrReject.this, "Submit successfully", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(CancelOrReject.this, "Submission Failed", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "onResponse: " + e.toString());
                            Toast.makeText(CancelOrReject.this, "Submission Failed", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(CancelOrReject.this, "Submission Failed", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network or conversion failure: the throwable's message is shown and the
                    // screen stays open.
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            // Reached only when building the JSON fails; the dialog is closed and no request is
            // sent.
            if (pd != null) pd.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
