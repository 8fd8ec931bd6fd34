/*
 * Shows files as cards, with images drawn by Glide and other types shown by file name, and lets
 * the user select cards and delete them through a contextual action mode. A long click starts the
 * mode, clicks then toggle selection, and the menu action removes each selected file from the list
 * and the local disk, and also from the server and the local database when it has a server id. The
 * static totalSelected doubles as the mode flag: -1 means no mode, otherwise it counts selected
 * cards. It and the static actionMode are shared by every instance of this adapter.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.DeleteFileResponse;
import com.apps.rdpl_apps_arvind.model.UploadFileStatus;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.bumptech.glide.Glide;

import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class UploadImageListAdapter extends RecyclerView.Adapter<UploadImageListAdapter.MyViewHolder> {
    private Context context;
    private static ActionMode actionMode;

    /**
     * It is -1 outside selection mode. onCreateActionMode sets it to 0, each toggle adds or
     * removes one, and removeSelectedItems and destroyContextual set it back to -1.
     */
    private static int totalSelected = -1;

    List<UploadFileStatus> dataList;

    public UploadImageListAdapter(List<UploadFileStatus> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_card, parent, false);
        // Each holder gets weak references to the list and the callback, so its click handlers can
        // reach them without the holder keeping them reachable.
        return new MyViewHolder(v, new WeakReference<>(dataList),new WeakReference<>(actionModeCallbacks));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        UploadFileStatus dataModel = dataList.get(position);
        // Selected cards are dimmed to 70% opacity; setting it here as well keeps recycled cards
        // in line with the model flag.
        float alpha = dataModel.isSelected() ? 0.7f : 1f;
        holder.ROOT_VIEW.setAlpha(alpha);

        // The MIME type part before the slash decides the view. "image/jpeg" gives "image" and
        // loads the file path into the ImageView, while "application/pdf" gives "application" and
        // shows the document card with the path as text.
        if(dataModel.getFileType().substring(0,dataModel.getFileType().indexOf("/")).contains("image")){
            Glide.with(holder.itemView.getContext())
                    .load(dataModel.getImageName())
                    .into(holder.IMAGE);
            holder.IMAGE.setVisibility(View.VISIBLE);
            holder.DOCUMENT_VIEW.setVisibility(View.GONE);

        }
        else {
            holder.DOCUMENT_VIEW.setVisibility(View.VISIBLE);
            holder.IMAGE.setVisibility(View.GONE);
            holder.FILE_NAME.setText(dataModel.getImageName());
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener , View.OnLongClickListener {
        FrameLayout ROOT_VIEW;
        LinearLayout DOCUMENT_VIEW;
        TextView FILE_NAME;
        ImageView IMAGE;
        WeakReference<List<UploadFileStatus>> uploadFileStatusList;
        WeakReference <ActionMode.Callback> callbackWeakReference;

        public MyViewHolder(@NonNull View itemView, WeakReference<List<UploadFileStatus>> dataList, WeakReference<ActionMode.Callback> actionModeCallbacks) {
            super(itemView);
            callbackWeakReference = actionModeCallbacks;
            uploadFileStatusList = dataList;
            ROOT_VIEW = itemView.findViewById(R.id.rootView);
            DOCUMENT_VIEW = itemView.findViewById(R.id.documentView);
            DOCUMENT_VIEW.setOnClickListener(this);
            DOCUMENT_VIEW.setOnLongClickListener(this);

            IMAGE = itemView.findViewById(R.id.imageView);
            IMAGE.setOnClickListener(this);
            IMAGE.setOnLongClickListener(this);
            FILE_NAME = itemView.findViewById(R.id.fileName);
        }

        @Override
        public void onClick(View view) {

            // Outside selection mode only the document card reacts, opening the file in an app the
            // user picks; a plain click on an image card does nothing. Inside the mode every click
            // toggles the card's selection.
            if(totalSelected == -1) {
                if (view.getId() == DOCUMENT_VIEW.getId()) {
                    UploadFileStatus uploadFileStatus = uploadFileStatusList.get().get(getAdapterPosition());

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    File myFile = new File(uploadFileStatus.getImageName());
                    // Other apps get the file through the app's FileProvider, with read access.
                    intent.setDataAndType(FileProvider.getUriForFile(view.getContext(), view.getContext().getPackageName() + ".provider", myFile),uploadFileStatus.getFileType());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    view.getContext().startActivity(Intent.createChooser(intent,"Choose Application"));
                }
            }
            else
            {
                itemPressed();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Only the first long click starts the mode; while totalSelected is not -1 a long
            // click is consumed without effect.
            if( totalSelected == -1) {
                ((AppCompatActivity) view.getContext()).startSupportActionMode(callbackWeakReference.get());
                // itemPressed updates the title through actionMode, which onCreateActionMode
                // stores when the mode is created. Here it marks the pressed card as the first
                // selection, and the next line sets the count to 1 to match.
                itemPressed();
                totalSelected = 1; //to avoid call again and again
            }

            return true;
        }

        private void itemPressed() {
            UploadFileStatus uploadFileStatus = uploadFileStatusList.get().get(getAdapterPosition());
            uploadFileStatus.setSelected(!uploadFileStatus.isSelected());
            float alpha = uploadFileStatus.isSelected() ? 0.7f : 1f;
            ROOT_VIEW.setAlpha(alpha);

            // The count moves with the toggle: selecting a third card takes 2 to 3, unselecting
            // one takes 3 to 2, and the title shows the new count.
            totalSelected = uploadFileStatus.isSelected() ? ++totalSelected : --totalSelected;
            actionMode.setTitle(totalSelected + " selected");
        }
    }

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Keeps the mode so holders can update its title, and starts the count at 0 before the
            // first card is marked.
            actionMode = mode;
            totalSelected = 0;
            mode.getMenuInflater().inflate(R.menu.upload_file_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports the menu as unchanged.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            // Any menu item deletes all selected items; finishing the mode then leads to
            // onDestroyActionMode.
            removeSelectedItems();
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears flags left on the remaining items and ends counting, so after the refresh
            // every card is back at full opacity.
            destroyContextual();

            //We need to notify the adapter that some changes have been made
            notifyDataSetChanged();
            actionMode = null;
        }

    };

    private void removeSelectedItems() {
        DatabaseHelper db = new DatabaseHelper(context);
        // An explicit iterator lets entries be removed while walking the list without a
        // ConcurrentModificationException. Every selected item leaves the list whatever then
        // happens to its file.
        for(Iterator<UploadFileStatus> iterator = dataList.iterator(); iterator.hasNext(); ) {
            UploadFileStatus fileStatus = iterator.next();
            if(fileStatus.isSelected()) {
                File file = new File(fileStatus.getImageName());


                /** Remove/Delete images **/
                if(!TextUtils.isEmpty(fileStatus.getFileId()) && fileStatus.getFileId() != null) {
                    MyServices cr = MyRetrofit.getInstance(context).getClient().create(MyServices.class);
                    // The user id is read from app preferences, with an empty string when none is
                    // stored. The request runs on the I/O scheduler and its result is handled on a
                    // computation thread, so the item is removed from the list without waiting for
                    // the server.
                    cr.deleteUploadFiles(fileStatus.getFileId(),
                            context.getSharedPreferences("com.apps.rdpl_apps_arvind.activity", Context.MODE_PRIVATE).getString("UserId", "")
                    )
                            .observeOn(Schedulers.computation())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new DisposableSingleObserver<DeleteFileResponse>() {
                                @Override
                                public void onSuccess(DeleteFileResponse deleteFileResponse) {
                                    db.deleteTNAFILE(fileStatus.getImageName())
                                            .doOnComplete(new Action() {
                                                @Override
                                                public void run() throws Exception {
                                                    file.delete();
                                                }
                                            })
                                            .subscribe();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("Error on deleting file", "onError: " + e);
                                }
                            });
                } else {
                    file.delete();
                }
                /** Remove/Delete images **/

                iterator.remove();
            }
        }

        // Marks selection mode as over; destroyContextual, called when the mode finishes, resets
        // it again.
        totalSelected = -1; //Reset total selected
    }

    private void destroyContextual() {
        // Clears the flag on any item still marked, so a later selection mode starts from nothing.
        for(UploadFileStatus uploadFileStatus: dataList) {
            if (uploadFileStatus.isSelected()) uploadFileStatus.setSelected(false);
        }
        totalSelected = -1;
    }
}
