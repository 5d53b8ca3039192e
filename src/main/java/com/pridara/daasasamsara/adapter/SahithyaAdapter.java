/*
 * Binds Sahithya entries to RecyclerView rows from sahithya_layout, which show heading, date and
 * lyrics. The row's button writes the entry's heading, date and lyrics to SplashScreen.prefConfig,
 * then opens SahithyareadmoreActivity with no intent extras.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Target;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SahithyareadmoreActivity;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.pojo.Sahithya;

import java.util.ArrayList;
import java.util.List;

//view adapter for Sahithya Section
public class SahithyaAdapter extends RecyclerView.Adapter<SahithyaAdapter.ViewHolder> {
    private List<Sahithya> sahithyaList;
    private Context context;
    private final Activity activity;


    /**
     * The list is kept by reference. Changes to it appear only after the adapter is notified and
     * the rows rebind.
     */
    public SahithyaAdapter(Activity activity, List<Sahithya> sahithyaList) {
        this.sahithyaList = sahithyaList;
        this.activity = activity;
    }

    @Override
    public SahithyaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sahithya_layout, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SahithyaAdapter.ViewHolder holder, final int position) {

        Sahithya sahithya = sahithyaList.get(position);
        // Heading, date and lyrics fill the title, date and description views in that pairing.
        holder.sahithyaTitle.setText(sahithya.getHeading());
        holder.sahithyaDate.setText(sahithya.getDate());
        holder.sahithyaDescription.setText(sahithya.getLyrics());


        holder.sahithyaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is fetched again at tap time, using the position captured at bind, so
                // it reflects the list's contents when tapped.
                Sahithya sahithya = sahithyaList.get(position);
                SplashScreen.prefConfig.writesahithyaheading(sahithya.getHeading());
                SplashScreen.prefConfig.writesahithyadate(sahithya.getDate());
                SplashScreen.prefConfig.writesahithyalyrics(sahithya.getLyrics());
                Intent intent = new Intent(activity, SahithyareadmoreActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sahithyaList.size();
    }

    /**
     * Holds the three text views and the button, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final List<Target> targets = new ArrayList<>();
        private TextView sahithyaTitle, sahithyaDate, sahithyaDescription;
        private Button sahithyaBtn;


        public ViewHolder(View itemView) {
            super(itemView);
            sahithyaTitle = (TextView) itemView.findViewById(R.id.sahithyaTitle);
            sahithyaDate = (TextView) itemView.findViewById(R.id.sahithyaDate);
            sahithyaDescription = (TextView) itemView.findViewById(R.id.sahithyaDescription);
            sahithyaBtn = (Button) itemView.findViewById(R.id.sahithyaBtn);
        }
    }
}
