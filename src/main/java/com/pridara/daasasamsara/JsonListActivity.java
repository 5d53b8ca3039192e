package com.pridara.daasasamsara;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that lists, under pull-to-refresh, the rows of the JSON array that a GET answers.
 * Subclasses name the first URL and make a row of each entry.
 */
public abstract class JsonListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView.Adapter mAdapter;
    private List<?> rows;
    /**
     * Set while a request for more rows is out; cleared when an answer parses.
     */
    boolean isLoading = false;

    /**
     * Shows rows through adapter in the RecyclerView recyclerViewId, and loads them once the
     * layout is attached.
     */
    RecyclerView setupList(int recyclerViewId, List<?> rows, RecyclerView.Adapter adapter) {
        this.rows = rows;
        mAdapter = adapter;
        RecyclerView list = (RecyclerView) findViewById(recyclerViewId);
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        return list;
    }

    /**
     * The URL of the first rows.
     */
    abstract String url();

    /**
     * Adds the row for one entry of an answer.
     */
    abstract void addRow(JSONObject entry);

    /**
     * Appends the rows of the array that url answers.
     */
    void PerformList(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                addRow(jsonArray.getJSONObject(i));
                            }
                            mAdapter.notifyDataSetChanged();
                            isLoading = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(JsonListActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(JsonListActivity.this, "Something went wrong" + error.toString(), Toast.LENGTH_LONG).show();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        AppSingleton.getInstance().getRequestQueue(this).add(stringRequest);
    }

    /**
     * Reloads the first rows in place of the shown ones; without a network it only says so.
     */
    @Override
    public void onRefresh() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            rows.clear();
            mAdapter.notifyDataSetChanged();
            PerformList(url());
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "Check Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
