/*
 * Robolectric tests that drive the follow-up screens of the app against a local HTTP server, then
 * check both the widgets and the records the server stored. Most tests sign in through
 * AppTestSupport, build an activity with buildActivity(...).setup(), click its views, and poll
 * with waitUntil, because server replies arrive off the main thread. When a screen starts another
 * one, the test reads that Intent through the shadow, builds the next activity from it, and hands
 * results back with receiveResult, so a whole chain of screens is exercised step by step.
 * Server-side state is read from server.store() through small helpers such as inspection and geo.
 * The private helpers at the end wrap pickers, dialogs, document intents and photo capture so each
 * test reads as a sequence of user steps.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.row;
import static com.apps.rdpl_apps_arvind.AppTestSupport.rowOrNull;
import static com.apps.rdpl_apps_arvind.AppTestSupport.rows;
import static com.apps.rdpl_apps_arvind.AppTestSupport.runSyncServiceOnceStarted;
import static com.apps.rdpl_apps_arvind.AppTestSupport.signInSkippingServices;
import static com.apps.rdpl_apps_arvind.AppTestSupport.tapDay;
import static com.apps.rdpl_apps_arvind.AppTestSupport.text;
import static com.apps.rdpl_apps_arvind.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.apps.rdpl_apps_arvind.activity.AbortActivity;
import com.apps.rdpl_apps_arvind.activity.AfterPoVarificationPage;
import com.apps.rdpl_apps_arvind.activity.ApprovalImageCaptureAndDescription;
import com.apps.rdpl_apps_arvind.activity.CancelActivity;
import com.apps.rdpl_apps_arvind.activity.FGProfilePageActivity;
import com.apps.rdpl_apps_arvind.activity.FPTGPTActivity;
import com.apps.rdpl_apps_arvind.activity.FailedInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.FailedInspectionAuditResultActivity;
import com.apps.rdpl_apps_arvind.activity.FullScreenViewActivity;
import com.apps.rdpl_apps_arvind.activity.InspectionReportActivity;
import com.apps.rdpl_apps_arvind.activity.LoginActivity;
import com.apps.rdpl_apps_arvind.activity.MatchingStyleActivity;
import com.apps.rdpl_apps_arvind.activity.RescheduleActivity;
import com.apps.rdpl_apps_arvind.activity.ScheduleQualityActivity;
import com.apps.rdpl_apps_arvind.activity.SealerSampleLargeImageViewActivity;
import com.apps.rdpl_apps_arvind.activity.SealerSampleProceedPage;
import com.apps.rdpl_apps_arvind.activity.Sealer_Sample_Approval;
import com.apps.rdpl_apps_arvind.activity.ShowInspectionDetailActivity;
import com.apps.rdpl_apps_arvind.activity.ShowSealerSampleCompletedInspectionImageActivity;
import com.apps.rdpl_apps_arvind.activity.ShowSealerSampleImageActivity;
import com.apps.rdpl_apps_arvind.activity.StartFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartInitialInspectionActivity;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.ImageModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Jobs of the inspection follow-ups: cancel, abort and reschedule from the schedule rows, the inspection detail,
 * the report calendar and its PDFs, failed inspections, the sealer sample review, PO verification and the photo
 * collection.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    /**
     * The Robolectric application, used for preferences, string resources, permissions and the
     * local database in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server is started in setUp and stopped in tearDown, so each test runs against its own
     * instance.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started first because its address is only known once it runs; the address
        // is then written into the app's settings so every screen calls this server.
        server = AppTestSupport.startServer();
        AppTestSupport.setServerAddress(app, server.address());
        // Utils.listImage is a static list that holds captured photos across screens, so it is
        // reset here; otherwise photos from an earlier test would remain and the get(0) checks in
        // J48 would read the wrong entry.
        Utils.listImage = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // Runs after failing tests too, so a failed assertion does not leave the server running.
        AppTestSupport.stopServer(server);
    }

    /**
     * Cancels, aborts and reschedules three rows of today's schedule, checks the stored records
     * and history dialogs, then wipes the local table and syncs again to show the changes came
     * back from the server rather than only from local state.
     */
    @Test
    public void J44_cancelAbortAndRescheduleFromTheScheduleRowsChangeTheInspections() {
        signInSkippingServices("qfe@northwind.example", "qfe1234");
        // where LocationTracker last found the user
        SharedPreference.setStringPreference(app, "current_latitude", "11.1085");
        SharedPreference.setStringPreference(app, "current_longitude", "77.3411");
        // openSchedule waits until exactly 9 rows are listed for today for this user, so every row
        // lookup below works on a fully loaded list.
        ScheduleQualityActivity schedule = openSchedule(9);
        RecyclerView list = schedule.findViewById(R.id.rv_events);

        // cancel the pending inline inspection with the second inline reason
        row(list, "NW-FG-1003").findViewById(R.id.btn_cancel_inspection).performClick();
        // Robolectric records a started activity instead of launching it, so the test takes its
        // Intent and builds CancelActivity from it.
        Intent cancelIntent = AppTestSupport.startedActivity(schedule, CancelActivity.class);
        CancelActivity cancel = Robolectric.buildActivity(CancelActivity.class, cancelIntent).setup().get();
        Spinner reasons = cancel.findViewById(R.id.sp_reason_cancel);
        // The reasons arrive from the server; waiting for all 3 first keeps select from failing
        // with no item before the adapter is filled.
        AppTestSupport.waitUntil("the cancel reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        select(reasons, "Factory closed");
        ((EditText) cancel.findViewById(R.id.et_remarks_cancel)).setText("Factory shut for a local holiday");
        cancel.findViewById(R.id.btn_submit_cancel).performClick();
        // isFinishing turns true once the screen calls finish after the server has accepted the
        // cancel.
        AppTestSupport.waitUntil("the cancel", cancel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        // The cancel is stored on the server record as status N.
        assertEquals("N", inspection("6003").get("STATUS").getAsString());
        // The location record is written separately and can land after the screen has finished, so
        // it is polled instead of read once.
        AppTestSupport.waitUntil("the place of the cancel", () -> geo("N") != null);
        assertEquals("11.1085", geo("N").get("LAT").getAsString());
        assertEquals("102", geo("N").get("USER_ID").getAsString());
        // Feeds the result back to the schedule, which makes it redraw the row; without it the
        // cancelled text would not show.
        shadowOf(schedule).receiveResult(cancelIntent, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
        assertTrue(texts(row(list, "NW-FG-1003")).contains(app.getString(R.string.inspection_has_been_cancelled)));

        // abort the accepted interim inspection
        row(list, "NW-FG-1004").findViewById(R.id.btn_abort).performClick();
        Intent abortIntent = AppTestSupport.startedActivity(schedule, AbortActivity.class);
        AbortActivity abort = Robolectric.buildActivity(AbortActivity.class, abortIntent).setup().get();
        Spinner abortReasons = abort.findViewById(R.id.sp_reason_cancel);
        // The abort screen reuses the cancel layout ids but offers 4 reasons instead of 3.
        AppTestSupport.waitUntil("the abort reasons", () -> abortReasons.getAdapter() != null && abortReasons.getAdapter().getCount() == 4);
        select(abortReasons, "Power failure");
        ((EditText) abort.findViewById(R.id.et_remarks_cancel)).setText("No light on the inspection table");
        abort.findViewById(R.id.btn_submit_cancel).performClick();
        AppTestSupport.waitUntil("the abort", abort::isFinishing);
        // An abort is stored with the literal status ABORT, and its location record is found by
        // that same text.
        assertEquals("ABORT", inspection("6004").get("STATUS").getAsString());
        AppTestSupport.waitUntil("the place of the abort", () -> geo("ABORT") != null);
        shadowOf(schedule).receiveResult(abortIntent, Activity.RESULT_OK, shadowOf(abort).getResultIntent());

        // the institutional final inspection moves to the evening (its own endpoint)
        row(list, "NW-FG-1009").findViewById(R.id.btn_reschedule_inspection).performClick();
        Intent rescheduleIntent = AppTestSupport.startedActivity(schedule, RescheduleActivity.class);
        // The Type extra carries the kind of inspection the row belongs to, here INSTITUTIONAL.
        assertEquals("INSTITUTIONAL", rescheduleIntent.getStringExtra("Type"));
        RescheduleActivity reschedule = Robolectric.buildActivity(RescheduleActivity.class, rescheduleIntent).setup().get();
        Spinner people = reschedule.findViewById(R.id.sp_qa_list);
        Spinner rsReasons = reschedule.findViewById(R.id.sp_reason_reschedule);
        AppTestSupport.waitUntil("the reasons", () -> rsReasons.getAdapter() != null && rsReasons.getAdapter().getCount() == 4);
        // For this user the person spinner is visible and preselected; in the next test, signed in
        // as another role, it is GONE.
        assertEquals("Asha Menon", people.getSelectedItem().toString());
        select(rsReasons, "Cartons not ready");
        pickDate(reschedule, Calendar.getInstance());
        pickTime(reschedule, 17, 30);
        ((EditText) reschedule.findViewById(R.id.et_remarks_reschedule)).setText("Cartons ready by evening");
        reschedule.findViewById(R.id.btn_submit_reschedule).performClick();
        AppTestSupport.waitUntil("the reschedule", reschedule::isFinishing);
        JsonObject moved = inspection("6009");
        assertEquals("17:30", moved.get("TIME").getAsString());
        // A same-day move leaves status A here, while the next-day move in the next test stores R.
        assertEquals("A", moved.get("STATUS").getAsString());
        // No result Intent is needed; RESULT_OK alone is enough for the schedule to reload.
        shadowOf(schedule).receiveResult(rescheduleIntent, Activity.RESULT_OK, null);

        // the history dialogs of the rows show what was stored
        row(list, "NW-FG-1003").findViewById(R.id.btn_inspection_status).performClick();
        // Waits for a shown dialog that contains tv_reason, so the history dialog is not confused
        // with a picker or alert shown earlier.
        Dialog cancelHistory = latestDialogWith(R.id.tv_reason);
        assertEquals("Factory closed", ((TextView) cancelHistory.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("Factory shut for a local holiday", ((TextView) cancelHistory.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("Ravi Kumar", ((TextView) cancelHistory.findViewById(R.id.tv_reassign_by)).getText().toString());
        cancelHistory.dismiss();
        row(list, "NW-FG-1004").findViewById(R.id.btn_inspection_status).performClick();
        Dialog abortHistory = latestDialogWith(R.id.tv_reason);
        assertEquals("Power failure", ((TextView) abortHistory.findViewById(R.id.tv_reason)).getText().toString());

        // a fresh sync brings the same from the server
        new DatabaseHelper(app).deleteAllrecord("inspection");
        SwipeRefreshLayout swipe = schedule.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh starts the sync service; this helper runs it once so its data is fetched.
        runSyncServiceOnceStarted();
        // All 9 rows return, showing that cancel, abort and reschedule changed rows without
        // removing any from today's list.
        AppTestSupport.waitUntil("the synced rows", () -> list.getAdapter().getItemCount() == 9);
        assertTrue(texts(row(list, "NW-FG-1003")).contains(app.getString(R.string.inspection_has_been_cancelled)));
        assertTrue(texts(row(list, "NW-FG-1004")).contains(app.getString(R.string.inspection_has_been_aborted)));
        assertTrue(texts(row(list, "NW-FG-1009")).contains("05:30 PM"));
    }

    /** A vendor moving the request to another day must give a remark; Submit stays usable after the refusal. */
    @Test
    public void J44_rescheduleToAnotherDayIsRefusedWithoutARemark() {
        // Signs in as a different user, whose schedule shows 7 rows today and 3 reschedule
        // reasons.
        signInSkippingServices("pv@northwind.example", "pv1234");
        ScheduleQualityActivity schedule = openSchedule(7);
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        row(list, "NW-FG-1003").findViewById(R.id.btn_reschedule_inspection).performClick();
        Intent intent = AppTestSupport.startedActivity(schedule, RescheduleActivity.class);
        RescheduleActivity reschedule = Robolectric.buildActivity(RescheduleActivity.class, intent).setup().get();
        Spinner reasons = reschedule.findViewById(R.id.sp_reason_reschedule);
        AppTestSupport.waitUntil("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        // The person spinner is hidden for this user, so the move keeps the current responsible
        // person.
        assertEquals(View.GONE, reschedule.findViewById(R.id.sp_qa_list).getVisibility());
        // Calendar.add rolls the month and year over as needed, so tomorrow is valid even on the
        // last day of a month.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        pickDate(reschedule, tomorrow);
        pickTime(reschedule, 11, 15);
        View submit = reschedule.findViewById(R.id.btn_submit_reschedule);
        submit.performClick();
        // Running queued main-thread work lets the alert be created and shown before the shadow
        // reads its message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.please_enter_remarks),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(submit.isEnabled());
        assertFalse(reschedule.isFinishing());
        assertEquals("P", inspection("6003").get("STATUS").getAsString());

        ((EditText) reschedule.findViewById(R.id.et_remarks_reschedule)).setText("Packing finishes tomorrow");
        // The same Submit button is pressed again once the remark is filled in.
        submit.performClick();
        AppTestSupport.waitUntil("the reschedule", reschedule::isFinishing);
        JsonObject moved = inspection("6003");
        // A move to another day is stored as status R with the new 24-hour time.
        assertEquals("R", moved.get("STATUS").getAsString());
        assertEquals("11:15", moved.get("TIME").getAsString());
        assertEquals("102", moved.get("RESPONSIBLE_RESOURCE_ID").getAsString());

        // the row now sits on the new day, and its history shows the move
        shadowOf(schedule).receiveResult(intent, Activity.RESULT_OK, null);
        // Tapping tomorrow on the calendar reloads the list for that day; the moved row appears
        // later, so it is polled.
        tapDay(schedule.findViewById(R.id.compact_calendar_view), tomorrow.getTime());
        AppTestSupport.waitUntil("the moved row", () -> rowOrNull(list, "NW-FG-1003") != null);
        View row = row(list, "NW-FG-1003");
        assertTrue(texts(row).contains(app.getString(R.string.inspection_has_been_rescheduled)));
        row.findViewById(R.id.btn_inspection_status).performClick();
        // Waits for the history dialog that holds the rv_reschedule list; its first row is
        // checked.
        Dialog history = latestDialogWith(R.id.rv_reschedule);
        String shown = texts(rows(history.findViewById(R.id.rv_reschedule)).get(0));
        // day() gives dd/MM/yyyy with zero-padded day and month, so the shown date and time must
        // read exactly that followed by " 11:15". The text is passed as the assertion message so a
        // failure prints what was shown.
        assertTrue(shown, shown.contains(day(tomorrow) + " 11:15") && shown.contains("Packing finishes tomorrow")
                && shown.contains("Production not ready") && shown.contains("Meera Textiles (PV)"));
    }

    /** A reschedule the server refuses (the inspection was aborted meanwhile) tells the user and keeps the screen. */
    @Test
    public void J44_rescheduleRefusedByTheServerKeepsTheScreenOpen() {
        signInSkippingServices("qfe@northwind.example", "qfe1234");
        // Same user as the first test, so the schedule again holds 9 rows and the reasons number
        // 4.
        ScheduleQualityActivity schedule = openSchedule(9);
        row(schedule.findViewById(R.id.rv_events), "NW-FG-1006").findViewById(R.id.btn_reschedule_inspection).performClick();
        RescheduleActivity reschedule = Robolectric.buildActivity(RescheduleActivity.class,
                AppTestSupport.startedActivity(schedule, RescheduleActivity.class)).setup().get();
        Spinner reasons = reschedule.findViewById(R.id.sp_reason_reschedule);
        AppTestSupport.waitUntil("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
        // Date and time are picked before the server record is changed, so only the submit meets
        // the new state.
        pickDate(reschedule, Calendar.getInstance());
        pickTime(reschedule, 16, 0);
        // The store is edited while locked on itself, the same object geo locks when reading.
        synchronized (server.store()) {
            // another device aborted it in the meantime
            inspection("6006").addProperty("STATUS", "ABORT");
        }
        reschedule.findViewById(R.id.btn_submit_reschedule).performClick();
        // The refusal is shown only as this toast; the test polls for it because the reply comes
        // from a background request.
        AppTestSupport.waitUntil("the refusal", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reschedule.findViewById(R.id.btn_submit_reschedule).isEnabled());
        assertFalse(reschedule.isFinishing());
        // The stored time is still "15:30", so the refused move changed nothing on the server.
        assertEquals("15:30", inspection("6006").get("TIME").getAsString());
    }

    /**
     * Opens the detail of the accepted interim row and follows each of its buttons: FPT/GPT form,
     * FG profile, the call menu, matching style and start inspection.
     */
    @Test
    public void J45_inspectionDetailShowsActivitiesAndOpensFptProfileCallStyleAndStart() {
        signInSkippingServices("qfe@northwind.example", "qfe1234");
        ScheduleQualityActivity schedule = openSchedule(9);
        row(schedule.findViewById(R.id.rv_events), "NW-FG-1004").findViewById(R.id.btn_view_more).performClick();
        Intent intent = AppTestSupport.startedActivity(schedule, ShowInspectionDetailActivity.class);
        ShowInspectionDetailActivity detail = Robolectric.buildActivity(ShowInspectionDetailActivity.class, intent).setup().get();
        RecyclerView activities = detail.findViewById(R.id.rv_activity_name);
        // The activity list of the FG item is filled from the server; exactly 5 entries are
        // expected.
        AppTestSupport.waitUntil("the FG activities", () -> activities.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(activities, "Packing")).contains("No"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_fpt).getVisibility());

        detail.findViewById(R.id.btn_fpt).performClick();
        Intent fpt = AppTestSupport.startedActivity(detail, FPTGPTActivity.class);
        // The extras tell the form screen which form to open, for which division and from where it
        // was called.
        assertEquals("GPT", fpt.getStringExtra("form_type"));
        assertEquals("2", fpt.getStringExtra("division_id"));
        assertEquals("inspection", fpt.getStringExtra("calling_from"));
        detail.findViewById(R.id.btn_fg_profile).performClick();
        Intent profile = AppTestSupport.startedActivity(detail, FGProfilePageActivity.class);
        assertEquals("4004", profile.getStringExtra("tnaId"));

        // CALL_PHONE is granted first so clicking a call option goes straight to starting the call
        // Intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(detail).clickMenuItem(R.id.menu_call);
        Dialog calls = latestDialogWith(R.id.ll_pv_call);
        // Only the PV call option is offered here; the QFE option is hidden.
        assertEquals(View.GONE, calls.findViewById(R.id.ll_qfe_call).getVisibility());
        calls.findViewById(R.id.ll_pv_call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9845010103", call.getData().toString());

        Button style = detail.findViewById(R.id.btn_matching_style);
        // "Select Code" is the label while no style has been chosen.
        assertEquals("Select Code", style.getText().toString());
        style.performClick();
        assertEquals("GROUP", AppTestSupport.startedActivity(detail, MatchingStyleActivity.class).getStringExtra("GROUP_INSPECTION"));
        detail.findViewById(R.id.btn_start_inspection).performClick();
        Intent start = AppTestSupport.startedActivity(detail, StartFinalInspectionActivity.class);
        assertEquals("6004", ((TodayInspection) start.getSerializableExtra("model")).getINSPECTION_REQUEST_ID());
        // Returning OK from the start screen makes the detail finish with RESULT_OK too, passing
        // the result on to its caller.
        shadowOf(detail).receiveResult(start, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /**
     * Opens the report calendar, checks today's completed inspection, opens it, then asks for its
     * PDF, which the server builds on first request and stores on the inspection; other days are
     * then tapped.
     */
    @Test
    public void J46_reportCalendarListsTheDaysCompletedInspectionsAndOpensTheirPdf() throws Exception {
        signInSkippingServices("qfe@northwind.example", "qfe1234");
        // The calling_from extra is set as the home tile would set it.
        InspectionReportActivity report = Robolectric.buildActivity(InspectionReportActivity.class,
                new Intent(app, InspectionReportActivity.class).putExtra("calling_from", "Inspection Report")).setup().get();
        RecyclerView list = report.findViewById(R.id.rv_events);
        CompactCalendarView calendar = report.findViewById(R.id.compact_calendar_view);
        AppTestSupport.waitUntil("today's reports", () -> list.getAdapter().getItemCount() == 1);
        // Today carries an event marker on the calendar, matching the one listed row.
        assertFalse(calendar.getEvents(new Date()).isEmpty());
        assertEquals("Total 1", text(report, R.id.tv_all_inspections));
        assertTrue(texts(row(list, "NW-FG-1008")).contains("Inline Inspection"));

        row(list, "NW-FG-1008").findViewById(R.id.btn_view_completed_inspection).performClick();
        Intent completed = AppTestSupport.startedActivity(report, StartInitialInspectionActivity.class);
        assertEquals("7021", ((TodayInspection) completed.getSerializableExtra("model")).getINSPECTION_ID());

        // no report yet: the server makes it from the inspection and answers where it is
        row(list, "NW-FG-1008").findViewById(R.id.btn_view_pdf).performClick();
        // viewIntent waits until the screen has fired an ACTION_VIEW Intent, which happens only
        // after the server answers with the report path.
        Intent pdf = viewIntent(report);
        assertEquals("application/pdf", pdf.getType());
        assertEquals("http://" + server.address() + "/Uploads/Reports/IR_7021.pdf", pdf.getData().toString());
        // fetch downloads the PDF over HTTP; it reads the body as Latin-1 so its binary bytes map
        // one to one to characters and the text markers can be matched.
        String body = fetch(pdf.getData().toString());
        assertTrue(body.startsWith("%PDF-1.4") && body.trim().endsWith("%%EOF"));
        assertTrue(body, body.contains("NW-FG-1008") && body.contains("Kiran Mills") && body.contains("Result: Passed"));

        // the report is kept with the inspection: the month's list now gives its path
        assertEquals("Uploads\\Reports\\IR_7021.pdf", inspection("6021").get("FILE_PATH").getAsString());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // On the first of a month yesterday lies in the previous month, so this check runs only
        // when both days share a month; then 2 reports are listed for it.
        if (yesterday.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
            tapDay(calendar, yesterday.getTime());
            assertEquals(2, list.getAdapter().getItemCount());
        }
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 1);
        tapDay(calendar, later.getTime());
        // A day without reports empties the list and shows a message ending in that day as
        // dd/MM/yyyy.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("No Inspection on " + day(later), text(report, R.id.tv_no_inspection));
    }

    /**
     * As the sourcing manager: searches the failed inspections, opens one PDF, records a discount
     * decision, then checks the warehouse audits and a failed GPT form.
     */
    @Test
    public void J47_failedInspectionsAreSearchedDecidedAndThenLeaveTheList() throws Exception {
        signInSourcing();
        Intent tile = new Intent(app, FailedInspectionActivity.class).putExtra("calling_from", "Failed Inspection");
        FailedInspectionActivity failed = Robolectric.buildActivity(FailedInspectionActivity.class, tile).setup().get();
        RecyclerView list = failed.findViewById(R.id.rv_failed_inspection);
        // The list is filled from the server; the adapter can still be null right after setup,
        // hence the null check.
        AppTestSupport.waitUntil("the failed inspections", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, "NW-FG-1002")).contains("Final Inspection"));
        TextView search = failed.findViewById(R.id.etxtdescription);
        search.setText("zz");
        // Filtering runs at once on setText, so the count is checked without waiting; no match
        // also shows the toast checked next.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Not Record Match", ShadowToast.getTextOfLatestToast());
        search.setText("st 502");
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, "NW-FG-1002").findViewById(R.id.btnViewPdf).performClick();
        String body = fetch(viewIntent(failed).getData().toString());
        assertTrue(body, body.contains("Inspection 7002") && body.contains("Result: Failed"));

        row(list, "NW-FG-1002").findViewById(R.id.btnProceed).performClick();
        Intent decide = AppTestSupport.startedActivity(failed, FailedInspectionAuditResultActivity.class);
        FailedInspectionAuditResultActivity audit = Robolectric.buildActivity(FailedInspectionAuditResultActivity.class, decide).setup().get();
        // All four decisions are offered for this failed final inspection.
        for (int id : new int[]{R.id.rb_log, R.id.rb_discount, R.id.rb_recheck, R.id.rb_commercial_approval}) {
            assertEquals(View.VISIBLE, audit.findViewById(id).getVisibility());
        }
        // Choosing the discount decision reveals the discount field.
        audit.findViewById(R.id.rb_discount).performClick();
        EditText discount = audit.findViewById(R.id.edit_discount);
        assertEquals(View.VISIBLE, discount.getVisibility());
        discount.setText("150");
        // The field rejects "150" by clearing itself, while "12.5" is kept, so some upper bound is
        // applied as the text changes.
        assertEquals("", discount.getText().toString());
        discount.setText("12.5");
        ((EditText) audit.findViewById(R.id.etxComment)).setText("Minor shade variation, accepted at a discount");
        audit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.waitUntil("the decision", audit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(audit).getResultCode());
        // The decision is read back from the server record by inspection id 7002.
        JsonObject decided = server.store().first("quality_inspections", "INSPECTION_ID", "7002");
        assertEquals("Discount", decided.get("SM_DECISION").getAsString());
        assertEquals("12.5", decided.get("DISCOUNT").getAsString());
        shadowOf(failed).receiveResult(decide, Activity.RESULT_OK, null);
        // After the decision screen returns OK, the failed list closes itself.
        assertTrue(failed.isFinishing());

        // opened again, the decided inspection no longer waits; warehouse audits come newest first with their count
        FailedInspectionActivity again = Robolectric.buildActivity(FailedInspectionActivity.class, tile).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rv_failed_inspection);
        AppTestSupport.waitUntil("the empty list", () -> list2.getAdapter() != null
                && "Data not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list2.getAdapter().getItemCount());
        // The pending button switches the list to warehouse audits.
        again.findViewById(R.id.btnPending).performClick();
        AppTestSupport.waitUntil("the warehouse audits", () -> list2.getAdapter().getItemCount() == 2);
        List<View> audits = rows(list2);
        assertTrue(texts(audits.get(0)).contains("NW-FG-1010"));
        // tv_audit_count shows 2 on the first row and 1 on the second.
        assertEquals("2", ((TextView) audits.get(0).findViewById(R.id.tv_audit_count)).getText().toString());
        assertEquals("1", ((TextView) audits.get(1).findViewById(R.id.tv_audit_count)).getText().toString());
        audits.get(0).findViewById(R.id.btnProceed).performClick();
        Intent second = AppTestSupport.startedActivity(again, FailedInspectionAuditResultActivity.class);
        FailedInspectionAuditResultActivity secondAudit = Robolectric.buildActivity(FailedInspectionAuditResultActivity.class, second).setup().get();
        // For this audit the recheck option is hidden and return to vendor is offered.
        assertEquals(View.GONE, secondAudit.findViewById(R.id.rb_recheck).getVisibility());
        assertEquals(View.VISIBLE, secondAudit.findViewById(R.id.rb_rtv).getVisibility());
        // a return to the vendor asks for no discount
        secondAudit.findViewById(R.id.rb_rtv).performClick();
        ((EditText) secondAudit.findViewById(R.id.etxComment)).setText("Returned to the vendor for rework");
        secondAudit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.waitUntil("the RTV decision", secondAudit::isFinishing);
        // The return decision is stored as "Rtv" in the audit records, keyed by inspection id
        // 7102.
        assertEquals("Rtv", server.store().first("followup_audits", "INSPECTION_ID", "7102").get("SM_DECISION").getAsString());

        // a failed GPT form is rejected by the SM
        again.findViewById(R.id.btn_gpt).performClick();
        // Waits for the one expected row and for it to be NW-FG-1004, so a list still showing the
        // earlier audits does not pass.
        AppTestSupport.waitUntil("the GPT forms", () -> list2.getAdapter().getItemCount() == 1 && rowOrNull(list2, "NW-FG-1004") != null);
        row(list2, "NW-FG-1004").findViewById(R.id.btnProceed).performClick();
        Intent gptIntent = AppTestSupport.startedActivity(again, FailedInspectionAuditResultActivity.class);
        FailedInspectionAuditResultActivity gpt = Robolectric.buildActivity(FailedInspectionAuditResultActivity.class, gptIntent).setup().get();
        gpt.findViewById(R.id.rb_reject).performClick();
        ((EditText) gpt.findViewById(R.id.etxComment)).setText("Seam slippage beyond limit");
        gpt.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.waitUntil("the GPT decision", gpt::isFinishing);
        // GPT decisions are stored by form id, not by inspection id.
        JsonObject gptDecision = server.store().first("followup_fptgpt_decisions", "FPTFORM_MT_ID", "802");
        assertEquals("Reject", gptDecision.get("STATUS_BY_SM").getAsString());
    }

    /**
     * Reviews a waiting sealer sample: searches the list, opens the PDF, takes two photos, deletes
     * one, re-describes the other, uploads, and then views the uploaded photo in the image
     * viewers.
     */
    @Test
    public void J48_sealerSampleReviewUploadsPhotosWithDescriptionsAndMovesTheSampleToCompleted() throws Exception {
        signInSourcing();
        // The controller is kept so the review screen can be paused and resumed later to reload
        // its list.
        ActivityController<Sealer_Sample_Approval> reviewScreen = Robolectric.buildActivity(Sealer_Sample_Approval.class,
                new Intent(app, Sealer_Sample_Approval.class).putExtra("calling_from", "Sealer Sample Review")).setup();
        Sealer_Sample_Approval review = reviewScreen.get();
        RecyclerView list = review.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil("the approved samples", () -> list.getAdapter() != null && rowOrNull(list, "NW-FG-1001") != null);
        // Approved samples show no Proceed button.
        assertEquals(View.GONE, row(list, "NW-FG-1001").findViewById(R.id.btnProceed).getVisibility());
        review.findViewById(R.id.btnPending).performClick();
        AppTestSupport.waitUntil("the samples waiting", () -> rowOrNull(list, "NW-FG-1005") != null);
        EditText search = review.findViewById(R.id.etxtdescription);
        search.setText("olive");
        // txtCount shows how many rows pass the search, so "olive" leaves 1 and "zz" leaves 0.
        assertEquals("1", text(review, R.id.txtCount));
        search.setText("zz");
        assertEquals("0", text(review, R.id.txtCount));
        // Clearing the search brings back every waiting row before one is tapped.
        search.setText("");
        row(list, "NW-FG-1005").findViewById(R.id.btnViewPdf).performClick();
        assertTrue(fetch(viewIntent(review).getData().toString()).contains("Type: Size Set Q"));

        row(list, "NW-FG-1005").findViewById(R.id.btnProceed).performClick();
        Intent proceedIntent = AppTestSupport.startedActivity(review, SealerSampleProceedPage.class);
        // The proceed screen is told which inspection it works on through this extra.
        assertEquals("7017", proceedIntent.getStringExtra("INSPECTION_ID"));
        ActivityController<SealerSampleProceedPage> proceedScreen = Robolectric.buildActivity(SealerSampleProceedPage.class, proceedIntent).setup();
        SealerSampleProceedPage proceed = proceedScreen.get();
        shadowOf(proceed).clickMenuItem(R.id.menu_camera_option);
        Intent captureIntent = AppTestSupport.startedActivity(proceed, ApprovalImageCaptureAndDescription.class);
        // Permissions are granted before the capture screen is built, so its camera flow runs
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApprovalImageCaptureAndDescription capture = Robolectric.buildActivity(ApprovalImageCaptureAndDescription.class, captureIntent).setup().get();
        RecyclerView photos = capture.findViewById(R.id.recyclerView);
        takePhoto(capture, "Sleeve shade");
        // The add button brings up the same photo choice dialog that takePhoto answers for the
        // second photo.
        capture.findViewById(R.id.btnAddImage).performClick();
        takePhoto(capture, "Collar against the swatch");
        assertEquals(2, photos.getAdapter().getItemCount());
        // the first photo is deleted, the second one gets a new description on the drawing panel
        rows(photos).get(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, photos.getAdapter().getItemCount());
        rows(photos).get(0).findViewById(R.id.iv_edit).performClick();
        // The edit panel is found by its getsign button; pressing it saves the new description.
        Dialog panel = latestDialogWith(R.id.getsign);
        ((EditText) panel.findViewById(R.id.etxtdescription)).setText("Collar matches the swatch");
        panel.findViewById(R.id.getsign).performClick();
        // Edits are written into the shared Utils.listImage list, so the description is checked
        // there.
        assertEquals("Collar matches the swatch", Utils.listImage.get(0).getDescription());

        // Pausing and resuming the proceed screen, as coming back from the capture screen would,
        // comes before its comment is set and submitted.
        proceedScreen.pause().resume();
        ((EditText) proceed.findViewById(R.id.etxComment)).setText("Approved, shade matches");
        proceed.findViewById(R.id.btnProceed).performClick();
        AppTestSupport.waitUntil("the upload", proceed::isFinishing);
        assertEquals("Uploaded Successfully", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store().first("followup_sealer_reviews", "INSPECTION_ID", "7017");
        // An approved review is stored with SM_APPROVAL_STATUS "1" and the typed comment.
        assertEquals("1", stored.get("SM_APPROVAL_STATUS").getAsString());
        assertEquals("Approved, shade matches", stored.get("SM_COMMENTS").getAsString());
        JsonObject photo = stored.getAsJsonArray("FILES").get(0).getAsJsonObject();
        // Only one file was uploaded because the first photo was deleted before submitting.
        assertEquals(1, stored.getAsJsonArray("FILES").size());
        assertEquals("Collar matches the swatch", photo.get("DESCRIPTION").getAsString());
        String path = photo.get("FILE_PATH").getAsString();
        // The stored FILE_PATH is served by the same server, and fetching it must return a
        // non-empty body.
        assertFalse(fetch("http://" + server.address() + path).isEmpty());

        // back on the list the sample has left the waiting ones and is among the approved
        reviewScreen.pause().resume();
        AppTestSupport.waitUntil("the waiting list", () -> list.getAdapter().getItemCount() == 0);
        review.findViewById(R.id.btnCompleted).performClick();
        // The completed list now holds 2 samples, the sample approved here among them.
        AppTestSupport.waitUntil("the approved list", () -> list.getAdapter().getItemCount() == 2 && rowOrNull(list, "NW-FG-1005") != null);

        // the sealer image viewers show the uploaded photo from the server
        ImageModel image = new ImageModel();
        image.setImagePath(path);
        image.setImageName(photo.get("FILE_NAME").getAsString());
        Intent show = new Intent(app, ShowSealerSampleCompletedInspectionImageActivity.class)
                .putExtra("array_list", new ArrayList<>(Arrays.asList(image, image, image))).putExtra("inspection_status", "C");
        ShowSealerSampleCompletedInspectionImageActivity viewer = Robolectric.buildActivity(ShowSealerSampleCompletedInspectionImageActivity.class, show).setup().get();
        RecyclerView images = viewer.findViewById(R.id.rv_images);
        assertEquals(3, images.getAdapter().getItemCount());
        rows(images).get(0).findViewById(R.id.img_inspection).performClick();
        Intent large = AppTestSupport.startedActivity(viewer, SealerSampleLargeImageViewActivity.class);
        assertEquals("http://" + SharedPreference.getStringPreference(app, "HostAddress") + path, large.getStringExtra("image_path"));
        SealerSampleLargeImageViewActivity big = Robolectric.buildActivity(SealerSampleLargeImageViewActivity.class, large).setup().get();
        ViewPager bigPager = big.findViewById(R.id.pager);
        assertEquals(3, bigPager.getAdapter().getCount());
        // Moving to index 2, the last of three pages, checks the pager accepts the final page.
        bigPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, bigPager.getCurrentItem());
        // nothing starts this one: it opens with the extras it reads
        ShowSealerSampleImageActivity other = Robolectric.buildActivity(ShowSealerSampleImageActivity.class,
                new Intent(app, ShowSealerSampleImageActivity.class).putExtras(show)).setup().get();
        assertEquals(3, ((RecyclerView) other.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    /** No screen opens it: it opens with the extras it reads (PONO, strCompany_id, potype). */
    @Test
    public void J55_poVerificationListsTheOrderLinesShowsTheBadgeAndLogsOut() {
        signInSkippingServices("qm@northwind.example", "qm1234");
        DatabaseHelper db = new DatabaseHelper(app);
        // Two notification rows with ids 31 and 32 are stored, so the badge must count 2.
        for (String id : new String[]{"31", "32"}) {
            // as the notification service stores the user's notifications
            db.insertContact("body", "OPEN IREPORT", "6001", "NW-FG-1001", "NW ST 501", "2026-12-01", "5001", "7001", id,
                    "2026-12-01", "Report " + id, "101", "1", "0", "", "2026-12-31", "Meera Textiles", "", "Ravi Kumar", "10:00", "0");
        }
        Intent intent = new Intent(app, AfterPoVarificationPage.class).putExtra("PONO", "PO-24-5001")
                .putExtra("strCompany_id", "11").putExtra("potype", "");
        ActivityController<AfterPoVarificationPage> screen = Robolectric.buildActivity(AfterPoVarificationPage.class, intent).setup();
        AfterPoVarificationPage po = screen.get();
        RecyclerView lines = po.findViewById(R.id.my_recycler);
        // The order lines come from the server; exactly one line is expected.
        AppTestSupport.waitUntil("the PO lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        View line = rows(lines).get(0);
        assertEquals("NW-FG-1001", ((TextView) line.findViewById(R.id.item_code)).getText().toString());
        // The price is shown with two decimals.
        assertEquals("6.40", ((TextView) line.findViewById(R.id.price)).getText().toString());
        assertEquals("1200", ((TextView) line.findViewById(R.id.quantity)).getText().toString());
        assertEquals("NW ST 501", ((TextView) line.findViewById(R.id.style_no)).getText().toString());
        assertEquals("PCS", ((TextView) line.findViewById(R.id.uom)).getText().toString());
        // Pausing and resuming the screen refreshes the badge from the stored notifications.
        screen.pause().resume();
        // ui_hot is a static TextView of the activity; the app writes the count followed by a
        // space.
        assertEquals("2 ", AfterPoVarificationPage.ui_hot.getText().toString());

        // The action_search menu item brings up the logout question.
        shadowOf(po).clickMenuItem(R.id.action_search);
        android.app.AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.logout_msg), shadowOf(logout).getMessage().toString());
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // startedActivity checks that the login screen was started after the positive answer.
        AppTestSupport.startedActivity(po, LoginActivity.class);
        // Logging out clears the stored UserId.
        assertEquals("", SharedPreference.getStringPreference(app, "UserId"));
    }

    /** No screen opens it: it opens with the extras it reads (foldernamevalue, position). */
    @Test
    public void J56_photoCollectionPagesShowCaptionsAndVoiceNotes() throws Exception {
        FilePaths paths = new FilePaths(app);
        // FilePaths gives the app's folders; the screen reads Images and Audio under the
        // collection folder named by foldernamevalue.
        File images = new File(paths.COLLECTION + "Summer/Images");
        File audio = new File(paths.COLLECTION + "Summer/Audio");
        // Both folders must be created here; mkdirs returns false when a folder already exists.
        assertTrue(images.mkdirs() && audio.mkdirs());
        for (String name : new String[]{"IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg"}) {
            try (OutputStream out = new FileOutputStream(new File(images, name))) {
                // Writes a small real JPEG so the pager can decode each page.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        // A voice note exists only for IMG_2, matched by base name, so only that page shows the
        // voice controls.
        File voice = new File(audio, "IMG_2.amr");
        try (OutputStream out = new FileOutputStream(voice)) {
            out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        }
        DatabaseHelper db = new DatabaseHelper(app);
        // Only IMG_1 gets a stored caption, so the other pages start with an empty message.
        db.insertImageInformation("Summer", "IMG_1.jpg", "Front view");
        // the screen pages the photos in the order the folder lists them
        List<String> order = new ArrayList<>();
        // listFiles order depends on the file system, so page indices are taken from this list
        // instead of assumed.
        for (File f : images.listFiles()) {
            order.add(f.getName());
        }
        int front = order.indexOf("IMG_1.jpg");

        FullScreenViewActivity screen = Robolectric.buildActivity(FullScreenViewActivity.class, new Intent(app, FullScreenViewActivity.class)
                .putExtra("foldernamevalue", "Summer").putExtra("position", front)).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Front view", text(screen, R.id.image_message));
        // The first page has no voice note, so the voice controls are hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.voice_features).getVisibility());
        pager.setCurrentItem(order.indexOf("IMG_2.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        // IMG_2 has no caption yet, so the message is empty while the voice controls appear.
        assertEquals("", text(screen, R.id.image_message));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_features).getVisibility());

        screen.findViewById(R.id.btnEdit).performClick();
        Dialog caption = latestDialogWith(R.id.saveimageinformation);
        ((EditText) caption.findViewById(R.id.imageinformation)).setText("Back view");
        caption.findViewById(R.id.saveimageinformation).performClick();
        assertEquals("Back view", text(screen, R.id.image_message));
        // Saving the caption stores a record for IMG_2 in the database as well as showing it.
        assertTrue(db.isRecordExist("Summer", "IMG_2.jpg"));

        screen.findViewById(R.id.delete_voice).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the alert deletes the voice file and hides the controls again.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(voice.exists());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.voice_features).getVisibility());

        // paging from the first photo to the third drops the first page
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // After returning to the first page, the pager jumps straight to the third.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    // ------------------------------------------------------------------------------------ helpers

    /** Signs in as the sourcing manager (SM L3), choosing the first of the account's two companies. */
    private void signInSourcing() {
        // Signing in picks the first company; skipStartedServices then drops the services started
        // at sign-in so they do not run during the test.
        AppTestSupport.signInFirstCompany("sm@northwind.example", "sm1234");
        AppTestSupport.skipStartedServices();
    }

    /**
     * Answers the photo dialog with the camera, writes the photo where the camera intent asks (as a camera app
     * would), runs the crop and describes the photo.
     */
    private static void takePhoto(ApprovalImageCaptureAndDescription capture, String description) throws IOException {
        // The positive button of the photo choice dialog chooses the camera.
        android.app.AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera is started for a result; its Intent tells where the picture must be written.
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written into the DEFECTS folder under the last segment of the output Uri,
        // where the app looks for it.
        File picture = new File(new FilePaths(capture).DEFECTS, output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the app reads the picture back through its FileProvider Uri
        shadowOf(capture.getContentResolver()).registerInputStream(output, new FileInputStream(picture));
        // Returning RESULT_OK from the camera makes the screen start the crop step.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // handBackCrop returns the crop result, after which the screen asks for a description.
        AppTestSupport.handBackCrop(capture, crop);
        // The description dialog is found by its OK button.
        Dialog describe = latestDialogWith(R.id.btnOk);
        ((EditText) describe.findViewById(R.id.etxtdescription)).setText(description);
        describe.findViewById(R.id.btnOk).performClick();
    }

    /** Waits for the screen to open a document (ACTION_VIEW) and returns that Intent. */
    private static Intent viewIntent(Activity screen) {
        // A one-element array lets the polling lambda store its find, since a lambda can only
        // capture effectively final locals.
        final Intent[] found = new Intent[1];
        AppTestSupport.waitUntil("a document to be opened", () -> {
            Intent next;
            // Every started Intent is drained on each poll and the last ACTION_VIEW one is kept,
            // so other started screens do not hide the document Intent.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The body of a file the stand-in serves, as Latin-1 text. */
    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // ISO_8859_1 maps each byte to one character, so binary content never fails to decode
            // and ASCII markers in a PDF still match.
            return new String(AppTestSupport.readAll(in), StandardCharsets.ISO_8859_1);
        }
    }

    /** Opens the schedule from its tile, runs the month's sync and waits for today's rows. */
    private ScheduleQualityActivity openSchedule(int todaysRows) {
        // The schedule is opened as from the home tile; its sync service is then run once so
        // today's rows load.
        ScheduleQualityActivity schedule = AppTestSupport.scheduleFromTile();
        runSyncServiceOnceStarted();
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        // Waits for an exact count, so a list still partly loaded does not pass.
        AppTestSupport.waitUntil("today's inspections", () -> list.getAdapter().getItemCount() == todaysRows);
        return schedule;
    }

    /**
     * The server's inspection record for that request id, read without locking the store.
     */
    private JsonObject inspection(String requestId) {
        return server.store().first("quality_inspections", "INSPECTION_REQUEST_ID", requestId);
    }

    /** The place stored by SaveGeoLocation with that comment, or null. */
    private JsonObject geo(String comment) {
        // Locks the store object while reading, as the reschedule test does when editing it.
        synchronized (server.store()) {
            return server.store().first("followup_geo_locations", "COMMENT", comment);
        }
    }

    /** Picks the spinner item showing that text. */
    private static void select(Spinner spinner, String text) {
        // Scans every item and compares its toString with the wanted text.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(text)) {
                spinner.setSelection(i);
                // The selection is polled until the spinner reports the wanted item.
                AppTestSupport.waitUntil("the selection of " + text, () -> spinner.getSelectedItem().toString().equals(text));
                return;
            }
        }
        // Reaching here means no item showed that text, so the test fails with its name.
        throw new AssertionError("no item " + text);
    }

    /** Taps the date field and picks the day in its picker. */
    private static void pickDate(Activity screen, Calendar day) {
        // Clicking the date field opens a DatePickerDialog; the cast fails if any other dialog is
        // the latest.
        screen.findViewById(R.id.et_reschedule_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from 0, the same as the picker, so the month is passed unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running main-thread work lets the picker's listener write the chosen date into the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the time field and picks the time in its picker. */
    private static void pickTime(Activity screen, int hour, int minute) {
        // Clicking the time field opens a TimePickerDialog.
        screen.findViewById(R.id.et_reschedule_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is on the 24-hour scale, so 17 means 5 PM.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the latest dialog to be one holding that view. */
    private static Dialog latestDialogWith(int viewId) {
        // Checks that the latest dialog is showing and holds the view, since a dismissed earlier
        // dialog can still be the latest.
        AppTestSupport.waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String day(Calendar day) {
        // Always dd/MM/yyyy with the US locale, so the digits do not depend on the device's
        // language.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }
}
