/*
 * Robolectric tests that drive the T&A screens against a stub server: each test signs in, opens
 * the list, taps rows for their popup actions, fills the dialogs, and then checks both the screen
 * and what the app wrote into the server's store tables (tna_rows, tna_history and others). The
 * helpers at the end chain together: openList builds the list and waitForRows blocks until it has
 * rows; tapRow and openAction turn a row position into an open dialog; shownIds maps each shown
 * row back to its server id so an order can be compared as a list of ids. setUp must run before
 * any activity is built, because it sets the spinner property and the server address the app
 * reads. tearDown undoes both so the next test starts fresh.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.activity.HomeFilterActivity;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.TAUserRecordsDetailsActivity;
import com.apps.rdpl_apps_arvind.activity.UploadImage;
import com.apps.rdpl_apps_arvind.adapter.UploadImageListAdapter;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.progress_dialog.TransparentProgressDialogClass;
import com.apps.rdpl_apps_arvind.service.UploadingDataService;
import com.apps.rdpl_apps_arvind.stubserver.Store;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/** T&A jobs: the T&A tab, the list, completing, comments and revisions, approvals, the filter, attachments. */
@RunWith(RobolectricTestRunner.class)
public class TnaTest {
    /**
     * The Robolectric application context, used for preferences, file paths, resource ids and
     * intents throughout the tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fresh stub server for each test. Its store is where the assertions read what the app
     * posted.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Spinners tell their listener of a new selection on layout, as Android does (the dialogs' CC
        // spinners reselect item 0 from their listener, which Robolectric's default would repeat forever).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The server has to be running and its address saved before any screen is built, otherwise
        // the app's first requests would not reach this test's stub.
        server = AppTestSupport.startServer();
        AppTestSupport.setServerAddress(context, server.address());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
        // The property is cleared so that later test classes get Robolectric's default spinner
        // behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void J18_taTabShowsTheServerCardsBehindTheLicenceAlertAndACardOpensTheList() {
        OptionsNavItemActivity main = AppTestSupport.signInToMain("rsm@northwind.example", "rsm1234");
        // The cards are filled in only after the server answers, so the test waits for both the
        // count view and the visible Overdue card before it reads them.
        AppTestSupport.waitUntil("the T&A cards", () -> main.findViewById(R.id.countPending) != null
                && main.findViewById(R.id.pending).getVisibility() == View.VISIBLE);
        // The licence alert opens over the cards. The loop below shows that the cards stay filled
        // and visible behind it.
        AppTestSupport.waitUntil("the licence alert", () -> licenceAlert() != null);
        assertTrue(shadowOf(licenceAlert()).getMessage().toString().startsWith("Your licence has expired"));

        // Each entry holds: the card's container id name, the name view, the count view, the
        // expected label, the expected count and the expected background colour. The id names are
        // resolved at run time by id().
        String[][] cards = {{"pending", "textPending", "countPending", "Overdue", "3", "#D32F2F"},
                {"onGoing", "textOngoing", "countOngoing", "Ongoing", "2", "#F9A825"},
                {"upComing", "textUpcoming", "countUpcoming", "Upcoming", "2", "#388E3C"},
                {"approvalPending", "textPendingApproval", "countPendingApproval", "Approval Pending", "2", "#1976D2"},
                {"setup", "textSetup", "countSetup", "Setup", "1", "#7B1FA2"}};
        for (String[] card : cards) {
            assertEquals(card[0], View.VISIBLE, main.findViewById(id(card[0])).getVisibility());
            TextView name = main.findViewById(id(card[1]));
            assertEquals(card[3], name.getText().toString());
            assertEquals(card[4], ((TextView) main.findViewById(id(card[2]))).getText().toString());
            // The background must be a ColorDrawable. Any other drawable makes the cast throw, and
            // the test fails there.
            assertEquals(Color.parseColor(card[5]), ((ColorDrawable) name.getBackground()).getColor());
        }

        // The Approval Pending card stores "4" under strQuery before it starts the list. openList
        // stores "1", the value the Overdue card uses.
        main.findViewById(R.id.approvalPending).performClick();
        Intent list = AppTestSupport.startedActivity(main, TAUserRecordsDetailsActivity.class);
        assertEquals("OptionNavItem", list.getStringExtra("FROM"));
        assertEquals("4", SharedPreference.getStringPreference(context, "strQuery"));
    }

    @Test
    public void J19_taListShowsTheRowsByCommitDateSortsAndSearches() {
        TAUserRecordsDetailsActivity list = openList("rsm@northwind.example", "rsm1234");
        // This is the expected order by commit date, as ids, for the ten rows of the signed-in
        // user.
        assertEquals(ids("5001", "5002", "5003", "5009", "5004", "5008", "5005", "5010", "5006", "5007"), shownIds(list));
        // Row 3 is 5009, the setup activity, due tomorrow. Its PO shows as "0/", which means a
        // setup row carries no PO. Style, order and PO texts all end in "/".
        View setupRow = row(list, 3);
        assertEquals("NW-AW25-203/", text(setupRow, R.id.txtStyle));
        assertEquals("FG20303/", text(setupRow, R.id.txtOrder));
        assertEquals("TNA Setup", text(setupRow, R.id.txtActivity));
        assertEquals(day(1), text(setupRow, R.id.txtDate));
        assertEquals("0/", text(setupRow, R.id.poNo));
        View trims = row(list, 1);
        assertEquals("PO-7782/", text(trims, R.id.poNo));
        assertEquals("PR-102/", text(trims, R.id.prNo));
        assertEquals("800", text(trims, R.id.prQty));
        // The trims row (5002) has its completion box disabled, while row 0 (5001) can be ticked
        // straight from the list.
        assertFalse(trims.findViewById(R.id.status).isEnabled());
        assertTrue(row(list, 0).findViewById(R.id.status).isEnabled());

        // The style header toggles its order. One tap puts NW-SS25-103 on top, the next puts
        // NW-AW25-201 there. The disabled box stays with the PO-7782 row through the sort, so each
        // row's state follows its data.
        list.findViewById(R.id.txtStyle).performClick();
        assertEquals("NW-SS25-103/", text(row(list, 0), R.id.txtStyle));
        assertEquals("PO-7783/", text(row(list, 0), R.id.poNo));
        assertEquals("PO-7782/", text(row(list, 1), R.id.poNo));
        assertFalse(row(list, 1).findViewById(R.id.status).isEnabled());
        list.findViewById(R.id.txtStyle).performClick();
        assertEquals("NW-AW25-201/", text(row(list, 0), R.id.txtStyle));
        // The date header sorts on its own key. Afterwards the Inline Inspection row is first.
        list.findViewById(R.id.txtDate).performClick();
        assertEquals("Inline Inspection", text(row(list, 0), R.id.txtActivity));

        menu(list, R.id.action_search);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.styleno)).setText("ss25-102");
        search.findViewById(R.id.search).performClick();
        assertEquals(ids("5002", "5008"), shownIds(list));
        // Row 1 of the filtered list is 5008, an approval row, so its popup offers the approval
        // action.
        tapRow(list, 1);
        Menu actions = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertNotNull(actions.findItem(R.id.popup_approval));
        // Choosing search again clears the search and brings back all ten rows.
        menu(list, R.id.action_search);
        assertEquals(10, shownIds(list).size());
    }

    @Test
    public void J20_completingALateActivityAsksItsDelayReasonAndLaterRowsKeepTheirOwnData() {
        TAUserRecordsDetailsActivity list = openList("rsm@northwind.example", "rsm1234");
        ((CheckBox) row(list, 0).findViewById(R.id.status)).performClick();
        Dialog complete = ShadowDialog.getLatestDialog();
        Spinner reasons = complete.findViewById(R.id.spinnerforreason);
        // The delay reasons load asynchronously. The test waits for all three entries before it
        // saves or selects one.
        AppTestSupport.waitUntil("the delay reasons", () -> reasons.getAdapter().getCount() == 3);
        complete.findViewById(R.id.save).performClick();
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast());
        // The refused save posts nothing, so the server row still has status P.
        assertEquals("P", serverRow("5001").get("STATUS").getAsString());

        // Entry 2 of the reasons reaches the server as DELAY_REASON_ID 62, as asserted below.
        select(reasons, 2);
        ((EditText) complete.findViewById(R.id.remarks)).setText("Booked after the mill's delay");
        complete.findViewById(R.id.save).performClick();
        // The list reloads after a completion: 10 rows become 9 once 5001 is gone.
        AppTestSupport.waitUntil("the row to leave the list", () -> shownIds(list).size() == 9);
        JsonObject done = serverRow("5001");
        assertEquals("C", done.get("STATUS").getAsString());
        assertEquals("62", done.get("DELAY_REASON_ID").getAsString());
        assertEquals("Booked after the mill's delay", history("5001", "C").get(0).get("STATUS_REMARKS").getAsString());

        // With 5001 gone, row 0 is 5002. It must show its own activity, its own PO and its own
        // disabled box, not values left over from the completed row.
        View next = row(list, 0);
        assertEquals("Trims Approval", text(next, R.id.txtActivity));
        assertEquals("PO-7782/", text(next, R.id.poNo));
        assertFalse(next.findViewById(R.id.status).isEnabled());
        tapRow(list, 0);
        Menu actions = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // The trims row offers quantity tracking but no iteration.
        assertTrue(actions.findItem(R.id.track_quantity).isVisible());
        assertFalse(actions.findItem(R.id.iteration).isVisible());

        ((CheckBox) row(list, 2).findViewById(R.id.status)).performClick();
        AppTestSupport.waitUntil("the on-time row completed", () -> serverRow("5009").get("STATUS").getAsString().equals("C"));
        assertEquals("", history("5009", "C").get(0).get("STATUS_REMARKS").getAsString());
        assertEquals("Booked after the mill's delay", history("5001", "C").get(0).get("STATUS_REMARKS").getAsString());
        // Row 1 is 5003. Through the status-update action its dialog hides the reason section, so
        // it can be saved without a reason.
        Dialog update = openAction(list, 1, R.id.popup_status_update);
        assertEquals(View.GONE, update.findViewById(R.id.reasonlinear).getVisibility());
        update.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("the late row completed", () -> serverRow("5003").get("STATUS").getAsString().equals("C"));
    }

    @Test
    public void J21_generalCommentsWithCcUsersAndARevisionRequest() {
        TAUserRecordsDetailsActivity list = openList("rsm@northwind.example", "rsm1234");
        // Row 0 is 5001, whose general comment history already holds one entry.
        Dialog general = openAction(list, 0, R.id.popup_general);
        RecyclerView before = general.findViewById(R.id.historyData);
        AppTestSupport.waitUntil("the comment history", () -> before.getAdapter() != null && before.getAdapter().getItemCount() == 1);
        Spinner cc = general.findViewById(R.id.spinnerccuser);
        // The CC drop-down has four entries. Ticking entries 1 and 3 is recorded below as ids 105
        // then 101, in the order the entries were ticked.
        assertEquals(4, cc.getAdapter().getCount());
        tick(cc, 1);
        tick(cc, 3);
        ((EditText) general.findViewById(R.id.remarks)).setText("Booking copy shared with the mill");
        general.findViewById(R.id.save).performClick();
        // The test waits for the second G entry and the confirming toast together, so the
        // assertions that follow see both.
        AppTestSupport.waitUntil("the comment", () -> history("5001", "G").size() == 2
                && "Comment saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = history("5001", "G").get(1);
        assertEquals("Booking copy shared with the mill", saved.get("STATUS_REMARKS").getAsString());
        assertEquals("[\"105\",\"101\"]", saved.get("CC_USER_IDS").toString());
        // The comments history shows the new comment at position 0, while history() has it at
        // index 1 (oldest first). So this list shows the newest entry first.
        ListView comments = openAction(list, 0, R.id.popup_comments_history).findViewById(R.id.commentitem);
        AppTestSupport.waitUntil("the comments history", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2);
        assertEquals("Booking copy shared with the mill", text(comments.getAdapter().getView(0, null, comments), R.id.comment));

        // Row 2 is 5003.
        Dialog comment = openAction(list, 2, R.id.popup_general);
        Spinner to = comment.findViewById(R.id.spineruser);
        // Selecting entry 0 and then entry 1 drives the listener to the second user. That user's
        // id, 105, is sent as TO_USER_ID.
        select(to, 0);
        select(to, 1);
        ((EditText) comment.findViewById(R.id.remarks)).setText("Please confirm lot 2's shade");
        ((CheckBox) comment.findViewById(R.id.checkbox1)).setChecked(true);
        comment.findViewById(R.id.comment).performClick();
        // A directed comment goes to the tna_comments table, not to tna_history.
        AppTestSupport.waitUntil("the comment to Sanjay", () -> server.store().table("tna_comments").size() == 1);
        JsonObject sent = server.store().table("tna_comments").get(0).getAsJsonObject();
        assertEquals("5003", sent.get("TNA_ACTIVITY_ID").getAsString());
        assertEquals("105", sent.get("TO_USER_ID").getAsString());
        assertEquals("11", sent.get("CLIENT_COMPANY_ID").getAsString());
        assertEquals("Y", serverRow("5003").get("IS_HIGHLIGHT").getAsString());

        Dialog revision = openAction(list, 2, R.id.popup_revision_request);
        Spinner reasons = revision.findViewById(R.id.spinnerforreason);
        AppTestSupport.waitUntil("the delay reasons", () -> reasons.getAdapter().getCount() == 3);
        // The revision date starts at today.
        assertEquals(day(0), ((EditText) revision.findViewById(R.id.datepicker)).getText().toString().trim());
        // The checks run in a fixed order: a missing reason is reported first, then missing
        // remarks.
        revision.findViewById(R.id.save).performClick();
        assertEquals("Please select the Reason", ShadowToast.getTextOfLatestToast());
        select(reasons, 1);
        revision.findViewById(R.id.save).performClick();
        assertEquals("Please Enter The Remarks ", ShadowToast.getTextOfLatestToast());
        revision.findViewById(R.id.datepicker).performClick();
        // Tapping the date field opens a DatePickerDialog. Confirming today plus ten days writes
        // day(10) back into the field.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar wanted = Calendar.getInstance();
        wanted.add(Calendar.DATE, 10);
        picker.updateDate(wanted.get(Calendar.YEAR), wanted.get(Calendar.MONTH), wanted.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText date = revision.findViewById(R.id.datepicker);
        AppTestSupport.waitUntil("the picked date", () -> date.getText().toString().equals(day(10)));
        ((EditText) revision.findViewById(R.id.remarks)).setText("Buyer rejected the shade; new lab dips due");
        revision.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("the revision request", () -> history("5003", "R").size() == 1);
        JsonObject asked = history("5003", "R").get(0);
        // The offset is the day count between today and the picked date. Picking day(10) gives 10,
        // which is stored on the history entry and on the activity row.
        assertEquals(10, asked.get("REVISION_REQ_OFFSET").getAsInt());
        // Reason entry 1 reaches the server as id 64.
        assertEquals("64", asked.get("REASON_ID").getAsString());
        assertEquals(10, serverRow("5003").get("REVISION_REQ_OFFSET").getAsInt());
    }

    @Test
    public void J22_approvalMovesTheCheckedMilestonesAndClosesTheApprovalRow() {
        TAUserRecordsDetailsActivity list = openList("rsm@northwind.example", "rsm1234");
        // Row 5 is 5008, the approval row that has milestones.
        assertEquals("Fit Sample Approval", text(row(list, 5), R.id.txtActivity));
        Dialog approval = openAction(list, 5, R.id.popup_approval);
        RecyclerView milestones = approval.findViewById(R.id.milestoneData);
        // Three milestones are loaded. The request date is 9 days out and the vendor delivery date
        // 45 days out.
        AppTestSupport.waitUntil("the milestones", () -> milestones.getAdapter() != null && milestones.getAdapter().getItemCount() == 3);
        assertEquals(day(9), ((EditText) approval.findViewById(R.id.request_date)).getText().toString());
        assertEquals(day(45), ((TextView) approval.findViewById(R.id.vendor_del_date)).getText().toString());
        // Saving with no approve-or-reject choice is refused before anything is posted.
        approval.findViewById(R.id.save).performClick();
        assertEquals("Please select the approve type", ShadowToast.getTextOfLatestToast());

        ((RadioGroup) approval.findViewById(R.id.radio_approve_or_reject)).check(R.id.radio_approve);
        ((EditText) approval.findViewById(R.id.edittext)).setText("Approved: fabric arrives on the 9th");
        approval.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("the approval", () -> serverRow("5008").get("STATUS").getAsString().equals("A"));
        // Approving moves the three checked milestone rows (5101 to 5103) to new commit offsets.
        // The next test shows 5101 at 10 when nothing is moved.
        assertEquals(16, serverRow("5101").get("COMMIT_OFFSET").getAsInt());
        assertEquals(21, serverRow("5102").get("COMMIT_OFFSET").getAsInt());
        assertEquals(28, serverRow("5103").get("COMMIT_OFFSET").getAsInt());
        JsonObject approved = history("5008", "A").get(0);
        assertEquals("Approved", approved.get("APPROVAL_STATUS").getAsString());
        // The approved date recorded is the dialog's request date, day(9).
        assertEquals(day(9), approved.get("APPROVED_DATE").getAsString());
    }

    @Test
    public void approvalWithoutMilestonesPostsNoneOfAnEarlierDialogs() {
        TAUserRecordsDetailsActivity list = openList("rsm@northwind.example", "rsm1234");
        // This dialog is filled with milestones and an approve choice and then cancelled. The
        // later dialog must not post any of its state.
        Dialog earlier = openAction(list, 5, R.id.popup_approval);
        RecyclerView milestones = earlier.findViewById(R.id.milestoneData);
        AppTestSupport.waitUntil("the milestones", () -> milestones.getAdapter() != null && milestones.getAdapter().getItemCount() == 3);
        ((RadioGroup) earlier.findViewById(R.id.radio_approve_or_reject)).check(R.id.radio_approve);
        earlier.findViewById(R.id.cancel).performClick();

        // Row 7 is 5010, an approval row whose request date is 8 days out.
        assertEquals("Counter Sample Approval", text(row(list, 7), R.id.txtActivity));
        Dialog approval = openAction(list, 7, R.id.popup_approval);
        EditText requested = approval.findViewById(R.id.request_date);
        AppTestSupport.waitUntil("the request date", () -> requested.getText().toString().equals(day(8)));
        // Two taps on checkAll leave it unticked. The save then goes out with no milestone
        // checked, as the empty tna_milestone_updates table confirms.
        approval.findViewById(R.id.checkAll).performClick();
        approval.findViewById(R.id.checkAll).performClick();
        approval.findViewById(R.id.save).performClick();
        assertEquals("Please select the approve type", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) approval.findViewById(R.id.radio_approve_or_reject)).check(R.id.radio_approve);
        approval.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("the approval", () -> serverRow("5010").get("STATUS").getAsString().equals("A"));
        assertEquals(0, server.store().table("tna_milestone_updates").size());
        // 5101 keeps its commit offset of 10, so the cancelled dialog's milestones were not
        // posted.
        assertEquals(10, serverRow("5101").get("COMMIT_OFFSET").getAsInt());
    }

    @Test
    public void J22_iterationsAreAnsweredAndTrackedQuantityComesBeforeCompletion() {
        TAUserRecordsDetailsActivity list = openList("rsm@northwind.example", "rsm1234");
        // Row 2 is 5003, which has two iterations. The history button lays them out as rows.
        Dialog iteration = openAction(list, 2, R.id.iteration);
        RecyclerView iterations = iteration.findViewById(R.id.historyData);
        AppTestSupport.waitUntil("the iterations", () -> iterations.getAdapter() != null && iterations.getAdapter().getItemCount() == 2);
        iteration.findViewById(R.id.history).performClick();
        AppTestSupport.waitUntil("the iteration rows", () -> iterations.getChildCount() == 2);
        // Child 1 already holds a response. Its response dialog shows that text and disables save,
        // so an answered iteration cannot be answered again.
        iterations.getChildAt(1).findViewById(R.id.response).performClick();
        Dialog answered = ShadowDialog.getLatestDialog();
        EditText answer = answered.findViewById(R.id.remarks);
        AppTestSupport.waitUntil("the answer", () -> answer.getText().toString().equals("Lot 1 rejected: shade too dark"));
        assertFalse(answered.findViewById(R.id.save).isEnabled());

        iteration = openAction(list, 2, R.id.iteration);
        RecyclerView again = iteration.findViewById(R.id.historyData);
        AppTestSupport.waitUntil("the iterations", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 2);
        iteration.findViewById(R.id.history).performClick();
        AppTestSupport.waitUntil("the iteration rows", () -> again.getChildCount() == 2);
        // Child 0 is the unanswered iteration. Its response lands on history index 1 (oldest
        // first), so the screen lists iterations newest first.
        again.getChildAt(0).findViewById(R.id.response).performClick();
        Dialog respond = ShadowDialog.getLatestDialog();
        ((EditText) respond.findViewById(R.id.remarks)).setText("Lot 2 approved");
        respond.findViewById(R.id.save).performClick();
        // A saved response sets RESPONSE_STATUS to "1" and stores the remark.
        AppTestSupport.waitUntil("the response", () -> history("5003", "I").get(1).get("RESPONSE_STATUS").getAsString().equals("1"));
        assertEquals("Lot 2 approved", history("5003", "I").get(1).get("RESPONSE_REMARKS").getAsString());

        // Row 6 is 5005. Its completion is refused until a track quantity has been defined.
        Dialog update = openAction(list, 6, R.id.popup_status_update);
        update.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("the refusal", () -> "Please Define Track Quantity".equals(ShadowToast.getTextOfLatestToast()));
        Dialog track = openAction(list, 6, R.id.track_quantity);
        Spinner fgCodes = track.findViewById(R.id.FGCodeSpinner);
        AppTestSupport.waitUntil("the FG codes", () -> fgCodes.getAdapter() != null && fgCodes.getAdapter().getCount() == 2);
        // FG code entry 1 is sent as ORDER_ID 8202.
        select(fgCodes, 1);
        ((EditText) track.findViewById(R.id.quantity)).setText("250");
        track.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("the quantity", () -> history("5005", "T").size() == 1);
        assertEquals("250", history("5005", "T").get(0).get("TRACK_QUANTITY").getAsString());
        assertEquals("8202", history("5005", "T").get(0).get("ORDER_ID").getAsString());
        // With a quantity on the server, the same save now completes the row.
        update = openAction(list, 6, R.id.popup_status_update);
        update.findViewById(R.id.save).performClick();
        AppTestSupport.waitUntil("the completion", () -> serverRow("5005").get("STATUS").getAsString().equals("C"));
    }

    @Test
    public void J23_theFilterFromTheListNarrowsItToTheCheckedVendor() {
        TAUserRecordsDetailsActivity list = openList("rsm@northwind.example", "rsm1234");
        // The filter screen is started from the list with FROM set to TAUSER. Robolectric only
        // records the intent, so the test builds the activity from it.
        menu(list, R.id.menu_ta_user_navigate);
        Intent open = AppTestSupport.startedActivity(list, HomeFilterActivity.class);
        assertEquals("TAUSER", open.getStringExtra("FROM"));
        HomeFilterActivity filter = Robolectric.buildActivity(HomeFilterActivity.class, open).setup().get();
        RecyclerView groups = filter.findViewById(R.id.expand_list_home_filter);
        // The filter has four groups. Group 2 is Vendor.
        AppTestSupport.waitUntil("the filter groups", () -> groups.getChildCount() == 4);
        View vendor = groups.getChildAt(2);
        assertEquals("Vendor", text(vendor, R.id.txtGroupName));
        vendor.performClick();
        RecyclerView vendors = vendor.findViewById(R.id.rvFilterItemList);
        // Child 0 of the item list is the search box, so five children mean the box plus four
        // vendors.
        AppTestSupport.waitUntil("the vendors", () -> vendors.getChildCount() == 5);
        ((EditText) vendors.getChildAt(0).findViewById(R.id.etSearch)).setText("EAST");
        // Typing EAST leaves three children, the box plus two vendors, so the vendor search does
        // not depend on case.
        AppTestSupport.waitUntil("the vendors named east", () -> vendors.getChildCount() == 3);
        CheckBox eastline = vendors.getChildAt(1).findViewById(R.id.cbItem);
        assertEquals("Eastline Apparels", eastline.getText().toString());
        assertEquals("Eastgate Garments", ((CheckBox) vendors.getChildAt(2).findViewById(R.id.cbItem)).getText().toString());
        eastline.performClick();
        AppTestSupport.waitUntil("the group's count", () -> "1".equals(text(groups.getChildAt(2), R.id.txtFilterCount)));
        // In every other group, child 1 is the first item under the search box, and that item is
        // ticked.
        for (int g : new int[]{0, 1, 3}) {
            groups.getChildAt(g).performClick();
            AppTestSupport.waitUntil("the group's items", () -> ((RecyclerView) groups.getChildAt(g).findViewById(R.id.rvFilterItemList)).getChildCount() > 1);
            RecyclerView items = groups.getChildAt(g).findViewById(R.id.rvFilterItemList);
            ((CheckBox) items.getChildAt(1).findViewById(R.id.cbItem)).performClick();
        }

        menu(filter, R.id.menu_search_filter_home);
        Intent filtered = AppTestSupport.startedActivity(filter, TAUserRecordsDetailsActivity.class);
        assertEquals("Filter", filtered.getStringExtra("FROM"));
        // Applying the filter saves the selection for user 106 as a JSON object of item ids per
        // group name, in the group order shown.
        assertEquals("{\"Season\":[\"31\"],\"Brand\":[\"B1\"],\"Vendor\":[\"V1\"],\"Mill\":[\"M1\"]}", server.store().first("tna_saved_filters", "USER_ID", "106").get("SELECTED").toString());
        // The filtered list is built from the intent the filter screen started, and it shows only
        // three rows.
        TAUserRecordsDetailsActivity shown = waitForRows(Robolectric.buildActivity(TAUserRecordsDetailsActivity.class, filtered).setup().get());
        assertEquals(ids("5001", "5003", "5007"), shownIds(shown));
    }

    @Test
    public void J24_aPhotoAndAFileOfAnActivityAreUploadedOnceListedByTheServerAndDeleted() throws Exception {
        // The permissions are granted up front so capture and file browsing go ahead without
        // prompting.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppTestSupport.installMediaScanner();
        TAUserRecordsDetailsActivity list = openList("rsm@northwind.example", "rsm1234");
        assertEquals("Size Set Sample", text(row(list, 4), R.id.txtActivity));
        openAction(list, 4, R.id.popup_upload_image);
        Intent open = AppTestSupport.startedActivity(list, UploadImage.class);
        assertEquals("5004", open.getStringExtra("TNA_ACTIVITY_ID"));
        assertEquals("IMAGE", open.getStringExtra("start_command"));
        UploadImage upload = Robolectric.buildActivity(UploadImage.class, open).setup().get();
        RecyclerView files = upload.findViewById(R.id.rv_imageList);
        // The server already lists one file for 5004. The screen also downloads it as a text file
        // into the ACTIVITIES directory.
        AppTestSupport.waitUntil("the server's file", () -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1);
        File activities = new File(new FilePaths(context).ACTIVITIES);
        assertTrue(new String(Files.readAllBytes(new File(activities, "TNA_5004_size_set_comments.txt").toPath()),
                StandardCharsets.UTF_8).startsWith("Size set comments"));

        upload.findViewById(R.id.fab_capture).performClick();
        // The camera is not run. The test writes a 64×48 JPEG to the path given in EXTRA_OUTPUT
        // and then returns RESULT_OK, the way a camera app would.
        Intent camera = startedForResult(upload, MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF0000);
        assertTrue(ImageIO.write(image, "jpg", photo));
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After the camera result, a crop screen is started for a result. handBackCrop answers it,
        // and the photo is added to the list.
        Intent crop = startedForResult(upload, CropImageActivity.class.getName());
        AppTestSupport.handBackCrop(upload, crop);
        AppTestSupport.waitUntil("the photo in the list", () -> files.getAdapter().getItemCount() == 2);
        File picked = new File(context.getExternalFilesDir("Download"), "wash care label.pdf");
        Files.write(picked.toPath(), "%PDF-1.4 wash care label".getBytes(StandardCharsets.UTF_8));
        upload.findViewById(R.id.fab_browse_file).performClick();
        // The browse button goes through a chooser. Answering it with a file URI adds the PDF as
        // the third entry.
        Intent chooser = startedForResult(upload, Intent.ACTION_CHOOSER);
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppTestSupport.waitUntil("the file in the list", () -> files.getAdapter().getItemCount() == 3);

        // The upload service is run directly from its last start intent.
        Intent send = AppTestSupport.lastStartedService(UploadingDataService.class);
        runService(send);
        assertEquals(2, server.store().table("activity_uploads").size());
        JsonObject sent = server.store().table("activity_uploads").get(0).getAsJsonObject();
        assertEquals("5004", sent.get("TNA_ACTIVITY_ID").getAsString());
        assertEquals(photo.getName(), sent.get("FILE_NAME").getAsString());
        // SIZE is the photo's length in bytes, so the upload reports the file as it was written.
        assertEquals(String.valueOf(photo.length()), sent.get("SIZE").getAsString());
        assertTrue(server.store().table("activity_uploads").get(1).getAsJsonObject().get("FILE_NAME").getAsString().endsWith(".pdf"));
        // A second run of the same intent posts nothing more, so a file is uploaded only once.
        runService(send);
        assertEquals(2, server.store().table("activity_uploads").size());

        // A fresh screen from the same intent lists all three files from the server.
        UploadImage again = Robolectric.buildActivity(UploadImage.class, open).setup().get();
        RecyclerView listed = again.findViewById(R.id.rv_imageList);
        AppTestSupport.waitUntil("the three files", () -> listed.getChildCount() == 3);
        // a document opens in another app through the app's own provider
        for (int i = 0; i < listed.getChildCount(); i++) {
            View document = listed.getChildAt(i).findViewById(R.id.documentView);
            if (document.getVisibility() == View.VISIBLE && ((TextView) listed.getChildAt(i).findViewById(R.id.fileName)).getText().toString().endsWith(".pdf")) {
                document.performClick();
            }
        }
        // The document view starts a chooser. The actual viewing intent is its EXTRA_INTENT,
        // carrying a content URI and the PDF type.
        Intent viewer = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", viewer.getData().getScheme());
        assertEquals("application/pdf", viewer.getType());
        // A long click on row 1 starts an action mode that the adapter keeps in a static field.
        // Its delete item is triggered through that mode's menu.
        listed.getChildAt(1).findViewById(R.id.imageView).performLongClick();
        ActionMode mode = ReflectionHelpers.getStaticField(UploadImageListAdapter.class, "actionMode");
        mode.getMenu().performIdentifierAction(R.id.menu_delete_files, 0);
        AppTestSupport.waitUntil("the deletion", () -> server.store().table("tna_deleted_files").size() == 1);
        // The deletion reports the server's file id U1 and then removes the local photo, leaving
        // two rows.
        assertEquals("U1", server.store().table("tna_deleted_files").get(0).getAsJsonObject().get("FILE_ID").getAsString());
        AppTestSupport.waitUntil("the photo to go", () -> !photo.exists() && listed.getChildCount() == 2);
    }

    // ------------------------------------------------------------------ helpers

    /** The newest activity started for a result with this action or screen, passing over the others. */
    private static Intent startedForResult(Activity activity, String actionOrClass) {
        // The whole queue of for-result starts is drained, so a later call sees only newer starts.
        // The first matching intent returned is kept.
        Intent found = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // Implicit intents such as the camera or chooser match on action. Explicit ones such
            // as the crop screen match on component class name, and the null check covers intents
            // with no component.
            boolean matches = actionOrClass.equals(next.intent.getAction())
                    || next.intent.getComponent() != null && actionOrClass.equals(next.intent.getComponent().getClassName());
            if (found == null && matches) {
                found = next.intent;
            }
        }
        assertNotNull(found);
        return found;
    }

    /** Runs the upload service as the system does, until its worker has handled the intent. */
    private static void runService(Intent intent) {
        Service service = AppTestSupport.runService(intent);
        // The service handles its intent on its own looper, read from the private mServiceLooper
        // field. Idling that looper runs the queued work before the test checks the store.
        Looper worker = ReflectionHelpers.getField(service, "mServiceLooper");
        shadowOf(worker).idle();
    }

    private JsonObject serverRow(String tnaActivityId) {
        // The first tna_rows entry with that activity id is taken, and the test assumes ids are
        // unique in that table.
        return server.store().first("tna_rows", "TNA_ACTIVITY_ID", tnaActivityId);
    }

    /** The server's history entries of an activity and type, oldest first. */
    private List<JsonObject> history(String tnaActivityId, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : server.store().find("tna_history", "TNA_ACTIVITY_ID", tnaActivityId)) {
            // Entries are kept in store order, and the test relies on that order being oldest
            // first.
            if (Store.str(h, "STATUS_TYPE").equals(type)) {
                found.add(h);
            }
        }
        return found;
    }

    /** Taps a row, waits for its CC users and picks an item of its actions menu; returns the dialog it opens. */
    private static Dialog openAction(TAUserRecordsDetailsActivity list, int position, int itemId) {
        // The tap starts the CC user load that fills the list's userId field.
        tapRow(list, position);
        // The tap also reloads the comments history, whose end hides the same progress dialog.
        List<?> ccUsers = ReflectionHelpers.getField(list, "userId");
        // The action is taken only once that list is non-empty and no
        // TransparentProgressDialogClass is still showing. Opening a dialog earlier would let the
        // load's end interfere with it.
        AppTestSupport.waitUntil("the CC users", () -> {
            if (ccUsers.isEmpty()) {
                return false;
            }
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof TransparentProgressDialogClass && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        PopupMenu actions = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the item, as a tap on that menu entry would
        // do.
        shadowOf(actions).getOnMenuItemClickListener().onMenuItemClick(actions.getMenu().findItem(itemId));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of a spinner as a user does: the selection and its listener. */
    private static void select(Spinner spinner, int position) {
        // The listener is called explicitly after setSelection, so the dialog reacts at once
        // rather than waiting for a layout pass.
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner,
                spinner.getAdapter().getView(position, null, spinner), position, position);
    }

    /** Ticks a user in the CC drop-down. */
    private static void tick(Spinner cc, int position) {
        ((CheckBox) cc.getAdapter().getDropDownView(position, null, cc).findViewById(R.id.checkbox1)).performClick();
    }

    private static int id(String name) {
        // getIdentifier returns 0 for an unknown name. findViewById(0) then yields null, and the
        // test fails on the next call.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.apps.rdpl_apps_arvind");
    }

    private static AlertDialog licenceAlert() {
        // Only an AlertDialog that is still showing and whose title contains "App Alert" counts.
        // Otherwise null is returned, so waitUntil keeps waiting.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) d).getTitle()).contains("App Alert")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Signs in and opens the T&A list as the Overdue card does. */
    private TAUserRecordsDetailsActivity openList(String email, String password) {
        AppTestSupport.signIn(email, password, OptionsNavItemActivity.class);
        // The list reads strQuery to pick which rows to load, so it must be set before the
        // activity is built.
        SharedPreference.setStringPreference(context, "strQuery", "1");
        Intent intent = new Intent(context, TAUserRecordsDetailsActivity.class).putExtra("FROM", "OptionNavItem");
        return waitForRows(Robolectric.buildActivity(TAUserRecordsDetailsActivity.class, intent).setup().get());
    }

    private static TAUserRecordsDetailsActivity waitForRows(TAUserRecordsDetailsActivity list) {
        // A list that is built but has not heard back from the server yet has no adapter or an
        // empty one, so the test waits for at least one row.
        ListView rows = list.findViewById(R.id.listviewEachUserOrder);
        AppTestSupport.waitUntil("the T&A rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    private static List<String> ids(String... ids) {
        // The list is mutable and ordered, so assertEquals against shownIds compares ids position
        // by position.
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            list.add(id);
        }
        return list;
    }

    /** The activity ids of the shown rows, told apart by style, FG code and activity. */
    private List<String> shownIds(TAUserRecordsDetailsActivity list) {
        // Each shown row is matched back to the tna_rows entry that has the same style, FG code
        // and activity and belongs to the signed-in user.
        ListView rows = list.findViewById(R.id.listviewEachUserOrder);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = row(list, i);
            String style = text(row, R.id.txtStyle), fg = text(row, R.id.txtOrder), activity = text(row, R.id.txtActivity);
            String found = "?";
            for (com.google.gson.JsonElement e : server.store().table("tna_rows")) {
                JsonObject r = e.getAsJsonObject();
                // The row views append "/" to the style and FG code, so the stored values get the
                // same suffix before they are compared.
                if ((Store.str(r, "STYLE_NO") + "/").equals(style) && (Store.str(r, "FG_CODE") + "/").equals(fg)
                        && Store.str(r, "ACTIVITY").equals(activity) && Store.str(r, "USER_ID").equals(
                        SharedPreference.getStringPreference(context, "UserId"))) {
                    // When several entries match, the last one wins. A row with no match is
                    // recorded as "?", which makes the comparison fail visibly.
                    found = Store.str(r, "TNA_ACTIVITY_ID");
                }
            }
            shown.add(found);
        }
        return shown;
    }

    private static View row(TAUserRecordsDetailsActivity list, int position) {
        ListView rows = list.findViewById(R.id.listviewEachUserOrder);
        // A fresh view is built from the adapter with no recycled view, so it reflects the
        // adapter's data even before the ListView lays out any children.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static void tapRow(TAUserRecordsDetailsActivity list, int position) {
        ListView rows = list.findViewById(R.id.listviewEachUserOrder);
        // The popup open before the click is remembered so the wait ends only when a new popup
        // appears for this row.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        rows.performItemClick(row(list, position), position, position);
        AppTestSupport.waitUntil("the row's actions", () -> ShadowPopupMenu.getLatestPopupMenu() != before);
    }

    private static void menu(AppCompatActivity screen, int itemId) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The item is found in the toolbar's menu and handed to onOptionsItemSelected directly, as
        // a tap on it would do.
        screen.onOptionsItemSelected(toolbar.getMenu().findItem(itemId));
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // The offset is added to today's calendar, so month and year ends roll over. For example,
        // 10 days after the 25th of a 30-day month is the 5th of the next month. The date is
        // formatted as a two-digit day, a three-letter English month and a four-digit year.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(c.getTime());
    }
}
