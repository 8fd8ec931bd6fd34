/*
 * Declares the HTTP endpoints the app calls, for Retrofit to implement from the annotations: each
 * method maps to a path resolved against the base URL of the Retrofit instance that creates it.
 * Methods returning Call are run by the caller with execute or enqueue, while those returning
 * RxJava Single send the request only when subscribed and need an RxJava call adapter on that
 * instance. @Query arguments become query pairs under the exact key written, so casing such as
 * userID versus UserID reaches the server unchanged. @Path arguments fill the braced segments by
 * name.
 */
package com.apps.rdpl_apps_arvind.utilities;

import com.apps.rdpl_apps_arvind.Brand_extension.model.Calender_brand_main;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_brand_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Ids_change;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_calender_data;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_costing_target_main;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_cts_trecker;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_notif_data;
import com.apps.rdpl_apps_arvind.Brand_extension.model.brand_category_model_report;
import com.apps.rdpl_apps_arvind.Brand_extension.model.brand_report_model_class;
import com.apps.rdpl_apps_arvind.Brand_extension.model.model_design_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.model.pojo_cts_role;
import com.apps.rdpl_apps_arvind.Pojo_costing_screen;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.GetModelDetailModel;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.GetSlotDataModel;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.Lotmodel;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.ReportModel;
import com.apps.rdpl_apps_arvind.model.DeleteFileResponse;
import com.apps.rdpl_apps_arvind.model.DownloadFileResponse;
import com.apps.rdpl_apps_arvind.model.InspAbortData;
import com.apps.rdpl_apps_arvind.model.PendingCompListModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * getSlotData takes CALL_TO before CALL_FROM, while getLotData takes CALL_FROM before CALL_TO, so
 * callers must follow each declaration rather than a shared order.
 */
public interface MyServices {


    //----------------------- Warehouse Slotting API s-------------------------------------------------------------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("SaveLotData")
    Call<String> SaveLotData(@Query("userID") String userId, @Query("LOG_STATUS") String logstatus, @Body RequestBody body);
    //-----------------Declare for get slot data----------------
    @GET("GetSlotData")
    @Headers("Content-Type: application/json")
    Call<ArrayList<GetSlotDataModel>> getSlotData(@Query("userID") String userId, @Query("CALL_TO") String callto, @Query("CALL_FROM") String callfrom);
    //----------------------------------------------------------

    //---------------------------Declare for get Lot Data---------------------------
    @GET("GetLotData")
    @Headers("Content-Type: application/json")
    Call<ArrayList<Lotmodel>> getLotData(@Query("userID") String userId, @Query("CALL_FROM") String callfrom, @Query("CALL_TO") String callto);
    //------------------------------------------------------------------------------

    //---------------------Declare for update Lot Data------------------------------------
    @Headers("Content-Type: application/json")
    @POST("UpdateLotData")
    Call<String> UpdateLotData(@Query("UserID") String userId, @Body RequestBody body);
    //---------------------------------------------------------------------

    //----------------------------Declare for deleting the Lot Data----------------------------------
    @Headers("Content-Type: application/json")
    @POST("DeleteLotData")
    Call<String> DeleteLotData(@Query("UserID") String userId, @Query("lotID") int lotid);

    /**
     * Posts to the same DeleteLotData endpoint as DeleteLotData above, which sends UserID and an
     * integer lotID as query values. This variant sends the key userID and puts the lot data in
     * the request body. The two Java names differ only in the case of their first letter.
     */
    @Headers("Content-Type: application/json")
    @POST("DeleteLotData")
    Call<String> deleteLotData(@Query("userID") String userId, @Body RequestBody body);
    //--------------------------------------------------------------------------------------------------

    //----------------------------------Declare for get detail data as well as history data-------------------
    @GET("GetDetailData")
    @Headers("Content-Type: application/json")
    Call<ArrayList<GetModelDetailModel>> getDetailData(@Query("userID") String userId, @Query("factoryID") String factoryID, @Query("slotID") String slotID);
    /**
     * detailData and historyData below take the same userID and orderID pair and both return
     * ReportModel lists; only the endpoint differs.
     */
    @GET("DetailData")
    @Headers("Content-Type: application/json")
    Call<ArrayList<ReportModel>> detailData(@Query("userID") String userId, @Query("orderID") String orderID);

    @GET("HistoryData")
    @Headers("Content-Type: application/json")
    Call<ArrayList<ReportModel>> historyData(@Query("userID") String userId, @Query("orderID") String orderID);

    //-----------------------------------------------------------------------------------------------

    //----------------------------------------Declare for view data---------------------------------------------
   @GET("ViewData")
   @Headers("Content-Type: application/json")
   Call<ArrayList<GetModelDetailModel>> viewData(@Query("userID") String userId, @Query("slotID") String slotID, @Query("lotId") String lotid,  @Query("type") String type);
    //----------------------------------------------------------------------------------------------------------
    //-------------------------------------------------------------------------------------------------------------------------------------------------------------//

