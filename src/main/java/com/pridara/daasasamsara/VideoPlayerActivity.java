/*
 * Streams a video in a VideoView with media controls, from a URL read from prefConfig. A buffering
 * dialog blocks the screen until the player is prepared or reports an error. Back navigation goes
 * to the screen named in the FROM_ACTIVITY extra and falls back to VideogaluActivity.
 */
package com.pridara.daasasamsara;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import static com.pridara.daasasamsara.SplashScreen.prefConfig;

public class VideoPlayerActivity extends AppCompatActivity {
    VideoView videoview;
    ProgressDialog pDialog;
    /**
     * A field initializer, so it runs when the activity object is built, before onCreate. The URL
     * is whatever prefConfig held at that moment, and prefConfig must already be set.
     */
    String VideoURL = prefConfig.readvideourl();
    String previousActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        videoview = (VideoView) findViewById(R.id.VideoView);
        // Kept for backButton and onBackPressed, which choose their target from it.
        previousActivity = getIntent().getStringExtra("FROM_ACTIVITY");
        pDialog = new ProgressDialog(VideoPlayerActivity.this);
        pDialog.setTitle("Video Streaming");
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);
        // The dialog cannot be cancelled by the user and is dismissed in onPrepared, or in onError
        // when the stream fails to load.
        pDialog.setCancelable(false);
        pDialog.show();
        // Failures while building the controller or setting the URI are only logged. The dialog
        // shown above is left to the player listeners.
        try {
            MediaController mediaController = new MediaController(VideoPlayerActivity.this);
            mediaController.setAnchorView(videoview);
            Uri video = Uri.parse(VideoURL);
            videoview.setMediaController(mediaController);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        videoview.requestFocus();
        // Preparation runs asynchronously and reports back on the main thread. A listener
        // registered here in onCreate, after setVideoURI, still receives the prepared callback.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pDialog.dismiss();
                videoview.start();
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pDialog.dismiss();
                // Returning false lets VideoView apply its own default error handling after the
                // dialog is dismissed.
                return false;
            }
        });
    }


    public void backButton(View view){
        // Only an exact "PravachanaActivity" value returns there. Every other value goes to
        // VideogaluActivity.
        if(previousActivity.equals("PravachanaActivity")){
            Intent i = new Intent(VideoPlayerActivity.this, PravachanaActivity.class);
            startActivity(i);
            this.finish();
        }else{
            Intent i = new Intent(VideoPlayerActivity.this, VideogaluActivity.class);
            startActivity(i);
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        if(previousActivity.equals("PravachanaActivity")){
            Intent i = new Intent(VideoPlayerActivity.this, PravachanaActivity.class);
            startActivity(i);
            this.finish();
        }else if(previousActivity.equals("VideogaluActivity")){
            Intent i = new Intent(VideoPlayerActivity.this, VideogaluActivity.class);
            startActivity(i);
            this.finish();
        }else {
            Intent i = new Intent(VideoPlayerActivity.this, VideogaluActivity.class);
            startActivity(i);
            this.finish();
        }
    }


}
