/*
 * Shows Karyakrama entries in rows inflated from karyakramatab_layout, each with karyakrama text,
 * day, date and location. Binding reads the entry from karList by position, and a tap on
 * karyakramalistLayout stores that entry's id in SplashScreen.prefConfig and starts
 * KaryakramadescriptActivity with FROM_ACTIVITY set to KaryakramagaluListAdapter.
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

import java.util.List;

public class KaryakramagaluListAdapter extends RecyclerView.Adapter<KaryakramagaluListAdapter.ViewHolder>{
    private Context context;
    private List<Karyakrama> karList;
    private Activity activity;

    public KaryakramagaluListAdapter(Activity activity,List<Karyakrama> karlist) {
        this.karList = karlist;
        this.activity=activity;
    }

    @Override
    public KaryakramagaluListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.karyakramatab_layout, viewGroup, false);
        // Empty handler on the root view; the working tap handler is the one set on
        // karyakramalistLayout during binding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });
        return new KaryakramagaluListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KaryakramagaluListAdapter.ViewHolder viewHolder, final int position) {

        // Each setter fetches the entry from karList again by position, so row position n always
        // shows list element n.
        viewHolder.txtkaryakrama.setText(karList.get(position).getKaryakrama());
        viewHolder.txtday.setText(karList.get(position).getKday());
        viewHolder.txtdate.setText(karList.get(position).getKdate());
        viewHolder.txtlocation.setText(karList.get(position).getKlocation());
        viewHolder.karyakramalistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up again at click time with the position captured at bind,
                // and its id is stored before the activity is started.
                SplashScreen.prefConfig.writeKaryakramaid(karList.get(position).getKid());
                Intent i = new Intent(activity, KaryakramadescriptActivity.class);
                i.putExtra("FROM_ACTIVITY", "KaryakramagaluListAdapter");
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows karList on each call, so items added to that list show after the
        // adapter is notified.
        return karList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtkaryakrama,txtday,txtlocation,txtdate;
        private RelativeLayout karyakramalistLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            txtkaryakrama = (TextView) itemView.findViewById(R.id.title);
            txtday = (TextView) itemView.findViewById(R.id.txt_day);
            txtdate = (TextView) itemView.findViewById(R.id.txt_date);
            txtlocation = (TextView) itemView.findViewById(R.id.txt_loc);
            // karyakramalistLayout has to exist in karyakramatab_layout, since onBindViewHolder
            // calls setOnClickListener on it without a null check.
            karyakramalistLayout=(RelativeLayout)itemView.findViewById(R.id.karyakramalistLayout);
        }
    }

}
