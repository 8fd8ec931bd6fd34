/*
 * Draws one coloured circle per SampleTNAModel, sized from the screen width and the model's ratio
 * and labelled with its count and activity name. Tapping a circle checks connectivity, then
 * requests the status grid for that activity from a web service whose URL is built from stored
 * preferences. In the response, PDTALIST becomes SampleTNAGridModel entries kept in a field reused
 * across taps, and STLIST becomes DropDownModel entries. Both lists and the activity id go in a
 * Bundle to SampleTNADropDownActivity, and failures at any stage close the progress dialog and
 * show an error dialog.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.SampleTNADropDownActivity;
import com.apps.rdpl_apps_arvind.model.DropDownModel;
import com.apps.rdpl_apps_arvind.model.SampleTNAGridModel;
import com.apps.rdpl_apps_arvind.model.SampleTNAModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SampleTNAAdapter extends RecyclerView.Adapter<SampleTNAAdapter.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private final ArrayList<SampleTNAModel> sampleTNAModelArrayList;
    private final String userId, userRole, strPort;
    /**
     * Shared by every tap: each successful response clears and refills it before it is put into
     * the Intent.
     */
    private final ArrayList<SampleTNAGridModel> sampleTNAGridModelArrayList = new ArrayList<>();
    /**
     * Screen width in pixels, read once in the constructor; the circle diameter divides it by the
     * item's ratio.
     */
    private int maximimumCircleSize;
    /**
     * Base text size in pixels for the count, divided by the ratio and converted at bind time.
     */
    private final int textMaxSizeInPixels = 300;
    private OptionsNavItemActivity activity;

    /**
     * The context must be an Activity, and in fact an OptionsNavItemActivity, or the casts throw
     * ClassCastException. Port, user id and role are read from SharedPreference once here and
     * reused for every request URL.
     */
    public SampleTNAAdapter(Context context, ArrayList<SampleTNAModel> sampleTNAModelArrayList) {
        this.context = context;
        this.sampleTNAModelArrayList = sampleTNAModelArrayList;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        maximimumCircleSize = displaymetrics.widthPixels;
        activity = (OptionsNavItemActivity) context;
        strPort = SharedPreference.getStringPreference(context, "StrPortadd");
        userId = SharedPreference.getStringPreference(context, "UserId");
        userRole = SharedPreference.getStringPreference(context, "user_role");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sample_tna, null);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        SampleTNAModel sampleTNAModel = sampleTNAModelArrayList.get(position);
        ViewHolder chHolder = holder;
        // The ratio must be a numeric string, because parseInt throws NumberFormatException
        // otherwise. On a 1080-pixel-wide screen, ratio "1" gives 1080 / 1 - 400 = 680 pixels,
        // ratio "2" gives 540 and ratio "3" gives 360, so only ratio "1" circles get the 400-pixel
        // reduction.
        int circleSize;

        // Circle diameter scales with screen width divided by the item's ratio
        if (sampleTNAModel.getRatio().equals("1")) {
            circleSize = (maximimumCircleSize / Integer.parseInt(sampleTNAModel.getRatio())) - 400;
        } else {
            circleSize = (maximimumCircleSize / Integer.parseInt(sampleTNAModel.getRatio()));
        }

        Log.e(TAG, String.valueOf(circleSize));

        // setBackground exists only from API 16; older devices take the setBackgroundDrawable
        // branch, which also leaves the count's text size at its layout value. ActivityColor must
        // be a string Color.parseColor accepts, or it throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            chHolder.ivCircle.setBackground(Utils.drawCircle(circleSize, circleSize, Color.parseColor(sampleTNAModel.getActivityColor())));
            chHolder.tvNumberOfCounts.setText(sampleTNAModel.getCount());
            // Example: ratio "3" gives 300 / 3 = 100 pixels, which Utils.convertPxToDp converts
            // before setTextSize treats the result as sp.
            chHolder.tvNumberOfCounts.setTextSize(Utils.convertPxToDp(context, (textMaxSizeInPixels / Integer.parseInt(sampleTNAModel.getRatio()))));

        } else {

            chHolder.ivCircle.setBackgroundDrawable(Utils.drawCircle(circleSize, circleSize, Color.parseColor(sampleTNAModel.getActivityColor())));
            chHolder.tvNumberOfCounts.setText(sampleTNAModel.getCount());
        }
        chHolder.tvCircleName.setText(sampleTNAModel.getActivityName());

    }

    @Override
    public int getItemCount() {
        return sampleTNAModelArrayList.size();
    }

    /**
     * Called from ViewHolder.onClick with a position already checked against NO_POSITION. It shows
     * a progress dialog and queues a GET on the shared Volley queue. On success it opens
     * SampleTNADropDownActivity with the parsed lists; nothing is returned.
     */
    private void callApiGetSampleTNADropDownItems(final int adapterPosition) {
        // The stored port preference follows the scheme directly, then come role, user id, fixed
        // path segments and the tapped item's activity id.
        String url = "http://" + strPort + "/Service1.svc/GetPDTAStatusGrid/" + userRole + "/" + userId + "/GD/PE/"
                + sampleTNAModelArrayList.get(adapterPosition).getActivityID()
                + "/0";
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, context.getString(R.string.please_wait));
        progressDialog.show();
        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            // Belongs to this listener instance, so each request starts with an empty drop-down
            // list, unlike the shared grid list.
            public ArrayList<Object> dropDownModelArrayList = new ArrayList<>();

            @Override
            public void onResponse(String response) {
                // Hidden before parsing so the dialog closes whether parsing succeeds or falls
                // into a catch.
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    Log.e(TAG, "RESPONSE : " + response.toString());
                    JSONObject jsonObject = new JSONObject(response);
                    // If PDTALIST is absent, optJSONArray returns null and the length call throws
                    // NullPointerException, which the generic catch turns into the error dialog.
                    JSONArray jsonArray = jsonObject.optJSONArray("PDTALIST");
                    // Cleared so entries from an earlier tap do not mix with this response.
                    sampleTNAGridModelArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The cast assumes each array element is a JSON object; anything else
                        // throws ClassCastException, which is caught below.
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        SampleTNAGridModel sampleTNAGridModel = new SampleTNAGridModel();
                        sampleTNAGridModel.setActivityID(object.optString("ACTIVITY_ID"));
                        sampleTNAGridModel.setActivityName(object.optString("ACTIVITY_NAME"));
                        sampleTNAGridModel.setCheckStatus(object.optString("CHECKSTATUS"));
                        sampleTNAGridModel.setDesignCode(object.optString("DESIGN_CODE"));
                        sampleTNAGridModel.setIterationCount(object.optString("ITERATION_COUNT"));
                        sampleTNAGridModel.setOrderID(object.optString("ORDER_ID"));
                        sampleTNAGridModel.setPvStatus(object.optString("PVSTATUS"));
                        sampleTNAGridModel.setPvStatusDate(object.optString("PVSTATUSDATE"));
                        sampleTNAGridModel.setShowTo(object.optString("SHOW_TO"));
                        sampleTNAGridModel.setSmStatus(object.optString("SMSTATUS"));
                        sampleTNAGridModel.setSmStatusDate(object.optString("SMSTATUSDATE"));
                        sampleTNAGridModel.setSourcingMerchantID(object.optString("SOURCING_MERCHANT_ID"));
                        sampleTNAGridModel.setStatus(object.optString("STATUS"));
                        sampleTNAGridModel.setStatusDate(object.optString("STATUS_DATE"));
                        sampleTNAGridModel.setStyleNo(object.optString("STYLE_NO"));
                        sampleTNAGridModel.setTargetDate(object.optString("TARGET_DATE"));
                        sampleTNAGridModel.setTnaActivityID(object.optString("TNA_ACTIVITY_ID"));
                        sampleTNAGridModel.setVendorUserID(object.optString("VENDOR_USER_ID"));
                        sampleTNAGridModel.setVendor(object.optString("FG_VENDOR"));


                        sampleTNAGridModelArrayList.add(sampleTNAGridModel);
                    }
                    // STLIST is read the same way; if it is missing the call fails as a missing
                    // PDTALIST does, and no activity is started.
                    JSONArray jsonArray1 = jsonObject.optJSONArray("STLIST");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject object = (JSONObject) jsonArray1.get(j);
                        DropDownModel dropDownModel = new DropDownModel();
                        String AVT = object.optString("ACTIVITY_VALUE_TYPE");
                        String AP = object.optString("ALLOW_PV");
                        String AS = object.optString("ALLOW_SM");
                        String SI = object.optString("STATUS_ID");
                        String SN = object.optString("STATUS_NAME");

                        // The service sends the text "null" for missing values
                        if (!AVT.equalsIgnoreCase("null")) {
                            dropDownModel.setActivityValueType(object.optString("ACTIVITY_VALUE_TYPE"));
                        } else {
                            dropDownModel.setActivityValueType("");
                        }

                        if (!AP.equalsIgnoreCase("null")) {
                            dropDownModel.setAllowPV(object.optString("ALLOW_PV"));
                        } else {
                            dropDownModel.setAllowPV("");
                        }

                        if (!AS.equalsIgnoreCase("null")) {
                            dropDownModel.setAllowSM(object.optString("ALLOW_SM"));
                        } else {
                            dropDownModel.setAllowSM("");
                        }

                        if (!SI.equalsIgnoreCase("null")) {
                            dropDownModel.setStatusID(object.optString("STATUS_ID"));
                        } else {
                            dropDownModel.setStatusID("");
                        }

                        // Unlike the other four fields, a missing status name falls back to a
                        // localized string resource instead of an empty string.
                        if (!SN.equalsIgnoreCase("null")) {
                            dropDownModel.setStatusName(object.optString("STATUS_NAME"));
                        } else {
                            dropDownModel.setStatusName(context.getString(R.string.data_not_availble));
                        }

                        dropDownModelArrayList.add(dropDownModel);
                    }
                    // Key "ARRAYLIST" carries the grid entries, "ARRAYLIST2" the drop-down entries
                    // and "ACTIVITY_ID" the tapped item's id.
                    Intent intent = new Intent(context, SampleTNADropDownActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("ARRAYLIST", sampleTNAGridModelArrayList);
                    args.putSerializable("ARRAYLIST2", dropDownModelArrayList);
                    args.putString("ACTIVITY_ID", sampleTNAModelArrayList.get(adapterPosition).getActivityID());
                    intent.putExtras(args);
                    context.startActivity(intent);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                    DialogUtils.showErrorDialog(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(context);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts that remain after all retries end here; the
                // progress dialog is closed before the error dialog appears.
                DialogUtils.hideProgressDialog(progressDialog);
                DialogUtils.showErrorDialog(context);
            }
        });
        // Timeout and retry count come from Constants. With a backoff multiplier of 1.0, Volley
        // adds the current timeout to itself on each retry, so a 10-second timeout becomes 20
        // seconds on the first retry.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, Constants.VOLLEY_MAX_RETRY, 1.0f));
        VolleySingleton.getInstance(context).addToRequestQueue(baseApi);
    }

    /**
     * Inner so onClick can reach the adapter's context and request method; only the circle image
     * is registered as a click target.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView ivCircle;
        private final TextView tvNumberOfCounts;
        private final TextView tvCircleName;
        private final RelativeLayout rlParent;

        public ViewHolder(View itemView) {
            super(itemView);

            ivCircle = itemView.findViewById(R.id.iv_circle);
            tvNumberOfCounts = itemView.findViewById(R.id.tv_number_of_counts);
            tvCircleName = itemView.findViewById(R.id.tv_circle_name);
            rlParent = itemView.findViewById(R.id.rl_parent);
            ivCircle.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_circle) {
                // NO_POSITION (-1) is returned when the holder's item has been removed or the
                // adapter is mid-update; returning here keeps -1 out of list lookups.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Without a network no request is made and only the network dialog is shown.
                if (Utils.isNetworkAvailable(context)) {
                    callApiGetSampleTNADropDownItems(getAdapterPosition());
                } else {
                    DialogUtils.showNetworkNotAvailableDialog(context);
                }
            }
        }
    }
}
