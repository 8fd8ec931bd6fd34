/*
 * Shows a screen listing failed records of four kinds, chosen by four tab buttons: failed
 * inspections, failed warehouse records, and FPT and GPT forms. The first load from initialization
 * and each tab click call one loader. The loader builds a GET URL from the stored port and user
 * id, parses the JSON array reply into TodayInspection records in failedInspectionArrayList, and
 * binds them through setAdapter with a type string handed to FailedInspectionAdapter. The search
 * box filters the last loaded list by FG code or style number and refreshes the existing adapter.
 * All four loaders share the two list fields and the adapter field, so the latest reply decides
 * what is shown.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.FailedInspectionAdapter;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>This Class use for display the list of failed inspection </p>
 */
public class FailedInspectionActivity extends BaseActivity implements View.OnClickListener, Comparator<String> {

    /**
     * Tag for the log lines the search watcher writes for each record it checks.
     */
    private String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private RecyclerView rvFailedInspection;
    CardView menuCard;
    int totalNumberOfInspection;
    private TextView serachBox;
    AppCompatButton btn_FailedInspection, btn_FailedWarehouse, btn_fpg, btn_gpt;
    private String userId, port;
    String userRole;
    private FailedInspectionAdapter failedInspectionAdapter;
    /**
     * Records from the latest loader reply. Every loader clears and refills it, and setAdapter
     * binds this list whenever it builds a new adapter.
     */
    private ArrayList<TodayInspection> failedInspectionArrayList = new ArrayList<>();
    /**
     * Unfiltered source that the search filters against. After any load that returns at least one
     * record, this field points to the same object as failedInspectionArrayList rather than a
     * separate copy, so clearing either one clears both.
     */
    private ArrayList<TodayInspection> failedInspectionArrayListCopy = new ArrayList<>();
    private String inspectionType;

