/*
 * Plain mutable holder that keeps an in-memory image together with a text, a name and a file;
 * every field starts null and each setter replaces its value with no checks.
 */
package com.apps.rdpl_apps_arvind.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A captured approval photo with its description.
 */
public class ModelToStoreImageDescription {

    /**
     * The bitmap and the file are separate fields: setting one neither fills nor changes the
     * other, so a caller that needs both must set both.
     */
    private Bitmap bitmap;
    private String description;
    private String name;
    private File file;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
