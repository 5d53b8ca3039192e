/*
 * Entry screen that creates the shared preference wrapper and shows the logo in full-screen
 * portrait. After a fixed delay it routes to NavigationActivity when a login is stored, or to
 * LoginSelectionActivity otherwise. Other activities read SplashScreen.prefConfig, so this
 * onCreate has to run before them in a process.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridara.daasasamsara.utils.PrefConfig;

public class SplashScreen extends AppCompatActivity {

    /**
     * Static so every screen reaches the same preferences; it stays null until onCreate assigns
     * it.
     */
    public static PrefConfig prefConfig;
    ImageView logoImg;
    TextView logoTitle,logoTitle1;
    Typeface font;
    /**
     * Delay before routing, in milliseconds: 3000 is three seconds.
     */
    private final int DURATION_ACTIVITY=3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splashscreen);

        prefConfig = new PrefConfig(this);
        logoImg = (ImageView)findViewById(R.id.Logo);
        logoTitle =(TextView) findViewById(R.id.LogoTitle);
        logoTitle1 =(TextView) findViewById(R.id.LogoTitle1);
        font =Typeface.createFromAsset(getAssets(), "RalewayExtraBold.ttf");
        logoTitle.setTypeface(font);
        logoTitle1.setTypeface(font);


       // The Handler posts to the main thread's queue, so the routing runs on the UI thread after
       // the delay. The finish call in each branch removes the splash screen from the back stack.
       new Handler().postDelayed(new Runnable() {

           @Override
           public void run() {

               if(prefConfig.readLoginStatus()){
                   Intent intent=new Intent(SplashScreen.this,NavigationActivity.class);
                   startActivity(intent);
                   finish();
               }
               else {
                   Intent intent=new Intent(SplashScreen.this,LoginSelectionActivity.class);
                   startActivity(intent);
                   finish();
               }
           }
       },DURATION_ACTIVITY);
    }
}
