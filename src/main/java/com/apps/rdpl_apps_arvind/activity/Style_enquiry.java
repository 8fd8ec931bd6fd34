/*
 * Looks up style details by a code the user types. The search button sends that text and the
 * stored user id to the GET_STYLE_INFO endpoint. Each object in the returned JSON array becomes a
 * Style_info_model in arrayList, which is shown in a RecyclerView. An empty array shows the
 * no-code message; a parse failure or a network error hides it, and a parse failure also clears
 * the list and shows a toast. Requests go through a queue owned by this activity, created on the
 * first search and stopped in onDestroy.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.Style_info_adapter;
import com.apps.rdpl_apps_arvind.model.Style_info_model;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Style_enquiry extends AppCompatActivity {
    /**
     * Session values from shared preferences; userId and portNo build the request URL.
     */
    String userId,callingFrom,portNo;
    RecyclerView recyclerview;
    Button search_btn;
    /**
     * The last clicked search button, kept so setAdapter can pass it to Utils.hideKeyboard.
     */
    View view;
    ImageView back;
    TextView text_no_code;
    EditText editText_search;
    ArrayList<Style_info_model> arrayList;
    Style_info_adapter adapter;
    /**
     * A queue private to this activity rather than the shared singleton, so onDestroy can stop it
     * without touching requests from other screens.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_enquiry);
        recyclerview=findViewById(R.id.recyclerview);
        search_btn=findViewById(R.id.search_btn);
        back=findViewById(R.id.back);
        arrayList=new ArrayList<>();
        text_no_code=findViewById(R.id.text_no_code);
        editText_search=findViewById(R.id.search_edit);
        Window window = this.getWindow();
        // The translucent status flag must be cleared and system bar backgrounds enabled for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
        userId= SharedPreference.getStringPreference(getApplicationContext(),"UserId");
        portNo=SharedPreference.getStringPreference(getApplicationContext(),"StrPortadd");
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){

            callingFrom=bundle.getString("calling_from");

        }

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view=v;
                // Only an exactly empty box is rejected; text made of spaces is sent as it is.
                if(editText_search.getText().toString().equalsIgnoreCase("")){

                    Toast.makeText(Style_enquiry.this, "please enter the code", Toast.LENGTH_SHORT).show();

                }
                else{
                    try{
                        get_data(editText_search.getText().toString());

                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    public void get_data(String search) {

        // Uri.encode escapes the search text so characters such as spaces or slashes stay inside
        // one path segment.
        String get_style_url = "http://" + portNo + "/Service1.svc/GET_STYLE_INFO/" + userId + "/" + Uri.encode(search);
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi GetStyleApiCall = new BaseApi(Request.Method.GET, get_style_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "onResponse: "+response );
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    // An empty array means no match. The list is cleared and rebound so old
                    // results disappear, then the no-code message is shown.
                    if(jsonArray.length()==0){

                        arrayList.clear();
                        setAdapter(arrayList);
                        text_no_code.setVisibility(View.VISIBLE);

                    }
                    else{
                        arrayList.clear();
                        text_no_code.setVisibility(View.GONE);
                        for(int i=0;i<jsonArray.length();i++){

                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            Style_info_model style_info_model=new Style_info_model();
                            // optString is used so a missing field gives an empty value instead of
                            // aborting the parse, unlike getString.
                            style_info_model.setBUYER_ORDER_REF_NO(jsonObject.optString("BUYER_ORDER_REF_NO"));
                            style_info_model.setC_FABRIC_COMMIT_STATUS(jsonObject.optString("C_FABRIC_COMMIT_STATUS"));
                            style_info_model.setC_FABRIC_RELEASE_STATUS(jsonObject.optString("C_FABRIC_RELEASE_STATUS"));
                            style_info_model.setENGG_PURE_FOB(jsonObject.optString("ENGG_PURE_FOB"));
                            style_info_model.setFABRIC_CODE(jsonObject.optString("FABRIC_CODE"));
                            style_info_model.setFABRIC_MERCHANT(jsonObject.optString("FABRIC_MERCHANT"));
                            style_info_model.setFACTORY(jsonObject.optString("FACTORY"));
                            style_info_model.setFG_CODE(jsonObject.optString("FG_CODE"));
                            style_info_model.setFG_VENDOR(jsonObject.optString("FG_VENDOR"));
                            style_info_model.setORDER_ID(jsonObject.optString("ORDER_ID"));
                            style_info_model.setPRODUCTION_STATUS(jsonObject.optString("PRODUCTION_STATUS"));
                            style_info_model.setPR_QTY(jsonObject.optString("PR_QTY"));
                            style_info_model.setQUALITY_MANAGER(jsonObject.optString("QUALITY_MANAGER"));
                            style_info_model.setQUALITY_RELEASE_STATUS(jsonObject.optString("QUALITY_RELEASE_STATUS"));
                            style_info_model.setRESP_MATRIX_STATUS(jsonObject.optString("RESP_MATRIX_STATUS"));
                            style_info_model.setSEASON(jsonObject.optString("SEASON"));
                            style_info_model.setSOURCING_MERCHANT(jsonObject.optString("SOURCING_MERCHANT"));
                            style_info_model.setSTYLE_NO(jsonObject.optString("STYLE_NO"));
                            style_info_model.setTNA_ID(jsonObject.optString("TNA_ID"));
                            style_info_model.setVENDOR_DELIVERY_DATE(jsonObject.optString("VENDOR_DELIVERY_DATE"));
                            style_info_model.setFINAL_STATUS(jsonObject.optString("FINAL_STATUS"));
                            arrayList.add(style_info_model);

                        }

                        setAdapter(arrayList);
                    }

                } catch (JSONException e) {
                    // On malformed JSON the list is emptied but the no-code message stays hidden;
                    // the toast informs the user instead.
                    arrayList.clear();
                    setAdapter(arrayList);
                    text_no_code.setVisibility(View.GONE);
                    Toast.makeText(Style_enquiry.this, "Unable to load style info", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                // On a network or server error the previous results stay in the list, and only the
                // dialog and message are hidden.
                text_no_code.setVisibility(View.GONE);
                Log.e("TAG", "onErrorResponse: "+error.toString() );

            }
        });

        // Zero retries, so a timed-out request is reported once to the error listener.
        GetStyleApiCall.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created on the first search and reused for every later one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(GetStyleApiCall);

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the activity is destroyed. The field is nulled, so
        // any later get_data would build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a new adapter over the arrayList field and rebinds it; every shown caller passes that
     * same field. The keyboard is then hidden using the button stored in view, which the search
     * click sets before any response arrives.
     */
    public void setAdapter(ArrayList<Style_info_model> arrayList_info) {
        adapter = null;
        adapter = new Style_info_adapter(this, arrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        Utils.hideKeyboard(this, view);

    }
}
