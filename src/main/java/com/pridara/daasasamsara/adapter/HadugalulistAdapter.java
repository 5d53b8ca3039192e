/*
 * Shows a RecyclerView list of Hadugalulist entries: a non-null entry becomes a row with title,
 * dasa, singer and thumbnail, and a null entry becomes a loading row with a progress bar.
 * getItemViewType picks the row kind from the list entry, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands the holder to populateItemRows or showLoadingView. Tapping a
 * row stores the entry's title, singer, thumbnail and song in SplashScreen.prefConfig and then
 * opens MusicPlayerActivity, with the intent carrying only the FROM_ACTIVITY tag.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.MusicPlayerActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.extra.TransparentProgressDialog;
import com.pridara.daasasamsara.pojo.Hadugalulist;

import java.util.List;

public class HadugalulistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> mItemList;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any type other
     * than VIEW_TYPE_ITEM gets the item_loading layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * The list reference passed to the constructor; a null element marks a position that renders
     * as a loading row.
     */
    private List<Hadugalulist> hadugaluList;
    private final Activity activity;
    /**
     * Assigned in the ItemViewHolder constructor, so it holds the dialog built for the most
     * recently created item holder; each click handler shows and dismisses this one field.
     */
    TransparentProgressDialog pd;

    public HadugalulistAdapter(Activity activity, List<Hadugalulist> hadugaluList) {
        this.hadugaluList = hadugaluList;
        this.activity = activity;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title, dasa, singer;
        private ImageView tumbnail;
        private RelativeLayout hadugalulistLayout;
        public ItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            dasa = (TextView) view.findViewById(R.id.dasa);
            singer=(TextView) view.findViewById(R.id.singer);
            tumbnail=(ImageView)view.findViewById(R.id.tumbnail);
            pd =new TransparentProgressDialog(activity);
            hadugalulistLayout=(RelativeLayout)view.findViewById(R.id.hadugalulistLayout);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hadugalulist_layout, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so getItemViewType and binding are never asked for a
        // position in that case.
        return hadugaluList == null ? 0 : hadugaluList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a list [song, song, null], positions 0 and 1 get VIEW_TYPE_ITEM and
        // position 2 gets VIEW_TYPE_LOADING, so the last row shows the progress layout.
        return hadugaluList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    private void populateItemRows(ItemViewHolder viewHolder, final int position) {
        viewHolder.title.setText(hadugaluList.get(position).getTitle());
        viewHolder.dasa.setText(hadugaluList.get(position).getDasa());
        viewHolder.singer.setText(hadugaluList.get(position).getSinger());
        // Picasso loads the thumbnail URL into the ImageView off the main thread, so the row can
        // appear before its image.
        Picasso.with(activity).load(hadugaluList.get(position).getThumbnail()).into(viewHolder.tumbnail);
        viewHolder.hadugalulistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.show();
                // The track details travel through prefConfig rather than the intent, so they are
                // written before startActivity is called.
                SplashScreen.prefConfig.writeAudioname(hadugaluList.get(position).getTitle());
                SplashScreen.prefConfig.writeAudiosinger(hadugaluList.get(position).getSinger());
                SplashScreen.prefConfig.writeAudiothumbnail(hadugaluList.get(position).getThumbnail());
                SplashScreen.prefConfig.writeAudiosong(hadugaluList.get(position).getSong());
                Intent i = new Intent(activity, MusicPlayerActivity.class);
                i.putExtra("FROM_ACTIVITY", "HadugaluActivity");
                activity.startActivity(i);
                pd.dismiss();
            }
        });
    }

    /**
     * The loading row takes nothing from the list, whose entry at this position is null.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed

    }
}
