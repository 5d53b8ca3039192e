/*
 * Shows a sahithya entry's heading, date and lyrics from stored preferences. The on-screen back
 * button starts DasaraTabActivity and finishes this screen. System Back is not overridden here, so
 * it simply finishes the activity.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class SahithyareadmoreActivity extends AppCompatActivity {

    private TextView rmsahithyadate;
    private TextView rmsahithyaheading;
    private TextView rmsahithyalyrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sahithyareadmore);

        rmsahithyaheading =(TextView) findViewById(R.id.rmsahithyaheading);
        rmsahithyadate =(TextView) findViewById(R.id.rmsahithyadate);
        rmsahithyalyrics =(TextView) findViewById(R.id.rmsahithyalyrics);

        rmsahithyaheading.setText(SplashScreen.prefConfig.readsahithyaheading());
        rmsahithyadate.setText(SplashScreen.prefConfig.readsahithyadate());
        rmsahithyalyrics.setText(SplashScreen.prefConfig.readsahithyalyrics());

    }

    public void backButton(View view) {

        Intent intent=new Intent(SahithyareadmoreActivity.this,DasaraTabActivity.class);
        startActivity(intent);
        finish();
    }
}
