/*
 * Shows a list of images full screen, one per page of a ViewPager. initialization reads the start
 * position, an image path, the serialized ImageModel list and an inspection status from the
 * intent, and setAdapter passes them to SealerSampleFullScreenImageAdapter1 before jumping to the
 * start page. With no extras, no adapter is set. Back always reports RESULT_OK.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.SealerSampleFullScreenImageAdapter1;
import com.apps.rdpl_apps_arvind.model.ImageModel;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

public class SealerSampleLargeImageViewActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    private ArrayList<ImageModel> imageArrayList;
    private SealerSampleFullScreenImageAdapter1 adapter;
    private ViewPager viewPager;
    private int position = 0;
    private String imagePath="";
    private String inspectionStatus;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
    }

    @Override
    public void onBackPressed() {
        // The result is OK whichever page the user leaves from.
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

        // get intent data
        Bundle extras = getIntent().getExtras();

        if(extras!=null) {
            // The position is stored under the key "0"; getInt returns 0 when that key is absent,
            // so the pager then opens at the first image.
            position = extras.getInt("0");
            imagePath = extras.getString("image_path");
            // This replaces the empty list made above with the caller's serialized list.
            imageArrayList = (ArrayList<ImageModel>) extras
                    .getSerializable("array_list");
            inspectionStatus = extras.getString("inspection_status");

            setAdapter();
        }

    }

    @Override
    void handleListener() {
    }

    private void setAdapter(){
        Log.d(TAG, "Image path" + imageArrayList.toString() );
        adapter = new SealerSampleFullScreenImageAdapter1(SealerSampleLargeImageViewActivity.this,imagePath, imageArrayList,position,inspectionStatus);
        viewPager.setAdapter(adapter);
        Log.d(TAG, "getCurrentPosition"+position );
        // This comes after setAdapter because ViewPager keeps the index within the adapter's page
        // count; with 3 images, an index of 5 opens page 2.
        viewPager.setCurrentItem(position);
    }
}
