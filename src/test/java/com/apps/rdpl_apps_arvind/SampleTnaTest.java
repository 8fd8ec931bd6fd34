/*
 * Robolectric tests that drive the sample T&A, chart filter, File Posting, FG Posting and
 * dashboard screens against a StubServer started fresh for each test. setUp stores the server's
 * address in the app before any screen is built, and tearDown stops the server. Each test signs
 * in, builds the next screen from the Intent the app started, taps its views and polls with
 * AppTestSupport.waitUntil until the asynchronous network work shows up. It then checks the
 * screen, the rows the server's store now holds and, for uploads, the flags in the app's local
 * database. The private helpers at the end share the recurring steps: opening tabs and the grid,
 * fetching laid-out rows, and counting filter loads.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.clickDrawer;
import static com.apps.rdpl_apps_arvind.AppTestSupport.lastStartedForResult;
import static com.apps.rdpl_apps_arvind.AppTestSupport.lastStartedService;
import static com.apps.rdpl_apps_arvind.AppTestSupport.rows;
import static com.apps.rdpl_apps_arvind.AppTestSupport.tabPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.apps.rdpl_apps_arvind.activity.FilePostingActivity;
import com.apps.rdpl_apps_arvind.activity.FilterActivity;
import com.apps.rdpl_apps_arvind.activity.ORMDashboard;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.SampleTNADropDownActivity;
import com.apps.rdpl_apps_arvind.activity.SampleTNAFilterActivity;
import com.apps.rdpl_apps_arvind.activity.UploadTnaSampleImageActivity;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.fragment.DashBoard;
import com.apps.rdpl_apps_arvind.fragment.FGPostingPageFragment;
import com.apps.rdpl_apps_arvind.fragment.OptionTabFragment;
import com.apps.rdpl_apps_arvind.fragment.SampleTNAFragment;
import com.apps.rdpl_apps_arvind.service.UploadFileImageService;
import com.apps.rdpl_apps_arvind.service.UploadingSampleImageDataService;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/** Jobs of sample T&A, the chart filter, File Posting, FG Posting and the dashboard tab. */
@RunWith(RobolectricTestRunner.class)
public class SampleTnaTest {
    /**
     * The Robolectric application serves as the one context for the server address, permission
     * grants, FilePaths and DatabaseHelper.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * A new server per test, so rows written to its store by one test never reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Must run before any activity is built, or its first requests would not reach this
        // server.
        AppTestSupport.setServerAddress(context, server.address());
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test can start its own server.
        AppTestSupport.stopServer(server);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void J25_bubblesRankedByCountOpenTheGridWhereAnApplyReloadsTheShownRows() {
        OptionsNavItemActivity main = signInMain("sm@northwind.example", "sm1234");
        // The bubbles are already loaded when this returns, so positions 0 and 1 can be read at
        // once.
        RecyclerView bubbles = sampleTab(main);
        // Proto Sample has 10 pending rows, Fit Sample 3: the larger count has the larger circle
        assertEquals("Proto Sample", text(holder(bubbles, 0), R.id.tv_circle_name));
        assertEquals("10", text(holder(bubbles, 0), R.id.tv_number_of_counts));
        assertEquals("3", text(holder(bubbles, 1), R.id.tv_number_of_counts));
        // circle compares the intrinsic widths of the two circle backgrounds.
        assertTrue(circle(holder(bubbles, 0)) > circle(holder(bubbles, 1)));

        // Position 0 is the Proto Sample bubble, whose 10 rows the grid must list.
        SampleTNADropDownActivity grid = openGrid(main, bubbles, 0);
        RecyclerView table = grid.findViewById(R.id.rv_sample_tna_table);
        assertEquals(10, table.getAdapter().getItemCount());
        // After the header tap, the first two rows are NW-101 and NW-102, which are the rows
        // checked next.
        grid.findViewById(R.id.tv_style_no).performClick();
        assertEquals("NW-101", text(holder(table, 0), R.id.tv_style_no));
        assertEquals("NW-102", text(holder(table, 1), R.id.tv_style_no));
        holder(table, 0).itemView.findViewById(R.id.chk_status).performClick();
        holder(table, 1).itemView.findViewById(R.id.chk_status).performClick();
        // The status spinner already shows Approved, so no selection is made before Apply.
        assertEquals("Approved", ((Spinner) grid.findViewById(R.id.spinner)).getSelectedItem());
        grid.findViewById(R.id.bt_apply).performClick();

        // 10 rows minus the 2 approved ones leaves 8, which is how the reload shows that approved
        // rows drop out of the list.
        AppTestSupport.waitUntil("the reloaded grid", () -> table.getAdapter().getItemCount() == 8);
        for (int i = 0; i < 2; i++) {
            // Only positions 0 and 1 are checked, because that is where the two approved styles
            // sat before the reload.
            assertFalse(text(holder(table, i), R.id.tv_style_no).matches("NW-10[12]"));
        }
        // 6004 is NW-101's row, and 6002 is the other checked row. Both must carry the status and
        // today's date, as today() formats it.
        for (String id : new String[]{"6002", "6004"}) {
            JsonObject row = server.store().first("sample_rows", "TNA_ACTIVITY_ID", id);
            assertEquals("Approved", str(row, "SMSTATUS"));
            assertEquals(today(), str(row, "SMSTATUSDATE"));
        }
        // Exactly one status log entry is written for each applied row.
        assertEquals(2, server.store().table("sample_status_log").size());
    }

    @Test
    public void J25_theReloadKeepsTheSearchAndARejectionNeedsARemark() {
        OptionsNavItemActivity main = signInMain("sm@northwind.example", "sm1234");
        SampleTNADropDownActivity grid = openGrid(main, sampleTab(main), 0);
        RecyclerView table = grid.findViewById(R.id.rv_sample_tna_table);
        ((EditText) grid.findViewById(R.id.et_search_box)).setText("DS-105");
        assertEquals(1, table.getAdapter().getItemCount());
        holder(table, 0).itemView.findViewById(R.id.chk_status).performClick();
        ((Spinner) grid.findViewById(R.id.spinner)).setSelection(3);
        AppTestSupport.waitUntil("the remark box", () -> grid.findViewById(R.id.et_remarks_reject).getVisibility() == View.VISIBLE);

        grid.findViewById(R.id.bt_apply).performClick();
        // With the remark box empty, Apply only shows a toast. The zero-size log confirms that
        // nothing reached the server.
        assertEquals("Please fill remark", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().table("sample_status_log").size());

        ((EditText) grid.findViewById(R.id.et_remarks_reject)).setText("Collar shade off");
        grid.findViewById(R.id.bt_apply).performClick();
        // The rejected row stays listed, with count 1, because the reload keeps the search text
        // and the search still matches it.
        AppTestSupport.waitUntil("the rejected row", () -> "Rejected".equals(text(holder(table, 0), R.id.tv_status)));
        assertEquals(1, table.getAdapter().getItemCount());
        JsonObject row = server.store().first("sample_rows", "TNA_ACTIVITY_ID", "6005");
        assertEquals("Rejected", str(row, "SMSTATUS"));
        assertEquals("Collar shade off", str(row, "SMREMARK"));
    }

    @Test
    public void J25_aDateActivityPostsTheCommitDateShownInItsDateField() {
        OptionsNavItemActivity main = signInMain("sm@northwind.example", "sm1234");
        // Position 2 is a date activity, so the grid shows a date field instead of the status
        // spinner.
        SampleTNADropDownActivity grid = openGrid(main, sampleTab(main), 2);
        RecyclerView table = grid.findViewById(R.id.rv_sample_tna_table);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.tv_date_filter).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.spinner).getVisibility());
        ((CheckBox) grid.findViewById(R.id.chk_select_all)).setChecked(true);
        grid.findViewById(R.id.bt_apply).performClick();

        // An empty list proves that both committed rows left the grid after the reload.
        AppTestSupport.waitUntil("the committed rows to leave the list", () -> table.getAdapter().getItemCount() == 0);
        for (String id : new String[]{"6015", "6016"}) {
            // The posted commit date is the one in the date field, which the check expects to be
            // today.
            assertEquals(today(), str(server.store().first("sample_rows", "TNA_ACTIVITY_ID", id), "COMMIT_DATE"));
        }
    }

    @Test
    public void J26_theSampleFilterSavesTheCheckedSeasonAndTheBubblesReloadFiltered() {
        OptionsNavItemActivity main = signInMain("sm@northwind.example", "sm1234");
        RecyclerView bubbles = sampleTab(main);
        main.findViewById(R.id.fab_filter).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("OptionNavItem", intent.getStringExtra("FROM"));
        SampleTNAFilterActivity filter = Robolectric.buildActivity(SampleTNAFilterActivity.class, intent).setup().get();
        RecyclerView groups = filter.findViewById(R.id.expand_list_home_filter);
        // The groups come from the server, so the wait needs both an adapter and all 3 groups.
        AppTestSupport.waitUntil("the filter groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder season = holder(groups, 0);
        assertEquals("Season", text(season, R.id.txtGroupName));
        // Tapping the group header expands it and fills its nested item list.
        season.itemView.performClick();
        RecyclerView items = season.itemView.findViewById(R.id.rvFilterItemList);
        // Item 2 of the Season list is AW25, the value asserted in the saved row below.
        CheckBox aw25 = holder(items, 2).itemView.findViewById(R.id.cbItem);
        assertEquals("AW25", aw25.getText().toString());
        aw25.performClick();
        // Groups 1 and 2 each get their items 1 and 2 checked as well, which narrows the bubbles
        // along with the season.
        for (int g = 1; g <= 2; g++) {
            holder(groups, g).itemView.performClick();
            RecyclerView other = holder(groups, g).itemView.findViewById(R.id.rvFilterItemList);
            ((CheckBox) holder(other, 1).itemView.findViewById(R.id.cbItem)).performClick();
            ((CheckBox) holder(other, 2).itemView.findViewById(R.id.cbItem)).performClick();
        }
        // The search menu item saves the checked values to the server and finishes the screen, so
        // isFinishing marks the end of the save.
        shadowOf(filter).clickMenuItem(R.id.menu_search_filter_home);
        AppTestSupport.waitUntil("the filter to be saved", filter::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        JsonObject saved = server.store().first("sample_pd_filter", "RECORD_ID", "AW25");
        assertEquals("Season", str(saved, "GROUP"));
        // The saved row carries the signed-in user's id, 105.
        assertEquals("105", str(saved, "USER_ID"));
        // Robolectric does not pass the result back by itself, so it is delivered by hand to
        // trigger the bubble reload.
        shadowOf(main).receiveResult(intent, shadowOf(filter).getResultCode(), null);
        AppTestSupport.waitUntil("the filtered bubbles", () -> bubbles.getAdapter().getItemCount() == 2);
        // With the filter on, the counts fall to 4 and 2 from the unfiltered 10 and 3.
        assertEquals("4", text(holder(bubbles, 0), R.id.tv_number_of_counts));
        assertEquals("2", text(holder(bubbles, 1), R.id.tv_number_of_counts));
    }

    @Test
    public void J27_serverFilesShowInTheListAndAPhotoIsStoredUploadedAndMarked() throws Exception {
        OptionsNavItemActivity main = signInMain("sm@northwind.example", "sm1234");
        SampleTNADropDownActivity grid = openGrid(main, sampleTab(main), 0);
        RecyclerView table = grid.findViewById(R.id.rv_sample_tna_table);
        // The sort puts NW-101 at position 0, so the checked row is known to be 6004.
        grid.findViewById(R.id.tv_style_no).performClick();
        holder(table, 0).itemView.findViewById(R.id.chk_status).performClick(); // NW-101, row 6004
        grid.findViewById(R.id.fab_upload_camera_image).performClick();
        Intent intent = AppTestSupport.startedActivity(grid, UploadTnaSampleImageActivity.class);
        assertEquals("IMAGE", intent.getStringExtra("start_command"));

        // no img_size preference is stored: the screen still opens, then asks for its permissions
        AppTestSupport.installMediaScanner();
        UploadTnaSampleImageActivity upload = Robolectric.buildActivity(UploadTnaSampleImageActivity.class, intent).setup().get();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // The grant is recorded in the shadow application first, and then the callback is called
        // by hand, since no system dialog runs under Robolectric.
        shadowOf(context).grantPermissions(permissions);
        upload.onRequestPermissionsResult(124, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView list = upload.findViewById(R.id.rv_imageList);
        String sheet = "Proto sample spec sheet for style NW-101: body length 72 cm, chest 54 cm.";
        File downloaded = new File(new FilePaths(context).SAMPLE_TNA, "TNA_6004_spec_sheet.txt");
        // Waiting until the file reaches the full length keeps the read below from seeing a partly
        // written file. The byte length equals the character count because the sheet text is all
        // ASCII.
        AppTestSupport.waitUntil("the server's file downloaded and listed", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == 1 && downloaded.length() == sheet.length());
        assertEquals(sheet, new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        while (shadowOf(upload).getNextStartedActivityForResult() != null) {
            // the camera the screen opened itself while nothing was listed yet: passed over
        }
        upload.findViewById(R.id.fab_capture).performClick();
        Intent camera = lastStartedForResult(upload, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera's output Uri is a file Uri, and its path is where the app will look for the
        // photo.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // No camera app runs here, so the test writes the JPEG at that path before reporting
        // success.
        writeJpeg(photo);
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        // The last activity started for a result, of any action, is the crop step that follows the
        // camera. handBackCrop answers it.
        AppTestSupport.handBackCrop(upload, lastStartedForResult(upload, null));
        // Two items are listed: the downloaded spec sheet and the new photo.
        AppTestSupport.waitUntil("the photo in the list", () -> list.getAdapter().getItemCount() == 2);

        // Robolectric only records started services. runService then runs the recorded Intent so
        // the upload actually happens.
        Intent send = lastStartedService(UploadingSampleImageDataService.class);
        assertTrue(send.getBooleanExtra("upload_all_image", false));
        AppTestSupport.runService(send);
        // Checked under the store's lock, since the server's handler threads write this table
        // while the test polls it.
        AppTestSupport.waitUntil("the photo on the server", () -> stored(() -> server.store().find("sample_files", "FILE_NAME", photo.getName()).size() == 1));
        JsonObject stored = server.store().first("sample_files", "FILE_NAME", photo.getName());
        // The uploaded file is linked to the single checked row, sent as a JSON array of its id.
        assertEquals("[\"6004\"]", stored.get("TNA_ACTIVITY_IDS").toString());
        // The local database flags the photo under the key "6004_", and the flag becomes "1" once
        // the server has taken the file.
        AppTestSupport.waitUntil("the photo marked uploaded", () -> "1".equals(uploadedFlag("6004_", photo.getName())));
    }

    @Test
    public void J28_theChartFilterOpensWithItsChartCodeAndSavesTheSampleChartSelection() {
        signInMain("sm@northwind.example", "sm1234");
        // openChartFilter returns only after both of the screen's GetFilterList loads, so the
        // adapter below is final.
        FilterActivity filter = openChartFilter("STA");
        ExpandableListView list = filter.findViewById(R.id.filterExpandView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(4, adapter.getGroupCount());
        assertEquals("Season", adapter.getGroup(0));
        // Passing a null convertView builds a fresh child row for group 0, child 1. That row is
        // AW25.
        View aw25 = adapter.getChildView(0, 1, false, null, list);
        assertEquals("AW25", ((TextView) aw25.findViewById(R.id.lblListItem)).getText().toString());
        aw25.findViewById(R.id.checkboxFilter).performClick();
        shadowOf(filter).clickMenuItem(R.id.menu_save_filter);
        AppTestSupport.waitUntil("the filter to be saved", filter::isFinishing);

        List<JsonObject> saved = server.store().find("sample_chart_filter", "USER_ID", "105");
        // The save writes one row for every filter value, 17 in all. Only AW25 is stored with
        // STATUS 1 and all the others with 0.
        assertEquals(17, saved.size());
        for (JsonObject item : saved) {
            assertEquals("STA", str(item, "CHART"));
            assertEquals(str(item, "ID").equals("AW25") ? "1" : "0", str(item, "STATUS"));
        }
        // Reopening the screen reads the saved selection back from the server, so AW25 must come
        // up checked.
        FilterActivity again = openChartFilter("STA");
        ExpandableListView list2 = again.findViewById(R.id.filterExpandView);
        assertTrue(((CheckBox) list2.getExpandableListAdapter().getChildView(0, 1, false, null, list2)
                .findViewById(R.id.checkboxFilter)).isChecked());
    }

    @Test
    public void J28_anyOtherChartCodeSavesItsOwnChartFilter() throws Exception {
        signInMain("sm@northwind.example", "sm1234");
        FilterActivity filter = openChartFilter("TNA");
        ExpandableListView list = filter.findViewById(R.id.filterExpandView);
        // Checking group 2's own box selects all of its children, which are the three vendors
        // counted below.
        list.getExpandableListAdapter().getGroupView(2, false, null, list).findViewById(R.id.checkboxFilter).performClick();
        shadowOf(filter).clickMenuItem(R.id.menu_save_filter);
        AppTestSupport.waitUntil("the filter to be saved", filter::isFinishing);

        int vendors = 0;
        for (JsonObject item : server.store().find("sample_chart_filter", "USER_ID", "105")) {
            assertEquals("TNA", str(item, "CHART"));
            // Adds one for each saved row that is a vendor (TYPE V) and selected (STATUS 1).
            vendors += str(item, "TYPE").equals("V") && str(item, "STATUS").equals("1") ? 1 : 0;
        }
        assertEquals(3, vendors);

        // a save that cannot reach the server leaves the filter open and says it was not saved
        FilterActivity offline = openChartFilter("TNA");
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket at once leaves that port with
        // no listener. Connecting to it then fails.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Pointing the screen's port field at the closed port makes its save request fail.
        ReflectionHelpers.setField(offline, "port", "127.0.0.1:" + closedPort);
        shadowOf(offline).clickMenuItem(R.id.menu_save_filter);
        AppTestSupport.waitUntil("the message", () -> context.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed save the screen stays open, so the selection is not lost.
        assertFalse(offline.isFinishing());
    }

    @Test
    public void J29_filePostingSendsTheAddedCodeAndPhotoAndMarksThemUploaded() throws Exception {
        // fillFilePosting has already tapped Upload, which queued the upload service.
        FilePostingActivity posting = fillFilePosting();
        Intent send = lastStartedService(UploadFileImageService.class);
        // The service runs only when runService is called, so the server has no row before this
        // line.
        AppTestSupport.runService(send);

        AppTestSupport.waitUntil("the file on the server", () -> stored(() -> server.store().table("sample_repository_files").size() == 1));
        JsonObject file = server.store().table("sample_repository_files").get(0).getAsJsonObject();
        assertEquals("4001", str(file, "TNA_ID"));
        assertEquals("40012", str(file, "TNA_ACTIVITY_ID"));
        // The CODE is the full label picked from the search list in addFilePostingPhoto.
        assertEquals("Style Code- NW ST 501 / FG Code- NW-FG-1001", str(file, "CODE"));
        assertEquals("Fit sample photos", str(file, "REMARK"));
        // The tna_id extra is the TNA id followed by an underscore, the same key that uploadedFlag
        // uses in the local database.
        assertEquals(send.getStringExtra("tna_id"), "4001_");
        // The fileName extra is a list of paths. Its first entry is the photo taken in
        // addFilePostingPhoto.
        String name = ((ArrayList<?>) send.getSerializableExtra("fileName")).get(0).toString();
        AppTestSupport.waitUntil("the file marked uploaded", () -> "1".equals(uploadedFlag("4001_", new File(name).getName())));
        // The posting screen closes once the upload has been handed to the service.
        assertTrue(posting.isFinishing());
    }

    @Test
    public void J29_aPostingTheServerRefusesLeavesTheFilesNotUploaded() throws Exception {
        fillFilePosting();
        // the TNA was taken from this user meanwhile: the server answers STATUS False
        server.store().first("profiles", "TNA_ID", "4001").getAsJsonArray("USER_IDS").remove(new com.google.gson.JsonPrimitive("105"));
        Intent send = lastStartedService(UploadFileImageService.class);
        String name = new File(((ArrayList<?>) send.getSerializableExtra("fileName")).get(0).toString()).getName();
        AppTestSupport.runService(send);

        AppTestSupport.waitUntil("the refusal", () -> "Failed to upload".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().table("sample_repository_files").size());
        // A refused upload leaves the local flag at "0" rather than removing the row.
        assertEquals("0", uploadedFlag("4001_", name));
    }

    @Test
    public void J29_editingTheTakenPhotoDrawsOnThePhoto() throws Exception {
        // the drawing panel opened from a photo row shows that photo under the strokes
        FilePostingActivity posting = addFilePostingPhoto();
        // iv_edit on the first photo row opens the drawing dialog for that photo.
        rows(posting.findViewById(R.id.rv_images)).get(0).findViewById(R.id.iv_edit).performClick();
        // The drawing panel is the first child of the dialog's linearLayout.
        View panel = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout)).getChildAt(0);
        // The cast fails the test if the panel's background is not a bitmap, which would mean the
        // photo was not drawn behind it.
        assertNotNull("the photo behind the panel", ((BitmapDrawable) panel.getBackground()).getBitmap());
    }

    @Test
    public void J30_theFgPostFeedReadsPageByPageAndShowsANewCommentAndFile() throws Exception {
        OptionsNavItemActivity main = signInMain("sm@northwind.example", "sm1234");
        clickDrawer(main, "FG Posting");
        // The drawer swaps the page inside the tab host, so the wait is for the fragment and its
        // view rather than a new activity.
        AppTestSupport.waitUntil("FG Posting page", () -> tabPage(main) instanceof FGPostingPageFragment && tabPage(main).getView() != null);
        Spinner codes = main.findViewById(R.id.sp_fg_code), activities = main.findViewById(R.id.sp_activity);
        RecyclerView feed = main.findViewById(R.id.rv_fg_post);
        // Waits for all three server loads: 5 FG codes, 4 activities and the one post already in
        // the feed for the first code.
        AppTestSupport.waitUntil("the FG codes and activities", () -> codes.getAdapter() != null && codes.getAdapter().getCount() == 5
                && activities.getAdapter() != null && activities.getAdapter().getCount() == 4 && feed.getAdapter().getItemCount() == 1);
        assertEquals("NW ST 501 / NW-FG-1001", codes.getSelectedItem());
        assertEquals("Fabric booked with mill", text(holder(feed, 0), R.id.tv_remarks));

        // Choosing activity 1 reloads the feed for that activity, starting with a first page of 10
        // posts.
        activities.setSelection(1);
        AppTestSupport.waitUntil("the first page", () -> feed.getAdapter().getItemCount() == 10);
        assertEquals("Thanks, moving to size set", text(holder(feed, 0), R.id.tv_remarks));
        Button more = main.findViewById(R.id.btn_load_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The second page adds the last 2 posts, making 12. With nothing left to load, the button
        // hides.
        more.performClick();
        AppTestSupport.waitUntil("the second page", () -> feed.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, more.getVisibility());

        ((EditText) main.findViewById(R.id.et_comment)).setText("Size set sample due Friday");
        main.findViewById(R.id.btn_post).performClick();
        // Posting reloads the feed from the first page, so the count drops back to 10 and the new
        // comment comes first.
        AppTestSupport.waitUntil("the new comment on top", () -> feed.getAdapter().getItemCount() == 10
                && "Size set sample due Friday".equals(text(holder(feed, 0), R.id.tv_remarks)));
        // The sender line is the user's name, then " - ", then today's date in the today() format.
        assertEquals("Sanjay Rao - " + today(), text(holder(feed, 0), R.id.tv_from_user));

        main.findViewById(R.id.btn_attach).performClick();
        // The attach button starts a chooser for a result. The test answers it with a file Uri of
        // its own.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        File sheet = new File(context.getCacheDir(), "measurements.txt");
        Files.write(sheet.toPath(), "chest 54".getBytes(StandardCharsets.UTF_8));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        AppTestSupport.waitUntil("the new file on top", () -> "measurements.txt".equals(text(holder(feed, 0), R.id.tv_file)));
        JsonObject post = server.store().first("sample_fg_posts", "file_name", "measurements.txt");
        assertEquals("40012", str(post, "tna_activity_id"));
        // The file is served back under its post's row_id, and the fetched bytes must match what
        // was written.
        assertEquals("chest 54", fetch(server.address(), "/FgPost/Files/" + str(post, "row_id") + "/measurements.txt"));
    }

    @Test
    public void J31_theDashboardTabListsTheMenusAndOpensTheirPages() throws Exception {
        OptionsNavItemActivity main = signInMain("sm@northwind.example", "sm1234");
        openTab(main, "DashBoard", DashBoard.class);
        RecyclerView menus = main.findViewById(R.id.rv_dashboard_menu);
        // The dashboard list comes from the server. There are three entries, and entry 0 is Sample
        // Status.
        AppTestSupport.waitUntil("the dashboards", () -> menus.getAdapter().getItemCount() == 3);
        assertEquals("Sample Status", text(holder(menus, 0), R.id.tv_item_name_dashboard));

        holder(menus, 0).itemView.performClick();
        // Tapping an entry loads its page into the WebView with the user's id as a query
        // parameter.
        String page = shadowOf((WebView) main.findViewById(R.id.web_view_dashboard)).getLastLoadedUrl();
        assertEquals("http://" + server.address() + "/MIS/Dashboard/SampleStatus?user_id=105", page);
        // The same page is fetched directly. Its Proto Sample row shows the 10 pending rows that
        // the Sample tab's bubble counts.
        assertTrue(fetch(server.address(), "/MIS/Dashboard/SampleStatus?user_id=105")
                .contains("<tr><td>Proto Sample</td><td>10</td><td>0</td></tr>"));

        // Entry 2 loads the FilePostings page in the same WebView, replacing the first page.
        holder(menus, 2).itemView.performClick();
        assertEquals("http://" + server.address() + "/MIS/Dashboard/FilePostings?user_id=105",
                shadowOf((WebView) main.findViewById(R.id.web_view_dashboard)).getLastLoadedUrl());
    }

    @Test
    public void J31_theOrmDashboardShowsTheDashboardsUnderItsTitle() {
        signInMain("sm@northwind.example", "sm1234");
        // ORMDashboard is built without an Intent and shows the same three dashboards as the tab.
        ORMDashboard orm = Robolectric.buildActivity(ORMDashboard.class).setup().get();
        RecyclerView menus = orm.findViewById(R.id.rv_dashboard_menu);
        AppTestSupport.waitUntil("the dashboards", () -> menus.getAdapter().getItemCount() == 3);
        assertEquals("ORM Dashboard", ((androidx.appcompat.widget.Toolbar) orm.findViewById(R.id.toolbar)).getTitle());
        // Entry 1 is FgPosts, which the tab test does not tap.
        holder(menus, 1).itemView.performClick();
        assertEquals("http://" + server.address() + "/MIS/Dashboard/FgPosts?user_id=105",
                shadowOf((WebView) orm.findViewById(R.id.web_view_dashboard)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in as the sourcing merchant (two companies: chooses the first) and opens the main screen. */
    private static OptionsNavItemActivity signInMain(String email, String password) {
        return AppTestSupport.openMain(AppTestSupport.signInFirstCompany(email, password));
    }

