/*
 * Fills the places list from URL_VALAYAGALU through JsonListActivity. Each entry becomes a
 * Valayagalu with its name, the valaya drawable and its id. For user mode "3" the own-mandali
 * shortcut is hidden. Otherwise the shortcut stores the group id as the mandali id and opens
 * BhajanaTabActivity, tagged with this screen's name. Home, the back button and system back all
 * open NavigationActivity.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pridara.daasasamsara.adapter.ValayagaluAdapter;
import com.pridara.daasasamsara.pojo.Valayagalu;
import com.pridara.daasasamsara.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the places; a tap opens ValayagaluActivity1 with the place's sub-places.
 */
public class ValayagaluActivity extends JsonListActivity {

    private List<Valayagalu> valayagaluList = new ArrayList<>();
    private ImageView currentmandali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valayagalu);

        currentmandali = (ImageView) findViewById(R.id.currentmandali);
        if (SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }
        // setupList comes after the view lookups; it also starts the first load once the layout is
        // attached.
        setupList(R.id.valayagalu_recycler_view, valayagaluList, new ValayagaluAdapter(this, valayagaluList));
    }

    @Override
    String url() {
        return AppConstant.URL_VALAYAGALU;
    }

    @Override
    void addRow(JSONObject entry) {
        // Every row gets the same drawable; only the name and id come from the answer, and missing
        // values become empty strings.
        Valayagalu valayagalu = new Valayagalu(entry.optString("name"), R.drawable.valaya);
        valayagalu.setValayaid(entry.optString("id"));
        valayagaluList.add(valayagalu);
    }

    public void homeButton(View view) {
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    public void currentmandaliButton(View view) {
        // Copies the group id into the mandali id before BhajanaTabActivity starts, with
        // "ValayagaluActivity" as FROM_ACTIVITY.
        SplashScreen.prefConfig.writeMandaliid(SplashScreen.prefConfig.readGroupid());
        Intent intent = new Intent(this, BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY", "ValayagaluActivity");
        startActivity(intent);
        finish();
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
