/*
 * Lists Sahithya entries from the AppSingleton's Sahithya list in a vertical RecyclerView, without
 * the divider the sibling list fragments add. onCreateView takes its context from the inflater and
 * builds a SahithyaAdapter over the sahithyaList field. It then clears and refills that field with
 * new Sahithya objects copying id, heading, date and lyrics, and notifies the adapter. The
 * empty-state text is shown when the source list has no items.
 */
package com.pridara.daasasamsara.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.adapter.SahithyaAdapter;
import com.pridara.daasasamsara.pojo.Sahithya;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;
import java.util.List;

public class SahityaFragment extends Fragment {

    private TextView nosahithyaTxt;
    Context mContext;
    private List<Sahithya> sahithyaList = new ArrayList<>();

    private RecyclerView sahithyarecyclerview;
    SahithyaAdapter mAdapter;

    public SahityaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater's context is cast to Activity below, so this fragment must be inflated with
        // an Activity context or the cast throws ClassCastException.
        mContext = inflater.getContext();
        View mainView =  inflater.inflate(R.layout.fragment_sahitya, container, false);
        sahithyarecyclerview = (RecyclerView)mainView.findViewById(R.id.sahithyarecyclerview);
        nosahithyaTxt =(TextView)mainView.findViewById(R.id.nosahithyaTxt);

        mAdapter = new SahithyaAdapter((Activity) mContext, sahithyaList);
        // The layout manager gets the application context, while the adapter gets the Activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
        sahithyarecyclerview.setLayoutManager(mLayoutManager);
        sahithyarecyclerview.setItemAnimator(new DefaultItemAnimator());
        sahithyarecyclerview.setAdapter(mAdapter);
        ArrayList<Sahithya> nList = AppSingleton.getInstance().getListOfSahithya();
        // A recreated view fills the list afresh.
        sahithyaList.clear();
        if(nList.size()>0) {

        }else
        {

            nosahithyaTxt.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<nList.size();i++) {
            Sahithya teacher = nList.get(i);
            Sahithya sahithyaData=new Sahithya();
            sahithyaData.setId(teacher.getId());
            sahithyaData.setHeading(teacher.getHeading());
            sahithyaData.setDate(teacher.getDate());
            sahithyaData.setLyrics(teacher.getLyrics());
            sahithyaList.add(sahithyaData);
            mAdapter.notifyDataSetChanged();
        }
        // For an empty source the loop never runs, so this call is what tells the adapter the
        // cleared list now has zero items.
        mAdapter.notifyDataSetChanged();
        return mainView;
    }
}
