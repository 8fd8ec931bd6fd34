/*
 * Reads an image list, a start position, an image path and an inspection status from the intent
 * extras, hands them to FullScreenImageAdapter1 and opens the pager at that position. Backing out
 * reports RESULT_OK to the caller.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.FullScreenImageAdapter1;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

/**
 * Shows full sized images in a ViewPager.
 */
public class LargeImageViewActivity extends BaseActivity {

    private FullScreenImageAdapter1 adapter;
    private ViewPager viewPager;
    private Utils utils;
    private ArrayList<String> imageArrayList;
    private int position = 0;
    private String imagePath = "";

    private String inspectionStatus;

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller always receives
        // RESULT_OK on back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    @Override
    void getIds() {
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    void initialization() {
        imageArrayList = new ArrayList<>();
        imageArrayList.clear();
        utils = new Utils(getApplicationContext());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The position is read under the key "0". getInt returns 0 when that key is missing,
            // so the pager then opens at the first image.
            position = extras.getInt("0");
            imagePath = extras.getString("image_path");
            // Replaces the empty list created above with the list passed in the intent.
            imageArrayList = extras.getStringArrayList("array_list");
            inspectionStatus = extras.getString("inspection_status");
            // The adapter is set only when extras exist. Without extras the pager stays empty.
            setAdapter();
        }
    }

    @Override
    void handleListener() {

    }

    private void setAdapter() {
        Log.d(TAG, "Image path" + imageArrayList.toString());
        adapter = new FullScreenImageAdapter1(LargeImageViewActivity.this, imagePath, imageArrayList, position, inspectionStatus);
        viewPager.setAdapter(adapter);
        Log.d(TAG, "getCurrentPosition" + position);
        // Must come after setAdapter, and ViewPager clamps a position outside the list to its
        // valid range.
        viewPager.setCurrentItem(position);
    }


}
