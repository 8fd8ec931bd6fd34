/*
 * Lets an inspector record the final audit result of an inspection and hand it off for upload:
 * Passed or Resubmit, a comment, a measurement deviation and, for sealer sample inspections, a
 * product team review flag. The InspectionRequestModel from the Intent extras seeds the fields,
 * and inspections that are already submitted are shown read-only. Submitting checks that a result
 * is chosen, writes the review flag and the overall result to the local database through
 * DatabaseHelper, and marks the inspection as pending submission. When a network is available it
 * then runs the inspection form sync before setting the activity result, and a passed Final
 * Inspection is offered the debranding form.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.Utils;

public class SizeSetInspectionAuditResultActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private final String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private RadioGroup rgFinalAuditResult;
    private RadioButton rbPassed, rbResubmit;
    private EditText etComment;
    private EditText et_measurementDeviation;
    private AppCompatButton btSubmit;
    private CheckBox checkBox;
    private DatabaseHelper databaseHelper;
    /**
     * orderId and inspectionTnaId keep their "0" defaults only when the activity starts without
     * extras.
     */
    public  String inspectionRequestId, inspectionTypeName, orderId = "0", inspectionTnaId = "0";
    public  String inspectionTypeNameGetIntent;
    private String styleNumber, inspectionStatus;
    private String getType;
    private String isReinspection;
    /**
     * Holds "Passed" or "Resubmit". It is seeded from the model's stored RESULT, so a previously
     * chosen result passes isValid without touching the radio buttons, and each radio change
     * overwrites it.
     */
    private String inspectionAuditResultStatus = "";
    private String strMeasurementDeviation = "", auditComment, inspectionStartDate;
    private Context context;
    /**
     * Replaced by a fresh dialog on each submit; the shown instance is passed down the submit
     * chain so that the same one is hidden.
     */
    ProgressDialog progressDialog ;
    private LinearLayout lLayoutProcessDeviation;
    String tna_activity_id ;
    private String inspectiontna_activity_id="";
    /**
     * Review flag as "1" or "0", kept in step with the checkbox and written to inspection_form on
     * submit even when the checkbox is hidden.
     */
    private String checkSelectedOrNot = "0";


    @Override
    public void onBackPressed() {
        // Hides any progress dialog after the default back handling; the toolbar's up button also
        // routes here.
        super.onBackPressed();
        DialogUtils.hideProgressDialog(progressDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_set_inspection_audit_result);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        rgFinalAuditResult = findViewById(R.id.rg_final_audit_result);
        rbPassed = findViewById(R.id.rb_passed);
        rbResubmit = findViewById(R.id.rb_resubmit);
        etComment = findViewById(R.id.etxComment);
        btSubmit = findViewById(R.id.bt_submit);
        checkBox = findViewById(R.id.checkProductTeamReview);
        // The listener is attached before getDataFromBundle sets the checkbox, so a setChecked
        // there that changes the state also runs onCheckedChanged and rewrites checkSelectedOrNot
        // with the same value.
        checkBox.setOnCheckedChangeListener(this);
        progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        lLayoutProcessDeviation = findViewById(R.id.lLayoutProcessDeviation);
        et_measurementDeviation = findViewById(R.id.et_measurementDeviation);
    }

    @Override
    void initialization() {
        context=SizeSetInspectionAuditResultActivity.this;
        databaseHelper = new DatabaseHelper(this);
        setToolbar();

        getDataFromBundle();
    }

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Every field comes from the serialized model except the type name used for the
            // checkbox, the status and the style number, which arrive as separate extras.
            InspectionRequestModel inspectionRequestModel = (InspectionRequestModel) bundle.getSerializable(Tags.MODEL);
            inspectionRequestId = inspectionRequestModel.getINSPECTION_REQUEST_ID();
            orderId = inspectionRequestModel.getORDER_ID();
            inspectionTnaId = inspectionRequestModel.getINSPECTION_TNA_ID();
            inspectionTypeName = inspectionRequestModel.getINSPECTION_TYPE_NAME();
            inspectionTypeNameGetIntent = bundle.getString("inspection_type_name");
            inspectionStartDate = inspectionRequestModel.getSTART_TIME();
            isReinspection = inspectionRequestModel.getRE_INSPECTION();
            inspectionAuditResultStatus = inspectionRequestModel.getRESULT();
            tna_activity_id = inspectionRequestModel.getTna_activity_id();
            inspectiontna_activity_id = inspectionRequestModel.getTna_activity_id();
            checkSelectedOrNot = inspectionRequestModel.getPRODUCT_TEAM_REVIEW();
            strMeasurementDeviation = "";
            auditComment = inspectionRequestModel.getCOMMENT();
            inspectionStatus = bundle.getString("inspection_status");
            getType = "";

            // The review checkbox is shown only when the separately passed type name is "Sealer
            // Sample Q" in any case. Its state comes from PRODUCT_TEAM_REVIEW, where "1" means
            // checked.
            if( inspectionTypeNameGetIntent.equalsIgnoreCase("Sealer Sample Q")){
                checkBox.setVisibility(View.VISIBLE);
                if (checkSelectedOrNot.equalsIgnoreCase("1")){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
            }else {
                checkBox.setVisibility(View.GONE);
            }


            // The measurement deviation input is shown only for final and interim inspections;
            // otherwise the layout's own visibility stays.
            if (inspectionTypeName.equalsIgnoreCase("Final Inspection") || inspectionTypeName.equalsIgnoreCase("Interim Inspection")) {
                lLayoutProcessDeviation.setVisibility(View.VISIBLE);
            }

            styleNumber = getIntent().getStringExtra("style_no");
            if (getType != null) {
                if (getType.equalsIgnoreCase("INSTITUTIONAL")) {
                    rbResubmit.setVisibility(View.GONE);
                }
            }

            // Already submitted inspections are shown read-only
            if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Submission Pending") || inspectionStatus.equalsIgnoreCase("Completed")) {
                // Restores the stored result into the radio buttons; any other stored value leaves
                // both of them unchecked.
                if (inspectionAuditResultStatus.equalsIgnoreCase("Passed")) {
                    rbPassed.setChecked(true);
                } else if (inspectionAuditResultStatus.equalsIgnoreCase("Resubmit")) {
                    rbResubmit.setChecked(true);
                }
                etComment.setText(auditComment);
                if (strMeasurementDeviation != null) {
                    et_measurementDeviation.setText(strMeasurementDeviation);
                }
                // With the submit button hidden and the inputs disabled, onClick cannot run for a
                // finished inspection.
                btSubmit.setVisibility(View.GONE);
                et_measurementDeviation.setEnabled(false);
                etComment.setEnabled(false);
                rbPassed.setClickable(false);
                rbResubmit.setClickable(false);
                checkBox.setClickable(false);
            } else {
                btSubmit.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.inspection_audit_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        rgFinalAuditResult.setOnCheckedChangeListener(this);
        btSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit: {
                // The dialog is shown before validation, so the invalid branch must hide it again.
                progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
                progressDialog.show();
                auditComment = etComment.getText().toString().trim();
                // The deviation text is kept untrimmed, unlike the comment.
                strMeasurementDeviation = et_measurementDeviation.getText().toString();

                if (isValid()) {
                    // The review flag is saved before branching, so it is written for both
                    // results; sqlLiteral escapes each value.
                    databaseHelper.updateTable("UPDATE inspection_form SET Inspection_product_team_review = "+sqlLiteral(checkSelectedOrNot)+" WHERE inspection_request_id = "+sqlLiteral(inspectionRequestId)+" and Inspection_form_tna_activity_id = "+sqlLiteral(tna_activity_id));
                    // Passed goes through callApiSubmitInspection, which also updates recheck data
                    // and may offer debranding; Resubmit skips both and finishes. Both branches
                    // pass "N", so settingResult takes its non-recheck branch.
                    if (inspectionAuditResultStatus.equalsIgnoreCase("Resubmit"))
                    {
                        callApiSubmitInsOrderInspection1("N", progressDialog);
                    }
                    else if (inspectionAuditResultStatus.equalsIgnoreCase("Passed"))
                    {
                        callApiSubmitInspection("N", progressDialog);
                    }

                } else {
                    DialogUtils.hideProgressDialog(progressDialog);
                }
            }
        }
    }

    /**
     * Quotes a value for inline SQL with embedded quotes doubled, so O'Brien becomes 'O''Brien'.
     * String.valueOf turns null into the text null, which is then quoted.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    private void callApiSubmitInsOrderInspection1(String recheckStatus, ProgressDialog progressDialog) {
        String end_date = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        // Resubmit path: stores the result, comment, minute-precision end time and deviation,
        // marks the calendar entry "Submission Pending" and flags the form for submission with
        // "Y", then closes through settingResult1.
        databaseHelper.updateInspectionOverallStatus(inspectionRequestId, inspectionAuditResultStatus, auditComment, end_date, strMeasurementDeviation, tna_activity_id);
        databaseHelper.updateCalendarStatus(inspectionRequestId, "Submission Pending");
        databaseHelper.updateInspectionForSubmissionStatus(inspectionRequestId, "Y", tna_activity_id);



        if (Utils.isNetworkAvailable(context)) {
            // The worker thread only posts back to the UI thread, so the sync call itself runs on
            // the main thread before the result is set.
            new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Utils.synSubmitInspectionFormData(context);
                            settingResult1(recheckStatus, getString(R.string.inspection_done_successfully), progressDialog);
                        }
                    });
                }
            }).start();
        } else {
            // Offline, the local rows stay flagged for submission and the shown message says the
            // data uploads later.
            settingResult1(recheckStatus, getString(R.string.network_not_available_data_upload_later), progressDialog);
        }
    }

    private void callApiSubmitInspection(String recheckStatus, ProgressDialog progressDialog) {
        String end_date = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        // Only the Passed path records the reinspection flag and order id, before the same status
        // updates as the Resubmit path.
        databaseHelper.updateInspectionRecheck(inspectionRequestId, isReinspection, orderId);
        databaseHelper.updateInspectionOverallStatus(inspectionRequestId, inspectionAuditResultStatus, auditComment, end_date, strMeasurementDeviation, tna_activity_id);
        databaseHelper.updateCalendarStatus(inspectionRequestId, "Submission Pending");
        databaseHelper.updateInspectionForSubmissionStatus(inspectionRequestId, "Y", tna_activity_id);



        if (Utils.isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Utils.synSubmitInspectionFormData(context);
                            settingResult(recheckStatus, getString(R.string.inspection_done_successfully), progressDialog);
                        }
                    });
                }
            }).start();
        } else {
            settingResult(recheckStatus, getString(R.string.network_not_available_data_upload_later), progressDialog);
        }
    }

    private void settingResult(String recheckStatus, String message, ProgressDialog progressDialog) {
        // With recheck "Y" the caller gets REINSPECTION_RESULT_CODE and the screen stays open
        // unless the debranding prompt closes it. Otherwise RESULT_OK is set and the screen
        // finishes, directly or, for a Final Inspection, through the prompt. The result is set
        // before the prompt, so either choice returns it.
        if (recheckStatus.equalsIgnoreCase("Y")) {
            Utils.showToast(context, message);
            setResult(Constants.REINSPECTION_RESULT_CODE);
            DialogUtils.hideProgressDialog(progressDialog);
            if (inspectionTypeName.equalsIgnoreCase("Final Inspection"))
                showDebrandingDialog();
        } else {

            Utils.showToast(context, message);
            setResult(RESULT_OK);
            DialogUtils.hideProgressDialog(progressDialog);
            if (inspectionTypeName.equalsIgnoreCase("Final Inspection"))

                showDebrandingDialog();
            else finish();
        }
    }

    private void settingResult1(String recheckStatus, String message, ProgressDialog progressDialog) {
        // Ignores recheckStatus: it always returns RESULT_OK and closes the screen.
        Utils.showToast(context, message);
        setResult(RESULT_OK);
        DialogUtils.hideProgressDialog(progressDialog);
        finish();
    }

    private void showDebrandingDialog() {
        // Both choices finish this activity; Yes first starts DeBranding with the style number,
        // the order id and a calling_from of "show_form".
        DialogUtils.showCustomAlertDialog(context, getResources().getString(R.string.fill_debranding_form),
                getResources().getString(R.string.yes), getResources().getString(R.string.no),
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, DeBranding.class);
                        intent.putExtra("style_no", styleNumber);
                        intent.putExtra("inspection_order_id", orderId);
                        intent.putExtra("calling_from", "show_form");
                        startActivity(intent);
                        finish();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    private boolean isValid() {
        // Only the audit result is required. TextUtils.isEmpty also rejects null, so a model
        // without a stored result needs a radio selection.
        if (TextUtils.isEmpty(inspectionAuditResultStatus)) {
            DialogUtils.showAlertDialog(this, "Please choose an audit result value");
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked radio id to the status string that onClick compares to pick the submit
        // path.
        switch (i) {
            case R.id.rb_passed:
                inspectionAuditResultStatus = "Passed";
                break;
            case R.id.rb_resubmit:
                inspectionAuditResultStatus = "Resubmit";
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Always reports the item as handled; only the up button acts, and it goes through
        // onBackPressed so the progress dialog is hidden.
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Stores the state as "1" or "0", the same form read from PRODUCT_TEAM_REVIEW and written
        // to Inspection_product_team_review.
        if(b){
            Log.e(TAG, "onCheckedChanged: Checked" );
            checkSelectedOrNot =  "1";
        }else {
            checkSelectedOrNot = "0";
            Log.e(TAG, "onCheckedChanged: Unchecked" );
        }
    }
}
