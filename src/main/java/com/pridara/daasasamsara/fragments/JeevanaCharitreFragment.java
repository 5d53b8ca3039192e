/*
 * Shows a biography text kept in preferences and replaces it whenever the host tab activity pushes
 * new text. The fragment registers itself as that activity's data listener in onCreate. Each
 * pushed text is both displayed and saved, so a later view starts from the last text received.
 */
package com.pridara.daasasamsara.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridara.daasasamsara.DasaraTabActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;

public class JeevanaCharitreFragment extends Fragment implements DasaraTabActivity.FragmentInterface {

    private TextView dasacharithreTxt;

    public JeevanaCharitreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Register with the activity to receive data */
        ((DasaraTabActivity) getActivity()).setOnDataListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jeevanacharitre, container, false);
        dasacharithreTxt = (TextView) view.findViewById(R.id.dasacharithreTxt);
        // Restores the last saved text, so the view is filled before any new text is pushed.
        dasacharithreTxt.setText(SplashScreen.prefConfig.readDasacharithre());
        return view;
    }

    /**
     * Updates the view and persists the same text, so the saved copy matches the display.
     */
    @Override
    public void sendDataMethod(String text) {
        dasacharithreTxt.setText(text);
        SplashScreen.prefConfig.writeDasacharithre(text);
    }
}
