/*
 * Shows the calendar fragment in the R.id.fragment container and colours the status bar. It always
 * passes a "from" argument, which is empty by default. When the launching intent carries any
 * extras, "from" becomes "notif" and seven season, brand and category keys are copied across.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.apps.rdpl_apps_arvind.Brand_extension.fragment.Fragment_calender;
import com.apps.rdpl_apps_arvind.R;

public class Calenderview_brand extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calenderview_brand);
        Window window = getWindow();
        // Clearing translucency and asking the window to draw system bar backgrounds is what lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        FragmentManager fm = getSupportFragmentManager();
        Fragment_calender fragment = new Fragment_calender();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Bundle b = new Bundle();
        b.putString("from","");
        Intent i = getIntent();
        // The check only asks whether extras exist at all. Any extras switch "from" to "notif",
        // and a key that is missing is copied as null.
        if (getIntent().getExtras() != null) {
           Bundle data = i.getExtras();
            b.putString("from","notif");
            b.putString("SEASON_ID",data.getString("SEASON_ID"));
            b.putString("BRAND_ID",data.getString("BRAND_ID"));
            b.putString("CATEGORY_ID",data.getString("CATEGORY_ID"));
            b.putString("SUBBRAND_ID",data.getString("SUBBRAND_ID"));
            b.putString("KIDS_WEAR_ID",data.getString("KIDS_WEAR_ID"));
            b.putString("KWD_CATEG_TYPE_ID",data.getString("KWD_CATEG_TYPE_ID"));
            b.putString("CORE_FASH",data.getString("CORE_FASH"));
        }
        fragment.setArguments(b);
        // The fragment is added, not replaced, and a new one is committed on every onCreate.
        fragmentTransaction.add(R.id.fragment, fragment);
        fragmentTransaction.commit();


    }
}
