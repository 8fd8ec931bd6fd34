package com.apps.rdpl_apps_arvind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.apps.rdpl_apps_arvind.activity.LoginActivity;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.spalsh_screen.StartPage;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the start and the account: start, configure, sign in, company, main screen, sign out. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.setServerAddress(context, server.address());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void J01_startGoesToSignInOnAFreshInstallAndToTheMainScreenWhenSignedIn() {
        StartPage fresh = Robolectric.buildActivity(StartPage.class).setup().get();
        AppTestSupport.startedActivity(fresh, LoginActivity.class);

        AppTestSupport.signIn("qm@northwind.example", "qm1234", OptionsNavItemActivity.class);
        StartPage again = Robolectric.buildActivity(StartPage.class).setup().get();
        Intent main = AppTestSupport.startedActivity(again, OptionsNavItemActivity.class);
        assertEquals(9, main.getExtras().size());
        assertEquals("101", main.getStringExtra("UserId"));
        assertEquals(server.address(), main.getStringExtra("WebAddr"));
        assertEquals(server.address(), main.getStringExtra("HostAddress"));
        String[][] extraAndPref = {{"Company_id", "Company_id"}, {"UserName", "strUserName"}, {"GroupManager", "GroupManager"},
                {"GroupCode", "GroupCode"}, {"ClientId", "ClientId"}, {"Client_Code", "Client_Code"}};
        for (String[] pair : extraAndPref) {
            assertFalse(pair[0], main.getStringExtra(pair[0]).isEmpty());
            assertEquals(pair[0], SharedPreference.getStringPreference(context, pair[1]), main.getStringExtra(pair[0]));
        }
    }
}
