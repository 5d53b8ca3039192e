/*
 * Lists discourse entries fetched from the server as a JSON array and shows them in a RecyclerView
 * with pull-to-refresh. The first load starts once the layout is posted, and each later load comes
 * from onRefresh. Both paths check for an active network and then call PerformPravachana, which
 * refills the list in place and notifies the adapter. The navigation buttons and Back leave this
 * screen by starting another activity and finishing this one.
 */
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.utils.AppSingleton;
import com.pridara.daasasamsara.adapter.PravachanaAdapter;
import com.pridara.daasasamsara.pojo.Pravachana;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PravachanaActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    PravachanaAdapter mAdapter;
    /**
     * Backing list handed to the adapter once in onCreate; later loads clear and refill this same
     * instance instead of replacing it.
     */
    private List<Pravachana> pravachanaList = new ArrayList<>();
    private RecyclerView pravachana_recycler_view;
    private ImageView  currentmandali;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pravachana);

        pravachana_recycler_view = (RecyclerView) findViewById(R.id.pravachana_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        currentmandali =(ImageView) findViewById(R.id.currentmandali);
        // A user mode of "3" hides the current mandali button.
        if (SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }

        mAdapter = new PravachanaAdapter(PravachanaActivity.this, pravachanaList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        pravachana_recycler_view.setLayoutManager(mLayoutManager);
        pravachana_recycler_view.setItemAnimator(new DefaultItemAnimator());
        pravachana_recycler_view.setAdapter(mAdapter);

        // Posting defers the first load until the layout is attached, so the refreshing indicator
        // set here can be shown.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                swipeRefreshLayout.setRefreshing(true);
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network. The indicator is then
                // turned off here, because no request will run to turn it off.
                if(networkInfo!=null){

                    PerformPravachana();
                }
                else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(PravachanaActivity.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void PerformPravachana() {

        StringRequest str=new StringRequest(Request.Method.GET, "http://admin.devotional-app.example/apppravachana", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Pravachana pravachana;
                    // The array is parsed before the list is cleared, so a body that is not a JSON
                    // array leaves the previous entries on screen.
                    JSONArray jsonarray=new JSONArray(response);
                    pravachanaList.clear();
                    for(int i =0 ; i <jsonarray.length();i++){
                        JSONObject jsonobject=jsonarray.getJSONObject(i);
                        pravachana=new Pravachana();
                        // optString yields an empty string for a missing key, so an incomplete
                        // entry is still shown instead of failing the load.
                        pravachana.setId(jsonobject.optString("id"));
                        pravachana.setTitle(jsonobject.optString("title"));
                        pravachana.setDesciption(jsonobject.optString("description"));
                        pravachana.setAvator(jsonobject.optString("avator"));

                        pravachanaList.add(pravachana);
                    }

                    // One full-set notification after the loop redraws the refilled list.
                    mAdapter.notifyDataSetChanged();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PravachanaActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                }
                // Placed after the try/catch, so the spinner stops after either a successful parse
                // or a JSONException.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PravachanaActivity.this, "Something went wrong" + error.toString(), Toast.LENGTH_LONG).show();
                // On a network failure the spinner is stopped here instead.
                swipeRefreshLayout.setRefreshing(false);

            }
        })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                return params;
            }
        };

        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(PravachanaActivity.this);
        requestQueue.add(str);
    }

    /**
     * Called by the SwipeRefreshLayout on a pull gesture; it repeats the connectivity check used
     * for the first load in onCreate.
     */
    @Override
    public void onRefresh() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo!=null){

            PerformPravachana();
        }
        else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(PravachanaActivity.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns to the main navigation screen and drops this one from the back stack.
     */
    public void homeButton(View view) {
        Intent intent=new Intent(PravachanaActivity.this,NavigationActivity.class);
        startActivity(intent);
        finish();
    }
    public void currentmandaliButton(View view) {
        // Makes the user's own group the selected mandali before opening the bhajana tabs; the
        // extra names this activity as the caller.
        SplashScreen.prefConfig.writeMandaliid(SplashScreen.prefConfig.readGroupid());
        Intent intent=new Intent(PravachanaActivity.this,BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY","PravachanaActivity");
        startActivity(intent);
        finish();
    }
    public void backButton(View view) {
        Intent intent=new Intent(PravachanaActivity.this,DasaSahityaActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back opens DasaSahityaActivity explicitly instead of popping this screen, the same as
     * backButton.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(PravachanaActivity.this,DasaSahityaActivity.class);
        startActivity(intent);
        finish();
    }
}
