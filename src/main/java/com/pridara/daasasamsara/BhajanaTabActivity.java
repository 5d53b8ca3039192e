/*
 * Shows one mandali's detail screen: header text views above six tabbed fragments in a ViewPager.
 * On first display and on each swipe-to-refresh, PerformMandalidetail posts the mandali id stored
 * in preferences to the server and parses the JSON reply. The header views are filled directly.
 * The about text and member lists go to fragments through the two listener interfaces, which
 * fragments register with setOnDataListener. The sabe, sadhane, event, video, photo and audio
 * entries go into local lists and into the matching AppSingleton lists. The FROM_ACTIVITY extra
 * read in onCreate decides which screen backButton and onBackPressed open before this one
 * finishes.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.adapter.SabeAdapter;
import com.pridara.daasasamsara.fragments.GalleryFragment;
import com.pridara.daasasamsara.fragments.KaryakramaFragment;
import com.pridara.daasasamsara.fragments.SabheFragment;
import com.pridara.daasasamsara.fragments.SadhaneFragment;
import com.pridara.daasasamsara.fragments.SamitiFragment;
import com.pridara.daasasamsara.fragments.SanghaFragment;
import com.pridara.daasasamsara.pojo.Audio;
import com.pridara.daasasamsara.pojo.Karyakrama;
import com.pridara.daasasamsara.pojo.Photogallery;
import com.pridara.daasasamsara.pojo.Sabe;
import com.pridara.daasasamsara.pojo.Sadhane;
import com.pridara.daasasamsara.pojo.Samithi;
import com.pridara.daasasamsara.pojo.Videogallery;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the tab pager and acts as its own refresh listener, so pulling down the SwipeRefreshLayout
 * calls onRefresh on this instance.
 */
