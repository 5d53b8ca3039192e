/*
 * Lists groups fetched from the backend for a stored id, in a swipe-refreshable RecyclerView
 * backed by MandaliallAdapter. The screen also has a navigation drawer and a bottom bar. onCreate
 * binds the views, fills the drawer header from prefConfig and wires valayagalu2List into the
 * adapter. It then posts an initial load that, like each swipe, calls PerformValayaMandali only
 * when an active network exists. The response callback rebuilds the shared list, toggles the
 * "none" label and stops the spinner, and the error callback shows a toast and stops it. Back
 * leads to ValayagaluActivity1, while the drawer and buttons lead elsewhere.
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
import com.pridara.daasasamsara.adapter.MandaliallAdapter;
import com.pridara.daasasamsara.fragments.ProfileFragment;
import com.pridara.daasasamsara.pojo.Valayagalu2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.pridara.daasasamsara.SplashScreen.prefConfig;

public class ValayagaluActivity2 extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener {
    TextView logout, about;
    private RecyclerView valayagalu2card_recycler_view;
    private final String[] valaya_names = { "ಶ್ರೀ ವೆಂಕಟೇಶ್ವರ ಭಜನಾ ಮಂಡಳಿ ಗುಲ್ವಾಡಿ.",
            "ಶ್ರೀ ರಾಮ ಭಜನಾ ಮಂಡಳಿ ಗುಲ್ವಾಡಿ.",
            "ಶ್ರೀ ಸೀತಾರಾಮ ಭಜನಾ ಮಂಡಳಿ ಗುಲ್ವಾಡಿ.",
            "ಶ್ರೀ ವೇಣುಗೋಪಾಲ ಭಜನಾ ಮಂಡಳಿ ಗುಲ್ವಾಡಿ." };

    /**
     * Shared by reference with mAdapter. PerformValayaMandali clears and refills this same list
     * object, so notifyDataSetChanged is enough for the adapter to pick up the change.
     */
    private List<Valayagalu2> valayagalu2List = new ArrayList<>();
    MandaliallAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    DrawerLayout drawer;
    private TextView valayamandaliTxt, novalayagalu2;
    private BottomNavigationView mBottomNavigationView;
    /**
     * Hidden in onCreate when the stored user mode equals "3". In that mode currentmandaliButton
     * cannot be tapped through this view.
     */
    private ImageView currentmandali;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigationvalayagalu2);
        currentmandali=findViewById(R.id.currentmandali);
        // An exact string match on the stored mode, so any other value, including an empty one,
        // leaves the shortcut visible.
        if (SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        logout=findViewById(R.id.logout);
        about=findViewById(R.id.about);
        novalayagalu2=findViewById(R.id.novalayagalu2);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle's indicator is disabled. Opening the drawer is left to the action_menu item
        // in the bottom bar.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setDrawerIndicatorEnabled(false);

        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view);
        navigationView2.setNavigationItemSelectedListener(this);
        View headerLayout =
                navigationView2.getHeaderView(0); // 0-index header
        TextView textViewName = (TextView) headerLayout.findViewById(R.id.textViewName);
        TextView textViewGroup = (TextView) headerLayout.findViewById(R.id.textViewGroup);
        ImageView imageView = (ImageView) headerLayout.findViewById(R.id.imageView);
        // Name and group come from preferences once, at creation. Later changes to the stored
        // values do not show until the activity is recreated.
        textViewName.setText(prefConfig.readName());
        textViewGroup.setText(prefConfig.readGroupame());
        setupBottomNavigation();

        valayamandaliTxt= (TextView) findViewById(R.id.valayamandaliTxt);
        // The heading uses readValayagaluname, while the request URL uses readValayagaluid1. These
        // are two separate stored values.
        valayamandaliTxt.setText(prefConfig.readValayagaluname());
        valayagalu2card_recycler_view = (RecyclerView) findViewById(R.id.valayagalu2card_recycler_view);
        // Declares that adapter changes never resize the RecyclerView itself, which lets it avoid
        // re-measuring on every update.
        valayagalu2card_recycler_view.setHasFixedSize(true);

        mAdapter = new MandaliallAdapter(ValayagaluActivity2.this, valayagalu2List);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        valayagalu2card_recycler_view.setLayoutManager(linearLayoutManager);
        valayagalu2card_recycler_view.setItemAnimator(new DefaultItemAnimator());
        valayagalu2card_recycler_view.setAdapter(mAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the first load until the layout is attached. Only then does
        // setRefreshing(true) reliably show the spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                ConnectivityManager connmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connmgr.getActiveNetworkInfo();

                // A null NetworkInfo means no default network. Any non-null value lets the request
                // go out.
                if (networkInfo != null) {
                    PerformValayaMandali();
                }else{
                    // The spinner was switched on just above, and without a request no callback
                    // would stop it, so it is stopped here.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(ValayagaluActivity2.this, "Check Internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * The View parameter matches the click-handler signature. This screen is finished so it does
     * not stay under NavigationActivity.
     */
    public void homeButton(View view){
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    public void currentmandaliButton(View view){
        // The user's own group id is written as the current mandali id before BhajanaTabActivity
        // opens. FROM_ACTIVITY names this class as the launcher.
        prefConfig.writeMandaliid(prefConfig.readGroupid());
        Intent intent=new Intent(this, BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY", "ValayagaluActivity2");
        startActivity(intent);
        finish();
    }

    public void backButton(View view){
        // Back from this list returns explicitly to ValayagaluActivity1, the screen whose rows
        // lead here, and finishes this one.
        startActivity(new Intent(this, ValayagaluActivity1.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it. Default handling runs only when the drawer is
        // already shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * GETs the base URL with readValayagaluid1() appended, so id "12" requests
     * ".../appgetmandalibysublocation/12". Clearing the list when the answer comes makes a refresh
     * replace the rows instead of appending to them.
     */
    private void PerformValayaMandali() {
        String url = "http://admin.app-backend.example/appgetmandalibysublocation/";
        // readValayagaluid1 is appended unchanged. An empty value requests the base path alone.
        url += prefConfig.readValayagaluid1();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String id, name;
                            // Anything other than a top-level JSON array throws here, before the
                            // clear. The catch then leaves the previous rows on screen.
                            JSONArray jsonArray = new JSONArray(response);
                            // Cleared only after the array parsed. If an element is not an object,
                            // the loop throws with the list already emptied and partly refilled,
                            // and no adapter notification follows.
                            valayagalu2List.clear();
                            // length() is never negative, so the label shows exactly when the
                            // server returned an empty array.
                            if(jsonArray.length() <= 0){
                                novalayagalu2.setVisibility(View.VISIBLE);
                            } else {
                                novalayagalu2.setVisibility(View.GONE);
                            }
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                // optString yields an empty string for a missing key. A row
                                // lacking id or name is still added, with blank fields.
                                id = jsonobject.optString("id");
                                name = jsonobject.optString("name");


                                Valayagalu2 valayagalu2 = new Valayagalu2();
                                valayagalu2.setValayamandali(name);
                                // Only the name and id are set here. Unlike ValayagaluActivity1's
                                // rows, no image resource is assigned.
                                valayagalu2.setValayamandaliid(id);

                                valayagalu2List.add(valayagalu2);

                            }
                            // A single notification after the loop redraws the whole list once
                            // rather than item by item.
                            mAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ValayagaluActivity2.this, "Register Error!" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        // Sits outside the try so it runs after a successful parse and after a
                        // caught JSONException alike.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error, the list and the "none" label keep whatever
                        // state the last successful load left.
                        Toast.makeText(ValayagaluActivity2.this, "Register Error!" + error.toString(), Toast.LENGTH_LONG).show();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // The request is queued on the AppSingleton's queue with this activity as context. Both
        // listeners run on the main thread, which lets them update views.
        RequestQueue requestQueue = AppSingleton.getInstance().getRequestQueue(ValayagaluActivity2.this);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onRefresh() {
        // Called by a swipe, which has already shown the spinner. Only the offline branch must
        // turn it off itself.
        ConnectivityManager connmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connmgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            PerformValayaMandali();
        }else{
            Toast.makeText(this, "Check internet connection", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    private void setupBottomNavigation() {
        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        // The home item is selected before the listener is registered, so this initial selection
        // does not launch NavigationActivity.
        mBottomNavigationView.setSelectedItemId(R.id.action_home);
        mBottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Home opens NavigationActivity but keeps this screen. Menu opens the
                        // drawer. Profile replaces fragment_frame's content with a new
                        // ProfileFragment. True keeps the item highlighted.
                        switch (item.getItemId()) {
                            case R.id.action_home:
                                Intent intent=new Intent(ValayagaluActivity2.this, NavigationActivity.class);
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
        Intent intent=new Intent(ValayagaluActivity2.this, ValayagaluActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each recognised drawer id starts its activity and finishes this one. Unmatched ids only
        // close the drawer.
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

        // Runs after every branch, including when no id matched, and returning true reports the
        // item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
