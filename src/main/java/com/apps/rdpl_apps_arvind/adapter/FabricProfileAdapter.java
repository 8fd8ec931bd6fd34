/*
 * Lists fabric profiles in a RecyclerView, each row showing a fabric code and a style number, and
 * opens FGProfilePageActivity for a tapped row. The data and the profile type arrive once through
 * the constructor. Each bind sets the two texts and attaches a listener that reads the row's TNA
 * id on tap. It sends that id as "tnaId", with the stored profile type as "profileType". A null or
 * empty id shows a toast instead of opening the page.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.FGProfilePageActivity;
import com.apps.rdpl_apps_arvind.activity.ProfileTypeActivity;
import com.apps.rdpl_apps_arvind.model.FabricProfileModel;

import java.util.List;

public class FabricProfileAdapter extends RecyclerView.Adapter<FabricProfileAdapter.holder> {

    private List<FabricProfileModel> fabricProfileModelList;
    /**
     * Profile type passed unchanged as the "profileType" extra of every page opened from this
     * list.
     */
    private String getMyProfile;
    private Context mContext;
    private String page;

    /**
     * The activity serves as the Context for starting screens and showing toasts; the list is held
     * by reference.
     */
    public FabricProfileAdapter(ProfileTypeActivity profileTypeActivity, String getMyProfile, List<FabricProfileModel> fabricProfileModelList) {
        this.mContext = profileTypeActivity;
        this.fabricProfileModelList = fabricProfileModelList;
        this.getMyProfile = getMyProfile;

    }

    @NonNull
    @Override
    public FabricProfileAdapter.holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapterfabriclist, parent, false);
        return new FabricProfileAdapter.holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FabricProfileAdapter.holder holder, int position) {
        // Both texts are set on every bind because a recycled holder keeps showing the previous
        // item's values until they are overwritten.
        holder.tvFabricCode.setText(fabricProfileModelList.get(position).getFabricCode());
        holder.tvStyleNo.setText(fabricProfileModelList.get(position).getStyleNumber());

        // The listener is replaced on each bind, so a reused holder opens the item it was last
        // bound to.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String strId = fabricProfileModelList.get(position).getTnaId();
                // An id that is null or the empty string is treated as absent, so "" leads to the
                // toast and not to the page.
                if (strId != null && !strId.equals("")) {
                    Intent intent = new Intent(mContext, FGProfilePageActivity.class);
                    intent.putExtra("tnaId", strId);
                    intent.putExtra("profileType", getMyProfile);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "TNA Id not found  ", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (fabricProfileModelList != null) ? fabricProfileModelList.size() : 0;
    }

    /**
     * Finds the fabric code, style number and clickable container views once per inflated row.
     */
    public class holder extends RecyclerView.ViewHolder {
        private final TextView tvFabricCode;
        private final TextView tvStyleNo;
        private final LinearLayout linearLayout;

        public holder(View itemView) {
            super(itemView);
            tvFabricCode = itemView.findViewById(R.id.tv_fabric_code);
            tvStyleNo = itemView.findViewById(R.id.tv_style_no);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }
}
