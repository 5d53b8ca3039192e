/*
 * Builds a scrolling, divided list of Sadhane entries from the AppSingleton's Sadhane list each
 * time the view is created. onCreateView wires a SadhaneAdapter to the sadhaneList field and
 * clears that field. It then refills it with new Sadhane objects holding the title, description
 * and avathor of each source item, and notifies the adapter once. An empty source list makes the
 * empty-state text visible.
 */
package com.pridara.daasasamsara.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.adapter.SadhaneAdapter;
import com.pridara.daasasamsara.pojo.Sadhane;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;
import java.util.List;

public class SadhaneFragment extends Fragment {
    /**
     * Kept across view recreations as a fragment field; onCreateView empties it before refilling,
     * so entries are not duplicated.
     */
    private List<Sadhane> sadhaneList = new ArrayList<>();
    RecyclerView sadhanecard_recycler_view;
    SadhaneAdapter mAdapter;
    private TextView nosadhaneTxt;

    public SadhaneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_sadhane, container, false);
        sadhanecard_recycler_view = (RecyclerView)mainView.findViewById(R.id.sadhanecard_recycler_view);
        nosadhaneTxt =(TextView)mainView.findViewById(R.id.nosadhaneTxt);

        mAdapter = new SadhaneAdapter(getActivity(), sadhaneList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        sadhanecard_recycler_view.setLayoutManager(mLayoutManager);
        sadhanecard_recycler_view.setItemAnimator(new DefaultItemAnimator());
        sadhanecard_recycler_view.setAdapter(mAdapter);
        // The divider is added on every onCreateView call, but each call acts on a freshly
        // inflated RecyclerView, so dividers do not pile up.
        sadhanecard_recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        ArrayList<Sadhane> nList = AppSingleton.getInstance().getListOfSadhane();
        sadhaneList.clear();
        if(nList.size()>0) {

        }else
        {

            nosadhaneTxt.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<nList.size();i++) {
            // All three Sadhane fields are copied, so rows show the same values as the singleton's
            // items without sharing the objects.
            Sadhane teacher = nList.get(i);
            Sadhane sadaneData=new Sadhane();
            sadaneData.setSadhanetitle(teacher.getSadhanetitle());
            sadaneData.setSadhanedescription(teacher.getSadhanedescription());
            sadaneData.setSadhaneavathor(teacher.getSadhaneavathor());
            sadhaneList.add(sadaneData);
        }
        mAdapter.notifyDataSetChanged();
        return mainView;
    }
}
