/*
 * Drives the profile, help and support, tutorials, working season and style enquiry screens end to
 * end against a stub server, signing in as a named user and then tapping through the app as a
 * person would. Each test starts its screens with Robolectric from the Intent that the previous
 * screen actually started, so any extras the app puts on those Intents are carried along. The
 * helpers wait for asynchronously filled lists to reach a row count, force a layout so every row
 * has a view, and read back row texts or the page a web view loaded. The tutorials test routes
 * https through the stub server by setting system properties, which tearDown clears again.
 */
package com.apps.rdpl_apps_arvind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.activity.FGProfilePageActivity;
import com.apps.rdpl_apps_arvind.activity.HelpSupportActivity;
import com.apps.rdpl_apps_arvind.activity.HelpingVideo;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.ProfileActivity;
import com.apps.rdpl_apps_arvind.activity.ProfileTypeActivity;
import com.apps.rdpl_apps_arvind.activity.Season_list;
import com.apps.rdpl_apps_arvind.activity.Style_enquiry;
import com.apps.rdpl_apps_arvind.activity.YouTubePlayVideo;
import com.apps.rdpl_apps_arvind.fragment.QualityCheckFragment;
import com.apps.rdpl_apps_arvind.stubserver.OutsideHttps;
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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs of the profile, help and support, tutorials, working season and style enquiry screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHelpTest {
    /**
     * System properties that J14 sets to route https traffic through the stub server; tearDown
     * clears each of them so later tests in the same JVM do not inherit the proxy or the trust
     * store.
     */
    private static final String[] HTTPS_SETTINGS = {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    /**
     * The Robolectric application context, used both for resources and for the preferences the app
     * reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub server, and the app is pointed at its address before any
        // sign-in happens, so every request in the test reaches this server.
        server = AppTestSupport.startServer();
        AppTestSupport.setServerAddress(context, server.address());
    }

    @After
    public void tearDown() {
        for (String setting : HTTPS_SETTINGS) {
            System.clearProperty(setting);
        }
        // Stops the server only after the properties are cleared, so nothing left over from J14
        // still points at a closed proxy port.
        AppTestSupport.stopServer(server);
    }

    @Test
    public void J12_profileListsTheUsersFgCodesAndShowsTheProfileOfTheTappedTna() throws Exception {
        // Signing in as the quality manager; this user's Profile screen offers only the FG card.
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qm@northwind.example", "qm1234");
        // The Intent comes from tapping the real drawer row, so any extras the drawer adds reach
        // the screen.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                drawerItem(main, "Profile", ProfileActivity.class)).setup().get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fgProfile).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.pdProfile).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.febricProfile).getVisibility());

        profile.findViewById(R.id.fgProfile).performClick();
        ProfileTypeActivity list = Robolectric.buildActivity(ProfileTypeActivity.class,
                AppTestSupport.startedActivity(profile, ProfileTypeActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // rowTexts waits until exactly four rows are present, so a fifth FG code would fail the
        // count rather than being ignored.
        assertEquals(Arrays.asList("NW-FG-1001", "NW-FG-1002", "NW-FG-1003", "NW-FG-1005"), rowTexts(rows, R.id.txtFGCode, 4));

        // Position 1 is the second code, NW-FG-1002, which the page assertions below expect to
        // see.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayout).performClick();
        FGProfilePageActivity page = Robolectric.buildActivity(FGProfilePageActivity.class,
                AppTestSupport.startedActivity(list, FGProfilePageActivity.class)).setup().get();
        assertEquals("FG Profile", page.getSupportActionBar().getTitle());
        // For a row tap the loaded path ends in /4002/FGProfile; compare the TNA-only caller
        // below, whose path is just /4001.
        String html = shownPage(page, "/4002/FGProfile");
        assertTrue(html, html.contains("FG Profile: NW-FG-1002") && html.contains("NW ST 502") && html.contains("Stitching"));
    }

    /** The brand and the FM/VM cards, and the callers that pass only the TNA (inspection cards, matching style). */
    @Test
    public void J12_brandUserGetsPdProfilesFabricManagerFabricProfilesAndACallerWithoutProfileTypeTheFgProfile() throws Exception {
        OptionsNavItemActivity main = AppTestSupport.signInToMain("brand@bluebay.example", "brand1234");
        Intent profileIntent = drawerItem(main, "Profile", ProfileActivity.class);
        // The drawer marks the brand user's Profile Intent with the extra brand = "yes".
        assertEquals("yes", profileIntent.getStringExtra("brand"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        assertEquals(View.GONE, profile.findViewById(R.id.fgProfile).getVisibility());
        profile.findViewById(R.id.pdProfile).performClick();
        ProfileTypeActivity list = Robolectric.buildActivity(ProfileTypeActivity.class,
                AppTestSupport.startedActivity(profile, ProfileTypeActivity.class)).setup().get();
        assertEquals(Arrays.asList("DSN-BB-012", "DSN-BB-040"), rowTexts(list.findViewById(R.id.recyclerView), R.id.tv_design_code, 2));

        // Switching users inside one test: the fabric manager signs in, and the Profile screen is
        // built from a bare Intent with no extras, so the visible fabric card follows from this
        // sign-in alone.
        AppTestSupport.signIn("fm@northwind.example", "fm1234", OptionsNavItemActivity.class);
        ProfileActivity fabric = Robolectric.buildActivity(ProfileActivity.class, new Intent(context, ProfileActivity.class)).setup().get();
        assertEquals(View.VISIBLE, fabric.findViewById(R.id.febricProfile).getVisibility());
        fabric.findViewById(R.id.febricProfile).performClick();
        list = Robolectric.buildActivity(ProfileTypeActivity.class,
                AppTestSupport.startedActivity(fabric, ProfileTypeActivity.class)).setup().get();
        assertEquals(Arrays.asList("FAB-OX-220", "FAB-TW-310", "FAB-JR-180", "FAB-VS-140"),
                rowTexts(list.findViewById(R.id.recyclerView), R.id.tv_fabric_code, 4));

        // Only tnaId is supplied, with no profile type; the screen still treats it as an FG
        // profile, as the title and page contents show.
        Intent onlyTna = new Intent(context, FGProfilePageActivity.class).putExtra("tnaId", "4001");
        FGProfilePageActivity page = Robolectric.buildActivity(FGProfilePageActivity.class, onlyTna).setup().get();
        assertEquals("FG Profile", page.getSupportActionBar().getTitle());
        String html = shownPage(page, "/4001");
        assertTrue(html, html.contains("FG Profile: NW-FG-1001") && html.contains("NW ST 501"));
    }

    @Test
    public void J13_helpAndSupportMailLinkOpensAMailToTheSupportAddress() {
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qfe@northwind.example", "qfe1234");
        HelpSupportActivity help = Robolectric.buildActivity(HelpSupportActivity.class,
                drawerItem(main, context.getString(R.string.help_and_support), HelpSupportActivity.class)).setup().get();
        TextView text = help.findViewById(R.id.tv_help_n_support);
        // The help text is a Spanned whose only ClickableSpan must cover exactly the support
        // address.
        Spanned shown = (Spanned) text.getText();
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("support@helpdesk.example",
                shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());

        // Calling onClick on the span directly stands in for a tap on the link text.
        links[0].onClick(text);
        // The link starts a chooser, and the mail Intent is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
    }

    /** The first video of client 1 has no maxres thumbnail, so the app leaves it out and rows and links differ. */
    @Test
    public void J14_tutorialsShowTheVideoDetailsAndATapPlaysThatRowsVideo() throws Exception {
        // Sends the app's https connections through the stub server's https proxy port and trusts
        // its certificate through the PKCS12 store, so the tutorial calls to outside https hosts
        // are answered by the stub.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
        System.setProperty("javax.net.ssl.trustStore", OutsideHttps.TRUST_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", OutsideHttps.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qm@northwind.example", "qm1234");
        HelpingVideo tutorials = Robolectric.buildActivity(HelpingVideo.class,
                drawerItem(main, "Tutorials", HelpingVideo.class)).setup().get();
        RecyclerView rows = tutorials.findViewById(R.id.recycler_view);
        List<String> titles = rowTexts(rows, R.id.video_title_label, 2);
        List<String> durations = rowTexts(rows, R.id.video_duration_label, 2);
        // Pairs each row's title with its duration, for example "Completing a T&A activity 7:40".
        List<String> shown = Arrays.asList(titles.get(0) + " " + durations.get(0), titles.get(1) + " " + durations.get(1));
        // Sorting in place works because Arrays.asList supports set; it makes the check
        // independent of the order in which the two rows are listed.
        shown.sort(null);
        assertEquals(Arrays.asList("Booking and starting an inspection 4:13", "Completing a T&A activity 7:40"), shown);

        Intent play = null;
        // Each row is tapped in turn, and its started Intent must carry the VIDEO_ID of the stored
        // video whose TITLE matches that row, so a row can never play another row's video; play
        // keeps the last row's Intent.
        for (int row = 0; row < 2; row++) {
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            play = AppTestSupport.startedActivity(tutorials, YouTubePlayVideo.class);
            JsonObject video = server.store().first("tutorial_videos", "TITLE", titles.get(row));
            assertEquals(Store.str(video, "VIDEO_ID"), play.getStringExtra("youtube_id"));
        }
        String played = "YouTube video " + play.getStringExtra("youtube_id") + " (playing)";
        YouTubePlayVideo player = Robolectric.buildActivity(YouTubePlayVideo.class, play).setup().get();
        // Polls until the text gathered from the player view's whole tree contains the playing
        // line for that video id.
        AppTestSupport.waitUntil(played, () -> texts(player.findViewById(R.id.youtube_view)).contains(played));
    }

    @Test
    public void J15_workingSeasonChosenIsSavedOnTheServerAndInTheApp() {
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qm@northwind.example", "qm1234");
        // The working season is opened from the options menu, not the drawer.
        shadowOf(main).clickMenuItem(R.id.season);
        Season_list seasons = Robolectric.buildActivity(Season_list.class,
                AppTestSupport.startedActivity(main, Season_list.class)).setup().get();
        RecyclerView rows = seasons.findViewById(R.id.recyclerview);
        List<String> names = rowTexts(rows, R.id.seaon_text, 3);
        assertEquals(Arrays.asList("Spring Summer 2025", "Autumn Winter 2025", "Spring Summer 2026"), names);

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A tap on a season closes the list; the checks below run only after it is finishing.
        AppTestSupport.waitUntil("the season screen to close", seasons::isFinishing);
        assertEquals("Spring Summer 2026 is selected", ShadowToast.getTextOfLatestToast());
        // Row 2 is Spring Summer 2026, stored locally under season_id 33.
        assertEquals("33", SharedPreference.getStringPreference(context, "season_id"));
        // On the server the chosen season 33 ends with STATUS 1 and season 32 with STATUS 0.
        assertEquals("1", Store.str(server.store().first("seasons", "SEASON_ID", "33"), "STATUS"));
        assertEquals("0", Store.str(server.store().first("seasons", "SEASON_ID", "32"), "STATUS"));
    }

    @Test
    public void J16_styleEnquiryShowsTheStyleAndAnUnknownCodeShowsNoResult() {
        AppTestSupport.signIn("pv@northwind.example", "pv1234", OptionsNavItemActivity.class);
        // QualityCheckFragment is hosted in a bare FragmentActivity under android.R.id.content;
        // commitNow makes its views exist before the lookup below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QualityCheckFragment()).commitNow();
        RecyclerView tiles = host.findViewById(R.id.rv_quality_check);
        // Laid out first so the tile's view holder exists before it is tapped.
        layOut(tiles);
        // The tile position is found by title in the same string array that the quality tiles here
        // are titled from, so reordering that array does not break the tap.
        int tile = Arrays.asList(context.getResources().getStringArray(R.array.vendor_non_green_channel_quality_items_array)).indexOf("Style Enquiry");
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        Style_enquiry enquiry = Robolectric.buildActivity(Style_enquiry.class,
                AppTestSupport.startedActivity(host, Style_enquiry.class)).setup().get();

        ((EditText) enquiry.findViewById(R.id.search_edit)).setText("nw-fg-1002");
        ((Button) enquiry.findViewById(R.id.search_btn)).performClick();
        // The lower-case query above still finds NW-FG-1002, so the search is case-insensitive as
        // far as this result shows.
        RecyclerView rows = enquiry.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("NW-FG-1002"), rowTexts(rows, R.id.fg_code, 1));
        assertEquals(Arrays.asList("NW ST 502", "800", "AW25", "Approved", "Released", "Passed"), Arrays.asList(
                rowTexts(rows, R.id.tv_style_code, 1).get(0), rowTexts(rows, R.id.pr_qty, 1).get(0),
                rowTexts(rows, R.id.season, 1).get(0), rowTexts(rows, R.id.rm_statas, 1).get(0),
                rowTexts(rows, R.id.quantity_release, 1).get(0), rowTexts(rows, R.id.final_status, 1).get(0)));
        // With a result present the no-code message stays hidden.
        assertEquals(View.GONE, enquiry.findViewById(R.id.text_no_code).getVisibility());

        ((EditText) enquiry.findViewById(R.id.search_edit)).setText("NW-FG-9999");
        ((Button) enquiry.findViewById(R.id.search_btn)).performClick();
        // An unknown code is confirmed by waiting for the no-code message and then checking the
        // list has emptied.
        AppTestSupport.waitUntil("the empty result", () -> enquiry.findViewById(R.id.text_no_code).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------------------------------------

    /** Taps the drawer row with that label and returns the Intent of the screen it opens. */
    private static Intent drawerItem(OptionsNavItemActivity main, String label, Class<?> screen) {
        // The drawer's ListView, with the id used as it stands in the layout.
        ListView drawer = main.findViewById(R.id.shitstuff);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position; its
            // performClick runs that row's own click handling, which starts the screen.
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (((TextView) row.findViewById(R.id.text1)).getText().toString().equals(label)) {
                row.performClick();
                return AppTestSupport.startedActivity(main, screen);
            }
        }
        // Fails the test when no row's text1 equals the label exactly.
        throw new AssertionError("no drawer item " + label);
    }

    /** Waits for the list to hold that many rows, lays it out and returns the text of one view per row. */
    private static List<String> rowTexts(RecyclerView list, int textId, int count) {
        // Waits for an adapter to be attached and for the exact count; a list that overshoots the
        // count keeps waiting until waitUntil gives up.
        AppTestSupport.waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Without a layout, findViewHolderForAdapterPosition returns null for rows that were never
        // bound.
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Lays the list out tall enough for every row to have its view. */
    private static void layOut(RecyclerView list) {
        // Width is exactly 1080 and height up to 20000, so in these tests the list is tall enough
        // to bind every row at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Lays out at the measured height so all measured rows get their view holders.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The page the profile screen's web view loads (fg_posting_url + the path), as the server answers it. */
    private String shownPage(Activity page, String path) throws Exception {
        // The shadow records the last URL given to the web view; nothing here renders it.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL must be the fg_posting_url preference followed by the given path exactly.
        assertEquals(SharedPreference.getStringPreference(context, "fg_posting_url") + path, url);
        // Fetches the same URL with Proxy.NO_PROXY so the request goes straight to the server,
        // ignoring any proxy system properties.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        // A non-200 answer fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(AppTestSupport.readAll(in), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns a TextView's text, or for a ViewGroup the text of each child collected recursively,
     * each followed by a newline (a group holding TextViews "a" and "b" gives "a\nb\n"); any other
     * view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }
}