    /** Reads the server's data under its lock, as its handlers write it. */
    private boolean stored(java.util.function.BooleanSupplier check) {
        // The test's poll runs on its own thread while server threads write, so both sides lock
        // the same store object.
        synchronized (server.store()) {
            return check.getAsBoolean();
        }
    }

    /** Taps the bottom tab of that tag and waits for its page. */
    private static void openTab(OptionsNavItemActivity main, String tag, Class<? extends Fragment> page) {
        // tabLayout is a static field that stays null until the tab fragment sets it, so the wait
        // needs it present and populated.
        AppTestSupport.waitUntil("the tabs", () -> OptionTabFragment.tabLayout != null && OptionTabFragment.tabLayout.getTabCount() > 0);
        for (int i = 0; i < OptionTabFragment.tabLayout.getTabCount(); i++) {
            // No break follows a match, so every tab with this tag is selected in turn. The last
            // match is the one left selected.
            if (tag.equals(OptionTabFragment.tabLayout.getTabAt(i).getTag())) {
                OptionTabFragment.tabLayout.getTabAt(i).select();
            }
        }
        // The wait needs both the fragment class and its view, because a page can be attached
        // before its layout is inflated.
        AppTestSupport.waitUntil(tag + " page", () -> page.isInstance(tabPage(main)) && tabPage(main).getView() != null);
    }

