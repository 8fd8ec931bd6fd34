package com.apps.rdpl_apps_arvind.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;

/**
 * The "ORM Dashboard" drawer entry's screen, started with no extras. The app names no page or data
 * for it, so it shows just its titled toolbar with a way back.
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
