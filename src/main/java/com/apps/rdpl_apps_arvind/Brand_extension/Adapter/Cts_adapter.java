/*
 * Binds tracker records to list rows showing activity name, role, plan date, delay days and a
 * progress bar with a label. The progress data comes from a "percent#count" string that sets the
 * bar value, the bar colour and the label text. Rows are recycled, so every row either sets each
 * styled view or restores it. Each holder records the layout's starting tint, label text and
 * status visibility when it is created, and rows without progress data get these values back.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_cts_trecker;
import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;
import java.util.List;

public class Cts_adapter extends RecyclerView.Adapter<Cts_adapter.MyViewHolder> {
    Context context;
    List<Pojo_cts_trecker> datalist;
    Pojo_cts_trecker temp;
    ArrayList<String> codes;
    boolean typp;


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rel = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calender_brand_item,parent,false);
        return new MyViewHolder(rel);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int  position) {
       // temp is a shared field that is overwritten on every bind, so it is only valid during the
       // current call.
       temp = datalist.get(position);
holder.activity_name.setText(temp.getACTIVITY_Name());
        holder.responsible_res.setText("Role Name  :  "+temp.getROLE_NAME());
       holder.start_date.setText("Plan Date : "+temp.getPLAN_DATE());
        // The value is parsed as a float and then truncated: "1.9" becomes 1 and stays
        // unhighlighted, while "2" becomes 2 and turns red. A null or non-numeric value throws.
        int delayDays = (int) Float.parseFloat(temp.getDELAY_DAYS());
        if (delayDays > 1){
            holder.end_date.setBackgroundColor(Color.RED);
            holder.end_date.setTextColor(Color.WHITE);
        }else {
            // The white/grey branch is needed because a recycled row may still carry the red
            // styling from an earlier item.
            holder.end_date.setBackgroundColor(Color.WHITE);
            holder.end_date.setTextColor(Color.GRAY);
        }
        holder.end_date.setText("Delay Days : "+temp.getDELAY_DAYS());
        if(temp.getPER() !=null){
            // PER holds "percent#count"; a count of -999 means none to show
            String val[]=temp.getPER().split("#");
        // "45.7#3" gives percent 45, a bar at 46, and the label "45.7%  (3)"; the label shows the
        // untruncated text.
        int percent= (int) Float.parseFloat(val[0]);
        holder.prog.setProgress(percent+1);
      if ( percent==100)
            holder.prog_text.setText(val[0]+"% ");
      else if (Integer.parseInt(val[1])==-999)
          holder.prog_text.setText(val[0]+"% ");
else
          holder.prog_text.setText(val[0]+"%  ("+val[1]+")");
// The status button is hidden whenever progress data exists, and the else branch below restores
// its default visibility.
holder.status.setVisibility(View.GONE);
            Log.d("vall",percent+"");
            // Colour bands on the truncated percent: below 20 is red, 20 to 49 is orange (45 from
            // "45.7#3" lands here), and 50 or more, including values over 100, is green.
            if (percent < 20){
                holder.prog.setProgressTintList(ColorStateList.valueOf(Color.RED));

            }else if (percent >= 20 && percent <50){
                holder.prog.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));

            }else if (percent >= 50 && percent <=100){
                holder.prog.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));

            }else if (percent > 100){
                holder.prog.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));

            }
    } else {
        // Without these resets, a recycled row would keep the previous item's bar, tint and label.
        holder.prog.setProgress(0);
        holder.prog.setProgressTintList(holder.defaultTint);
        holder.prog_text.setText(holder.defaultProgText);
        holder.status.setVisibility(holder.defaultStatusVisibility);
    }

    }


    /**
     * The list is stored by reference, and getItemCount reads its size on every call.
     */
    public Cts_adapter(List<Pojo_cts_trecker> treckerlist, Context context, ArrayList<String> codes){
        this.datalist = treckerlist;
        this.codes = codes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public class
    MyViewHolder extends RecyclerView.ViewHolder {
TextView activity_name,responsible_res, start_date,end_date,prog_text;
        ProgressBar prog;
        Button status;
        ColorStateList defaultTint;
        CharSequence defaultProgText;
        int defaultStatusVisibility;
        public MyViewHolder(View view){
            super(view);
             activity_name = view.findViewById(R.id.activity_name);
             responsible_res = view.findViewById(R.id.responsible_res);
             start_date = view.findViewById(R.id.start_date);
             end_date = view.findViewById(R.id.end_date);
             prog = view.findViewById(R.id.prog);
             prog_text = view.findViewById(R.id.prog_text);
             status = view.findViewById(R.id.status);
             // These defaults are read right after lookup, before any bind changes the views, so
             // they hold the layout's own values.
             defaultTint = prog.getProgressTintList();
             defaultProgText = prog_text.getText();
             defaultStatusVisibility = status.getVisibility();
        }
    }

}
