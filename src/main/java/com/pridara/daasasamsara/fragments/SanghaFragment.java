/*
 * Shows the mandali details text and keeps it in step with SplashScreen.prefConfig. onCreateView
 * fills the text from the stored value. sendDataMethod, the FragmentInterface callback this
 * fragment registers with the host in onCreate, shows new data and writes it back, so a later view
 * shows the same text.
 */
package com.pridara.daasasamsara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridara.daasasamsara.BhajanaTabActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;

public class SanghaFragment extends Fragment implements BhajanaTabActivity.FragmentInterface {
    Context mContext;
    TextView mandalidetailsTxt;


    public SanghaFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BhajanaTabActivity) getActivity()).setOnDataListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = inflater.getContext();
        View mainView = inflater.inflate(R.layout.fragment_sangha, container, false);

        mandalidetailsTxt = (TextView) mainView.findViewById(R.id.mandalidetailsTxt);
        mandalidetailsTxt.setText(SplashScreen.prefConfig.readMandalidetails());
        return mainView;
    }
    /**
     * Needs the view from onCreateView; before it, mandalidetailsTxt is null and setText throws
     * NullPointerException.
     */
    @Override
    public void sendDataMethod(String data) {
        mandalidetailsTxt.setText(data);
        SplashScreen.prefConfig.writeMandalidetails(data);
    }
}
