/*
 * Lists the file-posting entries added so far, showing each one's FG/design code, selected radio
 * value and activity name, with a delete button per row. Deleting removes the item from the list
 * passed in by the caller, so the caller sees the same removal.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.FilePostingAddedList;

import java.util.ArrayList;

public class FilePostingAddedListAdapter extends RecyclerView.Adapter<FilePostingAddedListAdapter.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private final ArrayList<FilePostingAddedList> arrayList;

    public FilePostingAddedListAdapter(Context context, ArrayList<FilePostingAddedList> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so layout parameters from the item layout's root are not
        // applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filepostingaddedlist, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvFgCode.setText(arrayList.get(position).getFgCodeDesignCode());
        holder.tvTNARepository.setText(arrayList.get(position).getRadioSelectedValue());
        holder.tvActivityName.setText(arrayList.get(position).getActivityName());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvFgCode, tvActivityName, tvTNARepository;
        private final TextView btnDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFgCode = itemView.findViewById(R.id.fgCodeDesignCode);
            tvActivityName = itemView.findViewById(R.id.txt_activityName);
            tvTNARepository = itemView.findViewById(R.id.txt_TNARepository);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnDelete) {
                // NO_POSITION means the row is being removed or a layout is pending, so the click
                // is ignored rather than removing a wrong index.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes from the shared list instance, then redraws every row so positions after
                // the removed item shift up.
                arrayList.remove(position);
                notifyDataSetChanged();
                Toast.makeText(context, "Deleted successfully", Toast.LENGTH_LONG).show();
            }
        }
    }

}
