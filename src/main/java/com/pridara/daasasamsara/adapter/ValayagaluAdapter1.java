/*
 * Shows a RecyclerView list of Valayagalu1 entries, each row a name and a drawable-resource image
 * from valayagalu_layout. A tap on a row saves that entry's id and name in the shared preferences
 * and starts ValayagaluActivity2 from the activity given to the constructor. The list is held by
 * reference, not copied, so the caller's later changes appear once the adapter is notified.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.ValayagaluActivity2;
import com.pridara.daasasamsara.pojo.Valayagalu1;

import java.util.List;

//view adapter for the sub-places of one Valayagalu
public class ValayagaluAdapter1 extends RecyclerView.Adapter<ValayagaluAdapter1.ViewHolder> {
    /**
     * Same list object the caller passed; getItemCount and the click handler both read it live.
     */
    private List<Valayagalu1> valayagalu1List;
    private Activity activity;

    public ValayagaluAdapter1(Activity activity, List<Valayagalu1> valayagalu1List) {
        this.valayagalu1List = valayagalu1List;
        this.activity = activity;
    }

    @Override
    public ValayagaluAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the RecyclerView adds the row itself, and parent is passed only
        // so the layout's parameters resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.valayagalu_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ValayagaluAdapter1.ViewHolder holder, final int position) {
        holder.name_valaya.setText(valayagalu1List.get(position).getValayaname());
        // getVimage is a drawable resource id, set directly; no URL is loaded.
        holder.img_valaya.setImageResource(valayagalu1List.get(position).getVimage());
        // The handler uses the position from bind time; if the list changes without a notify, a
        // tap reads whatever entry now sits at that index.
        holder.valayagaluLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id and name go through prefConfig; ValayagaluActivity2 reads them back.
                Valayagalu1 valayagalu1 = valayagalu1List.get(position);
                SplashScreen.prefConfig.writeValayagaluid1(valayagalu1.getValaya1id());
                SplashScreen.prefConfig.writeValayagaluname(valayagalu1.getValayaname());
                Intent intent = new Intent(activity, ValayagaluActivity2.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's size, so an empty list shows no rows.
        return valayagalu1List.size();
    }

    /**
     * Looks its three views up once, so binding only sets values and never repeats findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name_valaya;
        private ImageView img_valaya;
        private RelativeLayout valayagaluLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            name_valaya = (TextView) itemView.findViewById(R.id.tv_android);
            img_valaya = (ImageView) itemView.findViewById(R.id.img_android);
            valayagaluLayout = (RelativeLayout) itemView.findViewById(R.id.valayagaluLayout);
        }
    }
}