    @GET("GetFgChatPostData/{tna_ids}/{a_ids}/{page_sizes}/{current_pages}/{last_rows}/{user_ids}")
    Single<String> getFgChatPostData(@Path("tna_ids") String tna_ids, @Path("a_ids") String a_ids, @Path("page_sizes") String page_sizes,
                                     @Path("current_pages") String current_pages, @Path("last_rows") String last_rows, @Path("user_ids") String user_ids);

    /**
     * The whole payload goes as a JSONObject body, and the raw ResponseBody comes back for the
     * subscriber to read and close.
     */
    @POST("SaveFgChatPostData")
    Single<ResponseBody> saveFgChatPostData(@Body JSONObject postData);

    @POST("UploadFile")
    Single<ResponseBody> postImage(@Body JSONObject postData);

    /**
     * Takes no arguments; the response body comes back unparsed.
     */
    @GET("Get_ImageSize")
    Single<ResponseBody> getFileSize();

    /**
     * Path values bind by placeholder name, not by argument order: deleteUploadFiles("7", "u1")
     * requests DeleteUploadFile/u1/7.
     */
    @GET("DeleteUploadFile/{user_id}/{file_id}")
    Single<DeleteFileResponse> deleteUploadFiles(@Path("file_id") String file_id, @Path("user_id") String user_id);

    /**
     * Bound the same way as deleteUploadFiles: getUploadFiles("55", "u1") requests
     * GetUploadFile/u1/55.
     */
    @GET("GetUploadFile/{user_id}/{tna_activity_id}")
    Single<DownloadFileResponse> getUploadFiles(@Path("tna_activity_id") String tna_activity_id, @Path("user_id") String user_id);

    @GET
    @Streaming
    Single<ResponseBody> downloadFile(@Url String Fileurl);

    /**
     * The three arguments fill user_id, insp_req_id and type in the path, and the JSON array in
     * the response becomes a List.
     */
    @GET("GetInspAbortData/{user_id}/{insp_req_id}/{type}")
    Single<List<InspAbortData>> getInspAbortData(@Path("user_id") String user_id, @Path("insp_req_id") String insp_req_id, @Path("type") String type);

    @GET("GetPendingCompListData/{userId}/{status}")
    Single<List<PendingCompListModel>> getPendingComplist(@Path("userId") String userId, @Path("status") String status);


    /**
     * This method and the two below have the same shape: a GET on the address given at call time,
     * with the body returned as a String. An absolute address bypasses the base URL, and a
     * relative one is resolved against it.
     */
    @GET
    Single<String> getStringRequest(@Url String url);
    @GET
    Single<String> getYoutubeIdDetail(@Url String youtubeLink);

    @GET
    Single<String> getYoutubeLink(@Url String url);

    //-------------------------------------------------------------------------------------------------------------------------------------------------------------//

    @Headers("Content-Type: application/json")
    @POST("{Path}")
    Single<ResponseBody> postJsonForAll(@Path("Path") String name, @Body String replaceURL);

    /**
     * Returns the costing list; CALL_FROM is sent as given alongside userID.
     */
    @GET("GetCostingData")
    @Headers("Content-Type: application/json")
    Call<ArrayList<Pojo_costing_screen>> getlist_costing_screen(@Query("userID") String userid, @Query("CALL_FROM") String CALL_FROM);

    /**
     * Takes the same three query keys as getlist_csfilter below but sends them to
     * GetFilterListData instead of GetCSFilterListData; both responses map to Filter_brand_pojo.
     */
    @GET("GetFilterListData")
    @Headers("Content-Type: application/json")
    Call<Filter_brand_pojo> getlist_filter(@Query("FilterType") String FilterType, @Query("chartCode") String chartCode, @Query("userID") String userid);
    @GET("GetCSFilterListData")
    @Headers("Content-Type: application/json")
    Call<Filter_brand_pojo> getlist_csfilter(@Query("FilterType") String FilterType, @Query("chartCode") String chartCode, @Query("userID") String userid);

    @GET("GetdropDownData")
    @Headers("Content-Type: application/json")
    Call<Calender_brand_main> getlist_calender(@Query("userID") String userid);

    /**
     * The query key here is USER_ID in capitals, unlike the userID or user_id keys elsewhere.
     */
    @GET("GetPDTAStatusRecord")
    @Headers("Content-Type: application/json")
    Call<brand_report_model_class> getlist(@Query("USER_ID") String userid);

    /**
     * This endpoint expects user_id, while getlist_design below expects userId. Both also take
     * activity_id and type, and getlist_design adds category_id.
     */
    @GET("getPATADetailReportCategory")
    @Headers("Content-Type: application/json")
    Call<List<brand_category_model_report>> getlist_cat(@Query("user_id") String userid, @Query("activity_id") String activity_id, @Query("type") String type);

