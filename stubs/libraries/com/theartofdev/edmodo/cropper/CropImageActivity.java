/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity of the Android-Image-Cropper
 * library (not served by any registry). Written for this project; not the library's code. It
 * shows nothing: it returns the source Uri unchanged as the crop result (RESULT_OK) and finishes,
 * or RESULT_CANCELED when the intent carries no Uri. Like the library's activity it must be
 * declared in the app's manifest.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (source != null) {
            Intent result = new Intent();
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, source);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