    /** Opens the Sample T&A tab and waits for its bubbles. */
    private static RecyclerView sampleTab(OptionsNavItemActivity main) {
        openTab(main, "TNASample", SampleTNAFragment.class);
        RecyclerView bubbles = main.findViewById(R.id.rv_sample_tna);
        // A count above zero is enough, since one server reply fills all the bubbles at once.
        AppTestSupport.waitUntil("the bubbles", () -> bubbles.getAdapter().getItemCount() > 0);
        return bubbles;
    }

    /** Taps a bubble and opens the grid from the Intent it sends. */
    private static SampleTNADropDownActivity openGrid(OptionsNavItemActivity main, RecyclerView bubbles, int position) {
        // The tap goes to the circle view, which is the view that opens the grid.
        holder(bubbles, position).itemView.findViewById(R.id.iv_circle).performClick();
        // Building from the started Intent passes along its extras, which decide which activity's
        // rows the grid loads.
        Intent intent = AppTestSupport.startedActivity(main, SampleTNADropDownActivity.class);
        return Robolectric.buildActivity(SampleTNADropDownActivity.class, intent).setup().get();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // RecyclerView binds only rows that are laid out. Scrolling first brings an off-screen
        // position into layout.
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null until a layout pass has bound that
        // position, so the poll lets layout run.
        AppTestSupport.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder holder, int viewId) {
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }

