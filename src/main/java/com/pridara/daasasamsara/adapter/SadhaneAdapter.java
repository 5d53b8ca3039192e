/*
 * Binds Sadhane entries to RecyclerView rows from sadhane_layout. Each row shows a title, a
 * description and an image that Picasso loads from the entry's avathor value and sets as the
 * view's background. Each holder keeps its in-flight Picasso targets and cancels them on rebind,
 * so a slow load for an old entry cannot land on a row now showing another entry. Tapping the row
 * layout or its button does the same thing: it stores title, description and avathor in
 * SplashScreen.prefConfig and opens SadhaneActivity.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SadhaneActivity;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.pojo.Sadhane;

import java.util.ArrayList;
import java.util.List;

//view adapter for Sadhane Section
public class SadhaneAdapter extends RecyclerView.Adapter<SadhaneAdapter.ViewHolder> {
    private List<Sadhane> sadhaneList;
    private Context context;
    private final Activity activity;
    private ArrayList<Sadhane> sadhanevivara;

    /**
     * The activity serves three roles: Picasso's context, the source of resources for the bitmap
     * drawable, and the launcher for SadhaneActivity.
     */
    public SadhaneAdapter(Activity activity, List<Sadhane> sadhaneList) {
        this.sadhaneList = sadhaneList;
        this.activity = activity;
    }

    @Override
    public SadhaneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sadhane_layout, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SadhaneAdapter.ViewHolder viewHolder, int position) {
        // Declared final so the anonymous listeners below capture the entry bound now, not one
        // looked up later by position.
        final Sadhane sadhane = sadhaneList.get(position);
        viewHolder.sadhaneTitle.setText(sadhane.getSadhanetitle());
        viewHolder.sadhaneDescription.setText(sadhane.getSadhanedescription());

        String sadhaneavathor=sadhane.getSadhaneavathor();
        // A rebound row drops the loads and the picture of the entry it showed before.
        for (Target pending : viewHolder.targets) {
            Picasso.with(activity).cancelRequest(pending);
        }
        viewHolder.targets.clear();
        // If the new load fails, the background stays empty, because onBitmapFailed sets nothing.
        viewHolder.sadhaneavathor.setBackground(null);
        // A Target is used instead of into(ImageView) because the bitmap goes to setBackground.
        // Picasso holds targets only weakly, so the holder keeps a strong reference.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.i("Targets", "Loaded: ");

                //Remove it from the set so we don't leak it
                viewHolder.targets.remove(this);

                viewHolder.sadhaneavathor.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed load is only dropped from the holder, and the cleared background stays
                // as it is.
                viewHolder.targets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.i("Targets", "Preparing: ");
            }
        };

        // The target is added before into() because a memory-cache hit can call onBitmapLoaded
        // inside that call, and its remove must then find the target.
        viewHolder.targets.add(target);

        Picasso.with(activity).load(sadhaneavathor).into(target);


        // The row and its button write the same three values in the same order before opening the
        // same screen.
        viewHolder.sadhaneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashScreen.prefConfig.writeSadhanetitle(sadhane.getSadhanetitle());
                SplashScreen.prefConfig.writeSadhanedescript(sadhane.getSadhanedescription());
                SplashScreen.prefConfig.writeSadhaneavathor(sadhane.getSadhaneavathor());
                Intent intent = new Intent(activity, SadhaneActivity.class);
                activity.startActivity(intent);
            }
        });
        viewHolder.sadahneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashScreen.prefConfig.writeSadhanetitle(sadhane.getSadhanetitle());
                SplashScreen.prefConfig.writeSadhanedescript(sadhane.getSadhanedescription());
                SplashScreen.prefConfig.writeSadhaneavathor(sadhane.getSadhaneavathor());
                Intent intent = new Intent(activity, SadhaneActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sadhaneList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Strong references to this row's pending Picasso targets. An entry leaves on load, on
         * failure or when the next bind cancels it.
         */
        final List<Target> targets = new ArrayList<>();
        private TextView sadhaneTitle,sadhaneDescription;
        private ImageView sadhaneavathor;
        private RelativeLayout sadhaneLayout;
        private Button sadahneBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            sadhaneTitle = (TextView) itemView.findViewById(R.id.sadhaneTitle);
            sadhaneDescription = (TextView) itemView.findViewById(R.id.sadhaneDescription);
            sadhaneavathor = (ImageView) itemView.findViewById(R.id.sadhaneavathor);
            sadhaneLayout = (RelativeLayout) itemView.findViewById(R.id.sadhaneLayout);
            sadahneBtn = (Button) itemView.findViewById(R.id.sadahneBtn);
        }
    }
}
