package com.apps.rdpl_apps_arvind.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.fragment.DashBoard;

/**
 * The "ORM Dashboard" drawer entry's screen, started with no extras: the dashboards of the MIS tab
 * (DashBoard) under its own titled toolbar, as Sampling_dashboard hosts the brand page.
 */
public class ORMDashboard extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ormdashboard);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("ORM Dashboard");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new DashBoard()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
