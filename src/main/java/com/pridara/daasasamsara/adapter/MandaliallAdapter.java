/*
 * Lists Valayagalu2 entries by their valayamandali name, using valayagalu_layout2 rows. A tap on
 * valayagalumandaliLayout writes the entry's valayamandaliid through the same writeMandaliid call
 * that MandaliAdapter uses and opens BhajanaTabActivity, so both adapters feed the same stored id
 * into that screen.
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
import com.pridara.daasasamsara.pojo.Valayagalu2;

import java.util.List;

public class MandaliallAdapter extends RecyclerView.Adapter<MandaliallAdapter.ViewHolder> {
    private Context context;
    private List<Valayagalu2> valayagalu2List;
    private Activity activity;


    public MandaliallAdapter(Activity activity, List<Valayagalu2> valayagalu2List) {
        this.valayagalu2List = valayagalu2List;
        this.activity=activity;
    }

    @Override
    public MandaliallAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.valayagalu_layout2, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MandaliallAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.name_valaya.setText(valayagalu2List.get(position).getValayamandali());
        viewHolder.valayagalumandaliLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entry is read from the list at click time with the position captured when
                // the row was bound.
                Valayagalu2 s = valayagalu2List.get(position);
                SplashScreen.prefConfig.writeMandaliid(s.getValayamandaliid());
                Intent i = new Intent(activity, BhajanaTabActivity.class);
                // FROM_ACTIVITY is the host activity's simple class name, so it varies with
                // whichever activity hosts this adapter, unlike the fixed strings in the other
                // adapters.
                i.putExtra("FROM_ACTIVITY", activity.getClass().getSimpleName());
                activity.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return valayagalu2List.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name_valaya;
        private RelativeLayout valayagalumandaliLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // The name is shown in the view with id tv_android in valayagalu_layout2.
            name_valaya = (TextView) itemView.findViewById(R.id.tv_android);
            valayagalumandaliLayout=(RelativeLayout)itemView.findViewById(R.id.valayagalumandaliLayout);
        }
    }

}
