/*
 * End-to-end Robolectric tests of performing and submitting quality inspections, each run against
 * a StubServer that setUp starts and the app is pointed at. A test signs in and syncs through
 * schedule(), then drives the real screens by clicks and typed text. Every next screen is built by
 * next() from the very Intent its parent started, and back() hands its result back up the chain.
 * Outcomes are checked on both sides: in the server store's quality_inspections, inspection_forms
 * and inspection_images tables, read under the store's lock, and in the device database through
 * DatabaseHelper. Server rows are keyed by inspection id (7006 for request 6006, for example),
 * while device rows are keyed by request id.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.lastStartedForResult;
import static com.apps.rdpl_apps_arvind.AppTestSupport.row;
import static com.apps.rdpl_apps_arvind.AppTestSupport.rows;
import static com.apps.rdpl_apps_arvind.AppTestSupport.runSyncService;
import static com.apps.rdpl_apps_arvind.AppTestSupport.setText;
import static com.apps.rdpl_apps_arvind.AppTestSupport.text;
import static com.apps.rdpl_apps_arvind.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.apps.rdpl_apps_arvind.activity.InspectionAuditResultActivity;
import com.apps.rdpl_apps_arvind.activity.InspectionReportActivity;
import com.apps.rdpl_apps_arvind.activity.LargeImageViewActivity;
import com.apps.rdpl_apps_arvind.activity.MatchingStyleActivity;
import com.apps.rdpl_apps_arvind.activity.MatchingStylePackedQuantityActivity;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.RequestGenerateActivity;
import com.apps.rdpl_apps_arvind.activity.ScheduleQualityActivity;
import com.apps.rdpl_apps_arvind.activity.ShowCompletedInspectionImageActivity;
import com.apps.rdpl_apps_arvind.activity.ShowInspectionDetailActivity;
import com.apps.rdpl_apps_arvind.activity.ShowInspectionImageActivity;
import com.apps.rdpl_apps_arvind.activity.SizeSetInspectionAuditResultActivity;
import com.apps.rdpl_apps_arvind.activity.StartFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartInitialInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartPPMeetingActivityOrigin;
import com.apps.rdpl_apps_arvind.activity.StartPPSampleInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartSealerSampleActivity;
import com.apps.rdpl_apps_arvind.activity.ViewCompletedFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.adapter.TouchImageView;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.SubmitIInstitutionalOrderApiCall;
import com.apps.rdpl_apps_arvind.network.api.SubmitInspectionApiCall;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Signature;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Jobs of performing and submitting inspections: the forms, their audit result, the submission and the images. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {
    /**
     * The application under test; every DatabaseHelper, string resource and shadow in these tests
     * is taken from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new stub server for each test, so server-side rows written by one test never reach
     * another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts before the address is stored, because the address comes from the
        // running server and the app reads it for every call that follows, sign-in included.
        server = AppTestSupport.startServer();
        AppTestSupport.setServerAddress(app, server.address());
        // Camera and storage are granted up front so that photo flows reach the chooser and the
        // camera Intent without a permission prompt; the permission test denies the camera again
        // on purpose.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Stops the server even when the test failed, so its port and threads do not leak into the
        // next test.
        AppTestSupport.stopServer(server);
    }

    /**
     * Follows a final inspection from accepting it on the calendar to the server rows, the
     * uploaded image and the read-only view of the completed form.
     */
    @Test
    public void J37_finalInspectionFromTheCalendarIsSubmittedWithItsDefectImage() throws Exception {
        ScheduleQualityActivity schedule = schedule("qfe@northwind.example", "qfe1234");
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        // Accepting is confirmed on the server: the wait polls the quality_inspections row of
        // request 6006 until STATUS is "A" before the form is opened.
        row(list, "NW-FG-1006", "Final Inspection").findViewById(R.id.btn_accept_inspection).performClick();
        AppTestSupport.waitUntil("the accept", () -> "A".equals(inspection("6006", "STATUS")));

        StartFinalInspectionActivity form = startFromDetail(schedule, StartFinalInspectionActivity.class, "NW-FG-1006", "Final Inspection");
        RecyclerView defects = form.findViewById(R.id.rv_defects);
        AppTestSupport.waitUntil("the defect list", () -> defects.getAdapter() != null);
        // 315 packed falls in the top band of the sample size array (281 and more), so the sample
        // size field is expected to fill in as 50.
        setText(form, R.id.et_defect_section_packed_qty, "315");
        assertEquals("50", text(form, R.id.et_defect_section_sample_size));
        // The yes radio marks part inspection; with 200 of this request's 600 already packed, 200
        // + 315 = 515 is about 86 %, below the 95 % line, so it stays checked.
        assertTrue(((RadioButton) form.findViewById(R.id.yes)).isChecked());
        EditText fg1 = form.findViewById(R.id.et_fg1quantity);
        // The field takes focus before its text changes, the way typing does; FG2 is then expected
        // to become the packed quantity less FG1, 315 − 300 = 15.
        fg1.requestFocus();
        fg1.setText("300");
        // FG2 is awaited instead of read at once, because its value is only checked once it has
        // settled.
        AppTestSupport.waitUntil("FG2", () -> text(form, R.id.et_fg2quantity).equals("15"));
        setText(form, R.id.et_cartonSampleSize, "5");
        setText(form, R.id.et_CartonSelected, "5");
        setText(form, R.id.et_totalCarton, "40");
        setText(form, R.id.edit_factory_representative, "R. Kumar");

        // First entry of the defect: 1 major and 2 minor are added as one row of the defect list.
        pickDefect(form, "Broken stitch");
        setText(form, R.id.et_defect_section_major, "1");
        setText(form, R.id.et_defect_section_minor, "2");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        // Adding the same defect a second time is refused with a toast, and it is not stored a
        // second time.
        pickDefect(form, "Broken stitch");
        setText(form, R.id.et_defect_section_minor, "1");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        assertEquals("Defect is already over", ShadowToast.getTextOfLatestToast());
        setText(form, R.id.et_measure_section_defect_description, "Chest +1 cm");
        setText(form, R.id.et_measure_section_minor, "1");
        // A measurement row adds its 1 minor to the total: 1 major + 2 minor + 1 minor = 4.
        form.findViewById(R.id.btn_add_measure_section_inspection).performClick();
        assertEquals("4", text(form, R.id.tv_total_defect));
        // Only two rows are saved on the device for request 6006, TNA activity 400601: the defect
        // and the measurement, not the refused duplicate.
        assertEquals(2, new DatabaseHelper(app).getInspectionFormTableData("inspection_form", "5006", "6006", "1", "400601").size());

        // The photo is tied to the first defect row; localImages counts the device's
        // inspection_form_images rows of the request.
        takePhoto(form, rows(defects).get(0).findViewById(R.id.img_camera));
        assertEquals(1, localImages("6006"));

        // Saving does not submit yet: it starts the audit result screen, where the result and
        // comment are chosen.
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        InspectionAuditResultActivity audit = next(form, InspectionAuditResultActivity.class);
        audit.findViewById(R.id.rb_passed).performClick();
        setText(audit, R.id.etxComment, "Within AQL");
        audit.findViewById(R.id.bt_submit).performClick();
        // Submission and image upload finish at different times, so the wait needs both counts
        // before any field is read.
        AppTestSupport.waitUntil("the form and its image on the server", () -> forms("7006").size() == 2
                && images("7006").size() == 1);
        JsonObject defect = forms("7006").get(0);
        // The defect row carries its own counts; CRITICAL stays 0 because none was entered.
        assertEquals(Arrays.asList("Defect", "101", "0", "1", "2"), fields(defect, "TYPE", "DEFECT_ID", "CRITICAL", "MAJOR", "MINOR"));
        // The same row carries the header values: IS_PARTIAL "1" follows the yes radio, and the
        // acceptance limits come from the sample size of 50.
        assertEquals(Arrays.asList("315", "50", "300", "15", "1", "1", "5", "Passed", "Within AQL"), fields(defect, "PACKED_QTY",
                "SAMPLE_SIZE", "FG1_QTY", "FG2_QTY", "IS_PARTIAL", "MAX_MAJOR_ACCEPTANCE", "MAX_MINOR_ACCEPTANCE", "RESULT", "COMMENT"));
        assertEquals("Chest +1 cm", forms("7006").get(1).get("MEASUREMENT_VALUE").getAsString());
        // The server marks the inspection completed only after the form is stored.
        assertEquals("C", inspection("6006", "STATUS"));
        JsonObject image = images("7006").get(0);
        assertEquals(Arrays.asList("Defect", "101"), fields(image, "TYPE", "DEFECT_ID"));
        // The uploaded file is looked up by the FILE_PATH of its image row and must have bytes,
        // not only a row.
        assertTrue(server.store().file(image.get("FILE_PATH").getAsString()).body.length > 0);

        // the screens hand their results back to the calendar, which syncs and shows the inspection completed
        back(audit, form);
        // The form was built by next() from the detail screen's Intent, so parentOf returns that
        // detail screen.
        ShowInspectionDetailActivity detail = (ShowInspectionDetailActivity) parentOf(form);
        // Results go back one screen at a time, in the order the system would deliver them;
        // finished screens are destroyed on the way.
        back(form, detail);
        back(detail, schedule);
        // The calendar learns of the completion only from a sync, so the row text is polled after
        // running the sync service.
        runSyncService();
        AppTestSupport.waitUntil("the completed row", () -> texts(row(list, "NW-FG-1006", "Final Inspection"))
                .contains(app.getString(R.string.inspection_has_been_completed)));

        // a completed inspection opens read-only from getInspCompleteData
        row(list, "NW-FG-1006", "Final Inspection").findViewById(R.id.btn_completed_inspection).performClick();
        // A completed inspection reuses the same form class, opened for viewing.
        StartFinalInspectionActivity view = next(schedule, StartFinalInspectionActivity.class);
        RecyclerView viewDefects = view.findViewById(R.id.rv_defects);
        // The view loads its rows asynchronously; exactly one defect row is expected, because the
        // measurement is listed apart.
        AppTestSupport.waitUntil("the completed form", () -> viewDefects.getAdapter() != null && viewDefects.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows(viewDefects).get(0)).contains("Broken stitch"));
        assertEquals("1", text(rows(viewDefects).get(0), R.id.pic_count));
        assertEquals("315", text(view, R.id.et_defect_section_packed_qty));
        // Read-only: the add button of the defect section is not visible.
        assertFalse(view.findViewById(R.id.btn_add_defect_section_inspection).getVisibility() == View.VISIBLE);
    }

    /**
     * A warehouse inspection with invoice details and no defect, submitted as Failed with a
     * comment and no re-inspection.
     */
    @Test
    public void J37_warehouseInspectionWithInvoiceAndNoDefectIsSubmittedFailed() {
        ScheduleQualityActivity schedule = schedule("wqa@northwind.example", "wqa1234");
        StartFinalInspectionActivity form = startFromDetail(schedule, StartFinalInspectionActivity.class, "NW-FG-1010", "Warehouse Inspection");
        AppTestSupport.waitUntil("the defect list", () -> ((RecyclerView) form.findViewById(R.id.rv_defects)).getAdapter() != null);
        // The warehouse type starts with a sample size of 20 before any packed quantity is typed.
        assertEquals("20", text(form, R.id.et_defect_section_sample_size));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_invoice_detail).getVisibility());
        setText(form, R.id.et_defect_section_packed_qty, "1800");
        setText(form, R.id.et_invoice_number, "INV-7731");
        setText(form, R.id.et_invoice_quantity, "1800");
        // The no radio marks it as not a part inspection.
        form.findViewById(R.id.no).performClick();
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        InspectionAuditResultActivity audit = next(form, InspectionAuditResultActivity.class);
        audit.findViewById(R.id.rb_failed).performClick();
        // Failed without a comment is stopped by an alert instead of being submitted.
        audit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.waitUntil("the comment rule", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please write a comment", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        setText(audit, R.id.etxComment, "Cartons crushed in two stacks");
        // The comment alert is kept so that the next wait can tell the re-inspection question
        // apart from it.
        AlertDialog commentAlert = ShadowAlertDialog.getLatestAlertDialog();
        audit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.waitUntil("the re-inspection question", () -> ShadowAlertDialog.getLatestAlertDialog() != commentAlert);
        assertEquals(app.getString(R.string.reInspection_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The negative answer declines re-inspection, so the failed form is sent with
        // RE_INSPECTION "N".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.waitUntil("the form on the server", () -> forms("7013").size() == 1);
        // With no defect picked, the single Defect row carries defect id and counts of 0 next to
        // the invoice number and quantity.
        assertEquals(Arrays.asList("Defect", "0", "0", "0", "0", "INV-7731", "1800", "20", "Failed", "N"), fields(forms("7013").get(0),
                "TYPE", "DEFECT_ID", "CRITICAL", "MAJOR", "MINOR", "INVOICE_NO", "INVOICE_QTY", "SAMPLE_SIZE", "RESULT", "RE_INSPECTION"));
        assertEquals(Arrays.asList("C", "Failed"), Arrays.asList(inspection("6013", "STATUS"), inspection("6013", "RESULT")));
        // A finished audit screen returns RESULT_OK to the form that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(audit).getResultCode());
    }

    /**
     * An institutional final inspection is submitted through its own path, with its image; once
     * synced it opens read-only.
     */
    @Test
    public void J37_institutionalFinalInspectionGoesThroughSaveInstFormDataWithItsImage() throws Exception {
        ScheduleQualityActivity schedule = schedule("qm@northwind.example", "qm1234");
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        row(list, "NW-FG-1009", "Final Inspection").findViewById(R.id.btn_accept_inspection).performClick();
        AppTestSupport.waitUntil("the accept", () -> "A".equals(inspection("6009", "STATUS")));
        // Only the style number is given to match the calendar row of request 6009.
        StartFinalInspectionActivity form = startFromDetail(schedule, StartFinalInspectionActivity.class, "NW-FG-1009");
        RecyclerView defects = form.findViewById(R.id.rv_defects);
        AppTestSupport.waitUntil("the defect list", () -> defects.getAdapter() != null);
        setText(form, R.id.et_defect_section_packed_qty, "2000");
        // 2000 packed is expected to give a sample size of 125.
        assertEquals("125", text(form, R.id.et_defect_section_sample_size));
        setText(form, R.id.et_cartonSampleSize, "8");
        setText(form, R.id.et_CartonSelected, "8");
        setText(form, R.id.et_totalCarton, "100");
        pickDefect(form, "Wrong label");
        setText(form, R.id.et_defect_section_minor, "3");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        takePhoto(form, rows(defects).get(0).findViewById(R.id.img_camera));
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        InspectionAuditResultActivity audit = next(form, InspectionAuditResultActivity.class);
        // The on-hold choice is hidden on the audit screen for institutional inspections.
        assertEquals(View.GONE, audit.findViewById(R.id.rb_on_resubmit).getVisibility());
        audit.findViewById(R.id.rb_passed).performClick();
        audit.findViewById(R.id.bt_submit).performClick();
        // The device copy of the image is expected to be gone (localImages 0) once the upload has
        // been done.
        AppTestSupport.waitUntil("the form and its image on the server", () -> forms("7009").size() == 1 && images("7009").size() == 1
                && localImages("6009") == 0);
        // INSTITUTIONAL is "Y" on the stored form; DEFECT_ID 106 and MINOR 3 are those of the
        // picked defect.
        assertEquals(Arrays.asList("Y", "106", "3", "2000", "125", "Passed"), fields(forms("7009").get(0),
                "INSTITUTIONAL", "DEFECT_ID", "MINOR", "PACKED_QTY", "SAMPLE_SIZE", "RESULT"));
        assertEquals("C", inspection("6009", "STATUS"));

        // back on the calendar after the sync, the completed institutional inspection opens read-only from getInstCompleteData
        back(audit, form);
        // The form's parent is whatever screen started it, so parentOf is passed on without naming
        // its class.
        back(form, parentOf(form));
        runSyncService();
        // The calendar row is read from the device database after the sync, not from the screen.
        AppTestSupport.waitUntil("the completed row", () -> "C".equals(todayRow("6009").getSTATUS()));
        StartFinalInspectionActivity view = openForm("6009", StartFinalInspectionActivity.class);
        RecyclerView viewDefects = view.findViewById(R.id.rv_defects);
        AppTestSupport.waitUntil("the completed form", () -> viewDefects.getAdapter() != null && viewDefects.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows(viewDefects).get(0)).contains("Wrong label"));
        assertEquals("1", text(rows(viewDefects).get(0), R.id.pic_count));
        // The read-only view names itself institutional in its action bar title.
        assertEquals("View Institutional Inspection", view.getSupportActionBar().getTitle().toString());
    }

    /**
     * An ad hoc final inspection, started without any request, creates its own inspection on the
     * server.
     */
    @Test
    public void J37_adhocStartInspectionWithoutRequestIsAccepted() {
        AppTestSupport.signIn("qm@northwind.example", "qm1234", OptionsNavItemActivity.class);
        // The sync is run after sign-in, and the AQL table is awaited before the request screen
        // opens, because sample sizes and acceptance counts are looked up in it.
        runSyncService();
        AppTestSupport.waitUntil("the AQL table", () -> new DatabaseHelper(app).getMajorAcceptanceCount("50", "1").equals("1"));
        // The "calling_from" extra selects the ad hoc mode of the request screen.
        RequestGenerateActivity request = Robolectric.buildActivity(RequestGenerateActivity.class,
                new Intent(app, RequestGenerateActivity.class).putExtra("calling_from", "Adhoc Inspection")).setup().get();
        // Picks a style whose search returns at least one result.
        AppTestSupport.pickStyle(request, n -> n > 0, "NW ST 503");
        RecyclerView types = request.findViewById(R.id.rv_inspection_type);
        AppTestSupport.waitUntil("the inspection types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        // The Final Inspection row of the types list starts the form directly, with no calendar
        // row behind it.
        row(types, "Final Inspection").findViewById(R.id.btn_start_inspection).performClick();
        StartFinalInspectionActivity form = next(request, StartFinalInspectionActivity.class);
        AppTestSupport.waitUntil("the defect list", () -> ((RecyclerView) form.findViewById(R.id.rv_defects)).getAdapter() != null);
        setText(form, R.id.et_defect_section_packed_qty, "100");
        setText(form, R.id.et_cartonSampleSize, "2");
        setText(form, R.id.et_CartonSelected, "2");
        setText(form, R.id.et_totalCarton, "10");
        // Even a No Defect entry is added as a row before saving.
        pickDefect(form, "No Defect");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        InspectionAuditResultActivity audit = next(form, InspectionAuditResultActivity.class);
        audit.findViewById(R.id.rb_passed).performClick();
        audit.findViewById(R.id.bt_submit).performClick();
        // After submission the ad hoc flow goes on to the inspection report screen.
        AppTestSupport.startedActivity(audit, InspectionReportActivity.class);
        List<JsonObject> made = new ArrayList<>();
        // The server thread writes the store while this loop reads it, so the scan holds the
        // store's lock.
        synchronized (server.store()) {
            for (JsonElement e : server.store().table("quality_inspections")) {
                // The created inspection is found by its record type "ADH", its order and its type
                // id, since no request id exists beforehand.
                if (e.getAsJsonObject().get("INSPECTION_RECORD_TYPE").getAsString().equals("ADH")
                        && e.getAsJsonObject().get("ORDER_ID").getAsString().equals("5003") && e.getAsJsonObject().get("INSPECTION_TYPE_ID").getAsString().equals("1")) {
                    made.add(e.getAsJsonObject());
                }
            }
        }
        // Exactly one ad hoc inspection is created for this order and type.
        assertEquals(1, made.size());
        // Created completed and Passed, with the signed-in user as responsible resource.
        assertEquals(Arrays.asList("C", "Passed", "101"), fields(made.get(0), "STATUS", "RESULT", "RESPONSIBLE_RESOURCE_ID"));
        // The inspection id is read from the created row, as it is assigned on the server.
        String inspectionId = made.get(0).get("INSPECTION_ID").getAsString();
        // Three rows are expected in this order: Defect, Measurement and MISC Defect, although
        // only the No Defect entry was added on the form.
        assertEquals(Arrays.asList("Defect", "Measurement", "MISC Defect"), Arrays.asList(forms(inspectionId).get(0).get("TYPE").getAsString(),
                forms(inspectionId).get(1).get("TYPE").getAsString(), forms(inspectionId).get(2).get("TYPE").getAsString()));
    }

    /**
     * Two styles grouped through the matching style screen are inspected on one form and submitted
     * as one form row per style.
     */
    @Test
    public void J38_groupedStylesAreInspectedTogetherOneFormPerStyle() throws Exception {
        ScheduleQualityActivity schedule = schedule("qfe@northwind.example", "qfe1234");
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        row(list, "NW-FG-1006", "Final Inspection").findViewById(R.id.btn_accept_inspection).performClick();
        AppTestSupport.waitUntil("the accept", () -> "A".equals(inspection("6006", "STATUS")));
        row(list, "NW-FG-1006", "Final Inspection").findViewById(R.id.btn_view_more).performClick();
        ShowInspectionDetailActivity detail = next(schedule, ShowInspectionDetailActivity.class);
        detail.findViewById(R.id.btn_matching_style).performClick();
        MatchingStyleActivity matching = next(detail, MatchingStyleActivity.class);
        RecyclerView styles = matching.findViewById(R.id.rv);
        // The matching list starts with the request's own style only.
        AppTestSupport.waitUntil("the request's own style", () -> styles.getAdapter().getItemCount() == 1);

        matching.findViewById(R.id.fab_add_more_style).performClick();
        // The style search is a dialog, so its views are reached through the latest dialog, not
        // the activity.
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_style_search_box)).setText("NW ST 501");
        search.findViewById(R.id.btn_search_done).performClick();
        RecyclerView found = search.findViewById(R.id.rv);
        AppTestSupport.waitUntil("the searched style", () -> found.getAdapter().getItemCount() == 1);
        // The searched style number is expected to bring up exactly the style of NW-FG-1001.
        assertTrue(texts(rows(found).get(0)).contains("NW-FG-1001"));
        search.findViewById(R.id.btn_ok).performClick();
        // Confirming adds the found style to the list, giving two styles.
        AppTestSupport.waitUntil("both styles", () -> styles.getAdapter().getItemCount() == 2);
        matching.findViewById(R.id.btn_start_inspection).performClick();

        MatchingStylePackedQuantityActivity quantities =
                next(matching, MatchingStylePackedQuantityActivity.class);
        RecyclerView perStyle = quantities.findViewById(R.id.rv);
        ((EditText) row(perStyle, "NW-FG-1006").findViewById(R.id.et_packed_quantity)).setText("315");
        ((EditText) row(perStyle, "NW-FG-1001").findViewById(R.id.et_packed_quantity)).setText("200");
        // Each style gets its own sample size from its own packed quantity: 315 gives 50 and 200
        // gives 32.
        AppTestSupport.waitUntil("the sample sizes", () -> text(row(perStyle, "NW-FG-1006"), R.id.et_sample_size).equals("50")
                && text(row(perStyle, "NW-FG-1001"), R.id.et_sample_size).equals("32"));
        quantities.findViewById(R.id.btn_done).performClick();

        StartFinalInspectionActivity form = next(quantities, StartFinalInspectionActivity.class);
        // The form's packed quantity is the sum of the styles, 315 + 200 = 515, and FG1 takes the
        // same total.
        AppTestSupport.waitUntil("the grouped quantities", () -> text(form, R.id.et_defect_section_packed_qty).equals("515"));
        // The add-quantity button shows only on a grouped form.
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_add_quantity).getVisibility());
        assertEquals("515", text(form, R.id.et_fg1quantity));
        setText(form, R.id.et_cartonSampleSize, "6");
        setText(form, R.id.et_CartonSelected, "6");
        setText(form, R.id.et_totalCarton, "52");
        pickDefect(form, "Open seam");
        setText(form, R.id.et_defect_section_major, "1");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        InspectionAuditResultActivity audit = next(form, InspectionAuditResultActivity.class);
        audit.findViewById(R.id.rb_passed).performClick();
        audit.findViewById(R.id.bt_submit).performClick();
        // One defect and one Save produce two server rows under the same inspection id 7006.
        AppTestSupport.waitUntil("both forms on the server", () -> forms("7006").size() == 2);
        List<List<String>> stored = new ArrayList<>();
        for (JsonObject f : forms("7006")) {
            stored.add(fields(f, "ORDER_ID", "TNA_ACTIVITY_ID", "PACKED_QTY", "SAMPLE_SIZE", "DEFECT_ID", "MAJOR"));
        }
        // Each row keeps its style's order, TNA activity, packed quantity and sample size, while
        // sharing the defect and its major count; the order of the rows is not checked.
        assertTrue(stored.toString(), stored.containsAll(Arrays.asList(Arrays.asList("5006", "400601", "315", "50", "102", "1"),
                Arrays.asList("5001", "400101", "200", "32", "102", "1"))));

        // removing the added style drops its images, not those its order keeps for another activity
        DatabaseHelper db = new DatabaseHelper(app);
        // The TNA id is read from the style's row on the matching screen, so the stored images
        // line up with what the delete uses.
        String styleTna = text(row(styles, "NW-FG-1001"), R.id.tv_tna_id);
        storeDefectImage(db, "grouped.jpg", "6006", styleTna, "5001");
        // A second image of the same order under another request and another TNA id (the same id
        // with a 9 appended) must survive.
        storeDefectImage(db, "other_activity.jpg", "6001", styleTna + "9", "5001");
        // Deleting the added style from the matching list removes its images.
        row(styles, "NW-FG-1001").findViewById(R.id.iv_delete).performClick();
        assertEquals(0, db.getInspectionDefectTypeList1_adhoc("5001", styleTna).size());
        // Only the image of the deleted style's TNA goes; the other activity of order 5001 keeps
        // its image.
        assertEquals(1, db.getInspectionDefectTypeList1_adhoc("5001", styleTna + "9").size());
    }

    /**
     * An inline inspection records measurement and miscellaneous defects with totals and a photo,
     * and Save submits it directly with no audit screen.
     */
    @Test
    public void J39_inlineInspectionKeepsItsDefectCountsAndPhoto() throws Exception {
        ScheduleQualityActivity schedule = schedule("qfe@northwind.example", "qfe1234");
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        row(list, "NW-FG-1003", "Inline Inspection").findViewById(R.id.btn_accept_inspection).performClick();
        AppTestSupport.waitUntil("the accept", () -> "A".equals(inspection("6003", "STATUS")));
        StartInitialInspectionActivity form = startFromDetail(schedule, StartInitialInspectionActivity.class, "NW-FG-1003", "Inline Inspection");
        // The sample size is typed in the measurement section, and every row sent later carries
        // it.
        setText(form, R.id.et_measure_section_sample_size, "32");
        form.findViewById(R.id.rb_passed).performClick();
        // The latest alert before the rows are added, to prove afterwards that binding the rows
        // opened no photo chooser.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        setText(form, R.id.et_measure_section_defect_description, "Loose threads");
        setText(form, R.id.et_measure_section_major, "2");
        setText(form, R.id.et_measure_section_minor, "3");
        form.findViewById(R.id.btn_add_measure_section_inspection).performClick();
        setText(form, R.id.et_miscellaneous_section_defect_description, "Needle marks");
        setText(form, R.id.et_miscellaneous_section_major, "1");
        form.findViewById(R.id.btn_add_miscellaneous_section_inspection).performClick();
        // rows() lays out the list items so their binding runs; idling the main looper then runs
        // what binding posted.
        rows(form.findViewById(R.id.rv_measurement_defects));
        rows(form.findViewById(R.id.rv_miscellaneous_defects));
        shadowOf(Looper.getMainLooper()).idle();
        // the totals add both sections up
        assertEquals(Arrays.asList("6", "3", "3"), Arrays.asList(text(form, R.id.tv_total_defect),
                text(form, R.id.tv_total_major_defect), text(form, R.id.tv_total_minor_defect)));
        // showing the rows opens neither the photo chooser nor the image screen
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);
        // No started activity means binding did not open the image screen.
        assertTrue(shadowOf(form).getNextStartedActivity() == null);

        // The inline form has one camera icon for the whole form, not one per row.
        takePhoto(form, form.findViewById(R.id.ic_camera));
        setText(form, R.id.et_processDeviation, "Trimming after pressing");
        setText(form, R.id.et_factoryRepresentative, "P. Nair");
        // Saving the inline form submits it directly.
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        // Three rows are expected: the two defect rows and one row for the inspection itself.
        AppTestSupport.waitUntil("the form and its photo on the server", () -> forms("7003").size() == 3 && images("7003").size() == 1);
        List<List<String>> stored = new ArrayList<>();
        for (JsonObject f : forms("7003")) {
            stored.add(fields(f, "TYPE", "MEASUREMENT_VALUE", "MAJOR", "MINOR", "SAMPLE_SIZE", "RESULT"));
        }
        // The last row has the inspection type as TYPE, an empty value and zero counts; the order
        // of all three rows is checked.
        assertEquals(Arrays.asList(Arrays.asList("Measurement", "Loose threads", "2", "3", "32", "Passed"),
                Arrays.asList("MISC Defect", "Needle marks", "1", "0", "32", "Passed"),
                Arrays.asList("Inline Inspection", "", "0", "0", "32", "Passed")), stored);
        assertEquals("Inline Inspection", images("7003").get(0).get("TYPE").getAsString());
        // The finished form returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /**
     * A size set check list, with one failed item, is submitted with its conclusion and photo, and
     * then shown completed and read-only.
     */
    @Test
    public void J40_sizeSetCheckListIsSubmittedAndShownDone() throws Exception {
        // Must run before schedule(): the day offset is changed on the server, so only the sync
        // that follows brings the inspection into today's calendar.
        movedToToday("6010");
        ScheduleQualityActivity schedule = schedule("qfe@northwind.example", "qfe1234");
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        row(list, "NW-FG-1001", "Size Set Inspection").findViewById(R.id.btn_accept_inspection).performClick();
        AppTestSupport.waitUntil("the accept", () -> "A".equals(inspection("6010", "STATUS")));
        StartSealerSampleActivity form = startFromDetail(schedule, StartSealerSampleActivity.class, "NW-FG-1001", "Size Set Inspection");
        RecyclerView checks = form.findViewById(R.id.recyclerCheckList);
        // The check list is expected to load five items.
        AppTestSupport.waitUntil("the check list", () -> checks.getAdapter() != null && checks.getAdapter().getItemCount() == 5);
        List<View> items = rows(checks);
        for (int i = 0; i < items.size(); i++) {
            // Every item is passed except the third (index 2), which is failed and given a remark.
            items.get(i).findViewById(i == 2 ? R.id.rb_failed : R.id.rb_passed).performClick();
        }
        ((EditText) items.get(2).findViewById(R.id.edit_remark)).setText("XL chest 1 cm over");
        setText(form, R.id.edit_stylingComment, "As per tech pack");
        setText(form, R.id.edit_ConstructionWork, "Seams even");
        setText(form, R.id.edit_Measurement_Finsihing, "XL to be corrected");
        setText(form, R.id.upload_Description, "Size set laid flat");
        setText(form, R.id.et_factoryRepresentative, "M. Iqbal");
        takePhoto(form, form.findViewById(R.id.img_camera));
        // The first submit has no conclusion, so an alert stops it; the wait also checks its
        // message.
        shadowOf(form).clickMenuItem(R.id.menu_submitCheckList);
        AppTestSupport.waitUntil("the conclusion rule", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Please write conclusion".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        setText(form, R.id.edit_CONCLUSION, "Correct XL before bulk");
        // With the conclusion written, the same menu item opens the size set audit screen.
        shadowOf(form).clickMenuItem(R.id.menu_submitCheckList);
        SizeSetInspectionAuditResultActivity audit = next(form, SizeSetInspectionAuditResultActivity.class);
        audit.findViewById(R.id.rb_passed).performClick();
        setText(audit, R.id.etxComment, "Approved with XL correction");
        audit.findViewById(R.id.bt_submit).performClick();
        // One server row per check list item, 5 in all, plus one image.
        AppTestSupport.waitUntil("the check list and photo on the server", () -> forms("7010").size() == 5 && images("7010").size() == 1);
        JsonObject third = forms("7010").get(2);
        // The third row is the failed item: CHECK_STATUS "0", its remark, and the form's
        // conclusion, result and comment repeated on it.
        assertEquals(Arrays.asList("803", "0", "XL chest 1 cm over", "Correct XL before bulk", "Size Set Defect", "Passed",
                "Approved with XL correction"), fields(third, "CHECK_LIST_ID", "CHECK_STATUS", "REMARKS", "CONCLUSION", "TYPE", "RESULT", "COMMENT"));
        // The upload description is stored as the image row's MEASUREMENT_VALUE.
        assertEquals("Size set laid flat", images("7010").get(0).get("MEASUREMENT_VALUE").getAsString());

        // The screens are unwound audit, form, detail, schedule, as in the final inspection test,
        // so the calendar receives each result.
        back(audit, form);
        ShowInspectionDetailActivity detail = (ShowInspectionDetailActivity) parentOf(form);
        back(form, detail);
        back(detail, schedule);
        runSyncService();
        AppTestSupport.waitUntil("the completed row", () -> texts(row(list, "NW-FG-1001", "Size Set Inspection"))
                .contains(app.getString(R.string.inspection_has_been_completed)));
        row(list, "NW-FG-1001", "Size Set Inspection").findViewById(R.id.btn_completed_inspection).performClick();
        // The completed button opens the same check list screen with the stored answers.
        StartSealerSampleActivity done = next(schedule, StartSealerSampleActivity.class);
        RecyclerView doneChecks = done.findViewById(R.id.recyclerCheckList);
        AppTestSupport.waitUntil("the completed check list", () -> doneChecks.getAdapter() != null && doneChecks.getAdapter().getItemCount() == 5);
        // The remark of the failed item comes back on its row.
        assertEquals("XL chest 1 cm over", text(rows(doneChecks).get(2), R.id.edit_remark));
        assertEquals("Correct XL before bulk", text(done, R.id.edit_CONCLUSION));
        assertEquals("1", text(done, R.id.pic_count));
        // The view menu reopens the stored audit result.
        shadowOf(done).clickMenuItem(R.id.menu_view);
        SizeSetInspectionAuditResultActivity doneAudit = next(done, SizeSetInspectionAuditResultActivity.class);
        assertEquals("Approved with XL correction", text(doneAudit, R.id.etxComment));
        // The stored audit is read-only: its submit button is gone.
        assertEquals(View.GONE, doneAudit.findViewById(R.id.bt_submit).getVisibility());
    }

    /**
     * A PP meeting check list is timed, gets a photo and a document, and is submitted with both
     * files uploaded.
     */
    @Test
    public void J41_ppMeetingIsTimedAndSubmittedWithPhotoAndDocument() throws Exception {
        // Moves request 6011 to today before the calendar syncs.
        movedToToday("6011");
        ScheduleQualityActivity schedule = schedule("qfe@northwind.example", "qfe1234");
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        row(list, "NW-FG-1002", "PP Meeting").findViewById(R.id.btn_accept_inspection).performClick();
        AppTestSupport.waitUntil("the accept", () -> "A".equals(inspection("6011", "STATUS")));
        StartPPMeetingActivityOrigin meeting = startFromDetail(schedule, StartPPMeetingActivityOrigin.class, "NW-FG-1002", "PP Meeting");
        RecyclerView checks = meeting.findViewById(R.id.recyclerCheckList);
        AppTestSupport.waitUntil("the check list", () -> checks.getAdapter() != null && checks.getAdapter().getItemCount() == 5);
        for (View item : rows(checks)) {
            item.findViewById(R.id.rb_passed).performClick();
        }
        // Start then stop records the meeting time, which the label shows.
        meeting.findViewById(R.id.btn_start_meeting).performClick();
        meeting.findViewById(R.id.btn_stop_meeting).performClick();
        assertTrue(text(meeting, R.id.tv_meeting_time).startsWith("Meeting held from "));
        setText(meeting, R.id.et_remarks, "Trims to be sourced locally");
        setText(meeting, R.id.et_factoryRepresentative, "S. Devi");
        takePhoto(meeting, meeting.findViewById(R.id.img_camera));
        assertEquals("1", text(meeting, R.id.pic_count));

        // The document is served by the test's Picker provider under its own authority.
        Uri minutes = Uri.parse("content://" + Picker.AUTHORITY + "/minutes");
        File file = new File(app.getCacheDir(), "minutes.pdf");
        Files.write(file.toPath(), "%PDF-1.4 minutes".getBytes());
        Picker.add(minutes, file);
        meeting.findViewById(R.id.img_document).performClick();
        // The document icon starts a GET_CONTENT pick; the result is handed back with the Picker
        // Uri as data.
        Intent pick = lastStartedForResult(meeting, Intent.ACTION_GET_CONTENT);
        shadowOf(meeting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(minutes));
        // The picked document raises the document count to 1.
        assertEquals("1", text(meeting, R.id.doc_count));

        shadowOf(meeting).clickMenuItem(R.id.menu_submitCheckList);
        SizeSetInspectionAuditResultActivity audit = next(meeting, SizeSetInspectionAuditResultActivity.class);
        audit.findViewById(R.id.rb_passed).performClick();
        audit.findViewById(R.id.bt_submit).performClick();
        // Seven rows are expected: five check list items plus one row each for the photo and the
        // document, and two uploads.
        AppTestSupport.waitUntil("the meeting, photo and document on the server", () -> forms("7011").size() == 7 && images("7011").size() == 2);
        List<String> types = new ArrayList<>();
        for (JsonObject f : forms("7011")) {
            types.add(f.get("TYPE").getAsString());
        }
        // Only membership is checked, so the position of the two file rows does not matter.
        assertTrue(types.toString(), types.containsAll(Arrays.asList("ppmeatingimage", "ppmeatingdoc")));
        // The remarks are stored as CONCLUSION on the first row.
        assertEquals("Trims to be sourced locally", forms("7011").get(0).get("CONCLUSION").getAsString());
        // The meeting start is sent with the form.
        assertTrue(forms("7011").get(0).get("START_TIME").getAsString().length() > 0);
        List<String> uploaded = new ArrayList<>();
        for (JsonObject i : images("7011")) {
            uploaded.add(i.get("TYPE").getAsString());
        }
        // Photo and document are uploaded under the same types as their form rows.
        assertTrue(uploaded.containsAll(Arrays.asList("ppmeatingimage", "ppmeatingdoc")));
    }

    /** No screen starts it: it opens with the extras it reads, for a sealer sample or size set inspection. */
    @Test
    public void J42_ppSampleInspectionOpenedWithItsExtrasIsSubmitted() throws Exception {
        // Moves request 6010 to today so that todayRow can find it after the sync.
        movedToToday("6010");
        // Only signs in and syncs; the returned schedule screen is not used here.
        schedule("qfe@northwind.example", "qfe1234");
        // The model is today's calendar row of request 6010, as the activity reads it from the
        // "model" extra.
        Intent intent = new Intent(app, StartPPSampleInspectionActivity.class)
                .putExtra("model", todayRow("6010")).putExtra("calling_from", "IR").putExtra("inspection_start_time", "2025-01-01 10:00");
        StartPPSampleInspectionActivity sample = Robolectric.buildActivity(StartPPSampleInspectionActivity.class, intent).setup().get();
        // Submitting before choosing a result raises an alert.
        sample.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitUntil("the result rule", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        setText(sample, R.id.et_remarks, "Fit approved, hem to be shortened");
        sample.findViewById(R.id.rb_passed).performClick();
        // This screen's photo button is a floating action button rather than a camera icon.
        takePhoto(sample, sample.findViewById(R.id.fab_add_images));
        assertEquals("1", text(sample, R.id.pic_count));
        sample.findViewById(R.id.btn_submit).performClick();
        // One form row and one image, both under inspection 7010.
        AppTestSupport.waitUntil("the form and photo on the server", () -> forms("7010").size() == 1 && images("7010").size() == 1);
        assertEquals(Arrays.asList("Size Set Defect", "Fit approved, hem to be shortened", "Passed"),
                fields(forms("7010").get(0), "TYPE", "MEASUREMENT_VALUE", "RESULT"));
        // The remarks also go on the image row.
        assertEquals("Fit approved, hem to be shortened", images("7010").get(0).get("MEASUREMENT_VALUE").getAsString());
        // A successful submit finishes the screen.
        assertTrue(sample.isFinishing());
    }

    /**
     * A defect image is added by camera and from the gallery, shown full screen, drawn on, and
     * deleted after confirmation.
     */
    @Test
    public void J43_defectImagesAreAddedViewedDrawnOnAndDeleted() throws Exception {
        ScheduleQualityActivity schedule = schedule("qfe@northwind.example", "qfe1234");
        // An interim inspection (request 6004), opened without accepting it first.
        StartFinalInspectionActivity form = startFromDetail(schedule, StartFinalInspectionActivity.class, "NW-FG-1004", "Interim Inspection");
        RecyclerView defects = form.findViewById(R.id.rv_defects);
        AppTestSupport.waitUntil("the defect list", () -> defects.getAdapter() != null);
        setText(form, R.id.et_defect_section_packed_qty, "100");
        // The sample size is typed here instead of being derived.
        setText(form, R.id.et_defect_section_sample_size, "20");
        pickDefect(form, "Skipped stitch");
        setText(form, R.id.et_defect_section_minor, "1");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        takePhoto(form, rows(defects).get(0).findViewById(R.id.img_camera));

        // with an image stored, the row's photo icon opens the images of that defect
        rows(defects).get(0).findViewById(R.id.img_camera).performClick();
        ShowInspectionImageActivity images = next(form, ShowInspectionImageActivity.class);
        RecyclerView shown = images.findViewById(R.id.rv_images);
        // The list shows the single image taken above.
        assertEquals(1, shown.getAdapter().getItemCount());

        // a second one from the gallery
        File picked = new File(app.getCacheDir(), "IMG_0042.jpg");
        Files.write(picked.toPath(), jpeg());
        Uri galleryUri = Uri.parse("content://" + Picker.AUTHORITY + "/images/42");
        Picker.add(galleryUri, picked);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        images.findViewById(R.id.fab_add_images).performClick();
        AppTestSupport.waitUntil("the photo chooser", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The negative button of the chooser is the gallery; the positive one is the camera (see
        // takePhoto).
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The gallery is asked with ACTION_PICK, and its answer carries the picked Uri as data.
        Intent gallery = lastStartedForResult(images, Intent.ACTION_PICK);
        shadowOf(images).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryUri));
        // The picked image goes through the crop screen too before being stored.
        crop(images);
        assertEquals(2, shown.getAdapter().getItemCount());
        // Both images are stored on the device for request 6004.
        assertEquals(2, localImages("6004"));

        // full screen, on the pinch-zoom view
        rows(shown).get(1).findViewById(R.id.img_inspection).performClick();
        LargeImageViewActivity large = next(images, LargeImageViewActivity.class);
        ViewPager pager = large.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // A page is created and destroyed by hand only to check its view type.
        View page = (View) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(page.findViewById(R.id.imgDisplay) instanceof TouchImageView);
        pager.getAdapter().destroyItem(pager, 1, page);
        // a drawing that cannot be written (saved before its panel has any size) is reported, and the photos stay
        byte[][] photos = {Files.readAllBytes(new File(imagePath(shown, 0)).toPath()), Files.readAllBytes(new File(imagePath(shown, 1)).toPath())};
        AppTestSupport.waitUntil("the full-screen page", () -> pager.getChildAt(0).findViewById(R.id.imgDisplay).getWidth() > 0);
        // The edit icon of the first pager page opens the drawing dialog, and saving at once
        // happens before its panel has a size.
        pager.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.getsign).performClick();
        // The failed save is reported by a toast.
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            // Both files must be unchanged byte for byte after the failed save.
            assertTrue(Arrays.equals(photos[i], Files.readAllBytes(new File(imagePath(shown, i)).toPath())));
        }

        // drawing on the first image saves the drawing over its file
        File first = new File(imagePath(shown, 0));
        // The original bytes, to prove the drawing is written over this file.
        byte[] original = Files.readAllBytes(first.toPath());
        rows(shown).get(0).findViewById(R.id.iv_edit).performClick();
        Dialog draw = ShadowDialog.getLatestDialog();
        // The drawing panel is awaited until laid out, since a save before that fails as shown
        // above.
        AppTestSupport.waitUntil("the drawing panel", () -> draw.findViewById(R.id.linearLayout).getWidth() > 0);
        View panel = ((ViewGroup) draw.findViewById(R.id.linearLayout)).getChildAt(0);
        // The drawing surface is the Signature view placed as the first child of the panel.
        assertTrue(panel instanceof Signature);
        long t = SystemClock.uptimeMillis();
        // A stroke of down, move and up events at growing times, from (2,2) to (40,25), draws a
        // line.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 30, 20, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 25, 0));
        draw.findViewById(R.id.getsign).performClick();
        // The file remains at the same path with different bytes: the drawing replaced it.
        assertTrue(first.exists() && !Arrays.equals(original, Files.readAllBytes(first.toPath())));

        // deleting one asks first, then removes it from the list and the device's table
        ShowInspectionImageActivity again = Robolectric.buildActivity(ShowInspectionImageActivity.class, images.getIntent()).setup().get();
        RecyclerView list = again.findViewById(R.id.rv_images);
        // The latest alert before the delete, so the wait can tell the confirmation apart.
        AlertDialog noConfirm = ShadowAlertDialog.getLatestAlertDialog();
        rows(list).get(1).findViewById(R.id.iv_delete).performClick();
        AppTestSupport.waitUntil("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != noConfirm);
        // The positive button confirms the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil("the deletion", () -> list.getAdapter().getItemCount() == 1);
        // The device table drops the image as well, leaving one.
        assertEquals(1, localImages("6004"));
    }

    /** No screen starts it: it opens with the extras it reads (the inspection id among them). */
    @Test
    public void J54_completedFinalInspectionIsShownReadOnly() {
        AppTestSupport.signIn("qfe@northwind.example", "qfe1234", OptionsNavItemActivity.class);
        // The extras stand for request 6001 and inspection 7001, with the order totals the view
        // reads.
        Intent intent = new Intent(app, ViewCompletedFinalInspectionActivity.class)
                .putExtra("inspection_order_id", "5001").putExtra("inspection_request_id", "6001").putExtra("inspection_type_id", "1")
                .putExtra("inspection_id", "7001").putExtra("calling_from", "IR").putExtra("inspection_type_name", "Final Inspection")
                .putExtra("total_order_quantity", "1200").putExtra("already_inspection_done_quantity", "600").putExtra("tnaId", "4001")
                .putExtra("cut_quantity", "1250").putExtra("style_no", "NW ST 501").putExtra("inspection_status", "C");
        // a second Defect row (no counts) with a photo of its own
        for (String table : new String[]{"inspection_forms", "inspection_images"}) {
            // Copies the server's rows of defect 101 as defect 102 with zero counts and its own
            // file, so two defect rows each have one photo.
            JsonObject copy = server.store().first(table, "DEFECT_ID", "101").deepCopy();
            copy.addProperty("DEFECT_ID", "102");
            copy.addProperty("MAJOR", "0");
            copy.addProperty("MINOR", "0");
            copy.addProperty("FILE_PATH", "/InspectionImages/7001/7001_open_seam.png");
            // Written before the view is built, so its first load already sees both rows.
            server.store().add(table, copy);
        }
        ViewCompletedFinalInspectionActivity view = Robolectric.buildActivity(ViewCompletedFinalInspectionActivity.class, intent).setup().get();
        RecyclerView defects = view.findViewById(R.id.rv_defects);
        // Both defect rows load asynchronously; the measurement and miscellaneous lists then hold
        // one row each.
        AppTestSupport.waitUntil("the completed rows", () -> defects.getAdapter() != null && defects.getAdapter().getItemCount() == 2);
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rv_measurement_defects)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rv_miscellaneous_defects)).getAdapter().getItemCount());
        // The defect rate is the total defects over the sample size: 5 / 50 = 10.00 %.
        assertEquals(Arrays.asList("300", "50", "5", "1", "4", "10.00%", "600"), Arrays.asList(text(view, R.id.et_defect_section_packed_qty),
                text(view, R.id.et_defect_section_sample_size), text(view, R.id.tv_total_defect), text(view, R.id.tv_total_major_defect),
                text(view, R.id.tv_total_minor_defect), text(view, R.id.tv_defect_rate), text(view, R.id.tv_balance_quantity)));
        // showing the rows opens nothing; each row's photo icon opens that row's own image
        assertTrue(shadowOf(view).getNextStartedActivity() == null);
        String[] photos = {"/InspectionImages/7001/7001_broken_stitch.png", "/InspectionImages/7001/7001_open_seam.png"};
        for (int i = 0; i < 2; i++) {
            // Each row's photo icon starts the completed image screen with only that row's file
            // path in its "array_list" extra.
            rows(defects).get(i).findViewById(R.id.img_camera).performClick();
            Intent shown = AppTestSupport.startedActivity(view, ShowCompletedInspectionImageActivity.class);
            assertEquals(Arrays.asList(photos[i]), shown.getStringArrayListExtra("array_list"));
        }
    }

    // ------------------------------------------------------------------------------------ rules

    /** Sample size by packed-quantity band (the two arrays), the 95 % part-inspection rule, the packed limit and the AQL table. */
    @Test
    public void sampleSizePartInspectionAndAcceptanceFollowTheArraysAndTheAqlTable() {
        schedule("qfe@northwind.example", "qfe1234");
        // The form is opened straight from today's calendar row, without accepting it.
        StartFinalInspectionActivity form = openForm("6006", StartFinalInspectionActivity.class);
        AppTestSupport.waitUntil("the defect list", () -> ((RecyclerView) form.findViewById(R.id.rv_defects)).getAdapter() != null);
        // Pairs of packed quantity and expected sample size at both edges of the bands: 8 gives 2,
        // 9 gives 3, 90 gives 13, 91 gives 20, 280 gives 32, and 281 up to 430 give 50.
        String[][] bands = {{"8", "2"}, {"9", "3"}, {"90", "13"}, {"91", "20"}, {"280", "32"}, {"281", "50"}, {"430", "50"}};
        for (String[] band : bands) {
            setText(form, R.id.et_defect_section_packed_qty, band[0]);
            assertEquals("packed " + band[0], band[1], text(form, R.id.et_defect_section_sample_size));
        }
        // 200 already packed of 600: part inspection below 95 %
        setText(form, R.id.et_defect_section_packed_qty, "369");
        assertTrue(((RadioButton) form.findViewById(R.id.yes)).isChecked());
        // 200 + 370 = 570 of 600 is exactly 95 %, no longer a part inspection.
        setText(form, R.id.et_defect_section_packed_qty, "370");
        assertTrue(((RadioButton) form.findViewById(R.id.no)).isChecked());
        // more than the order quantity plus 5 % is refused
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // 200 + 431 = 631 is over 600 plus 5 %, which is 630; 430 was still accepted above.
        setText(form, R.id.et_defect_section_packed_qty, "431");
        AppTestSupport.waitUntil("the packed limit", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals(app.getString(R.string.please_enter_a_valid_packed_quantity),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused quantity is reset to "0".
        assertEquals("0", text(form, R.id.et_defect_section_packed_qty));

        // every sample size of the array is a band of the AQL table, at the three levels of the AQL spinner
        int[] samples = app.getResources().getIntArray(R.array.sample_size_array);
        for (int sample : samples) {
            // The cursor is closed by try-with-resources on every pass.
            try (Cursor c = new DatabaseHelper(app).getReadableDatabase().rawQuery(
                    "select aql_level from aql_level_table where start_sample_size_range = ?", new String[]{String.valueOf(sample)})) {
                assertEquals("sample " + sample, 3, c.getCount());
            }
        }
        assertEquals(Arrays.asList("1", "2.5", "4"), Arrays.asList(app.getResources().getStringArray(R.array.aql_range_array)));
        DatabaseHelper db = new DatabaseHelper(app);
        // Acceptance counts looked up by sample size and AQL level; each pair is checked against
        // the count stored in the synced table.
        assertEquals(Arrays.asList("0", "1", "1", "7", "14", "21"), Arrays.asList(db.getMajorAcceptanceCount("8", "4"),
                db.getMajorAcceptanceCount("13", "4"), db.getMajorAcceptanceCount("20", "2.5"), db.getMajorAcceptanceCount("125", "2.5"),
                db.getMajorAcceptanceCount("200", "4"), db.getMajorAcceptanceCount("1250", "1")));
    }

    /**
     * A critical defect forces Failed, which needs a comment; re-inspection submits the failed form and empties the form for
     * the new one, which is judged on its own defects and submitted as a recheck.
     */
    @Test
    public void criticalDefectForcesFailedAndTheReInspectionIsSubmittedAsARecheck() {
        schedule("qfe@northwind.example", "qfe1234");
        StartFinalInspectionActivity form = openForm("6006", StartFinalInspectionActivity.class);
        AppTestSupport.waitUntil("the defect list", () -> ((RecyclerView) form.findViewById(R.id.rv_defects)).getAdapter() != null);
        setText(form, R.id.et_defect_section_packed_qty, "200");
        setText(form, R.id.et_cartonSampleSize, "4");
        setText(form, R.id.et_CartonSelected, "4");
        setText(form, R.id.et_totalCarton, "20");
        pickDefect(form, "Oil stain");
        // A critical count alone is enough to force the result.
        setText(form, R.id.et_defect_section_critical, "1");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        InspectionAuditResultActivity audit = next(form, InspectionAuditResultActivity.class);
        // The audit opens with Failed checked and Passed disabled.
        assertTrue(((RadioButton) audit.findViewById(R.id.rb_failed)).isChecked());
        assertFalse(audit.findViewById(R.id.rb_passed).isEnabled());
        // Alert before submitting, so the comment rule's alert can be told apart.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        audit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.waitUntil("the comment rule", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("Please write a comment", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        setText(audit, R.id.etxComment, "Oil stains on folded pieces");
        // The comment alert is kept so that the next wait finds the re-inspection question.
        AlertDialog commentAlert = ShadowAlertDialog.getLatestAlertDialog();
        audit.findViewById(R.id.bt_submit).performClick();
        AppTestSupport.waitUntil("the re-inspection question", () -> ShadowAlertDialog.getLatestAlertDialog() != commentAlert);
        // The positive answer asks for re-inspection.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs the failed form on the server, the audit finishing and the device's form
        // rows emptied for the next round.
        AppTestSupport.waitUntil("the failed form on the server", () -> forms("7006").size() == 1 && audit.isFinishing()
                && new DatabaseHelper(app).getInspectionFormTableData("inspection_form", "5006", "6006", "1", "400601").isEmpty());
        // The failed form is sent with RE_INSPECTION "N"; the recheck comes later with "Y".
        assertEquals(Arrays.asList("Failed", "N", "1"), fields(forms("7006").get(0), "RESULT", "RE_INSPECTION", "CRITICAL"));
        // On the re-inspection path the audit returns the result code 13 instead of RESULT_OK.
        assertEquals(13, shadowOf(audit).getResultCode());

        // back on the form: emptied for the re-inspection of the same request
        back(audit, form);
        assertEquals(0, ((RecyclerView) form.findViewById(R.id.rv_defects)).getAdapter().getItemCount());
        pickDefect(form, "Loose thread");
        setText(form, R.id.et_defect_section_minor, "1");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        // The recheck gets its own audit screen, judged only on the new defect, so Passed can be
        // chosen.
        InspectionAuditResultActivity recheck = next(form, InspectionAuditResultActivity.class);
        recheck.findViewById(R.id.rb_passed).performClick();
        recheck.findViewById(R.id.bt_submit).performClick();
        // One row is expected under 7006 whose RE_INSPECTION is "Y", carrying the new defect 108.
        AppTestSupport.waitUntil("the recheck on the server", () -> forms("7006").size() == 1
                && "Y".equals(forms("7006").get(0).get("RE_INSPECTION").getAsString()));
        assertEquals(Arrays.asList("108", "Passed"), fields(forms("7006").get(0), "DEFECT_ID", "RESULT"));
        // The server counts the recheck on the request.
        assertEquals("1", inspection("6006", "RECHECK"));
    }

    /** On hold stays on the device: nothing is sent, the calendar shows the inspection on hold. */
    @Test
    public void onHoldStaysOnTheDevice() {
        schedule("qfe@northwind.example", "qfe1234");
        StartFinalInspectionActivity form = openForm("6004", StartFinalInspectionActivity.class);
        AppTestSupport.waitUntil("the defect list", () -> ((RecyclerView) form.findViewById(R.id.rv_defects)).getAdapter() != null);
        // The self audit checkbox is visible on this form.
        assertEquals(View.VISIBLE, form.findViewById(R.id.chk_self_audit).getVisibility());
        setText(form, R.id.et_defect_section_packed_qty, "100");
        setText(form, R.id.et_defect_section_sample_size, "20");
        pickDefect(form, "Uneven hem");
        setText(form, R.id.et_defect_section_minor, "2");
        form.findViewById(R.id.btn_add_defect_section_inspection).performClick();
        shadowOf(form).clickMenuItem(R.id.menu_inspection_save);
        InspectionAuditResultActivity audit = next(form, InspectionAuditResultActivity.class);
        // The on-resubmit choice is the one that puts the inspection on hold.
        audit.findViewById(R.id.rb_on_resubmit).performClick();
        setText(audit, R.id.etxComment, "Factory to repack");
        audit.findViewById(R.id.bt_submit).performClick();
        // The audit finishes once the hold is stored.
        AppTestSupport.waitUntil("the hold", () -> audit.isFinishing());
        assertEquals(app.getString(R.string.inspection_put_on_hold_successfully), ShadowToast.getTextOfLatestToast());
        // The calendar row of request 6004 is marked ON HOLD on the device, and the request is in
        // the on-hold list.
        assertEquals("ON HOLD", todayRow("6004").getSTATUS());
        assertTrue(new DatabaseHelper(app).get_on_holdlist1().contains("6004"));
        // No form reached the server and its STATUS stays "A".
        assertEquals(0, forms("7004").size());
        assertEquals("A", inspection("6004", "STATUS"));
    }

    /** A group the server refuses is marked pending with its own order; the accepted group before it stays done and its image is still uploaded. */
    @Test
    public void aRefusedGroupMarksOnlyItsOwnOrderPending() throws Exception {
        // Signs in and syncs; formRow reads the user id stored at sign-in, so this must come
        // first.
        schedule("qfe@northwind.example", "qfe1234");
        DatabaseHelper db = new DatabaseHelper(app);
        // One saved row per order of request 6006: order 5006 is accepted and order 5005 is
        // refused.
        db.putDataIntoInspectionDefectForm(formRow("6006", "5006", "1", "Final Inspection", "400601", "4006"));
        // the other style of the group belongs to another vendor: refused
        db.putDataIntoInspectionDefectForm(formRow("6006", "5005", "1", "Final Inspection", "400501", "4005"));
        // Only the accepted group has an image, which must still be uploaded.
        storeDefectImage(db, "accepted.jpg", "6006", "4006", "5006");
        List<String> refusals = new ArrayList<>();
        // The submission reports a refusal by a local broadcast "data_receive" with a "message"
        // extra, collected here.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                refusals.add(intent.getStringExtra("message"));
            }
        }, new android.content.IntentFilter("data_receive"));
        // Constructing the call starts the submission of every stored form group.
        new SubmitInspectionApiCall(app);
        AppTestSupport.waitUntil("the refusal", () -> refusals.size() == 1);
        // The refusal message is asserted as "0", as broadcast.
        assertEquals("0", refusals.get(0));
        // Only the accepted order reaches the server's forms of inspection 7006.
        assertEquals(Arrays.asList("5006"), Arrays.asList(forms("7006").get(0).get("ORDER_ID").getAsString()));
        assertEquals(1, forms("7006").size());
        // The calendar row shows completed for the accepted group.
        assertEquals("C", todayRow("6006").getSTATUS());
        // The refused order's row stays on the device for resending.
        assertEquals(1, db.getInspectionFormTableData("inspection_form", "5005", "6006", "1", "400501").size());
        AppTestSupport.waitUntil("the accepted group's image", () -> images("7006").size() == 1);
    }

    /** Institutional groups are posted together; each keeps its own rows and uploads its own image. */
    @Test
    public void institutionalGroupsPostedTogetherEachUploadTheirOwnImage() throws Exception {
        schedule("qm@northwind.example", "qm1234");
        DatabaseHelper db = new DatabaseHelper(app);
        // the first group's first photo is empty, so the server refuses it
        storeDefectImage(db, "inst_empty.jpg", "6009", "4009", "5009");
        Files.write(new File(new FilePaths(app).DEFECTS, "inst_empty.jpg").toPath(), new byte[0]);
        // Groups 6009 and 6019, each with a form row and an image named after it (a and b).
        for (String[] group : new String[][]{{"6009", "a"}, {"6019", "b"}}) {
            db.putDataIntoInspectionDefectForm(formRow(group[0], "5009", "1", "Final Inspection", "400901", "4009"));
            storeDefectImage(db, "inst_" + group[1] + ".jpg", group[0], "4009", "5009");
        }
        // Posts the stored institutional groups; the "INSTITUTIONAL" argument is passed as the
        // call takes it.
        new SubmitIInstitutionalOrderApiCall(app, "INSTITUTIONAL");
        AppTestSupport.waitUntil("both forms and images", () -> forms("7009").size() == 1 && forms("7019").size() == 1
                && images("7009").size() == 1 && images("7019").size() == 1);
        // Each inspection's image row points at its own file, not at the other group's or the
        // empty one.
        assertTrue(images("7009").get(0).get("FILE_PATH").getAsString().endsWith("/inst_a.jpg"));
        assertTrue(images("7019").get(0).get("FILE_PATH").getAsString().endsWith("/inst_b.jpg"));
        // the refused photo is kept, and its inspection stays marked for resending
        AppTestSupport.waitUntil("the images handled", () -> localImages("6009") == 1 && localImages("6019") == 0);
        // The request with the refused photo is marked RESEND in the calendar.
        assertEquals("RESEND", todayRow("6009").getSTATUS());
    }

    /** Writes a small JPEG into the defects folder and stores it as a final-inspection defect image of the given order. */
    private void storeDefectImage(DatabaseHelper db, String name, String requestId, String tnaId, String orderId) throws Exception {
        // Folders are created first, so the defects folder exists before the file is written into
        // it.
        Utils.createFolder(app);
        File image = new File(new FilePaths(app).DEFECTS, name);
        // A real JPEG, so an upload sends a body.
        Files.write(image.toPath(), jpeg());
        InspectionDefectImageModel model = new InspectionDefectImageModel();
        model.setDefectType("Defect");
        model.setImageName(image.getName());
        model.setRequestId(requestId);
        model.setInspectionType("Final Inspection");
        model.setTnaId(tnaId);
        model.setDefectName("Wrong label");
        model.setDefectId("106");
        model.setTypeId("1");
        model.setOrderId(orderId);
        model.setRecordType("IR");
        // The image row is stored against request, TNA id and order, which the tests then query or
        // submit by.
        db.insertInspectionImage(model);
    }

    /** The photo choosers ask again for the camera when it is refused (while the system still shows the request) or withdrawn, from the screen they are on. */
    @Test
    public void photoChoosersAskForTheCameraFromTheirOwnScreen() {
        // Moves request 6010 to today so todayRow finds it for the PP sample screen.
        movedToToday("6010");
        schedule("qfe@northwind.example", "qfe1234");
        // The audit screen is opened directly, with the extras of the interim inspection of
        // request 6004.
        Intent auditIntent = new Intent(app, InspectionAuditResultActivity.class).putExtra("inspection_request_id", "6004")
                .putExtra("inspection_order_id", "5004").putExtra("tnaId", "4004").putExtra("inspection_type_name", "Interim Inspection")
                .putExtra("inspection_status", "A").putExtra("re_inspection", "N").putExtra("inspection_type_id", "2")
                .putExtra("calling_from", "IR").putExtra("Type", "BULK").putExtra("tna_activity_id", "400402");
        InspectionAuditResultActivity audit = Robolectric.buildActivity(InspectionAuditResultActivity.class, auditIntent).setup().get();
        // refused: the screen asks again while the system still shows the request, then stops
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        audit.findViewById(R.id.ic_camera).performClick();
        // The camera request of this screen uses request code 124.
        assertEquals(124, shadowOf(audit).getLastRequestedPermission().requestCode);
        // While the system still shows the rationale, a denial makes the screen ask once more, for
        // CAMERA only.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerPermissions(audit, 124, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(audit).getLastRequestedPermission().requestedPermissions));
        // The last request is kept to prove that no new one follows.
        Object asked = shadowOf(audit).getLastRequestedPermission();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // Without the rationale a denial ends it: the last request is still the same object.
        answerPermissions(audit, 124, PackageManager.PERMISSION_DENIED);
        assertTrue(asked == shadowOf(audit).getLastRequestedPermission());

        // withdrawn while the chooser is open: Take photo asks for it
        StartPPSampleInspectionActivity sample = Robolectric.buildActivity(StartPPSampleInspectionActivity.class, new Intent(app,
                        StartPPSampleInspectionActivity.class).putExtra("model", todayRow("6010"))
                        .putExtra("calling_from", "IR")).setup().get();
        // A fresh audit screen from the same Intent, so the first screen's pending request cannot
        // interfere.
        InspectionAuditResultActivity audit2 = Robolectric.buildActivity(InspectionAuditResultActivity.class, auditIntent).setup().get();
        for (Activity screen : new Activity[]{audit2, sample}) {
            // The camera is granted so the chooser opens, then withdrawn before Take photo is
            // pressed.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // The audit screen's camera icon and the sample screen's photo button open the
            // chooser.
            screen.findViewById(screen == audit2 ? R.id.ic_camera : R.id.fab_add_images).performClick();
            AppTestSupport.waitUntil("the photo chooser", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Each screen must ask for the camera itself after Take photo.
            AppTestSupport.waitUntil("the camera permission request", () -> shadowOf(screen).getLastRequestedPermission() != null
                    && Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions).equals(Arrays.asList(Manifest.permission.CAMERA)));
        }
    }

    // ------------------------------------------------------------------------------------ helpers

    /** Signs in and opens the schedule the way the Schedule tile does, synced with the server. */
    private ScheduleQualityActivity schedule(String email, String password) {
        // The sign-in lands on the options screen.
        AppTestSupport.signIn(email, password, OptionsNavItemActivity.class);
        // the sign-in's full sync also loads the styles, defects, risk levels and the AQL table
        runSyncService();
        // The AQL table counts as loaded once sample 50 at level 1 gives an acceptance of 1.
        AppTestSupport.waitUntil("the AQL table", () -> new DatabaseHelper(app).getMajorAcceptanceCount("50", "1").equals("1"));
        ScheduleQualityActivity schedule = AppTestSupport.scheduleFromTile();
        // A second sync, run by the opened schedule, fills the calendar list.
        runSyncService();
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        // Ready when the list has rows and the last sync time is stored, so the list is not read
        // half-loaded.
        AppTestSupport.waitUntil("the schedule's sync", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !SharedPreference.getStringPreference(app, "LAST_SYN_TIME").isEmpty());
        return schedule;
    }

    /** The calendar row's View more, then the detail screen's Start Inspection. */
    private <T extends Activity> T startFromDetail(ScheduleQualityActivity schedule, Class<T> screen, String... rowTexts) {
        row(schedule.findViewById(R.id.rv_events), rowTexts).findViewById(R.id.btn_view_more).performClick();
        ShowInspectionDetailActivity detail = next(schedule, ShowInspectionDetailActivity.class);
        View start = detail.findViewById(R.id.btn_start_inspection);
        // Fails early if the detail screen offers no Start Inspection for this row.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        return next(detail, screen);
    }

    /**
     * Each screen built by next() maps to the screen that started it; back() and parentOf() read
     * it.
     */
    private final Map<Activity, Activity> parents = new HashMap<>();
    /**
     * The controller of each built screen, kept so that back() can destroy a finished screen.
     */
    private final Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers = new HashMap<>();

    /** Builds the screen the activity started, from that very Intent. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Fails unless the parent really started this screen class; the Intent is then reused with
        // its extras.
        Intent intent = AppTestSupport.startedActivity(from, screen);
        // setup() runs create, start and resume, as a started screen goes through.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        parents.put(controller.get(), from);
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Returns null for a screen not built by next().
     */
    private Activity parentOf(Activity child) {
        return parents.get(child);
    }

    /** Hands the finished screen's result to the screen that started it; a finished screen is then destroyed, as the system does. */
    private void back(Activity child, Activity parent) {
        // The result code and data are read from the child as it set them.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Only finished screens built by next() are destroyed; others stay alive.
        if (child.isFinishing() && controllers.containsKey(child)) {
            // Removed from the map, so a second back() on the same child does not destroy it
            // twice.
            controllers.remove(child).pause().stop().destroy();
        }
    }

    /** Picks a defect in the searchable defect dialog. */
    private void pickDefect(Activity form, String name) {
        // The defect field opens a dialog with a searchable list, and the row is found by its
        // text.
        form.findViewById(R.id.sp_defects).performClick();
        RecyclerView defects = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        row(defects, name).performClick();
        // The chosen name must show on the form's defect field.
        assertEquals(name, text(form, R.id.sp_defects));
    }

    /** Taps the photo icon and answers the chooser with the camera, which takes a real JPEG; the crop hands it back. */
    private void takePhoto(Activity screen, View photoIcon) throws Exception {
        // The alert before the tap, so the wait finds the chooser it opens.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        photoIcon.performClick();
        AppTestSupport.waitUntil("the photo chooser", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The positive button is the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent camera = lastStartedForResult(screen, MediaStore.ACTION_IMAGE_CAPTURE);
        // the camera writes the picture to the file behind the app's FileProvider Uri, which then reads it back
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = new File(new FilePaths(app).DEFECTS, output.getLastPathSegment());
        Files.write(picture.toPath(), jpeg());
        // The content resolver answers reads of that Uri with the written file.
        shadowOf(app.getContentResolver()).registerInputStream(output, new FileInputStream(picture));
        // The camera returns no data Intent, as the picture is in the output file.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        crop(screen);
    }

    /** Runs the crop screen from the Intent the app started and hands its result back. */
    private void crop(Activity screen) {
        Intent cropIntent = AppTestSupport.startedActivity(screen, CropImageActivity.class);
        // Only create() runs, and the crop screen's result code and data are read afterwards.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).create().get();
        // The result goes back with the crop Intent as request, so the app matches it to its
        // request.
        shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static byte[] jpeg() throws Exception {
        // A 16 by 12 gradient: red grows with x (x × 16, up to 240), green with y (y × 20, up to
        // 220), blue is fixed.
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 12; y++) {
                image.setRGB(x, y, (x * 16) << 16 | (y * 20) << 8 | 0x40);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encoding gives a small, real JPEG that decoders, the crop and uploads accept.
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** Delivers the answer to the screen's pending permission request the way the system does. */
    private static void answerPermissions(Activity screen, int requestCode, int result) {
        // The answer covers exactly the permissions of the last request.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // The answer Intent carries the permission names and results under the extras the dispatch
        // method reads.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The dispatch method of Activity is not public, so it is reached by reflection; it runs
        // the screen's permission callback.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
    }

    /** Opens a form with the Intent the calendar row sends for that request. */
    private <T extends Activity> T openForm(String requestId, Class<T> screen) {
        // The same extras as a calendar row: the stored row as "model", the record type "IR", and
        // the current time as start time.
        Intent intent = new Intent(app, screen).putExtra("model", todayRow(requestId)).putExtra("calling_from", "IR")
                .putExtra("inspection_start_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A saved one-defect form row of a request and order, ready to be submitted (as the forms store it). */
    private static InspectionRequestModel formRow(String requestId, String orderId, String typeId,
                                                                                 String typeName, String tnaActivityId, String tnaId) {
        // The row needs a signed-in user: USER_ID is read from the preference stored at sign-in.
        InspectionRequestModel m = new InspectionRequestModel();
        m.setINSPECTION_REQUEST_ID(requestId);
        m.setORDER_ID(orderId);
        m.setINSPECTION_TYPE_ID(typeId);
        m.setINSPECTION_TYPE_NAME(typeName);
        m.setTna_activity_id(tnaActivityId);
        m.setINSPECTION_TNA_ID(tnaId);
        m.setUSER_ID(SharedPreference.getStringPreference(RuntimeEnvironment.getApplication(), "UserId"));
        m.setDEFECT_ID("106");
        m.setINSPECTION_DEFECT_NAME("Wrong label");
        m.setDEFECT_TYPE("Defect");
        m.setCRITICAL("0");
        // One major on a sample of 20.
        m.setMAJOR("1");
        m.setMINOR("0");
        m.setPACKED_QTY("100");
        m.setSAMPLE_SIZE("20");
        m.setINSPECTION_RECORD_TYPE("IR");
        m.setOVERALL_STATUS("Passed");
        m.setCOMMENT("ok");
        m.setSTART_TIME("2025-01-01 10:00");
        m.setEND_TIME("2025-01-01 11:00");
        // The unique id joins request and order, so rows of one request's orders differ.
        m.setUNIQUE_ID("ref-" + requestId + "-" + orderId);
        m.setRE_INSPECTION("N");
        return m;
    }

    /** The day of an inspection of the server's data becomes today (a fixture of the test). */
    private void movedToToday(String requestId) {
        // The server thread reads the store, so the change is made under its lock.
        synchronized (server.store()) {
            // A day offset of 0 puts the inspection on today.
            server.store().first("quality_inspections", "INSPECTION_REQUEST_ID", requestId).addProperty("DAY_OFFSET", 0);
        }
    }

    /** Today's calendar row of a request, as the sync stored it. */
    private TodayInspection todayRow(String requestId) {
        // The day is formatted as the device's calendar table takes it, day/month/year.
        String today = new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date());
        for (TodayInspection i : new DatabaseHelper(app).getTodayList(today)) {
            if (i.getINSPECTION_REQUEST_ID().equals(requestId)) {
                return i;
            }
        }
        // No row for the request is a test failure, not a null.
        throw new AssertionError("no calendar row of " + requestId);
    }

    /** The local path of an image listed in ShowInspectionImageActivity. */
    private static String imagePath(RecyclerView list, int position) {
        // The adapter's "imageList" field holds the local paths, read by reflection since nothing
        // exposes it.
        List<String> paths = ReflectionHelpers.getField(list.getAdapter(), "imageList");
        return paths.get(position);
    }

    /** The gallery and the document picker: content Uris of files the test wrote. */
    public static class Picker extends android.content.ContentProvider {
        /**
         * The authority the Picker Uris use; add() registers the provider under it.
         */
        static final String AUTHORITY = "com.example.pictures";
        /**
         * Shared by every test in the run, since it is static.
         */
        private static final Map<Uri, File> FILES = new HashMap<>();

        static void add(Uri uri, File file) throws Exception {
            FILES.put(uri, file);
            // Registering the provider is repeated on each add, so every test can add without
            // setting it up first.
            Robolectric.setupContentProvider(Picker.class, AUTHORITY);
            // Opening the Uri reads the file through the shadow content resolver.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor describes a file added through add(): its path, name and size.
            File file = FILES.get(uri);
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            // A single row for the file of the queried Uri.
            cursor.addRow(new Object[]{file.getAbsolutePath(), file.getName(), file.length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No type is given; callers go by the cursor.
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The images stored on the device for a request. */
    private int localImages(String requestId) {
        // Counts every image row of the request; the cursor is closed on return.
        try (Cursor c = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("select * from inspection_form_images where request_id = ?", new String[]{requestId})) {
            return c.getCount();
        }
    }

    /** The server's form rows of an inspection id. */
    private List<JsonObject> forms(String inspectionId) {
        // Server form rows are matched by inspection id, not request id.
        return tableRows("inspection_forms", inspectionId);
    }

    /**
     * Server image rows of an inspection id.
     */
    private List<JsonObject> images(String inspectionId) {
        return tableRows("inspection_images", inspectionId);
    }

    private List<JsonObject> tableRows(String table, String inspectionId) {
        // Locked while reading, as the server writes the store from its own thread.
        synchronized (server.store()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.store().table(table)) {
                if (e.getAsJsonObject().get("INSPECTION_ID").getAsString().equals(inspectionId)) {
                    // Deep copies, so later changes to the store do not alter the rows a test
                    // holds.
                    rows.add(e.getAsJsonObject().deepCopy());
                }
            }
            return rows;
        }
    }

    /**
     * A field of the server's inspection row of a request.
     */
    private String inspection(String requestId, String field) {
        synchronized (server.store()) {
            JsonObject i = server.store().first("quality_inspections", "INSPECTION_REQUEST_ID", requestId);
            // Null when there is no such row or field, so polls can compare with equals without
            // failing.
            return i == null || !i.has(field) ? null : i.get(field).getAsString();
        }
    }

    /**
     * Values in the order of the names, so a test compares a whole list at once.
     */
    private static List<String> fields(JsonObject row, String... names) {
        List<String> values = new ArrayList<>();
        for (String n : names) {
            // An absent or JSON null field becomes null instead of throwing.
            values.add(row.has(n) && !row.get(n).isJsonNull() ? row.get(n).getAsString() : null);
        }
        return values;
    }
}
