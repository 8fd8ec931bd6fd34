/*
 * Hosts a single profile fragment inside a frame container, under a toolbar whose title depends on
 * the "profileType" intent extra. The tna id and profile type from the launching intent are copied
 * into the fragment's arguments under the keys "tna_id" and "getProfileType". The up arrow closes
 * the screen.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.fragment.FGProfilePageFragment;

public class FGProfilePageActivity extends BaseActivity {
    private FrameLayout flContainer;
    private Toolbar toolbar;
    private ActionBar actionbar;
    private String tnaId, getProfileType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgposting2);
    }

    @Override
    void getIds() {
        flContainer = findViewById(R.id.fl_conainer);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    void initialization() {
        setToolbar();
        getDataFromBundle();
        openFragment();
    }

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        getIntent().getStringExtra("tnaId");
        // tnaId stays null when the intent has no extras, and the fragment then receives a null
        // "tna_id".
        if (bundle != null) {
            tnaId = getIntent().getStringExtra("tnaId");

        }
    }

    private void openFragment() {
        FGProfilePageFragment fgProfilePageFragment = new FGProfilePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tna_id", tnaId);
        bundle.putString("getProfileType",getIntent().getStringExtra("profileType"));
        fgProfilePageFragment.setArguments(bundle);
        // Using replace instead of add means a second call swaps out the fragment already in the
        // container rather than stacking another one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_conainer, fgProfilePageFragment).commit();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getProfileType=getIntent().getStringExtra("profileType");
        // A missing type or "fgprofile" in any case gives "FG Profile", and "pdprofile" gives "PD
        // Profile". Any other value leaves the toolbar title as it was.
        if (getProfileType == null || getProfileType.equalsIgnoreCase("fgprofile"))
        getSupportActionBar().setTitle("FG Profile");
       else if (getProfileType.equalsIgnoreCase("pdprofile"))
            getSupportActionBar().setTitle("PD Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
