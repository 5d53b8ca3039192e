/*
 * Lists events already held in AppSingleton's shared list, without any network call. Each time its
 * view is built, it copies that list into the fragment's own list and notifies a vertical, divided
 * RecyclerView adapter. When the shared list is empty, it shows a no-events text.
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
import com.pridara.daasasamsara.adapter.KaryakramatabAdapter;
import com.pridara.daasasamsara.pojo.Karyakrama;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;
import java.util.List;

public class KaryakramaFragment extends Fragment {

    RecyclerView karyacard_recycler_view;
    KaryakramatabAdapter mAdapter;
    private TextView nokarTxt;
    /**
     * Owned by this fragment and handed to the adapter. It is cleared and refilled on each
     * onCreateView rather than replaced.
     */
    private List<Karyakrama> karList = new ArrayList<>();

    public KaryakramaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_karyakrama, container, false);
        karyacard_recycler_view = (RecyclerView) view.findViewById(R.id.karyacard_recycler_view);
        nokarTxt=(TextView) view.findViewById(R.id.nokarTxt);
        mAdapter = new KaryakramatabAdapter(getActivity(), karList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        karyacard_recycler_view.setLayoutManager(mLayoutManager);
        karyacard_recycler_view.setItemAnimator(new DefaultItemAnimator());
        karyacard_recycler_view.setAdapter(mAdapter);
        karyacard_recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The shared list is read only when the view is built, so events added to it later appear
        // only after the view is created again.
        ArrayList<Karyakrama> karyakrama=AppSingleton.getInstance().getListOfKaryakrama();
        // onCreateView can run again for the same instance, and clearing first keeps the rows from
        // doubling.
        karList.clear();
        // An empty shared list makes the no-events text visible; the loop below then adds nothing.
        if(karyakrama.size()<=0){
            nokarTxt.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<karyakrama.size();i++){
            Karyakrama obj=karyakrama.get(i);
            // Copies four fields (title, date, location and day) into new objects, so the rows do
            // not share objects with the shared list.
            Karyakrama listSchedule = new Karyakrama();
            listSchedule.setKaryakrama(obj.getKaryakrama());
            listSchedule.setKdate(obj.getKdate());
            listSchedule.setKlocation(obj.getKlocation());
            listSchedule.setKday(obj.getKday());
            karList.add(listSchedule);
        }
        mAdapter.notifyDataSetChanged();
        return view;
    }

}
