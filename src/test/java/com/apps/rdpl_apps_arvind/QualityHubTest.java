/*
 * Drives the quality hub screens against a stub server: the Quality tab tiles for several roles,
 * Today's inspection list and its counters, the schedule calendar with its day dots and map, the
 * search screen, and requesting a new inspection. Each test signs in with signInSkippingServices,
 * builds screens from the Intents the app actually started, and calls runSyncService after a
 * screen is up so its lists fill from the server. Results of an accept are checked in three
 * places: the on-screen counters or row text, the local DatabaseHelper rows, and the server
 * store's quality_inspections table. The map test replaces the Google Maps delegates with
 * reflective proxies that record the markers added.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.row;
import static com.apps.rdpl_apps_arvind.AppTestSupport.rowOrNull;
import static com.apps.rdpl_apps_arvind.AppTestSupport.rows;
import static com.apps.rdpl_apps_arvind.AppTestSupport.runSyncService;
import static com.apps.rdpl_apps_arvind.AppTestSupport.signInSkippingServices;
import static com.apps.rdpl_apps_arvind.AppTestSupport.tapDay;
import static com.apps.rdpl_apps_arvind.AppTestSupport.text;
import static com.apps.rdpl_apps_arvind.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.apps.rdpl_apps_arvind.AppTestSupport.QualityTabHost;
import com.apps.rdpl_apps_arvind.activity.CalenderMapActivity;
import com.apps.rdpl_apps_arvind.activity.RequestGenerateActivity;
import com.apps.rdpl_apps_arvind.activity.ScheduleQualityActivity;
import com.apps.rdpl_apps_arvind.activity.SearchInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.Sealer_Sample_Approval;
import com.apps.rdpl_apps_arvind.activity.TodayQualityListActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Jobs of the quality hub: the Quality tab tiles, Today, the schedule calendar, search, requesting an inspection. */
@RunWith(RobolectricTestRunner.class)
public class QualityHubTest {
    /**
     * The Robolectric application, used as context for preferences, strings and the local
     * database.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test, with the app pointed at it before any sign-in.
        server = AppTestSupport.startServer();
        AppTestSupport.setServerAddress(app, server.address());
    }

    @After
    public void tearDown() {
        // Stopping the server after each test keeps one test's stub state from reaching the next.
        AppTestSupport.stopServer(server);
    }

    @Test
    public void J32_qualityTilesOfEachRoleOpenTheirScreens() {
        signInSkippingServices("qm@northwind.example", "qm1234");
        QualityTabHost qm = Robolectric.buildActivity(QualityTabHost.class).setup().get();
        RecyclerView tiles = qm.findViewById(R.id.rv_quality_check);
        // The quality manager's eleven tiles in order, including Adhoc Inspection and without
        // Style Enquiry.
        assertEquals(Arrays.asList("Today", "Schedule", "Inspection Report", "Failed Inspection", "Request",
                "Risk Assessment", "OCR", "De Branding", "Adhoc Inspection", "FPT/GPT", "Sealer Sample Review"), titles(tiles));
        row(tiles, "Today").performClick();
        // Only that a screen of this class is started is checked here; the returned Intent is
        // inspected only where its extras matter.
        AppTestSupport.startedActivity(qm, TodayQualityListActivity.class);
        row(tiles, "Schedule").performClick();
        Intent schedule = AppTestSupport.startedActivity(qm, ScheduleQualityActivity.class);
        assertEquals("show_scheduled_inspection", schedule.getStringExtra("calling_from"));
        // The Schedule tile passes an empty dateValue along with calling_from
        // show_scheduled_inspection.
        assertEquals("", schedule.getStringExtra("dateValue"));
        row(tiles, "Adhoc Inspection").performClick();
        assertEquals("Adhoc Inspection", AppTestSupport.startedActivity(qm, RequestGenerateActivity.class).getStringExtra("calling_from"));
        row(tiles, "Sealer Sample Review").performClick();
        AppTestSupport.startedActivity(qm, Sealer_Sample_Approval.class);
        // For the quality manager the Request tile is refused with an alert, and the assertion
        // below confirms no screen was started.
        row(tiles, "Request").performClick();
        AppTestSupport.waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("User not authorized to perform this action.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(shadowOf(qm).getNextStartedActivity() == null);

        signInSkippingServices("pv@northwind.example", "pv1234");
        QualityTabHost pv = Robolectric.buildActivity(QualityTabHost.class).setup().get();
        tiles = pv.findViewById(R.id.rv_quality_check);
        // The vendor user's list drops Adhoc Inspection and adds Style Enquiry before Sealer
        // Sample Review.
        assertEquals(Arrays.asList("Today", "Schedule", "Inspection Report", "Failed Inspection", "Request",
                "Risk Assessment", "OCR", "De Branding", "FPT/GPT", "Style Enquiry", "Sealer Sample Review"), titles(tiles));
        row(tiles, "Request").performClick();
        // For this role Request opens the request screen, with calling_from "Request".
        assertEquals("Request", AppTestSupport.startedActivity(pv, RequestGenerateActivity.class).getStringExtra("calling_from"));
    }

    /** A role with no tile array (warehouse manager) and brand users get only Sealer Sample Review. */
    @Test
    public void J32_roleWithoutTileArrayAndBrandGetOnlySealerSampleReview() {
        signInSkippingServices("wm@northwind.example", "wm1234");
        QualityTabHost wm = Robolectric.buildActivity(QualityTabHost.class).setup().get();
        assertEquals(Arrays.asList("Sealer Sample Review"), titles(wm.findViewById(R.id.rv_quality_check)));

        signInSkippingServices("brand@bluebay.example", "brand1234");
        QualityTabHost brand = Robolectric.buildActivity(QualityTabHost.class).setup().get();
        RecyclerView tiles = brand.findViewById(R.id.rv_quality_check);
        assertEquals(Arrays.asList("Sealer Sample Review"), titles(tiles));
        row(tiles, "Sealer Sample Review").performClick();
        AppTestSupport.startedActivity(brand, Sealer_Sample_Approval.class);
    }

