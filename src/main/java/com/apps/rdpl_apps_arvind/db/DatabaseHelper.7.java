package com.apps.rdpl_apps_arvind.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.apps.rdpl_apps_arvind.Brand_extension.model.Model_aqlchart;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;

import java.util.ArrayList;

/**
 * This is DatabaseHelper looks after the creation/updation the of database tables as per the Application requirement
 */

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than
     * DatabaseHelper.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Returns ACTUAL_FILE_NAME for images matching request, defect type and order. The caller owns
     * the cursor and must close it. The defect_id argument is compared with the defect_type
     * column, not the defect_id column. Null comes back only when a NullPointerException was
     * caught. Other SQLite errors reach the caller.
     */
    public Cursor getuploadppisACTUAL(String request_id, String defect_id, String order_id) {
        // The first call to getReadableDatabase or getWritableDatabase opens the database and runs
        // onUpgrade if its stored version is behind.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // String.valueOf turns a null String into the text "null". A null argument therefore
            // matches only rows holding that text, never rows holding SQL NULL. The same applies
            // to every bound argument in this class.
            cursor = sqLiteDatabase.rawQuery("select ACTUAL_FILE_NAME from inspection_form_images where request_id= ? and defect_type= ? and order_id= ?",
                    new String[]{String.valueOf(request_id), String.valueOf(defect_id), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }



    /**
     * Builds one model per inspection_form_images row matching request_id, tna_id, inspction_type
     * and defect_type. The defect_id argument is matched against defect_type, while each model's
     * defect id is read from the defect_id column. If no row matches, the list is empty.
     */
    public ArrayList<InspectionDefectImageModel> isDATARANDOM(String request_id, String tna_id_random,
                                                              String Inspection_type_id_random, String defect_id) {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where request_id = ? and tna_id = ? and inspction_type = ? and defect_type = ?",
                    new String[]{String.valueOf(request_id), String.valueOf(tna_id_random), String.valueOf(Inspection_type_id_random), String.valueOf(defect_id)});
            // moveToFirst returns false when there are no rows. The do/while below depends on it
            // having placed the cursor on the first row.
            if (cursor != null && cursor.moveToFirst()) {
                // Indexes are looked up once, before the loop. getColumnIndex gives -1 for a
                // column the table lacks, and getString(-1) then throws instead of returning null.
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();

            }
        } catch (NullPointerException ne) {
            // Only NullPointerException is caught. Rows added before it was thrown are still
            // returned.
            Log.e(TAG, "getAllActivityFile: " + ne);
        }
        return mInspectionDefectImageModelList;
    }


    /**
     * Same row mapping, filtered only by order_id and defect_type, so the result spans every
     * request and tna_id of that order.
     */
    public ArrayList<InspectionDefectImageModel>  isDATAocr(String order_id,String defect_id) {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {

            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where order_id = ? and defect_type = ?",
                    new String[]{String.valueOf(order_id), String.valueOf(defect_id)});

            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }


        return mInspectionDefectImageModelList;
    }



    /**
     * Returns every row whose ACTUAL_FILE_NAME is the text '1', across all requests and orders. If
     * none match, the list is empty.
     */
    public ArrayList<InspectionDefectImageModel> allSendedImage() {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {
            // The literal is written into the SQL text, so no bind arguments are passed.
            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where ACTUAL_FILE_NAME = '" + "1" + "'", null);

            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }

        return mInspectionDefectImageModelList;
    }


    /**
     * Filters by request and order only, so every defect type of that pair is included.
     */
    public ArrayList<InspectionDefectImageModel> isInspectionDefectImageAvailable(String request_id, String order_id) {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where request_id = ? and order_id = ?",
                    new String[]{String.valueOf(request_id), String.valueOf(order_id)});

            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }

        return mInspectionDefectImageModelList;
    }


    /**
     * Filters by request_id, tna_id and order_id, across all defect types.
     */
    public ArrayList<InspectionDefectImageModel> getInspectionimage(String request_id, String tna_id, String order_id) {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where request_id = ? and tna_id = ? and order_id = ?",
                    new String[]{String.valueOf(request_id), String.valueOf(tna_id), String.valueOf(order_id)});

            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }

        return mInspectionDefectImageModelList;
    }


    /**
     * Matches actual against defect_name and defectType against defect_type. The caller closes the
     * cursor.
     */
    public Cursor getAllInitialInspectionImages_new(String requestID, String actual, String order_id, String defectType) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Bind values must follow the placeholder order (request_id, defect_name, defect_type,
            // order_id), not the parameter order, which lists order_id before defectType.
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_name= ? and defect_type= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(actual), String.valueOf(defectType), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Like the four-argument form, but without a defect_type filter, so images of every defect
     * type for that defect name are returned.
     */
    public Cursor getAllInitialInspectionImages(String requestID, String actual, String order_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_name= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(actual), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Runs the same SQL with the same binding as getAllInitialInspectionImages_new. Here defect is
     * matched against defect_type.
     */
    public Cursor getAllInitialInspectionImages_withdefects(String requestID, String actual, String order_id, String defect) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_name= ? and defect_type= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(actual), String.valueOf(defect), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * requestID is bound to defect_type, and order_id comes first to match the placeholder order.
     * The request_id column is not filtered at all.
     */
    public Cursor getAllInitialInspectionImages_OCR(String requestID, String order_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where order_id= ? and defect_type= ?",
                    new String[]{String.valueOf(order_id), String.valueOf(requestID)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * tna_id_random is compared with defect_type, not with tna_id.
     */
    public Cursor getAllInitialInspectionImages1(String requestID, String tna_id_random, String order_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {

            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_type= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(tna_id_random), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Two-argument overload: all images of a request and order, whatever their defect name or
     * type.
     */
    public Cursor getAllInitialInspectionImages1(String requestID, String order_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Returns all columns of activity_files rows whose tna_file_uploaded is 0. The caller closes
     * the cursor.
     */
    public Cursor getAllActivityFile() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Logs the exact SQL before it runs.
            Log.d(TAG, "getAllActivityFile: " + "select * from activity_files where tna_file_uploaded = 0");
            cursor = sqLiteDatabase.rawQuery("select * from activity_files where tna_file_uploaded = 0", null);
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }
        return cursor;
    }


    public Cursor getAllSampleActivityFile() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The column is spelled file_iploaded, and this SQL must keep that spelling to match
            // the table.
            Log.d(TAG, "getAllActivityFile: " + "select * from sample_tna_image_table where file_iploaded = 0");
            cursor = sqLiteDatabase.rawQuery("select * from sample_tna_image_table where file_iploaded = 0", null);
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }
        return cursor;
    }


    /**
     * Sets image_message on every imageinMessage row with this folder and image name. If nothing
     * matches, the table is left unchanged and no error is raised.
     */
    public void updatePhotoInformtaion(String image_mesage, String filenaem, String imagname) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("UPDATE imageinMessage SET image_message  = ? where folder_name= ? AND image_name = ?",
                new Object[]{String.valueOf(image_mesage), String.valueOf(filenaem), String.valueOf(imagname)});
    }


    /**
     * SQLiteOpenHelper calls this inside one transaction when the stored version is below the
     * requested one. An exception in any step rolls back every step and leaves the stored version
     * as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps run one version at a time, from oldVersion + 1 up to newVersion, so a device
        // several versions behind replays each step in order. For example, going from 21 to 24
        // runs 22, then 23, then 24.
        int i = oldVersion + 1;
        Log.d("upgrade_version", i + "");
        while (i <= newVersion) {
            // A version without a case changes nothing. Existing cases must stay, because older
            // installs still pass through them. A new schema change needs a case for its own
            // version number.
            switch (i) {
                case 22:
                    // ALTER fails if the column already exists. It runs only when the old version
                    // is below 22.
                    db.execSQL("ALTER TABLE inspection ADD COLUMN TODAY_WAREHOUSE_SLOT_STATUS TEXT ");
                    break;
                case 23:
                    // Dropping the table discards every stored inspection row. The recreated table
                    // does not contain TODAY_WAREHOUSE_SLOT_STATUS, so an upgrade from 21 to 23
                    // adds that column in step 22 and loses it here.
                    db.execSQL("DROP TABLE IF EXISTS inspection");
                    db.execSQL("CREATE TABLE inspection(activity_name TEXT,fg_code TEXT,inspection_date TEXT,inspection_id TEXT,request_id TEXT," +
                            "inspection_type_id TEXT,is_green_channel TEXT,latitude TEXT,longitude TEXT,order_id TEXT,recheck TEXT,inspection_status TEXT," +
                            "style_no TEXT,inspection_time TEXT,tna_id TEXT,pr_quantity TEXT,inspection_done_quantity TEXT,vendor_factory TEXT,vendor_factory_id TEXT," +
                            "vendor_name TEXT,vendor_request_date TEXT,current_activity_id TEXT,current_activity_name TEXT,factory_type TEXT,cut_quantity TEXT," +
                            "qm_phone_number TEXT,sm_phone_number TEXT,vendor_phone_number TEXT,inspection_record_type TEXT,qfe_phone_number TEXT," +
                            "reporting_user_name TEXT,po_number TEXT,inspection_Type TEXT,pr_number TEXT,TODAY_BRAND TEXT,WAREHOUSE_SLOT_STATUS TEXT,responsble_resource_id TEXT,tna_activity_id TEXT)");
                    break;
                case 24:
                    // The table is recreated empty. With the composite primary key (request_id,
                    // matching_tna_activity_id), a second row with the same pair is rejected:
                    // insert returns -1 instead of adding a duplicate.
                    db.execSQL("DROP TABLE IF EXISTS matching_style_table");
                    db.execSQL("CREATE TABLE matching_style_table(style_number TEXT,fg_code TEXT,pr_quantity TEXT,already_done_quantity TEXT,fg_vendor TEXT,order_id TEXT  ,tna_id TEXT" +
                            ",vendor_id TEXT,delivery_date TEXT,request_id TEXT,packed_quantity TEXT,sample_size TEXT,fg1_quantity TEXT,fg2_quantity TEXT," +
                            "total_sample_size TEXT,is_selected TEXT,parent_class_style TEXT,parent_class_CUT_QTY TEXT,matching_tna_activity_id TEXT,PRIMARY KEY(request_id , matching_tna_activity_id ))");
                    break;
            }
            i++;
        }
    }



    /**
     * Returns true whatever insert reports. insert signals failure by returning -1, not by
     * throwing.
     */
    public boolean insertImageInformation(String foldername, String imagename, String Image_message) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("folder_name", foldername);
        contentValues.put("image_name", imagename);
        contentValues.put("image_message", Image_message);
        sqLiteDatabase.insert("imageinMessage", null, contentValues);
        return true;
    }


    /**
     * Success means insert returned a row ID above 0. A failed insert, such as a constraint
     * violation, returns -1 and yields false.
     */
    public Boolean insertAQLDATA(Model_aqlchart model_aqlchart) {
        Boolean insertSuccessful = false;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("aqlminvalue", model_aqlchart.getMIN_VALUE());
        cv.put("aqlmaxvalue", model_aqlchart.getMAX_VALUE());
        cv.put("aqlmajoracceptance", model_aqlchart.getMAJOR_ACCEPTANCE());
        cv.put("aqlmineracceptance", model_aqlchart.getMINOR_ACCEPTANCE());
        cv.put("aqllevel", model_aqlchart.getAQL_LEVEL());
        cv.put("aqlsamplesize", model_aqlchart.getSAMPLE_SIZE());
        cv.put("id", model_aqlchart.getId());
        long insert = sqLiteDatabase.insert("aqlchart", null, cv);
        if (insert > 0) {
            insertSuccessful = true;
        }
        return insertSuccessful;
    }


    /**
     * Removes every aqlchart row. It returns true unconditionally, and a failure surfaces as an
     * exception from execSQL.
     */
    public Boolean deleteAQLDATA() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM aqlchart");
        return true;
    }



    /**
     * Copies the model into one inspection_form_images row. ACTUAL_FILE_NAME is never set here, so
     * new rows take that column's default. Returns false when insert gives -1 or 0.
     */
    public Boolean insertInspectionImage(InspectionDefectImageModel defectImageModel) {
        Boolean insertSuccessful = false;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("request_id", defectImageModel.getRequestId());
        cv.put("defect_id", defectImageModel.getDefectId());
        cv.put("image_name", defectImageModel.getImageName());
        cv.put("inspction_type", defectImageModel.getInspectionType());
        cv.put("tna_id", defectImageModel.getTnaId());
        // Putting the same key again replaces the earlier defect_id with the same value.
        cv.put("defect_id", defectImageModel.getDefectId());
        cv.put("defect_name", defectImageModel.getDefectName());


        cv.put("defect_type", defectImageModel.getDefectType());
        cv.put("type_id", defectImageModel.getTypeId());
        cv.put("order_id", defectImageModel.getOrderId());
        cv.put("record_type",defectImageModel.getRecordType());

        long insert = sqLiteDatabase.insert("inspection_form_images", null, cv);
        if (insert > 0) {
            insertSuccessful = true;
        }
        return insertSuccessful;
    }



}
