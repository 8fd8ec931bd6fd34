/*
 * Gson target for two string keys, Status and FILE_ID, held in package-private fields with no
 * accessors.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class DeleteFileResponse {


    @SerializedName("Status")
    String Status;

    @SerializedName("FILE_ID")
    String FILE_ID;
}
