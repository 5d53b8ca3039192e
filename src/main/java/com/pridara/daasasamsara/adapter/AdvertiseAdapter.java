/*
 * Binds a list of Advertise entries to RecyclerView rows, each showing an image that Picasso loads
 * from the entry. Tapping the image opens the entry's link with an ACTION_VIEW intent, unless the
 * link is "#". A null entry is given the loading view type and a holder that shows nothing.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.pojo.Advertise;

import java.util.List;

public class AdvertiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<Advertise> advertiseList;
    private final Activity activity;
    /**
     * Values returned by getItemViewType, which onCreateViewHolder uses to choose the holder
     * class.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdvertiseAdapter(Activity activity, List<Advertise> advertiseList) {
        this.advertiseList = advertiseList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the advertise item layout; a loading entry gets a holder that binds
        // nothing.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.advertise_layout, parent, false);
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(view);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder){
            showLoadingView((LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list is never read.
        return (advertiseList != null ? advertiseList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions below getItemCount are asked for, so the list is not null here.
        return (advertiseList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView rmblogadvertise;
        public ItemViewHolder(View view) {
            super(view);
            rmblogadvertise = (ImageView)view.findViewById(R.id.rmblogadvertise);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    private void populateItemRows(ItemViewHolder viewHolder, int position) {
        // Final so the click listener keeps the entry that was bound at this position.
        final Advertise advertise = advertiseList.get(position);
        Picasso.with(activity).load(advertise.getAdvertiseImage()).into(viewHolder.rmblogadvertise);
        viewHolder.rmblogadvertise.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "#" means no link, and the tap does nothing; any other value is parsed as a URI
                // and handed to the system to open.
                if(!advertise.getAdvertiseUrl().equals("#")) {
                    Uri uri = Uri.parse(advertise.getAdvertiseUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                }
            }
        });
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

    }
}
