/*
 * A RecyclerView adapter shows notification rows that are held in many parallel string lists.
 * Entries at the same index describe one row, and the style-number list sets the row count.
 * Binding shows a date header only on the first row that carries each date. It also hides the
 * detail fields for broadcast and calendar actions. The view button sends the row's action text to
 * redirectToSchedulePage, which opens a screen, starts a report call, or first queries a server
 * and opens a page from the response callback. The mark-read button posts to the server; on
 * success, removeItem deletes the local record, refreshes the unread count, shortens every list
 * and rebuilds the date headers.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Calenderview_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_notif_data;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.DeBranding;
import com.apps.rdpl_apps_arvind.activity.FPTGPTActivity;
import com.apps.rdpl_apps_arvind.activity.FailedInspectionAuditResultActivity;
import com.apps.rdpl_apps_arvind.activity.ScheduleQualityActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.DeBrandingModel;
import com.apps.rdpl_apps_arvind.model.Filter.StyleModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.network.api.GetInspectionReportPDFApiCall;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The constructor stores the caller's list objects as they are, so removals made in removeItem
 * also change the lists the creating screen holds. Any list shorter than stylenovalue makes
 * binding fail for the positions past its end.
 */
public class ShowAllNotificationMessage extends RecyclerView.Adapter<RecycleViewHolderForNotification> implements View.OnClickListener {
    LayoutInflater mInflater;
    private static final int DATE_VIEW = 0;
    private static final int ITEM_VIEW = 1;
    DatabaseHelper db;
    Activity activity;
    /**
     * When true, the de-branding page opens in entry mode ("show_form"). callApiGetFormData sets
     * it from its callbacks, and the page-opening runnable and redirectToSchedulePage reset it to
     * false.
     */
    boolean boocheck = false;
    SharedPreferences.Editor editor;
    View row = null;
    private ArrayList<StyleModel> styleModelArrayList = new ArrayList<>();
    TextView textView;
    SharedPreferences pref;
    ArrayList<String> stylenovalue = new ArrayList<>();
    ArrayList<String> commentdate = new ArrayList<>();
    ArrayList<String> ordernovalue = new ArrayList<>();
    ArrayList<String> activitynovalue = new ArrayList<>();
    ArrayList<String> notificationvalue = new ArrayList<>();
    ArrayList<String> id = new ArrayList<>();
    ArrayList<String> commentdatevalue = new ArrayList<>();
    ArrayList<String> notification_action = new ArrayList<>();
    ArrayList<String> request_date = new ArrayList<>();
    ArrayList<String> inspection_Id = new ArrayList<>();
    ArrayList<String> notification_Id = new ArrayList<>();
    ArrayList<String> fg_code = new ArrayList<>();
    ArrayList<String> formTypeList1 = new ArrayList<>();
    ArrayList<String> divisionIdList1 = new ArrayList<>();
    ArrayList<String> fpt_MT_IDList1 = new ArrayList<>();
    ArrayList<String> titleList1 = new ArrayList<>();
    private ArrayList<String> timeList1 = new ArrayList<>();
    private ArrayList<String> vddList1 = new ArrayList<>();
    private ArrayList<String> qfeList1 = new ArrayList<>();
    private ArrayList<String> vendor_List1 = new ArrayList<>();
    private ArrayList<String> fgCodePr_List1 = new ArrayList<>();
    /**
     * Holds one entry per row: the date text for the first row carrying that date, or "" to hide
     * the header on later rows with the same date.
     */
    private ArrayList<String> dateGroup = new ArrayList<>();
    private ArrayList<String> requestIdList = new ArrayList<>();

    private ArrayList<String> dateGroupSet = new ArrayList<>();
    String userId = "";
    String userRole = "", clientId;
    String userLevel = "";
    String callingPage = "";
    /**
     * Only call_api_calender uses this dialog; callApiGetFormData creates and shows a local one of
     * its own.
     */
    ProgressDialog progressDialog;
    int tempCheck = 0;
    /**
     * A single instance is reused and overwritten on every "OPEN IREPORT" click.
     */
    TodayInspection todayInspection = new TodayInspection();
    String inspectionId = "", styleNo = "", activityName = "", getType = "";

