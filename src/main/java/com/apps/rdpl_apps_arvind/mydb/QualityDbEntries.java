package com.apps.rdpl_apps_arvind.mydb;

import android.provider.BaseColumns;

public class QualityDbEntries
{
    /* Inner class that defines the table contents */
    public static class FeedEntry implements BaseColumns {

        // table name
        public static final String TABLE_NAME = "qualityEvents";

        // columns
        public static final String COLUMN_FACTORY_ID = "Factory_id";
        public static final String COLUMN_FACTORY_NAME ="Factory";

        public static final String COLUMN_VENDOR_NAME ="Vendor";
    }
}
