/*
 * Binds Blog entries to RecyclerView rows with title, description, mandali text, an avatar and a
 * read-more button. A null entry is given the item_loading layout with a progress bar. The avatar
 * is loaded by Picasso into a Target that sets the image view's background. Each item holder keeps
 * its pending Targets in a list, and rebinding the holder cancels them. The button writes the
 * blog's fields into the shared preferences and opens BlogreadmoreActivity.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pridara.daasasamsara.BlogreadmoreActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.pojo.Blog;

import java.util.ArrayList;
import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> mItemList;
    private List<Blog> blogList;
    private final Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public BlogAdapter(Activity activity, List<Blog> blogList) {
        this.blogList = blogList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than an item, in practice the loading type for a null entry, gets the
        // progress-bar layout.
        if(viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.blog_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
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
        return (blogList != null ? blogList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row; positions past getItemCount are not asked for.
        return (blogList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView blogTitle, blogDescription, blogMandali;
        private ImageView blogavathor;
        private Button blogBtn;
        /**
         * Targets of this holder still waiting for Picasso; each one leaves the list when its load
         * ends or the holder is rebound.
         */
        final List<Target> targets = new ArrayList<>();
        public ItemViewHolder(View view) {
            super(view);
            blogTitle = (TextView) view.findViewById(R.id.blogTitle);
            blogDescription = (TextView) view.findViewById(R.id.blogDescription);
            blogMandali = (TextView)view.findViewById(R.id.blogMandali) ;
            blogavathor = (ImageView)view.findViewById(R.id.blogavathor);
            blogBtn = (Button) view.findViewById(R.id.blogBtn);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    private void populateItemRows(final ItemViewHolder viewHolder, final int position) {
        Blog blog = blogList.get(position);
        viewHolder.blogTitle.setText(blog.getBlogtitle());
        viewHolder.blogDescription.setText(blog.getBlogdescription());
        viewHolder.blogMandali.setText(blog.getBlogmandali());
        String URL = blog.getBlogavathor();
        // A rebound row drops the loads and the picture of the blog it showed before.
        for (Target pending : viewHolder.targets) {
            Picasso.with(activity).cancelRequest(pending);
        }
        viewHolder.targets.clear();
        // Cleared so a new row shows no image until its own load arrives.
        viewHolder.blogavathor.setBackground(null);

        // Held in the holder's list so Picasso's weak reference is not collected before loading
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.i("Targets", "Loaded: ");
                // Only pending Targets stay in the list, so one that has finished is not cancelled
                // on a later rebind.
                viewHolder.targets.remove(this);
                    // The bitmap becomes the view's background, which is why the background and
                    // not the image source is cleared above.
                    viewHolder.blogavathor.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // On failure the background stays empty from the reset above.
                viewHolder.targets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.i("Targets", "Preparing: ");
            }
        };
        viewHolder.targets.add(target);
        Picasso.with(activity).load(URL).into(target);

        viewHolder.blogBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the entry at the position captured when the row was bound, and copies its
                // four fields into the preferences before the detail screen opens.
                Blog  blog = blogList.get(position);
                SplashScreen.prefConfig.writeBlogtitle(blog.getBlogtitle());
                SplashScreen.prefConfig.writeBlogdescription(blog.getBlogdescription());
                SplashScreen.prefConfig.writeBlogavathor(blog.getBlogavathor());
                SplashScreen.prefConfig.writeBlogmandali(blog.getBlogmandali());
                Intent blogintent = new Intent(activity, BlogreadmoreActivity.class);
                // The detail screen is told it was opened from "BlogallActivity".
                blogintent.putExtra("FROM_ACTIVITY", "BlogallActivity");
                activity.startActivity(blogintent);
            }
        });
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed

    }
}
