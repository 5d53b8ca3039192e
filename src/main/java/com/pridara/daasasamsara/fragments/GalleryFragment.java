/*
 * Builds a gallery screen with three grids, for photos, videos and audio, from the lists that
 * AppSingleton holds. Each list is copied into field lists and handed to a grid adapter. An empty
 * source list shows its "no items" text instead. Tapping a video stores its id through
 * SplashScreen.prefConfig, starts VideoPlayerGalleryActivity and finishes the host activity. All
 * the work runs in onCreateView, which also writes "flag" = "1" to the default shared preferences
 * each time the view is built.
 */
package com.pridara.daasasamsara.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridara.daasasamsara.MyGridView;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.VideoPlayerGalleryActivity;
import com.pridara.daasasamsara.adapter.AudioGridAdapter;
import com.pridara.daasasamsara.adapter.PhotoGridAdapter;
import com.pridara.daasasamsara.adapter.HomeGridAdapter;
import com.pridara.daasasamsara.pojo.Audio;
import com.pridara.daasasamsara.pojo.Photogallery;
import com.pridara.daasasamsara.pojo.Videogallery;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {

    MyGridView GridMenu,  GridMenu1,audiogrid;
    PhotoGridAdapter ga;
    HomeGridAdapter ga1;
    AudioGridAdapter audioGridAdapter;
    Context mContext;
    /**
     * web1 and videoId are filled in step, so grid position i stands for title web1[i] and id
     * videoId[i]; the click listener depends on this match.
     */
    ArrayList<String> web1 = new ArrayList<>();
    ArrayList<String> videoId = new ArrayList<>();
    ArrayList<String> audiotitle = new ArrayList<>();
    ArrayList<String> audiosinger = new ArrayList<>();
    ArrayList<String> audiothumbnail = new ArrayList<>();
    ArrayList<String> audiosong = new ArrayList<>();
    ArrayList<String> web = new ArrayList<>();
    ArrayList<String> imageId = new ArrayList<>();

    /**
     * Holds one drawable id per video position; its length of 1000 bounds the indexes the video
     * loop may write.
     */
    int[] imageId1 = new int[1000];
    private TextView novideoTxt,nophotoTxt,noaudioTxt;
    public GalleryFragment () {

    }
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView (LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        mContext =inflater.getContext();
        View vv = inflater.inflate(R.layout.fragment_gallery, container, false);

        novideoTxt =(TextView)vv.findViewById(R.id.novideoTxt);
        nophotoTxt =(TextView)vv.findViewById(R.id.nophotoTxt);
        noaudioTxt =(TextView)vv.findViewById(R.id.noaudioTxt);
        // "1": the player's back just finishes, back to this mandali page.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("flag", "1").apply();

        GridMenu = (MyGridView) vv.findViewById(R.id.gallerygrid);
        ArrayList<Photogallery> pGalleryObj = AppSingleton.getInstance().getListOfPhoto();
        // The field lists outlive the view, so onCreateView can run again on the same instance;
        // without clearing, every rebuild would append a second copy of each entry.
        web.clear();
        imageId.clear();
        // With an empty list the loop below never runs, so no adapter is set and only the message
        // shows.
        if (pGalleryObj.size() <= 0) {
            nophotoTxt.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < pGalleryObj.size(); i++) {
            Photogallery info = pGalleryObj.get(i);
            web.add(info.getPgallerytitle());
            imageId.add(info.getPgalleryavathor());
            // A new adapter is set on every pass, so the grid ends up with the one from the last
            // pass, which holds every entry.
            ga = new PhotoGridAdapter(mContext, web, imageId);
            GridMenu.setAdapter(ga);


        }


        GridMenu1 = (MyGridView) vv.findViewById(R.id.videogrid);
        ArrayList<Videogallery> vGalleryObj = AppSingleton.getInstance().getListOfVideogallery();
        web1.clear();
        videoId.clear();
        if (vGalleryObj.size() <= 0) {
            novideoTxt.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < vGalleryObj.size(); i++) {
            Videogallery info = vGalleryObj.get(i);
            web1.add(info.getVgallerytitle());
            videoId.add(info.getVgalleryavathor());
            // Every video gets the same videogallery drawable; only the titles tell the items
            // apart.
            imageId1[i] = R.drawable.videogallery;
            ga1 = new HomeGridAdapter(mContext, web1, imageId1);
            GridMenu1.setAdapter(ga1);
            GridMenu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The chosen id is written before the activity starts, and the intent itself
                    // carries no extras, so prefConfig is the only hand-off.
                    SplashScreen.prefConfig.writeGalleryvideoid(videoId.get(position));
                    Intent intent = new Intent(mContext, VideoPlayerGalleryActivity.class);
                    startActivity(intent);
                    // Finishing the host means this screen is not left under the player.
                    getActivity().finish();
                }
            });

        }

        // The four audio lists are filled in step, one element each per Audio, so the adapter
        // reads index i of all four as one item.
        audiogrid= (MyGridView) vv.findViewById(R.id.audiogrid);
        ArrayList<Audio> audioObj = AppSingleton.getInstance().getListOfAudio();
        audiotitle.clear();
        audiosinger.clear();
        audiothumbnail.clear();
        audiosong.clear();
        if (audioObj.size() <= 0) {
            noaudioTxt.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<audioObj.size();i++)
        {

            Audio info=audioObj.get(i);
            audiotitle.add(info.getTitle());
            audiosinger.add(info.getSinger());
            audiothumbnail.add(info.getThumbnail());
            audiosong.add(info.getSong());
            audioGridAdapter = new AudioGridAdapter(mContext, audiotitle, audiosinger, audiothumbnail,audiosong);
            audiogrid.setAdapter(audioGridAdapter);

        }

        return vv;

    }
}
