/*
 * Shows finished-goods profile rows in a RecyclerView, one row per FgProfileModel with its style
 * number and FG code, and turns a tap on a row into a jump to FGProfilePageActivity. The list and
 * profile type come in once through the constructor. Each bind writes the texts and attaches a
 * click listener. On tap, the listener reads the row's TnA id and sends it with the stored profile
 * type as the "tnaId" and "profileType" extras. A row whose id is null or empty only shows a
 * toast.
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
import com.apps.rdpl_apps_arvind.model.FgProfileModel;

import java.util.List;

public class FGProfileTypeAdapter extends RecyclerView.Adapter<FGProfileTypeAdapter.holder> {
    private List<FgProfileModel> fgProfileModelList;
    private String page;
    private String profileType;
    private Context mContext;
    private String userName;

    /**
     * The activity is kept as the Context used to start the next screen and to show toasts, and
     * the list is stored by reference rather than copied.
     */
    public FGProfileTypeAdapter(ProfileTypeActivity profileTypeActivity, String profileType, List<FgProfileModel> fgProfileModelList) {
        this.mContext = profileTypeActivity;
        this.fgProfileModelList = fgProfileModelList;
        this.profileType = profileType;
    }


    @NonNull
    @Override
    public FGProfileTypeAdapter.holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fgprofile, parent, false);
        return new FGProfileTypeAdapter.holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FGProfileTypeAdapter.holder holder, int position) {
        if (fgProfileModelList.size() > 0)
            holder.tvStyleNumber.setText(fgProfileModelList.get(position).getStyleNumber());
        holder.tvFgCode.setText(fgProfileModelList.get(position).getFgCode());
        // A new listener is attached on every bind and replaces the one from the holder's previous
        // use, so a recycled row does not keep the target of the item it showed before.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String strId = fgProfileModelList.get(position).getTnaId();
                // Null and the empty string both count as a missing id; in either case no screen
                // opens and only the toast appears.
                if (strId != null && !strId.equals("")) {
                    Intent intent = new Intent(mContext, FGProfilePageActivity.class);
                    intent.putExtra("tnaId", strId);
                    intent.putExtra("profileType",profileType);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "TnA id not found  ", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (fgProfileModelList != null) ? fgProfileModelList.size() : 0;
    }

    /**
     * Looks up the three row views once when the layout is inflated, so binding only sets text and
     * listeners.
     */
    public class holder extends RecyclerView.ViewHolder {
        private final TextView tvStyleNumber;
        private final TextView tvFgCode;
        private final LinearLayout linearLayout;

        public holder(View itemView) {
            super(itemView);
            tvStyleNumber = itemView.findViewById(R.id.tv_style_no);
            tvFgCode = itemView.findViewById(R.id.txtFGCode);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

}
