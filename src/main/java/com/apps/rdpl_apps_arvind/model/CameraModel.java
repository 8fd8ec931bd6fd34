/*
 * Mutable holder that keeps a File, an android Uri and a String tag side by side. Nothing links
 * the File to the Uri, so whoever sets one must also set the other, and any field left unset reads
 * null.
 */
package com.apps.rdpl_apps_arvind.model;

import android.net.Uri;

import java.io.File;

public class CameraModel {
    private File captureImageFile;
    private Uri captureImageUri;
    private String cameraCalledFrom;

    public File getCaptureImageFile() {
        return captureImageFile;
    }

    public void setCaptureImageFile(File captureImageFile) {
        this.captureImageFile = captureImageFile;
    }

    public Uri getCaptureImageUri() {
        return captureImageUri;
    }

    public void setCaptureImageUri(Uri captureImageUri) {
        this.captureImageUri = captureImageUri;
    }

    public String getCameraCalledFrom() {
        return cameraCalledFrom;
    }

    public void setCameraCalledFrom(String cameraCalledFrom) {
        this.cameraCalledFrom = cameraCalledFrom;
    }
}