    private ArrayList<String> plm_tna_id = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Holds the runnable that opens the de-branding page. It is set just before
     * callApiGetFormData, which takes it and clears this field.
     */
    private Runnable pendingDeBranding;

    public ShowAllNotificationMessage(Activity activity, ArrayList<String> stylenovalue, ArrayList<String> ordernovalue,
                                      ArrayList<String> activitynovalue, ArrayList<String> notificationvalue,
                                      ArrayList<String> id, TextView textView, ArrayList<String> commentdatevalue,
                                      ArrayList<String> notification_action, ArrayList<String> request_date, ArrayList<String> inspection_Id,
                                      ArrayList<String> fg_code, ArrayList<String> notification_Id, ArrayList<String> divisionIdList,
                                      ArrayList<String> formTypeList, ArrayList<String> divisionId,
                                      ArrayList<String> fptIdList, ArrayList<String> titleList,
                                      ArrayList<String> timeList, ArrayList<String> vddList, ArrayList<String> qfeList, ArrayList<String> vendorList,
                                      ArrayList<String> fgCode_PrList, ArrayList<String> requestId,
                                      ArrayList<String> plm_tna_id) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.stylenovalue = stylenovalue;
        this.ordernovalue = ordernovalue;
        this.activitynovalue = activitynovalue;
        this.notificationvalue = notificationvalue;
        this.textView = textView;
        this.commentdatevalue = commentdatevalue;
        this.notification_action = notification_action;
        this.request_date = request_date;
        this.inspection_Id = inspection_Id;
        this.fg_code = fg_code;
        this.id = id;
        // commentdate and commentdatevalue name the same list object, so removing from one
        // shortens the other. removeItem relies on this when it rebuilds dateGroup from
        // commentdate after removing from commentdatevalue.
        this.commentdate = commentdatevalue;
        this.notification_Id = notification_Id;
        this.formTypeList1 = formTypeList;
        this.divisionIdList1 = divisionId;
        this.fpt_MT_IDList1 = fptIdList;
        this.titleList1 = titleList;
        this.timeList1 = timeList;
        this.vddList1 = vddList;
        this.qfeList1 = qfeList;
        this.vendor_List1 = vendorList;
        this.fgCodePr_List1 = fgCode_PrList;
        this.requestIdList = requestId;

        this.plm_tna_id = plm_tna_id;

