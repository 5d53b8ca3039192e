/*
 * Shows a single discourse's title and description, both read from stored preferences rather than
 * from the launching intent. Going back starts a fresh PravachanaActivity, which loads its list
 * again.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class PravachanareadmoreActivity extends AppCompatActivity {

    private TextView rmpravchanadescription;
    private TextView pravachanatitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pravachanareadmore);

        pravachanatitle = (TextView)findViewById(R.id.pravachanatitle);
        rmpravchanadescription =(TextView) findViewById(R.id.rmpravchanadescription);

        pravachanatitle.setText(SplashScreen.prefConfig.readPravachanatitle());
        rmpravchanadescription.setText(SplashScreen.prefConfig.readPravachanadescript());
    }

    public void backButton(View view) {
        Intent intent=new Intent(PravachanareadmoreActivity.this,PravachanaActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * System Back behaves like the on-screen back button instead of simply popping this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(PravachanareadmoreActivity.this,PravachanaActivity.class);
        startActivity(intent);
        finish();
    }
}
