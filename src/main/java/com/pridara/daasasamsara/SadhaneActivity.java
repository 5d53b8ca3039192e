/*
 * Displays one sadhane entry, locked to portrait, with its title, description and image address
 * read from stored preferences. Picasso loads the image asynchronously into the ImageView. The
 * back button and system Back both just finish, returning to whatever activity lies beneath.
 */
package com.pridara.daasasamsara;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class SadhaneActivity extends AppCompatActivity {

    private TextView sdescript;
    private ImageView savathor;
    private TextView stitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_sadhane);

        stitle =findViewById(R.id.stitle);
        sdescript =findViewById(R.id.sdescript);
        savathor = findViewById(R.id.savathor);
        stitle.setText(SplashScreen.prefConfig.readSadhanetitle());
        sdescript.setText(SplashScreen.prefConfig.readSadhanedescript());
        Picasso.with(this).load(SplashScreen.prefConfig.readSadhaneavathor()).into(savathor);
    }


    public void backButton(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
