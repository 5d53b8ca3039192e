/*
 * Builds a scrolling, divided list of Sabe entries from the list held by AppSingleton whenever the
 * fragment's view is created. onCreateView inflates the layout and attaches a SabeAdapter built
 * over the sabeList field. It then clears sabeList, refills it with new Sabe objects that carry
 * the title and description of each source item, and notifies the adapter. When the source list is
 * empty, the empty-state text is made visible.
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
import com.pridara.daasasamsara.adapter.SabeAdapter;
import com.pridara.daasasamsara.pojo.Sabe;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;
import java.util.List;

public class SabheFragment extends Fragment {

    private List<Sabe> sabeList = new ArrayList<>();

    private RecyclerView sabecard_recycler_view;
    SabeAdapter mAdapter;
    private TextView nosabheTxt;
    public SabheFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView =inflater.inflate(R.layout.fragment_sabhe, container, false);
        sabecard_recycler_view = (RecyclerView)mainView.findViewById(R.id.sabecard_recycler_view);
        nosabheTxt =(TextView)mainView.findViewById(R.id.nosabheTxt);

        mAdapter = new SabeAdapter(getActivity(), sabeList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        sabecard_recycler_view.setLayoutManager(mLayoutManager);
        sabecard_recycler_view.setItemAnimator(new DefaultItemAnimator());
        sabecard_recycler_view.setAdapter(mAdapter);
        sabecard_recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Copying into new Sabe objects keeps later edits to sabeList entries off the singleton's
        // own items.
        ArrayList<Sabe> nList = AppSingleton.getInstance().getListOfSabe();
        // sabeList is a field and can outlive the view, so without this clear a recreated view
        // would show every item twice.
        sabeList.clear();
        if(nList.size()>0) {

        }else
        {

            // The non-empty case leaves the text at whatever visibility the layout gives it.
            nosabheTxt.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<nList.size();i++) {
            Sabe teacher = nList.get(i);
            Sabe sabedata = new Sabe();
            sabedata.setSabetitle(teacher.getSabetitle());
            sabedata.setSbedescription(teacher.getSbedescription());
            sabeList.add(sabedata);
        }
        // With an empty source this call still tells the adapter that the list was cleared.
        mAdapter.notifyDataSetChanged();
        return mainView;
    }
}
