package com.pridara.daasasamsara;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pridara.daasasamsara.adapter.ValayagaluAdapter;
import com.pridara.daasasamsara.pojo.Valayagalu;
import com.pridara.daasasamsara.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the places; a tap opens ValayagaluActivity1 with the place's sub-places.
 */
public class ValayagaluActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private List<Valayagalu> valayagaluList = new ArrayList<>();
    ValayagaluAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView currentmandali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valayagalu);

        currentmandali = (ImageView) findViewById(R.id.currentmandali);
        if (SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }
        RecyclerView valayagalu_recycler_view = (RecyclerView) findViewById(R.id.valayagalu_recycler_view);
        mAdapter = new ValayagaluAdapter(ValayagaluActivity.this, valayagaluList);
        valayagalu_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        valayagalu_recycler_view.setItemAnimator(new DefaultItemAnimator());
        valayagalu_recycler_view.setAdapter(mAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    private void PerformValayagalu() {
        valayagaluList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, AppConstant.URL_VALAYAGALU,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                Valayagalu valayagalu = new Valayagalu(jsonobject.optString("name"), R.drawable.valaya);
                                valayagalu.setValayaid(jsonobject.optString("id"));
                                valayagaluList.add(valayagalu);
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ValayagaluActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ValayagaluActivity.this, "Something went wrong" + error.toString(), Toast.LENGTH_LONG).show();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        Volley.newRequestQueue(ValayagaluActivity.this).add(stringRequest);
    }

    @Override
    public void onRefresh() {
        ConnectivityManager connmgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connmgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            PerformValayagalu();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "Check Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void homeButton(View view) {
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    public void currentmandaliButton(View view) {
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