    @Test
    public void J33_todayListsTodaysInspectionsWithCountsAcceptSearchAndRefresh() {
        signInSkippingServices("qfe@northwind.example", "qfe1234");
        TodayQualityListActivity today = Robolectric.buildActivity(TodayQualityListActivity.class,
                new Intent(app, TodayQualityListActivity.class)).setup().get();
        // The sync runs after Today is up, so the list and counters must update from it rather
        // than from data present at start.
        runSyncService();
        RecyclerView list = today.findViewById(R.id.rv_today_inspection);
        // Nine inspections are due today in the stub data; the counters below are read once the
        // last of them, Rescheduled, has updated.
        AppTestSupport.waitUntil("today's inspections", () -> list.getAdapter().getItemCount() == 9);
        AppTestSupport.waitUntil("the counts", () -> text(today, R.id.tv_rescheduled).equals("Rescheduled 3"));
        assertEquals("Total 9", text(today, R.id.tv_all_inspections));
        assertEquals("Pending 4", text(today, R.id.tv_pending));
        assertEquals("Done 1", text(today, R.id.tv_completed));
        assertEquals("Accepted 1", text(today, R.id.tv_accepted));
        assertEquals("Cancelled 1", text(today, R.id.tv_cancelled));

        // The Pending counter also filters the list to its four rows.
        today.findViewById(R.id.linear_pending).performClick();
        AppTestSupport.waitUntil("the pending rows", () -> list.getAdapter().getItemCount() == 4);

        // Accepting NW-FG-1003 lowers Pending to 3 and sets STATUS A on server request 6003.
        row(list, "NW-FG-1003").findViewById(R.id.btn_accept_inspection).performClick();
        AppTestSupport.waitUntil("the accept", () -> "Pending 3".equals(text(today, R.id.tv_pending)));
        assertEquals("A", server.store().first("quality_inspections", "INSPECTION_REQUEST_ID", "6003").get("STATUS").getAsString());
        AppTestSupport.waitUntil("Accepted 2", () -> text(today, R.id.tv_accepted).equals("Accepted 2"));

        // ivSearch is the activity's own field, reached directly rather than by view id.
        today.ivSearch.performClick();
        Intent search = AppTestSupport.startedActivity(today, SearchInspectionActivity.class);
        assertEquals("today_inspection", search.getStringExtra("calling_from"));
        // The search is handed all nine rows even though the list is filtered to pending, so it
        // searches the whole day.
        assertEquals(9, ((ArrayList<?>) search.getSerializableExtra("array_list")).size());
        // an accept in the search shows on Today when the search returns
        SearchInspectionActivity searching = Robolectric.buildActivity(SearchInspectionActivity.class, search).setup().get();
        row(searching.findViewById(R.id.rv_inspection), "NW-FG-1006").findViewById(R.id.btn_accept_inspection).performClick();
        // An accept inside the search closes it.
        AppTestSupport.waitUntil("the accept in the search", () -> searching.isFinishing());
        // Runs the main-looper work still queued before the result is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers the search's result code to Today as though the search had returned normally.
        shadowOf(today).receiveResult(search, shadowOf(searching).getResultCode(), null);
        AppTestSupport.waitUntil("Accepted 3", () -> text(today, R.id.tv_accepted).equals("Accepted 3"));

        // Pull to refresh syncs again: the accept now comes from the server
        SwipeRefreshLayout swipe = today.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Clearing the local inspection table means the rows shown after refreshing can only have
        // come from the new sync.
        new DatabaseHelper(app).deleteAllrecord("inspection");
        runSyncService();
        AppTestSupport.waitUntil("the refreshed list", () -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 9);
        // The accepted state of NW-FG-1003 now comes from the server's STATUS A, not from the
        // earlier local change.
        assertTrue(texts(row(list, "NW-FG-1003")).contains(app.getString(R.string.inspection_has_been_accepted)));
    }

