/*
 * Shows the signed-in user's stored notifications as a list, and lets a right swipe mark one as
 * read on the server. During setup the count and the rows come from the local DatabaseHelper,
 * keyed by the "UserId" preference. onPostExecute copies each cursor row into 22 parallel lists
 * that share one index per notification, and setAdapter hands those same list objects to
 * ShowAllNotificationMessage. A right swipe passes that index's notificationId to
 * markAsReadComment, which posts it through MyRetrofit and then either removes the row or redraws
 * it in place. getNotification separately fetches notifications over HTTP from the stored port and
 * writes each one to the local database through insertContact.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.adapter.ShowAllNotificationMessage;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowNotificationMessageActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    private Toolbar toolbar;
    private RecyclerView notificationlist;
    private TextView notificationcount;
    /**
     * One Paint is shared by every onChildDraw call, both for the swipe background and for the
     * icon bitmap.
     */
    private Paint p = new Paint();
    /**
     * Parallel lists: index i in each of them describes the same notification. The lists that
     * onPostExecute fills gain exactly one entry per cursor row, and the adapter and the swipe
     * handler both depend on that alignment.
     */
    private ArrayList<String> activity_name = new ArrayList<>();
    private ArrayList<String> comments = new ArrayList<>();
    private ArrayList<String> order_no = new ArrayList<>();
    private ArrayList<String> fg_code = new ArrayList<>();
    private ArrayList<String> notification_action = new ArrayList<>();
    private ArrayList<String> requestdate = new ArrayList<>();
    private ArrayList<String> inspection_Id = new ArrayList<>();
    private ArrayList<String> style_no = new ArrayList<>();
    private ArrayList<String> date_comment = new ArrayList<>();
    private ArrayList<String> id = new ArrayList<>();

    private ArrayList<String> notificationId = new ArrayList<>();
    private ArrayList<String> client_Id = new ArrayList<>();
    private ArrayList<String> formTypeList = new ArrayList<>();
    private ArrayList<String> divisionIdList = new ArrayList<>();
    private ArrayList<String> fpt_MT_IDList = new ArrayList<>();
    private ArrayList<String> title_List = new ArrayList<>();
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<String> vddList = new ArrayList<>();
    private ArrayList<String> qfeList = new ArrayList<>();
    private ArrayList<String> vendor_List = new ArrayList<>();
    private ArrayList<String> fgCodePr_List = new ArrayList<>();
    private ArrayList<String> requestIDList = new ArrayList<>();
    private ArrayList<String> plm_tna_id = new ArrayList<>();

    /**
     * clientId holds the "UserId" preference and is the key passed to getcount and getData.
     */
    String clientId, UserId, client_company_id;
    String UserName;
    private DatabaseHelper db;
    private Context context;
    ProgressDialog progressDialog;
    private ShowAllNotificationMessage adapter;
    private SQLiteAdapter mySQLiteAdapter;//database

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notification_message);
        DatabaseHelper database = new DatabaseHelper(this);
    }

    /**
     * Must run before initialization, which uses toolbar and notificationcount straight away.
     */
    @Override
    void getIds() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        notificationcount = (TextView) findViewById(R.id.notificationcount);
        notificationlist = (RecyclerView) findViewById(R.id.notificationlist);
    }

    @Override
    void initialization() {
        setToolbar();
        context = this;
        //database class object declaration
        mySQLiteAdapter = new SQLiteAdapter(this);
        db = new DatabaseHelper(context);
        progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        clientId = SharedPreference.getStringPreference(context, "UserId");
        client_company_id = SharedPreference.getStringPreference(context, "client_company_id");
        UserName = SharedPreference.getStringPreference(context, "strUserName");
        // Each time this screen is set up, the "notificationclick" preference is reset to "no".
        SharedPreference.setStringPreference(context, "notificationclick", "no");
        // With no connection only a toast appears and setup carries on, because the count and the
        // list both come from the local database.
        boolean haveInternet = NetworkCheck.isNetworkConnected(context);
        if (!haveInternet) {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
        }
        // The number shown here is whatever getcount returns for clientId. The same TextView is
        // later passed to the adapter.
        int getcount = db.getcount(clientId);
        notificationcount.setText(getcount + "");
        // The list is loaded by an AsyncTask, whose onPreExecute and onPostExecute both run on the
        // UI thread.
        new getNotificatiovalue().execute();
    }

    /**
     * The home-as-up arrow turns up in onOptionsItemSelected as android.R.id.home, which leads to
     * onBackPressed.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super.onBackPressed, so the slide animation replaces the default
        // transition when the activity closes.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    @Override
    void handleListener() {
    }

    //Fetch Notification data from local db
    public class getNotificatiovalue extends AsyncTask<String, Void, String> {
        /**
         * Filled from column 1 of the SQLiteAdapter row for key 1. It stays null when that row is
         * absent.
         */
        String portAddress;

        /**
         * Reloads clientId and UserName from preferences, then opens SQLiteAdapter, reads
         * portAddress and closes the adapter again before onPostExecute runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            clientId = SharedPreference.getStringPreference(context, "UserId");
            UserName = SharedPreference.getStringPreference(context, "strUserName");
            mySQLiteAdapter.openToWrite();
            // Reads column 1 of the first row for key 1 into portAddress.
            Cursor c = mySQLiteAdapter.getValue(1);
            // With no matching row, moveToFirst returns false and portAddress keeps its earlier
            // value. The cursor is still closed on the next line.
            if (c.moveToFirst()) {
                portAddress = c.getString(1);
            }
            c.close();
            mySQLiteAdapter.close();

        }

        /**
         * Returns null without doing any work, so all the database reading happens in
         * onPostExecute on the UI thread.
         */
        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                db = new DatabaseHelper(ShowNotificationMessageActivity.this);
                // Every list is cleared before it is filled, so running the task again rebuilds
                // the rows instead of adding to them. id is cleared a few lines further down,
                // after getData.
                comments.clear();
                order_no.clear();
                style_no.clear();
                fg_code.clear();
                notification_action.clear();
                inspection_Id.clear();
                client_Id.clear();
                requestdate.clear();
                notificationId.clear();
                date_comment.clear();
                formTypeList.clear();
                divisionIdList.clear();
                fpt_MT_IDList.clear();
                title_List.clear();
                timeList.clear();
                vddList.clear();
                qfeList.clear();
                vendor_List.clear();
                fgCodePr_List.clear();
                requestIDList.clear();
                plm_tna_id.clear();

                Cursor data = db.getData(clientId);
                id.clear();

                // On an empty cursor moveToFirst returns false, the first getString throws, and
                // the inner catch takes it. The cursor is then closed and setAdapter still runs,
                // showing an empty list.
                data.moveToFirst();
                Log.i("notification_count", data.getCount() + "");
                try {
                    do {
                        // All columns of a row are read before any list is added to. A failing
                        // read therefore ends the loop before that row touches any list, and every
                        // list keeps the same length.
                        String comment = data.getString(data.getColumnIndex("comment"));
                        String orderId = data.getString(data.getColumnIndex("order_id"));
                        String styleNo = data.getString(data.getColumnIndex("style_no"));
                        String fgCode = data.getString(data.getColumnIndex("FGCode"));
                        String commentDate = data.getString(data.getColumnIndex("comment_date"));
                        String notificationAction = data.getString(data.getColumnIndex("notification_action"));
                        String inspectionId = data.getString(data.getColumnIndex("inspectionID"));
                        String rowClientId = data.getString(data.getColumnIndex("client_id"));
                        String requestDate = data.getString(data.getColumnIndex("requestdate"));
                        String notifId = data.getString(data.getColumnIndex("notifID"));
                        String formType = data.getString(data.getColumnIndex("formType"));
                        String divId = data.getString(data.getColumnIndex("divID"));
                        String fptId = data.getString(data.getColumnIndex("fptID"));
                        String title = data.getString(data.getColumnIndex("title"));
                        String time = data.getString(data.getColumnIndex("timeList"));
                        String vdd = data.getString(data.getColumnIndex("vdd"));
                        String qfe = data.getString(data.getColumnIndex("qfeList"));
                        String vendor = data.getString(data.getColumnIndex("vendor"));
                        String fgCodePrQuantity = data.getString(data.getColumnIndex("fgCodeprQuantity"));
                        String rowId = data.getString(data.getColumnIndex("id"));
                        String requestId = data.getString(data.getColumnIndex("requestID"));
                        String plmTnaId = data.getString(data.getColumnIndex("plm_tna_id"));
                        comments.add(comment);
                        order_no.add(orderId);
                        style_no.add(styleNo);
                        fg_code.add(fgCode);
                        notification_action.add(notificationAction);
                        inspection_Id.add(inspectionId);
                        client_Id.add(rowClientId);
                        requestdate.add(requestDate);
                        notificationId.add(notifId);
                        // date_comment takes comment_date, which was read earlier as commentDate.
                        // The order of the adds does not matter, only that each list gets exactly
                        // one value per row.
                        date_comment.add(commentDate);
                        formTypeList.add(formType);
                        divisionIdList.add(divId);
                        fpt_MT_IDList.add(fptId);
                        title_List.add(title);
                        timeList.add(time);
                        vddList.add(vdd);
                        qfeList.add(qfe);
                        vendor_List.add(vendor);
                        fgCodePr_List.add(fgCodePrQuantity);
                        id.add(rowId);
                        requestIDList.add(requestId);
                        plm_tna_id.add(plmTnaId);
                    } while (data.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                data.close();
                setAdapter();
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }

        }
    }

    /**
     * Each call builds a new adapter from the current parallel lists. The lists are passed in the
     * constructor's own parameter order, which is not the order in which they were filled.
     */
    private void setAdapter() {
        notificationlist.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        notificationlist.setLayoutManager(layoutManager);
        adapter = new ShowAllNotificationMessage(this, style_no, order_no, activity_name, comments,
                id, notificationcount, date_comment, notification_action, requestdate, inspection_Id,fg_code,
                notificationId, client_Id, formTypeList, divisionIdList, fpt_MT_IDList,
                title_List, timeList, vddList, qfeList, vendor_List, fgCodePr_List, requestIDList,
                plm_tna_id);
        notificationlist.setAdapter(adapter);
        // Swipe handling is attached only once the adapter exists, because onSwiped and
        // markAsReadComment both use adapter.
        initSwipe(notificationlist);
        adapter.notifyDataSetChanged();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void initSwipe(RecyclerView recyclerView) {
        // A drag direction of 0 turns off drag-to-move, and only right swipes are accepted. onMove
        // returning false confirms that rows never reorder.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The row is removed once the server confirms (markAsReadComment).
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.RIGHT) {

                    // The adapter position is used as an index into notificationId, so adapter
                    // rows and list indexes have to line up.
                    markAsReadComment(notificationId.get(position), position);

                }
            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Custom drawing happens only during a swipe. Any other action state goes straight
                // to the default drawing.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){

                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    // The icon's side is one third of the row height. For a 90 px row, width is
                    // 30, and the icon fills left+30 to left+60 across and top+30 to bottom-30
                    // down, a 30 by 30 square.
                    float width = height / 3;

                    if (dX > 0) {
                        p.setColor(Color.parseColor("#A1887F"));
                        // The background runs from the row's left edge to dX on the right.
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                        c.drawRect(background, p);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width, (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);


                    }
                }
                // The superclass call is what moves the item view by dX. Without it the row would
                // not follow the finger.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Reports one notification as read by posting [{"NOTIF_ID": code, "USER_ID": UserId}] to
     * updateIsRead/saveIsRead. On STATUS "1" it removes the row at position. Otherwise, and without
     * a connection, the swiped row is put back.
     */
    public void markAsReadComment(String code, final int position) {
        // Without a connection the request is skipped and the branch at the bottom restores the
        // row.
        if (NetworkCheck.isNetworkConnected(context)) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("NOTIF_ID", code);
                jsonObject.put("USER_ID", SharedPreference.getStringPreference(context, "UserId"));
                jsonArray.put(jsonObject);
                // The request runs on the io scheduler and its callbacks on the computation
                // scheduler, not the main thread. That is why the UI updates below go through
                // runOnUiThread.
                MyRetrofit.getInstance(context).postJson("updateIsRead", "saveIsRead", jsonArray).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation()).subscribe(new DisposableSingleObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        String response = null;
                        try {
                            response = responseBody.string();
                            JSONObject object = new JSONObject(response);
                            // optString returns "" when STATUS is missing, so a missing status
                            // takes the failure branch.
                            if (object.optString("STATUS").equalsIgnoreCase("1")) {
                                try {
                                    // If position is no longer in range, the
                                    // IndexOutOfBoundsException is caught and nothing more
                                    // happens.
                                    adapter.removeItem(position);
                                } catch (IndexOutOfBoundsException error) {
                                    String s = error.getMessage();
                                }
                            } else {
                                // The swiped row is put back, as the notification stays unread.
                                runOnUiThread(() -> adapter.notifyItemChanged(position));
                                DialogUtils.showAlertDialog(context, context.getString(R.string.something_went_wrong));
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
                        runOnUiThread(() -> {
                            adapter.notifyItemChanged(position);
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                        });
                        Log.d("Response", "error : " + e.toString());
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // onSwiped runs on the UI thread, so the row is redrawn directly here, with no
            // runOnUiThread.
            adapter.notifyItemChanged(position);
            Toast.makeText(context, "No internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the GetNotifData URL from the "StrPortadd" and "UserId" preferences. It then creates
     * and enqueues a GET request from a computation-scheduler thread through BaseApi and
     * VolleySingleton.
     */
    public void getNotification() {
        String usrId = SharedPreference.getStringPreference(this, "UserId");
        String port = SharedPreference.getStringPreference(this, "StrPortadd");
        final String url = "http://" + port + "/Service1.svc/GetNotifData/" + usrId;
        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                BaseApi dataRequest = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog is hidden whether or not the response can be parsed.
                        DialogUtils.hideProgressDialog(progressDialog);
                        try {
                            if (response != null) {


                                JSONArray array = new JSONArray(response);
                                Log.d("notif11", "" + array);

                                // Items are handled from last to first. For 3 items, i goes 2, 1,
                                // 0, so the last server item is written first.
                                for (int i = array.length() - 1; i >= 0; i--) {
                                    JSONObject jsonval = array.getJSONObject(i);

                                    String IS_READ = jsonval.optString("IS_READ").trim();
                                    String NOTIF_TYPE = jsonval.optString("NOTIF_TYPE").trim();
                                    String NOTIF_TYPE_ID = jsonval.optString("NOTIF_TYPE_ID").trim();
                                    String READ_BY_ID = jsonval.optString("READ_BY_ID").trim();
                                    String READ_DATE = jsonval.optString("READ_DATE").trim();
                                    String RECEIVER_ID = jsonval.optString("RECEIVER_ID").trim();
                                    String SENDER_ID = jsonval.optString("SENDER_ID").trim();
                                    String FGCode = jsonval.optString("FGCode").trim();
                                    String StyleNo = jsonval.optString("StyleNo").trim();
                                    String body = jsonval.optString("body").trim();
                                    String comment_date = jsonval.optString("comment_date").trim();
                                    String div_ID = jsonval.optString("div_ID").trim();
                                    String formType = jsonval.optString("formType").trim();
                                    String fptID = jsonval.optString("fptID").trim();
                                    String inspectionID = jsonval.optString("inspectionID").trim();
                                    String notifID = jsonval.optString("notifID").trim();
                                    String notification_action = jsonval.optString("notification_action").trim();
                                    String orderID = jsonval.optString("orderID").trim();
                                    String qfe = jsonval.optString("qfe").trim();
                                    String requestID = jsonval.optString("requestID").trim();
                                    String requestdate = jsonval.optString("requestdate").trim();
                                    String sounds = jsonval.optString("sound").trim();
                                    String title = jsonval.optString("title").trim();
                                    String vdd = jsonval.optString("vdd").trim();
                                    String vendor = jsonval.optString("vendor").trim();
                                    String times = jsonval.optString("times").trim();
                                    String plm_tna_id = jsonval.optString("plm_tna_id").trim();

                                    // For each item, deletenotification_notification_id runs with
                                    // its notifID before insertContact. A notifID that arrives
                                    // again is therefore handled as delete then insert. FGCode is
                                    // passed in two argument positions.
                                    db.deletenotification_notification_id(notifID);
                                    db.insertContact(body, notification_action, requestID, FGCode, StyleNo, requestdate, orderID, inspectionID, notifID, comment_date, title, usrId, div_ID, fptID, formType, vdd, vendor, FGCode, qfe, times, plm_tna_id);
                                }

                            } else {
                                // Only a null response shows this toast. A response that is not a
                                // JSON array throws instead and is logged by the catch below.
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any failure is logged here, including one partway through the loop.
                            // Items written before it stay in the database.
                            Log.e(TAG, "onPostExecute:login " + e);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is hidden first, so it closes even when neither of the
                        // message checks below matches.
                        DialogUtils.hideProgressDialog(progressDialog);
                        if (error != null) {
                            // Throwable.toString is just the class name when the message is null.
                            // So this matches only a ServerError with no message.
                            if (error.toString().equalsIgnoreCase("com.android.volley.ServerError"))
                                Utils.showToast(context, "Unable to connect with server. Please correct the configuration url");
                            // Both checks can match the same error, in which case the same toast
                            // is shown twice.
                            if (error.getMessage() != null && (error.getMessage().contains(getString(R.string.incorrect_host_name))
                                    || error.getMessage().contains(getString(R.string.failed_to_connect_with_server))))
                                Utils.showToast(context, "Unable to connect with server. Please correct the configuration url");
                        }
                    }
                });
                // Timeout and retry count come from Constants, and the backoff multiplier is
                // Volley's default.
                dataRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, Constants.VOLLEY_MAX_RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(context).addToRequestQueue(dataRequest);
                // The tag lets RequestQueue.cancelAll("getMyTask") cancel this request.
                dataRequest.setTag("getMyTask");
            }
        });

    }
}
