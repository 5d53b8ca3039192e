/*
 * Builds the profile screen from user values already held in the shared preferences, read once in
 * onCreateView; nothing is fetched here. Name, designation, group, mobile and the two address
 * parts fill text views, Picasso loads the avatar from its stored URL, and a button starts
 * ChangepasswordActivity1. Since the values are read only while the view is created, a change to
 * the stored user shows only once the view is built again.
 */
package com.pridara.daasasamsara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.ChangepasswordActivity1;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;

/**
 * Shows the stored user's details and offers the password change.
 */
public class ProfileFragment extends Fragment {

    public static ProfileFragment newInstance() {
        // Takes no arguments: every shown value comes from preferences, so no Bundle is set.
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ((TextView) view.findViewById(R.id.profilenameTxt)).setText(SplashScreen.prefConfig.readName());
        ((TextView) view.findViewById(R.id.profiledesignationTxt)).setText(SplashScreen.prefConfig.readDesignation());
        ((TextView) view.findViewById(R.id.profilegroupTxt)).setText(SplashScreen.prefConfig.readGroupame());
        ((TextView) view.findViewById(R.id.profilemobileTxt)).setText(SplashScreen.prefConfig.readUsermobile());
        ((TextView) view.findViewById(R.id.profileaddressTxt)).setText(SplashScreen.prefConfig.readUseraddress() + " " + SplashScreen.prefConfig.readUseraddress1());
        // Picasso loads asynchronously, so the image may appear after the view is returned.
        Picasso.with(getActivity()).load(SplashScreen.prefConfig.readUseravathor()).into((ImageView) view.findViewById(R.id.profileImg));
        Button changepassBtn = (Button) view.findViewById(R.id.profilechangepassBtn);
        changepassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChangepasswordActivity1.class));
            }
        });
        // The two address parts above are joined with a single space, e.g. parts A and B show as
        // "A B".
        return view;
    }
}