    @GET("getDetailsPDRecordCategory")
    @Headers("Content-Type: application/json")
    Call<List<model_design_brand>> getlist_design(@Query("userId") String userid, @Query("activity_id") String activity_id, @Query("category_id") String category_id, @Query("type") String type);


    /**
     * All eight values are sent as query pairs in declaration order. Retrofit leaves out any pair
     * whose value is null, while an empty string is still sent with its key.
     */
    @GET("CTSTracker")
    @Headers("Content-Type: application/json")
    Call<List<Pojo_cts_trecker>> getlist_cts(@Query("userID") String userid, @Query("sessionID") String sessionID, @Query("type") String type, @Query("brandID") String brandID, @Query("subbrandID") String subbrandID, @Query("categoryID") String categoryID, @Query("kidsWearId") String kidsWearId, @Query("call_from") String call_from
    );

    /**
     * A GET whose query string carries the activity id, all_category and update_by_version; the
     * reply is mapped to Calender_brand_main.
     */
    @GET("update_PLM_Manual_Activity")
    @Headers("Content-Type: application/json")
    Call<Calender_brand_main> submitcomplete(@Query("userID") String usr_id, @Query("tna_act_id") String tna_act_id, @Query("all_category") String all_category, @Query("update_by_version") String update_by_version);


    @GET("Get_FilterData")
    @Headers("Content-Type: application/json")
    Call<pojo_cts_role> getcts_filter(@Query("userID") String usr_id);

    /**
     * The keys here are userid and chartcode in lower case, while save_filter_cs below sends
     * userID. Both put the filter data in the request body.
     */
    @POST("SaveFilterData")
    @Headers("Content-Type: application/json")
    Call<String> save_filter(@Query("userid") String userid, @Query("chartcode") String chartcode, @Body RequestBody body);
    @POST("SaveCSFilterData")
    @Headers("Content-Type: application/json")
    Call<String> save_filter_cs(@Query("userID") String userid, @Query("chartcode") String chartcode, @Body RequestBody body);

    /**
     * Sends the eight filter values as query pairs and maps the JSON array reply to a list of
     * Pojo_calender_data.
     */
    @GET("CalendarView")
    @Headers("Content-Type: application/json")
    Call<ArrayList<Pojo_calender_data>> getfiltersdata(@Query("user_id") String userid, @Query("season_id") String season_id
            , @Query("brand_id") String brand_id, @Query("cat_id") String cat_id, @Query("sub_id") String sub_id, @Query("kids_wear_id") String kids_wear_id
            , @Query("categ_type_id") String categ_type_id, @Query("cor_fash") String cor_fash
    );


    /**
     * Fetches data for one design_code; SaveCostingData and FreezeCostingData below post changes
     * for the same design_code.
     */
    @GET("getCostingEditScreenData")
    @Headers("Content-Type: application/json")
    Call<Pojo_costing_target_main> getcostingtarget(@Query("userID") String userid, @Query("design_code") String design_code);

    /**
     * The body argument sits among the query arguments, which does not matter to Retrofit. The URL
     * carries userID, costingType, design_code and update_by_version in that order.
     */
    @Headers("Content-Type: application/json")
    @POST("SaveCostingData")
    Call<String> SaveCostingData(@Query("userID") String userid, @Query("costingType") String costingType, @Query("design_code") String design_code, @Body RequestBody body, @Query("update_by_version") String update_by_version);


    /**
     * Takes the same parameters as SaveCostingData and sends them to FreezeCostingData instead.
     */
    @Headers("Content-Type: application/json")
    @POST("FreezeCostingData")
    Call<String> FreezeCostingData(@Query("userID") String userid, @Query("costingType") String costingType, @Query("design_code") String design_code, @Body RequestBody body, @Query("update_by_version") String update_by_version);

    /**
     * The query keys come from the annotations, not the Java names: the first argument is sent as
     * brandID and the second as subbrandID.
     */
    @GET("Get_IDS_Info1")
    @Headers("Content-Type: application/json")
    Call<ArrayList<Ids_change>> Get_IDS_Info1(@Query("brandID") String userid, @Query("subbrandID") String design_code
    , @Query("categoryID") String _categoryID, @Query("kidsWearCode") String _kidsWearCode, @Query("kidsCategorytype") String _kidsCategoryType);


 //Rest call for view and manage and view all notifications
    @GET("ViewNotifData")
    @Headers("Content-Type: application/json")
    Call<ArrayList<Pojo_notif_data>> ViewNotifData(@Query("userID") String userid, @Query("NotifId") String NotifId
    , @Query("screen_name") String screen_name, @Query("plm_tna_id") String plm_tna_id);

}
