/*
 * Streams one audio track whose address, title, singer and thumbnail are read from
 * SplashScreen.prefConfig, with a buffering dialog that cannot be cancelled and stays up until the
 * player prepares or fails. onCreate builds the dialog and calls initializeViews, which starts
 * asynchronous preparation and wires up the views. onPrepared then starts playback, sizes the
 * seekbar to the duration and begins the updateSeekBarTime loop, which refreshes the position and
 * time labels every 100 ms. The flag field is shared by onPrepared and play to track play or
 * pause, while forward and rewind seek two seconds from timeElapsed. Back navigation pauses
 * playback and picks the next screen from a stored flag and the FROM_ACTIVITY extra.
 */
package com.pridara.daasasamsara;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.extra.TransparentProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MusicPlayerActivity extends AppCompatActivity {

    public TextView songName, startTime, singerName;
    public TextView endTime;
    /**
     * Positions are in milliseconds. timeElapsed is refreshed from the player by updateSeekBarTime
     * and moved by forward and rewind. finalTime is the duration, set in onPrepared and 0 until
     * then.
     */
    private double timeElapsed = 0, finalTime = 0;
    /**
     * Seek step in milliseconds used by forward and rewind.
     */
    private int forwardTime = 2000, backwardTime = 2000;
    private Handler durationHandler = new Handler();
    private SeekBar seekbar;
    private MediaPlayer mediaPlayer;
    ImageButton play;
    ImageView share;
    /**
     * Play state shared by onPrepared and play: 0 means paused or not yet started, 1 means
     * playing, and each toggle flips it.
     */
    int flag = 0;
    ProgressDialog pDialog;
    /**
     * Holds the FROM_ACTIVITY extra. backButton and onBackPressed compare it with
     * "HadugaluActivity" to choose the screen to return to.
     */
    String previousActivity;
    ImageView shuffle;
    TransparentProgressDialog pd;
    Uri uri;
    private ImageView currentmandali;
    ImageView mp3Image;
    String elapsedSecs,elapsedMins,totalMins,totalSecs;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musicplayer);

        Intent intent = getIntent(); // gets the previously created intent
        previousActivity = intent.getStringExtra("FROM_ACTIVITY") ;
        // The buffering dialog cannot be cancelled, so it stays up until onPrepared, onError or one
        // of the setup catch blocks dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Audio Streaming");
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();


        initializeViews();

    }
    public void initializeViews() {
        songName = (TextView)findViewById(R.id.songName);
        singerName = (TextView)findViewById(R.id.singerName);
        mp3Image = (ImageView)findViewById(R.id.mp3Image);
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The stream address comes from stored config, the same value the share button sends.
            mediaPlayer.setDataSource(SplashScreen.prefConfig.readAudiosong());
            // Runs once preparation finishes. It uses play and seekbar, which are assigned further
            // down in initializeViews, so those lookups must happen before this callback can fire.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mPlayer) {
                    // initializing the finaltime value
                    // to display over the screen
                    finalTime = mediaPlayer.getDuration();
                    pDialog.dismiss();
                    // flag is still 0 on first preparation, so playback starts on its own and the
                    // update loop is posted. The else branch mirrors the pause case in play.
                    if (flag == 0) {
                        mediaPlayer.start();
                        play.setImageResource(R.drawable.pause);
                        timeElapsed = mediaPlayer.getCurrentPosition();
                        seekbar.setProgress((int) timeElapsed);
                        durationHandler.postDelayed(updateSeekBarTime, 100);
                        flag=1;
                    }
                    else if (flag == 1) {

                        mediaPlayer.pause();
                        play.setImageResource(R.drawable.play);
                        flag=0;
                    }
                    // The seekbar range equals the duration in ms, so each progress value maps
                    // directly onto a seekTo position.
                    seekbar.setMax((int)finalTime);

                        seekbar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

                                try {
                                    // Only user drags move the player. Progress set by
                                    // updateSeekBarTime arrives with fromUser false, so it does
                                    // not feed back into seekTo. Any exception here disables the
                                    // seekbar for the rest of the screen's life.
                                    if (mediaPlayer.isPlaying() || mediaPlayer != null) {
                                        if (fromUser)
                                            mediaPlayer.seekTo(progress);
                                    }else{
                                        if (mediaPlayer == null) {
                                            Toast.makeText(getApplicationContext(), "Media is not running", Toast.LENGTH_SHORT).show();
                                            seekbar.setProgress(0);
                                        }
                                    }
                                } catch (Exception e) {
                                    seekbar.setEnabled(false);
                                }



                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });



                }
            });
            // A stream that fails to load never prepares: its error ends the buffering.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    pDialog.dismiss();
                    // Returning false reports the error as unhandled, so MediaPlayer goes on to
                    // its completion handling. No completion listener is set here.
                    return false;
                }
            });
            // Returns at once, so initializeViews goes on to set up the views while the stream
            // loads in the background.
            mediaPlayer.prepareAsync();


        } catch (IllegalArgumentException e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (IllegalStateException e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (IOException e) {
            pDialog.dismiss();
            e.printStackTrace();
        }

        startTime = (TextView)findViewById(R.id.startTime);
        endTime = (TextView)findViewById(R.id.endTime);
        play = (ImageButton)findViewById(R.id.media_play);
        shuffle = (ImageView)findViewById(R.id.shuffle);
        share = (ImageView)findViewById(R.id.share);
        seekbar = (SeekBar)findViewById(R.id.seekBar);
        currentmandali = (ImageView) findViewById(R.id.currentmandali);
        // User mode "3" hides the current-mandali button.
        if ( SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }
        songName.setText(SplashScreen.prefConfig.readAudioname());
        singerName.setText(SplashScreen.prefConfig.readAudiosinger());
        // Picasso loads the thumbnail asynchronously into mp3Image.
        Picasso.with(this).load(SplashScreen.prefConfig.readAudiothumbnail()).into(mp3Image);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The shared URI is the stored audio source, the address the track streams from. It
                // is shown in a toast before the chooser opens.
                Uri uri = Uri.parse(SplashScreen.prefConfig.readAudiosong());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                Toast.makeText(MusicPlayerActivity.this, uri+"", Toast.LENGTH_SHORT).show();
                startActivity(Intent.createChooser(share, "Share Sound File"));

            }
        });
    }


    /**
     * Refreshes the seekbar and both time labels, then reposts itself every 100 ms until the
     * screen is destroyed.
     */
    private Runnable updateSeekBarTime = new Runnable() {

        public void run() {

            //get current position

            timeElapsed = mediaPlayer.getCurrentPosition();

            //set seekbar progress
            seekbar.setProgress((int) timeElapsed);

            //set elapsed time

            int min = (int)TimeUnit.MILLISECONDS.toMinutes((long)timeElapsed);
            // Seconds within the minute: total seconds minus whole minutes in seconds. For 65432
            // ms, toMinutes gives 1 and toSeconds gives 65, so s is 65 - 60 = 5.
            int s = (int)(TimeUnit.MILLISECONDS.toSeconds((long)timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)timeElapsed)));


            // Zero-padding keeps at least two digits, so 1 min 5 s shows as "01:05". Minutes are
            // not capped, so 125 minutes show as "125".
            if(min<10){
                elapsedMins="0"+min;
            }
            else{
                elapsedMins=""+min;
            }
            if(s<10){
                elapsedSecs="0"+s;
            }
            else{
                elapsedSecs=""+s;
            }

            startTime.setText(elapsedMins+":"+elapsedSecs);


            // The duration label is formatted the same way from finalTime: 185000 ms gives 3
            // minutes and 5 seconds, shown as "03:05".
            int min1 = (int)TimeUnit.MILLISECONDS.toMinutes((long)finalTime);
            int s1 = (int)(TimeUnit.MILLISECONDS.toSeconds((long)finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)finalTime)));


            if(min1<10){
                totalMins="0"+min1;
            }
            else{
                totalMins=""+min1;
            }
            if(s1<10){
                totalSecs="0"+s1;
            }
            else{
                totalSecs=""+s1;
            }

            endTime.setText(totalMins+":"+totalSecs);
            // repeat yourself that again in 100 miliseconds
            durationHandler.postDelayed(this, 100);
        }
    };

    /**
     * Handles the play button with the same toggle as onPrepared. When flag is 0 it starts
     * playback and posts the update loop; when flag is 1 it pauses. The loop keeps running while
     * paused, so the labels stay current.
     */
    public void play(View view) {
        if (flag == 0) {
            mediaPlayer.start();
            play.setImageResource(R.drawable.pause);
            timeElapsed = mediaPlayer.getCurrentPosition();
            seekbar.setProgress((int) timeElapsed);
            durationHandler.postDelayed(updateSeekBarTime, 100);
            flag=1;
        }
        else if (flag == 1) {

            mediaPlayer.pause();
            play.setImageResource(R.drawable.play);
            flag=0;
        }
    }
    /**
     * Seeks 2 s ahead only if the result stays within the duration. With timeElapsed 184000 and
     * finalTime 185000, the target 186000 is past the end and nothing happens. The next tick of
     * updateSeekBarTime overwrites timeElapsed.
     */
    public void forward(View view) {
        //check if we can go forward at forwardTime milliseconds before song endes
        if ((timeElapsed + forwardTime) <= finalTime) {
            timeElapsed = timeElapsed + forwardTime;

            //seek to the exact position of the track
            mediaPlayer.seekTo((int) timeElapsed);
        }

    }

    /**
     * Seeks 2 s back only if the result is strictly positive. From 1500 ms, or exactly 2000 ms, no
     * seek happens; from 5000 ms it seeks to 3000.
     */
    public void rewind(View view) {
        //check if we can go back at backwardTime milliseconds after song starts
        if ((timeElapsed - backwardTime) > 0) {
            timeElapsed = timeElapsed - backwardTime;

            //seek to the exact position of the track
            mediaPlayer.seekTo((int) timeElapsed);
        }

    }

    /**
     * Stops the update loop and releases the player, so neither outlives the screen.
     */
    @Override
    protected void onDestroy() {
        durationHandler.removeCallbacks(updateSeekBarTime);
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Opens the main screen and finishes this one, whose onDestroy then releases the player.
     */
    public void homeButton(View view) {
        Intent intent = new Intent(this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Stores the user's group id as the mandali id, then opens BhajanaTabActivity with this screen
     * named as its origin.
     */
    public void currentmandaliButton(View view){
        SplashScreen.prefConfig.writeMandaliid(SplashScreen.prefConfig.readGroupid());
        Intent intent = new Intent(this, BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY", "MusicPlayerActivity") ;
        startActivity(intent);
        finish();
    }

    /**
     * Pauses first, then branches on the "flag" string in the default shared preferences. "0"
     * opens HadugaluActivity if that was the caller and BhajanaTabActivity otherwise; "1" just
     * finishes. Any other value, including the "" default when unset, leaves this screen open with
     * playback paused.
     */
    public void backButton(View view) {
        mediaPlayer.pause();
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String myflag = myPrefs.getString("flag","");
        if(myflag.equals("0")) {
            if (previousActivity.equals("HadugaluActivity")) {
                Intent intent = new Intent(this, HadugaluActivity.class);
                startActivity(intent);
                finish();
            } else{
                Intent intent = new Intent(this, BhajanaTabActivity.class);
                intent.putExtra("FROM_ACTIVITY", "MusicPlayerActivity") ;
                startActivity(intent);
                finish();
            }

        }else if(myflag.equals("1")) {
            finish();

        }

    }

    /**
     * Uses the same logic as backButton, so the system Back key and the on-screen button behave
     * alike. A change to one must be made in both.
     */
    @Override
    public void onBackPressed() {
        mediaPlayer.pause();
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String myflag = myPrefs.getString("flag","");
        if(myflag.equals("0")) {
            if (previousActivity.equals("HadugaluActivity")) {
                Intent intent = new Intent(this, HadugaluActivity.class);
                startActivity(intent);
                finish();
            } else{
                Intent intent = new Intent(this, BhajanaTabActivity.class);
                intent.putExtra("FROM_ACTIVITY", "MusicPlayerActivity") ;
                startActivity(intent);
                finish();
            }

        }else if(myflag.equals("1")) {
            finish();

        }

    }
}
