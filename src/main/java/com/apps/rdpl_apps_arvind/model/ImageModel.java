package com.apps.rdpl_apps_arvind.model;

import java.io.Serializable;

/**
 * An image of a sealer sample or size set check list. Serializable, as lists of it travel in
 * intent extras.
 */
public class ImageModel implements Serializable {

    private String imagePath;
    private String imageName;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
