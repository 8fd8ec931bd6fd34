/*
 * Lists YouTubeModel entries with a title, a shortened duration and a thumbnail, and passes a
 * tapped row's position to a listener set from outside. The adapter owns its list: addItems
 * replaces the contents, addItem appends one entry, and both trigger a full refresh.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.YouTubeModel;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;

public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeVideoAdapter.YoutubeViewHolder> {
    private static final String TAG = "YoutubeVideoAdapter";
    private ArrayList<YouTubeModel> youtubeVideoModelArrayList = new ArrayList<>();
    ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public YoutubeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.helping_video_item, parent, false);
        return new YoutubeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YoutubeViewHolder holder, int position) {
        YouTubeModel youTubeModel = youtubeVideoModelArrayList.get(position);
        holder.videoTitle.setText(youTubeModel.getTitle());
        String durationLabel = youTubeModel.getDuration();
        // Turns an ISO 8601 duration into a short label by plain text replacement: "PT4M13S"
        // becomes "4:13" and "PT45S" becomes "45". Other units such as H are left in the text.
        durationLabel = durationLabel.replace("PT","")
                .replace("M",":")
                .replace("S","");
        holder.videoDuration.setText(durationLabel);

        // The thumbnail view is filled by Glide from the video id value.
        Glide.with(holder.itemView.getContext())
                .load(youTubeModel.getVideoId())
                .into(holder.videoThumbnailImageView);
    }

    @Override
    public int getItemCount() {
        return youtubeVideoModelArrayList.size();
    }

    public interface ClickListener {
        public void onClick(int position);
    }

    public class YoutubeViewHolder extends RecyclerView.ViewHolder {
        public YouTubeThumbnailView videoThumbnailImageView;
        public TextView videoTitle;
        public TextView videoDuration;

        public YoutubeViewHolder(View view) {
            super(view);
            videoThumbnailImageView = (YouTubeThumbnailView) view.findViewById(R.id.video_thumbnail_image_view);
            videoTitle = (TextView) view.findViewById(R.id.video_title_label);
            videoDuration = (TextView) view.findViewById(R.id.video_duration_label);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the holder's current adapter position, not the position at bind
                    // time, to the listener given to setListener.
                    listener.onClick(getAdapterPosition());
                }
            });
        }
    }

    public void addItems(ArrayList<YouTubeModel> arrayList) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not affect it.
        youtubeVideoModelArrayList.clear();
        youtubeVideoModelArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void addItem(YouTubeModel youTubeModel) {
        youtubeVideoModelArrayList.add(youTubeModel);
        notifyDataSetChanged();
    }
}
