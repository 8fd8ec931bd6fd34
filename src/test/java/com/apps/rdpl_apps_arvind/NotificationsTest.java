package com.apps.rdpl_apps_arvind;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.apps.rdpl_apps_arvind.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notifications: the local rows, the sync, the list and its actions, push messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void notificationRowsAreCountedAndReadPerUserNewestFirst() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        store(db, "11", "101", "first");
        store(db, "12", "102", "other user");
        store(db, "13", "101", "second");

        assertEquals(2, db.getcount("101"));
        Cursor rows = db.getData("101");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("second", rows.getString(rows.getColumnIndexOrThrow("title")));
        assertEquals("13", rows.getString(rows.getColumnIndexOrThrow("notifID")));
        rows.moveToNext();
        assertEquals("first", rows.getString(rows.getColumnIndexOrThrow("title")));
        rows.close();
    }

    private static void store(DatabaseHelper db, String notifId, String userId, String title) {
        db.insertContact("body", "OPEN IREPORT", "6001", "FG1", "ST1", "2026-12-01", "5001", "7001", notifId,
                "2026-12-01", title, userId, "1", "0", "FPT", "2026-12-31", "Vendor", "100", "QFE", "10:00", "0");
    }
}
