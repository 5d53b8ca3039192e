/*
 * Shows one dasa's details screen. On start and on each pull-to-refresh it fetches that dasa's
 * record, using the id kept in preferences. It then fills the name and avatar header, rebuilds a
 * three-tab pager, and passes the "about" text to the listener registered through
 * setOnDataListener. Song-text and audio entries from the response go both into this activity's
 * lists and into the shared AppSingleton lists, and all four are cleared before each fetch. The
 * header buttons and the back key start another activity and finish this one.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.pridara.daasasamsara.fragments.HadugaluFragment;
import com.pridara.daasasamsara.fragments.JeevanaCharitreFragment;
import com.pridara.daasasamsara.fragments.SahityaFragment;
import com.pridara.daasasamsara.pojo.Audio;
import com.pridara.daasasamsara.pojo.Sahithya;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own refresh listener, so a pull on the swipe layout calls onRefresh.
 */
public class DasaraTabActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TextView dasanameTxt;
    private ImageView dasaavathorImg;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String dasacharithre;
    private ImageView currentmandali;
    /**
     * Refilled on every successful response and cleared at the start of each fetch, together with
     * the matching AppSingleton list.
     */
    private List<Sahithya> sahithyaList = new ArrayList<>();
    private List<Audio> audioList = new ArrayList<>();

    /**
     * Set through setOnDataListener. The response handler calls it directly, so it has to be set
     * before the first response is handled.
     */
    private FragmentInterface fragmentInterfaceListener;

    /**
     * Callback that carries text from this activity to a registered receiver; here it carries the
     * dasa's about text.
     */
    public interface FragmentInterface
    {
        void sendDataMethod(String data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dasaratab);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        dasanameTxt = (TextView)findViewById(R.id.dasanameTxt);
        dasaavathorImg = (ImageView)findViewById(R.id.dasaavathorImg);
        currentmandali = (ImageView)findViewById(R.id.currentmandali);

        // Usermode "3" hides the button that jumps to the current mandali group.
        if(SplashScreen.prefConfig.readUsermode().equals("3"))
        {
            currentmandali.setVisibility(View.GONE);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Posted rather than called directly, so it runs after onCreate returns. By then viewPager
        // below has been assigned, and the response handler later passes it to setupViewPager.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Shows the spinner for the first load; both the success path and the error path
                // turn it off.
                swipeRefreshLayout.setRefreshing(true);
                PerformDasaradetails();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs stay empty until setupViewPager attaches an adapter on the first successful
        // response.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setOnDataListener(FragmentInterface dataListener)
    {
        fragmentInterfaceListener = dataListener;
    }

    /**
     * Called on each successful response, so every refresh swaps in a new adapter with fresh
     * fragments. The Dasacharithre preference is blanked before the pages are created.
     */
    private void setupViewPager(ViewPager viewPager) {
        SplashScreen.prefConfig.writeDasacharithre("");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new JeevanaCharitreFragment(), "ಜೀವನ ಚರಿತ್ರೆ");
        adapter.addFragment(new SahityaFragment(), "ಸಾಹಿತ್ಯ");
        adapter.addFragment(new HadugaluFragment(), "ಆಯ್ದ ಹಾಡುಗಳು");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so position i
     * gives the same page in each; for example, position 1 gives SahityaFragment and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Clears the local and shared lists, then queues a GET whose handler reads three parts in
     * order: the "sahitya" array, the "audio" array, then the "dasa" object. getJSONArray and
     * getJSONObject throw when a key is missing, which skips every later step and shows a toast.
     * optString returns empty strings for missing fields instead.
     */
    private void PerformDasaradetails()
    {
        sahithyaList.clear();
        AppSingleton.getInstance().getListOfSahithya().clear();
        audioList.clear();
        AppSingleton.getInstance().getListOfAudio().clear();
        // The dasa id chosen on the previous screen is read from preferences and appended as the
        // last path segment.
        String url="http://admin.songbook.example/appdasainfo/"+SplashScreen.prefConfig.readdasarugaluid();
        StringRequest stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("sahitya");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject newJsonObj = jsonArray.getJSONObject(i);
                        Sahithya sahithya = new Sahithya();
                        sahithya.setId(newJsonObj.optString("id"));
                        sahithya.setHeading(newJsonObj.optString("heading"));
                        sahithya.setDate(newJsonObj.optString("date"));
                        sahithya.setLyrics(newJsonObj.optString("lyrics"));

                        // Each item goes into both lists, so the two keep the same length and
                        // order.
                        sahithyaList.add(sahithya);

                        AppSingleton.getInstance().getListOfSahithya().add(sahithya);
                    }

                    JSONArray jsonArray1 = jsonObject.getJSONArray("audio");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject newJsonObj = jsonArray1.getJSONObject(i);
                        Audio audio = new Audio();
                        audio.setTitle(newJsonObj.optString("title"));
                        audio.setSinger(newJsonObj.optString("singer"));
                        // The key is read exactly as spelled here.
                        audio.setThumbnail(newJsonObj.optString("tumbnail"));
                        audio.setSong(newJsonObj.optString("song"));

                        audioList.add(audio);
                        AppSingleton.getInstance().getListOfAudio().add(audio);
                    }

                    // Reached only after both arrays have parsed. If "dasa" is then missing, the
                    // tabs are rebuilt but the header keeps its earlier values.
                    setupViewPager(viewPager);

                    JSONObject newJsoneObj = jsonObject.getJSONObject("dasa");
                    dasanameTxt.setText(newJsoneObj.optString("name"));
                    dasacharithre = newJsoneObj.optString("about");

                    Picasso.with(DasaraTabActivity.this).load(newJsoneObj.optString("avator")).into(dasaavathorImg);

                    // Sends the about text to the registered listener after the header has been
                    // filled.
                    fragmentInterfaceListener.sendDataMethod(dasacharithre);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(DasaraTabActivity.this, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                }
                // Sits outside the try, so the spinner stops even when parsing fails.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DasaraTabActivity.this, "Error!"+ error.toString(), Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No parameters are added; the id travels in the URL path.
                Map<String,String> par=new HashMap<String,String>();
                return par;
            }
        };
        RequestQueue requestQueue=AppSingleton.getInstance().getRequestQueue(DasaraTabActivity.this);
        // Timeout of 4000 ms, one retry and a backoff multiplier of 1.0, so the retry also waits
        // 4000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    public void homeButton(View v)
    {
        Intent intent = new Intent(DasaraTabActivity.this, NavigationActivity.class);
        startActivity(intent);
        // finish() keeps this screen from staying beneath the new one.
        finish();
    }

    public void currentmandaliButton(View v)
    {
        // Copies the user's group id into the mandali id preference before opening
        // BhajanaTabActivity, which receives this screen's name in FROM_ACTIVITY.
        SplashScreen.prefConfig.writeMandaliid(SplashScreen.prefConfig.readGroupid());
        Intent intent = new Intent(DasaraTabActivity.this, BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY","DasaraTabActivity");
        startActivity(intent);
        finish();
    }

    public void backButton(View v)
    {
        Intent intent = new Intent(DasaraTabActivity.this, DasarugaluActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DasaraTabActivity.this, DasarugaluActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRefresh() {
        // Reloads everything; the handler rebuilds the lists, the tabs and the header.
        PerformDasaradetails();
    }
}
