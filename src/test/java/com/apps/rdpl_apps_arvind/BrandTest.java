package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.drawerLabels;
import static com.apps.rdpl_apps_arvind.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.activity.Brand_report_status;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Calenderview_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Costing_screen_activity;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Cts_trecker;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Filter_brand_activity;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Filter_cs_activity;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Sampling_dashboard;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.stubserver.Store;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Brand jobs: the Brand tab and Sampling Dashboard, T&A calendar, CTS tracker, PDTA report, costing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrandTest {
    /**
     * The account all tests but one sign in with; its data in the store gives the counts asserted
     * below, such as five costing designs and three calendar activities.
     */
    private static final String EMAIL = "brand@bluebay.example";
    private static final String PASSWORD = "brand1234";
    /**
     * Robolectric makes a fresh application for each test; every Intent built here and the address
     * stored in setUp use it.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Set anew in each setUp, so the store helpers below only work while a test runs.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startServer clears the app's network singletons and sends HTTP through the new server's
        // port, so it has to come before any screen or sign-in makes a call.
        server = AppTestSupport.startServer();
        // server.address() carries the port the server got when it started, so this step must
        // follow startServer.
        AppTestSupport.setServerAddress(context, server.address());
    }

    @After
    public void tearDown() {
        // stopServer first runs the main looper until the server has been quiet and its replies
        // have run; otherwise a late reply would run in the next test against this test's screens.
        AppTestSupport.stopServer(server);
    }

    @Test
    public void J57_brandTabAndSamplingDashboardOpenTheBrandScreens() {
        // The sign-in starts the main screen, and openMain builds it from that Intent, so its
        // extras arrive as they would on a device.
        OptionsNavItemActivity home = AppTestSupport.signInToMain(EMAIL, PASSWORD);
        // The Brand page's buttons are not there when the main screen is first set up, so the test
        // waits for the calendar button to exist before using any of them.
        AppTestSupport.waitUntil("the Brand page", () -> home.findViewById(R.id.btn_brand_calendar) != null);

        home.findViewById(R.id.btn_brand_calendar).performClick();
        // The calendar is started with no extras at all; this is the saved-filter path, unlike the
        // notification path in J58, whose Intent carries a plan's ids.
        assertNull(AppTestSupport.startedActivity(home, Calenderview_brand.class).getExtras());
        home.findViewById(R.id.btn_cts_tracker).performClick();
        AppTestSupport.startedActivity(home, Cts_trecker.class);
        home.findViewById(R.id.btn_pdta_status).performClick();
        AppTestSupport.startedActivity(home, Brand_report_status.class);
        home.findViewById(R.id.btn_costing).performClick();
        AppTestSupport.startedActivity(home, Costing_screen_activity.class);

        List<String> drawer = drawerLabels(home);
        // Both labels must be in the drawer; the whole list goes into the failure message.
        assertTrue(drawer.toString(), drawer.contains("Brand") && drawer.contains("Sampling Dashboard"));
        // drawerRow builds a new row view from the adapter, so the click reaches only a listener
        // set on that view, not the ListView's item listener.
        drawerRow(home, "Sampling Dashboard").performClick();
        // The dashboard is built from the Intent the drawer row started, not from a fresh Intent.
        Sampling_dashboard dashboard = Robolectric.buildActivity(Sampling_dashboard.class,
                AppTestSupport.startedActivity(home, Sampling_dashboard.class)).setup().get();
        dashboard.findViewById(R.id.btn_costing).performClick();
        AppTestSupport.startedActivity(dashboard, Costing_screen_activity.class);
        dashboard.findViewById(R.id.btn_brand_calendar).performClick();
        // The dashboard's calendar button, like the Brand page's, starts the calendar without
        // extras.
        assertNull(AppTestSupport.startedActivity(dashboard, Calenderview_brand.class).getExtras());
    }

    @Test
    public void J58_calendarOpensOnTheSavedFilterFiltersAndCompletesAManualActivity() {
        // Only the sign-in is needed; the main screen it starts is never built, since the sign-in
        // has already stored what the calendar reads.
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        // An Intent without plan extras makes the calendar load the user's saved filter and open
        // the filter dialog.
        Calenderview_brand screen = Robolectric.buildActivity(Calenderview_brand.class,
                new Intent(context, Calenderview_brand.class)).setup().get();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The asserts that follow read the rows without waiting, so they rely on the rows being
        // loaded by the time this dialog is showing.
        Dialog filter = filterDialog();
        assertEquals(3, rows.getAdapter().getItemCount());
        // A completed activity's button reads Completed and is disabled, so it cannot be completed
        // twice.
        assertEquals("Completed", text(calendarRow(rows, "Design Brief"), R.id.status));
        assertFalse(calendarRow(rows, "Design Brief").findViewById(R.id.status).isEnabled());
        // The progress text is a one-decimal percentage followed by a space and a percent sign.
        assertEquals("20.0 %", text(calendarRow(rows, "Sample Approval"), R.id.prog_text));
        // Fabric Booking's row shows no status button at all.
        assertEquals(View.GONE, calendarRow(rows, "Fabric Booking").findViewById(R.id.status).getVisibility());
        // The spinners open on the saved filter's sub-brand and category.
        assertEquals("Bluebay Denim", ((Spinner) filter.findViewById(R.id.subbrand_spinner)).getSelectedItem());
        assertEquals("Shirts", ((Spinner) filter.findViewById(R.id.category_spinner)).getSelectedItem());

        ((Spinner) filter.findViewById(R.id.category_spinner)).setSelection(2);
        // The spinner's selection listener runs on the main looper, so the looper is run until
        // Trousers is reported before the filter is applied.
        AppTestSupport.waitUntil("Trousers chosen", () -> "Trousers".equals(((Spinner) filter.findViewById(R.id.category_spinner)).getSelectedItem()));
        // right_img is the dialog's apply button.
        filter.findViewById(R.id.right_img).performClick();
        // Three things must hold at once: the dialog has closed, the reloaded list has the Sample
        // Approval row again, and that row shows the Trousers plan's 0.0 %.
        AppTestSupport.waitUntil("the Trousers activities", () -> !filter.isShowing()
                && calendarRowOrNull(rows, "Sample Approval") != null && text(calendarRow(rows, "Sample Approval"), R.id.prog_text).equals("0.0 %"));

        // While an activity is pending, its status view is a Button reading Complete.
        Button complete = (Button) calendarRow(rows, "Sample Approval").findViewById(R.id.status);
        assertEquals("Complete", complete.getText().toString());
        complete.performClick();
        // Two questions come in order. Accepting the second completes the activity for all
        // categories, not only the one shown.
        answer("Do you want to complete the activity?", DialogInterface.BUTTON_POSITIVE);
        answer("Do you want to complete the activity for all categories?", DialogInterface.BUTTON_POSITIVE);
        // The row must both read Completed and show 100.0 % before the store is checked.
        AppTestSupport.waitUntil("the row completed", () -> "Completed".equals(((Button) calendarRow(rows, "Sample Approval")
                .findViewById(R.id.status)).getText().toString()) && text(calendarRow(rows, "Sample Approval"), R.id.prog_text).equals("100.0 %"));
        assertEquals("Completed successfully", ShadowToast.getTextOfLatestToast());
        // The store shows the all-categories answer: activities 90032 and 90022 become C, while
        // 90012 stays P.
        assertEquals("C", tna("90032").get("plm_activity_status").getAsString());
        assertEquals("C", tna("90022").get("plm_activity_status").getAsString());
        assertEquals("P", tna("90012").get("plm_activity_status").getAsString());
    }

    @Test
    public void J58_withoutASavedFilterTheDialogOpensInCategoryMode() {
        // Removes the first row of the saved calendar filters under the store lock before the
        // sign-in. With it gone, the calendar has no saved filter to open on.
        synchronized (server.store()) {
            server.store().table("brand_calendar_filters").remove(0);
        }
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        // The screen itself is not kept; only the dialog it opens is checked.
        Robolectric.buildActivity(Calenderview_brand.class, new Intent(context, Calenderview_brand.class)).setup();
        Dialog filter = filterDialog();
        // Without a saved filter the kids box is unchecked, so the category spinner shows and the
        // kids-wear spinner is hidden.
        assertFalse(((CheckBox) filter.findViewById(R.id.kid_checkbox)).isChecked());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.category_spinner).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.kids_wear_spinner).getVisibility());
    }

    @Test
    public void J58_notificationIdsShowTheirPlanAndCompleteOneActivity() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        JsonObject plan;
        synchronized (server.store()) {
            // The plan is copied while the lock is held, so reading it afterwards cannot overlap a
            // server thread's change.
            plan = server.store().first("notif_plm_calendar", "PLM_TNA_ID", "9001").deepCopy();
        }
        Intent intent = new Intent(context, Calenderview_brand.class);
        // Each pair is the extra the screen reads and the plan field it is filled from. Season,
        // brand and core/fashion have names that differ between the two.
        String[][] extras = {{"SEASON_ID", "PLM_SEASON_ID"}, {"BRAND_ID", "PLM_BRAND_ID"}, {"CATEGORY_ID", "CATEGORY_ID"},
                {"SUBBRAND_ID", "SUBBRAND_ID"}, {"KIDS_WEAR_ID", "KIDS_WEAR_ID"}, {"KWD_CATEG_TYPE_ID", "KWD_CATEG_TYPE_ID"},
                {"CORE_FASH", "COREFASHION"}};
        for (String[] e : extras) {
            // Store.str reads each field as text, so every extra is put as a String.
            intent.putExtra(e[0], Store.str(plan, e[1]));
        }
        Calenderview_brand screen = Robolectric.buildActivity(Calenderview_brand.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Waits for the adapter and for all three rows to be laid out as child views, since
        // calendarRow only finds laid-out children.
        AppTestSupport.waitUntil("the plan's activities", () -> rows.getAdapter() != null && rows.getChildCount() == 3);
        // This plan's Design Brief is half done, unlike the saved-filter plan, where it was
        // completed.
        assertEquals("50.0 %", text(calendarRow(rows, "Design Brief"), R.id.prog_text));
        // A dialog is showing, since getLatestDialog is not null here, but it has no apply button:
        // the notification path skips the filter dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.right_img));

        // From a notification, one confirmation is asked, without the all-categories question.
        calendarRow(rows, "Design Brief").findViewById(R.id.status).performClick();
        answer("Do you want to complete the activity?", DialogInterface.BUTTON_POSITIVE);
        AppTestSupport.waitUntil("the row completed", () -> "Completed".equals(text(calendarRow(rows, "Design Brief"), R.id.status)));
        assertFalse(calendarRow(rows, "Design Brief").findViewById(R.id.status).isEnabled());
        // Only activity 90011 is completed; 90031 keeps its P.
        assertEquals("C", tna("90011").get("plm_activity_status").getAsString());
        assertEquals("P", tna("90031").get("plm_activity_status").getAsString());
    }

    @Test
    public void J59_ctsTrackerDrillsDownTheKidsPathAndBackUp() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Cts_trecker screen = Robolectric.buildActivity(Cts_trecker.class, new Intent(context, Cts_trecker.class)).setup().get();
        // The title shows the code of the level the tracker is on; the same RecyclerView holds
        // that level's rows.
        TextView title = (TextView) screen.findViewById(R.id.name);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // The tracker opens at brand level on BLB, with three rows.
        waitTitle(title, "BLB");
        assertEquals(3, rows.getAdapter().getItemCount());
        // The arrows switch the title at once, so it is checked without waiting; the rows, though,
        // reload later.
        screen.findViewById(R.id.right).performClick();
        assertEquals("HRB", title.getText().toString());
        // The rows are HRB's once Design Brief reads "100.0% ", trailing space included, as the
        // tracker formats it.
        AppTestSupport.waitUntil("the HRB rows", () -> calendarRowOrNull(rows, "Design Brief") != null
                && text(calendarRow(rows, "Design Brief"), R.id.prog_text).equals("100.0% "));
        screen.findViewById(R.id.left).performClick();
        assertEquals("BLB", title.getText().toString());

        // Tapping the title goes one level deeper, here from a brand to its first sub-brand.
        title.performClick();
        waitTitle(title, "BLB-DN");
        screen.findViewById(R.id.right).performClick();
        assertEquals("BLB-JR", title.getText().toString());
        ((CheckBox) screen.findViewById(R.id.checkBox)).performClick();
        waitTitle(title, "K24");
        // Each further tap goes one level down: K24, then BOYS, then Core.
        title.performClick();
        waitTitle(title, "BOYS");
        title.performClick();
        waitTitle(title, "Core");
        // At this level the progress text has two spaces and a count in brackets, for example
        // "33.3%  (1)".
        AppTestSupport.waitUntil("the Core rows", () -> calendarRowOrNull(rows, "Design Brief") != null
                && text(calendarRow(rows, "Design Brief"), R.id.prog_text).equals("33.3%  (1)"));
        title.performClick();
        // A tap on the last level hides the title and lists the activities. The wait needs three
        // rows in the adapter, three laid out, and the first row's responsible person filled in.
        AppTestSupport.waitUntil("the calendar rows", () -> title.getVisibility() == View.GONE && rows.getAdapter().getItemCount() == 3
                && rows.getChildCount() == 3 && ((TextView) rows.getChildAt(0).findViewById(R.id.responsible_res)).getText().toString().contains("Meera Joshi"));

        // Back climbs in reverse: Core, BOYS, K24, then BLB-DN, the sub-brand level's first code
        // rather than the BLB-JR the arrow had chosen, then BLB.
        screen.onBackPressed();
        waitTitle(title, "Core");
        screen.onBackPressed();
        waitTitle(title, "BOYS");
        screen.onBackPressed();
        waitTitle(title, "K24");
        screen.onBackPressed();
        waitTitle(title, "BLB-DN");
        screen.onBackPressed();
        waitTitle(title, "BLB");
        // The brand rows reload after the title changes, so the test waits for them before going
        // back once more.
        AppTestSupport.waitUntil("the brand rows settled", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("BLB", title.getText().toString());
        screen.onBackPressed();
        // Back at the top level finishes the screen instead of climbing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void J60_pdtaReportOpensCategoriesAndDesignsAndSearchesThem() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Brand_report_status screen = Robolectric.buildActivity(Brand_report_status.class,
                new Intent(context, Brand_report_status.class)).setup().get();
        // reportRow waits until the option count reads 5 and the Proto Sample row is laid out.
        View proto = reportRow(screen, "No. of options : 5", "Proto Sample (5)");
        // The button texts keep the screen's own spelling and trailing space; a change in either
        // fails these asserts.
        assertEquals("Compeleted (3) ", text(proto, R.id.completed_btn));
        assertEquals("Pending (1) ", text(proto, R.id.pending_btn));
        // Opens the categories of the completed options.
        proto.findViewById(R.id.completed_btn).performClick();

        // Only the category level has the text_compltd header, so its presence tells that level
        // apart from the designs level.
        AppTestSupport.waitUntil("the categories", () -> screen.findViewById(R.id.text_compltd) != null
                && rowWith(list(screen), R.id.cat_name, "Shirts") != null);
        assertEquals("Completed", ((TextView) screen.findViewById(R.id.text_compltd)).getText().toString());
        assertEquals("3", text(rowWith(list(screen), R.id.cat_name, "Shirts"), R.id.complted));
        EditText search = (EditText) screen.findViewById(R.id.search_edit);
        // The search filters as the text changes. "tro" matches no category, so the toast and the
        // empty adapter are checked without running the looper.
        search.setText("tro");
        assertEquals("No Record Match", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(screen).getAdapter().getItemCount());
        // "shi" brings Shirts back; the row must be laid out again before it can be tapped.
        search.setText("shi");
        AppTestSupport.waitUntil("Shirts again", () -> rowWith(list(screen), R.id.cat_name, "Shirts") != null);
        rowWith(list(screen), R.id.cat_name, "Shirts").performClick();

        // The designs level is recognised by the header being gone and by three designs, all laid
        // out.
        AppTestSupport.waitUntil("the designs", () -> screen.findViewById(R.id.text_compltd) == null
                && list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() == 3 && list(screen).getChildCount() == 3);
        ((EditText) screen.findViewById(R.id.search_edit)).setText("502");
        // Searching "502" leaves one design, and its row is the only child.
        AppTestSupport.waitUntil("the searched design", () -> list(screen).getAdapter().getItemCount() == 1 && list(screen).getChildCount() == 1);
        // The style number and target date are read as the design row shows them.
        assertEquals("BB-ST-502", text(list(screen).getChildAt(0), R.id.style_no));
        assertEquals("14-Jun-2025", text(list(screen).getChildAt(0), R.id.target_date));

        // Each back tap climbs one level: designs to categories, categories to the report, and at
        // the report it finishes the screen.
        screen.findViewById(R.id.back).performClick();
        AppTestSupport.waitUntil("back on the categories", () -> screen.findViewById(R.id.text_compltd) != null);
        screen.findViewById(R.id.back).performClick();
        reportRow(screen, "No. of options : 5", "Proto Sample (5)");
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void J61_pdtaFilterIsSavedShownAgainAndCleared() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        // The controller is kept so the report can be paused while the filter is open and then
        // resumed to reload.
        ActivityController<Brand_report_status> report = Robolectric.buildActivity(Brand_report_status.class,
                new Intent(context, Brand_report_status.class)).setup();
        reportRow(report.get(), "No. of options : 5", "Proto Sample (5)");

        // openFilter pauses the report, just as the system pauses a screen behind another.
        Filter_brand_activity filter = openFilter(report, Filter_brand_activity.class);
        View subBrands = filterGroup(filter, "Sub-Brand");
        // A group's count badge is hidden while nothing in it is chosen.
        assertEquals(View.GONE, subBrands.findViewById(R.id.txtFilterCount).getVisibility());
        subBrands.performClick();
        filterItem(filter, "Sub-Brand", "Bluebay Denim").performClick();
        // After one item is ticked, the badge shows 1.
        AppTestSupport.waitUntil("the count", () -> text(filterGroup(filter, "Sub-Brand"), R.id.txtFilterCount).equals("1"));
        filter.findViewById(R.id.save_filter).performClick();
        // Saving finishes the filter screen and shows a toast.
        AppTestSupport.waitUntil("the filter saved", filter::isFinishing);
        assertEquals("filters applied successfully", ShadowToast.getTextOfLatestToast());
        // The filter is saved under chart code PRM; each chosen sub-brand keeps both its id and
        // its code.
        JsonObject saved = savedFilter("PRM");
        assertEquals("12", saved.getAsJsonArray("SubBrand").get(0).getAsJsonObject().get("subbrand_id").getAsString());
        assertEquals("BLB-DN", saved.getAsJsonArray("SubBrand").get(0).getAsJsonObject().get("subbrand_code").getAsString());

        // Resuming makes the report reload with the filter, so the option count drops from 5 to 3.
        report.resume();
        reportRow(report.get(), "No. of options : 3", "Proto Sample (3)");

        Filter_brand_activity again = openFilter(report, Filter_brand_activity.class);
        // The reopened filter is rebuilt from the saved one: the badge reads 1 and the item is
        // ticked.
        assertEquals("1", text(filterGroup(again, "Sub-Brand"), R.id.txtFilterCount));
        filterGroup(again, "Sub-Brand").performClick();
        assertTrue(((CheckBox) filterItem(again, "Sub-Brand", "Bluebay Denim")).isChecked());
        // Refresh clears the saved filter and finishes the screen; savedFilter then returns an
        // empty object.
        again.findViewById(R.id.refresh).performClick();
        AppTestSupport.waitUntil("the filter cleared", again::isFinishing);
        assertEquals(0, savedFilter("PRM").size());
        report.resume();
        // Without a filter, the report goes back to five options.
        reportRow(report.get(), "No. of options : 5", "Proto Sample (5)");
    }

    @Test
    public void J62_costingListOpensTheEditorFromARowOrAStage() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Costing_screen_activity screen = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup().get();
        // design waits until the list holds exactly five designs and the row of that code is laid
        // out.
        View row = design(screen, "BB-D1001", 5);
        assertEquals("2499", text(row, R.id.mrp));
        assertEquals("BLB", text(row, R.id.brand));
        assertEquals("SHT", text(row, R.id.category));
        assertEquals("Indigo", text(row, R.id.color));
        ((Spinner) row.findViewById(R.id.spinner_costing)).setSelection(3);
        // Choosing position 3 in the row's stage spinner opens the editor on that stage, whose
        // title reads Pre-RoadShow. There Fabric Price is 120 and freeze is disabled.
        waitCost(screen, "Pre-RoadShow", "Fabric Price", "120");
        assertFalse(screen.findViewById(R.id.freeze).isEnabled());

        // back returns to the list. Tapping a row itself, not the spinner, opens the Target Cost
        // stage.
        screen.findViewById(R.id.back).performClick();
        design(screen, "BB-D1002", 5).performClick();
        // BB-D1002's target stage has no MRP value yet and can still be frozen.
        waitCost(screen, "Target Cost", "MRP", "");
        assertTrue(screen.findViewById(R.id.freeze).isEnabled());
    }

    @Test
    public void J62_leavingTheListBeforeItAnswersShowsNothingOnTheClosedScreen() {
        // a user without designs gets the one "0" row, which the list answers with a toast
        AppTestSupport.signIn("qm@northwind.example", "qm1234", OptionsNavItemActivity.class);
        // Clears earlier toasts, so any toast found later can only come from the closed list.
        ShadowToast.reset();
        // the server answers only once the screen is closed
        synchronized (server.store()) {
            // The screen goes through setup, pause, stop and destroy while the store lock is held,
            // so its call can only be answered after destroy.
            Robolectric.buildActivity(Costing_screen_activity.class, new Intent(context, Costing_screen_activity.class))
                    .setup().pause().stop().destroy();
        }
        // endCalls runs the main looper until the server is quiet, so the late reply reaches the
        // destroyed screen here.
        AppTestSupport.endCalls(server);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void J63_targetCostingIsEditedSavedFrozenAndReopened() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Costing_screen_activity screen = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup().get();
        design(screen, "BB-D1001", 5).performClick();
        // The target stage opens with Fabric Price 120 and Body Fabric Cost Per Piece 180.
        waitCost(screen, "Target Cost", "Fabric Price", "120");
        assertEquals("180", cost(screen, "Body Fabric Cost Per Piece"));

        // Typing 130 recomputes the body cost to 195.0; 120 to 180 and 130 to 195 are both the
        // price times 1.5.
        type(screen, "Fabric Price", "130");
        waitCost(screen, "Target Cost", "Body Fabric Cost Per Piece", "195.0");
        // Save sends the whole stage, the derived 195.0 included, and the server keeps each value
        // as the text shown.
        screen.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("saved", () -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("130", value("BB-D1001", "TARGETCOSTING", "fabric_price"));
        assertEquals("195.0", value("BB-D1001", "TARGETCOSTING", "body_fabric_cost_per_piece"));
        // Freeze marks the stage FROZEN with the string "true" and disables the freeze button.
        screen.findViewById(R.id.freeze).performClick();
        AppTestSupport.waitUntil("frozen", () -> "Freezed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", Store.str(costingStage("BB-D1001", "TARGETCOSTING"), "FROZEN"));
        assertFalse(screen.findViewById(R.id.freeze).isEnabled());

        screen.findViewById(R.id.back).performClick();
        // Reopening the design loads the saved 130 from the server.
        design(screen, "BB-D1001", 5).performClick();
        waitCost(screen, "Target Cost", "Fabric Price", "130");
        // In a frozen stage, save, freeze and each row's input are all disabled.
        assertFalse(screen.findViewById(R.id.save).isEnabled());
        assertFalse(screen.findViewById(R.id.freeze).isEnabled());
        assertFalse(costRow(screen, "Fabric Price").findViewById(R.id.editext_cost).isEnabled());
    }

    @Test
    public void J63_fabricPriceAndConsumptionDerivePrimeCostAndBasicFob() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Costing_screen_activity screen = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup().get();
        design(screen, "BB-D1001", 5).performClick();
        // The target stage opens with a prime cost of 340.
        waitCost(screen, "Target Cost", "Prime Cost", "340");
        // a lone point is not a number yet: nothing is derived from it
        type(screen, "Fabric Price", ".");
        type(screen, "Fabric Price", "100");
        // Fabric price 100 gives a body cost of 150.0, that is 100 × 1.5; a consumption of 2 then
        // gives 100 × 2 = 200.0.
        waitCost(screen, "Target Cost", "Body Fabric Cost Per Piece", "150.0");
        type(screen, "Consumption", "2");
        waitCost(screen, "Target Cost", "Body Fabric Cost Per Piece", "200.0");
        // The adapter sums prime cost (with the total fabric cost of 20 + 200) when a cost row is
        // entered, and basic FOB (prime x (1 + margin 0.25) + freight) when the freight is.
        type(screen, "Branded Trims", "30");
        // With trims entered, prime cost becomes 365.0.
        waitCost(screen, "Target Cost", "Prime Cost", "365.0");
        type(screen, "Freight Charge", "15");
        // The freight traces as 365.0 × 1.25 = 456.25, plus 15 = 471.25.
        waitCost(screen, "Target Cost", "Basic FOB Cost", "471.25");
        screen.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("saved", () -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The derived prime and FOB costs are saved as the editor showed them.
        assertEquals("365.0", value("BB-D1001", "TARGETCOSTING", "prime_cost"));
        assertEquals("471.25", value("BB-D1001", "TARGETCOSTING", "basic_fob_cost"));
        // the trim fabric cost adds to the body fabric cost
        type(screen, "Trim Fabric Cost Per Piece", "30");
        // 30 + 200.0 = 230.0.
        waitCost(screen, "Target Cost", "Total Fabric Cost Per Piece", "230.0");
    }

    @Test
    public void J63_postRoadshowCopiesPreRoadshowAndAsksAReasonForAChangedCost() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Costing_screen_activity screen = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup().get();
        design(screen, "BB-D1001", 5).performClick();
        waitCost(screen, "Target Cost", "Fabric Price", "120");
        // The right arrow steps through the stages in this order. Indicative and Pre-Roadshow show
        // MRP 2499, while Post-Roadshow opens with MRP empty.
        for (String stage : new String[]{"Indicative Cost", "Pre-Roadshow Cost", "Post-Roadshow Cost"}) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.right).getVisibility());
            screen.findViewById(R.id.right).performClick();
            waitCost(screen, stage, "MRP", stage.startsWith("Post") ? "" : "2499");
        }
        // stageRows counts the server's rows the editor shows, so a change in the row list keeps
        // the count check in step.
        int preRows = stageRows();
        assertEquals(preRows, editor(screen).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.copy).getVisibility());
        // Copy fills Post-Roadshow from Pre-Roadshow, for example Fabric Price 120 and Consumption
        // 1.45.
        screen.findViewById(R.id.copy).performClick();
        waitCost(screen, "Post-Roadshow Cost", "Fabric Price", "120");
        assertEquals("1.45", cost(screen, "Consumption"));

        // A cost changed from its copied value shows that row's reason spinner.
        type(screen, "Fabric Price", "125");
        AppTestSupport.waitUntil("the reason list", () -> costRow(screen, "Fabric Price").findViewById(R.id.drop).getVisibility() == View.VISIBLE);
        // Freeze is refused with a toast while the changed fabric price has no reason chosen.
        screen.findViewById(R.id.freeze).performClick();
        assertEquals("please fill fabric price reason", ShadowToast.getTextOfLatestToast());
        ((Spinner) costRow(screen, "Fabric Price").findViewById(R.id.drop)).setSelection(1);
        // The chosen reason's id is kept in a static field of the target-cost fragment, so the
        // test waits on that field.
        AppTestSupport.waitUntil("the reason chosen", () -> "901".equals(
                com.apps.rdpl_apps_arvind.Brand_extension.fragment.Fragment_costing_target.fabric_price_reason_id));
        // saving, twice, sends the reasons but adds no rows to the stage
        for (int save = 0; save < 2; save++) {
            // Each round clears the toast, so it waits for its own save's toast rather than the
            // previous one.
            ShadowToast.reset();
            screen.findViewById(R.id.save).performClick();
            AppTestSupport.waitUntil("saved", () -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Saving twice sends the reason id but leaves the editor's row count as it was.
        assertEquals("901", value("BB-D1001", "POSTCOSTING", "fabric_price_reason_id"));
        assertEquals(preRows, editor(screen).getAdapter().getItemCount());
        screen.findViewById(R.id.freeze).performClick();
        AppTestSupport.waitUntil("frozen", () -> "Freezed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Freeze keeps the changed price and its reason on the server stage.
        assertEquals("true", Store.str(costingStage("BB-D1001", "POSTCOSTING"), "FROZEN"));
        assertEquals("125", value("BB-D1001", "POSTCOSTING", "fabric_price"));
        assertEquals("901", value("BB-D1001", "POSTCOSTING", "fabric_price_reason_id"));
        // The freeze button disables only after the freeze reply has been handled, so the test
        // waits for it.
        AppTestSupport.waitUntil("the frozen stage", () -> !screen.findViewById(R.id.freeze).isEnabled());
        assertEquals(preRows, editor(screen).getAdapter().getItemCount());

        // The next stage, PO Cost, opens empty. Its copy takes Fabric Price 125 from
        // Post-Roadshow.
        screen.findViewById(R.id.right).performClick();
        waitCost(screen, "PO Cost", "Fabric Price", "");
        screen.findViewById(R.id.copy).performClick();
        waitCost(screen, "PO Cost", "Fabric Price", "125");
    }

    @Test
    public void J63_movingOnFromAnUnsavedStageShowsTheNextStagesOwnRows() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Costing_screen_activity screen = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup().get();
        design(screen, "BB-D1002", 5).performClick();
        waitCost(screen, "Target Cost", "MRP", "");
        // The empty target stage is saved, so the arrow can move on from it.
        screen.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("saved", () -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.right).performClick();
        waitCost(screen, "Indicative Cost", "MRP", "");
        // 150 is typed into the indicative stage but not saved.
        type(screen, "Fabric Price", "150");
        screen.findViewById(R.id.right).performClick();
        // Pre-Roadshow opens with its own empty Fabric Price, not the unsaved 150 carried over.
        waitCost(screen, "Pre-Roadshow Cost", "Fabric Price", "");
    }

    @Test
    public void J63_leavingTheEditorBeforeItLoadsReturnsToTheList() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Costing_screen_activity screen = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup().get();
        design(screen, "BB-D1001", 5).performClick();
        // Runs the pending fragment transactions so the editor is in place before back is pressed.
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.findViewById(R.id.back).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        // The editor's load is answered after the editor has gone; endCalls makes that reply run
        // now.
        AppTestSupport.endCalls(server);
        // The list must still be there with its five designs after the late reply.
        design(screen, "BB-D1001", 5);
    }

    @Test
    public void J63_aPoStageTheServerHasFrozenOpensLocked() {
        // Builds a PO stage for BB-D1001 that the server already has frozen, with its own MRP and
        // fabric price.
        JsonObject po = new JsonObject();
        po.addProperty("DESIGN_CODE", "BB-D1001");
        po.addProperty("COSTING_TYPE", "POCOSTING");
        po.addProperty("FROZEN", "true");
        JsonObject values = new JsonObject();
        values.addProperty("mrp", "2499");
        values.addProperty("fabric_price", "125");
        po.add("VALUES", values);
        synchronized (server.store()) {
            // The stage is added before the sign-in, under the lock, so the editor's first load
            // finds it.
            server.store().add("brand_costing", po);
        }
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Costing_screen_activity screen = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup().get();
        ((Spinner) design(screen, "BB-D1001", 5).findViewById(R.id.spinner_costing)).setSelection(5);
        // Spinner position 5 opens the PO stage, whose title reads Po, showing the frozen 125.
        waitCost(screen, "Po", "Fabric Price", "125");
        // A stage that is frozen on the server opens with save and freeze disabled.
        assertFalse(screen.findViewById(R.id.save).isEnabled());
        assertFalse(screen.findViewById(R.id.freeze).isEnabled());
    }

    @Test
    public void J63_stagesWithoutAnMrpRowOpenEmptyWithNothingToSave() {
        synchronized (server.store()) {
            // Renames every MRP caption in the server's row list, so no stage has an MRP row.
            for (JsonElement e : server.store().object("brand_costing_rows").getAsJsonArray("rows")) {
                if (Store.str(e.getAsJsonObject(), "Caption").equals("MRP")) {
                    e.getAsJsonObject().addProperty("Caption", "Retail Price");
                }
            }
        }
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        Costing_screen_activity screen = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup().get();
        design(screen, "BB-D1001", 5).performClick();
        // Without an MRP row the stage shows nothing to save: the save button is gone, not just
        // disabled.
        AppTestSupport.waitUntil("the empty target stage", () -> screen.findViewById(R.id.save) != null
                && screen.findViewById(R.id.save).getVisibility() == View.GONE);
        assertEquals("Target Cost", text(screen, R.id.target_cost));
        // The right arrow is invisible, so the user cannot step on to the next stage from here.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void J64_costingFilterNarrowsTheListAndIsCleared() {
        AppTestSupport.signIn(EMAIL, PASSWORD, OptionsNavItemActivity.class);
        ActivityController<Costing_screen_activity> list = Robolectric.buildActivity(Costing_screen_activity.class,
                new Intent(context, Costing_screen_activity.class)).setup();
        design(list.get(), "BB-D1001", 5);

        Filter_cs_activity filter = openFilter(list, Filter_cs_activity.class);
        AppTestSupport.waitUntil("the filter groups", () -> groups(filter).getAdapter() != null);
        // The costing filter has eleven groups.
        assertEquals(11, groups(filter).getAdapter().getItemCount());
        filterGroup(filter, "Sub Brand").performClick();
        filterItem(filter, "Sub Brand", "Bluebay Junior").performClick();
        filter.findViewById(R.id.save_filter).performClick();
        AppTestSupport.waitUntil("the filter saved", filter::isFinishing);
        // The costing filter is saved under chart code CES, keeping the sub-brand's id and code.
        JsonObject sub = savedFilter("CES").getAsJsonArray("SubBrand").get(0).getAsJsonObject();
        assertEquals("13", sub.get("subbrand_id").getAsString());
        assertEquals("BLB-JR", sub.get("subbrand_code").getAsString());
        list.resume();
        // With the sub-brand filter applied, one design is left.
        design(list.get(), "BB-D1004", 1);

        Filter_cs_activity again = openFilter(list, Filter_cs_activity.class);
        assertEquals("1", text(filterGroup(again, "Sub Brand"), R.id.txtFilterCount));
        // Adding the Fashion pipeline on top of the sub-brand leaves no design, and the list shows
        // a No Data Found toast.
        filterGroup(again, "Pipeline").performClick();
        filterItem(again, "Pipeline", "Fashion").performClick();
        again.findViewById(R.id.save_filter).performClick();
        AppTestSupport.waitUntil("the filter saved", again::isFinishing);
        list.resume();
        AppTestSupport.waitUntil("no design left", () -> editor(list.get()).getAdapter().getItemCount() == 0
                && "No Data Found".equals(ShadowToast.getTextOfLatestToast()));

        Filter_cs_activity third = openFilter(list, Filter_cs_activity.class);
        // The wait inside filterGroup ensures the groups have loaded before refresh is tapped.
        filterGroup(third, "Sub Brand");
        third.findViewById(R.id.refresh).performClick();
        AppTestSupport.waitUntil("the filter cleared", third::isFinishing);
        assertEquals(0, savedFilter("CES").size());
        list.resume();
        // Clearing the filter brings all five designs back.
        design(list.get(), "BB-D1001", 5);
    }

    // ------------------------------------------------------------------------------- helpers

    private static View drawerRow(OptionsNavItemActivity main, String label) {
        // Builds a row view with getView; it is a new view and not one of the list's children.
        ListView list = (ListView) main.findViewById(R.id.shitstuff);
        // indexOf gives the first row with that label.
        int position = drawerLabels(main).indexOf(label);
        return list.getAdapter().getView(position, null, list);
    }

    /** The calendar's filter dialog, once the saved-filter load has opened it. */
    private static Dialog filterDialog() {
        // All three must hold, so another dialog shown meanwhile does not count as the filter
        // dialog.
        AppTestSupport.waitUntil("the filter dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.right_img) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a button of the latest AlertDialog after checking its message. */
    private static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked first, so a button is never pressed on the wrong question.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Runs the click's posted work before the next question or check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity screen) {
        // The report's list id, distinct from the calendar's recycler_view.
        return (RecyclerView) screen.findViewById(R.id.recycler_view_brand);
    }

    /** The PDTA status row of an activity, once the report shows the given option count. */
    private static View reportRow(Activity screen, String options, String activity) {
        // Waits for both the option count and the activity's row, since the count text and the
        // rows can arrive at different times.
        AppTestSupport.waitUntil("the report with " + options, () -> screen.findViewById(R.id.option) != null
                && ((TextView) screen.findViewById(R.id.option)).getText().toString().equals(options)
                && rowWith(list(screen), R.id.activiy_name, activity) != null);
        return rowWith(list(screen), R.id.activiy_name, activity);
    }

    /** Taps the screen's filter button (paused meanwhile, as it is behind the filter) and opens the filter it starts. */
    private static <T extends Activity> T openFilter(ActivityController<? extends Activity> from, Class<T> filterClass) {
        // The report has a filter_button and the costing list a filter view; whichever exists is
        // tapped.
        View fab = from.get().findViewById(R.id.filter_button);
        (fab != null ? fab : from.get().findViewById(R.id.filter)).performClick();
        Intent next = AppTestSupport.startedActivity(from.get(), filterClass);
        // Pausing after the start lets a later resume() trigger the report's reload, as on a
        // device.
        from.pause();
        return Robolectric.buildActivity(filterClass, next).setup().get();
    }

    private static RecyclerView groups(Activity filter) {
        return (RecyclerView) filter.findViewById(R.id.filterExpandView);
    }

    private static View filterGroup(Activity filter, String caption) {
        AppTestSupport.waitUntil("the group " + caption, () -> groups(filter).getAdapter() != null
                && rowWith(groups(filter), R.id.txtGroupName, caption) != null);
        // The row is looked up again after the wait, because rows may have been rebound meanwhile.
        return rowWith(groups(filter), R.id.txtGroupName, caption);
    }

    /** The check box of an item in an opened filter group. */
    private static View filterItem(Activity filter, String caption, String item) {
        AppTestSupport.waitUntil("the item " + item, () -> {
            // The group is fetched again on each try, since expanding it can rebind its row; items
            // count only while its list is visible.
            RecyclerView items = (RecyclerView) filterGroup(filter, caption).findViewById(R.id.rvFilterItemList);
            return items.getVisibility() == View.VISIBLE && rowWith(items, R.id.cbItem, item) != null;
        });
        // Returns the item's check box itself, which is what a tap should hit.
        return rowWith((RecyclerView) filterGroup(filter, caption).findViewById(R.id.rvFilterItemList), R.id.cbItem, item)
                .findViewById(R.id.cbItem);
    }

    /** The user's saved filter of that chart on the server ({} when none or cleared). */
    private JsonObject savedFilter(String chart) {
        synchronized (server.store()) {
            // Saved filters are looked up under user id 111; the chart code is compared ignoring
            // case.
            for (JsonObject f : server.store().find("brand_filters", "USER_ID", "111")) {
                if (Store.str(f, "CHART_CODE").equalsIgnoreCase(chart)) {
                    // A copy is returned, so the caller reads it outside the lock.
                    return f.getAsJsonObject("FILTER").deepCopy();
                }
            }
        }
        return new JsonObject();
    }

    private static RecyclerView editor(Activity screen) {
        // The costing list and the stage editor both use this id, so it returns whichever of the
        // two is shown.
        return (RecyclerView) screen.findViewById(R.id.recyclerview);
    }

    /** A row of the costing list, once it shows that many designs. */
    private static View design(Activity screen, String code, int designs) {
        // The count must match exactly, so a list still loading or already filtered does not pass.
        AppTestSupport.waitUntil(designs + " designs", () -> screen.findViewById(R.id.spinner_costing) != null
                && editor(screen).getAdapter() != null && editor(screen).getAdapter().getItemCount() == designs
                && rowWith(editor(screen), R.id.design, code) != null);
        return rowWith(editor(screen), R.id.design, code);
    }

    /** The shown editor row of a caption (with or without the star of a required row), or null. */
    private static View shownCostRow(RecyclerView rows, String caption) {
        // Only rows laid out as children are searched; a null list gives null.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.text_name);
            // The star marking a required row is stripped, so "Fabric Price*" matches "Fabric
            // Price".
            if (name != null && name.getText().toString().replace("*", "").equals(caption)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The editor row of a caption, scrolling the list towards it as a user would (rows are bound in
     * the order they scroll in), or null while it is not there.
     */
    private View costRowOrNull(Activity screen, String caption) {
        // Each call reads the row order from the store, so a test that renames rows is followed
        // here.
        RecyclerView rows = editor(screen);
        List<String> order = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonElement e : server.store().object("brand_costing_rows").getAsJsonArray("rows")) {
                order.add(Store.str(e.getAsJsonObject(), "Caption"));
            }
        }
        // The editor's rows start at MRP, so wanted is the caption's place in the editor. A
        // caption third after MRP gives wanted 3, for example; an unknown caption gives a negative
        // value and scrolls up.
        int wanted = order.indexOf(caption) - order.indexOf("MRP");
        // At most 20 scrolls of 300 pixels each; an empty or missing list gives null at once.
        for (int step = 0; rows != null && rows.getChildCount() > 0 && step < 20; step++) {
            View row = shownCostRow(rows, caption);
            if (row != null) {
                return row;
            }
            int first = rows.getChildAdapterPosition(rows.getChildAt(0));
            // Scrolls up when the wanted row lies above the first shown row, and down otherwise.
            rows.scrollBy(0, wanted < first ? -300 : 300);
        }
        return null;
    }

    private View costRow(Activity screen, String caption) {
        View row = costRowOrNull(screen, caption);
        if (row == null) {
            // fail throws, so a missing row ends the test with the caption named.
            fail("no costing row " + caption);
        }
        return row;
    }

    private String cost(Activity screen, String caption) {
        // The value is the text in the row's input field.
        return text(costRow(screen, caption), R.id.editext_cost);
    }

    /** Waits until the editor shows the stage and the row holds the value. */
    private void waitCost(Activity screen, String stage, String caption, String value) {
        // The title must match as well, so a value shown on another stage does not count.
        AppTestSupport.waitUntil(stage + " " + caption + " " + value, () -> screen.findViewById(R.id.target_cost) != null
                && ((TextView) screen.findViewById(R.id.target_cost)).getText().toString().equals(stage)
                && costRowOrNull(screen, caption) != null && cost(screen, caption).equals(value));
    }

    private void type(Activity screen, String caption, String value) {
        ((EditText) costRow(screen, caption).findViewById(R.id.editext_cost)).setText(value);
        // Runs the work the listener posted, so derived rows update before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Rows of a stage as the editor shows them: the server's rows from MRP on, without the freeze flag. */
    private int stageRows() {
        synchronized (server.store()) {
            // The count is taken under the lock, because the server's threads use the same row
            // list.
            return server.store().object("brand_costing_rows").getAsJsonArray("rows").size() - 3;
        }
    }

    private JsonObject costingStage(String design, String type) {
        synchronized (server.store()) {
            // A design can have several stages; the one of the wanted costing type is copied out.
            for (JsonObject st : server.store().find("brand_costing", "DESIGN_CODE", design)) {
                if (Store.str(st, "COSTING_TYPE").equals(type)) {
                    return st.deepCopy();
                }
            }
        }
        // fail throws, so the return after it is never reached.
        fail("no " + type + " of " + design);
        return null;
    }

    private String value(String design, String type, String key) {
        // Reads one saved value of a stage as text; a missing stage fails inside costingStage.
        return Store.str(costingStage(design, type).getAsJsonObject("VALUES"), key);
    }

    private static View rowWith(RecyclerView rows, int id, String text) {
        // Only laid-out children are searched, and the text must match exactly.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView t = (TextView) row.findViewById(id);
            // Rows without a view of that id are passed over.
            if (t != null && t.getText().toString().equals(text)) {
                return row;
            }
        }
        return null;
    }

    private static View calendarRowOrNull(RecyclerView rows, String activity) {
        // Calendar rows are found by their activity name.
        return rowWith(rows, R.id.activity_name, activity);
    }

    private static View calendarRow(RecyclerView rows, String activity) {
        // Fails with the activity named when no such row is laid out.
        View row = calendarRowOrNull(rows, activity);
        if (row == null) {
            fail("no row " + activity);
        }
        return row;
    }

    private static void waitTitle(TextView title, String code) {
        // The title must both be visible and show the code, since at the activity level it is
        // hidden.
        AppTestSupport.waitUntil("the level of " + code, () -> title.getVisibility() == View.VISIBLE
                && title.getText().toString().equals(code));
    }

    private JsonObject tna(String activityId) {
        synchronized (server.store()) {
            // The first activity row with that id is copied out under the lock; a missing id is
            // not handled here.
            return server.store().first("brand_tna", "plm_tna_activity_id", activityId).deepCopy();
        }
    }
}
