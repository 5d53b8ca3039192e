package com.pridara.daasasamsara;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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
import com.pridara.daasasamsara.adapter.HadugalulistAdapter;
import com.pridara.daasasamsara.pojo.Hadugalulist;
import com.pridara.daasasamsara.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All songs, a page at a time: the next page is fetched when the list is scrolled to its end.
 */
public class HadugaluActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private List<Hadugalulist> hadugaluList = new ArrayList<>();
    private RecyclerView hadugalu_recycler_view;
    HadugalulistAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView currentmandali;
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadugalu);

        // "0" makes MusicPlayerActivity's back route by origin, so it returns here.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("flag", "0").apply();

        currentmandali = (ImageView) findViewById(R.id.currentmandali);
        if (SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }
        hadugalu_recycler_view = (RecyclerView) findViewById(R.id.hadugalu_recycler_view);
        mAdapter = new HadugalulistAdapter(this, hadugaluList);
        hadugalu_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hadugalu_recycler_view.setItemAnimator(new DefaultItemAnimator());
        hadugalu_recycler_view.setAdapter(mAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });

        hadugalu_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading && linearLayoutManager.findLastCompletelyVisibleItemPosition() == hadugaluList.size() - 1) {
                    loadMore();
                    isLoading = true;
                }
            }
        });
    }

    private void loadMore() {
        hadugaluList.add(null);
        mAdapter.notifyItemInserted(hadugaluList.size() - 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hadugaluList.remove(hadugaluList.size() - 1);
                int scrollPosition = hadugaluList.size();
                mAdapter.notifyItemRemoved(scrollPosition);
                PerformHadugalu(Integer.toString(scrollPosition), Integer.toString(scrollPosition + 10));
            }
        }, 1000);
    }

    /**
     * Appends one page of songs to the list.
     */
    private void PerformHadugalu(String start, String end) {
        String url = AppConstant.URL_ALLSONGSLIST + "/" + start + "/" + end;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                Hadugalulist hadugalu = new Hadugalulist();
                                hadugalu.setTitle(jsonobject.optString("title"));
                                hadugalu.setDasa(jsonobject.optString("dasa"));
                                hadugalu.setSinger(jsonobject.optString("singer"));
                                hadugalu.setThumbnail(jsonobject.optString("tumbnail"));
                                hadugalu.setSong(jsonobject.optString("song"));
                                hadugaluList.add(hadugalu);
                            }
                            mAdapter.notifyDataSetChanged();
                            isLoading = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(HadugaluActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(HadugaluActivity.this, "Something went wrong" + error.toString(), Toast.LENGTH_LONG).show();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onRefresh() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            hadugaluList.clear();
            PerformHadugalu("0", "10");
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
        intent.putExtra("FROM_ACTIVITY", "HadugaluActivity");
        startActivity(intent);
        finish();
    }

    public void backButton(View view) {
        startActivity(new Intent(this, DasaSahityaActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DasaSahityaActivity.class));
        finish();
    }
}
