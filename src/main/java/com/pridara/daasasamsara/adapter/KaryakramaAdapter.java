/*
 * Lists Karyakrama entries in a RecyclerView, each row showing the karyakrama text, day, date and
 * location. Tapping a row's karyakramaLayout saves the entry's id into SplashScreen.prefConfig and
 * opens KaryakramadescriptActivity with FROM_ACTIVITY set to KaryakramaAdapter, so the id reaches
 * that screen through the preference store rather than the intent.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridara.daasasamsara.KaryakramadescriptActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.pojo.Karyakrama;

import java.util.ArrayList;
import java.util.List;

public class KaryakramaAdapter extends RecyclerView.Adapter<KaryakramaAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Karyakrama> karyakrama;
    private ArrayList<Karyakrama> kday;
    private ArrayList<Karyakrama> kdate;
    private ArrayList<Karyakrama> klocation;
    /**
     * The list passed to the constructor; both the row count and every binding read from it, so it
     * must be non-null.
     */
    private List<Karyakrama> karList;
    private Activity activity;

    public KaryakramaAdapter(Activity activity,List<Karyakrama> karlist) {
        this.karList = karlist;
        this.activity=activity;
    }

    @Override
    public KaryakramaAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.karyakrama_layout, viewGroup, false);
        // This root listener has an empty body; navigation comes only from the listener bound to
        // karyakramaLayout in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
        }
        });
        return new KaryakramaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KaryakramaAdapter.ViewHolder viewHolder, int i) {
        // The item is captured as final so the click listener acts on the entry bound here, even
        // after the holder is reused for another position.
        final Karyakrama currentItem = karList.get(i);
        viewHolder.txtkaryakrama.setText(currentItem.getKaryakrama());
        viewHolder.txtday.setText(currentItem.getKday());
        viewHolder.txtdate.setText(currentItem.getKdate());
        viewHolder.txtlocation.setText(currentItem.getKlocation());
        viewHolder.karyakramaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is written before startActivity so it is already stored when the new
                // activity starts.
                SplashScreen.prefConfig.writeKaryakramaid(currentItem.getKid());
                Intent i = new Intent(activity, KaryakramadescriptActivity.class);
                i.putExtra("FROM_ACTIVITY", "KaryakramaAdapter");
                activity.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return karList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtkaryakrama;
        private TextView txtday;
        private TextView txtdate;
        private TextView txtlocation;
        private RelativeLayout karyakramaLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // All four text views and the clickable layout come from karyakrama_layout; R.id.title
            // holds the karyakrama text.
            txtkaryakrama = (TextView) itemView.findViewById(R.id.title);
            txtday=(TextView)itemView.findViewById(R.id.txt_day);
            txtdate=(TextView)itemView.findViewById(R.id.txt_date);
            txtlocation=(TextView)itemView.findViewById(R.id.txt_loc);
            karyakramaLayout=(RelativeLayout)itemView.findViewById(R.id.karyakramaLayout);
        }


    }
}
