/*
 * Displays a list of inspection images handed over by the calling screen. The image list and
 * inspection status arrive as Intent extras, are read in getDataFromBundle and passed to a
 * SealerSampleImageAdapter that fills a vertical RecyclerView. The add-images button stays hidden,
 * so the screen only shows images. A DatabaseHelper is opened for the adapter and closed in
 * onDestroy.
 */
package com.apps.rdpl_apps_arvind.activity;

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

public class ShowSealerSampleImageActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    private RecyclerView rvImages;
    private Toolbar toolbar;
    private FloatingActionButton fabAddImages;
    private ArrayList<ImageModel> paths = new ArrayList<>();
    private SealerSampleImageAdapter adapter;
    private DatabaseHelper databaseHelper;
    private String inspectionStatus;
    private int columnWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_image);

        float space = 8; // in dp
        float spaceInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, getResources().getDisplayMetrics());
        // Splits the screen width into three columns with four 8dp gaps, two at the edges and two
        // between columns. For example, a 1080px screen at density 2.625 gives 21px gaps and (1080
        // - 84) / 3 = 332px per column.
        columnWidth = (int) (((float) getScreenWidth() - (4 * spaceInPx)) / 3);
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

    @Override
    void handleListener() {

    }

    private void setToolbar() {
        toolbar.setTitle("Inspection Images");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Replaces the empty default list only when extras exist; without extras the adapter
            // gets the empty list and a null status.
            paths = (ArrayList<ImageModel>) bundle.getSerializable("array_list");
            inspectionStatus = getIntent().getStringExtra("inspection_status");
        }
    }

    private void setAdapter() {
        // Uses the status read from the extras, so getDataFromBundle must run before this, as
        // initialization orders them.
        adapter = new SealerSampleImageAdapter(this, inspectionStatus, "", "", "", "", "", databaseHelper);
        adapter.addImages(paths);
        rvImages.setLayoutManager(new LinearLayoutManager(this));
        rvImages.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; the item is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();

        // getSize is tried first; if the runtime lacks it, the older getWidth and getHeight calls
        // fill the point. Only the width is returned.
        try {
            display.getSize(point);
        } catch (NoSuchMethodError e) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }

        return point.x;
    }

    @Override
    protected void onDestroy() {
        // The helper is created in initialization, so the null check covers a destroy that happens
        // before it ran.
        if (databaseHelper != null)
            databaseHelper.close();
        super.onDestroy();
    }
}
