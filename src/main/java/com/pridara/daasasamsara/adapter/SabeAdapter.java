/*
 * Binds a list of Sabe entries to RecyclerView rows inflated from sabe_layout, setting each row's
 * title and description from the entry at that position. The rows have no entry-specific tap
 * action, so the list is display only.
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
import com.pridara.daasasamsara.pojo.Sabe;

import java.util.ArrayList;
import java.util.List;

//view adapter for Sabe Section
public class SabeAdapter extends RecyclerView.Adapter<SabeAdapter.ViewHolder> {
    private List<Sabe> sabeList;
    private Context context;
    private Activity activity;
    private ArrayList<Sabe> title;
    private ArrayList<Sabe> description;


    /**
     * Keeps the caller's list itself. Item count and bound text follow its current contents, and a
     * null list fails in getItemCount.
     */
    public SabeAdapter(Activity activity, List<Sabe> sabeList) {
        this.sabeList = sabeList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sabe_layout, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SabeAdapter.ViewHolder holder, final int position) {
        // Both texts are overwritten on each bind, so a recycled holder never shows the previous
        // entry's text.
        Sabe sabe=sabeList.get(position);
        holder.sabetitle.setText(sabe.getSabetitle());
        holder.sabedescription.setText(sabe.getSbedescription());
    }

    @Override
    public int getItemCount() {
        return sabeList.size();
    }

    /**
     * Looks up the two text views once, when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sabetitle;
        private TextView sabedescription;

        public ViewHolder(View itemView) {
            super(itemView);

            sabetitle = (TextView) itemView.findViewById(R.id.sabetitle);
            sabedescription = (TextView) itemView.findViewById(R.id.sabedescription);

        }
    }
}
