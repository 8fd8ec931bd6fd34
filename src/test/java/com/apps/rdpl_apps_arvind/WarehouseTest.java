/*
 * Drives the warehouse slotting screens under Robolectric against a local server, then reads that
 * server's store back to check what was saved. Each test signs in as a role and opens the slot
 * calendar. It moves between screens by taking the Intent each click started and building that
 * activity from it. Results are checked both on screen and in the "warehouse_lots" table. setUp
 * starts a new server and points the app at it before every test, and tearDown stops it, so no lot
 * changes carry from one test to the next. Rows are found by the text a view shows, with every row
 * laid out at once so rows off screen are found too.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.AddedCodes;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.BookSlotPage;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.CancelOrReject;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.ReportShow;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.SlotInformationList;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.SlottedList;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.SlottingListCalendarView;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.stubserver.Store;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Warehouse slotting: the slot calendar, booking a slot, viewing and revising a booking, the slotted list. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseTest {
    /**
     * Day, abbreviated month and four-digit year, matching how the screens print dates. The fixed
     * English locale keeps month abbreviations the same whatever the machine's default locale is,
     * so comparisons with screen text don't depend on it.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    /**
     * The application context, used to read preferences and to build the Intents that open screens
     * directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Must follow startServer, since the address exists only once the server is running; the
        // app reads it from this context.
        AppTestSupport.setServerAddress(context, server.address());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void J65_slotCalendarCountsApprovesRejectsAndShowsDetailsAndHistory() {
        // Signs in with the warehouse role, whose calendar shows eight lots and offers Accept and
        // Reject.
        OptionsNavItemActivity home = AppTestSupport.signInToMain("wm@northwind.example", "wm1234");
        ListView drawer = home.findViewById(R.id.shitstuff);
        ListAdapter items = drawer.getAdapter();
        // Clicking the "Warehouse Slotting" drawer row makes home start the calendar; the next
        // step takes that started Intent rather than making a new one.
        for (int i = 0; i < items.getCount(); i++) {
            if ("Warehouse Slotting".equals(items.getItem(i))) {
                items.getView(i, null, drawer).performClick();
            }
        }
        ActivityController<SlottingListCalendarView> controller = Robolectric.buildActivity(
                SlottingListCalendarView.class, AppTestSupport.startedActivity(home, SlottingListCalendarView.class)).setup();
        SlottingListCalendarView calendar = controller.get();
        // The counts arrive asynchronously, so the test waits for Total before reading the other
        // counters.
        waitForText(calendar, R.id.txtTotal, "Total 8");
        // Done counts COMP, RTV, SNA and GPC, as the Done button lists them.
        assertEquals("Done 2", text(calendar, R.id.txtDone));
        assertEquals("Pending 4", text(calendar, R.id.txtPending));
        // Done filters the list to its two lots; clicking Total afterwards restores the full list,
        // so the rows used below can be found again.
        calendar.findViewById(R.id.txtDone).performClick();
        assertEquals(2, list(calendar).getAdapter().getItemCount());
        calendar.findViewById(R.id.txtTotal).performClick();

        // Accept saves at once: the Accepted counter goes up and lot 9001 gets status "A" on the
        // server.
        click(row(list(calendar), R.id.txtFGCode, "FG-1001"), R.id.btnAccept);
        waitForText(calendar, R.id.txtAccept, "Accepted 2");
        assertEquals("A", lot("9001").get("CURRENT_STATUS").getAsString());

        // Reject saves nothing yet; it opens CancelOrReject with status "REJ", and the lot changes
        // only when that form is submitted.
        click(row(list(calendar), R.id.txtFGCode, "FG-2001"), R.id.btnReject);
        Intent reject = AppTestSupport.startedActivity(calendar, CancelOrReject.class);
        assertEquals("REJ", reject.getStringExtra("status"));
        CancelOrReject form = Robolectric.buildActivity(CancelOrReject.class, reject).setup().get();
        ((EditText) form.findViewById(R.id.etReason)).setText("Dock full");
        ((EditText) form.findViewById(R.id.etComment)).setText("Try another day");
        form.findViewById(R.id.txtSuggestedDate).performClick();
        LocalDate suggested = LocalDate.now().plusDays(2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so getMonthValue() - 1 is passed; for example,
        // March is 3 in LocalDate and 2 for the picker.
        picker.updateDate(suggested.getYear(), suggested.getMonthValue() - 1, suggested.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(form, R.id.txtSuggestedDate, suggested.format(DAY));
        form.findViewById(R.id.btnSubmit).performClick();
        // The form finishes only after its save, so waiting for isFinishing makes sure the store
        // is read after the request completed.
        AppTestSupport.waitUntil("the reject to be saved", form::isFinishing);
        assertEquals("REJ", lot("9007").get("CURRENT_STATUS").getAsString());

        // Pausing and resuming makes the calendar reload, which is how it picks up the rejection
        // made on the other screen.
        controller.pause().resume();
        waitForText(calendar, R.id.txtReject, "Rejected 1");
        View rejected = row(list(calendar), R.id.txtFGCode, "FG-2001");
        assertEquals("Rejected by Warehouse", ((TextView) rejected.findViewById(R.id.txtStatusShow)).getText().toString());
        click(rejected, R.id.btnDetail);
        // An earlier dialog may still be the latest one, so the wait also requires the details
        // view tv_reason to be present.
        AppTestSupport.waitUntil("the details popup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason) != null);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Neha Iyer", ((TextView) details.findViewById(R.id.tv_reassign_by)).getText().toString());
        // The popup's tv_reason holds the suggested date picked on the form, not the reason text
        // that was typed.
        assertEquals(suggested.format(DAY), ((TextView) details.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("Try another day", ((TextView) details.findViewById(R.id.tv_comment)).getText().toString());

        // History for FG-1002 lists its status steps oldest first: pending ("P"), then accepted
        // ("A").
        click(row(list(calendar), R.id.txtFGCode, "FG-1002"), R.id.btnHistory);
        Intent history = AppTestSupport.startedActivity(calendar, ReportShow.class);
        ReportShow report = Robolectric.buildActivity(ReportShow.class, history).setup().get();
        RecyclerView reportList = report.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil("the history rows", () -> reportList.getAdapter() != null);
        List<View> steps = rows(reportList);
        assertEquals(2, steps.size());
        assertEquals("P", ((TextView) steps.get(0).findViewById(R.id.txtStatus)).getText().toString());
        assertEquals("A", ((TextView) steps.get(1).findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void J66_bookingASlotAddsTheLotToTheCalendar() {
        // The vendor role "pv" sees seven lots; a successful booking makes it eight.
        ActivityController<SlottingListCalendarView> controller = openCalendarAs("pv");
        SlottingListCalendarView calendar = controller.get();
        waitForText(calendar, R.id.txtTotal, "Total 7");
        RoboMenu menu = new RoboMenu(calendar);
        // The menu is inflated by hand so the test can check that the add item is visible for this
        // role.
        calendar.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.add).isVisible());
        ActivityController<BookSlotPage> booking = openBooking(calendar, "10:00-13:00", 0);
        BookSlotPage page = booking.get();
        // The title shows the pieces still free in the slot: 100 before anything is added.
        assertEquals("Available 100", page.getSupportActionBar().getTitle().toString());

        // Adding 60 pieces leaves 100 - 60 = 40 available, shown in the title below.
        addPieces(row(list(page), R.id.fg_code_txt, "FG-1007"), "60");
        assertEquals("Sucessfully Added", ShadowToast.getTextOfLatestToast());
        assertEquals("Available 40", page.getSupportActionBar().getTitle().toString());
        shadowOf(page).clickMenuItem(R.id.add_codes);
        AddedCodes codes = Robolectric.buildActivity(AddedCodes.class, AppTestSupport.startedActivity(page, AddedCodes.class)).setup().get();
        assertEquals(1, list(codes).getAdapter().getItemCount());
        codes.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitUntil("the lot to be saved", codes::isFinishing);

        // Order 5008 is the FG-1007 order; it is saved against capacity 703 with 60 pieces and
        // status "P".
        JsonObject lot = server.store().first("warehouse_lots", "ORDER_ID", "5008");
        assertEquals("703", Store.str(lot, "WAREHOUSE_CAPACITY_ID"));
        assertEquals("60", Store.str(lot, "PIECES"));
        assertEquals("P", Store.str(lot, "CURRENT_STATUS"));
        // Once the lot is submitted, resuming the booking page makes it finish.
        booking.pause().resume();
        assertTrue(page.isFinishing());
        controller.pause().resume();
        waitForText(calendar, R.id.txtTotal, "Total 8");
        assertNotNull(row(list(calendar), R.id.txtFGCode, "FG-1007"));
    }

    @Test
    public void J66_overBookingIsRefusedUnlessTheSlotIsMoreThanThreeDaysAway() {
        SlottingListCalendarView calendar = openCalendarAs("pv").get();
        BookSlotPage today = openBooking(calendar, "10:00-13:00", 0).get();
        // Today's slot has 100 free, so 150 pieces would overbook it: a toast refuses it and the
        // title stays at 100.
        addPieces(row(list(today), R.id.fg_code_txt, "FG-1007"), "150");
        assertEquals("Avaliable slot fill over booking not allow for this slot ", ShadowToast.getTextOfLatestToast());
        assertEquals("Available 100", today.getSupportActionBar().getTitle().toString());

        // A slot five days away accepts more than it holds: 400 - 450 leaves "Available -50".
        BookSlotPage later = openBooking(calendar, "10:00-13:00", 5).get();
        assertEquals("Available 400", later.getSupportActionBar().getTitle().toString());
        addPieces(row(list(later), R.id.fg_code_txt, "FG-1007"), "450");
        assertEquals("Available -50", later.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void J66_addingWhileSearchingKeepsEveryOtherOrderOfTheSlot() {
        BookSlotPage page = openBooking(openCalendarAs("pv").get(), "10:00-13:00", 0).get();
        // Counts the slot's orders before any search, to compare with the list after adding.
        int orders = list(page).getAdapter().getItemCount();
        ((EditText) page.findViewById(R.id.et_search_box)).setText("FG-1008");
        // Adds while the search box filters to FG-1008; afterwards every order must be listed
        // again, each once, starting with FG-1001.
        addPieces(row(list(page), R.id.fg_code_txt, "FG-1008"), "50");
        List<String> codes = new ArrayList<>();
        for (View v : rows(list(page))) {
            codes.add(((TextView) v.findViewById(R.id.fg_code_txt)).getText().toString());
        }
        assertEquals(orders, codes.size());
        assertEquals(orders, codes.stream().distinct().count());
        assertEquals("FG-1001", codes.get(0));
    }

    @Test
    public void J67_viewAndReviseABookingFromTheCalendar() {
        ActivityController<SlottingListCalendarView> controller = openCalendarAs("pv");
        SlottingListCalendarView calendar = controller.get();
        waitForText(calendar, R.id.txtTotal, "Total 7");

        // Revise opens BookSlotPage titled "Revise", filled with the lot's current 200 pieces.
        click(row(list(calendar), R.id.txtFGCode, "FG-1001"), R.id.btnRevise);
        Intent revise = AppTestSupport.startedActivity(calendar, BookSlotPage.class);
        BookSlotPage page = Robolectric.buildActivity(BookSlotPage.class, revise).setup().get();
        assertEquals("Revise", page.getSupportActionBar().getTitle().toString());
        AppTestSupport.waitUntil("the lot's orders", () -> list(page).getAdapter() != null);
        View order = row(list(page), R.id.fg_code_txt, "FG-1001");
        assertEquals("200", ((EditText) order.findViewById(R.id.piece)).getText().toString());
        // The revise popup saves the typed 180 as the lot's pieces and sets its status to "REV".
        click(order, R.id.btnReviseQty);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editText)).setText("180");
        popup.findViewById(R.id.btnAdd).performClick();
        AppTestSupport.waitUntil("the revision to be saved", () -> "REV".equals(lot("9001").get("CURRENT_STATUS").getAsString()));
        assertEquals("180", lot("9001").get("PIECES").getAsString());

        controller.pause().resume();
        // After the reload, the calendar shows status "REV" as "Revision Requested by Vendor".
        AppTestSupport.waitUntil("the revised lot", () -> "Revision Requested by Vendor".equals(
                textOfRow(list(calendar), R.id.txtFGCode, "FG-1001", R.id.txtStatusShow)));
        // View opens the same page with typeofcaller "ViewOnly": the pieces are shown, add is
        // hidden and the status reads "REVISE".
        click(row(list(calendar), R.id.txtFGCode, "FG-1001"), R.id.btnView);
        Intent view = AppTestSupport.startedActivity(calendar, BookSlotPage.class);
        assertEquals("ViewOnly", view.getStringExtra("typeofcaller"));
        BookSlotPage viewPage = Robolectric.buildActivity(BookSlotPage.class, view).setup().get();
        AppTestSupport.waitUntil("the viewed lot", () -> list(viewPage).getAdapter() != null);
        View viewed = row(list(viewPage), R.id.fg_code_txt, "FG-1001");
        assertEquals("180", ((EditText) viewed.findViewById(R.id.piece)).getText().toString());
        assertEquals(View.GONE, viewed.findViewById(R.id.btnAdd).getVisibility());
        assertEquals("REVISE", ((TextView) viewed.findViewById(R.id.txtCurrentStatus)).getText().toString());
    }

    @Test
    public void J68_slottedListChangesAndDeletesAVendorsLot() {
        AppTestSupport.signIn("pv@northwind.example", "pv1234", OptionsNavItemActivity.class);
        // SlottedList is opened with a plain Intent, not through the drawer.
        SlottedList slotted = Robolectric.buildActivity(SlottedList.class, new Intent(context, SlottedList.class)).setup().get();
        AppTestSupport.waitUntil("the slotted lots", () -> list(slotted).getAdapter() != null);
        View lot = row(list(slotted), R.id.txtFgcode, "FG-1002");
        assertEquals("150", ((TextView) lot.findViewById(R.id.txtPieces)).getText().toString());
        // On this screen btnCancel opens the quantity popup; 140 is saved as the pieces and the
        // status becomes "REV".
        click(lot, R.id.btnCancel);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editText)).setText("140");
        popup.findViewById(R.id.btnAdd).performClick();
        AppTestSupport.waitUntil("the change to be saved", () -> "140".equals(lot("9002").get("PIECES").getAsString()));
        assertEquals("REV", lot("9002").get("CURRENT_STATUS").getAsString());

        // The list reloads by itself after the change; no pause and resume is needed here.
        AppTestSupport.waitUntil("the reloaded list", () -> "140".equals(textOfRow(list(slotted), R.id.txtFgcode, "FG-1002", R.id.txtPieces)));
        // On this screen btnDetail deletes the lot, which the server marks with PV_DEL_STATUS
        // "DEL".
        click(row(list(slotted), R.id.txtFgcode, "FG-1002"), R.id.btnDetail);
        AppTestSupport.waitUntil("the delete to be saved", () -> "DEL".equals(lot("9002").get("PV_DEL_STATUS").getAsString()));
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in and opens the calendar with the Intent of the drawer row (PV works behind its licence gate). */
    private ActivityController<SlottingListCalendarView> openCalendarAs(String role) {
        // The password is the role followed by "1234".
        AppTestSupport.signIn(role + "@northwind.example", role + "1234", OptionsNavItemActivity.class);
        // The role stored at sign-in is the role name upper-cased, such as "PV".
        assertEquals(role.toUpperCase(Locale.ROOT), SharedPreference.getStringPreference(context, "user_role"));
        return Robolectric.buildActivity(SlottingListCalendarView.class, new Intent(context, SlottingListCalendarView.class)).setup();
    }

    /** Calendar menu add, then Book on the slot of that time, days from today; returns the booking page with its orders. */
    private ActivityController<BookSlotPage> openBooking(SlottingListCalendarView calendar, String time, int days) {
        // The add item opens SlotInformationList, whose started Intent is used to build that
        // screen.
        shadowOf(calendar).clickMenuItem(R.id.add);
        SlotInformationList slots = Robolectric.buildActivity(SlotInformationList.class,
                AppTestSupport.startedActivity(calendar, SlotInformationList.class)).setup().get();
        AppTestSupport.waitUntil("the slots", () -> list(slots).getAdapter() != null);
        // Formats the target day as the slot rows print it, so it can be matched with txtDate.
        String day = LocalDate.now().plusDays(days).format(DAY);
        for (View v : rows(list(slots))) {
            // Clicks Book on the row whose time and day both match; the page it started is then
            // built from that Intent.
            if (time.equals(text(v, R.id.txtSlot)) && day.equals(text(v, R.id.txtDate))) {
                v.findViewById(R.id.btnBook).performClick();
            }
        }
        ActivityController<BookSlotPage> page = Robolectric.buildActivity(BookSlotPage.class,
                AppTestSupport.startedActivity(slots, BookSlotPage.class)).setup();
        // The orders load asynchronously; the page is returned only once its list has an adapter.
        AppTestSupport.waitUntil("the orders", () -> list(page.get()).getAdapter() != null);
        return page;
    }

    private static void addPieces(View order, String pieces) {
        ((EditText) order.findViewById(R.id.piece)).setText(pieces);
        click(order, R.id.btnAdd);
    }

    private JsonObject lot(String lotId) {
        // Reads while holding the store's lock, so the read cannot interleave with other code that
        // holds the same lock.
        synchronized (server.store()) {
            return server.store().first("warehouse_lots", "LOT_ID", lotId);
        }
    }

    private static RecyclerView list(AppCompatActivity activity) {
        // Every screen tested here uses the id recyclerView for its list.
        return activity.findViewById(R.id.recyclerView);
    }

    private static void waitForText(AppCompatActivity activity, int id, String expected) {
        // The expected text is also the wait's description, so a timeout names the text that never
        // appeared.
        AppTestSupport.waitUntil(expected, () -> expected.equals(text(activity, id)));
    }

    private static void click(View row, int id) {
        View button = row.findViewById(id);
        // performClick runs even on a hidden view, so visibility is checked first: a button the
        // screen hides fails the test.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /** Every row of the list, laid out at once (tall enough for all of them). */
    private static List<View> rows(RecyclerView list) {
        // A width of 1080 and a height of 100000 give room for every row, so none are left
        // unbound.
        return AppTestSupport.rows(list, 1080, 100000);
    }

    /** A text of the row whose key view shows key, or "" when there is no such row. */
    private static String textOfRow(RecyclerView list, int keyId, String key, int id) {
        View row = row(list, keyId, key);
        // Callers pass this to waitUntil, so a missing row yields "" and the wait keeps polling
        // instead of throwing.
        return row == null ? "" : text(row, id);
    }

    /** The row whose text view shows that text, or null. */
    private static View row(RecyclerView list, int id, String value) {
        // Rows are laid out again on every call and the first match is returned, so the view
        // belongs to the list as it is now.
        for (View v : rows(list)) {
            if (value.equals(text(v, id))) {
                return v;
            }
        }
        return null;
    }
}
