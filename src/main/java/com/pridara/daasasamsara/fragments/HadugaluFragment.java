/*
 * Shows one grid of audio entries from AppSingleton's audio list, or a message when that list is
 * empty. It builds four field lists from each Audio's title, singer, thumbnail and song and passes
 * them to an AudioGridAdapter. Building the view also writes "flag" = "1" to the default shared
 * preferences. No item click handling is set here.
 */
package com.pridara.daasasamsara.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.adapter.AudioGridAdapter;
import com.pridara.daasasamsara.pojo.Audio;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;

public class HadugaluFragment extends Fragment {

    GridView GridMenu;
    AudioGridAdapter hadugaluGridAdapter;
    Context mContext;
    /**
     * These four lists stay index-aligned: element i of each belongs to the same Audio.
     */
    ArrayList<String> audiotitle = new ArrayList<>();
    ArrayList<String> audiosinger = new ArrayList<>();
    ArrayList<String> audiothumbnail = new ArrayList<>();
    ArrayList<String> audiosong = new ArrayList<>();
    private TextView noaaydhahadugaluTxt;

    public HadugaluFragment () {

    }
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        mContext=inflater.getContext();
        View vv = inflater.inflate(R.layout.fragment_hadugalu, container, false);

        noaaydhahadugaluTxt =(TextView)vv.findViewById(R.id.noaaydhahadugaluTxt);

        // Writes the same "flag" value as GalleryFragment on each view build; apply() saves it
        // without waiting for the write to finish.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("flag", "1");
        editor.apply();


        GridMenu = (GridView) vv.findViewById(R.id.songsgrid);
        // Cleared first because a repeated onCreateView on the same instance would otherwise add
        // duplicate entries.
        audiotitle.clear();
        audiosinger.clear();
        audiothumbnail.clear();
        audiosong.clear();
        ArrayList<Audio> audioObj = AppSingleton.getInstance().getListOfAudio();
        // When the list is empty the loop is skipped and the grid gets no adapter.
        if (audioObj.size() <= 0) {
            noaaydhahadugaluTxt.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<audioObj.size();i++)
        {

            Audio info=audioObj.get(i);
            audiotitle.add(info.getTitle());
            audiosinger.add(info.getSinger());
            audiothumbnail.add(info.getThumbnail());
            audiosong.add(info.getSong());
            // The adapter is replaced on each pass, and the one from the last pass covers the full
            // lists.
            hadugaluGridAdapter = new AudioGridAdapter(mContext, audiotitle, audiosinger, audiothumbnail,audiosong);
            GridMenu.setAdapter(hadugaluGridAdapter);
        }

        return vv;

    }


}
