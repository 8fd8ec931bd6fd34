/*
 * Lists the styles of one grouped inspection from matching_style_table and lets the adapter edit
 * them. On Done, or on Back from the inspection form, it turns the stored edits into a total and
 * inspection_form updates. getDataFromBundle supplies requestId and styleNumber, which setAdapter
 * and saveQuantities both use as the key for the same rows. When Done opens
 * StartFinalInspectionActivity with request code 7, this screen finishes with RESULT_OK only when
 * that one does. Nothing is written while the status is "Submission Pending".
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.MatchingStylePackedQuantityAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.MatchingStyleModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.utilities.Tags;

import java.util.ArrayList;

/**
 * Packed quantity, sample size and FG1 / FG2 of every style selected for one grouped inspection.
 * The adapter writes each edit to matching_style_table. Done stores the total sample size and
 * copies the quantities onto rows already in inspection_form, then either returns RESULT_OK
 * (opened from the inspection form, "from_add") or goes on to the inspection form (opened from
 * MatchingStyleActivity).
 */
public class MatchingStylePackedQuantityActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private RecyclerView rvMatchingStyle;
    private Button btnDone;
    private Context context;
    private DatabaseHelper databaseHelper;
    private MatchingStylePackedQuantityAdapter adapter;
    /**
     * Replaced in setAdapter by the rows read from the database, and that list is handed to the
     * adapter.
     */
    private ArrayList<MatchingStyleModel> matchingStyleModelArrayList = new ArrayList<>();
    private TodayInspection todayInspection;
    /**
     * inspectionRecordType and inspectionStartTime are only passed on to the inspection form, as
     * "calling_from" and "inspection_start_time".
     */
    private String inspectionTypeName, requestId, inspectionStatus, styleNumber, fromAdd,
            inspectionRecordType, inspectionStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_style_packed_quantity);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        rvMatchingStyle = findViewById(R.id.rv);
        btnDone = findViewById(R.id.btn_done);
    }

    @Override
    void initialization() {
        context = this;
        databaseHelper = new DatabaseHelper(this);
        getDataFromBundle();
        setToolbar();
        setAdapter();
    }

    @Override
    void handleListener() {
        btnDone.setOnClickListener(this);
    }

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            todayInspection = (TodayInspection) bundle.getSerializable(Tags.MODEL);
            inspectionRecordType = bundle.getString("calling_from");
            inspectionStartTime = bundle.getString("inspection_start_time");
            inspectionTypeName = bundle.getString("inspection_type_name");
            requestId = bundle.getString("inspection_request_id");
            inspectionStatus = bundle.getString("inspection_status");
            styleNumber = bundle.getString("style_no");
            fromAdd = bundle.getString("from_add");
        }
        // These three get empty-string defaults so that the equalsIgnoreCase calls here don't meet
        // null. requestId and styleNumber may stay null.
        if (inspectionTypeName == null) inspectionTypeName = "";
        if (inspectionStatus == null) inspectionStatus = "";
        if (fromAdd == null) fromAdd = "";
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.matching_style));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The styles come from matching_style_table (selected rows of this request grouped under its
     * style), which is what the adapter writes to.
     */
    private void setAdapter() {
        matchingStyleModelArrayList = databaseHelper.getSelectedALLMatchingStyle(requestId, styleNumber);
        adapter = new MatchingStylePackedQuantityAdapter(context, matchingStyleModelArrayList, inspectionTypeName,
                inspectionStatus, databaseHelper);
        rvMatchingStyle.setLayoutManager(new LinearLayoutManager(context));
        rvMatchingStyle.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                saveQuantities();
                // Any letter case of "from_add" in the extra matches.
                if (fromAdd.equalsIgnoreCase("from_Add")) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent(context, StartFinalInspectionActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable(Tags.MODEL, todayInspection);
                    extras.putString("calling_from", inspectionRecordType);
                    extras.putString("inspection_start_time", inspectionStartTime);
                    intent.putExtras(extras);
                    // Request code 7 is matched in onActivityResult to pass the form's RESULT_OK
                    // back to this screen's caller.
                    startActivityForResult(intent, 7);
                }
                break;
        }
    }

    /**
     * Sums the sample sizes into total_sample_size of the group and puts each style's quantities
     * on the inspection_form rows already saved for its order.
     */
    private void saveQuantities() {
        // For "Submission Pending" nothing is written, but Done and Back still navigate as usual.
        if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
            return;
        }
        // Read again from the database rather than from the in-memory list, so the total uses what
        // the adapter last stored.
        ArrayList<MatchingStyleModel> savedStyles = databaseHelper.getSelectedALLMatchingStyle(requestId, styleNumber);
        int totalSampleSize = 0;
        for (int i = 0; i < savedStyles.size(); i++) {
            // Example: sample sizes "5", "", "abc" and " 8" add up as 5 + 0 + 0 + 8 = 13, which is
            // stored as "13".
            totalSampleSize = totalSampleSize + toInt(savedStyles.get(i).getSampleSize());
        }
        databaseHelper.updateMatchingStyleTotalSampleSize(String.valueOf(totalSampleSize), requestId, styleNumber);
        // Each style's packed quantity, sample size, FG1 and FG2 go to the inspection_form row for
        // its order id and FG code under this request.
        for (int i = 0; i < savedStyles.size(); i++) {
            MatchingStyleModel model = savedStyles.get(i);
            databaseHelper.updateInspectionPackQuantity(model.getOrderId(), requestId, model.getFgCode(),
                    model.getPackedQuantity(), model.getSampleSize(), model.getFg1Qty(), model.getFg2Qty());
        }
    }

    private int toInt(String value) {
        // Empty, non-numeric or out-of-int-range text, e.g. "3000000000", counts as 0 instead of
        // throwing.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as Back from the form, keeps this screen open.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back saves only when opened from the inspection form. Otherwise it leaves without saving
        // or setting a result, so the caller gets RESULT_CANCELED.
        if (fromAdd.equalsIgnoreCase("from_Add")) {
            saveQuantities();
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow follows the same save-and-result rules as Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The helper is closed before super.onDestroy so its database connection does not outlive
        // the screen.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }
}
