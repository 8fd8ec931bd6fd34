/*
 * Hosts the tracker fragment, adds it to the back stack under "tag", and lets that fragment decide
 * how back presses are handled. Only when backpress() returns true does the activity run the
 * default back handling and then finish.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.apps.rdpl_apps_arvind.Brand_extension.fragment.Fragment_cts_treker;
import com.apps.rdpl_apps_arvind.R;

public class Cts_trecker extends AppCompatActivity {
Fragment_cts_treker fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cts_trecker);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        fragment = new Fragment_cts_treker();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).addToBackStack("tag").commit();

    }

    @Override
    public void onBackPressed() {
        // the fragment decides whether the back press should close the activity
        if (fragment.backpress()){
            super.onBackPressed();
            // Because the fragment is on the back stack, super.onBackPressed pops it instead of
            // closing the activity, so finish() is what ends the screen.
            finish();
        }

    }
}
