/*
 * Shows one card per style with its style number, FG code, factory, vendor, PO number and VDD
 * date, and opens a form screen when a card is tapped. The page string given at construction picks
 * the target activity. The hosting activity's class decides how that screen is launched and which
 * calling_from flag it gets. Each started screen receives the style number, inspection order id
 * and FG code of the tapped item.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.DeBranding;
import com.apps.rdpl_apps_arvind.activity.OCR;
import com.apps.rdpl_apps_arvind.activity.Risk_Assistment;
import com.apps.rdpl_apps_arvind.activity.StyleCodeForFormActivity;
import com.apps.rdpl_apps_arvind.activity.StyleCodeForViewActivity;
import com.apps.rdpl_apps_arvind.model.Filter.StyleModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;

import java.util.ArrayList;

public class StyleCodeSelectionQualityPageListAdapter extends RecyclerView.Adapter<StyleCodeSelectionQualityPageListAdapter.holder> {

    private ArrayList<StyleModel> styleModelArrayList;
    private String userName;
    /**
     * On each click this is compared case-insensitively to "Risk Assessment", "OCR" or "De
     * Branding"; any other value makes taps do nothing.
     */
    private String page;
    private Context context;

    /**
     * Takes an Activity but stores it as a Context; the click handler later checks its concrete
     * class to choose between startActivity and startActivityForResult.
     */
    public StyleCodeSelectionQualityPageListAdapter(Activity context, ArrayList<StyleModel> styleModelArrayList, String type, String userName1) {
        this.styleModelArrayList = styleModelArrayList;
        this.context = context;
        userName = userName1;
        page = type;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the card keeps its XML layout
        // parameters and RecyclerView adds it to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_view_style_quantity_page, parent, false);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        // Binding only sets text; the order id and OCR status used for navigation are read from
        // the list at click time.
        holder.tvStyleNumber.setText(styleModelArrayList.get(position).getStyleNo());
        holder.tvFgCode.setText(styleModelArrayList.get(position).getFgCode());
        holder.tv_factory.setText(styleModelArrayList.get(position).getFactory());

        holder.tv_fg_vendor.setText(styleModelArrayList.get(position).getFgVendor());
        holder.tv_po_No.setText(styleModelArrayList.get(position).getPoNo());
        holder.tv_vdd_date.setText(styleModelArrayList.get(position).getVddDate());

    }

    @Override
    public int getItemCount() {
        return styleModelArrayList.size();
    }

    public class holder extends RecyclerView.ViewHolder {
        private final TextView tvStyleNumber;
        private final TextView tvFgCode;
        private final TextView tv_po_No;

        private final TextView tv_vdd_date;
        private final TextView tv_fg_vendor;
        private final TextView tv_factory;


        public holder(@NonNull View itemView) {
            super(itemView);
            tvStyleNumber = (TextView) itemView.findViewById(R.id.tv_style_no);
            tvFgCode = (TextView) itemView.findViewById(R.id.txtFGCode);

            tv_po_No = (TextView) itemView.findViewById(R.id.tv_po_No);
            tv_vdd_date = (TextView) itemView.findViewById(R.id.tv_vdd_date);
            tv_fg_vendor = (TextView) itemView.findViewById(R.id.tv_fg_vendor);
            tv_factory = (TextView) itemView.findViewById(R.id.tv_factory);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the extras come from the item now at this row rather
                    // than the one bound first.
                    int position = getAdapterPosition();
                    Intent intent = null;
                    // For example, a page value of "ocr" still reaches the OCR branch because the
                    // comparison uses equalsIgnoreCase.
                    if (page.equalsIgnoreCase("Risk Assessment")) {
                        intent = new Intent(context, Risk_Assistment.class);
                        intent.putExtra("style_no", styleModelArrayList.get(position).getStyleNo());
                        intent.putExtra("inspection_order_id", styleModelArrayList.get(position).getOrderId());
                        intent.putExtra("fg_code", styleModelArrayList.get(position).getFgCode());

                    } else if (page.equalsIgnoreCase("OCR")) {
                        intent = new Intent(context, OCR.class);
                        intent.putExtra("style_no", styleModelArrayList.get(position).getStyleNo());
                        intent.putExtra("inspection_order_id", styleModelArrayList.get(position).getOrderId());
                        intent.putExtra("fg_code", styleModelArrayList.get(position).getFgCode());

                    } else if (page.equalsIgnoreCase("De Branding")) {

                        // For De Branding, an OCR_STATUS of "pending" (in any case) only shows an
                        // alert and leaves intent null, so no screen opens; "done" and every other
                        // status open DeBranding with the same three extras.
                        if (styleModelArrayList.get(position).getOCR_STATUS().equalsIgnoreCase("pending")) {
                            DialogUtils.showAlertDialog(context, "OCR is not submitted, please ask vendor to submit OCR");
                        } else if (styleModelArrayList.get(position).getOCR_STATUS().equalsIgnoreCase("done")) {
                            intent = new Intent(context, DeBranding.class);
                            intent.putExtra("style_no", styleModelArrayList.get(position).getStyleNo());
                            intent.putExtra("inspection_order_id", styleModelArrayList.get(position).getOrderId());
                            intent.putExtra("fg_code", styleModelArrayList.get(position).getFgCode());

                        } else {
                            intent = new Intent(context, DeBranding.class);
                            intent.putExtra("style_no", styleModelArrayList.get(position).getStyleNo());
                            intent.putExtra("inspection_order_id", styleModelArrayList.get(position).getOrderId());
                            intent.putExtra("fg_code", styleModelArrayList.get(position).getFgCode());

                        }
                    }

                    // intent is still null for an unrecognised page or a pending OCR, and then the
                    // tap ends here.
                    if (intent != null) {

                        // From StyleCodeForViewActivity the screen starts plainly with
                        // calling_from "show_submitted_form_data". From StyleCodeForFormActivity
                        // it starts for a result under Constants.STYLE_FORM_REQUEST_CODE with
                        // "show_form", so that host is called back when it returns. Any other host
                        // class launches nothing.
                        if (context instanceof StyleCodeForViewActivity) {
                            intent.putExtra("calling_from","show_submitted_form_data");
                            context.startActivity(intent);
                        } else if (context instanceof StyleCodeForFormActivity) {
                            intent.putExtra("calling_from","show_form");
                            ((StyleCodeForFormActivity) context).startActivityForResult(intent, Constants.STYLE_FORM_REQUEST_CODE);

                        }
                    }
                }
            });
        }
    }
}
