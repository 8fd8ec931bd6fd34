/*
 * Shows one row per milestone activity with its commit date, revision date, day offset and a
 * checkbox, and lets the user move revision dates. A revision date set for the whole list through
 * setRevisionDate, or picked for one row in its date picker, is turned into a day offset from a
 * commit date. updateRevisionDates then writes that offset, and each row's commit date shifted by
 * it, into every row from a start index to the end. All dates are parsed and formatted as
 * dd-MMM-yyyy in the US locale, and the revisionStatus flag switches rows between editable and
 * read-only display.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.MilestoneData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MilestoneAdapter extends RecyclerView.Adapter<MilestoneAdapter.MyViewHolder> {

    List<MilestoneData> listData;
    Context context;
    String revisionDate = "";
    /**
     * Adapter-wide commit date in dd-MMM-yyyy. setCommitDate should run before setRevisionDate and
     * before any picker opens. While this is empty, parsing fails, so the offset comes out as 0
     * and the picker gets no minimum date.
     */
    String commitDate = "";
    /**
     * When true, rows are editable and their commit dates are normalised. When false, the checkbox
     * and revision date are disabled and the revision date is shown in red.
     */
    boolean revisionStatus = true;

    public MilestoneAdapter(List<MilestoneData> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public MilestoneAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.milestone_history_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MilestoneAdapter.MyViewHolder holder, int position) {
        final int p = position;
        MilestoneData data = listData.get(p);
        if (revisionStatus) {
            // Spaces in the stored commit date become hyphens in the model, so daysBetween and
            // newDate can later parse it as dd-MMM-yyyy.
            data.setACTIVITY_COMMIT_DATE(data.getACTIVITY_COMMIT_DATE().replace(" ", "-"));

            // Alternate rows get a light tint; the row container is the parent of the activity
            // label.
            if (p % 2 == 0) {
                ((LinearLayout) holder.ACTIVITY.getParent()).setBackgroundColor(Color.parseColor("#E9ECF3"));
            } else {
                ((LinearLayout) holder.ACTIVITY.getParent()).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            holder.REVISION_DATE.setTextColor(Color.BLACK);
            holder.REVISION_DATE.setEnabled(true);
            holder.CHECKBOX.setEnabled(true);
        } else {
            holder.CHECKBOX.setEnabled(false);
            holder.REVISION_DATE.setTextColor(Color.RED);
            holder.REVISION_DATE.setEnabled(false);
        }

        holder.ACTIVITY.setText(data.getACTIVITY_NAME());
        holder.COMMIT_DATE.setText(data.getACTIVITY_COMMIT_DATE());
        holder.REVISION_DATE.setText(data.getREVISION_DATE());
        holder.DAYS.setText(data.getDAYS());
        holder.CHECKBOX.setChecked(data.isCHECKED());

        // Writes the checked state back into the model, so checkAll and getListData see the user's
        // choice; it uses the position captured at bind time.
        holder.CHECKBOX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listData.get(p).setCHECKED(holder.CHECKBOX.isChecked());
            }
        });

        if (p == listData.size()) {
            revisionStatus = !revisionStatus;
        }

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The offset is the revision date minus commitDate in days, applied from row 0. For example, a
     * revision five days after commitDate gives every row DAYS "5" and its own commit date plus
     * five days.
     */
    public void setRevisionDate(String date) {
        revisionDate = date;
        updateRevisionDates(0, (int) daysBetween(revisionDate, commitDate));
    }

    public void setCommitDate(String commitDate) {
        this.commitDate = commitDate;
        notifyDataSetChanged();
    }

    /**
     * Returns date1 minus date2 in whole days, found by dividing each millisecond timestamp by
     * 86,400,000 and subtracting. If date1 is two days after date2 the result is 2; it is negative
     * when date1 is earlier. Any parse failure, including on an empty string, is logged and gives
     * 0.
     */
    public static long daysBetween(String date1, String date2) {
        int dayCount = 0;
        try {
            Log.d("milestone ", "daysBetween: " + date1 + " - " + date2);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            dayCount = (int) ((d1.getTime() / (24 * 3600 * 1000)) - (int) (d2.getTime() / (24 * 3600 * 1000)));
        } catch (Exception e) {
            Log.e("milestone ", "daysBetween: " + e);
        }
        return dayCount;
    }

    /**
     * Returns date1 moved by days (a negative value moves back) in dd-MMM-yyyy, or an empty string
     * if date1 does not parse. Calendar.add carries over month ends: adding 3 days to the 30th of
     * a 31-day month gives the 2nd of the next month.
     */
    public static String newDate(long days, String date1) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            Date c = sdf.parse(date1);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(c);
            // A days value outside the int range makes parseInt throw; the catch then returns an
            // empty string.
            int d = Integer.parseInt(String.valueOf(days));
            calendar.add(Calendar.DATE, d);

            Date newDate = calendar.getTime();

            String formattedDate = sdf.format(newDate);

            Log.e("milestone ", "daysBetween: " + d + " - " + date1);
            return formattedDate.replace(" ", "-");
        } catch (Exception e) {
            Log.e("milestone ", "daysBetween: " + e);
        }
        return "";
    }

    public List<MilestoneData> getListData() {
        return listData;
    }

    /**
     * Gives every row from startIndex to the end the same offset. DAYS becomes the offset, and
     * REVISION_DATE becomes that row's own commit date shifted by it. A startIndex at or past the
     * list size changes no row but still refreshes the list.
     */
    public void updateRevisionDates(int startIndex, int revisionIncreaseValue) {
        for (int i = startIndex; i < listData.size(); i++) {
            MilestoneData milestoneData = listData.get(i);
            milestoneData.setDAYS(String.valueOf(revisionIncreaseValue));
            milestoneData.setREVISION_DATE(newDate(revisionIncreaseValue, milestoneData.getACTIVITY_COMMIT_DATE().replace(" ", "-")));
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every row's checked flag and redraws, so the checkboxes follow the model.
     */
    public void checkAll(boolean b) {
        for (MilestoneData milestoneData1 : listData) {
            milestoneData1.setCHECKED(b);
        }
        notifyDataSetChanged();
    }

    public void setRevisionStatus(boolean revisionStatus) {
        this.revisionStatus = revisionStatus;
        notifyDataSetChanged();
    }

    /**
     * Each holder keeps its own calendar with the last date picked for it, and its listener stores
     * that date and updates the rows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox CHECKBOX;
        TextView ACTIVITY;
        TextView REVISION_DATE;
        TextView DAYS;
        TextView COMMIT_DATE;
        DatePickerDialog datePickerDialog;

        Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int en_year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, en_year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateSingleRevision();
            }

        };

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            CHECKBOX = itemView.findViewById(R.id.checkbox);
            ACTIVITY = itemView.findViewById(R.id.activity);
            COMMIT_DATE = itemView.findViewById(R.id.commitDate);
            DAYS = itemView.findViewById(R.id.days);
            REVISION_DATE = itemView.findViewById(R.id.revisionDate);
            REVISION_DATE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The minimum date comes from the adapter-wide commitDate, not from the row's
                    // own commit date, and the picker starts on the row's shown revision date.
                    // Setup stops at the first parse failure, and the dialog still opens.
                    datePickerDialog = new DatePickerDialog(itemView.getContext(), date,
                            myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)
                    );
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    try {
                        datePickerDialog.getDatePicker().setMinDate(sdf.parse(commitDate).getTime());
                        Date rDate = sdf.parse(REVISION_DATE.getText().toString());
                        // Date.getYear counts from 1900, hence the added 1900; getMonth is
                        // zero-based, as DatePicker expects.
                        datePickerDialog.getDatePicker().updateDate(rDate.getYear() + 1900, rDate.getMonth(), rDate.getDate());
                        datePickerDialog.getDatePicker().setSelected(true);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    datePickerDialog.show();
                }
            });
        }

        /**
         * Stores the picked date on this row and sets its DAYS to the picked date minus the row's
         * displayed commit date. It then passes the same offset to every later row through
         * updateRevisionDates, whose notifyDataSetChanged also redraws this row. Picking a date
         * four days after this row's commit date sets DAYS to 4 here and moves each later row four
         * days past its own commit date. If the holder has no position, get(-1) throws and the
         * catch logs it.
         */
        void updateSingleRevision() {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String s = sdf.format(myCalendar.getTime());
                getListData().get(getAdapterPosition()).REVISION_DATE = s;
                getListData().get(getAdapterPosition()).setDAYS(String.valueOf(
                        (int) MilestoneAdapter.daysBetween(s, COMMIT_DATE.getText().toString())));
                updateRevisionDates(getAdapterPosition() + 1,
                        (int) MilestoneAdapter.daysBetween(s, COMMIT_DATE.getText().toString()));
            } catch (Exception ex) {
                Log.e("Milestone Adapter", "updateSingleRevision: " + ex);
            }
        }
    }
}
