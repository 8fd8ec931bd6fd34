/*
 * Shows one activity's brand categories for a status code, loaded from the server, with a search
 * box that narrows the list by category name. onCreateView reads activity_id and type from the
 * arguments, sets the title, starts the request and keeps the reply in brand_report_list.
 * setadapter rebuilds the RecyclerView from either that list or a filtered copy. The adapter
 * receives this fragment as its Interface_click_brand, and onclick1 hands the chosen category to
 * Fragment_design_report through the hosting Brand_report_status.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Brand_report_status;
import com.apps.rdpl_apps_arvind.Brand_extension.model.brand_category_model_report;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.Adapter_cateories;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fragment_category extends Fragment implements Interface_click_brand {

    /**
     * Full server reply. The search always filters this list, never the filtered copy on screen,
     * so deleting characters widens the match again. It stays null until the reply arrives, and
     * also when the reply has no body.
     */
    List<brand_category_model_report> brand_report_list;
    Adapter_cateories adapter;
    RecyclerView recyclerView;
    TableLayout ll;
    ProgressDialog progressDialog;
    Interface_click_brand onitem;
    /**
     * type is the one-letter status code taken from the arguments and also sent to the server and
     * to the adapter. Activity_id selects the activity whose categories are requested.
     */
    String type,Activity_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report_cat, container, false);

        // The dialog is shown before the request and dismissed in both callbacks, so it stays up
        // until the server answers or the call fails.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Keeps this fragment as the click listener that setadapter hands to every adapter it
        // builds.
        onitem=this;
        TextView title=view.findViewById(R.id.text_compltd);
        EditText editText=view.findViewById(R.id.search_edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Matching is a case-insensitive substring test on CATEGORY: typing "shi" keeps
                // "Shirts" and "T-SHIRT" but drops "Jeans". An empty box restores the full list.
                // Nothing happens while the reply is missing or empty.
                List<brand_category_model_report> templist=new ArrayList<>();
                if(brand_report_list!=null&&brand_report_list.size()>0){
                    if(editable.toString().equals("")){
                        setadapter(brand_report_list);
                    }
                    else {
                        for(int i=0;i<brand_report_list.size();i++){
                            if(brand_report_list.get(i).getCATEGORY().toLowerCase().contains(editable.toString().toLowerCase())){
                                templist.add(brand_report_list.get(i));
                            }
                        }
                        if(templist.size()>0){
                            setadapter(templist);
                        }
                        else {
                            // An empty adapter is still set so the previous matches disappear from
                            // the screen before the toast.
                            setadapter(templist);
                            Toast.makeText(getActivity(),"No Record Match",Toast.LENGTH_LONG).show();
                        }
                    }
                }



            }
        });
        ImageView back=view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        recyclerView=view.findViewById(R.id.recycler_view_brand);
        // The caller must put both "activity_id" and "type" in the arguments. A missing key makes
        // get() return null, and toString() then throws.
        Activity_id=getArguments().get("activity_id").toString();
        type=getArguments().get("type").toString();
        // Only the codes C, P, R and S change the title, in either letter case. Any other code
        // leaves the layout's own text.
        if(type.equalsIgnoreCase("C")){
            title.setText("Completed");
        }
        else  if(type.equalsIgnoreCase("P")){
            title.setText("Pending");
        }
        else  if(type.equalsIgnoreCase("R")){
            title.setText("Rejected");
        }
        else  if(type.equalsIgnoreCase("S")){
            title.setText("Submitted");
        }
        String userId = SharedPreference.getStringPreference(getActivity(), "UserId");


        String str_wa = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl");



        SharedPreference.getStringPreference(getActivity(), "StrPortadd");

        // The appended segment ends in "/", which Retrofit's baseUrl requires before it resolves
        // endpoint paths against it.
        str_wa = str_wa+"PDTAStatusReport/";
        // Both timeouts are 100 seconds, so the loading dialog can stay up that long on a stalled
        // connection.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(str_wa).
                client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyServices api = retrofit.create(MyServices.class);



        Call<List<brand_category_model_report>> call = api.getlist_cat(userId,Activity_id,type);

        call.enqueue(new Callback<List<brand_category_model_report>>() {
            @Override
            public void onResponse(Call<List<brand_category_model_report>> call, Response<List<brand_category_model_report>> response) {
                progressDialog.dismiss();
                // On an error status the body is null. brand_report_list then stays null, and the
                // search watcher does nothing.
                brand_report_list=response.body();
                Log.d("lgg", response.body() + "");
                setadapter(brand_report_list);
            }


            @Override
            public void onFailure(Call<List<brand_category_model_report>> call, Throwable t) {
                Log.d("tag111", t.getMessage()+"");
                progressDialog.dismiss();
                // The fragment may already be detached when the call fails, so the toast is only
                // shown while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });





        return view;
    }
    /**
     * Builds a new adapter on every call rather than updating the old one. It serves both the
     * first load and every search result.
     */
    public  void setadapter(List<brand_category_model_report> bean)
    {

        adapter = new Adapter_cateories(bean, getActivity(),onitem,type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onclick(String body, Activity context, String name) {

    }

    @Override
    public void onclick_completed() {

    }

    /**
     * Opens Fragment_design_report with activity_id and category_id. The ""
     * prefix stores a null value as the text "null". The context must be a Brand_report_status, or
     * the cast throws ClassCastException.
     */
    @Override
    public void onclick1(String activity_id, String category_id, Activity context,String type) {

        Fragment_design_report designFragment = new Fragment_design_report();
        Bundle arguments = new Bundle();
        arguments.putString( "activity_id", ""+activity_id );
        arguments.putString( "category_id",""+category_id);
        arguments.putString( "type",""+type);
        designFragment.setArguments(arguments);

        Brand_report_status hostActivity=(Brand_report_status) context;
        hostActivity.replacefrag(designFragment);

    }
}