    @Test
    public void J34_scheduleSyncsTheMonthShowsDotsDaysTilesAcceptAndMap() throws Exception {
        signInSkippingServices("qm@northwind.example", "qm1234");
        // Opens the schedule the same way a tap on the Schedule tile does.
        ScheduleQualityActivity schedule = AppTestSupport.scheduleFromTile();
        runSyncService();
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        AppTestSupport.waitUntil("today's inspections", () -> list.getAdapter().getItemCount() == 9);
        CompactCalendarView calendar = schedule.findViewById(R.id.compact_calendar_view);
        // Today must carry at least one dot on the calendar.
        assertFalse(calendar.getEvents(new Date()).isEmpty());
        // another day of this month that has inspections (yesterday or tomorrow)
        Calendar other = Calendar.getInstance();
        // Yesterday, unless today is the 1st, in which case tomorrow, so the other day stays in
        // the current month; on the 15th it is the 14th, on the 1st it is the 2nd.
        other.add(Calendar.DATE, other.get(Calendar.DATE) > 1 ? -1 : 1);
        assertFalse(calendar.getEvents(other.getTime()).isEmpty());
        // Cancelled and aborted rows are counted together, two of them today.
        assertEquals("Cancelled/Abort 2", text(schedule, R.id.tv_cancelled));

        tapDay(calendar, other.getTime());
        // Tomorrow has four rows and yesterday two; other is after now only when it moved forward,
        // which picks the count.
        AppTestSupport.waitUntil("the other day's rows", () -> list.getAdapter().getItemCount() == (other.after(Calendar.getInstance()) ? 4 : 2));
        tapDay(calendar, new Date());
        AppTestSupport.waitUntil("today's rows", () -> list.getAdapter().getItemCount() == 9);

        // The counters double as filters; Total brings back all nine rows.
        schedule.findViewById(R.id.linear_cancelled).performClick();
        AppTestSupport.waitUntil("cancelled and aborted rows", () -> list.getAdapter().getItemCount() == 2);
        schedule.findViewById(R.id.linear_total).performClick();
        AppTestSupport.waitUntil("all rows", () -> list.getAdapter().getItemCount() == 9);

        // the institutional order is accepted through SaveInstAcceptData
        row(list, "NW-FG-1009").findViewById(R.id.btn_accept_inspection).performClick();
        AppTestSupport.waitUntil("the accept", () -> text(schedule, R.id.tv_pending).equals("Pending 3"));
        // The server row 6009 holds STATUS A after the accept.
        assertEquals("A", server.store().first("quality_inspections", "INSPECTION_REQUEST_ID", "6009").get("STATUS").getAsString());

        schedule.findViewById(R.id.img_map).performClick();
        Intent mapIntent = AppTestSupport.startedActivity(schedule, CalenderMapActivity.class);
        // The map is handed today's date as dd/MM/yyyy, the same format today() builds.
        assertEquals(today(), mapIntent.getStringExtra("DATE"));
        CalenderMapActivity map = Robolectric.buildActivity(CalenderMapActivity.class, mapIntent).setup().get();
        List<MarkerOptions> markers = new ArrayList<>();
        // onMapReady is called with the recording fake, so each marker the screen adds is
        // captured.
        map.onMapReady(fakeMap(markers));
        // One marker per inspection in today's list.
        assertEquals(9, markers.size());
        assertTrue(markerTitles(markers).containsAll(Arrays.asList("Tiruppur", "Bengaluru", "Ludhiana", "Bhiwandi")));
    }

