/*
 * Lists profile entries by design code and style number. Tapping a row opens FGProfilePageActivity
 * with that entry's TNA id, together with the profile type passed to the constructor. A row
 * without a TNA id shows a toast and does not navigate.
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
import com.apps.rdpl_apps_arvind.model.PdProfileModel;

import java.util.List;

public class PDProfileTypeAdapter extends RecyclerView.Adapter<PDProfileTypeAdapter.holder> {

    private Context mContext;
    private List<PdProfileModel> pdProfileModelList;
    private String getMyProfile, page;

    /**
     * The activity serves as the context for starting screens and showing toasts. The profile type
     * string is sent unchanged as the profileType extra on every navigation.
     */
    public PDProfileTypeAdapter(ProfileTypeActivity mContext, String getMyProfile, List<PdProfileModel> pdProfileModelList) {
        this.mContext = mContext;
        this.pdProfileModelList = pdProfileModelList;
        this.getMyProfile = getMyProfile;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapterpdprofilelist, parent, false);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        holder.tvDesignCode.setText(pdProfileModelList.get(position).getDesignCode());
        holder.tvStyleNo.setText(pdProfileModelList.get(position).getStyleNo());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read from the list when the click happens, using the position the row was bound
                // with.
                final String tnaId = pdProfileModelList.get(position).getTnaId();
                // A null id and an empty id are both treated as missing.
                if (tnaId != null && !tnaId.equals("")) {
                    mContext.startActivity(new Intent(mContext, FGProfilePageActivity.class)
                            .putExtra("tnaId", tnaId)
                            .putExtra("profileType", getMyProfile));
                } else {
                    Toast.makeText(mContext, "TNA Id not found  ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return pdProfileModelList != null ? pdProfileModelList.size() : 0;
    }

    /**
     * Holds the two labels and the clickable container for one row.
     */
    public class holder extends RecyclerView.ViewHolder {
        private final TextView tvDesignCode;
        private final TextView tvStyleNo;
        private final LinearLayout linearLayout;

        public holder(View itemView) {
            super(itemView);
            tvDesignCode = itemView.findViewById(R.id.tv_design_code);
            tvStyleNo = itemView.findViewById(R.id.tv_style_no);
            linearLayout = itemView.findViewById(R.id.linearLayout);

        }
    }
}
