/*
 * Runs the style-form screens end to end under Robolectric against a stub server, checking the
 * rows and files it stores and what stays in the local database. Each test signs in and opens a
 * Quality tile. It then goes from the completed list, through the FAB, to the pending list and
 * into one form. There it fills the form, runs the upload service by hand and feeds the form's
 * result code back so both lists reload. setUp and tearDown start and stop a server for each test.
 * signIn records the sign-in's sync Intent in a field, and runSignInSync later runs it, so signIn
 * must come first.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.row;
import static com.apps.rdpl_apps_arvind.AppTestSupport.setText;
import static com.apps.rdpl_apps_arvind.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.AppTestSupport.QualityTabHost;
import com.apps.rdpl_apps_arvind.activity.DeBranding;
import com.apps.rdpl_apps_arvind.activity.FPTGPTActivity;
import com.apps.rdpl_apps_arvind.activity.OCR;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.Risk_Assistment;
import com.apps.rdpl_apps_arvind.activity.StyleCodeForFormActivity;
import com.apps.rdpl_apps_arvind.activity.StyleCodeForViewActivity;
import com.apps.rdpl_apps_arvind.activity.VendorFactoryLocationActivity;
import com.apps.rdpl_apps_arvind.activity.VendorFactoryLocationMapActivity;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.ServiceForBackgroundTask;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs of the style forms: OCR, de-branding, risk assessment (with their uploads), the FPT/GPT pages, factory location. */
@RunWith(RobolectricTestRunner.class)
public class StyleFormTest {
    /**
     * Robolectric's application: its queue of started services, its granted permissions and the
     * DatabaseHelper instances all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server is started for each test, and every request the screens make goes to it.
     */
    private StubServer server;
    /** The master-data sync the sign-in started (it fills the risk levels). */
    private Intent signInSync;

    @Before
    public void setUp() throws Exception {
        // The server must be running and its address stored before any activity is built, or the
        // screens' first requests would go elsewhere.
        server = AppTestSupport.startServer();
        AppTestSupport.setServerAddress(app, server.address());
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so each test begins with its own.
        AppTestSupport.stopServer(server);
    }

