/*
 * Binds one dashboard menu tile and forwards taps to the OnItemClick callback. onBindList copies
 * the tile's URLs, heading and position into fields, and onClick later passes those cached values
 * on, so a tap always reports the most recent bind.
 */
package com.apps.rdpl_apps_arvind.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.DashBoardMenu;

import java.util.ArrayList;

public class DashBoardMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    int position;
    OnItemClick onItemClick;
    Context context;
    private LinearLayout linearLayout;
    private TextView tvItemName;
    private String menuUrl, menuName, linkUrl, useUrl;


    public DashBoardMenuViewHolder(View itemView, OnItemClick itemClick, Context context) {
        super(itemView);
        this.onItemClick = itemClick;
        this.context = context;
        linearLayout = itemView.findViewById(R.id.ll_background_dashboard);
        tvItemName = itemView.findViewById(R.id.tv_item_name_dashboard);
        itemView.setOnClickListener(this);
    }

    public void onBindList(ArrayList<DashBoardMenu> dashBoardMenuList, int position) {
        this.position = position;
        menuUrl = dashBoardMenuList.get(position).getMenu_URL();
        menuName = dashBoardMenuList.get(position).getMenu_Heading();
        linkUrl = dashBoardMenuList.get(position).getLink_URL();
        useUrl = dashBoardMenuList.get(position).getUse_URL();

        // A blank Menu_Color falls back to the divider color. Any other value goes to
        // Color.parseColor, which accepts forms such as "#RRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        if (dashBoardMenuList.get(position).getMenu_Color().equals("") || dashBoardMenuList.get(position).getMenu_Color().isEmpty()) {
            linearLayout.setBackgroundColor(context.getColor(R.color.divider));
        } else {
            linearLayout.setBackgroundColor(Color.parseColor(dashBoardMenuList.get(position).getMenu_Color()));
        }
        tvItemName.setText(dashBoardMenuList.get(position).getMenu_Heading());
    }

    @Override
    public void onClick(View view) {
        // The position sent is the one given at bind time, not one re-read from the adapter.
        onItemClick.onDashBoardMenuClick(menuUrl, position, menuName, linkUrl, useUrl);
    }
}
