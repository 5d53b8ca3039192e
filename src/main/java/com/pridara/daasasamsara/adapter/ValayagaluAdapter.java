/*
 * Binds Valayagalu entries to RecyclerView rows from valayagalu_layout, each showing the entry's
 * name beside the same fixed drawable. Tapping a row writes its valaya id and name to
 * SplashScreen.prefConfig, then opens ValayagaluActivity1 with no intent extras.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.pridara.daasasamsara.ValayagaluActivity1;
import com.pridara.daasasamsara.pojo.Valayagalu;

import java.util.List;

//view adapter for Valayagalu Section
public class ValayagaluAdapter extends RecyclerView.Adapter<ValayagaluAdapter.ViewHolder> {
    private List<Valayagalu> valayagaluList;
    private Context context;
    private Activity activity;

    /**
     * The list is kept by reference and read both at bind time and at tap time.
     */
    public ValayagaluAdapter(Activity activity, List<Valayagalu> valayagaluList) {
        this.valayagaluList = valayagaluList;
        this.activity = activity;
    }

    @Override
    public ValayagaluAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.valayagalu_layout, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ValayagaluAdapter.ViewHolder holder, final int position) {

        holder.name_valaya.setText(valayagaluList.get(position).getValayaname());

       // Every row gets R.drawable.valaya, because the entry supplies no image here.
       holder.img_valaya.setImageResource(R.drawable.valaya);


        holder.valayagaluLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at the position captured on bind. The id is written before the
                // name, and both writes happen before startActivity.
                Valayagalu valayagalu = valayagaluList.get(position);
                SplashScreen.prefConfig.writeValayagaluid(valayagalu.getValayaid());
                SplashScreen.prefConfig.writeValayagaluname(valayagalu.getValayaname());
                Intent intent = new Intent(activity, ValayagaluActivity1.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return valayagaluList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name_valaya;
        private ImageView img_valaya;
        private RelativeLayout valayagaluLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            // Row views are found under the layout ids tv_android, img_android and
            // valayagaluLayout, once per inflated row.
            name_valaya = (TextView) itemView.findViewById(R.id.tv_android);
            img_valaya = (ImageView) itemView.findViewById(R.id.img_android);
            valayagaluLayout=(RelativeLayout)itemView.findViewById(R.id.valayagaluLayout);

        }
    }
}
