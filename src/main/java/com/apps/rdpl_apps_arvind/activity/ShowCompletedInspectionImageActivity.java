/*
 * Displays a vertical list of inspection images whose paths and status arrive as intent extras.
 * initialization creates the database helper, hides the add-images button and sets up the toolbar.
 * It then loads the extras and builds the InspectionImageAdapter, so getIds must already have
 * bound the views it uses. The helper is closed in onDestroy.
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
import com.apps.rdpl_apps_arvind.adapter.InspectionImageAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ShowCompletedInspectionImageActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    private ArrayList<String> paths = new ArrayList<>();
    private Toolbar toolbar;
    private FloatingActionButton fabAddImages;
    private RecyclerView rvImages;
    private int columnWidth;
    private InspectionImageAdapter adapter;
    private DatabaseHelper databaseHelper;
    private String inspectionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_image);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        float columnCount = 3;
        // Fits three columns with 8dp gaps on both sides and between them. On a 1080 px screen at
        // density 2.625 the padding is 21 px, giving (1080 - 4 * 21) / 3 = 332 px.
        columnWidth = (int) ((getScreenWidth() - ((columnCount + 1) * padding)) / columnCount);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        fabAddImages = findViewById(R.id.fab_add_images);
        rvImages = findViewById(R.id.rv_images);
    }

    @Override
    void initialization() {
        databaseHelper = new DatabaseHelper(this);
        fabAddImages.setVisibility(View.GONE);
        setToolbar();
        getDataFromBundle();
        setAdapter();
    }

    private void setToolbar() {
        toolbar.setTitle("Inspection Images");
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was just installed as the support
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, paths stays the empty list and inspectionStatus stays null.
        if (bundle != null) {
            paths = bundle.getStringArrayList("array_list");
            inspectionStatus = getIntent().getStringExtra("inspection_status");
        }
    }

    private void setAdapter() {
        // Only the status and the shared database helper carry data; the five string arguments are
        // all empty.
        adapter = new InspectionImageAdapter(this, inspectionStatus, "", "",
                "","", "", databaseHelper);
        adapter.addImages(paths);
        rvImages.setLayoutManager(new LinearLayoutManager(this));
        rvImages.setAdapter(adapter);
    }

    @Override
    void handleListener() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen, and the event is still passed on to the
                // superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getScreenWidth() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            // Older platforms lack Display.getSize
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        // Only the width is returned; the height is set solely in the fallback branch.
        return size.x;
    }

    @Override
    protected void onDestroy() {
        // The helper is created in initialization, so it is null if that never ran.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }

}
