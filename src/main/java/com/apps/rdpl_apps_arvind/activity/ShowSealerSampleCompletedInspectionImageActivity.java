/*
 * Shows a vertical list of inspection images handed over in the launching intent, with the
 * add-images button hidden. initialization finds the database helper, reads the image list and
 * status from the extras, then builds SealerSampleImageAdapter with them. The helper is closed in
 * onDestroy.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.SealerSampleImageAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.ImageModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ShowSealerSampleCompletedInspectionImageActivity extends BaseActivity {

    private String TAG = this.getClass().getSimpleName();
    private Toolbar toolbar;
    private RecyclerView rvImages;
    private FloatingActionButton fabAddImages;
    private SealerSampleImageAdapter adapter;
    private ArrayList<ImageModel> paths = new ArrayList<>();
    /**
     * Width for a three-column layout with 8 dp gaps, set in onCreate.
     */
    private int columnWidth;
    private String inspectionStatus;

    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_image);
        //calculate column width
        int spanCount = 3;//col_no
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());// 1:dp->px
        // There are four gaps of padding across three columns. For example, a 1080 px screen with
        // 24 px padding gives (1080 − 96) / 3 = 328 px.
        columnWidth = (int) ((getScreenWidth() - ((spanCount + 1) * padding)) / spanCount);//column width

    }

    @Override
    void getIds() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fabAddImages = (FloatingActionButton) findViewById(R.id.fab_add_images);
        rvImages = (RecyclerView) findViewById(R.id.rv_images);
    }

    @Override
    void initialization() {
        // The helper is created first because setAdapter passes it to the adapter.
        // getDataFromBundle must come before setAdapter so that paths and inspectionStatus are
        // filled.
        databaseHelper = new DatabaseHelper(this);
        fabAddImages.setVisibility(View.GONE);
        setToolbar();
        getDataFromBundle();
        setAdapter();
    }

    private void setToolbar() {
        toolbar.setTitle("Inspection Images");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressWarnings("unchecked")
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If "array_list" is missing, getSerializable returns null and paths becomes null.
            // With no extras at all, paths stays empty and inspectionStatus stays null.
            paths = (ArrayList<ImageModel>) bundle.getSerializable("array_list");
            inspectionStatus = getIntent().getStringExtra("inspection_status");
        }
    }

    private void setAdapter() {
        // Only inspectionStatus and the database helper carry data. The five other text arguments
        // are empty strings.
        adapter = new SealerSampleImageAdapter(this, inspectionStatus , "", "","","","",databaseHelper);
        adapter.addImages(paths);
        rvImages.setLayoutManager(new LinearLayoutManager(this));
        rvImages.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        try {
            // Display.getSize is missing on very old platform versions. There, NoSuchMethodError
            // leads to the older getWidth and getHeight.
            display.getSize(size);
        } catch (NoSuchMethodError ignore) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size.x;
    }

    @Override
    void handleListener() {

    }

    @Override
    protected void onDestroy() {
        // The helper is closed before super.onDestroy. It stays null if initialization never ran.
        if (databaseHelper != null)
            databaseHelper.close();
        super.onDestroy();
    }

}
