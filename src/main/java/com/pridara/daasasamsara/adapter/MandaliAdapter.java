/*
 * Lists Mandali names in rows from mandali_layout. Tapping a row's mandaliLayout stores the
 * selected Mandali's id through SplashScreen.prefConfig.writeMandaliid and opens
 * BhajanaTabActivity with FROM_ACTIVITY set to HomeFragmentMandali, so the chosen id reaches that
 * activity through the preference store rather than the intent.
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

import com.pridara.daasasamsara.BhajanaTabActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.pojo.Mandali;

import java.util.ArrayList;
import java.util.List;

public class MandaliAdapter extends RecyclerView.Adapter<MandaliAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Mandali> mandaliname;
    private List<Mandali> mandaliList;
    private Activity activity;

    public MandaliAdapter(Activity activity,List<Mandali> mandalilist) {
        this.mandaliList = mandalilist;
        this.activity=activity;
    }

    @Override
    public MandaliAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mandali_layout, viewGroup, false);
        // Empty root listener; taps are handled by the listener bound to mandaliLayout in
        // onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });
        return new MandaliAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MandaliAdapter.ViewHolder viewHolder, final int position) {
        // currentItem supplies only the displayed name; the click handler reads the list again.
        final Mandali currentItem = mandaliList.get(position);
        viewHolder.mandalinameTxt.setText(currentItem.getMandaliname());
        viewHolder.mandaliLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is fetched again from mandaliList with the bound position; it matches
                // currentItem as long as the list is unchanged between bind and click.
                Mandali s = mandaliList.get(position);
                SplashScreen.prefConfig.writeMandaliid(s.getMandaliid());
                Intent i = new Intent(activity, BhajanaTabActivity.class);
                i.putExtra("FROM_ACTIVITY", "HomeFragmentMandali");
                activity.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is read from mandaliList on each call, so the list must be non-null.
        return mandaliList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mandalinameTxt;
        private RelativeLayout mandaliLayout;

        public ViewHolder(View itemView) {
            super(itemView);

           mandalinameTxt = (TextView) itemView.findViewById(R.id.mandalinameTxt);
           mandaliLayout=(RelativeLayout)itemView.findViewById(R.id.mandaliLayout);
        }
    }
}
