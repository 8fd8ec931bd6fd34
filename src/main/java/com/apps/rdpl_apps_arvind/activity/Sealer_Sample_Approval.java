/*
 * Shows a user's sealer sample records fetched from the server, split into a completed ("C") list
 * and a pending ("P") list, with a search box that filters the loaded list on the device. getData
 * requests one status list, stores the result in list and rebuilds the RecyclerView adapter
 * through setAdapter. searchText and the text watcher rebuild the adapter again from that same
 * stored list, passing the current status along through btnStatus. Tapping a record opens
 * SealerSampleProceedPage, and isRecordOpened makes the next onResume reload the pending list.
 * Network subscriptions are held in one CompositeDisposable that is cleared in onDestroy.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.SealerSampleApprovalAdapter;
import com.apps.rdpl_apps_arvind.model.PendingCompListModel;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class Sealer_Sample_Approval extends AppCompatActivity implements View.OnClickListener, TextWatcher, SealerSampleApprovalAdapter.SealerSampleApprovalCallback {


    RecyclerView recyclerView;
    EditText etxtSearch;
    Button btnCompleted,btnPending;
    TextView txtNoRecordFound,txtCount;
    /**
     * Last full list returned by the server. It stays null until the first successful load and is
     * replaced only on success, so a failed request leaves the previous list searchable.
     */
    List<PendingCompListModel> list;
    ProgressDialog progressDialog;
    /**
     * Status of the list currently shown, set by each setAdapter call. The search paths reuse it
     * so a filtered or restored view keeps the same adapter mode. It starts as "C" to match the
     * first load in onCreate.
     */
    String btnStatus="C";
    /**
     * Set when a record is opened and cleared after the next successful load, so onResume
     * refetches only when the user returns from the detail page.
     */
    Boolean isRecordOpened=false;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private String TAG = this.getClass().getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sealer__sample__approval);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView=findViewById(R.id.recyclerView);
        txtNoRecordFound=findViewById(R.id.txtNoRecordFound);
        etxtSearch=findViewById(R.id.etxtdescription);
        btnCompleted=findViewById(R.id.btnCompleted);
        btnPending=findViewById(R.id.btnPending);
        txtCount=findViewById(R.id.txtCount);

        btnCompleted.setOnClickListener(this);
        btnPending.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        etxtSearch.addTextChangedListener(this);
        // Completed is the default tab, so the first fetch asks for status "C".
        getData("C");
    }

    /**
     * Runs the request off the main thread (subscribeOn io) and delivers the result on the main
     * thread, where views may be touched. The UserId stored in shared preferences and the status
     * letter are passed to getPendingComplist.
     */
    public void  getData(String status)
    {
        if(progressDialog!=null)
        {
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        String userId=SharedPreference.getStringPreference(this,"UserId");
        disposables.add(MyRetrofit.getInstance(this).getClient().create(MyServices.class).getPendingComplist(userId,status)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<List<PendingCompListModel>>() {
                    @Override
                    public void onSuccess(final List<PendingCompListModel> pendingCompListModels) {
                        list=pendingCompListModels;

                        // Both branches render the adapter, so an empty result still clears the
                        // old rows and sets the count to 0; only the visibility of the no-record
                        // label differs.
                        if(list.size()==0)
                        {
                            txtNoRecordFound.setVisibility(View.VISIBLE);
                            setAdapter(list,status);
                        }else
                        {
                            setAdapter(list,status);
                            txtNoRecordFound.setVisibility(View.INVISIBLE);
                        }

                        // Clearing the flag here means a reload from onResume happens once per
                        // opened record, not on every later resume.
                        isRecordOpened=false;


                        if (progressDialog.isShowing()) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "getData: " + e);
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(Sealer_Sample_Approval.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }));
    }


    /**
     * Builds a new adapter on every call instead of updating the old one, so the status passed in
     * decides how the rows are drawn. txtCount shows the size of the list given, which for a
     * search is the filtered size: 12 loaded records with 3 matches show "3". callbackObj is set
     * so the adapter's proceed clicks reach proccedButtonClick.
     */
    public void setAdapter(List<PendingCompListModel> list,String status)
    {
        txtCount.setText(""+list.size());
        btnStatus=status;
        SealerSampleApprovalAdapter sealerSampleApprovalAdapter=new SealerSampleApprovalAdapter(list,status);
                sealerSampleApprovalAdapter.callbackObj = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(sealerSampleApprovalAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the pending list (status "P") when the user comes back after opening a record,
        // whichever tab button is highlighted.
        if(isRecordOpened)
        {
            getData("P");

        }
    }

    @Override
    protected void onDestroy() {
        // Disposes any request still in flight so its callbacks do not run against the views of a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Any click that is not on the completed button is treated as pending; only these two
        // buttons register this listener.
        if(view.getId()==R.id.btnCompleted)
        {
            btnCompleted.setBackground (ContextCompat.getDrawable(this, R.drawable.green_color_round_corner_rectangle));
            btnPending.setBackground (ContextCompat.getDrawable(this, R.drawable.gray_color_round_corner_rectangle));
            getData("C");
        }else
        {
            btnPending.setBackground (ContextCompat.getDrawable(this, R.drawable.red_color_round_corner_rectangle));
            btnCompleted.setBackground (ContextCompat.getDrawable(this, R.drawable.gray_color_round_corner_rectangle));
            getData("P");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Blank or whitespace-only text restores the full stored list. If nothing has loaded yet
        // (list is null), the call does nothing.
        String search = charSequence.toString().trim();

        if (!TextUtils.isEmpty(search)) {
            searchText(search);
        }else if (list != null) {
            setAdapter(list,btnStatus);
        }
    }

    /**
     * Filters from the full stored list each time, not from the previous result, so deleting
     * characters widens the match again. A record is kept once if any of nine fields contains the
     * text, ignoring case: searching "red" keeps a record whose color is "Dark Red". An empty or
     * null list shows a toast and leaves the adapter unchanged.
     */
    public void searchText(String search) {

        if (list != null && list.size() > 0) {
            ArrayList<PendingCompListModel> filteredList=new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    try {
                    PendingCompListModel  pendingCompListModel = list.get(i);

                    String auditDate = pendingCompListModel.getAUDIT_DATE();
                    String auditStatus = pendingCompListModel.getAUDIT_STATUS();
                    String color = pendingCompListModel.getCOLOR();
                    String fgcode = pendingCompListModel.getFG_CODE();
                    String product = pendingCompListModel.getPRODUCT_MERCHANT();
                    String qfe = pendingCompListModel.getQFE();
                    String sorcing = pendingCompListModel.getSOURCING_MERCHANT();
                    String styleNumber = pendingCompListModel.getSTYLE_NUMBER();
                    String vendor = pendingCompListModel.getVENDOR();

                    if (auditDate.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    } else if (auditStatus.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    } else if (color.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    } else if (fgcode.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    } else if (product.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    } else if (qfe.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    } else if (sorcing.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    } else if (styleNumber.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    } else if (vendor.toLowerCase().contains(search.toLowerCase())) {
                        filteredList.add(pendingCompListModel);
                    }

                    } catch (NullPointerException e) {
                        // A null field skips the rest of that record. The loop goes on to the next one.
                        Log.e("searchText: ", "" + e);
                    }
                }
            setAdapter(filteredList,btnStatus);

        } else {
            Toast.makeText(this, "Nothing To Search", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void proccedButtonClick(PendingCompListModel pendingCompListModel) {
        Log.e( "proccedButtonClick: ", pendingCompListModel.getFG_CODE());
        // Set before the new screen starts so that onResume reloads the pending list when the user
        // returns.
        isRecordOpened=true;
        Intent intent=new Intent(this,SealerSampleProceedPage.class);
        intent.putExtra("INSPECTION_ID",pendingCompListModel.getINSPECTION_ID());
        startActivity(intent);
    }
}
