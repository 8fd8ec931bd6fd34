/*
 * Shows the styles that can be grouped into one inspection request and lets the user pick which of
 * them to inspect together. On entry it asks the server's getGroupedData service for styles
 * matching the request's style number and lists them. Rows already stored for the same request and
 * style in the local database take the place of the server list. A dialog searches for more styles
 * by style or FG code; picked styles are saved locally together with copies of the request's
 * defect rows and images. Starting the inspection sends the picked set to a screen chosen by
 * inspection type, and that screen's result closes this one.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.MatchingStyleAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.MatchingStyleModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchingStyleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt on every call to callApiGetMatchingStyle; it keeps only the last request address.
     */
    String url;
    /**
     * Collects each row parsed during an initial (not add-style) load; nothing in this class reads
     * it back.
     */
    ArrayList<MatchingStyleModel> matchingStyleModelServerData;
    /**
     * Backs the main list and its adapter, so it is cleared and refilled in place rather than
     * replaced. It is filled from the server on load, or from the database when stored rows exist
     * or the request fails.
     */
    private final ArrayList<MatchingStyleModel> arrayList = new ArrayList<>();
    private Toolbar toolbar;
    private RecyclerView rvMatchingStyle;
    private String userId, inspectionTypeId, orderId, port, userRole, TAG = getClass().getSimpleName(), styleNumber,
            fgCode, inspectionStatus, inspectionId, inspectionStartTime, inspectionRecordType, inspectionTypeName,
            inspectionTotalOrderQuantity, inspectionStartDateTime, alreadyInspectionDoneQuantity, requestId, inspectionTnaId,
            vendorFactoryID, cutQuantity, callingFromGroup, inspectionType_Name;
    private Context context;
    private MatchingStyleAdapter matchingStyleAdapter;
    private TodayInspection todayInspection;
    private Button btnStartInspection, btInspectionStatus;
    private TextView tvInspectionStatus;
    private FloatingActionButton fabAddMoreStyle;
    private LinearLayout llButton;
    private MatchingStyleAdapter adapter;
    /**
     * Search results shown in the add-style dialog, kept apart from arrayList so a search never
     * disturbs the main list; emptied whenever the dialog closes.
     */
    private ArrayList<MatchingStyleModel> matchingStyleModelArrayList = new ArrayList<>();
    /**
     * Holds one true for each selected main-list row when Start is pressed, so its size is the
     * selected count. The same list is handed to both adapters and read by startInspection for
     * group routing.
     */
    private ArrayList<Boolean> selectedCheckedList;
    private DatabaseHelper databaseHelper;
    /**
     * Set to 1 by the Start handler once at least one selected row is found; it only decides
     * whether the "at least one style" toast appears.
     */
    int styleSelected=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout and the first load happen here; the views, preferences and intent data
        // that this needs are read in getIds and initialization.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_style);

        matchingStyleModelServerData = new ArrayList<>();

        Log.d("url_style11","vmmfv"+requestId+"  "+styleNumber);

        // Uses the context field, which getIds assigns; with no network the dialog is shown and
        // nothing is loaded, so the list stays empty.
        if (Utils.isNetworkAvailable(context)) {
            // The new thread only posts to the main looper, so callApiGetMatchingStyle and its
            // progress dialog run on the UI thread. Passing false sends the request's TNA id and
            // fills the main list rather than the search list.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            callApiGetMatchingStyle(false,styleNumber," ");


                        }
                    });
                }
            });
            thread.start();

        } else {
            DialogUtils.showNetworkNotAvailableDialog(context);
        }



    }

    /**
     * Replaces the main list with the rows stored for this request id and style number, then
     * refreshes the main adapter if it exists. The list is cleared first, so an empty result
     * leaves the screen empty.
     */
    private void addDataFromDatabase() {
        arrayList.clear();
        arrayList.addAll(databaseHelper.getMatchingStyle(requestId,styleNumber));
        if (matchingStyleAdapter != null) {
            matchingStyleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the views and sets context; initialization reads context, so this must run before it.
     */
    @Override
    void getIds() {
        context = this;
        toolbar = findViewById(R.id.toolbar);
        rvMatchingStyle = findViewById(R.id.rv);
        tvInspectionStatus = findViewById(R.id.tv_inspection_status);
        btnStartInspection = findViewById(R.id.btn_start_inspection);
        btInspectionStatus = findViewById(R.id.btn_inspection_status);
        fabAddMoreStyle = findViewById(R.id.fab_add_more_style);
    }

    /**
     * The order matters: userRole must be read before getDataFromBundle, which branches on it.
     * getDataFromBundle must fill inspectionTypeName, inspectionStatus, fgCode and inspectionTnaId
     * before setToolbar, setAdapter and the check below read them.
     */
    @Override
    void initialization() {
        databaseHelper = new DatabaseHelper(this);
        selectedCheckedList = new ArrayList<>();
        userId = SharedPreference.getStringPreference(this, "UserId");
        userRole = SharedPreference.getStringPreference(context, "user_role");
        port = SharedPreference.getStringPreference(this, "StrPortadd");
        getDataFromBundle();
        setToolbar();
        setAdapter();
        // Interim and Inline inspections cannot add further styles, so the add button is hidden
        // for them.
        if (inspectionTypeName.equalsIgnoreCase("Interim Inspection") || inspectionTypeName.equalsIgnoreCase("Inline Inspection")) {
            fabAddMoreStyle.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the request's ids and quantities out of the TodayInspection extra into fields that
     * the URL builder, the start logic and the result bundles use. Without extras every field
     * stays null.
     */
    private void getDataFromBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            todayInspection = (TodayInspection) extras.getSerializable(Tags.MODEL);
            inspectionRecordType = extras.getString("calling_from");
            inspectionStartTime = extras.getString("inspection_start_time");
            callingFromGroup = extras.getString("GROUP_INSPECTION");
            orderId = todayInspection.getORDER_ID();
            requestId = todayInspection.getINSPECTION_REQUEST_ID();
            inspectionTypeId = todayInspection.getINSPECTION_TYPE_ID();
            inspectionTypeName = todayInspection.getACTIVITY_NAME();
            inspectionTotalOrderQuantity = todayInspection.getTOTAL_ORDER_QUANTITY();
            alreadyInspectionDoneQuantity = todayInspection.getALREADY_INSPECTION_DONE_QUANTITY();
            inspectionTnaId = todayInspection.getTNA_ID();
            vendorFactoryID = todayInspection.getVENDOR_FACTORY_ID();
            cutQuantity = todayInspection.getCUT_QUANTITY();
            styleNumber=todayInspection.getSTYLE_NO();
            Log.d("url_style",""+styleNumber);
            inspectionStatus = todayInspection.getSTATUS();
            inspectionId = todayInspection.getINSPECTION_ID();
            fgCode = todayInspection.getFG_CODE();
            // PV users never see Start. QM and QFE users see it only while the status is "A"
            // (compared ignoring case). Any other role keeps the visibility set by the layout.
            if (userRole.equalsIgnoreCase("PV")) {
                btnStartInspection.setVisibility(View.GONE);
            } else if (userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE")) {
                if (inspectionStatus.equalsIgnoreCase("A")) {
                    btnStartInspection.setVisibility(View.VISIBLE);
                    checkInspectionStatus();
                } else {
                    btnStartInspection.setVisibility(View.GONE);

                }
                if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("N")) {
                    btnStartInspection.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only "Submission Pending" shows the status label; every other status hides it. It is called
     * only from the "A" branch of getDataFromBundle, so there it hides the label.
     */
    private void checkInspectionStatus() {
        if (inspectionStatus.equalsIgnoreCase("A") || inspectionStatus.equals("ON HOLD")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("P")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("R")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("N")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("C")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
            tvInspectionStatus.setVisibility(View.VISIBLE);
        } else {
            tvInspectionStatus.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        // The main adapter works on arrayList itself, so later clear/addAll calls followed by
        // notifyDataSetChanged update the screen. Its false flag sets it apart from the dialog
        // adapter, which passes true.
        matchingStyleAdapter = new MatchingStyleAdapter(context, arrayList, inspectionStatus, fgCode, false, inspectionTnaId, selectedCheckedList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rvMatchingStyle.setLayoutManager(mLayoutManager);
        rvMatchingStyle.setAdapter(matchingStyleAdapter);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // Inline and Interim get the "Select Code" title, Final gets the matching-style string,
        // and any other type keeps the default title.
        if (inspectionTypeName.equalsIgnoreCase("Inline Inspection") || inspectionTypeName.equalsIgnoreCase("Interim Inspection")) {
            getSupportActionBar().setTitle("Select Code");
        } else if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
            getSupportActionBar().setTitle(getString(R.string.matching_style));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        btnStartInspection.setOnClickListener(this);
        btInspectionStatus.setOnClickListener(this);
        fabAddMoreStyle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the FG profile for this request's TNA id; handleListener does not register
            // this id, so it runs only if that view gets this listener some other way.
            case R.id.btn_fg_profile:
                Intent intent = new Intent(context, FGProfilePageActivity.class);
                intent.putExtra("tnaId", inspectionTnaId);
                context.startActivity(intent);
                break;

            // Maps the status code to a toast. Codes are compared ignoring case, except "ON HOLD",
            // which must match exactly; an unknown status shows nothing.
            case R.id.btn_inspection_status:
                if (inspectionStatus.equalsIgnoreCase("A")) {
                    Utils.showToast(context, getString(R.string.inspection_has_been_accepted));
                } else if (inspectionStatus.equals("ON HOLD")) {
                    Utils.showToast(context, getString(R.string.inspection_is_on_hold));
                } else if (inspectionStatus.equalsIgnoreCase("P")) {
                    Utils.showToast(context, getString(R.string.inspection_is_pending));
                } else if (inspectionStatus.equalsIgnoreCase("R")) {
                    Utils.showToast(context, getString(R.string.inspection_has_been_rescheduled));
                } else if (inspectionStatus.equalsIgnoreCase("N")) {
                    Utils.showToast(context, getString(R.string.inspection_has_been_cancelled));
                } else if (inspectionStatus.equalsIgnoreCase("C")) {
                    Utils.showToast(context, getString(R.string.inspection_has_been_completed));
                } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                    Utils.showToast(context, getString(R.string.inspection_is_pending));
                }

                break;
            // styleSelected is reset so each press recounts from scratch.
            case R.id.btn_start_inspection:
                styleSelected = 0;
                if (arrayList.size() > 0) {
                    selectedCheckedList.clear();
                    // Rebuilds the shared selection list from the current ticks, one true per
                    // selected row.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getSelected().equals(true)) {
                            selectedCheckedList.add(arrayList.get(i).getSelected());
                        }
                    }
                        if (selectedCheckedList.size() > 0) {
                            int selectedCount = 0;
                            // Counts the selected rows again; this count, not the list size,
                            // decides whether the inspection may start.
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i).getSelected()) {
                                    styleSelected = 1;
                                    selectedCount++;

                                }
                            }
                            // From one to four selected rows the inspection starts; five or more
                            // shows the limit toast. For example, 3 ticked rows start it and 5 do
                            // not.
                            if (selectedCount >= 1 && selectedCount < 5){
                            startInspection();
                        } else {
                            Toast.makeText(this, "Only 4 inspection can be done at a time.", Toast.LENGTH_LONG).show();
                        }

                        // The toast below shows only when no row was counted, which the outer size
                        // check already rules out here.
                        if (styleSelected == 1) {
                        } else {
                            Toast.makeText(context, " Atleast one style from current request is mandatory", Toast.LENGTH_LONG).show();
                        }
                    } else {
                            // Reached when rows exist but none is ticked.
                            styleSelected = 1;
                        Toast.makeText(context, " Style not selected for inspection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Reached when the main list is empty; styleSelected ends back at 0.
                    styleSelected = 1;
                    Toast.makeText(context, "No record found for group inspection", Toast.LENGTH_LONG).show();
                    styleSelected = 0;
                }
                break;


            case R.id.fab_add_more_style:
                    // The add dialog opens only while the main list is below a per-type limit:
                    // fewer than 4 rows for Final, 2 for Inline and 3 for Interim. With 4 Final
                    // rows already listed, the toast shows instead. Other type names do nothing.
                    switch (inspectionTypeName) {
                        case "Final Inspection":
                            if (arrayList.size() < 4) {
                                showDialog(context);
                            } else {
                                Utils.showToast(MatchingStyleActivity.this,"You can not add inspection more than 4");
                            }

                            break;
                        case "Inline Inspection":
                            if (arrayList.size() < 2) {
                                showDialog(context);
                            } else {
                                Utils.showToast(MatchingStyleActivity.this,"You can not add inspection more than 2");
                            }
                            break;
                        case "Interim Inspection":
                            if (arrayList.size() < 3) {
                                showDialog(context);
                            } else {
                                Utils.showToast(MatchingStyleActivity.this,"You can not add inspection more than 3");
                            }
                            break;
                    }


                break;
        }

    }

    /**
     * Builds the add-style dialog around matchingStyleModelArrayList. Done runs a search that
     * fills it, OK saves the ticked results, and either cancel button closes the dialog and
     * empties the list.
     */
    public void showDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.show_style_dialog, null);
        builder.setView(v);
        EditText etSearchBox = v.findViewById(R.id.et_style_search_box);
        EditText etFgSearchBox = v.findViewById(R.id.et_fg_code_search_box);
        RecyclerView rvStyle = v.findViewById(R.id.rv);
        final Button btnDone = v.findViewById(R.id.btn_search_done);
        Button btnCol = v.findViewById(R.id.btn_cancel);
        Button btnCrossBtn = v.findViewById(R.id.btn_cancel1);
        Button btnOK = v.findViewById(R.id.btn_ok);
        llButton = v.findViewById(R.id.ll_button);
        // A new adapter is made on each opening, but it shares the search list and the selection
        // list with the activity; llButton is kept in a field so the search response can show or
        // hide the dialog's buttons.
        adapter = new MatchingStyleAdapter(context, matchingStyleModelArrayList, inspectionStatus, fgCode, true, inspectionTnaId, selectedCheckedList);
        rvStyle.setLayoutManager(new LinearLayoutManager(context));
        rvStyle.setAdapter(adapter);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        // The dialog is dismissed before saving, and the progress dialog covers the database work,
        // which runs on the UI thread.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(context, view);
                dialog.dismiss();
                final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
                progressDialog.show();

                // These locals come from preferences and shadow the activity's requestId and
                // orderId fields for the rest of this listener.
                String act_id = SharedPreference.getStringPreference(context, "tna_activity_id");
                String requestId = SharedPreference.getStringPreference(context, "request_id");
                String orderId = SharedPreference.getStringPreference(context, "order_id");
                String tnaId = SharedPreference.getStringPreference(context, "tna_id");

                //for check defect
                ArrayList<InspectionRequestModel> alreadyAdded = databaseHelper.getInspectionFormData(act_id, requestId);
                //for check defect image
                ArrayList<InspectionDefectImageModel> insertImageList = databaseHelper.getInspectionimage(requestId, tnaId,orderId);
                String parentStyle;
                // Only ticked search results are considered; each ungrouped one is stored as a
                // style, and a grouped one only triggers the "already clubbed" toast.
                for (int i = 0; i < matchingStyleModelArrayList.size(); i++) {
                    if (matchingStyleModelArrayList.get(i).getSelected()) {
                        parentStyle= databaseHelper.checkStyleExist1(matchingStyleModelArrayList.get(i));
                        if (parentStyle.equalsIgnoreCase("")) {

                            databaseHelper.addStyle(matchingStyleModelArrayList.get(i));


                            // Each stored defect row is re-pointed at the new style's order, TNA
                            // activity, style number and TNA id, with packed quantity and sample
                            // size blanked, and inserted as a copy for that style.
                            if (alreadyAdded.size() > 0) {
                                for (int k = 0; k < alreadyAdded.size(); k++) {
                                    alreadyAdded.get(k).setORDER_ID(matchingStyleModelArrayList.get(i).getOrderId());
                                    alreadyAdded.get(k).setPACKED_QTY("");
                                    alreadyAdded.get(k).setSAMPLE_SIZE("");
                                    alreadyAdded.get(k).setTna_activity_id(matchingStyleModelArrayList.get(i).getTna_activity_id());
                                    alreadyAdded.get(k).setSTYLE_NO(matchingStyleModelArrayList.get(i).getStyleNumber());
                                    alreadyAdded.get(k).setINSPECTION_TNA_ID(matchingStyleModelArrayList.get(i).getTnaId());
                                    InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
                                    // The freshly built model is replaced by the list element, so
                                    // the same objects are edited and inserted again for each
                                    // selected style, each time with that style's values.
                                    inspectionRequestModel = alreadyAdded.get(k);
                                    databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);

                                }
                            }
                            // Defect images get the same treatment: the new order and TNA id are
                            // set on each stored image before it is inserted again.
                            for (int m = 0; m < insertImageList.size(); m++) {
                                insertImageList.get(m).setOrderId(matchingStyleModelArrayList.get(i).getOrderId());
                                insertImageList.get(m).setTnaId(matchingStyleModelArrayList.get(i).getTnaId());
                                InspectionDefectImageModel inspectionDefectImageModel = new InspectionDefectImageModel();
                                inspectionDefectImageModel = insertImageList.get(m);
                                databaseHelper.insertInspectionImage(inspectionDefectImageModel);
                            }
                        }else{
                            Toast.makeText(context, "This code is already clubbed with " + parentStyle, Toast.LENGTH_SHORT).show();

                        }
                    }
                }
                // After saving, the search list is emptied and the main list is reloaded from the
                // database, so newly stored styles appear there.
                DialogUtils.hideProgressDialog(progressDialog);
                Utils.hideKeyboard(context, view);
                matchingStyleModelArrayList.clear();
                adapter.notifyDataSetChanged();
                addDataFromDatabase();

            }
        });
        // Both close buttons do the same thing: dismiss and clear the search results so the next
        // opening starts empty.
        btnCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(context, view);
                dialog.dismiss();
                matchingStyleModelArrayList.clear();
                adapter.notifyDataSetChanged();
            }
        });
        btnCol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(context, view);
                dialog.dismiss();
                matchingStyleModelArrayList.clear();
                adapter.notifyDataSetChanged();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(context, view);
                // These locals shadow the activity's styleNumber and fgCode fields; only the typed
                // values go to the search.
                final String styleNumber = etSearchBox.getText().toString().trim();
                final String fgCode = etFgSearchBox.getText().toString().trim();
                // One of the two boxes is enough; a lone style leaves the FG part empty, which
                // callApiGetMatchingStyle turns into a space.
                if (!TextUtils.isEmpty(styleNumber) || !TextUtils.isEmpty(fgCode)) {
                    // As in onCreate, the thread only posts back to the main looper, so the
                    // request is queued from the UI thread; true routes the results to the dialog
                    // list.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callApiGetMatchingStyle(true, styleNumber,fgCode);
                                }
                            });
                        }
                    });
                    thread.start();
                } else {
                    DialogUtils.showAlertDialog(context, "Please enter style/fg code");

                }

            }

        });
    }

    /**
     * Picks the next screen from the inspection type name; a type matching no branch leaves the
     * intent null.
     */
    private void startInspection() {
        Intent intent = null;

        // This match is case sensitive, unlike the other type checks.
        if (inspectionTypeName.equals("Inline Inspection")) {
            intent = new Intent(context, StartInitialInspectionActivity.class);
        } else if (inspectionTypeName.equalsIgnoreCase("Sealer Sample") || inspectionTypeName.equalsIgnoreCase("Sealer Sample Q") || inspectionTypeName.equalsIgnoreCase("Size Set Inspection") || inspectionTypeName.equalsIgnoreCase("Size Set Q")) {
            intent = new Intent(context, StartSealerSampleActivity.class);
        } else if (inspectionTypeName.equalsIgnoreCase("PP Meeting") || inspectionTypeName.equalsIgnoreCase("PP Meeting Q")) {
            intent = new Intent(context, StartPPMeetingActivityOrigin.class);
        } else if (inspectionTypeName.equalsIgnoreCase("Interim Inspection")
                || inspectionTypeName.equalsIgnoreCase("Final Inspection")
                || inspectionTypeName.equalsIgnoreCase("Warehouse Inspection")) {
            // A group request with more than one selected style goes to the packed-quantity screen
            // first; otherwise the final inspection screen opens directly.
            if (callingFromGroup.equalsIgnoreCase("GROUP") && selectedCheckedList.size() > 1) {
                intent = new Intent(context, MatchingStylePackedQuantityActivity.class);
            } else {
                intent = new Intent(context, StartFinalInspectionActivity.class);
            }
        }
        // The start time is taken just before launch and travels in the bundle.
        inspectionStartDateTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        // When the quantity check passes, the chosen screen starts; if no screen was chosen, the
        // alert shows the different-inspection-type text instead. When the check fails, no screen
        // starts and the alert shows both quantities.
        if (Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, "0")) {
            startActivityWithBundle(intent, getResources().getString(R.string.different_inspection_type));
        } else {
            startActivityWithBundle(null, "Order/PR Quantity : " + inspectionTotalOrderQuantity + "\nPacked Quantity : " + alreadyInspectionDoneQuantity +
                    "\n\nInspection already done with all order/pr quantity");
        }
    }

    /**
     * A null intent means "show message"; otherwise the TodayInspection is required, and its
     * absence gives the "Unable to process" alert.
     */
    private void startActivityWithBundle(Intent intent, String message) {
        if (intent != null) {

            // Group launches also carry the whole main list and the request's ids, status and
            // style, so the next screen receives every listed style together with its selected
            // flag.
            if (callingFromGroup.equalsIgnoreCase("GROUP")) {
                Bundle extra = new Bundle();
                if (todayInspection != null) {
                    extra.putSerializable(Tags.MODEL, todayInspection);
                    extra.putString("calling_from", "IR");
                    extra.putString("inspection_start_time", inspectionStartDateTime);
                    extra.putSerializable("array_list", arrayList);
                    extra.putString("inspection_type_name", inspectionTypeName);
                    extra.putString("inspection_request_id", requestId);
                    extra.putString("inspection_status", inspectionStatus);
                    extra.putString("style_no", styleNumber);
                    extra.putString("inspection_id", inspectionId);
                    intent.putExtras(extra);
                    // Request code 7 is the one onActivityResult watches to close this screen.
                    startActivityForResult(intent, 7);
                } else {
                    DialogUtils.showAlertDialog(context, "Unable to process");
                }

            } else {
                if (todayInspection != null) {
                    Bundle extras = new Bundle();
                    extras.putSerializable(Tags.MODEL, todayInspection);
                    extras.putString("calling_from", "IR");
                    extras.putString("inspection_start_time", inspectionStartDateTime);
                    intent.putExtras(extras);
                    startActivityForResult(intent, 7);
                } else {
                    DialogUtils.showAlertDialog(context, "Unable to process");
                }
            }
        } else {
            DialogUtils.showAlertDialog(context, message);
        }
    }

    /**
     * Loads grouped styles from the server. false fills the main list and saves it locally; true
     * fills the dialog's search list. Both modes empty the main list first, so in add-style mode
     * it comes back only through the database reload in the response.
     */
    private void callApiGetMatchingStyle(final boolean callingFromAddStyle, String styleText, String fgCodeText) {
        arrayList.clear();
        Log.d("url_style",""+styleText);

        // Without a style the path segment is a single space, which Uri.encode sends as "%20", so
        // the URL never gets an empty segment.
        String styleNo = " ";
        url="";

        // Only the part before "(" is sent as the style number
        if (!TextUtils.isEmpty(styleText)) {
            String[] parts = styleText.split("\\(");
            styleNo = parts[0].trim();
        }

        // The same space stands in for a missing FG code.
        if (TextUtils.isEmpty(fgCodeText)) {
            fgCodeText = " ";
        }

        Log.d("url_style_final",""+styleText);

        // The two URLs differ only in the last segment: the initial load sends this request's TNA
        // id, the search sends "0".
        if (!callingFromAddStyle) {
            url = "http://" + port + "/Service1.svc/getGroupedData/" + userId + "/" + Uri.encode(styleNo) + "/" + inspectionTypeId + "/" + Uri.encode(fgCodeText)+ "/" + orderId + "/" + inspectionTnaId;

        } else{
            url = "http://" + port + "/Service1.svc/getGroupedData/" + userId + "/" + Uri.encode(styleNo) + "/" + inspectionTypeId +"/" + Uri.encode(fgCodeText)+ "/" + orderId + "/" + "0" ;

        }
        // Each call shows its own progress dialog, closed in both the success and error listeners.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi stringRequest = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
                try {

                    // Both lists are cleared again before parsing, so a response always replaces,
                    // never appends to, the earlier rows.
                    arrayList.clear();
                    matchingStyleModelArrayList.clear();

                    Log.e(TAG, "Response : " + response.toString());
                    JSONArray jsonarray = new JSONArray(response);
                    // A missing JSON field becomes an empty string through optString, never null.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        MatchingStyleModel matchingStyleModel = new MatchingStyleModel();
                        matchingStyleModel.setFgCode(jsonObject.optString("FG_CODE"));
                        matchingStyleModel.setFgVendor(jsonObject.optString("FG_VENDOR"));
                        matchingStyleModel.setVendorId(jsonObject.optString("FG_VENDOR_ID"));
                        matchingStyleModel.setOrderId(jsonObject.optString("ORDER_ID"));
                        matchingStyleModel.setPrQuantity(jsonObject.optString("PR_QTY"));
                        matchingStyleModel.setTnaId(jsonObject.optString("TNA_ID"));
                        matchingStyleModel.setDeliveryDate(jsonObject.optString("VENDOR_DELIVERY_DATE"));
                        matchingStyleModel.setStyleNumber(jsonObject.optString("STYLE_NO"));
                        matchingStyleModel.setAlreadyInspectionDoneQuantity(jsonObject.optString("PACKED_QTY"));
                        matchingStyleModel.setTna_activity_id(jsonObject.optString("TNA_ACTIVITY_ID"));
                        matchingStyleModel.setCutqty(jsonObject.optString("CUT_QUANTITY"));
                        // Every row records the activity's own style number as its parent, not the
                        // text typed in a search.
                        matchingStyleModel.setParenStyle(styleNumber);
                        // Both branches mark the row selected, so every parsed row starts out
                        // selected.
                        if (fgCode.toLowerCase().equalsIgnoreCase(matchingStyleModel.getFgCode().toLowerCase()) && orderId.toLowerCase().equalsIgnoreCase(matchingStyleModel.getOrderId().toLowerCase())) {
                            matchingStyleModel.setSelected(true);
                        } else {
                            matchingStyleModel.setSelected(true);
                        }
                        // Packed quantity and sample size start blank; the request id ties each
                        // row to this request.
                        matchingStyleModel.setRequestId(requestId);
                        matchingStyleModel.setPackedQuantity("");
                        matchingStyleModel.setSampleSize("");
                        if (!callingFromAddStyle) {
                            matchingStyleModelServerData.add(matchingStyleModel);
                            arrayList.add(matchingStyleModel);
                        } else{
                            matchingStyleModelArrayList.add(matchingStyleModel);
                        }
                    }

                        // If this request and style already have stored rows, the main list is
                        // replaced by them, so local choices from earlier visits win over the
                        // fresh server list.
                        if(databaseHelper.getMatchingStyle(requestId,styleNumber).size()>0) {
                            addDataFromDatabase();
                            Log.d("url_style", "vmmfv");
                        }

                    // The save runs after that reload, so on a first visit the server rows are
                    // stored, and later visits store whatever the reload brought in.
                    if (!callingFromAddStyle) {
                        databaseHelper.putMatchingStyleData(arrayList);
                        if (matchingStyleAdapter != null) {
                            matchingStyleAdapter.notifyDataSetChanged();
                        }
                    } else if (callingFromAddStyle && adapter != null) {
                        if(llButton!=null) {

                                if (matchingStyleModelArrayList.size() > 0) {
                                    llButton.setVisibility(View.VISIBLE);
                                } else {
                                    llButton.setVisibility(View.GONE);
                                }

                        }
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged; the lists stay as cleared above, apart
                    // from any rows a stored-style reload had already put back.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the main list falls back to the stored rows for
                // this request and style.
                DialogUtils.hideProgressDialog(progressDialog);
                Log.d("error",""+error.getMessage());
                error.printStackTrace();
                addDataFromDatabase();
                Utils.showToast(context, "Unable to load styles, please try again");
            }
        });
        // Timeout is 600000 ms (10 minutes) with 3 retries and multiplier 1.0. Volley grows the
        // timeout by itself each retry: 10, 20, 40, then 80 minutes, so four attempts can wait up
        // to 150 minutes in all. All calls share one request queue, stopped at destroy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, Constants.VOLLEY_MAX_RETRY, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Any OK or cancelled return from the screen started with code 7 passes OK up and closes this
     * screen, so the caller refreshes either way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7) {
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The toolbar's up arrow also reports OK before finishing; other items go straight to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The database helper is closed before the base class tears down, and only if initialization
     * created it.
     */
    @Override
    protected void onDestroy() {
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }
}
