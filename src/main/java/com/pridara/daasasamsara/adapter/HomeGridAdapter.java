/*
 * Feeds a grid of labelled icons, pairing each label in web with the drawable resource at the same
 * index in Imageid. getCount follows the label count, and getView inflates home_grid only when no
 * recycled cell is supplied and rebinds text and image on every call.
 */
package com.pridara.daasasamsara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridara.daasasamsara.R;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {
    private Context mContext;

    private final String[] web;

    private final int[] Imageid;

    public HomeGridAdapter(Context c, ArrayList<String> web, int[] Imageid ) {
        mContext = c;
        this.Imageid = Imageid;
        // The labels are copied into a new array here, so later changes to the passed ArrayList do
        // not alter the grid.
        String[] stringArray = web.toArray(new String[0]);
        this.web=stringArray;
    }

    @Override
    public int getCount() {
        // Imageid must hold at least as many entries as web, since getView indexes both with the
        // same position.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.home_grid, null);
        }
        // Recycled views are rebound to the current position
        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.grid_image);
        textView.setText(web[position]);
        imageView.setImageResource(Imageid[position]);

        return convertView;
    }

}
