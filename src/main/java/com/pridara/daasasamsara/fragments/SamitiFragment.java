/*
 * Shows member cells in a grid and updates them when the host BhajanaTabActivity pushes member
 * data. onCreate registers the fragment with the host through setOnDataListener, and onCreateView
 * binds a SamitiGridAdapter to three parallel lists. sendMemeberMethod replaces the contents of
 * those lists, sets the empty-state text and binds a new adapter.
 */
package com.pridara.daasasamsara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridara.daasasamsara.BhajanaTabActivity;
import com.pridara.daasasamsara.MyGridView;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.adapter.SamitiGridAdapter;
import com.pridara.daasasamsara.pojo.Samithi;

import java.util.ArrayList;
import java.util.List;

public class SamitiFragment extends Fragment implements BhajanaTabActivity.FragmentInterfaceSamithi {
    private TextView nosamithiTxt;
    Context mContext;
    MyGridView GridMenu;
    /**
     * web, sname and imageId are parallel: index i in each describes the same member, filled from
     * the name, designation and avatar lists.
     */
    ArrayList<String> web = new ArrayList<>();
    ArrayList<String> sname = new ArrayList<>();
    ArrayList<String> imageId = new ArrayList<>();
    SamitiGridAdapter ga;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<Samithi> samList=new ArrayList<>();
    public SamitiFragment() {
        // Required empty public constructor
    }

    /**
     * After the super call the fragment hands itself to the host; the host must be a
     * BhajanaTabActivity or the cast throws ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BhajanaTabActivity) getActivity()).setOnDataListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_samiti, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        nosamithiTxt =(TextView)view.findViewById(R.id.nosamithiTxt);
        GridMenu = (MyGridView)view.findViewById(R.id.samitigrid);
        // The adapter wraps whatever the lists hold now, which is nothing until sendMemeberMethod
        // has filled them.
        ga=new SamitiGridAdapter(mContext,web,sname,imageId);
        GridMenu.setAdapter(ga);return view;
    }

    /**
     * Uses views set in onCreateView, so it must not run before the view exists. designationList and
     * avatarList need at least as many items as nameList, or get(i) throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void sendMemeberMethod(ArrayList<String> nameList, ArrayList<String> designationList, ArrayList<String> avatarList) {
        // Clearing makes each push a full replacement: pushing three names, then two, leaves two
        // cells, not five.
        web.clear();
        sname.clear();
        imageId.clear();
        if(nameList.size()>0) {
            // Unlike the list fragments, this one hides the empty-state text again once data
            // arrives.
            nosamithiTxt.setVisibility(View.GONE);
        }else
        {
            nosamithiTxt.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<nameList.size();i++) {
            web.add(nameList.get(i));
            sname.add(designationList.get(i));
            imageId.add(avatarList.get(i));
        }
        // Set after the loop, so that an empty push empties the grid too.
        ga = new SamitiGridAdapter(mContext, web, sname, imageId);
        GridMenu.setAdapter(ga);

    }
}
