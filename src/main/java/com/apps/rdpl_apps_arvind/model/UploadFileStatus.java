package com.apps.rdpl_apps_arvind.model;

/**
 * One attached file of a T&A activity: its full path, its MIME type ("image/jpeg" ...), the id the
 * server gave it (empty until uploaded) and whether it still waits for upload. selected is the
 * row's selection in the list's action mode and starts false.
 */
public class UploadFileStatus {

    private String imageName;
    private String fileType;
    private String fileId;
    private boolean notUploaded;
    private boolean selected;

    public UploadFileStatus(String imageName, String fileType, String fileId, boolean notUploaded) {
        this.imageName = imageName;
        this.fileType = fileType;
        this.fileId = fileId;
        this.notUploaded = notUploaded;
    }

    public String getImageName() {
        return imageName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileId() {
        return fileId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
