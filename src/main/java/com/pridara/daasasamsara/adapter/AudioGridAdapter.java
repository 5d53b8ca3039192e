/*
 * Grid adapter over four parallel string arrays: title, singer, thumbnail URL and song, matched by
 * index. Each cell shows the title, the singer and a Picasso-loaded thumbnail. Tapping a cell
 * writes that position's four values into the shared preferences and opens MusicPlayerActivity,
 * which is marked as launched from "galleryfragment".
 */
package com.pridara.daasasamsara.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.MusicPlayerActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;

import java.util.ArrayList;

public class AudioGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Copied from the lists at construction, so later changes to those lists are not seen; the
     * three lists after the titles must be at least as long as the titles list.
     */
    private final String[] audiotitle;
    private final String[] audiosinger;
    private final String[] audiothumbnail;
    private final String[] audiosong;
    /**
     * Reassigned on each getView, so they hold only the views of the cell bound last.
     */
    TextView songname;
    TextView singername;
    ImageView songimage;
    ImageView songplay;


    public AudioGridAdapter(Context c, ArrayList<String> audiotitle, ArrayList<String> audiosinger, ArrayList<String> audiothumbnail,
                            ArrayList<String> audiosong) {
        mContext = c;
        this.audiotitle = audiotitle.toArray(new String[audiotitle.size()]);
        this.audiosinger = audiosinger.toArray(new String[audiosinger.size()]);
        this.audiothumbnail = audiothumbnail.toArray(new String[audiothumbnail.size()]);
        this.audiosong = audiosong.toArray(new String[audiosong.size()]);
    }

    @Override
    public int getCount() {
        // The title count sets the cell count, and each index also reads the three other arrays.
        return audiotitle.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // Inflated without a parent; a recycled convertView skips this and keeps the earlier
            // views, which are rebound below.
            convertView = inflater.inflate(R.layout.hadugalu_grid, null);
        }

        songname = (TextView) convertView.findViewById(R.id.grid_text);
        singername = (TextView) convertView.findViewById(R.id.grid_text1);
        songimage = (ImageView) convertView.findViewById(R.id.grid_image);
        songplay = (ImageView) convertView.findViewById(R.id.songplay);
        RelativeLayout playaudio = (RelativeLayout) convertView.findViewById(R.id.rellayout);
        songname.setText(audiotitle[position]);
        singername.setText(audiosinger[position]);
        Picasso.with(mContext).load(audiothumbnail[position]).into(songimage);
        // Set again on every bind, so a recycled cell's listener uses the current position.
        playaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four values are written before the player starts.
                SplashScreen.prefConfig.writeAudioname(audiotitle[position]);
                SplashScreen.prefConfig.writeAudiosinger(audiosinger[position]);
                SplashScreen.prefConfig.writeAudiothumbnail(audiothumbnail[position]);
                SplashScreen.prefConfig.writeAudiosong(audiosong[position]);

                Intent music = new Intent(mContext, MusicPlayerActivity.class);
                music.putExtra("FROM_ACTIVITY",  "galleryfragment");
                mContext.startActivity(music);
            }
        });
        return convertView;
    }
}
