/*
 * Feeds a RecyclerView from a list of Video entries in which a null entry marks a placeholder row;
 * getItemViewType turns each entry into a type code and onCreateViewHolder inflates the matching
 * layout. Only real rows are bound: populateItemRows fills the title, mandali and description and
 * wires two taps. The avatar tap saves the video's URL and starts VideoPlayerActivity; the button
 * saves the video under the blog keys and starts BlogreadmoreActivity. Both intents carry
 * FROM_ACTIVITY set to VideogaluActivity.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridara.daasasamsara.BlogreadmoreActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.VideoPlayerActivity;
import com.pridara.daasasamsara.pojo.Video;

import java.util.List;

/**
 * Video list with a loading row. A null entry in videoList is shown with item_loading, and any
 * other entry with video_layout.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Video> videoList;
    private final Activity activity;
    /**
     * Type codes: 0 for a video row, 1 for a null entry; getItemViewType and onCreateViewHolder
     * must agree on them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public VideoAdapter(Activity activity, List<Video> videoList) {
        this.videoList = videoList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // loading view; it has nothing to bind.
            return new RecyclerView.ViewHolder(view) { };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading holder is not an ItemViewHolder, so it is skipped, and populateItemRows
        // never receives the position of a null entry.
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes placeholders, e.g. 10 videos followed by one null give 11 rows, the
        // last a loading row.
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only null selects the loading type; any non-null Video, even one with all fields empty,
        // is drawn as a normal row.
        return (videoList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView videoTitle, videoMandali, videoDescription;
        private ImageView videoavathor;
        private Button videoBtn;

        public ItemViewHolder(View view) {
            super(view);
            videoTitle = (TextView) view.findViewById(R.id.videoTitle);
            videoMandali = (TextView) view.findViewById(R.id.videoMandali);
            videoDescription = (TextView) view.findViewById(R.id.videoDescription);
            videoavathor = (ImageView) view.findViewById(R.id.videoavathor);
            videoBtn = (Button) view.findViewById(R.id.videoBtn);
        }
    }

    private void populateItemRows(ItemViewHolder viewHolder, int position) {
        // final so both listeners capture this row's Video; a rebind sets both listeners afresh
        // for the new entry.
        final Video video = videoList.get(position);
        viewHolder.videoTitle.setText(video.getTitle());
        viewHolder.videoMandali.setText(video.getMandali());
        viewHolder.videoDescription.setText(video.getDescription());
        viewHolder.videoavathor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video's URL goes through prefConfig, as PravachanaAdapter does.
                SplashScreen.prefConfig.writevideourl(video.getAvathor());
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                // Same extra value as the read-more button below, so both target screens receive
                // an identical FROM_ACTIVITY.
                intent.putExtra("FROM_ACTIVITY", "VideogaluActivity");
                activity.startActivity(intent);
            }
        });
        viewHolder.videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read-more screen shows blogs, so the video goes under the blog keys.
                SplashScreen.prefConfig.writeBlogtitle(video.getTitle());
                SplashScreen.prefConfig.writeBlogdescription(video.getDescription());
                SplashScreen.prefConfig.writeBlogmandali(video.getMandali());
                SplashScreen.prefConfig.writeBlogavathor(video.getAvathor());
                Intent intent = new Intent(activity, BlogreadmoreActivity.class);
                intent.putExtra("FROM_ACTIVITY", "VideogaluActivity");
                activity.startActivity(intent);
            }
        });
    }
}