    /**
     * Only inflates the layout. getIds looks its views up by id, so that lookup has to come after
     * this call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_inspection);
    }


    /**
     * Looks up the toolbar, the list, the four tab buttons and the search box, and attaches the
     * search watcher. Every loader calls serachBox.setText, so this must run before any of them.
     */
    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        rvFailedInspection = findViewById(R.id.rv_failed_inspection);
        menuCard = findViewById(R.id.profileTopic1);
        btn_FailedInspection = findViewById(R.id.btnCompleted);
        btn_FailedWarehouse = findViewById(R.id.btnPending);
        btn_fpg = findViewById(R.id.btn_fpg);
        btn_gpt = findViewById(R.id.btn_gpt);
        serachBox = findViewById(R.id.etxtdescription);
        serachBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A fresh result list is built on each edit, so earlier filters never pile up.
                ArrayList<TodayInspection> searchArrayList = new ArrayList<>();
                // When nothing is loaded, or the last load was empty, typing does nothing. This
                // also keeps the refresh-only setAdapter call from running before any adapter
                // exists, because a non-empty copy only appears after a load has built one.
                if (failedInspectionArrayListCopy.size() > 0) {
                    // An emptied box shows the whole last list again. This includes the
                    // setText("") each loader makes at its start.
                    if (editable.toString().equals("")) {
                        setAdapter("", failedInspectionArrayListCopy);
                    } else {
                        // Case-insensitive substring match on FG code or style number. For
                        // example, typing "ab" keeps a record with FG_CODE "XAB12" and drops one
                        // whose FG code and style number both lack "ab".
                        for (int i = 0; i < failedInspectionArrayListCopy.size(); i++) {
                            Log.e(TAG, "afterTextChanged: " + failedInspectionArrayListCopy.get(i).getFG_CODE());

                            if (failedInspectionArrayListCopy.get(i).getFG_CODE().toLowerCase().contains(editable.toString().toLowerCase())
                                    || failedInspectionArrayListCopy.get(i).getSTYLE_NO().toLowerCase().contains(editable.toString().toLowerCase())) {
                                searchArrayList.add(failedInspectionArrayListCopy.get(i));
                            }
                        }
                        // Both branches rebind to the filtered list, even when it is empty, so no
                        // stale rows remain. The toast only marks the no-match case.
                        if (searchArrayList.size() > 0) {
                            setAdapter("", searchArrayList);
                        } else {
                            setAdapter("", searchArrayList);
                            Toast.makeText(getApplicationContext(), "Not Record Match", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the user id and port used in every URL, the user role, and the inspection type from
     * the launching intent, then loads the failed inspection tab. The new thread only posts back
     * to the UI thread, so the toolbar setup, network check and request all run on the main
     * thread.
     */
    @Override
    void initialization() {
        userId = SharedPreference.getStringPreference(this, "UserId");
        port = SharedPreference.getStringPreference(this, "StrPortadd");
        inspectionType = getIntent().getStringExtra("inspectionType");
        userRole = SharedPreference.getStringPreference(this, "user_role");
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setToolbar();
                        if (Utils.isNetworkAvailable(FailedInspectionActivity.this)) {
                            callApiGetFailedInspectionList();
                        } else {
                            DialogUtils.showNetworkNotAvailableDialog(FailedInspectionActivity.this);
                        }

                    }
                });

            }
        }).start();
    }

    /**
     * Loads failed warehouse records from GetFailedWarehouseService for the stored user id and
     * shows them with the "failedWarehouse" adapter type. It is the only loader that parses
     * AUDIT_COUNT, as an integer.
     */
    private void callApiGetWareHouseFailedList() {
        // The search is reset first. When a list is already loaded, this refreshes the current
        // adapter with the full old list until the new reply arrives.
        serachBox.setText("");
        String url = "http://" + port + "/Service1.svc/GetFailedWarehouseService/" + userId;
        // The dialog stays up until either the reply listener or the error listener hides it.
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi apiRequest = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // The dialog is hidden before parsing, so it also goes away when parsing fails.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressDialog(progressDialog);
                    }
                });
                try {
                    // Both fields are emptied before parsing. A reply that fails part way
                    // therefore leaves only the records read before the failure.
                    failedInspectionArrayList.clear();
                    failedInspectionArrayListCopy.clear();
                    // A body that is not a JSON array throws here. It is caught below, which
                    // shows the cleared list and an error dialog.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                        JSONObject jObj = jsonArray.getJSONObject(counter);
                        TodayInspection inspection = new TodayInspection();
                        inspection.setACTIVITY_NAME(jObj.optString("ACTIVITY_NAME"));
                        // A missing AUDIT_COUNT yields "" from optString, and parseInt then throws
                        // NumberFormatException. The catch below takes it with the list cleared
                        // and only partly filled, and rebinds the adapter to it.
                        inspection.setAUDIT_COUNT(Integer.parseInt(jObj.optString("AUDIT_COUNT")));
                        inspection.setFG_CODE(jObj.optString("FG_CODE"));
                        inspection.setINSPECTION_DATE(jObj.optString("INSPECTION_DATE"));
                        inspection.setINSPECTION_ID(jObj.optString("INSPECTION_ID"));
                        inspection.setINSPECTION_REQUEST_ID(jObj.optString("INSPECTION_REQUEST_ID"));
                        inspection.setINSPECTION_TYPE_ID(jObj.optString("INSPECTION_TYPE_ID"));
                        inspection.setIS_GREEN_CHANNEL(jObj.optString("IS_GREEN_CHANNEL"));
                        inspection.setLATITUDE(jObj.optString("LATITUDE"));
                        inspection.setLONGITUDE(jObj.optString("LONGITUDE"));
                        inspection.setORDER_ID(jObj.optString("ORDER_ID"));
                        // Both RECHECK and STATUS are passed to setSTATUS, with STATUS passed
                        // last.
                        inspection.setSTATUS(jObj.optString("RECHECK"));
                        inspection.setSTATUS(jObj.optString("STATUS"));
                        inspection.setSTYLE_NO(jObj.optString("STYLE_NO"));
                        inspection.setTIME(jObj.optString("TIME"));
                        inspection.setTNA_ID(jObj.optString("TNA_ID"));
                        inspection.setVENDOR_FACTORY_CITY(jObj.optString("VENDOR_FACTORY_CITY"));
                        inspection.setVENDOR_FACTORY_ID(jObj.optString("VENDOR_FACTORY_ID"));
                        inspection.setVENDOR_NAME(jObj.optString("VENDOR_NAME"));
                        inspection.setVENDOR_REQUEST_DATE(jObj.optString("VENDOR_REQUEST_DATE"));
                        inspection.setVENDOR_FACTORY_TYPE(jObj.optString("VENDOR_FACTORY_TYPE"));
                        inspection.setTOTAL_ORDER_QUANTITY(jObj.optString("PR_QTY"));
                        inspection.setALREADY_INSPECTION_DONE_QUANTITY(jObj.optString("TOTAL_PACKED_QTY"));
                        inspection.setCURRENT_ACTIVITY_ID(jObj.optString("CURRENT_ACTIVITY_ID"));
                        inspection.setCUT_QUANTITY(jObj.optString("CUT_QUANTITY"));
                        inspection.setREPORTING_USER_NAME(jObj.optString("REPORTING_USER_NAME"));
                        inspection.setQM_PHONE_NUMBER(jObj.optString("QM_MOB_NO"));
                        inspection.setSM_PHONE_NUMBER(jObj.optString("SM_MOB_NO"));
                        inspection.setVENDOR_PHONE_NUMBER(jObj.optString("PV_MOB_NO"));
                        inspection.setQFE_PHONE_NUMBER(jObj.optString("REU_MOB_NO"));
                        failedInspectionArrayList.add(inspection);

                    }
                    // For a non-empty reply, the search source is pointed at this list and a new
                    // adapter of this type is built. An empty reply still rebinds, so rows from
                    // the previous tab disappear along with the toast.
                    if (failedInspectionArrayList.size() > 0) {
                        failedInspectionAdapter = null;
                        failedInspectionArrayListCopy = failedInspectionArrayList;
                        setAdapter("failedWarehouse", failedInspectionArrayList);
                    } else {
                        Toast.makeText(FailedInspectionActivity.this, "Data not available", Toast.LENGTH_LONG).show();
                        setAdapter("failedWarehouse", failedInspectionArrayList);
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    setAdapter("failedWarehouse", failedInspectionArrayList);
                    DialogUtils.showErrorDialog(FailedInspectionActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request failure, the dialog is hidden directly and the error dialog is
                // shown. The list keeps whatever it held before this call.
                DialogUtils.hideProgressDialog(progressDialog);
                DialogUtils.showErrorDialog(FailedInspectionActivity.this);
            }
        });
        // 30000 ms timeout with zero retries means one attempt of up to 30 seconds before the
        // error listener runs.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One shared queue is built and started on first use and reused for every call.
        getRequestQueue().add(apiRequest);
        // The tag is set after enqueueing, on the request object the queue was given, and is the
        // handle for finding or cancelling it by tag.
        apiRequest.setTag("failedWareHouseInspection");
    }

    /**
     * Loads FPT form records from GetFPTGPTDetail with the "/FPT" suffix; for user id "U1" the
     * path ends in "/GetFPTGPTDetail/U1/FPT". Each record keeps only the form fields and is shown
     * with the "failedFPT" adapter type.
     */
    private void callApiGetFPTInspection() {
        serachBox.setText("");
        String url = "http://" + port + "/Service1.svc/GetFPTGPTDetail/" + userId + "/FPT";
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi apiRequest = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressDialog(progressDialog);
                    }
                });
                try {
                    failedInspectionArrayList.clear();
                    failedInspectionArrayListCopy.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                        JSONObject jObj = jsonArray.getJSONObject(counter);
                        TodayInspection inspection = new TodayInspection();
                        // FORM_TYPE is stored in the activity-name slot, which is where the FPT
                        // and GPT rows carry their form type.
                        inspection.setACTIVITY_NAME(jObj.optString("FORM_TYPE"));
                        inspection.setFG_CODE(jObj.optString("FG_CODE"));
                        inspection.setDIVISION_ID(jObj.optString("DIVISION_ID"));
                        inspection.setORDER_ID(jObj.optString("ORDER_ID"));
                        inspection.setTNA_ID(jObj.optString("TNA_ID"));
                        inspection.setRESPONSIBLE_RESOURCE_ID(jObj.optString("RESPONSIBLE_RESOURCE_ID"));
                        inspection.setRESULT(jObj.optString("RESULT"));
                        inspection.setSTYLE_NO(jObj.optString("STYLE_NO"));
                        inspection.setUSER_NAME(jObj.optString("USER_NAME"));
                        inspection.setINVOICE_NO(jObj.optString("INVOICE_NO"));
                        inspection.setFPTFORM_MT_ID(jObj.optString("FPTFORM_MT_ID"));
                        failedInspectionArrayList.add(inspection);
                    }
                    // Same handling as the warehouse loader: a non-empty reply becomes the search
                    // source, and an empty one still clears the rows with a toast.
                    if (failedInspectionArrayList.size() > 0) {
                        failedInspectionAdapter = null;
                        failedInspectionArrayListCopy = failedInspectionArrayList;
                        setAdapter("failedFPT", failedInspectionArrayList);
                    } else {
                        Toast.makeText(FailedInspectionActivity.this, "Data not available", Toast.LENGTH_LONG).show();
                        setAdapter("failedFPT", failedInspectionArrayList);
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    setAdapter("failedFPT", failedInspectionArrayList);
                    DialogUtils.showErrorDialog(FailedInspectionActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request failure, the dialog is hidden through a UI-thread post before the
                // error dialog is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressDialog(progressDialog);
                    }
                });
                DialogUtils.showErrorDialog(FailedInspectionActivity.this);
            }
        });
        // One 30-second attempt, no retries.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(apiRequest);
        apiRequest.setTag("failedFPT");
    }

    /**
     * Same request and parsing as the FPT loader, but with the "/GPT" suffix and the "failedGPT"
     * adapter type. The two differ only in those values and in the order the fields are read.
     */
    private void callApiGetGPTInspection() {
        serachBox.setText("");
        String url = "http://" + port + "/Service1.svc/GetFPTGPTDetail/" + userId + "/GPT";
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi apiRequest = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressDialog(progressDialog);
                    }
                });
                try {
                    // As in the other loaders, both list fields are emptied before the reply is
                    // parsed.
                    failedInspectionArrayList.clear();
                    failedInspectionArrayListCopy.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                        JSONObject jObj = jsonArray.getJSONObject(counter);
                        TodayInspection inspection = new TodayInspection();
                        inspection.setFG_CODE(jObj.optString("FG_CODE"));
                        inspection.setACTIVITY_NAME(jObj.optString("FORM_TYPE"));
                        inspection.setORDER_ID(jObj.optString("ORDER_ID"));
                        inspection.setDIVISION_ID(jObj.optString("DIVISION_ID"));
                        inspection.setRESPONSIBLE_RESOURCE_ID(jObj.optString("RESPONSIBLE_RESOURCE_ID"));
                        inspection.setRESULT(jObj.optString("RESULT"));
                        inspection.setTNA_ID(jObj.optString("TNA_ID"));
                        inspection.setSTYLE_NO(jObj.optString("STYLE_NO"));
                        inspection.setUSER_NAME(jObj.optString("USER_NAME"));
                        inspection.setINVOICE_NO(jObj.optString("INVOICE_NO"));
                        inspection.setFPTFORM_MT_ID(jObj.optString("FPTFORM_MT_ID"));
                        failedInspectionArrayList.add(inspection);
                    }
                    // A non-empty reply replaces the search source; an empty one shows the toast
                    // and an empty list.
                    if (failedInspectionArrayList.size() > 0) {
                        failedInspectionAdapter = null;
                        failedInspectionArrayListCopy = failedInspectionArrayList;
                        setAdapter("failedGPT", failedInspectionArrayList);
                    } else {
                        Toast.makeText(FailedInspectionActivity.this, "Data not available", Toast.LENGTH_LONG).show();
                        setAdapter("failedGPT", failedInspectionArrayList);
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    setAdapter("failedGPT", failedInspectionArrayList);
                    DialogUtils.showErrorDialog(FailedInspectionActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressDialog(progressDialog);
                    }
                });
                DialogUtils.showErrorDialog(FailedInspectionActivity.this);
            }
        });
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(apiRequest);
        // Uses the tag string "failedFPT", the same string the FPT loader sets.
        apiRequest.setTag("failedFPT");
    }

    /**
     * Api call for get the listing of all failed inspection
     */
    private void callApiGetFailedInspectionList() {
        // Runs for the first load, for the failed-inspection tab, and after a submitted result. It
        // requests GetFailedRecordsService with the "/AD" suffix. Besides the fields the warehouse
        // loader reads, it also reads INVOICE_NO and FPTFORM_MT_ID, and it leaves AUDIT_COUNT
        // unset.
        serachBox.setText("");
        String url = "http://" + port + "/Service1.svc/GetFailedRecordsService/" + userId + "/AD";
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi apiRequest = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressDialog(progressDialog);
                    }
                });
                try {
                    // Clearing here also empties the search source, since after a non-empty load
                    // both fields hold one list.
                    failedInspectionArrayList.clear();
                    failedInspectionArrayListCopy.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                        JSONObject jObj = jsonArray.getJSONObject(counter);
                        TodayInspection inspection = new TodayInspection();
                        inspection.setACTIVITY_NAME(jObj.optString("ACTIVITY_NAME"));
                        inspection.setFG_CODE(jObj.optString("FG_CODE"));
                        inspection.setINSPECTION_DATE(jObj.optString("INSPECTION_DATE"));
                        inspection.setINSPECTION_ID(jObj.optString("INSPECTION_ID"));
                        inspection.setINSPECTION_REQUEST_ID(jObj.optString("INSPECTION_REQUEST_ID"));
                        inspection.setINSPECTION_TYPE_ID(jObj.optString("INSPECTION_TYPE_ID"));
                        inspection.setIS_GREEN_CHANNEL(jObj.optString("IS_GREEN_CHANNEL"));
                        inspection.setLATITUDE(jObj.optString("LATITUDE"));
                        inspection.setLONGITUDE(jObj.optString("LONGITUDE"));
                        inspection.setORDER_ID(jObj.optString("ORDER_ID"));
                        // RECHECK and then STATUS are both passed to setSTATUS, as in the
                        // warehouse loader.
                        inspection.setSTATUS(jObj.optString("RECHECK"));
                        inspection.setSTATUS(jObj.optString("STATUS"));
                        inspection.setSTYLE_NO(jObj.optString("STYLE_NO"));
                        inspection.setTIME(jObj.optString("TIME"));
                        inspection.setTNA_ID(jObj.optString("TNA_ID"));
                        inspection.setVENDOR_FACTORY_CITY(jObj.optString("VENDOR_FACTORY_CITY"));
                        inspection.setVENDOR_FACTORY_ID(jObj.optString("VENDOR_FACTORY_ID"));
                        inspection.setVENDOR_NAME(jObj.optString("VENDOR_NAME"));
                        inspection.setVENDOR_REQUEST_DATE(jObj.optString("VENDOR_REQUEST_DATE"));
                        inspection.setVENDOR_FACTORY_TYPE(jObj.optString("VENDOR_FACTORY_TYPE"));
                        inspection.setTOTAL_ORDER_QUANTITY(jObj.optString("PR_QTY"));
                        inspection.setALREADY_INSPECTION_DONE_QUANTITY(jObj.optString("TOTAL_PACKED_QTY"));
                        inspection.setCURRENT_ACTIVITY_ID(jObj.optString("CURRENT_ACTIVITY_ID"));
                        inspection.setCUT_QUANTITY(jObj.optString("CUT_QUANTITY"));
                        inspection.setREPORTING_USER_NAME(jObj.optString("REPORTING_USER_NAME"));
                        inspection.setQM_PHONE_NUMBER(jObj.optString("QM_MOB_NO"));
                        inspection.setSM_PHONE_NUMBER(jObj.optString("SM_MOB_NO"));
                        inspection.setVENDOR_PHONE_NUMBER(jObj.optString("PV_MOB_NO"));
                        inspection.setQFE_PHONE_NUMBER(jObj.optString("REU_MOB_NO"));
                        inspection.setINVOICE_NO(jObj.optString("INVOICE_NO"));
                        inspection.setFPTFORM_MT_ID(jObj.optString("FPTFORM_MT_ID"));
                        failedInspectionArrayList.add(inspection);
                    }
                    // This loader does not set the adapter to null first; setAdapter replaces it
                    // with a new one anyway because the type string is non-empty.
                    if (failedInspectionArrayList.size() > 0) {

                        failedInspectionArrayListCopy = failedInspectionArrayList;
                        setAdapter("failedInspection", failedInspectionArrayList);
                    } else {

                        // For an empty reply, the rows are rebound to the empty list first, then
                        // the toast is shown.
                        setAdapter("failedInspection", failedInspectionArrayList);
                        Toast.makeText(FailedInspectionActivity.this, "Data not available", Toast.LENGTH_LONG).show();

                    }

                } catch (IndexOutOfBoundsException e) {
                    // Logged only; the list stays as parsed so far and the adapter is not rebound.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rebinds to the partial list and shows the error dialog.
                    setAdapter("failedInspection", failedInspectionArrayList);
                    DialogUtils.showErrorDialog(FailedInspectionActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is hidden on the UI thread before the error dialog is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressDialog(progressDialog);
                    }
                });
                DialogUtils.showErrorDialog(FailedInspectionActivity.this);
            }
        });
        // One 30-second attempt, no retries, as in every loader here.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(apiRequest);
        // Tag under which this request can be found in the queue.
        apiRequest.setTag("failedInspection");
    }

    /**
     * Use to set the value of failedInspectionAdapter and setting value of recyclerview
     *
     * @param adapterType adapter type; empty string only refreshes the existing adapter
     * @param value     list shown when only refreshing
     */
    private void setAdapter(String adapterType, ArrayList<TodayInspection> value) {
        // The empty type is the refresh-only path. It reuses the current adapter and swaps in
        // value, so an earlier call with a non-empty type must already have built the adapter; a
        // null field here throws NullPointerException.
        if (adapterType.equals("")) {
            failedInspectionAdapter.setvalue(this, value);
            failedInspectionAdapter.notifyDataSetChanged();
        } else {
            // Any other type builds a new adapter and layout manager, so switching tabs drops the
            // old adapter and its type. This branch binds failedInspectionArrayList rather than
            // value, and every caller that reaches it passes that same list.
            failedInspectionAdapter = new FailedInspectionAdapter(adapterType);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvFailedInspection.setLayoutManager(layoutManager);
            rvFailedInspection.setAdapter(failedInspectionAdapter);
            failedInspectionAdapter.setvalue(this, failedInspectionArrayList);
            failedInspectionAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Configuring toolbar
     */
    private void setToolbar() {
        // The toolbar must be installed as the action bar first, because getSupportActionBar reads
        // it back to set the title and show the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.failed_inspection1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The activity itself handles all four tab buttons in onClick.
     */
    @Override
    void handleListener() {
        btn_FailedInspection.setOnClickListener(this);
        btn_FailedWarehouse.setOnClickListener(this);
        btn_fpg.setOnClickListener(this);
        btn_gpt.setOnClickListener(this);

    }

    /**
     * Returns true for every item. Only the home (up) arrow does anything, by going back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Provide the result of submitted inspection
     *
     * @param requestCode, integer value provide the request code
     * @param resultCode,  integer value provide result code
     * @param data,        Intent object
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for FAILED_INSPECTION_REQUEST_CODE acts here. Every other request code or
        // result is ignored.
        if (requestCode == Constants.FAILED_INSPECTION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The reload request is enqueued, the toast shown, and then finish() closes this
                // screen.
                callApiGetFailedInspectionList();
                Utils.showToast(FailedInspectionActivity.this, "response submitted successfully");
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Each case marks the pressed button green and the other three red, then loads that tab's
        // list. As in initialization, the thread only posts straight back to the UI thread.
        switch (view.getId()) {
            // btnCompleted is the failed-inspection tab and reloads through
            // callApiGetFailedInspectionList.
            case R.id.btnCompleted:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btn_FailedInspection.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.green_button_white_ripple));
                                btn_FailedWarehouse.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                btn_fpg.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                btn_gpt.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                if (Utils.isNetworkAvailable(FailedInspectionActivity.this)) {
                                    callApiGetFailedInspectionList();
                                } else {
                                    DialogUtils.showNetworkNotAvailableDialog(FailedInspectionActivity.this);
                                }
                            }
                        });
                    }
                }).start();
                break;
            // btnPending is the failed-warehouse tab.
            case R.id.btnPending:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btn_FailedWarehouse.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.green_button_white_ripple));
                                btn_FailedInspection.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                btn_fpg.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                btn_gpt.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                if (Utils.isNetworkAvailable(FailedInspectionActivity.this)) {
                                    callApiGetWareHouseFailedList();
                                } else {
                                    DialogUtils.showNetworkNotAvailableDialog(FailedInspectionActivity.this);
                                }
                            }
                        });
                    }
                }).start();
                break;
            // The FPT and GPT tabs call their loaders without the network check the first two tabs
            // make. Without a network they go straight to the request and its error listener.
            case R.id.btn_fpg:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btn_fpg.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.green_button_white_ripple));
                                btn_gpt.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                btn_FailedInspection.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                btn_FailedWarehouse.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                callApiGetFPTInspection();

                            }
                        });
                    }
                }).start();
                break;
            // The GPT tab follows the same highlight-then-load pattern as the FPT tab.
            case R.id.btn_gpt:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btn_gpt.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.green_button_white_ripple));
                                btn_fpg.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                btn_FailedInspection.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                btn_FailedWarehouse.setBackground(ContextCompat.getDrawable(FailedInspectionActivity.this, R.drawable.red_button_white_ripple));
                                callApiGetGPTInspection();
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    /**
     * Treats every pair of strings as equal. No code in this class passes the activity to a sort.
     */
    @Override
    public int compare(String o1, String o2) {
        return 0;
    }
}
