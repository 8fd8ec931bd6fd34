/*
 * Builds the grid of quality menu entries, each an item name with an icon. The entries depend on
 * the user's role and, for vendors, on green-channel status. The constructor fills two parallel
 * arrays, names from string-array resources and icons listed in code, then adds a Sealer Sample
 * Review entry; for a Brand role type that entry replaces the whole list. Binding reads both
 * arrays by position, and a tap hands the name and position to the OnQualityItemClick callback.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QualityCheckAdapter extends RecyclerView.Adapter<QualityCheckAdapter.QualityCheckViewHolder> {

    private String TAG = QualityCheckAdapter.this.getClass().getSimpleName();
    private final String userRole;
    private final Context context;
    /**
     * Icon resource ids, in the same order as itemNames. They are kept as Object[] so they can be
     * rebuilt from a list with toArray.
     */
    private Object[] itemImages;
    /**
     * Vendor green-channel flag. Null, empty or "0" selects the non-green list and "1" the green
     * list; any other value gives a vendor the empty menu plus the added entry.
     */
    private String isGreenChannel;
    private Object[] itemNames;
    private OnQualityItemClick onQualityItemClick;

    public QualityCheckAdapter(Context context,
                               OnQualityItemClick onQualityItemClick,
                               String userRole, String isGreenChannel) {
        this.onQualityItemClick = onQualityItemClick;
        this.userRole = userRole;
        this.context = context;
        this.isGreenChannel = isGreenChannel;

        Integer naviageToInspectionImage = R.drawable.today;
        Integer naviageToFailedInspectionImage = R.drawable.failed_inspection;
        Integer naviageToInspectionReportImage = R.drawable.inspection_report;
        Integer naviageToRequestImage = R.drawable.request;
        Integer naviageToRiskImage = R.drawable.riskassesment;
        Integer naviageToOcrImage = R.drawable.ocr;
        Integer naviageToBrandingImage = R.drawable.branding;
        Integer naviageToVendorScheduleImage = R.drawable.schedule;
        Integer naviageToAdhocImage = R.drawable.adhoc;
        Integer naviageToFptGptImage = R.drawable.fpt_gpt;


        // Role codes are compared ignoring case. QM and QFE use the same ten icons but read
        // different name arrays.
        if (userRole.equalsIgnoreCase("QM")) {
            itemNames = context.getResources().getStringArray(R.array.quality_manager_quality_items_array);
            itemImages = new Integer[]{naviageToInspectionImage, naviageToVendorScheduleImage,
                    naviageToInspectionReportImage, naviageToFailedInspectionImage,
                    naviageToRequestImage, naviageToRiskImage, naviageToOcrImage,
                    naviageToBrandingImage, naviageToAdhocImage,
                    naviageToFptGptImage};


        } else if (userRole.equalsIgnoreCase("QFE")) {
            itemNames = context.getResources().getStringArray(R.array.quality_field_quality_items_array);
            itemImages = new Integer[]{naviageToInspectionImage, naviageToVendorScheduleImage,
                    naviageToInspectionReportImage, naviageToFailedInspectionImage,
                    naviageToRequestImage, naviageToRiskImage, naviageToOcrImage,
                    naviageToBrandingImage, naviageToAdhocImage, naviageToFptGptImage};


        } else if (userRole.equalsIgnoreCase("PV") && (TextUtils.isEmpty(isGreenChannel) || isGreenChannel.equals("0"))) {
            itemNames = context.getResources().getStringArray(R.array.vendor_non_green_channel_quality_items_array);
            itemImages = new Integer[]{naviageToInspectionImage, naviageToVendorScheduleImage,
                    naviageToInspectionReportImage, naviageToFailedInspectionImage,
                    naviageToRequestImage, naviageToRiskImage, naviageToOcrImage,
                    naviageToBrandingImage, naviageToFptGptImage, R.drawable.ic_search_black_24dp};

        } else if (userRole.equalsIgnoreCase("PV") && isGreenChannel.equals("1")) {
            // The green-channel list has eleven icons, one more than the non-green list, ending
            // with the inspection report icon again.
            itemNames = context.getResources().getStringArray(R.array.vendor_green_channel_quality_items_array);
            itemImages = new Integer[]{naviageToInspectionImage, naviageToVendorScheduleImage,
                    naviageToInspectionReportImage, naviageToFailedInspectionImage,
                    naviageToRequestImage, naviageToRiskImage, naviageToOcrImage,
                    naviageToBrandingImage, naviageToFptGptImage,
                    R.drawable.ic_search_black_24dp, naviageToInspectionReportImage};

        } else if (userRole.equalsIgnoreCase("WQA")) {
            // Warehouse QA gets only three icons, so its name array has to list three entries in
            // the same order.
            itemNames = context.getResources().getStringArray(R.array.warehouse_quality_items_array);

            itemImages = new Integer[]{naviageToInspectionReportImage, naviageToFailedInspectionImage,
                    naviageToAdhocImage};

        } else if (userRole.equalsIgnoreCase("SM") || userRole.equalsIgnoreCase("RSM")) {
            // SM and RSM share one menu of seven icons.
            itemNames = context.getResources().getStringArray(R.array.sourcing_merchant_items_array);
            itemImages = new Integer[]{naviageToVendorScheduleImage, naviageToInspectionReportImage,
                    naviageToFailedInspectionImage, naviageToFptGptImage,
                    naviageToRiskImage, naviageToOcrImage, naviageToBrandingImage};


        } else {
            // Roles not listed here get empty arrays, and the Sealer Sample Review entry is still
            // added below.
            itemNames = new String[]{};
            itemImages = new Integer[]{};
        }
        // This check reads a stored preference, not userRole, and drops the role menu. A QM user
        // whose role type is Brand sees only Sealer Sample Review. Otherwise the entry goes last,
        // so a QM menu ends with eleven items.
        if (SharedPreference.getStringPreference(context, "Role_type").equalsIgnoreCase("Brand")) {
            List<Object> nameList = new ArrayList<>();
            nameList.add("Sealer Sample Review");
            List<Object> images = new ArrayList<>();
            images.add(naviageToInspectionReportImage);
            itemNames = nameList.toArray();
            itemImages = images.toArray();

        } else {
            // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList before
            // the entry is added.
            List<Object> nameList = new ArrayList<>(Arrays.asList(itemNames));
            nameList.add("Sealer Sample Review");
            List<Object> images = new ArrayList<>(Arrays.asList(itemImages));
            images.add(naviageToInspectionReportImage);
            itemNames = nameList.toArray();
            itemImages = images.toArray();
        }
    }


    @NonNull
    @Override
    public QualityCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_quality_check, parent, false);
        return new QualityCheckViewHolder(view, onQualityItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull QualityCheckViewHolder holder, int position) {

        // Both arrays are read at the same position, so every row needs a name and an icon at that
        // index.
        holder.itemName.setText((String) itemNames[position]);
        holder.itemImage.setImageResource((Integer) itemImages[position]);


        // For QM and QFE the Request entry is shown in gray. Only its colours change; a tap on it
        // still reaches the callback.
        if ((userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE"))
                && ((String) itemNames[position]).equalsIgnoreCase("Request")) {
            holder.itemImage.setColorFilter(ContextCompat.getColor(context, R.color.gray));
            holder.itemName.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            // Recycled holders may still carry the gray from a Request row, so every other row
            // resets the filter and the text colours.
            holder.itemImage.clearColorFilter();
            holder.itemName.setTextColor(holder.defaultNameColors);
        }
    }


    @Override
    public int getItemCount() {
        return itemNames != null ? itemNames.length : 0;
    }

    class QualityCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView itemName;
        private final ImageView itemImage;
        private final ColorStateList defaultNameColors;
        private final OnQualityItemClick onQualityItemClick;

        public QualityCheckViewHolder(@NonNull View itemView, OnQualityItemClick onQualityItemClick) {
            super(itemView);
            this.onQualityItemClick = onQualityItemClick;
            itemName = itemView.findViewById(R.id.itemName);
            itemImage = itemView.findViewById(R.id.itemImage);
            // Saved before any tinting so that onBindViewHolder can restore the original text
            // colours.
            defaultNameColors = itemName.getTextColors();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the entry's display name as the title, together with the holder's current
            // adapter position.
            onQualityItemClick.navigate(String.valueOf(itemNames[getAdapterPosition()]), getAdapterPosition());
        }
    }

    /**
     * Implemented by the host screen, which receives the tapped entry's name and position.
     */
    public interface OnQualityItemClick {
        void navigate(String actionBarTitle, int position);
    }
}