    private static int circle(RecyclerView.ViewHolder holder) {
        // getIntrinsicWidth returns -1 for a drawable with no intrinsic size, which would break
        // the comparison in the first test.
        return ((ImageView) holder.itemView.findViewById(R.id.iv_circle)).getBackground().getIntrinsicWidth();
    }

    private static String today() {
        // Gives a two-digit day, a three-letter English month and a four-digit year, joined by
        // hyphens. Locale.US keeps the month name English whatever the JVM's locale.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
    }

    /** file_iploaded of the sample_tna_image_table row of that file, or null. */
    private String uploadedFlag(String tnaId, String imageName) {
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = new DatabaseHelper(context).getAllSampleActivityFile(tnaId)) {
            while (cursor.moveToNext()) {
                // The first row whose image_name equals the file name wins. A file never stored
                // gives null, which the callers' "1".equals and assertEquals treat as a mismatch.
                if (imageName.equals(cursor.getString(cursor.getColumnIndex("image_name")))) {
                    return cursor.getString(cursor.getColumnIndex("file_iploaded"));
                }
            }
        }
        return null;
    }

    private static void writeJpeg(File file) throws IOException {
        // The camera output directory may not exist yet, so it is created before the JPEG is
        // written.
        file.getParentFile().mkdirs();
        AppTestSupport.writeJpeg(file);
    }

    /** Opens the chart filter with the extra it reads and waits for both of its loads (onCreate and onResume). */
    private static FilterActivity openChartFilter(String chartCode) {
        // The queue is the app's shared Volley queue, so the listener sees every request the
        // filter screen sends.
        RequestQueue queue = VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        // A one-slot array lets the listener lambda change the count.
        int[] loads = {0};
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            // Only GetFilterList requests are counted, so other traffic on the shared queue cannot
            // end the wait early.
            if (request.getUrl().contains("GetFilterList")) {
                loads[0]++;
            }
        };
        queue.addRequestFinishedListener(listener);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("chartCode", chartCode);
            FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
            ExpandableListView list = filter.findViewById(R.id.filterExpandView);
            // Both loads are needed. The check is against exactly 2, the load from onCreate plus
            // the load from onResume.
            AppTestSupport.waitUntil("the chart filter", () -> loads[0] == 2 && list.getExpandableListAdapter() != null);
            return filter;
        } finally {
            // The listener is removed even when the wait fails, so a later call never adds to this
            // call's count.
            queue.removeRequestFinishedListener(listener);
        }
    }

    /** Fills the posting as {@link #addFilePostingPhoto()} does and taps Upload. */
    private FilePostingActivity fillFilePosting() throws Exception {
        FilePostingActivity posting = addFilePostingPhoto();
        posting.findViewById(R.id.btn_upload).performClick();
        return posting;
    }

    /** Picks the order code "501", its Fit Sample activity, adds it with a comment and takes a photo. */
    private FilePostingActivity addFilePostingPhoto() throws Exception {
        OptionsNavItemActivity main = signInMain("sm@northwind.example", "sm1234");
        clickDrawer(main, "File Posting");
        Intent intent = AppTestSupport.startedActivity(main, FilePostingActivity.class);
        FilePostingActivity posting = Robolectric.buildActivity(FilePostingActivity.class, intent).setup().get();
        // an SM's Order and Sample rows are labelled, Fabric rows are not
        assertEquals(View.GONE, posting.findViewById(R.id.rb_fabric).getVisibility());
        RecyclerView found = posting.findViewById(R.id.rv_fg_design_search);
        EditText search = posting.findViewById(R.id.et_search_code);
        // Each poll sets the text again and so starts a new search. Polling continues until a
        // search returns results and the list becomes visible.
        AppTestSupport.waitUntil("the codes", () -> {
            search.setText("501");
            return found.getVisibility() == View.VISIBLE;
        });
        // Position 0 of the search results is the 501 order, whose label later becomes the
        // uploaded CODE.
        assertEquals("Style Code- NW ST 501 / FG Code- NW-FG-1001", text(holder(found, 0), R.id.tv_item_name));
        holder(found, 0).itemView.performClick();
        Spinner activities = posting.findViewById(R.id.sp_activity);
        AppTestSupport.waitUntil("the activities", () -> activities.getAdapter() != null && activities.getAdapter().getCount() == 4);
        // Position 1 of the 4 activities is Fit Sample, whose activity id the upload test asserts
        // as 40012.
        activities.setSelection(1);
        ((EditText) posting.findViewById(R.id.et_comment)).setText("Fit sample photos");
        posting.findViewById(R.id.btn_add).performClick();
        // Add puts the chosen code, activity and comment into the added list, exactly once.
        assertEquals(1, ((RecyclerView) posting.findViewById(R.id.rv_added_list)).getAdapter().getItemCount());

        // The grant is made before Capture, so the app opens the camera at once rather than asking
        // for permissions.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        posting.findViewById(R.id.btn_capture).performClick();
        Intent camera = lastStartedForResult(posting, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to the DEFECTS directory under the Uri's file name, which is where
        // the app reads it once the result comes back.
        writeJpeg(new File(new FilePaths(context).DEFECTS, output.getLastPathSegment()));
        shadowOf(posting).receiveResult(camera, Activity.RESULT_OK, null);
        // One image row shows that the app found and listed the written photo.
        assertEquals(1, ((RecyclerView) posting.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        return posting;
    }

    private static String fetch(String address, String path) throws IOException {
        // NO_PROXY keeps any system proxy from routing this local request.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + path).openConnection(java.net.Proxy.NO_PROXY);
        // getInputStream throws IOException on an error status, so a missing page fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(AppTestSupport.readAll(in), StandardCharsets.UTF_8);
        }
    }
}