    @Test
    public void J35_searchFiltersTheRowsItWasHandedAndAccepts() {
        signInSkippingServices("qm@northwind.example", "qm1234");
        ScheduleQualityActivity schedule = AppTestSupport.scheduleFromTile();
        runSyncService();
        RecyclerView scheduleList = schedule.findViewById(R.id.rv_events);
        AppTestSupport.waitUntil("today's inspections", () -> scheduleList.getAdapter().getItemCount() == 9);

        // The schedule's search icon hands its rows to the search screen.
        schedule.findViewById(R.id.iv_search).performClick();
        Intent intent = AppTestSupport.startedActivity(schedule, SearchInspectionActivity.class);
        SearchInspectionActivity search = Robolectric.buildActivity(SearchInspectionActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_inspection);
        assertEquals("Total 9", text(search, R.id.tv_all_inspections));
        TextView box = search.findViewById(R.id.et_search_box);
        // The filter applies as the text changes, and the counters follow the filtered rows; three
        // rows match "final inspection" despite the lower case.
        box.setText("final inspection");
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Total 3", text(search, R.id.tv_all_inspections));
        assertEquals("Pending 2", text(search, R.id.tv_pending));
        assertEquals("Rescheduled 1", text(search, R.id.tv_rescheduled));
        // "Arjun" narrows the list to a single row, NW-FG-1010, a Warehouse Inspection.
        box.setText("Arjun");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, "NW-FG-1010")).contains("Warehouse Inspection"));
        // The style code NW ST 506 leaves two rows.
        box.setText("NW ST 506");
        assertEquals("Total 2", text(search, R.id.tv_all_inspections));

        // The Final Inspection row among those two is request 6006, which the checks below expect
        // to turn to A.
        row(list, "Final Inspection").findViewById(R.id.btn_accept_inspection).performClick();
        // Waits both for the search to close and for the local today list to hold STATUS A for
        // request 6006, so the local write has landed before the server is checked.
        AppTestSupport.waitUntil("the accept", () -> search.isFinishing() && "A".equals(
                new DatabaseHelper(app).getTodayList(today()).stream().filter(i -> i.getINSPECTION_REQUEST_ID().equals("6006"))
                        .findFirst().get().getSTATUS()));
        assertEquals("A", server.store().first("quality_inspections", "INSPECTION_REQUEST_ID", "6006").get("STATUS").getAsString());
        // The search reports RESULT_OK, which is then passed back to the schedule.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(schedule).receiveResult(intent, shadowOf(search).getResultCode(), null);
        // Once the result arrives, the schedule row for NW-FG-1006 shows the accepted text.
        assertTrue(texts(row(scheduleList, "NW-FG-1006")).contains(app.getString(R.string.inspection_has_been_accepted)));
    }

    @Test
    public void J36_requestedInspectionComesBackOnItsDayInTheSchedule() {
        signInSkippingServices("pv@northwind.example", "pv1234");
        RequestGenerateActivity request = Robolectric.buildActivity(RequestGenerateActivity.class,
                new Intent(app, RequestGenerateActivity.class).putExtra("calling_from", "Request")).setup().get();
        AppTestSupport.pickStyle(request, n -> n == 8, "NW ST 503");
        RecyclerView types = request.findViewById(R.id.rv_inspection_type);
        // Seven inspection types are offered for the chosen style, whose FG code is NW-FG-1003.
        AppTestSupport.waitUntil("the inspection types", () -> types.getAdapter().getItemCount() == 7);
        assertEquals("FG Code : NW-FG-1003", text(request, R.id.tv_fg_code));

        // submit needs the vendor factory
        row(types, "Final Inspection").findViewById(R.id.btn_submit_request).performClick();
        AppTestSupport.waitUntil("the factory alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.please_select_vendor_factory),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Factories load asynchronously, so the field is tapped again on each poll until the
        // dialog has its rv list.
        AppTestSupport.waitUntil("the factories", () -> {
            request.findViewById(R.id.tv_vendor_factory).performClick();
            return ShadowDialog.getLatestDialog().findViewById(R.id.rv) != null;
        });
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv), "Meera Textiles Unit 2").performClick();
        assertEquals("Meera Textiles Unit 2", text(request, R.id.tv_vendor_factory));

        // Tomorrow, unless today is the last day of the month, in which case today, so the
        // requested day stays in the month the schedule opens on; 10 March gives 11 March, 31
        // January stays 31 January.
        Calendar day = Calendar.getInstance();
        if (day.get(Calendar.DATE) < day.getActualMaximum(Calendar.DATE)) {
            day.add(Calendar.DATE, 1);
        }
        row(types, "Final Inspection").findViewById(R.id.btn_submit_request).performClick();
        // With a factory set, the second submit opens a date picker instead of the alert.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the submit's queued main-thread work run before checking that the schedule was
        // started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.startedActivity(request, ScheduleQualityActivity.class);
        JsonObject requested = null;
        // Looks up the new request 6023 in the server table, keeping the last matching row.
        for (JsonElement e : server.store().table("quality_inspections")) {
            if (e.getAsJsonObject().get("INSPECTION_REQUEST_ID").getAsString().equals("6023")) {
                requested = e.getAsJsonObject();
            }
        }
        assertNotNull(requested);
        // The request is stored with factory 302 and STATUS P, a pending request.
        assertEquals("302", requested.get("VENDOR_FACTORY_ID").getAsString());
        assertEquals("P", requested.get("STATUS").getAsString());

        ScheduleQualityActivity schedule = Robolectric.buildActivity(ScheduleQualityActivity.class, next).setup().get();
        // The sync runs again so the new request reaches the schedule's local data.
        runSyncService();
        CompactCalendarView calendar = schedule.findViewById(R.id.compact_calendar_view);
        AppTestSupport.waitUntil("the dots", () -> !calendar.getEvents(day.getTime()).isEmpty());
        tapDay(calendar, day.getTime());
        RecyclerView list = schedule.findViewById(R.id.rv_events);
        // Waits for a row matching both the FG code and the inspection type, since NW-FG-1003 may
        // appear in other rows.
        AppTestSupport.waitUntil("the requested inspection", () -> rowOrNull(list, "NW-FG-1003", "Final Inspection") != null);
        String shown = texts(row(list, "NW-FG-1003", "Final Inspection"));
        assertTrue(shown, shown.contains("Bengaluru") && shown.contains(app.getString(R.string.inspection_is_pending)));

        // the same inspection type can't be asked twice while one is open
        RequestGenerateActivity again = Robolectric.buildActivity(RequestGenerateActivity.class,
                new Intent(app, RequestGenerateActivity.class).putExtra("calling_from", "Request")).setup().get();
        AppTestSupport.pickStyle(again, n -> n == 8, "NW ST 503");
        RecyclerView types2 = again.findViewById(R.id.rv_inspection_type);
        AppTestSupport.waitUntil("the inspection types", () -> types2.getAdapter().getItemCount() == 7);
        // With one Final Inspection already open for this style, its submit button stays disabled.
        assertFalse(row(types2, "Final Inspection").findViewById(R.id.btn_submit_request).isEnabled());
    }

    // ------------------------------------------------------------------------------------ helpers

    private static String today() {
        // Today's date as dd/MM/yyyy in the US locale, the format the map Intent and getTodayList
        // use.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    private static List<String> titles(RecyclerView tiles) {
        List<String> titles = new ArrayList<>();
        // Reads each tile's itemName text, in the order the rows are returned.
        for (View row : rows(tiles)) {
            titles.add(((TextView) row.findViewById(R.id.itemName)).getText().toString());
        }
        return titles;
    }

    private static List<String> markerTitles(List<MarkerOptions> markers) {
        List<String> titles = new ArrayList<>();
        for (MarkerOptions m : markers) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    /** A GoogleMap whose map delegate records the markers added (the maps service is not on this host). */
    private static GoogleMap fakeMap(List<MarkerOptions> markers) throws Exception {
        // The maps delegate interfaces are loaded by name, so their proxies can stand in for the
        // maps service.
        Class<?> mapDelegate = Class.forName("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        Class<?> cameraDelegate = Class.forName("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
        // Passes a stub camera delegate to CameraUpdateFactory's static zza method, so camera
        // updates built during onMapReady are answered by the stub.
        CameraUpdateFactory.class.getMethod("zza", cameraDelegate).invoke(null, stub(cameraDelegate, null));
        // A GoogleMap built directly around the recording delegate, so its marker calls end in the
        // list.
        return GoogleMap.class.getConstructor(mapDelegate).newInstance(stub(mapDelegate, markers));
    }

    /** An interface whose calls answer nothing (or another such stub), recording addMarker. */
    private static Object stub(Class<?> type, List<MarkerOptions> markers) {
        // A dynamic proxy that answers every call on the interface from its return type alone.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only the top-level map stub records markers; nested stubs and the camera stub get
            // null, so their calls add nothing.
            if (method.getName().equals("addMarker") && markers != null) {
                markers.add((MarkerOptions) args[0]);
            }
            Class<?> r = method.getReturnType();
            // equals and hashCode follow identity, so a stub equals only itself.
            if (method.getName().equals("equals")) {
                return proxy == args[0];
            } else if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            } else if (r.isInterface()) {
                return stub(r, null);
            } else if (r == boolean.class) {
                return false;
            } else if (r == int.class || r == float.class || r == long.class || r == double.class) {
                return ReflectionHelpers.defaultValueForType(r.getName());
            }
            // void, String and any other object result is null.
            return null;
        });
    }
}
