/*
 * Collects a final audit result for an inspection that has failed: the user picks a result with a
 * radio button, writes a comment and, for Discount, enters a percentage. The result is then posted
 * to one of two server methods. On start, bundle extras and the stored user role and SM level
 * decide which result buttons are shown. The radio group listener turns the chosen button into a
 * status string and shows or hides the discount field. Submit checks for a network connection,
 * then routes GPT or FPT forms from an L3 SM to an order-based call and everything else to an
 * inspection-based call. A success reply sets RESULT_OK and finishes the screen.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FailedInspectionAuditResultActivity extends BaseActivity implements View.OnClickListener {


    private Context context;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Sent as INSPECTION_ID on the general path only; the FPT/GPT path identifies the record by
     * orderId instead.
     */
    private String inspectionId;
    /**
     * inspectionStatus stays null until a radio button is checked, and isValid rejects that state.
     * Its value is the exact status string sent to the server. smLevel and userRole come from
     * shared preferences and drive both button visibility and submit routing.
     */
    private String inspectionStatus, smLevel, userRole, vendorFactoryName, styleNumber;

    private Toolbar toolbar;
    private AppCompatEditText etComment;
    private AppCompatButton btnSubit;
    private RadioButton radioButton_Recheck, radioButton_Rtv, radioButton_Log, radioButton_Failed, radioButton_Reject, radioButton_resSubmit, radioButton_Discount, radioButton_CommercialApproval;
    private RadioGroup rgInspectionAuditResult;
    private EditText edit_Discount;
    private TextView text_percentage;

    private String inspectionTypeName;
    private String inspectionType_ForWareHouse;
    private String orderId;
    /**
     * Read with Bundle.getInt, which gives 0 when the extra is absent, so a missing count leaves
     * the warehouse buttons at their layout defaults.
     */
    private int totalNoOf_Inspection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_inspection_comment);
    }

    /**
     * Binds every view this screen touches, so it must run before getDataFromBundle changes button
     * visibility and before handleListener attaches listeners.
     */
    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        etComment = findViewById(R.id.etxComment);
        btnSubit = findViewById(R.id.bt_submit);
        rgInspectionAuditResult = findViewById(R.id.rg_inspection_audit_result);
        radioButton_Log = findViewById(R.id.rb_log);
        radioButton_Discount = findViewById(R.id.rb_discount);
        radioButton_Rtv = findViewById(R.id.rb_rtv);
        radioButton_Failed = findViewById(R.id.rb_failed);
        radioButton_Recheck = findViewById(R.id.rb_recheck);
        radioButton_Reject = findViewById(R.id.rb_reject);
        radioButton_resSubmit = findViewById(R.id.rb_resubmit);
        radioButton_CommercialApproval = findViewById(R.id.rb_commercial_approval);
        edit_Discount = findViewById(R.id.edit_discount);
        text_percentage = findViewById(R.id.text_percentage);

        // Keeps the discount field to a number from 0 to 100 by clearing anything that fails to
        // parse or falls outside that range.
        edit_Discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Parsing comes first, so an empty or non-numeric text throws and goes to the
                // catch. Examples: "150" parses but is cleared with an error; "abc" or "-" throws
                // and is cleared; "1e2" parses to 100 and is kept.
                try {
                    Double value = Double.valueOf(s.toString());
                    if (s.length() == 0) {
                        edit_Discount.setText("");
                    }
                    // Clearing the text fires this watcher again with an empty string, which
                    // throws on parsing, and the catch then clears an already empty range.
                    if (value < 0 || value > 100) {
                        s.replace(0, s.length(), "");
                        edit_Discount.setError("Insert between 0 to 100");
                    }

                } catch (Exception e) {
                    // This also runs when the text is deleted to empty, where replacing the range
                    // 0..0 changes nothing.
                    edit_Discount.getText().replace(0, s.length(), "");
                }
            }
        });
    }

    /**
     * context must be set here because the network check, the toasts and the API callbacks all use
     * it later.
     */
    @Override
    void initialization() {

        context = this;
        getDataFromBundle();
        setToolbar();

    }

    /**
     * Shows or hides result buttons according to the inspection type, the role and the level.
     * Buttons that a branch does not touch keep the visibility set in the layout.
     */
    private void getDataFromBundle() {
        userRole = SharedPreference.getStringPreference(this, "user_role");
        smLevel = SharedPreference.getStringPreference(this, "sm_level");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inspectionId = bundle.getString("inspection_id");
            vendorFactoryName = bundle.getString("factory_name");
            styleNumber = bundle.getString("style_no");
            inspectionTypeName = bundle.getString("inspection_type_name");
            inspectionType_ForWareHouse = bundle.getString("inspectionType");
            orderId = bundle.getString("order_id");
            // The 0 assignment is immediately overwritten, since getInt already returns 0 for a
            // missing key.
            totalNoOf_Inspection = 0;
            totalNoOf_Inspection = bundle.getInt("totalNumberOfInspection");

            Log.d("type", String.valueOf(inspectionTypeName));
            // A null type name skips every visibility rule. The screen then offers the layout's
            // default buttons and submits through the general path.
            if (inspectionTypeName != null) {
                if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
                    // An L3 SM gets Log, Discount, Recheck and Commercial Approval. Any non-L3 SM
                    // or QM has those and Failed hidden. Other roles keep the layout defaults.
                    if (smLevel.equalsIgnoreCase("L3") && userRole.equalsIgnoreCase("SM")) {

                        radioButton_Log.setVisibility(View.VISIBLE);
                        radioButton_Discount.setVisibility(View.VISIBLE);
                        radioButton_Recheck.setVisibility(View.VISIBLE);
                        radioButton_CommercialApproval.setVisibility(View.VISIBLE);
                    } else if (!smLevel.equalsIgnoreCase("L3") && (userRole.equalsIgnoreCase("SM") || userRole.equalsIgnoreCase("QM"))) {
                        radioButton_Log.setVisibility(View.GONE);
                        radioButton_Discount.setVisibility(View.GONE);
                        radioButton_Failed.setVisibility(View.GONE);
                        radioButton_Recheck.setVisibility(View.GONE);
                        radioButton_CommercialApproval.setVisibility(View.GONE);
                    }
                } else if (inspectionTypeName.equalsIgnoreCase("Warehouse Inspection")) {
                    // With exactly one inspection, Recheck is offered next to RTV and Commercial
                    // Approval. With more than one, Recheck is hidden, so a repeat inspection
                    // cannot be sent back for another recheck.
                    if (totalNoOf_Inspection == 1) {
                        radioButton_Log.setVisibility(View.GONE);
                        radioButton_Rtv.setVisibility(View.VISIBLE);
                        radioButton_CommercialApproval.setVisibility(View.VISIBLE);
                        radioButton_Recheck.setVisibility(View.VISIBLE);
                        radioButton_Failed.setVisibility(View.GONE);
                    } else if (totalNoOf_Inspection > 1) {
                        radioButton_Log.setVisibility(View.GONE);
                        radioButton_Rtv.setVisibility(View.VISIBLE);
                        radioButton_CommercialApproval.setVisibility(View.VISIBLE);
                        radioButton_Failed.setVisibility(View.GONE);
                        radioButton_Recheck.setVisibility(View.GONE);
                    }

                } else if (inspectionTypeName.equalsIgnoreCase("FPT")) {
                    if (userRole.equalsIgnoreCase("SM") && smLevel.equalsIgnoreCase("L3")) {
                        radioButton_resSubmit.setVisibility(View.VISIBLE);
                        radioButton_CommercialApproval.setVisibility(View.VISIBLE);
                        radioButton_Reject.setVisibility(View.VISIBLE);
                    }
                } else if (inspectionTypeName.equalsIgnoreCase("GPT")) {
                    if (userRole.equalsIgnoreCase("SM") && smLevel.equalsIgnoreCase("L3")) {
                        radioButton_resSubmit.setVisibility(View.VISIBLE);
                        radioButton_CommercialApproval.setVisibility(View.VISIBLE);
                        radioButton_Reject.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            // Without extras, every bundle field stays null and totalNoOf_Inspection stays 0.
            Toast.makeText(this, "Inspection Type not found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the toolbar bound in getIds as the action bar and enables the up arrow, which
     * onOptionsItemSelected handles as back.
     */
    private void setToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.final_audit_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }




    /**
     * Submit clicks go to onClick. Radio changes update inspectionStatus, the only place that
     * field is written.
     */
    @Override
    void handleListener() {
        btnSubit.setOnClickListener(this);

        rgInspectionAuditResult.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case also sets the discount views, so picking any result other than
                // Discount hides the percentage input. That GONE state is what
                // submitDFailedInspection relies on to skip the discount check.
                switch (checkedId) {
                    case R.id.rb_failed:
                        inspectionStatus = "Failed";
                        text_percentage.setVisibility(View.GONE);
                        edit_Discount.setVisibility(View.GONE);
                        break;
                    case R.id.rb_recheck:
                        inspectionStatus = "Recheck";
                        text_percentage.setVisibility(View.GONE);
                        edit_Discount.setVisibility(View.GONE);
                        break;
                    case R.id.rb_rtv:
                        inspectionStatus = "Rtv";
                        text_percentage.setVisibility(View.GONE);
                        edit_Discount.setVisibility(View.GONE);
                        break;
                    case R.id.rb_log:
                        inspectionStatus = "LOG";
                        text_percentage.setVisibility(View.GONE);
                        edit_Discount.setVisibility(View.GONE);
                        break;
                    // Discount is the only result that shows the percentage field, which makes a
                    // non-empty value required on submit.
                    case R.id.rb_discount:
                        inspectionStatus = "Discount";
                        text_percentage.setVisibility(View.VISIBLE);
                        edit_Discount.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_resubmit:
                        inspectionStatus = "Resubmit";
                        text_percentage.setVisibility(View.GONE);
                        edit_Discount.setVisibility(View.GONE);
                        break;
                    case R.id.rb_reject:
                        inspectionStatus = "Reject";
                        text_percentage.setVisibility(View.GONE);
                        edit_Discount.setVisibility(View.GONE);
                        break;
                    case R.id.rb_commercial_approval:
                        inspectionStatus = "Commercial Approval";
                        text_percentage.setVisibility(View.GONE);
                        edit_Discount.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * The submit path is chosen by form type and role, and a missing network connection shows a
     * toast without sending anything. The GPT and FPT branches require type, role and level to
     * match together; a GPT or FPT form from any other user falls through to the general
     * inspection call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                if ("GPT".equalsIgnoreCase(inspectionTypeName) && userRole.equalsIgnoreCase("SM") && smLevel.equalsIgnoreCase("L3")) {
                    if (NetworkCheck.isNetworkConnected(context)) {
                        // The background thread only posts the work back to the main looper.
                        // Submission therefore runs on the UI thread, where it reads the views and
                        // may show validation dialogs.
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    public void run() {
                                        submitDFailedFptGpt("GPT");
                                    }
                                });
                            }
                        });
                        thread.start();
                    } else {
                        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
                    }
                } else if ("FPT".equalsIgnoreCase(inspectionTypeName) && userRole.equalsIgnoreCase("SM") && smLevel.equalsIgnoreCase("L3")) {
                    if (NetworkCheck.isNetworkConnected(context)) {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    public void run() {
                                        submitDFailedFptGpt("FPT");
                                    }
                                });
                            }
                        });
                        thread.start();
                    } else {
                        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (NetworkCheck.isNetworkConnected(context)) {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    public void run() {
                                        submitDFailedInspection();
                                    }
                                });
                            }
                        });
                        thread.start();
                    } else {
                        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }

    /**
     * Sends the general status update after the shared checks, plus a discount check. A hidden
     * discount field always passes. A visible one must hold at least one character, and the text
     * watcher has already limited that value to 0 to 100.
     */
    private void submitDFailedInspection() {

        String comment = etComment.getText().toString().trim();
        if (isValid(comment)) {
            if (edit_Discount.getVisibility() == View.VISIBLE && edit_Discount.length() > 0) {
                callApiSendInspectionStatus();
            } else if (edit_Discount.getVisibility() == View.GONE) {
                callApiSendInspectionStatus();
            } else {
                Toast.makeText(this, "Enter valid value", Toast.LENGTH_LONG).show();
            }


        }
    }
    /**
     * FPT/GPT submissions need only a chosen status and a non-empty comment; they have no discount
     * check.
     */
    private void submitDFailedFptGpt(String inspectionType) {
        String comment = etComment.getText().toString().trim();
        if (isValid(comment)) {

                callApiForFptGpt(inspectionType);

        }
    }

    /**
     * Builds a one-element JSON array keyed by order and sends it to the UpdateFPTGPTData method.
     * inspectionType is the literal "GPT" or "FPT" passed from onClick.
     */
    private void callApiForFptGpt(String inspectionType) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FORM_TYPE", inspectionType);
            jsonObject.put("STATUS_BY_SM", inspectionStatus);
            jsonObject.put("COMMENT_BY_SM", etComment.getText().toString().trim());
            jsonObject.put("ORDER_ID", orderId);
            jsonObject.put("USER_ID", SharedPreference.getStringPreference(context, "UserId"));


            jsonArray.put(jsonObject);

            Log.d("arrayvalue", jsonArray.toString());
            // The request runs on the IO scheduler and the result is delivered on the computation
            // scheduler, not the main thread. That is why the dialogs and toasts below are wrapped
            // in runOnUiThread.
            MyRetrofit.getInstance(this).postJson("UpdateFPTGPTData", "UpdateFPTGPTData", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody response) {
                            try {

                                // Reading the body can throw IOException and parsing it can throw
                                // JSONException. Both lead to the same generic alert.
                                String res = response.string();
                                JSONObject jsonObject = new JSONObject(res);
                                String status = jsonObject.optString("STATUS");
                                // optString returns an empty string when STATUS is missing, so a
                                // reply without it counts as a failure and shows the alert. Only
                                // "1", in any case, finishes the screen with RESULT_OK.
                                if (status.equalsIgnoreCase("1")) {
                                    setResult(RESULT_OK);
                                    finish();


                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            DialogUtils.showAlertDialog(context, getString(R.string.something_went_wrong));
                                        }
                                    });
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                showSomethingWentWrong();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showSomethingWentWrong();
                            }

                        }

                        @Override
                        public void onError(final Throwable e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            Log.d("Response", "error : " + e.toString());
                        }

                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the inspection-based status update to the updateInspectionForm method. Apart from the
     * method names, the payload keys and the identifier used, it mirrors callApiForFptGpt.
     */
    private void callApiSendInspectionStatus() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("INSPECTION_ID", inspectionId);
            jsonObject.put("STATUS", inspectionStatus);
            jsonObject.put("COMMENT", etComment.getText().toString().trim());
            // DISCOUNT always carries the field's trimmed text, which is empty when no percentage
            // was entered, whatever status is chosen.
            jsonObject.put("DISCOUNT", edit_Discount.getText().toString().trim());
            jsonObject.put("USER_ID", SharedPreference.getStringPreference(context, "UserId"));


            jsonArray.put(jsonObject);

            Log.d("arrayvalue", jsonArray.toString());
            // Same response handling as the FPT/GPT call, including a toast on a transport error.
            MyRetrofit.getInstance(this).postJson("updateInspectionForm", "saveInspList", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody response) {
                            try {

                                String res = response.string();
                                JSONObject jsonObject = new JSONObject(res);
                                String status = jsonObject.optString("STATUS");
                                // As in the FPT/GPT call, an exact STATUS of "1" in any case is
                                // the only reply treated as success.
                                if (status.equalsIgnoreCase("1")) {
                                    setResult(RESULT_OK);
                                    finish();


                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            DialogUtils.showAlertDialog(context, getString(R.string.something_went_wrong));
                                        }
                                    });
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                showSomethingWentWrong();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showSomethingWentWrong();
                            }
                        }

                        @Override
                        public void onError(final Throwable e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            Log.d("Response", "error : " + e.toString());
                        }

                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the generic error dialog on the UI thread, so the response callbacks on the
     * computation scheduler can call it.
     */
    private void showSomethingWentWrong() {
        runOnUiThread(new Runnable() {
            public void run() {
                DialogUtils.showAlertDialog(context, getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * The status is checked before the comment, so only one dialog appears at a time. With no
     * result chosen, the user is asked for a result even when the comment is also empty. A comment
     * of only whitespace arrives here already trimmed to empty and is rejected.
     */
    private boolean isValid(String comment) {
        if (TextUtils.isEmpty(inspectionStatus)) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_choose_final_audit_result));
            return false;
        }
        if (TextUtils.isEmpty(comment)) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_write_a_comment));
            return false;
        }

        return true;
    }

    /**
     * The up arrow acts like the back button. Every menu item, handled or not, returns true, so
     * none is passed on to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        switch (id) {
            case android.R.id.home:
                onBackPressed();

                break;
        }
        return true;
    }
}
