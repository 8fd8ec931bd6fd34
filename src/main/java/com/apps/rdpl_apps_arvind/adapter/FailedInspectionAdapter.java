/*
 * Shows failed inspections in a RecyclerView in one of four modes picked by the constructor
 * string: failedInspection, failedWarehouse, failedFPT or failedGPT. setvalue must run before the
 * list is bound. It stores and reorders the rows newest inspection date first, and it loads the
 * user role and SM level that binding reads to decide how the approve button looks. The ViewHolder
 * is the click listener for its buttons and icons. Approve opens the audit result screen for a
 * result, the info icon opens the FG profile page, and view-PDF either opens the FPT/GPT form or
 * starts an inspection report PDF call.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.FGProfilePageActivity;
import com.apps.rdpl_apps_arvind.activity.FPTGPTActivity;
import com.apps.rdpl_apps_arvind.activity.FailedInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.FailedInspectionAuditResultActivity;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.GetInspectionReportPDFApiCall;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class FailedInspectionAdapter extends RecyclerView.Adapter<FailedInspectionAdapter.ViewHolder> {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Starts as an empty list, so getItemCount returns 0 until setvalue supplies data.
     */
    private ArrayList<TodayInspection> failedInspectionModelArrayList = new ArrayList<>();
    /**
     * Mode string that selects which branch of onBindViewHolder fills the row and is forwarded as
     * "inspectionType" to the audit result screen.
     */
    private String mInspectionType;
    private String port;
    private String userCode;
    private String userRole;
    private String smLevel;
    private String pdfPath;

    /**
     * The mode is compared case-insensitively against the four known values. Any other value
     * leaves every row at its layout defaults, except that the recheck icon is hidden.
     */
    public FailedInspectionAdapter(String mInspectionType) {
        this.mInspectionType = mInspectionType;
    }

    /**
     * The list is stored by reference and sorted and reversed in place, so the caller's own list
     * ends up in the same newest-first order.
     */
    public void setvalue(Context activity, ArrayList<TodayInspection> failedInspectionModelArrayList) {
        this.failedInspectionModelArrayList = failedInspectionModelArrayList;
        // The comparison parses INSPECTION_DATE as dd/MM/yyyy. A null or unparsable date sorts
        // before every real date, so such rows end up at the bottom after the reverse.
        Collections.sort(failedInspectionModelArrayList, new Comparator<TodayInspection>() {
            @Override
            public int compare(TodayInspection o1, TodayInspection o2) {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date d1 = parseDate(inputFormat, o1.getINSPECTION_DATE());
                Date d2 = parseDate(inputFormat, o2.getINSPECTION_DATE());
                if (d1 == null || d2 == null) {
                    return d1 == null ? (d2 == null ? 0 : -1) : 1;
                }
                return d1.compareTo(d2);
            }

            private Date parseDate(SimpleDateFormat format, String value) {
                if (value == null) {
                    return null;
                }
                try {
                    return format.parse(value);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        // Reversing the ascending sort puts the latest inspection date at position 0.
        Collections.reverse(this.failedInspectionModelArrayList);

        // Values are read once here from preferences; role and level are compared in every bind,
        // so changes saved later show only after setvalue runs again.
        port = SharedPreference.getStringPreference(activity, "StrPortadd");
        userCode = SharedPreference.getStringPreference(activity, "UserId");
        userRole = SharedPreference.getStringPreference(activity, "user_role");
        smLevel = SharedPreference.getStringPreference(activity, "sm_level");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's XML layout parameters are not applied to
        // the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_failed_inspection, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TodayInspection model = failedInspectionModelArrayList.get(position);
        // Joins the vendor request date and time, then asks Utils to convert from the 24-hour
        // pattern to the 12-hour pattern with an AM/PM marker, so a time of 14:30 is meant to read
        // 02:30 PM.
        final String requestedTime = model.getVENDOR_REQUEST_DATE() + " " + model.getTIME();
        final String brandRequested = Utils.formatDate(requestedTime, "dd/MM/yyyy HH:mm", "dd/MM/yyyy hh:mm a");
        // date on the first line, time on the second
        String newString = brandRequested.replaceFirst(" ", "\n");
        // In this mode the audit count is hidden. The approve button stays green and clickable
        // only for an SM at level L3; it is hidden for every other role and again explicitly for
        // RSM.
        if (mInspectionType.equalsIgnoreCase("failedInspection")) {
            holder.audit_countLayout.setVisibility(View.GONE);
            holder.tvVendorName.setText(model.getVENDOR_NAME());
            holder.tvVendorFactoryOrPackagingUnit.setText(model.getVENDOR_FACTORY_CITY());
            holder.tvTime.setText(newString);
            holder.tvFGCode.setText(model.getFG_CODE());
            holder.tvStyle.setText(model.getSTYLE_NO());
            holder.tvInspectionType.setText(model.getACTIVITY_NAME());
            holder.tvRequestDate.setText(brandRequested);
            holder.tvInspectionDate.setText(model.getINSPECTION_DATE());
            if (userRole.equalsIgnoreCase("SM") && smLevel.equalsIgnoreCase("L3")) {
                holder.btn_Approve.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.green_button_white_ripple));
                holder.btn_Approve.setClickable(true);
            } else {
                holder.btn_Approve.setVisibility(View.GONE);
            }
            if (userRole.equalsIgnoreCase("RSM")) {
                holder.btn_Approve.setVisibility(View.GONE);
            }
        } else if (mInspectionType.equalsIgnoreCase("failedWarehouse")) {
            holder.tvTime.setText(newString);
            holder.tvVendorName.setText(model.getVENDOR_NAME());
            holder.tvVendorFactoryOrPackagingUnit.setText(model.getVENDOR_FACTORY_CITY());
            holder.tvFGCode.setText(model.getFG_CODE());
            holder.tvStyle.setText(model.getSTYLE_NO());
            holder.tvInspectionType.setText(model.getACTIVITY_NAME());
            holder.tvRequestDate.setText(brandRequested);
            holder.tvInspectionDate.setText(model.getINSPECTION_DATE());

            holder.linearLayout.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.gray));

            holder.audit_countLayout.setVisibility(View.VISIBLE);
            holder.tv_audit_count.setText(String.valueOf(model.getAUDIT_COUNT()));

            if (userRole.equalsIgnoreCase("RSM")) {
                holder.btn_Approve.setVisibility(View.GONE);
            }
        } else if (mInspectionType.equalsIgnoreCase("failedFPT")) {
            holder.tvFGCode.setText(model.getFG_CODE());
            holder.tvStyle.setText(model.getSTYLE_NO());
            holder.tvVendorName.setText(model.getUSER_NAME());
            holder.ll_InvoiceNo.setVisibility(View.VISIBLE);
            // An empty invoice number is shown as "Not available" so the row never looks blank.
            if (!model.getINVOICE_NO().equals("")) {
                holder.tv_invoice_no.setText(model.getINVOICE_NO());
            } else {
                holder.tv_invoice_no.setText("Not available");
            }
            holder.layout_InspectionType.setVisibility(View.GONE);
            holder.layoutRequestDate.setVisibility(View.GONE);
            holder.layoutInspectionDate.setVisibility(View.GONE);
            holder.tvVendorFactoryOrPackagingUnit.setVisibility(View.GONE);
            // SM at level L3 gets a green, clickable approve button; every other role gets a gray
            // one that ignores taps, and RSM has it hidden altogether.
            if (userRole.equalsIgnoreCase("SM") && smLevel.equalsIgnoreCase("L3")) {
                holder.btn_Approve.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.green_button_white_ripple));
                holder.btn_Approve.setClickable(true);
            } else {
                holder.btn_Approve.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.button_shape_small_gray));
                holder.btn_Approve.setClickable(false);
            }
            if (userRole.equalsIgnoreCase("RSM")) {
                holder.btn_Approve.setVisibility(View.GONE);
            }
        } else if (mInspectionType.equalsIgnoreCase("failedGPT")) {

            holder.tvFGCode.setText(model.getFG_CODE());
            holder.tvStyle.setText(model.getSTYLE_NO());
            holder.tvVendorName.setText(model.getUSER_NAME());
            holder.layout_InspectionType.setVisibility(View.GONE);
            holder.layoutRequestDate.setVisibility(View.GONE);
            holder.ll_InvoiceNo.setVisibility(View.VISIBLE);
            if (!model.getINVOICE_NO().equals("")) {
                holder.tv_invoice_no.setText(model.getINVOICE_NO());
            } else {
                holder.tv_invoice_no.setText("Not available");
            }
            holder.layoutInspectionDate.setVisibility(View.GONE);
            holder.tvVendorFactoryOrPackagingUnit.setVisibility(View.GONE);
            if (userRole.equalsIgnoreCase("SM") && smLevel.equalsIgnoreCase("L3")) {
                holder.btn_Approve.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.green_button_white_ripple));
                holder.btn_Approve.setClickable(true);
            } else {
                holder.btn_Approve.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.button_shape_small_gray));
                holder.btn_Approve.setClickable(false);
            }
            if (userRole.equalsIgnoreCase("RSM")) {
                holder.btn_Approve.setVisibility(View.GONE);
            }
        }
        // The recheck icon is hidden in every mode, including unknown ones.
        holder.ivRecheck.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return failedInspectionModelArrayList.size() > 0 ? failedInspectionModelArrayList.size() : 0;
    }

    /**
     * Caches the row views and acts as the single click listener for the row, the info icon, the
     * PDF image, the approve button and the view-PDF button. onClick dispatches on the clicked
     * view's id, and ids other than the three handled ones do nothing.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvVendorName;
        private final LinearLayout audit_countLayout;
        private final ImageView ivInfo;
        private final TextView tvVendorFactoryOrPackagingUnit;
        private final TextView tvInspectionType;
        private final TextView tvStyle;
        private final TextView tvFGCode;
        private final TextView tvTime;
        private final CardView cvInspection;
        private final LinearLayout linearLayout;
        private final AppCompatButton btn_Approve;
        private final AppCompatButton btn_viewPdf;
        private final TextView tv_audit_count;
        private final ImageView ivRecheck;
        private final TextView tvRequestDate;
        private final TextView tvInspectionDate;
        private final LinearLayout layoutRequestDate;
        private final LinearLayout layoutInspectionDate;
        private final TextView tv_invoice_no;
        private final ImageView imageViewPdf;
        private final LinearLayout ll_InvoiceNo;
        private final LinearLayout layout_InspectionType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvVendorName = itemView.findViewById(R.id.txtVendorName);
            audit_countLayout = itemView.findViewById(R.id.audit_countLayout);
            ivInfo = itemView.findViewById(R.id.iv_fg_profile);
            ll_InvoiceNo = itemView.findViewById(R.id.ll_InvoiceNo);
            layout_InspectionType = itemView.findViewById(R.id.layout_InspectionType);
            layoutRequestDate = itemView.findViewById(R.id.ll_requestDate);
            layoutInspectionDate = itemView.findViewById(R.id.ll_inspectionDate);
            tv_invoice_no = itemView.findViewById(R.id.txtAuditDate);
            ivRecheck = itemView.findViewById(R.id.iv_recheck);
            imageViewPdf = itemView.findViewById(R.id.view_pdf);
            tvVendorFactoryOrPackagingUnit = itemView.findViewById(R.id.txtVendorFactoryName);
            tvTime = itemView.findViewById(R.id.tv_inspection_requested_time_by_vendor);
            tvFGCode = itemView.findViewById(R.id.txtFGCode);
            tvStyle = itemView.findViewById(R.id.txtStyle);
            tvInspectionType = itemView.findViewById(R.id.txtSourcingMerchant);
            cvInspection = itemView.findViewById(R.id.cv_inspection);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            btn_Approve = itemView.findViewById(R.id.btnProceed);
            btn_viewPdf = itemView.findViewById(R.id.btnViewPdf);
            tv_audit_count = itemView.findViewById(R.id.tv_audit_count);
            tvRequestDate = itemView.findViewById(R.id.txtProductMerchant);
            tvInspectionDate = itemView.findViewById(R.id.txtQFE);
            itemView.setOnClickListener(this);
            ivInfo.setOnClickListener(this);
            imageViewPdf.setOnClickListener(this);
            btn_Approve.setOnClickListener(this);
            btn_viewPdf.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            int id = v.getId();
            // Approve only acts when a network is available; without one the tap is silently
            // ignored.
            if (id == R.id.btnProceed) {
                if (Utils.isNetworkAvailable(v.getContext())) {
                    // The worker thread only posts back to the main looper, so
                    // startAuditResultActivity runs on the UI thread, where starting an activity
                    // belongs.
                    Thread myThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    startAuditResultActivity(v);
                                }
                            });
                        }
                    });
                    myThread.start();
                }
            } else if (id == R.id.iv_fg_profile) {
                Intent intent = new Intent(v.getContext(), FGProfilePageActivity.class);
                // The TNA id comes from the row at the holder's current adapter position.
                intent.putExtra("tnaId", failedInspectionModelArrayList.get(getAdapterPosition()).getTNA_ID());
                v.getContext().startActivity(intent);
            } else if (id == R.id.btnViewPdf) {
                Thread myThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                TodayInspection todayInspection = failedInspectionModelArrayList.get(getAdapterPosition());
                                // Activity names FPT and GPT, compared case-insensitively, open
                                // the FPT/GPT form screen. Any other name goes to the inspection
                                // report PDF call.
                                if (todayInspection.getACTIVITY_NAME().equalsIgnoreCase("FPT") || todayInspection.getACTIVITY_NAME().equalsIgnoreCase("GPT")) {
                                    Intent intent = new Intent(v.getContext(), FPTGPTActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("division_id", todayInspection.getDIVISION_ID());
                                    bundle.putString("fg_code", todayInspection.getFG_CODE());
                                    bundle.putString("form_type", todayInspection.getACTIVITY_NAME());
                                    bundle.putString("FPTFORM_MT_ID", todayInspection.getFPTFORM_MT_ID());
                                    bundle.putString("calling_from", todayInspection.getACTIVITY_NAME());
                                    intent.putExtras(bundle);
                                    v.getContext().startActivity(intent);       // calling failed fpt and gpt form
                                }else {
                                    GetInspectionReportPDFApiCall getInspectionReportPDFApiCall;
                                    // The call is given the context, the row at the current
                                    // position and the "failedType" label.
                                    getInspectionReportPDFApiCall = new GetInspectionReportPDFApiCall(v.getContext(), failedInspectionModelArrayList.get(getAdapterPosition()), "failedType");
                                }


                            }
                        });
                    }
                });
                myThread.start();
            }
        }

        /**
         * Packs the row's inspection details, the audit count and the adapter's mode into a bundle
         * and starts the audit result screen for a result. It uses FAILED_INSPECTION_REQUEST_CODE,
         * so FailedInspectionActivity can tell this result apart. The clicked view's context must
         * be a FailedInspectionActivity, or the cast throws.
         */
        private void startAuditResultActivity(View view) {
            final TodayInspection todayInspection = failedInspectionModelArrayList.get(getAdapterPosition());
            Intent intent = new Intent(view.getContext(), FailedInspectionAuditResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("inspection_id", todayInspection.getINSPECTION_ID());
            // The vendor name is what the audit result screen receives as "factory_name".
            bundle.putString("factory_name", todayInspection.getVENDOR_NAME());
            bundle.putString("style_no", todayInspection.getSTYLE_NO());
            bundle.putString("inspection_type_name", todayInspection.getACTIVITY_NAME());
            bundle.putString("inspectionType", mInspectionType);
            bundle.putInt("totalNumberOfInspection", todayInspection.getAUDIT_COUNT());
            bundle.putString("order_id", todayInspection.getORDER_ID());
            intent.putExtras(bundle);
            ((FailedInspectionActivity) view.getContext()).startActivityForResult(intent, Constants.FAILED_INSPECTION_REQUEST_CODE);
        }

    }

}
