package com.pridara.daasasamsara;

import android.content.Intent;
import android.view.View;

import static com.pridara.daasasamsara.SplashScreen.prefConfig;

/**
 * Plays the mandali gallery video that GalleryFragment stored, as VideoPlayerActivity plays its
 * URL. Back reopens the mandali page, which GalleryFragment finished.
 */
public class VideoPlayerGalleryActivity extends VideoPlayerActivity {

    {
        VideoURL = prefConfig.readGalleryvideoid();
    }

    @Override
    public void backButton(View view) {
        Intent intent = new Intent(this, BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY", "NavigationActivity");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backButton(null);
    }
}
