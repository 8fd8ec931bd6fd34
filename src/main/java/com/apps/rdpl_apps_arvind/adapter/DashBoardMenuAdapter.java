/*
 * Feeds a list of dashboard menu entries to a RecyclerView and leaves all per-row binding to
 * DashBoardMenuViewHolder. Each holder gets the click callback and the activity once, at creation.
 * On bind it gets the whole list plus its position and reads its own entry from them.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.viewholder.DashBoardMenuViewHolder;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.DashBoardMenu;

import java.util.ArrayList;

public class DashBoardMenuAdapter extends RecyclerView.Adapter<DashBoardMenuViewHolder> {

    private ArrayList<DashBoardMenu> arrayList;
    private OnItemClick onItemClick;
    FragmentActivity activity;

    public DashBoardMenuAdapter(ArrayList<DashBoardMenu> arrayList, OnItemClick onItemClick, FragmentActivity activity) {
        this.arrayList = arrayList;
        this.onItemClick = onItemClick;
        this.activity = activity;
    }

    @NonNull
    @Override
    public DashBoardMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_menu_list_dashboard, parent, false);
        return new DashBoardMenuViewHolder(view, onItemClick, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull DashBoardMenuViewHolder holder, int position) {
        holder.onBindList(arrayList, position);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
