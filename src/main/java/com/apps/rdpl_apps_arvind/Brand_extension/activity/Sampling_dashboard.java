/*
 * Sets the status bar colour, then on first creation places a Brand_fragment, given a "from"
 * argument, into the fragment container of its layout.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.fragment.Brand_fragment;

/**
 * The drawer's Sampling Dashboard: the brand page as a screen of its own.
 */
public class Sampling_dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampling_dashboard);
        setTitle("Sampling Dashboard");
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        // The fragment and its arguments are built on every creation, but only committed when
        // there is no saved state; after a recreation the fragment manager restores the earlier
        // instance with its own arguments.
        Brand_fragment fragment = new Brand_fragment();
        Bundle args = new Bundle();
        args.putString("from", "");
        fragment.setArguments(args);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }
}
