/*
 * Shows the list of dasas as a grid, loaded ten at a time from a paged endpoint that takes start
 * and end in the URL path. The first page is requested once the view is ready. Later pages are
 * requested from onScroll as the user nears the end. Each response appends to the three parallel
 * lists web, imageId and id, which feed a new DasarugaluGridAdapter. Loading state lives in
 * mLoading and mPreviousTotal: onScroll reads them, and the page requests and their replies change
 * them. Pull-to-refresh only hides the spinner.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.utils.AppSingleton;
import com.pridara.daasasamsara.adapter.DasarugaluGridAdapter;
import com.pridara.daasasamsara.pojo.Dasarugalu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DasarugaluActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    GridView grid;

    /**
     * Names, avatar URLs and ids are appended in the same order to three lists, so index i in each
     * refers to the same dasa.
     */
    ArrayList<String> web = new ArrayList<String>();

    ArrayList<String> imageId = new ArrayList<String>();

    ArrayList<String> id = new ArrayList<String>();

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Its size is the offset for the next page; after 20 items, the next request asks for 20 to
     * 30.
     */
    private List<Dasarugalu> dasarugaluList = new ArrayList<>();

    private String start = "0";
    private String end = "10";

    /**
     * Item count seen when the last page finished loading; a larger count means the pending page
     * has arrived.
     */
    private int mPreviousTotal = 0;
    /**
     * Starts true, so onScroll waits for the first page before it may ask for another.
     */
    private boolean mLoading = true;
    /**
     * Counts finished loads; once it reaches 50, mLastPage stops further requests.
     */
    private int mCurrentPage = 0;
    private boolean mLastPage = false;
    /**
     * Number of items from the end at which the next request is triggered.
     */
    private int mVisibleThreshold = 5;
    private ImageView currentmandali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dasarugalu);

        grid=(GridView)findViewById(R.id.grid);

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        currentmandali = (ImageView)findViewById(R.id.currentmandali);

        if(SplashScreen.prefConfig.readUsermode().equals("3"))
        {
            currentmandali.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setOnRefreshListener(this);

        grid.setOnScrollListener(this);

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                // Runs after onCreate returns, with the spinner showing, and fetches items 0 to
                // 10.
                PerformDasarugalu(start, end);
            }
        });
    }

    private void PerformDasarugalu(String start, String end)
    {
        dasarugaluList.clear();

        String url = "http://admin.songbook.example/appdasa/"+start+"/"+end;

        StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try{

                    // The list is cleared again here, in the handler, as well as before the
                    // request.
                    dasarugaluList.clear();

                    JSONArray jsonArray = new JSONArray(response);

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Dasarugalu dasarugalu = new Dasarugalu();
                        dasarugalu.setDasarugaluid(jsonObject.optString("id"));
                        dasarugalu.setDasarugaluname(jsonObject.optString("name"));
                        dasarugalu.setDasarugaluavathor(jsonObject.optString("avator"));

                        dasarugaluList.add(dasarugalu);
                        web.add(jsonObject.optString("name"));
                        imageId.add(jsonObject.optString("avator"));
                        id.add(jsonObject.optString("id"));

                        DasarugaluGridAdapter dasarugaluGridAdapter=new DasarugaluGridAdapter(DasarugaluActivity.this, web, imageId, id);
                        grid.setAdapter(dasarugaluGridAdapter);

                    }

                    // The spinner stops on success, on a parse failure and on a network error
                    // alike.
                    swipeRefreshLayout.setRefreshing(false);

                }catch(JSONException e)
                {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }){
        };

        // Adding request to request queue
        RequestQueue requestQueue=AppSingleton.getInstance().getRequestQueue(DasarugaluActivity.this);
        requestQueue.add(jsObjRequest);

    }

    public void homeButton(View v)
    {
        Intent intent = new Intent(DasarugaluActivity.this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }

    public void currentmandaliButton(View v)
    {
        SplashScreen.prefConfig.writeMandaliid(SplashScreen.prefConfig.readGroupid());
        Intent intent = new Intent(DasarugaluActivity.this, BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY","DasarugaluActivity");
        startActivity(intent);
        finish();
    }

    public void backButton(View v)
    {
        Intent intent = new Intent(DasarugaluActivity.this, DasaSahityaActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DasarugaluActivity.this, DasaSahityaActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner. No request is sent, so the grid keeps its current items.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While a page is pending, a grown item count marks it as arrived: loading clears, the
        // count is remembered and the page counter advances. A page that adds nothing leaves the
        // count unchanged, so mLoading stays true and no further request is made.
        if(mLoading)
        {
            if(totalItemCount > mPreviousTotal)
            {
                mLoading = false;
                mPreviousTotal = totalItemCount;
                mCurrentPage++;
                if(mCurrentPage+1>50)
                {
                    mLastPage = true;
                }
            }
        }
        // Asks for the next page when the items not shown are within five of the first visible
        // position. For example, with 10 items, 6 visible and first visible 0, 10 - 6 = 4 is at
        // most 0 + 5, so items 10 to 20 are requested. mLoading is set at once so that the scroll
        // events that follow don't ask again.
        if(!mLastPage && !mLoading && (totalItemCount - visibleItemCount)<= (firstVisibleItem + mVisibleThreshold))
        {
            PerformDasarugalufinal(Integer.toString(dasarugaluList.size()),Integer.toString(dasarugaluList.size()+10));
            mLoading = true;
        }
    }

    /**
     * Appends a page to the existing lists without clearing anything first, unlike
     * PerformDasarugalu.
     */
    private void PerformDasarugalufinal(String start1, String end1)
    {
        String url = "http://admin.songbook.example/appdasa/"+start1+"/"+end1;

        StringRequest jsObjRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try{

                    JSONArray jsonArray = new JSONArray(response);

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Dasarugalu dasarugalu = new Dasarugalu();
                        dasarugalu.setDasarugaluid(jsonObject.optString("id"));
                        dasarugalu.setDasarugaluname(jsonObject.optString("name"));
                        dasarugalu.setDasarugaluavathor(jsonObject.optString("avator"));

                        dasarugaluList.add(dasarugalu);
                        web.add(jsonObject.optString("name"));
                        imageId.add(jsonObject.optString("avator"));
                        id.add(jsonObject.optString("id"));
                    }
                    // One adapter for the whole page, and the grid stays at the row it was scrolled to.
                    int firstVisible = grid.getFirstVisiblePosition();
                    DasarugaluGridAdapter dasarugaluGridAdapter=new DasarugaluGridAdapter(DasarugaluActivity.this, web, imageId, id);
                    grid.setAdapter(dasarugaluGridAdapter);
                    grid.setSelection(firstVisible);

                }catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Lets a later scroll ask for the page again.
                mLoading = false;
            }
        }){
        };

        // Adding request to request queue
        RequestQueue requestQueue=AppSingleton.getInstance().getRequestQueue(DasarugaluActivity.this);
        // Uses the shared queue from AppSingleton, the same as the first page.
        requestQueue.add(jsObjRequest);
    }
}