    @Test
    public void J49_vendorSubmitsTheOcrOfAShippedStyleWithItsPhoto() throws Exception {
        ActivityController<StyleCodeForViewActivity> viewList = completedList("pv@northwind.example", "pv1234", "OCR");
        StyleCodeForViewActivity completed = viewList.get();
        RecyclerView done = completed.findViewById(R.id.rv_style);
        // The list fills asynchronously from the server, so the test polls instead of asserting at
        // once.
        AppTestSupport.waitUntil("the completed OCRs", () -> done.getAdapter().getItemCount() == 1);
        // a submitted OCR opens read-only; its blank FG2 quantity shows as 0
        row(done, "NW-FG-1001").performClick();
        // startedActivity takes the Intent the row click started; building OCR with it makes the
        // form see exactly the extras the list passed.
        OCR view = Robolectric.buildActivity(OCR.class, AppTestSupport.startedActivity(completed, OCR.class)).setup().get();
        // The rejected quantity reaching 80 shows the asynchronous load is done, so the remaining
        // fields can be read directly.
        AppTestSupport.waitUntil("the submitted OCR", () -> text(view, R.id.rejectionQty).equals("80"));
        assertEquals("0", text(view, R.id.fg2qty));
        assertEquals("Closed with the last shipment", text(view, R.id.remark));
        assertEquals(View.GONE, view.findViewById(R.id.btnOcrSave).getVisibility());

        Intent pendingIntent = openPending(completed);
        StyleCodeForFormActivity pending = Robolectric.buildActivity(StyleCodeForFormActivity.class, pendingIntent).setup().get();
        RecyclerView list = pending.findViewById(R.id.rv_style);
        AppTestSupport.waitUntil("the shipped styles without OCR", () -> list.getAdapter().getItemCount() == 3);
        // a photo taken on another style's form (not submitted) stays with that style
        takePhoto(Robolectric.buildActivity(OCR.class, tap(pending, list, "NW-FG-1006", OCR.class)).setup());

        Intent formIntent = tap(pending, list, "NW-FG-1002", OCR.class);
        ActivityController<OCR> controller = Robolectric.buildActivity(OCR.class, formIntent).setup();
        OCR form = controller.get();
        // Waiting on the balance quantity makes sure the server's values have replaced the empty
        // fields before they are compared.
        AppTestSupport.waitUntil("the server's quantities", () -> text(form, R.id.balanceqty).equals("30"));
        assertEquals(Arrays.asList("800", "820", "790", "10", "20"), Arrays.asList(text(form, R.id.total_order_qty),
                text(form, R.id.cut_qty), text(form, R.id.ship_qty), text(form, R.id.fg2qty), text(form, R.id.rejectionQty)));
        File photo = takePhoto(controller);
        assertEquals("1", text(form, R.id.pic_count));
        // The reasons 8 + 5 + 4 + 3 make 20, equal to the rejected quantity shown, so the save is
        // accepted; the next test uses 2 for the last reason to get 19 and a refusal.
        fillOcr(form, "8", "5", "4", "3");
        form.findViewById(R.id.btnOcrSave).performClick();
        // Saving only queues the upload service; runUploadService runs it synchronously so the
        // test can wait for the form to close.
        runUploadService();
        AppTestSupport.waitUntil("the upload", form::isFinishing);
        // The form closes with result code 9. That code is later handed to the pending list to
        // make it reload.
        assertEquals(9, shadowOf(form).getResultCode());

        // The server keeps the submitted OCR under the order id of the tapped style.
        JsonObject sent = server.store().first("style_ocr_forms", "ORDER_ID", "5002");
        // USER_ID 103 is the vendor account, the same id whose green-channel flag the factory test
        // sets; 12 comes from fillOcr's leftover fabric field.
        assertEquals(Arrays.asList("103", "20", "8", "5", "4", "3", "12", "Leftovers returned to store"),
                fields(sent, "USER_ID", "REJECTION_QTY_OCR", "WASHING", "MEASUREMENT_VARIATION", "MISHANDLING_DAMAGES",
                        "OTHER_DEFECTS", "LEFT_OVER_FABRIC_KG_MTRS_OCR", "REMARKS_OCR"));
        String path = sent.get("FILE_PATH").getAsString();
        // The server path is built as /Uploads/OCR/<order id>/<photo file name>. Matching the byte
        // length shows the whole photo arrived.
        assertEquals("/Uploads/OCR/5002/" + photo.getName(), path);
        assertEquals(photo.length(), server.store().file(path).body.length);
        // only the uploaded style's row and photos leave the phone
        DatabaseHelper db = new DatabaseHelper(app);
        // After the upload the OCR table is empty and order 5002 has no photos. The photo of
        // unsubmitted order 5006 is still kept.
        assertEquals(0, db.getcountFromAllTable("ocr"));
        assertEquals(0, db.isDATAocr("5002", "ocrimage").size());
        assertEquals(1, db.isDATAocr("5006", "ocrimage").size());

        // result 9: the style leaves the pending list and joins the completed one, where it opens with its photo
        shadowOf(pending).receiveResult(formIntent, 9, null);
        AppTestSupport.waitUntil("the pending list without it", () -> list.getAdapter().getItemCount() == 2);
        // Going back hands code 9 on to the completed list. Passing it there makes that list
        // reload from 1 style to 2.
        pending.onBackPressed();
        assertEquals(9, shadowOf(pending).getResultCode());
        shadowOf(completed).receiveResult(pendingIntent, 9, null);
        AppTestSupport.waitUntil("the completed list with it", () -> done.getAdapter().getItemCount() == 2);
        row(done, "NW-FG-1002").performClick();
        OCR submitted = Robolectric.buildActivity(OCR.class, AppTestSupport.startedActivity(completed, OCR.class)).setup().get();
        // The reopened OCR shows the quantities and the photo count that were just uploaded, now
        // read back from the server.
        AppTestSupport.waitUntil("the new OCR", () -> text(submitted, R.id.rejectionQty).equals("20"));
        assertEquals("1", text(submitted, R.id.pic_count));
        assertEquals("3", text(submitted, R.id.other_defects));
    }

