/*
 * Presents a four-tile grid menu in which each tile opens a section activity and finishes this
 * screen; back leads to NavigationActivity.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pridara.daasasamsara.adapter.HomeGridAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class DasaSahityaActivity extends AppCompatActivity {

    GridView grid;
    /**
     * Labels and images are parallel arrays: index i of web pairs with index i of imageId and with
     * the position branch of the same number in the click handler, so a new tile needs an entry in
     * all three places.
     */
    String[] web = {"ದಾಸರುಗಳು", "ಹಾಡುಗಳು", "ಪ್ರವಚನ", "ವೀಡಿಯೊ"};
    int[] imageId = {R.drawable.dasaru, R.drawable.songs, R.drawable.pravachana, R.drawable.video};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dasasahitya);
        // The labels are copied into an ArrayList, giving the adapter a resizable list rather than
        // the fixed-size view Arrays.asList returns.
        HomeGridAdapter adapter = new HomeGridAdapter(DasaSahityaActivity.this, new ArrayList<>(Arrays.asList(web)), imageId);
        grid = findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch starts its section and finishes this menu, so the menu is not left
                // on the back stack; a position above 3 does nothing.
                if (position == 0) {
                    Intent intent = new Intent(DasaSahityaActivity.this, DasarugaluActivity.class);
                    startActivity(intent);
                    finish();
                } else if (position == 1) {
                    Intent intent = new Intent(DasaSahityaActivity.this, HadugaluActivity.class);
                    startActivity(intent);
                    finish();
                } else if (position == 2) {
                    Intent intent = new Intent(DasaSahityaActivity.this, PravachanaActivity.class);
                    startActivity(intent);
                    finish();
                } else if (position == 3) {
                    Intent intent = new Intent(DasaSahityaActivity.this, VideogaluActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Both this on-screen button and the system back key start NavigationActivity fresh and finish
     * the menu.
     */
    public void backButton(View view) {
        Intent i = new Intent(DasaSahityaActivity.this, NavigationActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(DasaSahityaActivity.this, NavigationActivity.class);
        startActivity(i);
        finish();
    }

}
