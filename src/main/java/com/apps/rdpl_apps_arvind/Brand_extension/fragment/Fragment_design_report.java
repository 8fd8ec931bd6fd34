/*
 * Lists the designs in one category of an activity for a status code, fetched from the
 * PDTAStatusReport/ endpoint. A search box filters them by design code, style number and target
 * date. onCreateView reads category_id, activity_id and type from the arguments, starts the
 * request and stores the reply in datalist. setadapter then shows either that list or a filtered
 * copy through a new Design_adadter. The arguments are the ones Fragment_category's onclick1 puts
 * in the Bundle.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.fragment;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.model.model_design_brand;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.Design_adadter;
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

public class Fragment_design_report extends Fragment{
    String activity_id;
    String category_id;
    String type;
    /**
     * Full reply from the server. Every search filters this list, so shortening the query widens
     * the result. It is null before the reply arrives and when the response has no body.
     */
    List<model_design_brand> datalist;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    Design_adadter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.design_frag, container, false);


        // Stays on screen until either callback dismisses it.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        ImageView back=view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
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
                List<model_design_brand> templist=new ArrayList<>();
                // While nothing is loaded, every keystroke shows "Nothing For Search" instead of
                // filtering.
                if(datalist!=null&&datalist.size()>0){
                    if(editable.toString().equals("")){
                        setadapter(datalist);
                    }
                    else {
                        for(int i=0;i<datalist.size();i++){
                            // A row is kept only if all three fields are non-null and at least one
                            // contains the query, ignoring case. For example, "ab" keeps a row
                            // with design code "AB-12" whatever its style number. A row with any
                            // of the three fields null is hidden during a search but shown again
                            // when the box is cleared.
                            if(datalist.get(i).getDESIGN_CODE()!=null&&datalist.get(i).getSTYLE_NO()!=null&&datalist.get(i).getTARGET_DATE()!=null
                                    &&(datalist.get(i).getDESIGN_CODE().toLowerCase().contains(editable.toString().toLowerCase())||
                                    datalist.get(i).getSTYLE_NO().toLowerCase().contains(editable.toString().toLowerCase())||
                                    datalist.get(i).getTARGET_DATE().toLowerCase().contains(editable.toString().toLowerCase()))){
                                templist.add(datalist.get(i));
                            }
                        }
                        if(templist.size()>0){
                            setadapter(templist);
                        }
                        else {
                            // Setting the empty list clears the earlier matches from the screen
                            // before the toast appears.
                            setadapter(templist);
                            Toast.makeText(getActivity(), "No Record Match", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Nothing For Search", Toast.LENGTH_LONG).show();
                }



            }
        });
        recyclerView=view.findViewById(R.id.recycler_view_brand);
        // All three keys must be present in the arguments. A missing one makes get() return null,
        // and toString() then throws. Values that were null when stored arrive as the text "null"
        // and are sent as such.
        category_id=getArguments().get("category_id").toString();
        activity_id=getArguments().get("activity_id").toString();
        type=getArguments().get("type").toString();

        String userId = SharedPreference.getStringPreference(getActivity(), "UserId");


        String str_wa = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl");



        SharedPreference.getStringPreference(getActivity(), "StrPortadd");

        // Uses the same stored base URL and path segment as Fragment_category.
        str_wa = str_wa+"PDTAStatusReport/";
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(str_wa).
                client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyServices api = retrofit.create(MyServices.class);



        // All four values go to getlist_design. type carries the status code chosen on the earlier
        // screens.
        Call<List<model_design_brand>> call = api.getlist_design(userId, activity_id,category_id,type);

        call.enqueue(new Callback<List<model_design_brand>>() {
            @Override
            public void onResponse(Call<List<model_design_brand>> call, Response<List<model_design_brand>> response) {
                progressDialog.dismiss();
                datalist=response.body();
                Log.d("lgg", response.body() + "");
                setadapter(datalist);
            }

            @Override
            public void onFailure(Call<List<model_design_brand>> call, Throwable t) {
                Log.d("tag111", t.getMessage()+"");
                progressDialog.dismiss();
                // The fragment may be detached when the failure arrives, so the toast is only
                // shown while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });



        return view;
    }
    /**
     * Replaces the adapter and layout manager on every call, for both the first load and each
     * search result.
     */
    public  void setadapter(List<model_design_brand> bean)
    {

        adapter = new Design_adadter(bean, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
}
