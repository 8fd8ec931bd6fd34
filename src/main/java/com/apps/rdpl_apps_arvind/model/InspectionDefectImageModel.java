/*
 * Mutable bean with a getter and setter for every field; all ids and types are kept as Strings,
 * and nothing here checks them, ties them together or derives one from another. Unlike ImageModel
 * and DropDownModel it is not Serializable, so it cannot travel in a Bundle or intent extra as it
 * is.
 */
package com.apps.rdpl_apps_arvind.model;

import android.graphics.Bitmap;

/**
 * One image row of an inspection (inspection_form_images): the image file name under the
 * Defects folder and the inspection and defect it belongs to. File posting also keeps an edited
 * bitmap and the original path of an attached file here.
 */
public class InspectionDefectImageModel {

    private String requestId;
    private String defectId;
    private String typeId;
    private String tnaId;
    private String orderId;
    private String recordType;
    private String defectType;
    private String defectName;
    private String imageName;
    private String inspectionType;
    /**
     * Holds a decoded image in memory, so any list of these models keeps every such bitmap
     * reachable for as long as the list lives.
     */
    private Bitmap bitmap;
    /**
     * Stored and returned unchanged; nothing here checks that the path exists.
     */
    private String actual_path;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getDefectId() {
        return defectId;
    }

    public void setDefectId(String defectId) {
        this.defectId = defectId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTnaId() {
        return tnaId;
    }

    public void setTnaId(String tnaId) {
        this.tnaId = tnaId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getDefectType() {
        return defectType;
    }

    public void setDefectType(String defectType) {
        this.defectType = defectType;
    }

    public String getDefectName() {
        return defectName;
    }

    public void setDefectName(String defectName) {
        this.defectName = defectName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getInspectionType() {
        return inspectionType;
    }

    public void setInspectionType(String inspectionType) {
        this.inspectionType = inspectionType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getActual_path() {
        return actual_path;
    }

    public void setActual_path(String actual_path) {
        this.actual_path = actual_path;
    }
}
