/*
 * Holds shared constants: grid column count and padding, a photo album name, accepted image
 * extensions, and date patterns with and without time.
 */
package com.apps.rdpl_apps_arvind.activity;

import java.util.Arrays;
import java.util.List;

public class AppConstant {
    public static final int NUM_OF_COLUMNS = 3;

    public static final String PHOTO_ALBUM = "androidhive";
    // Gridview image padding
    public static final int GRID_PADDING = 8;

    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");

    public static final String SELECT_DATE_FORMAT="M/d/yyyy";

    /*
     Date and time format with AM/PM marker
     */
    public static final String DATE_FORMAT="M/d/yyyy hh:mm:ss aa";
}
