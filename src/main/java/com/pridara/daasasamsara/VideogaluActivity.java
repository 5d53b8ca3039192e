/*
 * Shows a pull-to-refresh list of videos fetched page by page from an HTTP endpoint whose path
 * carries a start and an end. When the activity is created with an active network, PerformVideo
 * loads the first range into videoList. After that, a scroll listener calls loadMore when the last
 * row is fully shown and more than ten rows are loaded. loadMore shows a placeholder row for one
 * second, then PerformVideofinal replaces the whole list with the next range. isLoading stops
 * these loads from overlapping, and pageStart carries the offset of the page on screen into the
 * next range.
 */
package com.pridara.daasasamsara;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.utils.AppSingleton;
import com.pridara.daasasamsara.adapter.VideoAdapter;
import com.pridara.daasasamsara.pojo.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideogaluActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows of the page on screen, handed to the adapter at creation; while loadMore waits, its
     * last entry is a null placeholder.
     */
    private List<Video> videoList = new ArrayList<>();
    private RecyclerView video_recycler_view;
    VideoAdapter mAdapter;
    /**
     * Path segments of the first request, so the screen opens by asking for /appvideos/0/10.
     */
    private String start = "0";
    private String end = "10";
    private ImageView currentmandali;
    /**
     * Lets a bottom-of-list hit start only one load at a time. It is set when loadMore begins and
     * is cleared when its answer comes, or its request fails.
     */
    boolean isLoading = false;
    /**
     * Where the shown page starts in the whole list, so that the next page follows it.
     */
    private int pageStart = 0;
    SwipeRefreshLayout swipeRefreshLayout;


    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videogalu);
        currentmandali = (ImageView)findViewById(R.id.currentmandali);
        // Any other stored user mode leaves the button visible.
        if(SplashScreen.prefConfig.readUsermode().equals("3")){
            currentmandali.setVisibility(View.GONE);
        }
        video_recycler_view = (RecyclerView)findViewById(R.id.video_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Built over videoList, so every later change to that list is followed by a notify call on
        // this adapter.
        mAdapter = new VideoAdapter(VideogaluActivity.this, videoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        video_recycler_view.setLayoutManager(layoutManager);
        video_recycler_view.setItemAnimator(new DefaultItemAnimator());
        video_recycler_view.setAdapter(mAdapter);

        // Posting to the layout's queue runs this after onCreate returns, so the refresh spinner
        // is shown while the first page loads.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        ConnectivityManager cm =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                        // A null active network means no connection: nothing is
                                        // requested and the spinner is stopped at once.
                                        if(activeNetwork != null) {

                                            PerformVideo(start, end);
                                        }else{
                                            swipeRefreshLayout.setRefreshing(false);
                                            Toast.makeText(VideogaluActivity.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
        );
        // Attached after the first request is queued; it starts no load until the list holds more
        // than ten rows.
        initScrollListener();
    }
    /**
     * Empties the list, then queues a GET for /appvideos/start/end and fills the list from the
     * JSON array in the reply. The reply arrives later through Volley's listeners.
     */
    private void PerformVideo(String start, String end) {
        videoList.clear();
        String URL = "http://api.example/appvideos/" + start + "/" + end;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON array of objects; anything else throws
                    // JSONException, which is shown in a toast while the list stays empty.
                    JSONArray jsonarray1 = new JSONArray(response);
                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject jsonobject1 = jsonarray1.getJSONObject(i);
                        Video video = new Video();
                        // optString yields an empty string for a missing key, so no field of a row
                        // is null; the key "avator" feeds setAvathor.
                        video.setId(jsonobject1.optString("id"));
                        video.setTitle(jsonobject1.optString("title"));
                        video.setMandali(jsonobject1.optString("mandali"));
                        video.setDescription(jsonobject1.optString("description"));
                        video.setAvathor(jsonobject1.optString("avator"));

                        videoList.add(video);
                    }

                    mAdapter.notifyDataSetChanged();
                    isLoading = false;

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(VideogaluActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                }
                // Reached after both a parsed reply and a parse error, so the spinner stops either
                // way.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(VideogaluActivity.this, "Something went wrong" + error.toString(), Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);

            }
        }) {

            // Returns an empty map, so the request carries no form parameters.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // Volley delivers the listeners above on the main thread, so they can touch the list and
        // views directly.
        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(VideogaluActivity.this);
        requestQueue.add(stringRequest);
    }
    //to get more data..
    private void initScrollListener() {
        video_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // With an empty list both sides can be -1, as the layout manager reports no
                    // position; the size check below keeps that from loading.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == videoList.size() - 1) {
                        //bottom of list!
                        if (videoList.size() > 10) {
                            loadMore();
                            // loadMore only posts a delayed task, so setting the flag here still
                            // comes before any request is sent.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends a null row as a loading placeholder, waits one second, removes the row, then
     * requests the range that follows the shown page. With the first 11 items the request is
     * /appvideos/11/21.
     */
    private void loadMore() {
        videoList.add(null);
        mAdapter.notifyItemInserted(videoList.size() - 1);
        // Created on the main thread from the scroll callback, so the delayed task also runs
        // there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Takes away the null placeholder added above, which is still the last entry.
                videoList.remove(videoList.size() - 1);
                int scrollPosition = videoList.size();
                mAdapter.notifyItemRemoved(scrollPosition);
                // Offset of the first row after the shown page. If the page starting at 11 came
                // back with 11 rows, this is 22 and the request is /appvideos/22/32.
                int currentSize = pageStart + scrollPosition;
                String slimit1 = Integer.toString(currentSize);
                String slimit2 = Integer.toString(currentSize + 10);
                // Generate more data
                PerformVideofinal(slimit1, slimit2);
            }
        }, 1000);
    }
    /**
     * Swaps the shown page for the range start..end. start is final because the reply listener
     * reads it to set pageStart.
     */
    private void PerformVideofinal(final String start, String end) {
        videoList.clear();
        // The view is emptied before the request is queued, so only the new page appears when it
        // arrives.
        mAdapter.notifyDataSetChanged();
        String URL = "http://api.example/appvideos/" + start + "/" + end;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonarray1 = new JSONArray(response);
                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject jsonobject1 = jsonarray1.getJSONObject(i);
                        Video video = new Video();
                        video.setId(jsonobject1.optString("id"));
                        video.setTitle(jsonobject1.optString("title"));
                        video.setMandali(jsonobject1.optString("mandali"));
                        video.setDescription(jsonobject1.optString("description"));
                        video.setAvathor(jsonobject1.optString("avator"));

                        videoList.add(video);
                    }

                    mAdapter.notifyDataSetChanged();
                    // Recorded only after a parsed reply, so loadMore counts the next range from
                    // this page's first row.
                    pageStart = Integer.parseInt(start);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(VideogaluActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                }
                // Cleared after a parse error too, so that a later scroll can load again.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(VideogaluActivity.this, "Something went wrong" + error.toString(), Toast.LENGTH_LONG).show();
                // Cleared on a network error as well, so scrolling to the bottom can try again.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(VideogaluActivity.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Opens the home screen and finishes this activity, so it is not left under the new one.
     */
    public void homeButton(View v) {
        Intent homepage = new Intent(VideogaluActivity.this, NavigationActivity.class);
        startActivity(homepage);
        finish();
    }

    public void currentmandaliButton(View v) {
        // The stored group id is copied into the mandali id before BhajanaTabActivity starts; the
        // extra names this screen as the caller.
        SplashScreen.prefConfig.writeMandaliid(SplashScreen.prefConfig.readGroupid());
        Intent bhajanatab = new Intent(VideogaluActivity.this, BhajanaTabActivity.class);
        bhajanatab.putExtra("FROM_ACTIVITY", "VideogaluActivity");
        startActivity(bhajanatab);
        finish();
    }
    public void backButton(View v) {
        Intent back = new Intent(VideogaluActivity.this, DasaSahityaActivity.class);
        startActivity(back);
        finish();
    }

    /**
     * Replaces the default back step without calling super: DasaSahityaActivity is started and
     * this activity finishes, as in backButton.
     */
    public void onBackPressed(){
        Intent back = new Intent(VideogaluActivity.this, DasaSahityaActivity.class);
        startActivity(back);
        finish();
    }

    /**
     * Only stops the pull-down spinner, with a toast when no network is active; no page is
     * requested here.
     */
    @Override
    public void onRefresh() {
        ConnectivityManager cm =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork != null) {
            swipeRefreshLayout.setRefreshing(false);

        }else{
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(VideogaluActivity.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
        }

    }
}
