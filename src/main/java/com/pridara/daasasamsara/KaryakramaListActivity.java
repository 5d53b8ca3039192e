/*
 * Fills the events list from URL_KARYAKRAMALIST through JsonListActivity, one row per array entry.
 * Loading and pull-to-refresh come from the base class. Both back paths open NavigationActivity
 * and close this screen.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridara.daasasamsara.adapter.KaryakramagaluListAdapter;
import com.pridara.daasasamsara.pojo.Karyakrama;
import com.pridara.daasasamsara.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists every event; a tap opens KaryakramadescriptActivity for it.
 */
public class KaryakramaListActivity extends JsonListActivity {

    private List<Karyakrama> karList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karyakramalist);
        // setupList must follow setContentView, because it looks up the list and the swipe layout
        // in that layout; it also starts the first load.
        setupList(R.id.karyakramalist_recycler_view, karList, new KaryakramagaluListAdapter(this, karList));
    }

    @Override
    String url() {
        return AppConstant.URL_KARYAKRAMALIST;
    }

    @Override
    void addRow(JSONObject entry) {
        Karyakrama karyakrama = new Karyakrama();
        karyakrama.setKaryakrama(entry.optString("title"));
        karyakrama.setKdate(entry.optString("date"));
        karyakrama.setKlocation(entry.optString("location"));
        // The "time" field is stored through setKday. Any missing field becomes an empty string
        // through optString.
        karyakrama.setKday(entry.optString("time"));
        karyakrama.setKid(entry.optString("id"));
        karList.add(karyakrama);
    }

    public void backButton(View view) {
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }
}
