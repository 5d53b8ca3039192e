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
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pridara.daasasamsara.adapter.MandaliallAdapter;
import com.pridara.daasasamsara.pojo.Valayagalu2;
import com.pridara.daasasamsara.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every mandali; a tap opens BhajanaTabActivity for it.
 */
public class MandaliallActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private List<Valayagalu2> valayagalu2List = new ArrayList<>();
    MandaliallAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mandaliall);

        RecyclerView mandaliall_recycler_view = (RecyclerView) findViewById(R.id.mandaliall_recycler_view);
        mAdapter = new MandaliallAdapter(MandaliallActivity.this, valayagalu2List);
        mandaliall_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mandaliall_recycler_view.setItemAnimator(new DefaultItemAnimator());
        mandaliall_recycler_view.setAdapter(mAdapter);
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

    private void PerformMandaliall() {
        valayagalu2List.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, AppConstant.URL_MANDALIALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                Valayagalu2 valayagalu2 = new Valayagalu2();
                                valayagalu2.setValayamandali(jsonobject.optString("name"));
                                valayagalu2.setValayamandaliid(jsonobject.optString("id"));
                                valayagalu2List.add(valayagalu2);
                            }
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MandaliallActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MandaliallActivity.this, "Something went wrong" + error.toString(), Toast.LENGTH_LONG).show();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        Volley.newRequestQueue(MandaliallActivity.this).add(stringRequest);
    }

    @Override
    public void onRefresh() {
        ConnectivityManager connmgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connmgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            PerformMandaliall();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "Check Internet connection", Toast.LENGTH_SHORT).show();
        }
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