    @Test
    public void J49_rejectReasonsNotAddingUpToTheRejectedQuantityAreRefused() throws Exception {
        StyleCodeForViewActivity completed = completedList("pv@northwind.example", "pv1234", "OCR").get();
        StyleCodeForFormActivity pending = Robolectric.buildActivity(StyleCodeForFormActivity.class, openPending(completed)).setup().get();
        RecyclerView list = pending.findViewById(R.id.rv_style);
        AppTestSupport.waitUntil("the pending styles", () -> list.getAdapter().getItemCount() == 3);
        OCR form = Robolectric.buildActivity(OCR.class, tap(pending, list, "NW-FG-1002", OCR.class)).setup().get();
        AppTestSupport.waitUntil("the server's quantities", () -> text(form, R.id.rejectionQty).equals("20"));
        // 8 + 5 + 4 + 2 = 19, which is not the rejected quantity of 20, so the form shows a dialog
        // instead of saving.
        fillOcr(form, "8", "5", "4", "2");
        form.findViewById(R.id.btnOcrSave).performClick();
        AppTestSupport.waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Sum of 'reject due to' should be equal to Rejected qty",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the refusal the button is still enabled, nothing is stored locally and no service
        // is queued, so the user can correct the values and save again.
        assertTrue(form.findViewById(R.id.btnOcrSave).isEnabled());
        assertEquals(0, new DatabaseHelper(app).getcountFromAllTable("ocr"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void J50_deBrandingOfferedUpToTheOcrQuantityOnceTheOcrIsIn() throws Exception {
        StyleCodeForViewActivity completed = completedList("qfe@northwind.example", "qfe1234", "De Branding").get();
        RecyclerView done = completed.findViewById(R.id.rv_style);
        AppTestSupport.waitUntil("the completed de-brandings", () -> done.getAdapter().getItemCount() == 1);
        Intent pendingIntent = openPending(completed);
        StyleCodeForFormActivity pending = Robolectric.buildActivity(StyleCodeForFormActivity.class, pendingIntent).setup().get();
        RecyclerView list = pending.findViewById(R.id.rv_style);
        // This list has 5 styles, more than the OCR list's 3, because it includes styles whose OCR
        // is still missing; such rows are refused below.
        AppTestSupport.waitUntil("the shipped styles", () -> list.getAdapter().getItemCount() == 5);

        // refused while the style's OCR is pending
        row(list, "NW-FG-1002").performClick();
        AppTestSupport.waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("OCR is not submitted, please ask vendor to submit OCR",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is started, because the refusal dialog takes the place of the form.
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent formIntent = tap(pending, list, "NW-FG-1005", DeBranding.class);
        DeBranding form = Robolectric.buildActivity(DeBranding.class, formIntent).setup().get();
        // The de-branding quantity from the OCR (50) is the limit for the offered quantity.
        AppTestSupport.waitUntil("the OCR's quantities", () -> text(form, R.id.debranding).equals("50"));
        assertEquals(Arrays.asList("900", "890", "840"),
                Arrays.asList(text(form, R.id.orderQty), text(form, R.id.cutQty), text(form, R.id.shipQty)));
        // 60 is above the limit of 50, so a toast refuses it and no upload service is queued; 45
        // is within the limit and goes through.
        setText(form, R.id.debranding_offered, "60");
        setText(form, R.id.remark, "Labels and tags cut out");
        form.findViewById(R.id.btnAdd).performClick();
        assertEquals("Offered debranding quantity can't be greater than OCR debranding quantity", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        setText(form, R.id.debranding_offered, "45");
        form.findViewById(R.id.btnAdd).performClick();
        runUploadService();
        AppTestSupport.waitUntil("the upload", form::isFinishing);
        // The de-branding form closes with result code 10.
        assertEquals(10, shadowOf(form).getResultCode());
        // The stored row keeps the offered 45 next to the OCR's 50; USER_ID 102 is the account
        // that signed in for this test.
        assertEquals(Arrays.asList("45", "50", "Labels and tags cut out", "102"), fields(server.store().first("debranding_forms",
                "ORDER_ID", "5005"), "OFFERED_DEBRANDING_QTY", "OCR_DEBRANDING_QTY", "REMARKS", "USER_ID"));
        assertEquals(0, new DatabaseHelper(app).getcountFromAllTable("de_branding"));

        shadowOf(pending).receiveResult(formIntent, 10, null);
        AppTestSupport.waitUntil("the pending list without it", () -> list.getAdapter().getItemCount() == 4);
        pending.onBackPressed();
        // The pending list's own result code is passed on, rather than the literal 10, so the test
        // also checks that the list forwards the code it got.
        shadowOf(completed).receiveResult(pendingIntent, shadowOf(pending).getResultCode(), null);
        AppTestSupport.waitUntil("the completed list with it", () -> done.getAdapter().getItemCount() == 2);
        row(done, "NW-FG-1005").performClick();
        DeBranding view = Robolectric.buildActivity(DeBranding.class, AppTestSupport.startedActivity(completed, DeBranding.class)).setup().get();
        AppTestSupport.waitUntil("the submitted de-branding", () -> text(view, R.id.debranding_offered).equals("45"));
        assertEquals("Labels and tags cut out", text(view, R.id.remark));
        // The completed view is read-only, so its add button is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.btnAdd).getVisibility());
    }

    @Test
    public void J51_riskAssessmentWithItsLevelAnalysisAndCaveat() throws Exception {
        StyleCodeForViewActivity completed = completedList("qfe@northwind.example", "qfe1234", "Risk Assessment").get();
        // completedList has already signed in and recorded the sync; running it fills the risk
        // levels that the form's spinner lists.
        runSignInSync();
        RecyclerView done = completed.findViewById(R.id.rv_style);
        AppTestSupport.waitUntil("the completed risk assessments", () -> done.getAdapter().getItemCount() == 1);
        Intent pendingIntent = openPending(completed);
        StyleCodeForFormActivity pending = Robolectric.buildActivity(StyleCodeForFormActivity.class, pendingIntent).setup().get();
        RecyclerView list = pending.findViewById(R.id.rv_style);
        // 9 styles still lack a risk assessment, so the pending list here is longer than in the
        // other two jobs.
        AppTestSupport.waitUntil("the styles without one", () -> list.getAdapter().getItemCount() == 9);

        Intent formIntent = tap(pending, list, "NW-FG-1003", Risk_Assistment.class);
        Risk_Assistment form = Robolectric.buildActivity(Risk_Assistment.class, formIntent).setup().get();
        // chooseRiskLevel also checks that the spinner shows the placeholder followed by the three
        // synced levels.
        chooseRiskLevel(form, "High");
        setText(form, R.id.riskAnalysisComment, "New wash process at the factory");
        setText(form, R.id.caveatComment, "Wash test before bulk");
        form.findViewById(R.id.btnAdd).performClick();
        runUploadService();
        AppTestSupport.waitUntil("the upload", form::isFinishing);
        // The risk form closes with result code 11.
        assertEquals(11, shadowOf(form).getResultCode());
        // The server stores the level as a code, 203 for the High that was picked, not as its
        // name.
        assertEquals(Arrays.asList("203", "New wash process at the factory", "Wash test before bulk", "102"), fields(server.store()
                .first("style_risk_forms", "ORDER_ID", "5003"), "RISK_LEVEL_CODE", "RISK_ANALYSIS_COMMENT", "CAVEAT_COMMENT", "USER_ID"));

        shadowOf(pending).receiveResult(formIntent, 11, null);
        AppTestSupport.waitUntil("the pending list without it", () -> list.getAdapter().getItemCount() == 8);
        pending.onBackPressed();
        shadowOf(completed).receiveResult(pendingIntent, shadowOf(pending).getResultCode(), null);
        AppTestSupport.waitUntil("the completed list with it", () -> done.getAdapter().getItemCount() == 2);
        row(done, "NW-FG-1003").performClick();
        Risk_Assistment view = Robolectric.buildActivity(Risk_Assistment.class,
                AppTestSupport.startedActivity(completed, Risk_Assistment.class)).setup().get();
        AppTestSupport.waitUntil("the submitted assessment", () -> text(view, R.id.caveatComment).equals("Wash test before bulk"));
        assertEquals("New wash process at the factory", text(view, R.id.riskAnalysisComment));
        // The reopened view selects the spinner entry that matches the stored level code.
        assertEquals("High", ((Spinner) view.findViewById(R.id.riskLevel)).getSelectedItem().toString());
    }

    /** The vendor's form hides the caveat, so the caveat is not asked for (no tile leads a PV here: the FAB is for QFE and QM L3). */
    @Test
    public void J51_vendorSubmitsWithoutTheHiddenCaveat() throws Exception {
        // The form is opened with a hand-built Intent whose extras match those tap produces, since
        // no tile takes a vendor to it.
        signIn("pv@northwind.example", "pv1234");
        runSignInSync();
        Risk_Assistment form = Robolectric.buildActivity(Risk_Assistment.class, new Intent(app, Risk_Assistment.class)
                .putExtra("style_no", "NW ST 503").putExtra("inspection_order_id", "5003").putExtra("fg_code", "NW-FG-1003")
                .putExtra("calling_from", "show_form")).setup().get();
        assertEquals(View.GONE, form.findViewById(R.id.caveatComment).getVisibility());
        chooseRiskLevel(form, "Low");
        setText(form, R.id.riskAnalysisComment, "Repeat style, no change");
        form.findViewById(R.id.btnAdd).performClick();
        runUploadService();
        AppTestSupport.waitUntil("the upload", form::isFinishing);
        // The hidden caveat is sent as an empty string, Low is stored as 201, and USER_ID is the
        // vendor's 103.
        assertEquals(Arrays.asList("201", "", "103"), fields(server.store().first("style_risk_forms", "ORDER_ID", "5003"),
                "RISK_LEVEL_CODE", "CAVEAT_COMMENT", "USER_ID"));
    }

    @Test
    public void J52_fptGptPagesOfTheUserAreServedFromTheReports() throws Exception {
        Intent open = fromTile("qfe@northwind.example", "qfe1234", "FPT/GPT", FPTGPTActivity.class);
        FPTGPTActivity page = Robolectric.buildActivity(FPTGPTActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The WebView records the URL it was asked to load, so the test waits for that URL to
        // appear.
        AppTestSupport.waitUntil("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page address is made from the server address and the signed-in user's id, 102.
        assertEquals("http://" + server.address() + "/Login/DirectToScreen/say?loginstring=102/FPTGPTM", url);
        // The page is fetched straight from the stub server, because the test WebView stores the
        // URL without downloading it.
        String list = fetch(url);
        assertTrue(list, list.contains("Ravi Kumar") && list.contains("FPT 801") && list.contains("NW ST 503")
                && list.contains("GPT 802"));
        // Takes the first link whose href contains GPTReportM; new URL(base, spec) resolves the
        // relative link against the list page.
        Matcher link = Pattern.compile("href=\"([^\"]*GPTReportM[^\"]*)\"").matcher(list);
        assertTrue(link.find());
        String report = fetch(new URL(new URL(url), link.group(1)).toString());
        assertTrue(report, report.contains("GPT report NW-FG-1004") && report.contains("Seam slippage")
                && report.contains("Result: Fail"));
    }

    @Test
    public void J53_greenChannelVendorMovesAFactoryToThePlaceChosenOnTheMap() throws Exception {
        // The flag is put on the vendor's account before sign-in, so the sign-in response carries
        // it.
        server.store().account("103").addProperty("isGreenChannel", "1");
        Intent open = fromTile("pv@northwind.example", "pv1234", "Update Factory Location", VendorFactoryLocationActivity.class);
        VendorFactoryLocationActivity screen = Robolectric.buildActivity(VendorFactoryLocationActivity.class, open).setup().get();
        Spinner vendors = screen.findViewById(R.id.spr_vendor_name);
        Spinner factories = screen.findViewById(R.id.spr_vendor_factory);
        // Waits until both spinners have adapters and the factory spinner lists 4 entries.
        AppTestSupport.waitUntil("the vendor's factories", () -> vendors.getAdapter() != null
                && factories.getAdapter() != null && factories.getAdapter().getCount() == 4);
        // The vendor name spinner stays hidden, since the signed-in vendor is the only choice.
        assertEquals(View.GONE, vendors.getVisibility());
        // Position 2 is the factory whose id is 302, as the server check below shows.
        factories.setSelection(2);
        AppTestSupport.waitUntil("the choice", () -> factories.getSelectedItem().toString().equals("Meera Textiles Unit 2"));

        screen.findViewById(R.id.tv_factory_location).performClick();
        Intent map = AppTestSupport.startedActivity(screen, VendorFactoryLocationMapActivity.class);
        VendorFactoryLocationMapActivity mapScreen = Robolectric.buildActivity(VendorFactoryLocationMapActivity.class, map).setup().get();
        assertEquals("Factory Location", text(mapScreen, R.id.tv_title));
        // the map can't render here: the place chosen on it comes back as the map screen's result, with the first
        // address line that the geocoder (Robolectric's) gives for it
        Address place = new Address(Locale.US);
        place.setAddressLine(0, "80 Feet Road, Koramangala, Bengaluru 560034");
        // The shadow geocoder returns the address it was given, so the address line in the result
        // comes from the same geocoder path the map screen uses.
        Geocoder geocoder = new Geocoder(app, Locale.getDefault());
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        Intent chosen = new Intent().putExtra("address", geocoder.getFromLocation(12.9352, 77.6245, 1).get(0).getAddressLine(0))
                .putExtra("current_latitude", 12.9352).putExtra("current_longitude", 77.6245);
        // The result carries the keys the location screen reads: address, current_latitude and
        // current_longitude.
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK, chosen);
        assertEquals("80 Feet Road, Koramangala, Bengaluru 560034", text(screen, R.id.tv_factory_location));

        screen.findViewById(R.id.btn_submit_request).performClick();
        AppTestSupport.waitUntil("the update", screen::isFinishing);
        // Only the chosen factory, 302, gets the new coordinates. The assertion after it shows
        // factory 301 keeping its old latitude.
        assertEquals(Arrays.asList("12.9352", "77.6245"), fields(server.store().first("quality_factories",
                "VENDOR_FACTORY_ID", "302"), "LATITUDE", "LONGITUDE"));
        assertEquals("11.1085", server.store().first("quality_factories", "VENDOR_FACTORY_ID", "301").get("LATITUDE").getAsString());
    }

    // ------------------------------------------------------------------------------------ helpers

    /** Signs in; the sign-in's own services are not run, its master-data sync is kept for runSignInSync. */
    private void signIn(String email, String password) {
        // Afterwards the loop empties the queue of started services, so later lookups see only
        // services started after sign-in. If several sync Intents were queued, the last
        // DOWNLOADING one is kept.
        AppTestSupport.signIn(email, password, OptionsNavItemActivity.class);
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if ("DOWNLOADING".equals(next.getStringExtra("START"))) {
                signInSync = next;
            }
        }
    }

    /** Runs the sign-in's sync as the system would, until the risk levels are in. */
    private void runSignInSync() {
        assertNotNull(signInSync);
        // Calls onStartCommand directly with flags 0 and start id 1, as the system would after
        // create.
        Robolectric.buildService(ServiceForBackgroundTask.class, signInSync).create().get().onStartCommand(signInSync, 0, 1);
        // Polls until exactly 3 risk levels are stored, the three real entries the risk spinner
        // shows after its placeholder.
        AppTestSupport.waitUntil("the risk levels", () -> new DatabaseHelper(app).getRisk().size() == 3);
    }

    /** Signs in, taps the Quality tile and returns the Intent of the screen it opens. */
    private Intent fromTile(String email, String password, String tile, Class<?> screen) {
        signIn(email, password);
        // The tab host is built without an Intent; its list holds the Quality tiles that are
        // looked up by title.
        QualityTabHost tab = Robolectric.buildActivity(QualityTabHost.class).setup().get();
        row(tab.findViewById(R.id.rv_quality_check), tile).performClick();
        Intent open = AppTestSupport.startedActivity(tab, screen);
        // Each tile passes its own title as calling_from. The opened screen depends on this, so
        // the helper checks it.
        assertEquals(tile, open.getStringExtra("calling_from"));
        return open;
    }

    /**
     * Signs in, opens the tile's completed list and returns its controller after setup; most tests
     * call get() on it straight away.
     */
    private ActivityController<StyleCodeForViewActivity> completedList(String email, String password, String tile) {
        return Robolectric.buildActivity(StyleCodeForViewActivity.class,
                fromTile(email, password, tile, StyleCodeForViewActivity.class)).setup();
    }

    /** The FAB of the completed list (shown for the user's role) opens the pending list. */
    private static Intent openPending(StyleCodeForViewActivity completed) {
        View fab = completed.findViewById(R.id.fab_add);
        // The FAB is shown only for some roles, so a hidden FAB fails here instead of leading to a
        // click that does nothing.
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        return AppTestSupport.startedActivity(completed, StyleCodeForFormActivity.class);
    }

    private static Intent tap(Activity host, RecyclerView list, String fgCode, Class<?> screen) {
        row(list, fgCode).performClick();
        Intent open = AppTestSupport.startedActivity(host, screen);
        // Rows of the pending list always open their form with calling_from set to show_form,
        // which is how a form knows it is editable.
        assertEquals("show_form", open.getStringExtra("calling_from"));
        return open;
    }

    /** Runs the upload that the form started, as the system would. */
    private void runUploadService() {
        Intent upload;
        // Skips any queued service that is not an upload. If the queue runs out before an
        // UPLOADING Intent turns up, the test fails.
        do {
            upload = shadowOf(app).getNextStartedService();
            assertNotNull("no upload was started", upload);
        } while (!"UPLOADING".equals(upload.getStringExtra("START")));
        Robolectric.buildService(ServiceForBackgroundTask.class, upload).create().get().onStartCommand(upload, 0, 1);
    }

    private static void fillOcr(OCR form, String washing, String measurement, String mishandling, String other) {
        // Fixed leftover values and remark, so the server row in the first OCR test can be checked
        // against them; only the four reject reasons vary.
        setText(form, R.id.leftoverfabric, "12");
        setText(form, R.id.leftovertrim, "3");
        setText(form, R.id.leftovermainlable, "40");
        setText(form, R.id.leftoverhangtag, "35");
        setText(form, R.id.remark, "Leftovers returned to store");
        setText(form, R.id.washing, washing);
        setText(form, R.id.Measurement_Variation, measurement);
        setText(form, R.id.Mishandling_Damages, mishandling);
        setText(form, R.id.other_defects, other);
    }

    private static void chooseRiskLevel(Risk_Assistment form, String level) {
        Spinner levels = form.findViewById(R.id.riskLevel);
        List<String> names = new ArrayList<>();
        // Collects each adapter entry's text so the whole list can be compared in one assertion.
        for (int i = 0; i < levels.getAdapter().getCount(); i++) {
            names.add(levels.getAdapter().getItem(i).toString());
        }
        assertEquals(Arrays.asList("Please select", "Low", "Medium", "High"), names);
        // The assertion above shows the names are known, so indexOf cannot return -1 here.
        levels.setSelection(names.indexOf(level));
        AppTestSupport.waitUntil("the level", () -> levels.getSelectedItem().toString().equals(level));
    }

    /**
     * Takes a photo on a form: the camera (a device these machines lack) hands back a real JPEG in the file
     * it was given, the crop stand-in hands back the same image; the form is paused meanwhile.
     */
    private File takePhoto(ActivityController<? extends Activity> form) throws Exception {
        // Granting these permissions first lets the camera path go ahead instead of stopping to
        // ask for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = form.get();
        activity.findViewById(R.id.ic_camera).performClick();
        // The camera icon opens a choice dialog; its positive button leads to the camera.
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work that starts the capture Intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = lastStartedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        // The form is paused for the time the camera is open and resumed at the end, as on a
        // device.
        form.pause();
        // The photo is written in the DEFECTS folder under the last path segment of the output Uri
        // the form passed to the camera.
        File photo = new File(new FilePaths(app).DEFECTS, ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        AppTestSupport.writeJpeg(photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // Passing null picks the last Intent with an explicit component, which is the crop screen
        // started after the capture.
        AppTestSupport.handBackCrop(activity, lastStartedForResult(activity, null));
        form.resume();
        return photo;
    }

    /** The last Intent started for a result (of that action; null: of an explicit component), passing over the others. */
    private static Intent lastStartedForResult(Activity activity, String action) {
        Intent found = null;
        ShadowActivity.IntentForResult next;
        // Empties the queue of activities started for a result and keeps the last match, so
        // earlier matches are passed over.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (action == null ? next.intent.getComponent() != null : action.equals(next.intent.getAction())) {
                found = next.intent;
            }
        }
        assertNotNull("nothing started for " + action, found);
        return found;
    }

    private static String fetch(String url) throws Exception {
        // NO_PROXY sends the request straight to the stub server; any status other than 200 fails
        // the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        assertEquals(200, c.getResponseCode());
        // try-with-resources closes the stream once the body has been read.
        try (InputStream in = c.getInputStream()) {
            return new String(AppTestSupport.readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static List<String> fields(JsonObject row, String... names) {
        // A null row means the server stored nothing for the key, and the test fails at that
        // point.
        assertNotNull(row);
        List<String> values = new ArrayList<>();
        for (String n : names) {
            // Every value is read as a string, so numeric fields are compared as text such as
            // "12.9352".
            values.add(row.get(n).getAsString());
        }
        return values;
    }
}
