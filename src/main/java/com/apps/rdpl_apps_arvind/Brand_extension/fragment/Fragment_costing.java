/*
 * Lists costing-screen rows for the signed-in user from the server's Brand/ endpoint and reloads
 * them whenever the fragment resumes. callapi builds the Retrofit client, fetches the rows and
 * feeds them to setadapter, which installs a fresh Adapter_costing_screenview each time. A
 * floating button opens Filter_cs_activity, and returning from it triggers onResume and so a new
 * request. The adapter is given an Interface_click_costing whose onclicklis swaps in
 * Fragment_costing_target through the hosting Costing_screen_activity.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Adapter.Adapter_costing_screenview;
import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_costing;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Costing_screen_activity;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Filter_cs_activity;
import com.apps.rdpl_apps_arvind.Pojo_costing_screen;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fragment_costing extends Fragment implements Interface_click_costing {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Holds the latest reply. Each load replaces it instead of merging into it.
     */
    ArrayList<Pojo_costing_screen> datalist;
    Interface_click_costing onitemclick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.costing_fragment, container, false);

        ImageView back=view.findViewById(R.id.back);
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The listener is a separate Fragment_costing that is never attached. That suffices
        // because onclicklis uses only its parameters, not fragment state.
        onitemclick=new Fragment_costing();
        datalist = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        FloatingActionButton floatingActionButton=view.findViewById(R.id.filter);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), Filter_cs_activity.class);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // onResume also calls callapi, so the list is fetched again each time the screen returns
        // to the foreground.
        callapi();
        return view;

    }

    public void callapi() {
        String userId = SharedPreference.getStringPreference(getActivity(), "UserId");

        SharedPreference.getStringPreference(getActivity(), "StrPortadd");
        // Appends the "Brand/" path segment to the stored base URL. The trailing "/" is what
        // Retrofit needs to resolve endpoint paths under it.
        String str_wa = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "Brand/";

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(str_wa).
                client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyServices api = retrofit.create(MyServices.class);
        // Besides the user id, the request always sends the fixed value "android".
        Call<ArrayList<Pojo_costing_screen>> MODELCALL = api.getlist_costing_screen(userId,"android");

        MODELCALL.enqueue(new Callback<ArrayList<Pojo_costing_screen>>() {
            @Override
            public void onResponse(Call<ArrayList<Pojo_costing_screen>> call, Response<ArrayList<Pojo_costing_screen>> response) {
                // A reply that arrives after the user has left the list has nothing to show.
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                datalist.clear();
                datalist = response.body();
                // An error response has no body; treat it as an empty result
                if (datalist == null) {
                    datalist = new ArrayList<>();
                }
                Log.d("lgg", datalist.size()+"");

                // An empty result shows an empty list and a toast, as the "0" row does.
                if(datalist.size()==0){
                    setadapter(datalist);
                    Toast.makeText(getContext(),"No Data Found",Toast.LENGTH_SHORT).show();
                }
                else if(datalist.size()==1&&datalist.get(0).getColumn1()!=null){
                  if(datalist.get(0).getColumn1().equalsIgnoreCase("0")){
                      datalist.clear();
                      setadapter(datalist);
                      Toast.makeText(getContext(),"No Data Found",Toast.LENGTH_SHORT).show();
                  } else {
                      setadapter(datalist);
                  }
                }
                else {
                    setadapter(datalist);
                }


            }
            @Override
            public void onFailure(Call<ArrayList<Pojo_costing_screen>> call, Throwable t) {
                // Same guard as onResponse: once the fragment is detached, getContext() is null
                // and the dialog belongs to a screen that is gone.
                if (!isAdded()) {
                    return;
                }
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates a new adapter on each load and passes it the context, the activity and the click
     * listener.
     */
    public  void setadapter(ArrayList<Pojo_costing_screen> bean)
    {



        Adapter_costing_screenview adapter = new Adapter_costing_screenview(bean, getContext(),onitemclick,getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);


    }

    /**
     * Builds Fragment_costing_target with design_code and type. The "" prefix turns a null into
     * the text "null". context must be a Costing_screen_activity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onclicklis(Activity context, String design,String type) {
        Fragment_costing_target targetFragment = new Fragment_costing_target();
        Bundle arguments = new Bundle();
        arguments.putString( "design_code", ""+design );
        arguments.putString( "type", ""+type );
        targetFragment.setArguments(arguments);

        Costing_screen_activity hostActivity=(Costing_screen_activity) context;
        hostActivity.replacefrag(targetFragment);

    }

    /**
     * Runs after onCreateView and after every return from another activity, such as
     * Filter_cs_activity, and each run refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        callapi();

    }
}
