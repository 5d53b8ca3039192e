/*
 * Displays Karyakrama entries read-only: each row from karyakramatab_layout shows karyakrama text,
 * day, date and location, and binding attaches no click handling. The only listener, set on the
 * root view in onCreateViewHolder, has an empty body.
 */
package com.pridara.daasasamsara.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.pojo.Karyakrama;

import java.util.ArrayList;
import java.util.List;

public class KaryakramatabAdapter extends RecyclerView.Adapter<KaryakramatabAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Karyakrama> karyakrama;
    private ArrayList<Karyakrama> kday;
    private ArrayList<Karyakrama> kdate;
    private ArrayList<Karyakrama> klocation;
    /**
     * The list passed to the constructor; it supplies both the row count and the bound data, so it
     * must be non-null.
     */
    private List<Karyakrama> karList;
    private Activity activity;

    public KaryakramatabAdapter(Activity activity,List<Karyakrama> karlist) {
        this.karList = karlist;
        this.activity=activity;
    }

    @Override
    public KaryakramatabAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.karyakramatab_layout, viewGroup, false);
        // Empty handler; rows in this adapter lead nowhere when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });
        return new KaryakramatabAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KaryakramatabAdapter.ViewHolder viewHolder, int i) {
        // Row i shows karList.get(i); for example, with three entries, rows 0 to 2 show them in
        // list order.
        Karyakrama currentItem = karList.get(i);
        viewHolder.txtkaryakrama.setText(currentItem.getKaryakrama());
        viewHolder.txtday.setText(currentItem.getKday());
        viewHolder.txtdate.setText(currentItem.getKdate());
        viewHolder.txtlocation.setText(currentItem.getKlocation());

    }

    @Override
    public int getItemCount() {
        return karList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtkaryakrama,txtday,txtlocation,txtdate;

        public ViewHolder(View itemView) {
            super(itemView);

            // Uses the same view ids as KaryakramagaluListAdapter's holder but binds no clickable
            // layout.
            txtkaryakrama = (TextView) itemView.findViewById(R.id.title);
            txtday = (TextView) itemView.findViewById(R.id.txt_day);
            txtdate = (TextView) itemView.findViewById(R.id.txt_date);
            txtlocation = (TextView) itemView.findViewById(R.id.txt_loc);
        }
    }
}
