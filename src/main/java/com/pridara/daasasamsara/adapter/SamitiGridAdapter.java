/*
 * Supplies grid cells from samiti_grid. Each cell shows a name, a description and a Picasso-loaded
 * image, each taken from its own list at the same position. The cell count comes from the names,
 * so the other two lists need at least as many entries. Tapping a cell's image opens a Dialog
 * built from dialog_seeimage and loads the same URL into it as a background, through a Target held
 * in the adapter-wide targets list until the load ends.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pridara.daasasamsara.R;

import java.util.ArrayList;
import java.util.List;

public class SamitiGridAdapter extends BaseAdapter {
    /**
     * Names, copied to an array at construction; their count is the grid's cell count.
     */
    private final String[] web;
    /**
     * Image URLs, kept as the caller's list rather than copied.
     */
    private final ArrayList<String> Imageid;


    /**
     * Descriptions, copied to an array alongside the names.
     */
    private final String[] sname;
    private Context mContext;
    /**
     * Holds the dialog image's pending loads, which Picasso holds only weakly, until they end.
     */
    private final List<Target> targets = new ArrayList<>();

    public SamitiGridAdapter(Context context, ArrayList<String> samithi, ArrayList<String> samithidesc, ArrayList<String> IMAGE) {
        this.mContext = context;
        this.Imageid=IMAGE;
        // toArray snapshots both text lists, so later changes to them go unseen, unlike changes to
        // the image list. For example, with 3 names, 3 descriptions and 4 URLs the grid shows 3
        // cells, and the fourth URL is never shown.
        this.web = samithi.toArray(new String[0]);
        this.sname=samithidesc.toArray(new String[0]);

    }

    @Override
    public int getCount() {
        return web.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = convertView;




        if (convertView == null) {

            // if it's not recycled, initialize some attributes
            v = inflater.inflate(R.layout.samiti_grid, null);
        }
            // A recycled cell is filled for its new position too.
            TextView text1 = (TextView) v.findViewById(R.id.grid_text);

            TextView text2 = (TextView) v.findViewById(R.id.grid_text1);
            ImageView imageView = (ImageView)v. findViewById(R.id.grid_image);

            text1.setText(web[position]);
            text2.setText(sname[position]);





            // Loading into the ImageView lets Picasso replace any load still pending for this
            // recycled view with the new URL.
            Picasso.with(mContext).load(Imageid.get(position)).into(imageView);

            // The listener is replaced on each getView, so a recycled cell opens the image for its
            // current position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap creates a new dialog. Its image starts empty and is filled when the
                    // bitmap arrives, which may be after show().
                    final Dialog builder = new Dialog(mContext);
                    builder.setContentView(R.layout.dialog_seeimage);
                    ImageView dialogimg=(ImageView)builder.findViewById(R.id.dialogimage);



                   String url=Imageid.get(position);


                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.i("Targets", "Loaded: ");

                            //Remove it from the set so we don't leak it
                            targets.remove(this);

                            // Sets the background rather than the image source, so the drawable is
                            // scaled to the view's bounds.
                            dialogimg.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));

                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // On a failed load the dialog still shows, with an empty image.
                            targets.remove(this);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.i("Targets", "Preparing: ");
                        }

                    };
                    // The target is added before into() so that a cache-hit callback running
                    // inside that call can remove it.
                    targets.add(target);

                    Picasso.with(mContext).load(url).into(target);


                    builder.show();

                }
            });
        return   v;
    }




}
