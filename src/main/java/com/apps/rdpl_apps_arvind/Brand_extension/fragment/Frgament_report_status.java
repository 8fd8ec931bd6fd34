/*
 * Shows the current user's status report as a list. onCreateView shows a blocking progress dialog
 * and starts callapi, which requests the report through Retrofit and, on a non-null body, fills
 * the RecyclerView and the option-count label through setadapter. The request runs again on every
 * resume. The filter button opens Filter_brand_activity, and the back icon forwards to the host's
 * back handling. The adapter is handed an Interface_click_brand whose onclick puts a
 * Fragment_category, carrying the chosen id and type, into the hosting Brand_report_status. The
 * views and dialog are fields because the asynchronous callbacks reach them after onCreateView has
 * returned.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Brand_report_status;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Filter_brand_activity;
import com.apps.rdpl_apps_arvind.Brand_extension.model.No_of_option_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Report_statuss_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.brand_report_model_class;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.Brand_report_adapter;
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

public class Frgament_report_status extends Fragment implements Interface_click_brand {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Click handler given to the adapter. onCreateView sets it to a new instance of this class
     * that this code never attaches, so its onclick can use only its Activity argument, not this
     * fragment's views or context.
     */
    Interface_click_brand interface_click_brand;
    TextView option;
Brand_report_status myContext;
    /**
     * Public no-argument constructor that the framework uses to recreate the fragment. Nothing
     * here reads arguments.
     */
    public Frgament_report_status() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.frag_report_status,container,false);
        interface_click_brand=new Frgament_report_status();
        option=view.findViewById(R.id.option);

        FloatingActionButton filter=view.findViewById(R.id.filter_button);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Filter_brand_activity.class);
                startActivity(intent);
            }
        });
        // Shown before callapi and non-cancelable, so the screen stays blocked until a callback
        // dismisses it. A reload started from onResume does not show it again.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        ImageView imageView=view.findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the back press to the host activity instead of popping a fragment here.
                getActivity().onBackPressed();
            }
        });

        recyclerView=view.findViewById(R.id.recycler_view_brand);

        // Runs after recyclerView and option are found, because both callbacks write to them.
        callapi();
        return view;
    }

    @Override
    public void onclick(String activity_id, Activity activity, String type) {

        // Builds the next screen from the tapped row. The id and type go into the arguments under
        // the literal keys "activity_id" and "type".
        Fragment_category category=new Fragment_category();
        Bundle bundle=new Bundle();
        bundle.putString("activity_id",activity_id);
        bundle.putString("type",type);
        category.setArguments(bundle);

        // Throws ClassCastException unless the Activity passed in is a Brand_report_status. The
        // handler instance depends on this argument because it has no host of its own.
        Brand_report_status navActivity = (Brand_report_status) activity;
        navActivity.replacefrag(category);
    }

    @Override
    public void onclick1(String type, String activity_id, Activity activity, String category_fix) {

    }

    /**
     * Also does nothing on this screen.
     */
    @Override
    public void onclick_completed() {

    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance on each call, using the user id and base
     * URL read from SharedPreference, then enqueues getlist(userId). On Android, Retrofit delivers
     * the callbacks on the main thread, which is why they can touch views directly.
     */
    public void callapi()
    {

        // A stalled connection keeps the progress dialog up until the 100-second connect or read
        // timeout fires and onFailure runs.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
        String userId = SharedPreference.getStringPreference(getActivity(),"UserId");
        // Retrofit requires a base URL that ends in '/', and the appended "PDTAStatusReport/"
        // supplies it. For example, a stored base X/ becomes X/PDTAStatusReport/.
        String url = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "PDTAStatusReport/";
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        Call<brand_report_model_class> call = retrofit.create(MyServices.class).getlist(userId);
        call.enqueue(new Callback<brand_report_model_class>() {
            @Override
            public void onResponse(Call<brand_report_model_class> call, Response<brand_report_model_class> response) {
                // body() is null for a non-2xx response as well as an empty body, so both cases
                // take the "No data found" branch.
                brand_report_model_class report = response.body();

                if (report != null) {

                    recyclerView.setVisibility(View.VISIBLE);
                    option.setVisibility(View.VISIBLE);
                  setadapter(report);
                }
                else
                {
                    recyclerView.setVisibility(View.INVISIBLE);
                    option.setVisibility(View.INVISIBLE);
                    Activity host = getActivity();
                    // The host is checked because the response can arrive after the fragment has
                    // been detached.
                    if (host != null) {
                        Toast.makeText(host, "No data found", Toast.LENGTH_SHORT).show();
                    }
                }
                // Dismissed on both branches so the non-cancelable dialog cannot stay up.
                progressDialog.dismiss();


            }

            @Override
            public void onFailure(Call<brand_report_model_class> call, Throwable t) {
                // On a network or conversion failure, the views keep whatever they last showed.
                // Appending "" makes a null message log as "null".
                Log.d("tag111",t.getMessage()+"");
                progressDialog.dismiss();
            }
        });

    }
    /**
     * Precondition: the report's option list must hold at least one entry. Only get(0) is read,
     * and an empty list throws IndexOutOfBoundsException inside the callback. For example, an
     * option count of 12 gives the label "No. of options : 12".
     */
    public void setadapter(brand_report_model_class report)
    {
        // A new vertical layout manager and a new adapter replace the old ones on every reload, so
        // no list state carries over between calls.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<Report_statuss_pojo> pdtaStatusRecord = report.getPDTAStatusRecord();
        No_of_option_pojo no_of_option_pojo = report.getPDTAOption().get(0);
        option.setText("No. of options : "+no_of_option_pojo.getNO_of_Options());

        Brand_report_adapter adapter=new Brand_report_adapter(pdtaStatusRecord,getActivity(),interface_click_brand);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Reloads on each resume, for example after returning from Filter_brand_activity. On first
        // display, this request follows the one onCreateView already started, and both responses
        // write the same views.
        super.onResume();
        callapi();
    }

    /**
     * These attach overrides and onDetach only call through to Fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
