/*
 * Lets the user pick a vendor and one of its factories from two spinners, choose a map position
 * through VendorFactoryLocationMapActivity, and post that position to the server. The vendor and
 * factory lists come from GET requests on the Volley queue. Each response rebuilds its list field
 * and spinner adapter, and spinner selections write vendorId and factoryId. For the "PV" role the
 * vendor spinner and its label are hidden, and factories are loaded for userId alone. The map
 * screen's result fills latitude, longitude and the location text, and the submit button runs
 * isValid before callApiUpdateFactoryLocation posts them.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.VendorFactoryModel;
import com.apps.rdpl_apps_arvind.model.VendorModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.ServiceForBackgroundTask;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorFactoryLocationActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    private String TAG = getClass().getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private AppCompatButton btnUpdateLocation;
    private String callingFrom;
    private AppCompatSpinner sprVendorName, spVendorFactoryName;
    private TextView tvVendorFactoryLocation;
    /**
     * Rebuilt on every vendor response. Index 0 may be a placeholder row whose id is "0".
     */
    private ArrayList<VendorModel> vendorModelArrayList;
    /**
     * Rebuilt on every factory response. Index 0 may be a placeholder row whose id is the empty
     * string.
     */
    private ArrayList<VendorFactoryModel> vendorFactoryModelArrayList;
    private String userId, port, userRole;
    private View tvVendorName;
    /**
     * Both stay "0" until a spinner selection overwrites them, and they are sent as-is in the
     * update request.
     */
    private String factoryId = "0", vendorId = "0";
    /**
     * String forms of the doubles returned by the map screen. They stay null until a result
     * arrives.
     */
    private String latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_vendor_factory_location);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        sprVendorName = findViewById(R.id.spr_vendor_name);
        spVendorFactoryName = findViewById(R.id.spr_vendor_factory);
        tvVendorFactoryLocation = findViewById(R.id.tv_factory_location);
        tvVendorName = findViewById(R.id.tv_vendor_name);
        btnUpdateLocation = findViewById(R.id.btn_submit_request);
    }

    @Override
    void initialization() {
        context = VendorFactoryLocationActivity.this;
        // Runs before callApiGetVendorName so that port and userId are set when the vendor URL is
        // built.
        getDataFromPreference();
        setToolbar();
        callApiGetVendorName();

        // Replaces whatever handler the background service's static field held. A message whose
        // obj text is "1" opens the scheduled-inspection screen. A null obj throws inside the try
        // and is only printed.
        ServiceForBackgroundTask.updateUIHandler = new Handler() {
            @Override
            public void handleMessage(Message mgs) {
                super.handleMessage(mgs);
                try {
                    if (mgs.obj.toString().equalsIgnoreCase("1")) {
                        startActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // Back navigation from the up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setTitle("Vendor Factory");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getDataFromPreference() {
        userId = SharedPreference.getStringPreference(VendorFactoryLocationActivity.this, "UserId");
        port = SharedPreference.getStringPreference(VendorFactoryLocationActivity.this, "StrPortadd");
        userRole = SharedPreference.getStringPreference(VendorFactoryLocationActivity.this, "user_role");
        // userRole must be non-null here, since equalsIgnoreCase is called on it directly.
        if (userRole.equalsIgnoreCase("PV")) {
            tvVendorName.setVisibility(View.GONE);
            sprVendorName.setVisibility(View.GONE);
            String url = "http://" + port + "/Service1.svc/GetVendorFactory/" + userId;
            getVendorFactoryNameList(url);
        }
    }

    @Override
    void handleListener() {
        sprVendorName.setOnItemSelectedListener(this);
        spVendorFactoryName.setOnItemSelectedListener(this);
        tvVendorFactoryLocation.setOnClickListener(this);
        btnUpdateLocation.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spr_vendor_name:
                vendorId = ((VendorModel) sprVendorName.getAdapter().getItem(position)).getVendorId();
                String url;
                // In the PV role the factory URL ignores vendorId, so the factory list is the same
                // whichever vendor row is picked.
                if (userRole.equalsIgnoreCase("PV")) {
                    url = "http://" + port + "/Service1.svc/GetVendorFactory/" + userId;
                } else {
                    url = "http://" + port + "/Service1.svc/GetVendorFactoryListLocation/" + userId + "/" + vendorId;
                }
                getVendorFactoryNameList(url);
                break;
            case R.id.spr_vendor_factory:
                // Picking a placeholder row sets factoryId to the empty string.
                factoryId = ((VendorFactoryModel) spVendorFactoryName.getAdapter().getItem(position)).getVendorFactoryId();
                break;
        }
    }

    // Calling Api for getting vendor list
    private void callApiGetVendorName() {
        // Fetches the vendors visible to userId. The spinner is filled only once this returns.
        String url = "http://" + port + "/Service1.svc/GetVendorListLocation/" + userId;

        final ProgressDialog progressDialog = com.apps.rdpl_apps_arvind.utilities.DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi stringRequest = new BaseApi(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        try {
                            DialogUtils.hideProgressDialog(progressDialog);
                            Log.e(TAG, "Response : " + responseString.toString());
                            // The body must be a JSON array whose objects all carry VENDOR_ID and
                            // VENDOR_NAME. Otherwise a JSONException skips the adapter update and
                            // the spinner keeps its old contents.
                            JSONArray jsonArray = new JSONArray(responseString);
                            vendorModelArrayList = new ArrayList<>();
                            VendorModel vendorModel;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                vendorModel = new VendorModel();
                                vendorModel.setVendorId(jsonObject.getString("VENDOR_ID"));
                                vendorModel.setVendorName(jsonObject.getString("VENDOR_NAME"));
                                vendorModelArrayList.add(vendorModel);
                            }
                            // With more than one vendor, a "select" prompt with id "0" is put
                            // first, so three vendors give four rows. With exactly one vendor, no
                            // prompt is added and that vendor is selected at once. With none, the
                            // only row is the "no vendor" entry with id "0".
                            if (vendorModelArrayList.size() > 1) {
                                vendorModel = new VendorModel();
                                vendorModel.setVendorId("0");
                                vendorModel.setVendorName(getString(R.string.select_vendor_name));
                                vendorModelArrayList.add(0, vendorModel);
                            } else if (vendorModelArrayList.size() == 0) {
                                // IF no vendor found
                                vendorModel = new VendorModel();
                                vendorModel.setVendorId("0");
                                vendorModel.setVendorName(getString(R.string.no_vendor_available));
                                vendorModelArrayList.add(0, vendorModel);
                            }
                            // The spinner shows each model's toString, and isValid compares those
                            // strings with the same string resources used here.
                            ArrayAdapter<VendorModel> vendorAdapter = new ArrayAdapter<VendorModel>(context, android.R.layout.simple_spinner_dropdown_item, vendorModelArrayList);
                            sprVendorName.setAdapter(vendorAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is hidden, and the vendor spinner keeps its previous
                // adapter.
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
            }
        });
        // Uses a timeout of Constants.VOLLEY_TIME_OUT with zero retries and a backoff multiplier
        // of 1.0, so a timeout goes straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        VolleySingleton.getInstance(VendorFactoryLocationActivity.this).addToRequestQueue(stringRequest);
    }

    // calling api for get vendor factory name list
    private void getVendorFactoryNameList(String url) {
        // Each call shows its own dialog, so overlapping loads each hide only their own.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi jsonObjectRequest = new BaseApi(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        try {
                            DialogUtils.hideProgressDialog(progressDialog);
                            Log.e(TAG, "Response : " + responseString.toString());
                            // Each object must carry VENDOR_FACTORY, VENDOR_FACTORY_ID and
                            // VENDOR_ID. If any key is missing, the whole list is dropped by the
                            // catch below.
                            JSONArray jsonArray = new JSONArray(responseString);
                            vendorFactoryModelArrayList = new ArrayList<>();
                            VendorFactoryModel vendorFactoryModel;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                vendorFactoryModel = new VendorFactoryModel();
                                vendorFactoryModel.setVendorFactoryName(jsonObject.getString("VENDOR_FACTORY"));
                                vendorFactoryModel.setVendorFactoryId(jsonObject.getString("VENDOR_FACTORY_ID"));
                                vendorFactoryModel.setVendorId(jsonObject.getString("VENDOR_ID"));
                                vendorFactoryModelArrayList.add(vendorFactoryModel);
                            }
                            // Same placeholder rule as the vendor list: more than one factory gets
                            // a "select" row first, exactly one is shown alone, and none gives a
                            // single "no factory for this vendor" row. Placeholder ids are the
                            // empty string here.
                            if (vendorFactoryModelArrayList.size() > 1) {
                                vendorFactoryModel = new VendorFactoryModel();
                                vendorFactoryModel.setVendorFactoryId("");
                                vendorFactoryModel.setVendorFactoryName(getString(R.string.select_vendor_factory));
                                vendorFactoryModel.setVendorId("");
                                vendorFactoryModelArrayList.add(0, vendorFactoryModel);
                            } else if (vendorFactoryModelArrayList.size() == 0) {
                                vendorFactoryModel = new VendorFactoryModel();
                                vendorFactoryModel.setVendorFactoryId("");
                                vendorFactoryModel.setVendorFactoryName(getString(R.string.no_factory_available_for_this_vendor));
                                vendorFactoryModel.setVendorId("");
                                vendorFactoryModelArrayList.add(0, vendorFactoryModel);
                            }
                            ArrayAdapter<VendorFactoryModel> vendorAdapter = new ArrayAdapter<VendorFactoryModel>(context, android.R.layout.simple_spinner_dropdown_item, vendorFactoryModelArrayList);
                            spVendorFactoryName.setAdapter(vendorAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The factory spinner keeps its previous adapter when the request fails.
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e("", "onErrorResponse: track history" + error);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        VolleySingleton.getInstance(VendorFactoryLocationActivity.this).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_factory_location:
                Intent intent = new Intent(context, VendorFactoryLocationMapActivity.class);
                // The chosen address and coordinates come back through onActivityResult under this
                // request code.
                startActivityForResult(intent, Constants.VENDOR_FACTORY_LOCATION_UPDATE_REQUEST_CODE);
                break;
            case R.id.btn_submit_request:
                // Nothing is sent unless every check in isValid passes.
                if (isValid()) {
                    callApiUpdateFactoryLocation();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Returns RESULT_OK with no data to whichever screen started this one.
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMessage(final String msg, ProgressDialog progressDialog) {
        // Posts to the main thread because the update request's callbacks run on the computation
        // scheduler, where views and toasts cannot be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.hideProgressDialog(progressDialog);
                com.apps.rdpl_apps_arvind.utilities.Utils.showToast(context, msg);
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Returns false at the first failing check, after showing an alert for it. Vendor checks apply
     * only to roles other than PV. The checks work on the displayed row text, so a placeholder is
     * recognised by its string resource rather than by its id.
     */
    private boolean isValid() {
        if (!userRole.equalsIgnoreCase("PV")) {
            if (sprVendorName.getSelectedItem() != null && sprVendorName.getSelectedItem().toString().trim()
                    .equalsIgnoreCase(getString(R.string.select_vendor_name))) {
                DialogUtils.showAlertDialog(VendorFactoryLocationActivity.this, getString(R.string.please_select_vendor_name));
                return false;
            }
            // Catches an empty spinner (no adapter yet) and a row whose text is blank.
            if (sprVendorName.getSelectedItem() == null || TextUtils.isEmpty(sprVendorName.getSelectedItem().toString().trim())) {
                DialogUtils.showAlertDialog(VendorFactoryLocationActivity.this, getString(R.string.please_select_vendor_name));
                return false;
            }
        }
        if (spVendorFactoryName.getSelectedItem() != null && spVendorFactoryName.getSelectedItem().toString().trim()
                .equalsIgnoreCase(getString(R.string.select_vendor_factory))) {
            DialogUtils.showAlertDialog(VendorFactoryLocationActivity.this, getString(R.string.please_select_vendor_factory));
            return false;
        }
        // Catches the single "no factory" row, which appears when the vendor's list came back
        // empty.
        if (spVendorFactoryName.getSelectedItem() != null && spVendorFactoryName.getSelectedItem().toString().trim()
                .equalsIgnoreCase(getString(R.string.no_factory_available_for_this_vendor))) {
            DialogUtils.showAlertDialog(VendorFactoryLocationActivity.this, getString(R.string.please_select_different_vendor));
            return false;
        }
        if (spVendorFactoryName.getSelectedItem() != null
                && !TextUtils.isEmpty(spVendorFactoryName.getSelectedItem().toString())) {
            if (spVendorFactoryName.getSelectedItem().toString().equals(getString(R.string.select_vendor_factory))) {
                DialogUtils.showAlertDialog(VendorFactoryLocationActivity.this, getString(R.string.please_select_vendor_factory));
                return false;
            }
        }
        // Checking for Factory Location Blank
        if (TextUtils.isEmpty(tvVendorFactoryLocation.getText().toString())) {
            DialogUtils.showAlertDialog(VendorFactoryLocationActivity.this, getString(R.string.please_add_factory_location));
            return false;
        }
        // Checking for Factory Location Blank
        if (TextUtils.isEmpty(tvVendorFactoryLocation.getText().toString())) {
            DialogUtils.showAlertDialog(VendorFactoryLocationActivity.this, getString(R.string.please_update_factory_lacation));
            return false;
        }
        return true;
    }

    /**
     * Opens the scheduled-inspection list, closes this screen and shows a success toast. It is
     * reached only through the background-service handler.
     */
    private void startActivity() {
        Intent intent = new Intent(context, ScheduleQualityActivity.class);
        intent.putExtra("calling_from", "show_scheduled_inspection");
        startActivity(intent);
        finish();
        com.apps.rdpl_apps_arvind.utilities.Utils.showToast(context, getString(R.string.inspection_request_generated_successfully));
    }

    //Call api for updating the factory location
    private void callApiUpdateFactoryLocation() {
        // Sends one JSON object inside an array, holding the user, vendor and factory ids and the
        // chosen coordinates.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        try {
            progressDialog.show();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("USER_ID", userId);
            jsonObject.put("VENDOR_ID", vendorId);
            jsonObject.put("FACTORY_ID", factoryId);
            // org.json drops a key whose value is null, so before any map result LAT and LONG are
            // left out of the body.
            jsonObject.put("LAT", latitude);
            jsonObject.put("LONG", longitude);

            jsonArray.put(jsonObject);
            // The request runs on the io scheduler and is observed on the computation scheduler,
            // so every UI effect below goes through showMessage.
            MyRetrofit.getInstance(VendorFactoryLocationActivity.this)
                    .postJson("updateLocation", "updateLocation", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody value) {
                            DialogUtils.hideProgressDialog(progressDialog);
                            try {
                                // Getting Response
                                final String responseString = value.string();
                                Log.e("onSuccess: ", responseString);
                                // STATUS 1 means the location was updated
                                JSONObject jsonObject = new JSONObject(responseString);
                                // optString gives "" when STATUS is absent, so a reply without it
                                // takes the failure branch.
                                if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                    showMessage("Location updated successfully", progressDialog);
                                    // Closes this screen as soon as success is seen, while
                                    // showMessage's toast is still queued on the main thread.
                                    finish();
                                } else {
                                    String msg = getString(R.string.something_went_wrong)
                                            + ". Unable to update location";
                                    showMessage(msg, progressDialog);
                                }
                            } catch (JSONException e) {
                                //JSON Exception message
                                String msg = getString(R.string.something_went_wrong)
                                        + ". Unable to update location";
                                showMessage(msg, progressDialog);
                                e.printStackTrace();
                            } catch (IOException e) {
                                //Reading the response body failed
                                String msg = getString(R.string.something_went_wrong)
                                        + ". Unable to update location";
                                showMessage(msg, progressDialog);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            //Request failed
                            String msg = getString(R.string.something_went_wrong)
                                    + ". Unable to update location";
                            showMessage(msg, progressDialog);
                            Log.d("Response", "error : " + e.toString());
                            // Shows an alert on top of the toast from showMessage.
                            DialogUtils.showAlertDialog(context, getString(R.string.something_went_wrong)
                                    + ". Unable to create inspection Request");
                        }
                    });

        } catch (JSONException e) {
            // Json Exception message
            DialogUtils.hideProgressDialog(progressDialog);
            // Reached only if building the request body fails. The dialog is hidden and nothing is
            // sent.
            Log.e(TAG, "onClick: " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.VENDOR_FACTORY_LOCATION_UPDATE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    final String address = bundle.getString("address");
                    // getDouble returns 0.0 for a missing key, and the value is kept as text. For
                    // example, 12.5 becomes "12.5".
                    latitude = String.valueOf(bundle.getDouble("current_latitude"));
                    longitude = String.valueOf(bundle.getDouble("current_longitude"));
                    // Setting this text is what lets the location checks in isValid pass.
                    tvVendorFactoryLocation.setText(address);
                }
            }
        }
    }
}
