/*
 * Shows a scrollable, pull-to-refresh list of blog entries fetched in pages from a remote JSON
 * endpoint. The first page is requested once the refresh layout has been posted after onCreate,
 * and again on each pull when a network is reported; PerformBlog replaces blogList with the result
 * while PerformBlogfinal appends to it. Scrolling until the last item is fully visible triggers
 * loadMore, which appends a null placeholder row, waits a second, removes it and asks
 * PerformBlogfinal for the next ten rows starting at the current list size. The isLoading flag,
 * shared by the scroll listener and the response callbacks, keeps a second page request from
 * starting while one is pending.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.utils.AppSingleton;
import com.pridara.daasasamsara.adapter.BlogAdapter;
import com.pridara.daasasamsara.pojo.Blog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogallActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list shared with BlogAdapter; every change to it is followed by a notify call so the
     * RecyclerView stays in step. It can hold one null entry while the loadMore placeholder row is
     * showing.
     */
    private List<Blog> blogList = new ArrayList<>();
    private RecyclerView blogallcard_recycler_view;
    BlogAdapter mAdapter;

    /* |||| SwipeRefreshLayout  |||| */
    private SwipeRefreshLayout swipeRefreshLayout;

    /* |||| infinite scrolling  |||| */
    private String start = "0";
    /**
     * Together with start, these are the paging bounds sent as path segments for the first page;
     * neither is reassigned, so each pull-to-refresh fetches the range 0 to 10 again rather than
     * every page loaded so far.
     */
    private String end = "10";
    /**
     * Set true when a page load is triggered; PerformBlogfinal clears it on every outcome, and
     * PerformBlog clears it only on a 200 status. While it is true the scroll listener ignores
     * reaching the end of the list.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogall);

        /* |||| pulltorefresh  |||| */
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        /* |||| recyclerView  |||| */
        blogallcard_recycler_view = findViewById(R.id.blogallcard_recycler_view);

        /* |||| pulltorefresh  |||| */
        swipeRefreshLayout.setOnRefreshListener(this);

        /* |||| mAdapter  |||| */
        mAdapter = new BlogAdapter(this, blogList);
        //recyclerview layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        //set the linear layout manager to our recycler view
        blogallcard_recycler_view.setLayoutManager(mLayoutManager);
        //set default item animator to our recycler view
        blogallcard_recycler_view.setItemAnimator(new DefaultItemAnimator());
        //set adapter to recyclerview
        blogallcard_recycler_view.setAdapter(mAdapter);
        blogallcard_recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        blogList.clear();

        /* |||| pulltorefresh  |||| */
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until the layout is attached, so the refresh spinner set
                // here actually appears for the first load; PerformBlog's callbacks or the offline
                // branch below turn it off again.
                swipeRefreshLayout.setRefreshing(true);
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network, and only
                // that case is treated as offline, so a network that is present but not yet
                // connected still issues the request.
                if (networkInfo != null) {
                    PerformBlog(start, end);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(BlogallActivity.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        /* |||| infinite scrolling in recycleview  |||| */
        initScrollListener();
    }

    /**
     * Fetches the rows in the given range and replaces blogList with them, serving both the first
     * load and pull-to-refresh. On a 200 status each element of data becomes a Blog built from its
     * title, description, avator and mandali fields, with optString giving empty text for any
     * missing field. Both callbacks stop the refresh spinner, and a status other than 200 or 400
     * leaves the list unchanged without any message.
     */
    private void PerformBlog(final String start, final String end) {

        final String url = "http://admin.example/appblogs/all/" + start + "/" + end;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status").trim();

                            if (status.equals("200")) {
                                JSONArray jsonarray = jsonObject.getJSONArray("data");
                                // Cleared only after a 200 status and a successful read of data,
                                // so a 400 reply or a body without data keeps the rows already
                                // shown; clearing here also drops any loadMore placeholder still
                                // in the list.
                                blogList.clear();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    Blog blog = new Blog();
                                    blog.setBlogtitle(jsonobject.optString("title"));
                                    blog.setBlogdescription(jsonobject.optString("description"));
                                    blog.setBlogavathor(jsonobject.optString("avator"));
                                    blog.setBlogmandali(jsonobject.optString("mandali"));
                                    blogList.add(blog);
                                }
                                mAdapter.notifyDataSetChanged();
                                // Releases the scroll guard so the next scroll to the end of the
                                // list can request another page.
                                isLoading = false;

                            } else if (status.equals("400")) {
                                Toast.makeText(BlogallActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BlogallActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        // Sits after the try/catch, so the spinner stops on both the parsed and
                        // the exception paths.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(BlogallActivity.this, "Error!" + error.toString(), Toast.LENGTH_LONG).show();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form fields are supplied; the requested range travels in the URL path.
                Map<String, String> parameters = new HashMap<>();
                return parameters;
            }
        };

        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same request and parsing as PerformBlog, but appends the rows to blogList instead of
     * clearing it, and resets isLoading instead of the spinner on success, server status and error
     * alike, so paging can resume after a failure. Example: with 10 rows shown, loadMore calls
     * this with 10 and 20, and the returned rows are added from index 10 onward.
     */
    private void PerformBlogfinal(final String start, final String end) {

        final String url = "http://admin.example/appblogs/all/" + start + "/" + end;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status").trim();

                            if (status.equals("200")) {
                                JSONArray jsonarray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    Blog blog = new Blog();
                                    blog.setBlogtitle(jsonobject.optString("title"));
                                    blog.setBlogdescription(jsonobject.optString("description"));
                                    blog.setBlogavathor(jsonobject.optString("avator"));
                                    blog.setBlogmandali(jsonobject.optString("mandali"));
                                    blogList.add(blog);
                                }
                                // A full data-set notification is used, so the adapter rebinds all
                                // rows rather than animating only the appended range.
                                mAdapter.notifyDataSetChanged();

                            } else if (status.equals("400")) {
                                Toast.makeText(BlogallActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BlogallActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        isLoading = false;
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(BlogallActivity.this, "Error!" + error.toString(), Toast.LENGTH_LONG).show();
                        isLoading = false;
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                return parameters;
            }
        };

        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /* |||| infinite scrolling in recycleview  |||| */
    private void initScrollListener() {
        blogallcard_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // Fires when the last fully visible position equals the last index of
                    // blogList. With an empty list both sides are -1, because the layout manager
                    // reports no position, so a scroll callback can then start a load as well.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == blogList.size() - 1) {
                        loadMore();
                        // Set after loadMore has only queued a delayed task and no request is in
                        // flight yet; the flag still blocks repeat triggers from further scroll
                        // callbacks during that second.
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Shows a loading row by appending null, then after a one-second delay on the main thread
     * removes it and requests the next ten rows. Example: with 10 blogs the null sits at index 10;
     * after its removal the size is 10 again, so the request covers 10 to 20.
     */
    private void loadMore() {
        blogList.add(null);
        mAdapter.notifyItemInserted(blogList.size() - 1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Looked up, since a refresh in the meantime may have replaced the list.
                int placeholder = blogList.indexOf(null);
                if (placeholder >= 0) {
                    blogList.remove(placeholder);
                    mAdapter.notifyItemRemoved(placeholder);
                }
                // The list size after the placeholder is removed is the offset of the first row
                // not yet loaded.
                int scrollPosition = blogList.size();

                PerformBlogfinal(Integer.toString(scrollPosition), Integer.toString(scrollPosition + 10));
            }
        }, 1000);
    }

    /**
     * Public with a single View parameter, the form a click handler declared in a layout needs. It
     * starts NavigationActivity fresh and finishes this screen, so the blog list does not stay on
     * the back stack.
     */
    public void backButton(View view) {
        Intent i = new Intent(BlogallActivity.this, NavigationActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same route as backButton instead of simply popping the
        // stack.
        Intent i = new Intent(BlogallActivity.this, NavigationActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onRefresh() {
        /* |||| pulltorefresh  |||| */
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Called by SwipeRefreshLayout on a pull with its spinner already showing; it repeats the
        // startup network check and reloads the first page, which replaces the whole list.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            PerformBlog(start, end);
        } else {
            Toast.makeText(this, "Check internet connection", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
