/*
 * Turns three index-aligned string lists into home_grid cells: a cell's position picks its label
 * from web, the image URL that Picasso loads from Imageid, and the value from id that a tap writes
 * to the shared preferences. The lists are copied into arrays once in the constructor, so later
 * changes to the caller's lists don't reach the grid.
 */
package com.pridara.daasasamsara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.DasaraTabActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;

import java.util.ArrayList;

/**
 * Grid of dasas over three parallel lists: names, avatar URLs and ids. A tap stores the dasa's id
 * and opens DasaraTabActivity.
 */
public class DasarugaluGridAdapter extends BaseAdapter {
    private Context mContext;
    private final String[] web;
    private final String[] Imageid;
    private final String[] id;

    public DasarugaluGridAdapter(Context c, ArrayList<String> web, ArrayList<String> Imageid, ArrayList<String> id) {
        mContext = c;
        // toArray(new String[0]) returns a new array sized to each list, so the three arrays can
        // differ in length if the lists do.
        this.web = web.toArray(new String[0]);
        this.Imageid = Imageid.toArray(new String[0]);
        this.id = id.toArray(new String[0]);
    }

    @Override
    public int getCount() {
        // The count comes from web alone, so Imageid and id must be at least as long as web or
        // getView throws ArrayIndexOutOfBoundsException.
        return web.length;
    }

    @Override
    public Object getItem(int position) {
        // Items and item ids are not exposed: every position gives null here and 0 below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old contents, but text, image and click listener are all set
        // again below, so nothing from its earlier position survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_grid, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        textView.setText(web[position]);
        Picasso.with(mContext).load(Imageid[position]).into(imageView);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the cell is bound, and the listener is replaced on
                // each rebind, so a tap writes the id of the cell's current position.
                SplashScreen.prefConfig.writedasarugaluid(id[position]);
                mContext.startActivity(new Intent(mContext, DasaraTabActivity.class));
            }
        });
        return convertView;
    }
}
