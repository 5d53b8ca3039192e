/*
 * Fills the mandali list from URL_MANDALIALL through JsonListActivity; each array entry becomes a
 * row holding its name and id. The back button and system back both open NavigationActivity and
 * close this screen.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridara.daasasamsara.adapter.MandaliallAdapter;
import com.pridara.daasasamsara.pojo.Valayagalu2;
import com.pridara.daasasamsara.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists every mandali; a tap opens BhajanaTabActivity for it.
 */
public class MandaliallActivity extends JsonListActivity {

    private List<Valayagalu2> valayagalu2List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandaliall);
        // setupList follows setContentView because it looks up views in that layout, and it starts
        // the first load.
        setupList(R.id.mandaliall_recycler_view, valayagalu2List, new MandaliallAdapter(this, valayagalu2List));
    }

    @Override
    String url() {
        return AppConstant.URL_MANDALIALL;
    }

    @Override
    void addRow(JSONObject entry) {
        Valayagalu2 valayagalu2 = new Valayagalu2();
        // optString gives an empty string for a missing name or id, so such an entry still adds a
        // row.
        valayagalu2.setValayamandali(entry.optString("name"));
        valayagalu2.setValayamandaliid(entry.optString("id"));
        valayagalu2List.add(valayagalu2);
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
