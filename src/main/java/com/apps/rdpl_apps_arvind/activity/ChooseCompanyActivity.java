/*
 * Reads the company list saved under "companies", shows it through ChooseCompanyListAdapter, and
 * on Continue saves the chosen row's id and name before opening OptionsNavItemActivity with the
 * session values as extras. onCreate must bind the views first, then load the list, then build the
 * adapter, since the adapter is handed the list reference. The chosen row is not held in this
 * class: onContinueClick reads it from static fields of ChooseCompanyListAdapter, so the adapter
 * and this screen share that selection state.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.ChooseCompanyListAdapter;
import com.apps.rdpl_apps_arvind.constant.Order;
import com.apps.rdpl_apps_arvind.utilities.ObjectSerializer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lets a user with several companies pick the one to work in. The list is the one the sign-in
 * reply gave (pref "companies"); Continue opens the main screen for the chosen company.
 */
public class ChooseCompanyActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ListView lvCompany;
    private Button btnContinue;
    private ChooseCompanyListAdapter chooseCompanyListAdapter;
    /**
     * Rows of the list. onContinueClick reads each map's company name under Order.FIRST_COLUMN and
     * its id under Order.SECOND_COLUMN. The list is never null once getCompanyList has run.
     */
    private ArrayList<HashMap<String, String>> companyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company);
        getIds();
        toolbar.setTitle("Choose Company");
        setSupportActionBar(toolbar);
        // Runs before the adapter is built, because the adapter is given this list, which is still
        // null until getCompanyList sets it.
        getCompanyList();
        chooseCompanyListAdapter = new ChooseCompanyListAdapter(ChooseCompanyActivity.this, companyList);
        lvCompany.setAdapter(chooseCompanyListAdapter);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueClick();
            }
        });
    }

    private void getIds() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lvCompany = (ListView) findViewById(R.id.lv_company);
        btnContinue = (Button) findViewById(R.id.btn_continue);
    }

    /**
     * ObjectSerializer turns the string saved under "companies" back into the list. A read or
     * class error is only logged, and a null result becomes an empty list, so the screen then
     * shows no rows instead of failing.
     */
    @SuppressWarnings("unchecked")
    private void getCompanyList() {
        try {
            companyList = (ArrayList<HashMap<String, String>>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(ChooseCompanyActivity.this, "companies"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (companyList == null) {
            companyList = new ArrayList<>();
        }
    }

    private void onContinueClick() {
        // A count of zero means no row is checked. No company is stored and the screen stays open.
        if (ChooseCompanyListAdapter.count == 0) {
            Toast.makeText(ChooseCompanyActivity.this, "Please choose a company", Toast.LENGTH_SHORT).show();
            return;
        }
        // iCheckBoxPosition is the index into companyList of the checked row, as the adapter keeps
        // it.
        HashMap<String, String> map = companyList.get(ChooseCompanyListAdapter.iCheckBoxPosition);
        // The same id column is written under two keys, Company_id and client_company_id.
        SharedPreference.setStringPreference(ChooseCompanyActivity.this, "Company_id", map.get(Order.SECOND_COLUMN));
        SharedPreference.setStringPreference(ChooseCompanyActivity.this, "client_company_id", map.get(Order.SECOND_COLUMN));
        SharedPreference.setStringPreference(ChooseCompanyActivity.this, "CompanyName", map.get(Order.FIRST_COLUMN));

        Intent intent = new Intent(ChooseCompanyActivity.this, OptionsNavItemActivity.class);
        Bundle b = new Bundle();
        b.putString("WebAddr", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "WebAddr"));
        b.putString("UserId", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "UserId"));
        // This reads back the Company_id written just above, so the extra carries the chosen
        // company.
        b.putString("Company_id", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "Company_id"));
        // The extra is named UserName, but its value comes from the preference strUserName.
        b.putString("UserName", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "strUserName"));
        b.putString("GroupManager", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "GroupManager"));
        b.putString("GroupCode", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "GroupCode"));
        b.putString("HostAddress", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "HostAddress"));
        b.putString("ClientId", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "ClientId"));
        b.putString("Client_Code", SharedPreference.getStringPreference(ChooseCompanyActivity.this, "Client_Code"));
        intent.putExtras(b);
        // NEW_TASK with CLEAR_TASK removes this screen and everything beneath it from the back
        // stack, so Back from the main screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
