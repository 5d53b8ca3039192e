/*
 * Backs a grid of captioned photos: each cell takes its caption from web and its image URL from
 * Imageid at the same index, and Picasso loads the URL into the cell's ImageView scaled to fit.
 * getView inflates photo_grid only when no recycled view is supplied.
 */
package com.pridara.daasasamsara.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.R;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private Context mContext;

    private final String[] web;

    /**
     * Image URLs index-aligned with web; it must hold at least as many entries as web has
     * captions.
     */
    private final ArrayList<String> Imageid;

    public PhotoGridAdapter(Context c, ArrayList<String> web, ArrayList<String> Imageid) {
        mContext = c;
        this.Imageid = Imageid;
        // The captions are copied into a new array, so later changes to the passed ArrayList do
        // not alter the grid.
        String[] stringArray = web.toArray(new String[0]);
        this.web=stringArray;
    }

    @Override
    public int getCount() {
        if (web == null ||web.length > 0) {
            return web.length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.photo_grid, null);
        }
        // Recycled views are rebound to the current position
        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.grid_image);
        textView.setText(web[position]);
        // Logs each image URL at error level as its cell is bound.
        Log.e("Image url: ",Imageid.get(position));
        // fit() scales the loaded image to the ImageView's measured size, so Picasso waits for
        // layout before decoding.
        Picasso.with(mContext).load(Imageid.get(position)).fit().into(imageView);

        return convertView;
    }

}