        // contains checks the whole list, not only the previous row. For dates ["05-03", "05-03",
        // "06-03", "05-03"] the groups become ["05-03", "", "06-03", ""], so a repeated date never
        // gets a second header.
        for (int i = 0; i < commentdatevalue.size(); i++) {
            if (!dateGroup.contains(commentdatevalue.get(i))) {
                dateGroup.add(commentdatevalue.get(i));
            } else {
                dateGroup.add("");
            }
        }
        progressDialog = new ProgressDialog(this.activity);
        // User values come from two stores: the SharedPreference helper, and the named preferences
        // file. clientId and callingPage are null when their keys are absent.
        userId = SharedPreference.getStringPreference(activity, "UserId");
        userRole = SharedPreference.getStringPreference(activity, "SM");
        userLevel = SharedPreference.getStringPreference(activity, "L3");
        pref = activity.getSharedPreferences("com.apps.rdpl_apps_arvind.activity", 0);
        clientId = pref.getString("UserId", null);
        callingPage = pref.getString("callingFrom", null);
    }

    @NonNull
    @Override
    public RecycleViewHolderForNotification onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout. Date headers are a section inside each row that is shown
        // or hidden, not a separate view type.
        View view = inflater.inflate(R.layout.notification_row_item2, parent, false);
        return new RecycleViewHolderForNotification(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewHolderForNotification holder, final int position) {
        // If any list is shorter than position, the get throws IndexOutOfBoundsException, which is
        // caught. The row then keeps whatever the recycled holder showed for the fields not yet
        // set, while the click listeners below are still attached.
        try {
            if (dateGroup.get(position).equalsIgnoreCase("")) {
                holder.groupDateLinear.setVisibility(View.GONE);
            } else {
                holder.groupDateLinear.setVisibility(View.VISIBLE);
                holder.date.setText(dateGroup.get(position));
            }

            holder.message.setText(notificationvalue.get(position));
            //Normal View
            holder.title_Text.setText(titleList1.get(position));
            holder.fgCode_PrText.setText(fgCodePr_List1.get(position));
            holder.vendor_Text.setText(vendor_List1.get(position));
            holder.qfe_Text.setText(qfeList1.get(position));
            holder.vdd_Text.setText(vddList1.get(position));

            //Time View
            holder.TimeText.setText(timeList1.get(position));

            // Broadcast rows show only the message, title and time. The view button is hidden with
            // INVISIBLE, which keeps its space in the layout, so it cannot be clicked.
            if (notification_action.get(position).equalsIgnoreCase("broadcast")) {
                holder.vendorTitle.setVisibility(View.GONE);
                holder.qfeTitle.setVisibility(View.GONE);
                holder.vddTitle.setVisibility(View.GONE);
                holder.fgCodeTitle.setVisibility(View.GONE);

                holder.viewNotification.setVisibility(View.INVISIBLE);

                holder.vendor_Text.setVisibility(View.GONE);
                holder.qfe_Text.setVisibility(View.GONE);
                holder.vdd_Text.setVisibility(View.GONE);
                holder.fgCode_PrText.setVisibility(View.GONE);
            } else {
                holder.viewNotification.setVisibility(View.VISIBLE);
            }

            // Calendar rows hide the same detail fields, but the view button stays visible from
            // the block above so the calendar request can be started.
            if (notification_action.get(position).equalsIgnoreCase("PLMCALENDARVIEW")) {
                holder.fgCodeTitle.setVisibility(View.GONE);
                holder.vddTitle.setVisibility(View.GONE);
                holder.qfeTitle.setVisibility(View.GONE);
                holder.vendorTitle.setVisibility(View.GONE);
                holder.vdd_Text.setVisibility(View.GONE);
                holder.qfe_Text.setVisibility(View.GONE);
                holder.vendor_Text.setVisibility(View.GONE);
                holder.fgCode_PrText.setVisibility(View.GONE);
            } else if (!notification_action.get(position).equalsIgnoreCase("broadcast")) {
                holder.fgCodeTitle.setVisibility(View.VISIBLE);
                holder.vddTitle.setVisibility(View.VISIBLE);
                holder.qfeTitle.setVisibility(View.VISIBLE);
                holder.vendorTitle.setVisibility(View.VISIBLE);
                holder.vdd_Text.setVisibility(View.VISIBLE);
                holder.qfe_Text.setVisibility(View.VISIBLE);
                holder.vendor_Text.setVisibility(View.VISIBLE);
                holder.fgCode_PrText.setVisibility(View.VISIBLE);
            }

        } catch (IndexOutOfBoundsException e) {
            e.getMessage();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Each listener captures this binding's position. After a removal, notifyDataSetChanged
        // rebinds the rows so that the listeners capture the new indices.
        holder.viewNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectToSchedulePage(notification_action.get(position), request_date.get(position), position);
            }
        });


        holder.markReadNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list item's notification id is sent to the server; the local row is removed
                // only after a success status comes back.
                markAsReadComment(notification_Id.get(position), position);
            }
        });
    }

    /**
     * This is left empty; clicks are handled by the per-row listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Without a network, it only shows a toast. Otherwise it posts a one-element JSON array to the
     * "updateIsRead"/"saveIsRead" endpoint through MyRetrofit and removes the row when STATUS is
     * "1".
     */
    public void markAsReadComment(final String notificationId, final int position) {
        Log.d("position_pgup", "" + position);
        if (NetworkCheck.isNetworkConnected(this.activity)) {
            // The body is a JSON array holding one object with NOTIF_ID and USER_ID, for example
            // [{"NOTIF_ID":"42","USER_ID":"u1"}].
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                object.put("NOTIF_ID", notificationId);
                object.put("USER_ID", SharedPreference.getStringPreference(this.activity, "UserId"));
                array.put(object);

                Single<ResponseBody> server = MyRetrofit.getInstance(this.activity).
                        postJson("updateIsRead", "saveIsRead", array);
                // The request runs on an io thread and the observer runs on a computation thread.
                // That is why onError posts its toast with runOnUiThread and removeItem switches
                // to the UI thread itself.
                server.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new DisposableSingleObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                try {
                                    String jsonData = responseBody.string();
                                    JSONObject jsonObjectt = new JSONObject(jsonData);
                                    String status = jsonObjectt.optString("STATUS");
                                    // Only the text "1" counts as success. Any other value,
                                    // including a missing STATUS (optString gives ""), leads to
                                    // the error alert instead of removal.
                                    if (status.equalsIgnoreCase("1")) {
                                        try {
                                            removeItem(position);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.getMessage();
                                        }
                                    }else {
                                        DialogUtils.showAlertDialog(activity, activity.getString(R.string.something_went_wrong));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // The toast must be shown on the UI thread because this callback
                                // runs on a computation thread.
                                activity.runOnUiThread(() -> Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show());
                                Log.d("Response", "error : " + e.toString());
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No request is sent while offline, so the row stays in the list.
            Toast.makeText(activity, "No internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * It formats an epoch-millisecond time as day-month-year in the device's default time zone.
     * For example, 86400000 gives "02-01-1970" in UTC but "01-01-1970" in a zone behind UTC.
     */
    public static String getDate(long milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(milliSeconds);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    /**
     * It chooses a destination by comparing the row's action text without regard to case; the
     * first match wins and any unknown action falls through to the schedule screen.
     */
    public void redirectToSchedulePage(String action, String dateValue, int pos) {
        if (action.equalsIgnoreCase("OPEN IREPORT")) {
            // The report request is built from this row's FG code, style number and inspection id,
            // with a fixed activity name and type, and handed to GetInspectionReportPDFApiCall.
            todayInspection.setFG_CODE(fg_code.get(pos));
            todayInspection.setSTYLE_NO(stylenovalue.get(pos));
            todayInspection.setINSPECTION_ID(inspection_Id.get(pos));
            todayInspection.setACTIVITY_NAME("Final Inspection");
            todayInspection.setTYPE("BULK");
            new GetInspectionReportPDFApiCall(activity, todayInspection, "failedType");
        } else if (action.equalsIgnoreCase("OPEN IAPPROVE")) {

            // This screen gets only the inspection type name and none of the row's ids.
            Intent intent = new Intent(this.activity, FailedInspectionAuditResultActivity.class);
            intent.putExtra("inspection_type_name", "Final Inspection");
            this.activity.startActivity(intent);
        } else if (action.equalsIgnoreCase("OPEN FPT")) {

            // The bundle passes the row's form type under both "form_type" and "calling_from".
            Intent intent2 = new Intent(activity, FPTGPTActivity.class);
            Bundle bundle5 = new Bundle();
            bundle5.putString("division_id", divisionIdList1.get(pos));
            bundle5.putString("fg_code", fg_code.get(pos));
            bundle5.putString("form_type", formTypeList1.get(pos));
            bundle5.putString("FPTFORM_MT_ID", fpt_MT_IDList1.get(pos));
            bundle5.putString("calling_from", formTypeList1.get(pos));
            intent2.putExtras(bundle5);
            activity.startActivity(intent2);
        } else if (action.equalsIgnoreCase("OPEN GPT")) {
            // This branch sends exactly the same bundle as the "OPEN FPT" branch.
            Intent intent2 = new Intent(activity, FPTGPTActivity.class);
            Bundle bundle5 = new Bundle();
            bundle5.putString("division_id", divisionIdList1.get(pos));
            bundle5.putString("fg_code", fg_code.get(pos));
            bundle5.putString("form_type", formTypeList1.get(pos));
            bundle5.putString("FPTFORM_MT_ID", fpt_MT_IDList1.get(pos));
            bundle5.putString("calling_from", formTypeList1.get(pos));
            intent2.putExtras(bundle5);
            activity.startActivity(intent2);
        } else if (action.equalsIgnoreCase("OPEN DEBRANDING")) {
            // The request below may set boocheck and then opens the page from its callback. Its
            // return value is not used here.
            boocheck = false;
            Log.d("value_count", stylenovalue.get(pos) + "     and " + ordernovalue.get(pos));
            Log.d("value_count", "" + boocheck);
            // The runnable reads boocheck when it runs, which is after the form-data response, not
            // when it is created.
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(activity, DeBranding.class);
                    intent.putExtra("style_no", stylenovalue.get(pos));
                    intent.putExtra("inspection_order_id", ordernovalue.get(pos));
                    intent.putExtra("fg_code", fg_code.get(pos));
                    if (boocheck) {
                        intent.putExtra("calling_from", "show_form");

                        // The flag is reset after entry mode is used, so a later click starts from
                        // false.
                        boocheck = false;
                        activity.startActivity(intent);
                    } else {
                        intent.putExtra("calling_from", "show_submitted_form_data");
                        activity.startActivity(intent);
                    }
                }
            };
            // opens the page once the form data request has set boocheck
            pendingDeBranding = r;
            // pendingDeBranding must be assigned before this call, because callApiGetFormData
            // reads it once at its start. Without it, the request still runs but no page opens.
            callApiGetFormData(ordernovalue.get(pos));
        } else if (action.equalsIgnoreCase("PLMCALENDARVIEW")) {
            // The row's notification id is passed as the first argument, which call_api_calender
            // names style_no, together with the row's plm_tna_id.
            this.call_api_calender(notification_Id.get(pos), "PLMCALENDARVIEW", plm_tna_id.get(pos));
        } else {

            // For any other action, the action text is passed as "type", together with the row's
            // request date and inspection request id.
            Intent intent = new Intent(this.activity, ScheduleQualityActivity.class);
            intent.putExtra("dateValue", dateValue);
            intent.putExtra("type", action);
            intent.putExtra("inspection_request_id", requestIdList.get(pos));
            this.activity.startActivity(intent);
        }
    }

    //PLMCALENDARVIEW
    public void call_api_calender(String style_no, String status, String tnapp) {
        // It fetches notification data from the "Brand/" service under the stored base URL and
        // opens the brand calendar from the first returned record. The adapter's progress dialog
        // is shown until a response or failure arrives.
        if (progressDialog != null) {
            progressDialog.show();
        }
        final String user_Id = SharedPreference.getStringPreference(activity, "UserId");
        final String port = SharedPreference.getStringPreference(activity, "StrPortadd");
        // Retrofit requires the base URL to end with "/", and the appended "Brand/" supplies it. A
        // stored base URL that is not a valid URL makes Retrofit's baseUrl throw.
        final String ip = SharedPreference.getStringPreference(activity, "ImageUploadWebApiBaseUrl") + "Brand/";
        // A new client is built on every call, with connect and read timeouts of 100 seconds each.
        OkHttpClient okClient1 = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ip)
                .client(okClient1)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyServices retrofitService = retrofit.create(MyServices.class);


        // The request sends the stored user id, the first argument, the status text and the tnapp
        // value.
        Call<ArrayList<Pojo_notif_data>> stockDetailCall = retrofitService.ViewNotifData(user_Id, style_no, status, tnapp);
        stockDetailCall.enqueue(new Callback<ArrayList<Pojo_notif_data>>() {
            @Override
            public void onResponse(Call<ArrayList<Pojo_notif_data>> call, Response<ArrayList<Pojo_notif_data>> response) {

                // On Android, Retrofit delivers enqueue callbacks on the main thread, so the
                // dialog and startActivity can be used directly here.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ArrayList<Pojo_notif_data> arrayofstock = new ArrayList<>();
                    arrayofstock = response.body();
                    // Only the first record is used. An empty list or an unsuccessful response
                    // opens nothing and shows no message.
                    if (arrayofstock.size() > 0) {
                        Bundle b = new Bundle();
                        b.putString("SEASON_ID", arrayofstock.get(0).getPLM_SEASON_ID());
                        b.putString("BRAND_ID", arrayofstock.get(0).getPLM_BRAND_ID());
                        b.putString("CATEGORY_ID", arrayofstock.get(0).getCATEGORY_ID());
                        b.putString("SUBBRAND_ID", arrayofstock.get(0).getSUBBRAND_ID());
                        b.putString("KIDS_WEAR_ID", arrayofstock.get(0).getKIDS_WEAR_ID());
                        b.putString("KWD_CATEG_TYPE_ID", arrayofstock.get(0).getKWD_CATEG_TYPE_ID());
                        b.putString("CORE_FASH", arrayofstock.get(0).getCOREFASHION());
                        Intent intent = new Intent(activity, Calenderview_brand.class);
                        intent.putExtras(b);
                        activity.startActivity(intent);
                    }

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Pojo_notif_data>> call, Throwable t) {
                // The dialog is dismissed only if it is still showing.
                if (progressDialog.isShowing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * It deletes the notification locally and removes index position from every list. It also
     * updates the count text and recomputes the date headers.
     */
    public void removeItem(final int position) {
        // The new thread only posts the work back to the UI thread, so all list changes and notify
        // calls happen on the UI thread, where RecyclerView needs them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int counter = 0;
                        db = new DatabaseHelper(activity);
                        // The database row is deleted using id at this position before the id list
                        // is shortened; afterwards the same index would point at the next row.
                        if (id.size() > 0) {
                            db.delete(id.get(position));
                        }
                        db = new DatabaseHelper(activity);
                        // The count comes from the database for clientId and is written into the
                        // caller's count TextView.
                        counter = db.getcount(clientId);
                        textView.setText(counter + "");


                        // Each list is shortened only when it is non-empty, so an empty list is
                        // skipped and does not throw.
                        if (stylenovalue.size() > 0) {
                            stylenovalue.remove(position);
                        }

                        if (ordernovalue.size() > 0) {
                            ordernovalue.remove(position);
                        }

                        if (activitynovalue.size() > 0) {
                            activitynovalue.remove(position);
                        }

                        if (notificationvalue.size() > 0) {
                            notificationvalue.remove(position);
                        }
                        if (id.size() > 0) {
                            id.remove(position);
                        }

                        // Removing here also shortens commentdate, because both fields refer to
                        // this same list.
                        if (commentdatevalue.size() > 0) {
                            commentdatevalue.remove(position);
                        }

                        if (notification_action.size() > 0) {
                            notification_action.remove(position);
                        }

                        if (request_date.size() > 0) {
                            request_date.remove(position);
                        }

                        if (inspection_Id.size() > 0) {
                            inspection_Id.remove(position);
                        }

                        if (notification_Id.size() > 0) {
                            notification_Id.remove(position);
                        }
                        if (fg_code.size() > 0) {
                            fg_code.remove(position);
                        }
                        if (formTypeList1.size() > 0) {
                            formTypeList1.remove(position);
                        }
                        if (divisionIdList1.size() > 0) {
                            divisionIdList1.remove(position);
                        }
                        if (fpt_MT_IDList1.size() > 0) {
                            fpt_MT_IDList1.remove(position);
                        }
                        if (titleList1.size() > 0) {
                            titleList1.remove(position);
                        }
                        if (vddList1.size() > 0) {
                            vddList1.remove(position);
                        }
                        if (qfeList1.size() > 0) {
                            qfeList1.remove(position);
                        }

                        if (vendor_List1.size() > 0) {
                            vendor_List1.remove(position);
                        }
                        if (fgCodePr_List1.size() > 0) {
                            fgCodePr_List1.remove(position);
                        }

                        if (dateGroup.size() > 0) {
                            dateGroup.remove(position);
                        }
                        if (requestIdList.size() > 0) {
                            requestIdList.remove(position);
                        }

                        if (plm_tna_id.size() > 0) {
                            plm_tna_id.remove(position);
                        }

                        // The removal animation is notified first, and then the header groups are
                        // rebuilt from the shortened dates.
                        notifyItemRemoved(position);
                        dateGroup.clear();

                        // For example, dates ["05-03", "05-03", "06-03"] with index 0 removed
                        // become ["05-03", "06-03"]. The row that had a hidden header now shows
                        // "05-03".
                        for (int i = 0; i < commentdate.size(); i++) {
                            if (!dateGroup.contains(commentdate.get(i))) {
                                dateGroup.add(commentdate.get(i));
                            } else {
                                dateGroup.add("");
                            }
                        }
                        // The full refresh rebinds every row, which redraws the new headers and
                        // updates the positions captured by the click listeners.
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private int getCategoryPos(String category) {
        // It returns the first index whose style number equals the argument, or -1 when there is
        // none.
        return stylenovalue.indexOf(category);
    }

    @Override
    public int getItemCount() {
        // stylenovalue alone sets the row count, so every other list must be at least this long.
        return stylenovalue.size();
    }

    /**
     * It requests the stored de-branding form data for an order and then runs the page-opening
     * runnable taken from pendingDeBranding. The response decides whether boocheck selects entry
     * mode.
     */
    private boolean callApiGetFormData(final String orderNo) {
        final String getMethod = "http://" + SharedPreference.getStringPreference(activity, "StrPortadd") + "/Service1.svc/GetDeBrandingformData/" + userId + "/" + orderNo;
        Log.d("urlget", getMethod);
        // This local dialog hides the adapter's progressDialog field inside this method.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(activity, activity.getString(R.string.please_wait));
        progressDialog.show();
        final Runnable openPage = pendingDeBranding;
        // Clearing the field means each stored runnable is used by one request only.
        pendingDeBranding = null;
        BaseApi apiRequest = new BaseApi(Request.Method.GET, getMethod, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    Log.e("TAG", "Responsema1 : " + response.toString());
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty result means no form has been stored for the order, so the page
                    // opens in entry mode.
                    if (jsonArray.length() == 0) {
                        boocheck = true;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DeBrandingModel debrandingModel = new DeBrandingModel();
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        debrandingModel.setCutQuantityDeBranding(jsonObject1.optString("CUT_QTY_DE_BRANDING"));
                        debrandingModel.setDebBrandingQuantity(jsonObject1.optString("DE_BRANDING_QTY"));
                        debrandingModel.setOrderId(jsonObject1.optString("ORDER_ID"));
                        debrandingModel.setOrderQuantity(jsonObject1.optString("ORDER_QTY_DE_BRANDING"));
                        debrandingModel.setShipQuantityDeranding(jsonObject1.optString("SHIP_QTY_DE_BRANDING"));
                        debrandingModel.setOfferedDebrandingQty(jsonObject1.optString("OFFERED_DEBRANDING_QTY"));
                        debrandingModel.setOcrDebrandingQuantity(jsonObject1.optString("OCR_DEBRANDING_QTY"));
                        jsonObject1.optString("FILE_PATH");

                        if (orderNo.equalsIgnoreCase(debrandingModel.getOrderId())) {
                            // The offered quantity is compared with both "null" and "". Android's
                            // org.json returns the text "null" for a JSON null value and "" for a
                            // missing key.
                            if (debrandingModel.getOfferedDebrandingQty().equalsIgnoreCase("null") || debrandingModel.getOfferedDebrandingQty().equalsIgnoreCase("")) {
                                boocheck = true;
                                // Returning ends the loop at the first matching order with no
                                // offered quantity; the finally block below still runs and opens
                                // the page.
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // This runs after a full loop, after the early return, and after a JSON parse
                    // failure. In the parse-failure case boocheck keeps the false value set before
                    // the request, so the page opens for submitted data.
                    if (openPage != null) {
                        openPage.run();
                    }
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the page still opens, with boocheck as it was set
                // before the request.
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e("", "onErrorResponse: track history" + error);
                if (openPage != null) {
                    openPage.run();
                }
            }
        });
        // Zero retries with a multiplier of 1 means a single attempt, limited to
        // Constants.VOLLEY_TIME_OUT.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1f));
        VolleySingleton.getInstance(activity).addToRequestQueue(apiRequest);
        // This is read before the response is delivered. Callers that need the result must read
        // boocheck later, as the page opened from the callbacks does.
        return boocheck;
    }
}
