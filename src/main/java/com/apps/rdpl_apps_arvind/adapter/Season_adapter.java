/*
 * Lists seasons and marks the one whose STATUS is "1" with the accent colour and white text.
 * Tapping a row while online sends that season, marked as selected, to the
 * "SaveSeasonList"/"saveSeason" call through MyRetrofit. A reply with STATUS "1" stores the season
 * id under "season_id", shows a toast and finishes Season_list, or the host activity when no
 * Season_list instance exists. The click starts a thread that only posts back to the main looper,
 * so sendjson itself runs on the main thread. The request runs on the io scheduler and its reply
 * is handled on the computation scheduler, so toasts go through showToastOnMain.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.Season_list;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.Filter.Model_season;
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

public class Season_adapter extends RecyclerView.Adapter<Season_adapter.MyViewHolder> {
    /**
     * Kept by reference, so callers that change this list must notify the adapter themselves.
     */
    ArrayList<Model_season> season_lists;
    Context ctx;
    String user_id;
    private OnItemClick onItemClick;

    public Season_adapter(ArrayList<Model_season> season_lists, Context ctx, String user_id) {
        this.ctx = ctx;
        this.user_id = user_id;
        this.season_lists = season_lists;
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view, parent.getContext());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String season_name = season_lists.get(position).getSEASON_NAME();
        // STATUS "1" marks the currently selected season.
        if (season_lists.get(position).getSTATUS().equalsIgnoreCase("1")) {
            holder.linear.setBackground(new ColorDrawable(ctx.getResources().getColor(R.color.colorAccent)));
            holder.text_season.setTextColor(Color.WHITE);
        } else {
            // Recycled views may still carry the accent colours from another row, so the
            // non-selected branch puts back the defaults captured when the holder was built.
            holder.linear.setBackground(holder.defaultBackground);
            holder.text_season.setTextColor(holder.defaultTextColors);
        }
        holder.text_season.setText(season_name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, only a toast is shown and no request is sent.
                if (Utils.isNetworkAvailable(ctx)) {
                    Thread backgroundthread = new Thread(new Runnable() {
                        public void run() {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    String status = null;
                                    try {
                                        // position is the value bound to this row. The returned
                                        // text is whatever status_final held when the call
                                        // started, not the reply to this request.
                                        status = sendjson(position);
                                        if (status.equalsIgnoreCase("1")) {
                                        }

                                    } catch (JSONException e) {
                                        // Only errors from building the request body reach here;
                                        // reply errors are handled inside sendjson.
                                        Toast.makeText(ctx, "Something went wrong", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    backgroundthread.start();
                } else {
                    Toast.makeText(ctx, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return season_lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text_season;
        LinearLayout linear, line;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;

        public MyViewHolder(View view, Context ctx) {
            super(view);
            // Overwrites the adapter's context with the RecyclerView's context each time a holder
            // is created.
            Season_adapter.this.ctx = ctx;
            text_season = (TextView) view.findViewById(R.id.seaon_text);
            linear = (LinearLayout) view.findViewById(R.id.linear);
            line = (LinearLayout) view.findViewById(R.id.line);
            // Captured from the inflated layout before any highlight is applied, so they are the
            // layout's own defaults.
            defaultBackground = linear.getBackground();
            defaultTextColors = text_season.getTextColors();
        }
    }


    /**
     * Set from the STATUS field of each reply in onSuccess; one value shared by all rows.
     */
    String status_final = "";

    /**
     * Sends a one-element array holding the chosen season's fields, with STATUS forced to "1" and
     * the adapter's user id added.
     */
    public String sendjson(final int position) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("TYPE", season_lists.get(position).getTYPE());
        jsonObject.put("STATUS", "1");
        jsonObject.put("SEASON_NAME", season_lists.get(position).getSEASON_NAME());
        jsonObject.put("SEASON_ID", season_lists.get(position).getSEASON_ID());
        jsonObject.put("SEASON_CODE", season_lists.get(position).getSEASON_CODE());
        jsonObject.put("IS_ACTIVE", season_lists.get(position).getIS_ACTIVE());
        jsonObject.put("USER_ID", user_id);
        jsonArray.put(jsonObject);
        // The request runs on the io scheduler and its result is delivered on the computation
        // scheduler, not the main thread.
        MyRetrofit.getInstance(ctx).postJson("SaveSeasonList", "saveSeason", jsonArray).
                subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(new DisposableSingleObserver<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody value) {
                    try {
                        String jsonData = value.string();
                        Log.e("onSuccess: ", jsonData);
                        JSONObject Jobject = new JSONObject(jsonData);
                        Log.e("onSuccess: ", Jobject.optString("STATUS"));
                        status_final = Jobject.optString("STATUS");
                        // Only STATUS "1" saves the season id and closes the screen. Any other
                        // value shows an error message.
                        if (Jobject.optString("STATUS").equalsIgnoreCase("1")) {
                            // Other screens can read the chosen season back from the "season_id"
                            // preference.
                            SharedPreference.setStringPreference(ctx, "season_id", season_lists.get(position).getSEASON_ID());
                            showToastOnMain(season_lists.get(position).getSEASON_NAME() + " is selected");
                            // The static Season_list instance is preferred; when it is null, the
                            // adapter's own context is cast to an Activity and finished.
                            if (Season_list.getinstance() != null) {
                                Season_list.getinstance().finish();
                            } else {
                                ((Activity) ctx).finish();
                            }
                        } else {
                            showToastOnMain("Something went wrong");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToastOnMain("Something went wrong");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("devtag", e.getMessage());
                        showToastOnMain("Something went wrong");
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Toasts must be shown from the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ctx, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        );
        return status_final;
    }

    /**
     * Posts the toast to the main looper so it can be called from the computation thread that
     * handles replies.
     */
    private void showToastOnMain(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