public class BhajanaTabActivity extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Header views are overwritten on each pass of the mandali loop, so when the reply holds
     * several mandali entries the last one is what stays on screen.
     */
    private TextView mandalinameTxt,mandalimobileTxt,mandalilocTxt,mandalisublocTxt,sthapaneyearTxt;
    private ImageView currentmandali;

    /**
     * Holds the about text of the last parsed mandali entry; it is public and is also pushed to
     * the FragmentInterface listener as soon as it is read.
     */
    public String sangha_details;

    /**
     * These local lists receive the same objects that are added to the AppSingleton lists, and
     * both sets are cleared at the start of every request.
     */
    private List<Samithi> samList = new ArrayList<Samithi>();
    private List<Sabe> sabeList = new ArrayList<Sabe>();
    private List<Sadhane> sadhaneList = new ArrayList<Sadhane>();
    private List<Karyakrama> karyakramaList = new ArrayList<Karyakrama>();
    private List<Videogallery> videogalleryList = new ArrayList<>();
    private List<Audio> audioList = new ArrayList<>();
    private List<Photogallery> photogalleryList = new ArrayList<>();
    /**
     * Parallel lists: index i of each one describes the same member. They are handed by reference
     * to the FragmentInterfaceSamithi listener, so later additions also show up in what the
     * listener holds.
     */
    ArrayList<String> NameList = new ArrayList<>();
    ArrayList<String> DesignationList = new ArrayList<>();
    ArrayList<String> AvathorList = new ArrayList<>();

    private SabeAdapter mAdapter;
    private RecyclerView sabecard_recycler_view;

    // SwipeRefreshLayout
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Compared by name in backButton and onBackPressed to pick the screen to open when leaving.
     */
    private String previousActivity;

    /**
     * Both listeners are set by fragments through the overloaded setOnDataListener; the overload
     * is chosen by the listener's interface type, and each new call replaces the previous
     * listener.
     */
    private FragmentInterface fragmentInterfaceListener ;
    private FragmentInterfaceSamithi fragmentInterfaceListener1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bhajanatab);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        sthapaneyearTxt = (TextView) findViewById(R.id.sthapaneyearTxt);
        mandalinameTxt = (TextView) findViewById(R.id.mandalinameTxt);
        mandalimobileTxt = (TextView) findViewById(R.id.mandalimobileTxt);
        mandalilocTxt = (TextView) findViewById(R.id.mandalilocTxt);
        mandalisublocTxt = (TextView) findViewById(R.id.mandalisublocTxt);
        currentmandali = (ImageView) findViewById(R.id.currentmandali);

        // In user mode "3" the currentmandali image is removed from the layout, so it takes no
        // space in the header.
        if(SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }


        sabecard_recycler_view = (RecyclerView) findViewById(R.id.sabecard_recycler_view);
        // SwipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Read once here and never refreshed, so the back target stays fixed for this instance.
        previousActivity = getIntent().getStringExtra("FROM_ACTIVITY");
        /**
         * Showing Swipe Refresh animation on activity create
         * As animation won't start on onCreate, post runnale is used
         */
        swipeRefreshLayout.setOnRefreshListener(this);
        // The first fetch runs inside this posted runnable, so it starts only after onCreate has
        // returned, which means the pager adapter below is already set up by then.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        PerformMandalidetail(SplashScreen.prefConfig.readMandaliid());
                                    }
                                }
        );

        // Fills the pager before the tabs are attached, because setupWithViewPager builds one tab
        // per page from the adapter's titles.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Stores the receiver for the mandali about text; called by whichever fragment wants that
     * text.
     */
    public void setOnDataListener(FragmentInterface listener){
        this.fragmentInterfaceListener = listener;
    }

    /**
     * Overload for the member receiver; Java selects it when the argument implements
     * FragmentInterfaceSamithi.
     */
    public void setOnDataListener( FragmentInterfaceSamithi listener){
        this.fragmentInterfaceListener1 = listener;
    }

    /**
     * Receives the about string once per mandali entry in each successful reply.
     */
    public interface FragmentInterface {
        void sendDataMethod(String senddata);
    }

    /**
     * Receives the three parallel member lists; see the member loop in PerformMandalidetail for
     * how often it fires.
     */
    public interface FragmentInterfaceSamithi {
        void sendMemeberMethod(ArrayList<String> namelist, ArrayList<String> desiglist, ArrayList<String> avatarlist);
    }

    /**
     * The order of the addFragment calls fixes both tab order and page positions, because titles
     * and fragments are stored at matching indexes.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SanghaFragment(), "ಸಂಘದ ಬಗ್ಗೆ");
        adapter.addFragment(new SamitiFragment(), "ಸಮಿತಿ");
        adapter.addFragment(new SabheFragment(), "ಸಭೆ");
        adapter.addFragment(new SadhaneFragment(), "ಸಾಧನೆ");
        adapter.addFragment(new KaryakramaFragment(), "ಕಾರ್ಯಕ್ರಮಗಳು");
        adapter.addFragment(new GalleryFragment(), "ಗ್ಯಾಲರಿ");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Re-fetches using the mandali id currently stored in preferences; PerformMandalidetail
        // empties every list first, so a refresh replaces data rather than appending.
        PerformMandalidetail(SplashScreen.prefConfig.readMandaliid());
    }

    /**
     * Opens the navigation screen and finishes this one, so pressing back from there does not
     * return here.
     */
    public void homeButton(View view) {
        Intent intent = new Intent(this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }
    public void currentmandaliButton(View view) {
        // Copies the group id into the mandali id preference before restarting this activity, so
        // the new instance loads that group. The "BhajanaTabActivity" extra makes its back action
        // open NavigationActivity.
        SplashScreen.prefConfig.writeMandaliid(SplashScreen.prefConfig.readGroupid());
        Intent intent = new Intent(this, BhajanaTabActivity.class);
        intent.putExtra("FROM_ACTIVITY","BhajanaTabActivity");
        startActivity(intent);
        finish();
    }


    /**
     * Keeps fragments and titles in two lists kept at the same length by addFragment. getItem
     * returns the stored instance itself, so each page is always the fragment created in
     * setupViewPager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException for a position not added through addFragment; the
            // pager asks only for positions below getCount.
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
     * Clears every local list, the matching AppSingleton lists and the stored mandali details
     * before sending, so a failed or non-200 reply leaves everything empty. The form-encoded POST
     * carries the single field built in getParams, and Volley calls the listeners on the main
     * thread, so view updates inside them are allowed.
     */
    private void PerformMandalidetail(final String mandali) {
        samList.clear();
        NameList.clear();
        DesignationList.clear();
        AvathorList.clear();
        sabeList.clear();
        AppSingleton.getInstance().getListOfSabe().clear();
        sadhaneList.clear();
        AppSingleton.getInstance().getListOfSadhane().clear();
        karyakramaList.clear();
        AppSingleton.getInstance().getListOfKaryakrama().clear();
        videogalleryList.clear();
        AppSingleton.getInstance().getListOfVideogallery().clear();
        audioList.clear();
        AppSingleton.getInstance().getListOfAudio().clear();
        photogalleryList.clear();
        AppSingleton.getInstance().getListOfPhoto().clear();
        // Stored details are reset to an empty string here and nothing in this method writes them
        // again.
        SplashScreen.prefConfig.writeMandalidetails("");


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://admin.example/appmandalidetail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // optString yields an empty string when status is absent, and trim
                            // removes surrounding spaces. Only "200" leads to parsing; "400" and
                            // any other value skip straight to stopping the spinner.
                            String success = obj.optString("status").trim();
                            if (success.equals("200")) {
                                JSONArray jsonArray = obj.getJSONArray("mandali");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    mandalinameTxt.setText(jsonObject.optString("name"));
                                    mandalimobileTxt.setText(jsonObject.optString("mobile"));
                                    mandalilocTxt.setText(jsonObject.optString("location"));
                                    mandalisublocTxt.setText(jsonObject.optString("sublocation"));
                                    sthapaneyearTxt.setText(jsonObject.optString("startYear"));
                                    sangha_details = jsonObject.optString("about");
                                    // Fires once per mandali entry, so two entries mean two calls,
                                    // the last carrying the second entry's about text.
                                    fragmentInterfaceListener.sendDataMethod(sangha_details);
                                }



                                // getJSONArray throws JSONException when a key is missing. All
                                // parsing after that point is skipped, while lists already filled
                                // keep their entries, and the catch block below handles it.
                                JSONArray jsonArray1 = obj.getJSONArray("member");
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject jsonObject = jsonArray1.getJSONObject(i);
                                    NameList.add(jsonObject.optString("name"));
                                    DesignationList.add(jsonObject.optString("designation"));
                                    AvathorList.add(jsonObject.optString("avator"));
                                    // Called inside the loop after each member is added, always
                                    // with the same growing list objects. With three members it
                                    // fires three times, seeing sizes 1, 2 and 3.
                                    fragmentInterfaceListener1.sendMemeberMethod(NameList,DesignationList,AvathorList);
                                }


                                JSONArray jsonArray2 = obj.getJSONArray("sabe");
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject jsonObject = jsonArray2.getJSONObject(i);
                                    Sabe sab = new Sabe();
                                    sab.setSabetitle(jsonObject.optString("title"));
                                    sab.setSbedescription(jsonObject.optString("description"));
                                    sabeList.add(sab);
                                    // The same Sabe object goes into both lists, so changing it
                                    // through one list is visible through the other.
                                    AppSingleton.getInstance().getListOfSabe().add(sab);
                                }
                                JSONArray jsonArray3 = obj.getJSONArray("sadane");
                                for (int i = 0; i < jsonArray3.length(); i++) {
                                    JSONObject jsonObject = jsonArray3.getJSONObject(i);
                                    Sadhane sadhane = new Sadhane();
                                    sadhane.setSadhanetitle(jsonObject.optString("title"));
                                    sadhane.setSadhanedescription(jsonObject.optString("description"));
                                    sadhane.setSadhaneavathor(jsonObject.optString("avator"));
                                    sadhaneList.add(sadhane);
                                    AppSingleton.getInstance().getListOfSadhane().add(sadhane);
                                }
                                JSONArray jsonArray4 = obj.getJSONArray("events");
                                for (int i = 0; i < jsonArray4.length(); i++) {
                                    JSONObject jsonObject = jsonArray4.getJSONObject(i);
                                    Karyakrama karyakrama = new Karyakrama();
                                    karyakrama.setKaryakrama(jsonObject.optString("title"));
                                    // Unlike the optString reads, getString throws when date,
                                    // location or time is missing, which abandons this event and
                                    // every section parsed after it.
                                    karyakrama.setKdate(jsonObject.getString("date"));
                                    karyakrama.setKlocation(jsonObject.getString("location"));
                                    karyakrama.setKday(jsonObject.getString("time"));
                                    karyakramaList.add(karyakrama);
                                    AppSingleton.getInstance().getListOfKaryakrama().add(karyakrama);
                                }
                                JSONArray jsonArray5 = obj.getJSONArray("video");
                                for (int i = 0; i < jsonArray5.length(); i++) {
                                    JSONObject jsonObject = jsonArray5.getJSONObject(i);
                                    // Mode "0" makes a video entry. Any other value, including a
                                    // missing mode (empty string), makes a photo entry, so
                                    // {"mode":"1"} lands in the photo lists with its description.
                                    if (jsonObject.optString("mode").equals("0")) {
                                        Videogallery remc = new Videogallery();
                                        remc.setVgallerytitle(jsonObject.optString("title"));
                                        remc.setVgalleryavathor(jsonObject.optString("avator"));
                                        videogalleryList.add(remc);
                                        AppSingleton.getInstance().getListOfVideogallery().add(remc);
                                    } else {
                                        Photogallery rem = new Photogallery();
                                        rem.setPgallerytitle(jsonObject.optString("title"));
                                        rem.setPgalleryavathor(jsonObject.optString("avator"));
                                        rem.setPgallerydesc(jsonObject.optString("description"));
                                        photogalleryList.add(rem);
                                        AppSingleton.getInstance().getListOfPhoto().add(rem);
                                    }
                                }

                                JSONArray jsonArray6 = obj.getJSONArray("audio");
                                for (int i = 0; i < jsonArray6.length(); i++) {
                                    JSONObject jsonObject = jsonArray6.getJSONObject(i);
                                    Audio audios = new Audio();
                                    audios.setTitle(jsonObject.optString("title"));
                                    audios.setSinger(jsonObject.optString("singer"));
                                    audios.setThumbnail(jsonObject.optString("tumbnail"));
                                    audios.setSong(jsonObject.optString("song"));
                                    audioList.add(audios);
                                    AppSingleton.getInstance().getListOfAudio().add(audios);
                                }

                                // With six pages, a limit of 6 keeps every other page alive, so
                                // all fragments stay created while swiping between tabs.
                                viewPager.setOffscreenPageLimit(6);

                            } else if (success.equals("400")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a normal parse, a non-200 status or a caught
                        // JSONException, so the spinner stops in each of those cases.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a network or HTTP error the lists stay as cleared at the start of the
                        // request; only the spinner is stopped.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mandali",mandali);

                return params;
            }
        };

        // Uses the shared queue from AppSingleton. The request runs asynchronously, so this method
        // returns before any list is filled.
        AppSingleton.getInstance().getRequestQueue(this).add(stringRequest);
    }

    /**
     * Maps previousActivity to the screen to open, then finishes this activity. Any name not
     * listed, such as "MusicPlayerActivity", falls to the final else and opens
     * ValayagaluActivity2.
     */
    public void backButton(View view) {
        // "HomeFragmentMandali", "BhajanaTabActivity" and "NavigationActivity" all lead to
        // NavigationActivity.
        if(previousActivity.equals("HomeFragmentMandali")) {
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("MandaliallActivity")) {
            Intent intent = new Intent(this, MandaliallActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("BhajanaTabActivity")) {
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("NavigationActivity")) {
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("ValayagaluActivity")) {
            Intent intent = new Intent(this, ValayagaluActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("ValayagaluActivity1")) {
            Intent intent = new Intent(this, ValayagaluActivity1.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("ValayagaluActivity2")) {
            Intent intent = new Intent(this, ValayagaluActivity2.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("MandaliallActivity")) {
            Intent intent = new Intent(this, ValayagaluActivity2.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("DasarugaluActivity")) {
            Intent intent = new Intent(this, DasarugaluActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("DasaraTabActivity")) {
            Intent intent = new Intent(this, DasaraTabActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("HadugaluActivity")) {
            Intent intent = new Intent(this, HadugaluActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("PravachanaActivity")) {
            Intent intent = new Intent(this, PravachanaActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("VideogaluActivity")) {
            Intent intent = new Intent(this, VideogaluActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ValayagaluActivity2.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Replaces the default back behaviour: super is not called, so the target screen is always
     * started explicitly and this activity finishes.
     */
    @Override
    public void onBackPressed() {
        if(previousActivity.equals("HomeFragmentMandali")) {
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            finish();
        }
        else if(previousActivity.equals("MusicPlayerActivity")) {
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            finish();
        }
        else if(previousActivity.equals("MandaliallActivity")) {
            Intent intent = new Intent(this, MandaliallActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("BhajanaTabActivity")) {
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("NavigationActivity")) {
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("ValayagaluActivity")) {
            Intent intent = new Intent(this, ValayagaluActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("ValayagaluActivity1")) {
            Intent intent = new Intent(this, ValayagaluActivity1.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("ValayagaluActivity2")) {
            Intent intent = new Intent(this, ValayagaluActivity2.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("MandaliallActivity")) {
            Intent intent = new Intent(this, ValayagaluActivity2.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("DasarugaluActivity")) {
            Intent intent = new Intent(this, DasarugaluActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("DasaraTabActivity")) {
            Intent intent = new Intent(this, DasaraTabActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("HadugaluActivity")) {
            Intent intent = new Intent(this, HadugaluActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("PravachanaActivity")) {
            Intent intent = new Intent(this, PravachanaActivity.class);
            startActivity(intent);
            finish();
        } else if(previousActivity.equals("VideogaluActivity")) {
            Intent intent = new Intent(this, VideogaluActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ValayagaluActivity2.class);
            startActivity(intent);
            finish();
        }

    }
}
