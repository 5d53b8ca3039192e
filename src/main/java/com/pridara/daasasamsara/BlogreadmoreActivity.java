/*
 * Shows one blog entry in detail, reading its title, mandali, description and avatar image from
 * stored preferences, with a list of advertisements below it. The advertisements are copied item
 * by item from the list held by AppSingleton into this screen's own list before the adapter is
 * notified. The FROM_ACTIVITY intent extra decides whether the avatar is hidden and where the back
 * button leads.
 */
package com.pridara.daasasamsara;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pridara.daasasamsara.adapter.AdvertiseAdapter;
import com.pridara.daasasamsara.pojo.Advertise;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;
import java.util.List;

public class BlogreadmoreActivity extends AppCompatActivity {

    private TextView rmblogtitle, rmblogmandali, rmblogdescription;
    private ImageView rmblogavathor, rmblogadvertise;
    String previousActivity;
    String uri;
    final List<Target> targets = new ArrayList<>();

    /* |||| Advertise  |||| */
    private List<Advertise> advertiseList = new ArrayList<>();
    private RecyclerView advertise_recycler_view;
    AdvertiseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogreadmore);
        // This extra must be present: the avatar check and backButton both call equals on it,
        // which throws when the extra is missing.
        previousActivity = getIntent().getStringExtra("FROM_ACTIVITY");

        rmblogtitle = findViewById(R.id.rmblogtitle);
        rmblogmandali = findViewById(R.id.rmblogmandali);
        rmblogdescription = findViewById(R.id.rmblogdescription);
        rmblogavathor = findViewById(R.id.rmblogavathor);
        rmblogadvertise = findViewById(R.id.rmblogadvertise);

        /* |||| Advertise  |||| */
        advertise_recycler_view = findViewById(R.id.advertise_recycler_view);

        /* |||| mAdapter  |||| */
        mAdapter = new AdvertiseAdapter(this, advertiseList);
        //recyclerview layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        //set the linear layout manager to our recycler view
        advertise_recycler_view.setLayoutManager(mLayoutManager);
        //set default item animator to our recycler view
        advertise_recycler_view.setItemAnimator(new DefaultItemAnimator());
        //set adapter to recyclerview
        advertise_recycler_view.setAdapter(mAdapter);

        // Each entry is rebuilt as a new Advertise carrying only its image and URL, so changes to
        // this list or its items leave the shared list untouched.
        ArrayList<Advertise> listOfAdvertise = AppSingleton.getInstance().getListOfAdvertise();
        advertiseList.clear();
        for (int i = 0; i < listOfAdvertise.size(); i++) {
            Advertise advertise = listOfAdvertise.get(i);
            Advertise advertiseCopy = new Advertise();
            advertiseCopy.setAdvertiseImage(advertise.getAdvertiseImage());
            advertiseCopy.setAdvertiseUrl(advertise.getAdvertiseUrl());
            advertiseList.add(advertiseCopy);
        }
        mAdapter.notifyDataSetChanged();

        rmblogtitle.setText(SplashScreen.prefConfig.readBlogtitle());
        rmblogmandali.setText(SplashScreen.prefConfig.readBlogmandali());
        rmblogdescription.setText(SplashScreen.prefConfig.readBlogdescription());
        // When opened from VideogaluActivity the avatar view is hidden, though Picasso below still
        // loads the image into it.
        if(previousActivity.equals("VideogaluActivity")){
            rmblogavathor.setVisibility(View.GONE);
        }
        Picasso.with(BlogreadmoreActivity.this).load(SplashScreen.prefConfig.readBlogavathor()).into(rmblogavathor);

        // Tapping the avatar opens a dialog that loads the same image URL again into its own,
        // larger image view.
        rmblogavathor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(BlogreadmoreActivity.this);
                dialog.setContentView(R.layout.dialog_seeimage);
                ImageView dialogImage = dialog.findViewById(R.id.dialogimage);
                Picasso.with(BlogreadmoreActivity.this).load(SplashScreen.prefConfig.readBlogavathor()).into(dialogImage);
                dialog.show();
            }
        });

    }

    /**
     * Only this on-screen button routes by origin; onBackPressed is not overridden here, so the
     * system back key keeps its default behaviour. Any origin other than VideogaluActivity leads
     * to NavigationActivity.
     */
    public void backButton(View view) {
        if (previousActivity.equals("VideogaluActivity")) {
            Intent i = new Intent(BlogreadmoreActivity.this, VideogaluActivity.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(BlogreadmoreActivity.this, NavigationActivity.class);
            startActivity(i);
            finish();
        }
    }

}
