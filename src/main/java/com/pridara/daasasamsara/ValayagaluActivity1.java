/*
 * Shows a swipe-refreshable list of entries fetched from the backend for an id kept in prefConfig.
 * It also offers a navigation drawer and a bottom bar for moving to other screens. onCreate binds
 * the views, fills the drawer header from stored preferences and attaches the adapter to
 * valayagalu1List. It then posts a first load which, like a swipe, checks for an active network
 * before calling PerformValayagalu1. The Volley callbacks rebuild that shared list, switch the
 * empty-state label and stop the spinner on both success and error. The button handlers and drawer
 * entries start other activities, and most of them finish this one.
 */
package com.pridara.daasasamsara;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.utils.AppSingleton;
import com.pridara.daasasamsara.adapter.ValayagaluAdapter1;
import com.pridara.daasasamsara.fragments.ProfileFragment;
import com.pridara.daasasamsara.pojo.Valayagalu1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.pridara.daasasamsara.SplashScreen.prefConfig;

public class ValayagaluActivity1 extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {
    TextView logout, about;
    /**
     * Owned by the activity and handed to mAdapter by reference. PerformValayagalu1 clears and
     * refills it in place, so the adapter sees the new rows after notifyDataSetChanged without
     * being rebuilt.
     */
    private List<Valayagalu1> valayagalu1List = new ArrayList<>();
    ValayagaluAdapter1 mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    DrawerLayout drawer;
    private TextView subvalayaTxt, novalayagalu1;
    private BottomNavigationView mBottomNavigationView;
    /**
     * Hidden in onCreate when the stored user mode is "3", so in that mode the current-group
     * shortcut cannot be tapped from this view.
     */
    private ImageView currentmandali;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigationvalayagalu1);
        currentmandali=findViewById(R.id.currentmandali);
        // The stored mode string is compared with equals, so only the exact value "3" hides the
        // shortcut.
        if (SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        logout=findViewById(R.id.logout);
        about=findViewById(R.id.about);
        novalayagalu1=findViewById(R.id.novalayagalu1);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle is created with its drawer indicator turned off. The drawer is opened from
        // the bottom bar's action_menu item instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView1 = (NavigationView) findViewById(R.id.nav_view);
        navigationView1.setNavigationItemSelectedListener(this);
        View headerLayout =
                navigationView1.getHeaderView(0); // 0-index header
        TextView textViewName = (TextView) headerLayout.findViewById(R.id.textViewName);
        TextView textViewGroup = (TextView) headerLayout.findViewById(R.id.textViewGroup);
        ImageView imageView = (ImageView) headerLayout.findViewById(R.id.imageView);
        // The header shows the stored name and group name as read once here. Nothing later in this
        // class refreshes them.
        textViewName.setText(prefConfig.readName());
        textViewGroup.setText(prefConfig.readGroupame());
        setupBottomNavigation();

        subvalayaTxt= (TextView) findViewById(R.id.subvalayaTxt);
        // The heading is taken from readValayagaluname. The request in PerformValayagalu1 uses a
        // separate stored value, readValayagaluid.
        subvalayaTxt.setText(prefConfig.readValayagaluname());
        RecyclerView card_recycler_view = (RecyclerView) findViewById(R.id.card_recycler_view);
        // Tells RecyclerView that changes to its content never change its own size, so it can skip
        // a full relayout on each update.
        card_recycler_view.setHasFixedSize(true);

        mAdapter = new ValayagaluAdapter1(ValayagaluActivity1.this, valayagalu1List);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        card_recycler_view.setLayoutManager(linearLayoutManager);
        card_recycler_view.setItemAnimator(new DefaultItemAnimator());
        card_recycler_view.setAdapter(mAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The work is posted so the spinner is switched on after the layout is attached. Calling
        // setRefreshing(true) directly in onCreate may not show the indicator.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                ConnectivityManager connmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connmgr.getActiveNetworkInfo();

                // getActiveNetworkInfo returns null when there is no default network. Any non-null
                // result is taken as permission to send the request.
                if (networkInfo != null) {
                    PerformValayagalu1();
                }else{
                    // With no network the spinner switched on just above has to be stopped here,
                    // because no request callback will run to stop it.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(ValayagaluActivity1.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Takes a View so it fits the click-handler signature. It replaces this screen with
     * NavigationActivity instead of leaving it on the back stack.
     */
    public void homeButton(View view){
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    public void currentmandaliButton(View view){
        // Copies the user's own group id into the mandali id slot before opening
        // BhajanaTabActivity. The FROM_ACTIVITY extra records which screen launched it.
        prefConfig.writeMandaliid(prefConfig.readGroupid());
        Intent intent=new Intent(this, BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY", "ValayagaluActivity1");
        startActivity(intent);
        finish();
    }

    /**
     * Goes back explicitly to ValayagaluActivity rather than relying on the back stack, and
     * finishes this screen.
     */
    public void backButton(View view){
        startActivity(new Intent(this, ValayagaluActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A press with the drawer open only closes the drawer. Default back handling runs only
        // when the drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * GETs the base URL with the stored id appended, so id "7" requests ".../appgetlocation/7".
     * Clearing the list when the answer comes makes a refresh replace the rows instead of
     * appending to them.
     */
    private void PerformValayagalu1(){
        String url = "http://admin.app-backend.example/appgetlocation/";
        // The stored id is appended as is, so an empty id requests the bare base path.
        url += prefConfig.readValayagaluid();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String id, name;
                            // The response must be a top-level JSON array. Any other text throws
                            // JSONException before the clear below, which leaves the old rows on
                            // screen.
                            JSONArray jsonArray = new JSONArray(response);
                            // Clearing happens only after parsing succeeds. If a later element is
                            // not an object, getJSONObject throws with the list already cleared
                            // and partly refilled, and the adapter is not notified.
                            valayagalu1List.clear();
                            // A JSONArray length is never negative, so this branch is taken
                            // exactly when the array is empty and the "no entries" label must
                            // show.
                            if (jsonArray.length() <= 0) {
                                novalayagalu1.setVisibility(View.VISIBLE);
                            } else {
                                novalayagalu1.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                // optString returns an empty string for a missing key, so a row
                                // without id or name is still added, showing empty text.
                                id = jsonobject.optString("id");
                                name = jsonobject.optString("name");

                                Valayagalu1 valayagalu1 = new Valayagalu1();
                                valayagalu1.setValayaname(name);
                                valayagalu1.setValaya1id(id);
                                // Every row gets the same drawable. Only the name and id come from
                                // the response.
                                valayagalu1.setVimage(R.drawable.valaya);
                                valayagalu1List.add(valayagalu1);

                            }

                            // One full refresh after the loop, instead of per-item notifications,
                            // redraws all rows at once.
                            mAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ValayagaluActivity1.this, "Register Error!" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        // Placed after the try/catch so the spinner stops both after a successful
                        // parse and after a JSONException.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure the list and the empty-state label keep
                        // their previous state. Only a toast and stopping the spinner happen.
                        Toast.makeText(ValayagaluActivity1.this, "Register Error!" + error.toString(), Toast.LENGTH_LONG).show();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // The request goes on the queue held by AppSingleton, with this activity passed as
        // context. Volley delivers both callbacks on the main thread, so they may touch views.
        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(ValayagaluActivity1.this);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onRefresh() {
        // Swipe handler. SwipeRefreshLayout has already shown its spinner for the gesture, so only
        // the offline path has to stop it here.
        ConnectivityManager connmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connmgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            PerformValayagalu1();
        }else{
            Toast.makeText(this, "Check internet connection", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    private void setupBottomNavigation() {
        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        // The item is selected before the listener is attached, so marking home as current does
        // not itself start NavigationActivity.
        mBottomNavigationView.setSelectedItemId(R.id.action_home);
        mBottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Home starts NavigationActivity without finishing this screen. Menu opens
                        // the drawer. Profile swaps a new ProfileFragment into fragment_frame.
                        // Returning true keeps the tapped item shown as selected.
                        switch (item.getItemId()) {
                            case R.id.action_home:
                                Intent intent=new Intent(ValayagaluActivity1.this, NavigationActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.action_menu:
                                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                                drawer.openDrawer(GravityCompat.START);
                                    return true;
                            case R.id.action_profile:
                                ProfileFragment profileFragment = ProfileFragment.newInstance();
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.fragment_frame,profileFragment);
                                fragmentTransaction.commit();
                                break;

                        }
                        return true;
                    }
                });
        Intent intent=new Intent(ValayagaluActivity1.this, ValayagaluActivity1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each matched drawer entry starts its screen and finishes this one. An id matching no
        // branch leads only to the drawer closing below.
        if (id == R.id.nav_home) {
            Intent in2=new Intent(this, NavigationActivity.class);
            startActivity(in2);
            finish();
        }else if(id == R.id.nav_groups){
            Intent in2=new Intent(this, ValayagaluActivity.class);
            startActivity(in2);
            finish();
        } else if (id == R.id.nav_events) {
            Intent in2=new Intent(this, KaryakramaListActivity.class);
            startActivity(in2);
            finish();

        } else if (id == R.id.nav_music) {
            Intent in2=new Intent(this, DasaSahityaActivity.class);
            startActivity(in2);
            finish();

        }  else if (id == R.id.nav_support) {
            Intent in2=new Intent(this, EnquiryActivity.class);
            startActivity(in2);
            finish();
        }

        // This runs for every item, including one that matched no branch, and the true result
        // marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
