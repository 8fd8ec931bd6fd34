/*
 * Shows a brand calendar's activities as list rows and lets the user mark a manual-workflow
 * activity as completed on the server. onBindViewHolder fills each row from a Pojo_calender_data,
 * turning its percentage string into a progress bar and tint. A tap on the row's status button
 * picks a confirmation path by MANUAL_PROCESS. The chosen path ends in completedata, which posts
 * the completion through Retrofit and, on success, tells the host through Interface_click_brand
 * and relabels the button. The temp and completed fields are shared scratch state: binding and
 * clicks both overwrite temp, and each network callback overwrites completed.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Calender_brand_main;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_calender_data;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Adapter_calender_data extends RecyclerView.Adapter<Adapter_calender_data.MyViewHolder> {
    /**
     * Rows in display order; null is allowed and reported as zero items by getItemCount.
     */
    ArrayList<Pojo_calender_data> datalist;
    Fragment fragment;
    Context context;
    Interface_click_brand onitem;
    Activity activity;
    /**
     * Scratch slot reused by onBindViewHolder and by the status click, so it holds whichever row
     * was touched last.
     */
    Pojo_calender_data temp;
    /**
     * Outcome of the latest completion request: true after a successful response, false after an
     * error response or a failure.
     */
    boolean completed;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calender_brand_item, parent, false);
        return new MyViewHolder(view);
    }

    public Adapter_calender_data(ArrayList<Pojo_calender_data> datalist, Context context, Interface_click_brand onitem, Fragment fragment) {
        this.datalist = datalist;
        this.onitem = onitem;
        this.activity = activity;
        this.fragment = fragment;
        this.context = context;

    }

    /**
     * Holds one row's views; the status button's tag holds the activity id of the row bound to it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView activity_name, responsible_res, start_date, end_date, prog_text;
        ProgressBar prog;
        Button status;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            activity_name = itemView.findViewById(R.id.activity_name);
            responsible_res = itemView.findViewById(R.id.responsible_res);
            start_date = itemView.findViewById(R.id.start_date);
            end_date = itemView.findViewById(R.id.end_date);
            prog = itemView.findViewById(R.id.prog);
            prog_text = itemView.findViewById(R.id.prog_text);
            status = itemView.findViewById(R.id.status);

            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by the current adapter position at click time, not at
                    // bind time, so a recycled holder acts on the row it now shows.
                    temp = datalist.get(getAdapterPosition());
                    // MANUAL_PROCESS "1" (any case) gets the two-step dialog that also asks about
                    // all categories; every other value gets the single confirmation.
                    if (temp.getMANUAL_PROCESS().equalsIgnoreCase("1")) {
                        showdialogg(temp.getPlm_tna_activity_id(), temp.getMANUAL_PROCESS(),status);
                    } else {
                        showdialogg1(temp.getPlm_tna_activity_id(), temp.getMANUAL_PROCESS(),status);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        temp = datalist.get(position);
        holder.activity_name.setText(temp.getPLM_ACTIVITY_NAME());
        holder.responsible_res.setText("Responsible Person  :  " + temp.getRESP_USER_NAME1() + "(" + temp.getRESPONSIBLE_ROLE_NAME() + ")");
        holder.start_date.setText("Start Date : " + temp.getPLM_START_DATE());
        holder.end_date.setText("End Date : " + temp.getPLM_END_DATE());
        // The tag lets completedata check, when the response arrives, that this button still
        // belongs to the same activity before relabelling it.
        holder.status.setTag(temp.getPlm_tna_activity_id());

        int value = 0;
        try {
            // The percentage is parsed as a float and truncated, e.g. "45.7" becomes 45 and the
            // bar is set to 46. A null or non-numeric value lands in the catch, which empties the
            // label and leaves value at 0.
            value = (int) Float.parseFloat(temp.getPER());
            holder.prog.setProgress(value + 1);
            holder.prog_text.setText(temp.getPER() + " % (" + temp.getTOTAL() + ")");
            Log.d("vall", "" + value);
        } catch (Exception r) {
            holder.prog.setProgress(0);
            holder.prog_text.setText("");
            r.printStackTrace();
        }

        // Only the "Manual" workflow (any case) shows the button. This branch also replaces the
        // label set above with the bare percentage, dropping the total. Status "c" shows a
        // disabled "Completed", and any other status shows an enabled "Complete".
        if (temp.getWORK_FLOW().equalsIgnoreCase("Manual")) {
            holder.prog_text.setText(temp.getPER() + " %");
            if (temp.getPlm_activity_status().equalsIgnoreCase("c")) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("Completed");
                holder.status.setEnabled(false);
            } else {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("Complete");
                holder.status.setEnabled(true);
            }
        } else {
            holder.status.setVisibility(View.GONE);
        }

        // Tint bands on the truncated value: below 20 red, 20 to 49 orange, 50 and above green. A
        // parse failure leaves value at 0 and so gives red.
        if (value < 20) {
            holder.prog.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (value >= 20 && value < 50) {
            holder.prog.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (value >= 50 && value <= 100) {
            holder.prog.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (value > 100) {
            holder.prog.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));

        }
    }

    @Override
    public int getItemCount() {
        if (datalist == null)
            return 0;
        else
            return datalist.size();
    }

    /**
     * The first "Yes" opens a second dialog. There, "Yes" passes the manual flag through
     * unchanged, which is "1" on the click path that calls this method, while "No" sends "0". A
     * "No" on the first dialog only dismisses it.
     */
    public void showdialogg(String TNA_ACTIVITY, String MNAUAL, Button btn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to complete the activity?");

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Do you want to complete the activity for all categories?");

                        builder.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        completedata(TNA_ACTIVITY, MNAUAL, context, btn);
                                    }
                                });

                        builder.setNegativeButton(
                                "No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        completedata(TNA_ACTIVITY, "0", context, btn);
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();

                    }
                });

        builder.setNegativeButton(
                "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // when the user click no, nothing is done just remove the dialog from screen
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * One confirmation step; "Yes" forwards the flag as given, which completedata maps to "0"
     * unless it equals "1".
     */
    public void showdialogg1(String TNA_ACTIVITY, String MANUAL, Button btn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to complete the activity?");

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        completedata(TNA_ACTIVITY, MANUAL, context, btn);
                    }
                });

        builder.setNegativeButton(
                "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // when the user click no, nothing is done just remove the dialog from screen
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Applies the same two button states that onBindViewHolder sets for status "c" and for any
     * other status.
     */
    public void statuschange(boolean completed, Button btn) {
        if (completed) {
            btn.setText("Completed");
            btn.setEnabled(false);


        } else {
            btn.setText("Complete");
            btn.setEnabled(true);
        }
    }

    /**
     * Shows a progress dialog and sends the completion request for one activity asynchronously.
     * The response handler dismisses the dialog, updates completed and, on success, notifies the
     * host and the button.
     */
    public boolean completedata(String plan_id, String MANUAL, Context context, Button btn) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        String manual;
        // The manual flag is normalised to exactly "1" or "0", so a lowercase or other value never
        // reaches the service.
        if (MANUAL.equalsIgnoreCase("1")) {
            manual = "1";
        } else {
            manual = "0";
        }
        String version = Utils.getAppVersion(context);
        String Userid = SharedPreference.getStringPreference(context, "UserId");
        SharedPreference.getStringPreference(context, "StrPortadd");
        // The stored base URL gets "Brand/" appended; Retrofit's builder rejects a base URL that
        // does not end in a slash.
        String BASE_URL = SharedPreference.getStringPreference(context, "ImageUploadWebApiBaseUrl") + "Brand/";

        // Each request builds its own client with 100-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();

        Retrofit retrofitt = new Retrofit.Builder()
                .baseUrl(BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();

        MyServices myServices = retrofitt.create(MyServices.class);
        // The app version goes to the service with an "A_" prefix, alongside the stored user id,
        // the activity id and the normalised flag.
        Call<Calender_brand_main> call = myServices.submitcomplete(Userid, plan_id, manual, "A_" + version);
        call.enqueue(new Callback<Calender_brand_main>() {
            @Override
            public void onResponse(Call<Calender_brand_main> call, Response<Calender_brand_main> response) {
                progressDialog.dismiss();
                // isSuccessful covers only HTTP 2xx codes; any other status shows the error toast
                // and sets completed to false.
                if (response.isSuccessful()) {
                    Toast.makeText(context, "Completed successfully", Toast.LENGTH_SHORT).show();
                    completed = true;
                    // The host is notified before the button is touched, so it can reload the list
                    // even when the button has since been rebound to another activity.
                    onitem.onclick_completed();
                    if (Objects.equals(plan_id, btn.getTag())) {
                        statuschange(completed, btn);
                    }
                } else {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    completed = false;
                }
            }

            @Override
            public void onFailure(Call<Calender_brand_main> call, Throwable t) {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                completed = false;

            }
        });
        return completed;
    }
}
