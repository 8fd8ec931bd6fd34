/*
 * Checks the typed email and password, finds the server address, posts both to that server's
 * UserLogin endpoint with Volley and acts on the JSON reply. Control runs onClick →
 * checkFieldsAndLogin → getServerAddress → callApiUserLogin, whose success listener calls
 * saveUserDetails, startMasterDataSync and openNextScreen in that order. checkFieldsAndLogin fills
 * the fields strEmail, strPassword and strPortadd. The response listener and getParams read them
 * later, so they must be set before the request is queued. openNextScreen reads back the prefs
 * that saveUserDetails has just written, so saving has to come first.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.constant.Order;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.model.UserModel;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.ObjectSerializer;
import com.apps.rdpl_apps_arvind.utilities.ServiceForBackgroundTask;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the user in against the server address set on the Configurations screen. On success the
 * reply is kept in the app prefs, the master-data sync is started and the user goes on to the main
 * screen, or first to ChooseCompanyActivity when the account has several companies.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to 1 only after a reply with a userId has been stored. It is static, so it outlives this
     * activity, and nothing in this class reads it.
     */
    public static int login;
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private EditText etEmail;
    private EditText etPassword;
    private Button btnLogin;
    private TextView tvConfigurations;
    private SQLiteAdapter mySQLiteAdapter;
    private String strPortadd = "";
    /**
     * Copies of the typed credentials taken when Login is pressed, so later edits to the fields
     * don't change what getParams sends or what is saved as the password.
     */
    private String strEmail = "";
    private String strPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must be set before any click, since every toast, dialog, intent and database call in
        // this class uses it.
        context = LoginActivity.this;
        getIds();
        btnLogin.setOnClickListener(this);
        tvConfigurations.setOnClickListener(this);
    }

    private void getIds() {
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvConfigurations = (TextView) findViewById(R.id.tv_configurations);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in onCreate reach here; clicks from any other id do
        // nothing.
        if (v.getId() == R.id.btn_login) {
            checkFieldsAndLogin();
        } else if (v.getId() == R.id.tv_configurations) {
            Intent intent = new Intent(context, ConfigurationIPSettingsActivity.class);
            startActivity(intent);
        }
    }

    private void checkFieldsAndLogin() {
        // The email is trimmed but the password is not, so spaces in a password are sent as typed.
        // An email of only spaces counts as empty.
        strEmail = etEmail.getText().toString().trim();
        strPassword = etPassword.getText().toString();
        // Checks run in the order fields, server address, network. The first failing one shows its
        // message and nothing is sent.
        if (TextUtils.isEmpty(strEmail)) {
            Toast.makeText(context, "Please enter your email", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(strPassword)) {
            Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
            return;
        }
        strPortadd = getServerAddress();
        if (TextUtils.isEmpty(strPortadd)) {
            Toast.makeText(context, "Please set the server address in Configurations", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked last, so a missing address is reported even when offline.
        if (!NetworkCheck.isNetworkConnected(context)) {
            DialogUtils.showNetworkNotAvailableDialog(context);
            return;
        }
        callApiUserLogin();
    }

    // The address stored by the Configurations screen: SQLiteAdapter row 1, else pref StrPortadd.
    private String getServerAddress() {
        String address = "";
        // A new adapter is opened on each call and closed before returning, so no database handle
        // is kept between attempts.
        mySQLiteAdapter = new SQLiteAdapter(context);
        mySQLiteAdapter.openToRead();
        // Row id 1, column index 1 holds the address. A missing row or an empty cursor leaves
        // address empty and falls through to the pref.
        Cursor c = mySQLiteAdapter.getValue(1L);
        if (c != null) {
            if (c.moveToFirst()) {
                address = c.getString(1);
            }
            c.close();
        }
        mySQLiteAdapter.close();
        // Example: with no row 1 but StrPortadd saved by an earlier successful login, that value
        // is used. With neither, the caller's empty check stops the login.
        if (TextUtils.isEmpty(address)) {
            address = SharedPreference.getStringPreference(context, "StrPortadd");
        }
        return address;
    }

    private void callApiUserLogin() {
        // The email and password go in the form body, so that they stay out of the address.
        String url = "http://" + strPortadd + "/Service1.svc/UserLogin";
        // The null check lets the request go out even when no dialog was created.
        final ProgressDialog pd = DialogUtils.getProgressDialog(context, "Please Wait");
        if (pd != null) {
            pd.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DialogUtils.hideProgressDialog(pd);
                        try {
                            // The reply must be a JSON array whose first element is the user
                            // object. An empty array or non-array text throws JSONException and
                            // ends in the generic toast before anything is saved.
                            JSONArray jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // A refused sign-in carries only the error text.
                            if (!jsonObject.has("userId")) {
                                DialogUtils.showAlertDialog(context, jsonObject.optString("error"));
                                return;
                            }
                            // Gson maps the same object onto UserModel. The extra keys (multicomp,
                            // companies and the lists) are read from jsonObject directly.
                            UserModel userModel = new Gson().fromJson(jsonObject.toString(), UserModel.class);
                            // An IOException from serializing stops the handler here: login stays
                            // unset, no sync starts and the screen does not change, though prefs
                            // written before the failure remain.
                            saveUserDetails(userModel, jsonObject);
                            login = 1;
                            startMasterDataSync();
                            // A missing multicomp counts as "0", so such an account goes straight
                            // to the main screen.
                            openNextScreen(jsonObject.optString("multicomp", "0"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and HTTP error statuses all land here. Nothing is
                // saved and the user stays on this screen to correct the address.
                DialogUtils.hideProgressDialog(pd);
                Log.e(TAG, "onErrorResponse: login " + error);
                Toast.makeText(context, "Unable to connect with server. Please correct the configuration url", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", strEmail);
                params.put("password", strPassword);
                return params;
            }
        };
        // A 30000 ms timeout with 0 retries means the login is posted once. A server that stays
        // silent for 30 s ends in onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void saveUserDetails(UserModel userModel, JSONObject jsonObject) throws IOException {
        // The address that worked is stored under both StrPortadd and WebAddr. The StrPortadd copy
        // also lets getServerAddress fall back to it on the next login.
        SharedPreference.setStringPreference(context, "StrPortadd", strPortadd);
        SharedPreference.setStringPreference(context, "WebAddr", strPortadd);
        SharedPreference.setStringPreference(context, "UserId", userModel.getUserId());
        SharedPreference.setStringPreference(context, "login_email", userModel.getLoginEmail());
        SharedPreference.setStringPreference(context, "password", strPassword);
        SharedPreference.setStringPreference(context, "strUserName", userModel.getUserName());
        SharedPreference.setStringPreference(context, "user_role", userModel.getUserRole());
        SharedPreference.setStringPreference(context, "Role_type", userModel.getRole_type());
        SharedPreference.setStringPreference(context, "ClientId", userModel.getClientId());
        SharedPreference.setStringPreference(context, "Client_Code", userModel.getClientCode());
        SharedPreference.setStringPreference(context, "GroupCode", userModel.getGroupCode());
        SharedPreference.setStringPreference(context, "GroupManager", userModel.getGroupManager());
        // Company_id and client_company_id both get the value of getClientCompanyId.
        SharedPreference.setStringPreference(context, "Company_id", userModel.getClientCompanyId());
        SharedPreference.setStringPreference(context, "client_company_id", userModel.getClientCompanyId());
        SharedPreference.setStringPreference(context, "HostAddress", userModel.getHostAddress());
        SharedPreference.setStringPreference(context, "ImageUploadWebApiBaseUrl", userModel.getImageUploadWebApiBaseUrl());
        SharedPreference.setStringPreference(context, "web_api_address", userModel.getStrWebApiAddress());
        SharedPreference.setStringPreference(context, "fg_posting_url", userModel.getFgPostingUrl());
        SharedPreference.setStringPreference(context, "IsGreenChannel", userModel.getIsGreenChannel());
        SharedPreference.setStringPreference(context, "sm_level", userModel.getSmLevel());
        SharedPreference.setStringPreference(context, "img_size", userModel.getImageSize());
        SharedPreference.setStringPreference(context, "multicomp", jsonObject.optString("multicomp", "0"));
        SharedPreference.setStringPreference(context, "CompanyName", jsonObject.optString("companyName"));
        // Read back with ObjectSerializer.deserialize as ArrayList<String>.
        SharedPreference.setStringPreference(context, "feature_code", ObjectSerializer.serialize(getStringList(jsonObject, "feature_code")));
        SharedPreference.setStringPreference(context, "licence_start_date", ObjectSerializer.serialize(getStringList(jsonObject, "licence_start_date")));
        SharedPreference.setStringPreference(context, "licence_expiry_date", ObjectSerializer.serialize(getStringList(jsonObject, "licence_expiry_date")));
        SharedPreference.setStringPreference(context, "message", ObjectSerializer.serialize(getStringList(jsonObject, "message")));
        // Kept for ChooseCompanyActivity: "First" = company name, "Second" = company id.
        ArrayList<HashMap<String, String>> companyList = new ArrayList<>();
        // A missing or non-array companies key gives an empty list. Entries that are not objects
        // are skipped, and absent name or id keys become empty strings.
        JSONArray companies = jsonObject.optJSONArray("companies");
        if (companies != null) {
            for (int i = 0; i < companies.length(); i++) {
                JSONObject company = companies.optJSONObject(i);
                if (company != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(Order.FIRST_COLUMN, company.optString("COMPANY_NAME"));
                    map.put(Order.SECOND_COLUMN, company.optString("COMPANY_ID"));
                    companyList.add(map);
                }
            }
        }
        // The list is stored even when empty, so a company list from an earlier login is
        // overwritten.
        SharedPreference.setStringPreference(context, "companies", ObjectSerializer.serialize(companyList));
    }

    /**
     * Returns an empty list when the key is missing or not an array. optString turns each element
     * into text, e.g. ["A", 5] gives "A" and "5".
     */
    private ArrayList<String> getStringList(JSONObject jsonObject, String key) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optString(i));
            }
        }
        return list;
    }

    // Fills style_information, defects_table, risk_table and aql_level_table: DOWNLOADING without
    // calling_from chains the master-data calls after the inspection sync.
    private void startMasterDataSync() {
        Intent serviceIntent = new Intent(context, ServiceForBackgroundTask.class);
        serviceIntent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
        serviceIntent.putExtra("START", "DOWNLOADING");
        // From Android O on, a service started from the app this way needs startForegroundService;
        // older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    private void openNextScreen(String multicomp) {
        // Only "1", in any letter case, opens ChooseCompanyActivity, and it is opened with no
        // extras.
        if (multicomp.equalsIgnoreCase("1")) {
            Intent intent = new Intent(context, ChooseCompanyActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, OptionsNavItemActivity.class);
            // The extras repeat values that saveUserDetails has just written, read back from the
            // prefs.
            Bundle b = new Bundle();
            b.putString("WebAddr", SharedPreference.getStringPreference(context, "WebAddr"));
            b.putString("UserId", SharedPreference.getStringPreference(context, "UserId"));
            b.putString("Company_id", SharedPreference.getStringPreference(context, "Company_id"));
            b.putString("UserName", SharedPreference.getStringPreference(context, "strUserName"));
            b.putString("GroupManager", SharedPreference.getStringPreference(context, "GroupManager"));
            b.putString("GroupCode", SharedPreference.getStringPreference(context, "GroupCode"));
            b.putString("HostAddress", SharedPreference.getStringPreference(context, "HostAddress"));
            b.putString("ClientId", SharedPreference.getStringPreference(context, "ClientId"));
            b.putString("Client_Code", SharedPreference.getStringPreference(context, "Client_Code"));
            intent.putExtras(b);
            startActivity(intent);
        }
        // Both branches finish this screen, so Back from the next one does not return to the login
        // form.
        finish();
    }
}
