/*
 * Builds a home screen with an event list, a mandali list, a blog list, four place labels and an
 * auto-advancing image slider, all filled from three Volley requests. onCreateView wires the views
 * and builds adapters over lists the fragment owns. It then posts a load that, when a network is
 * active, fires PerformHomepage, PerformBlog and PerformAdvertisement; onRefresh runs the same
 * three on a pull gesture. Each response clears and refills one of those lists in place and
 * notifies its adapter. The slider's pager, indicator, image lists and page index are static and
 * so shared by every instance. The slider timer is cancelled in onDestroyView.
 */
package com.pridara.daasasamsara.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pridara.daasasamsara.BlogallActivity;
import com.pridara.daasasamsara.KaryakramaListActivity;
import com.pridara.daasasamsara.MandaliallActivity;
import com.pridara.daasasamsara.R;
import com.pridara.daasasamsara.SplashScreen;
import com.pridara.daasasamsara.ValayagaluActivity;
import com.pridara.daasasamsara.ValayagaluActivity2;
import com.pridara.daasasamsara.adapter.BlogAdapter;
import com.pridara.daasasamsara.adapter.KaryakramaAdapter;
import com.pridara.daasasamsara.adapter.MandaliAdapter;
import com.pridara.daasasamsara.adapter.SlidingImage_Adapter;
import com.pridara.daasasamsara.pojo.Advertise;
import com.pridara.daasasamsara.pojo.Blog;
import com.pridara.daasasamsara.pojo.Karyakrama;
import com.pridara.daasasamsara.pojo.Mandali;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the refresh listener lets the fragment register itself on the swipe layout, so a
 * pull gesture lands in onRefresh.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Takes no arguments; everything the screen shows comes from the network or from shared
     * preferences.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    ImageView mandaliallImg, blogviewallImg, karyakramaimg;
    RecyclerView recyclerView, Mandalicard_recycler_view, blogcard_recycler_view;
    KaryakramaAdapter mAdapter;
    MandaliAdapter mAdapter1;
    BlogAdapter mAdapter2;
    /**
     * Responses clear and refill these same list objects rather than assigning new ones, then call
     * notifyDataSetChanged on the adapter built over each in onCreateView.
     */
    private List<Karyakrama> karList = new ArrayList<>();
    private List<Mandali> mandaliList = new ArrayList<>();
    private List<Blog> blogList = new ArrayList<>();
    /**
     * Filled by PerformBlog alongside the list held by AppSingleton; both are cleared at the start
     * of each blog request.
     */
    private List<Advertise> advertiseList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static, so each new view overwrites the pager and indicator that every instance and the
     * slider timer use.
     */
    private static ViewPager mPager;
    private static CircleIndicator indicator;
    /**
     * Parallel lists: entry i of imageID is an advertisement's "image" value and entry i of
     * imageURL is its "link", both handed together to the slider adapter.
     */
    private static ArrayList<String> imageID = new ArrayList<>();
    private static ArrayList<String> imageURL = new ArrayList<>();
    /**
     * Index of the page the next timer tick shows; starts at 0 and is reset to 0 once it reaches
     * the image count.
     */
    private static int currentPage;
    /**
     * Moves the slider; an answer that rebuilds the slider stops the timer of the one before.
     */
    private Timer swipeTimer;
    Context mContext;
    LinearLayout mandaliview;
    TextView mandali1, mandali2, mandali3, mandali4, noupcomingprgrm, nonearmandali, noblogs,nomandali,viewallTxt1,viewallTxt2,viewallTxt3;
    /**
     * Ids of the places shown in mandali1 to mandali4, set by PerformHomepage and written to
     * preferences on click; each stays null until a successful response sets it.
     */
    String id1, id2, id3, id4;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This context is later cast to Activity for the event and mandali adapters, and it serves
        // as the Volley queue context.
        mContext = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        mandaliview = (LinearLayout) view.findViewById(R.id.mandaliview);
        karyakramaimg = (ImageView) view.findViewById(R.id.karyakramaall);
        blogviewallImg = (ImageView) view.findViewById(R.id.blogviewallImg);
        mandaliallImg = (ImageView) view.findViewById(R.id.mandaliallImg);
        mandali1 = (TextView) view.findViewById(R.id.mandali1);
        mandali2 = (TextView) view.findViewById(R.id.mandali2);
        mandali3 = (TextView) view.findViewById(R.id.mandali3);
        mandali4 = (TextView) view.findViewById(R.id.mandali4);
        noupcomingprgrm = (TextView) view.findViewById(R.id.noupcomingprgrm);
        nonearmandali = (TextView) view.findViewById(R.id.nonearmandali);
        noblogs = (TextView) view.findViewById(R.id.noblogs);
        nomandali = (TextView) view.findViewById(R.id.nomandali);
        viewallTxt1 = (TextView) view.findViewById(R.id.viewallTxt1);
        viewallTxt2 = (TextView) view.findViewById(R.id.viewallTxt2);
        viewallTxt3 = (TextView) view.findViewById(R.id.viewallTxt3);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.card_recycler_view);
        Mandalicard_recycler_view = (RecyclerView) view.findViewById(R.id.Mandalicard_recycler_view);
        blogcard_recycler_view = (RecyclerView) view.findViewById(R.id.blogcard_recycler_view);
        mAdapter = new KaryakramaAdapter((Activity)mContext, karList);
        // The event list and the mandali list scroll horizontally; the blog list below uses the
        // default vertical manager with a divider.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter1 = new MandaliAdapter((Activity)mContext, mandaliList);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mContext.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        Mandalicard_recycler_view.setLayoutManager(mLayoutManager1);
        Mandalicard_recycler_view.setItemAnimator(new DefaultItemAnimator());
        Mandalicard_recycler_view.setAdapter(mAdapter1);
        mAdapter2 = new BlogAdapter(getActivity(), blogList);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity().getApplicationContext());
        blogcard_recycler_view.setLayoutManager(mLayoutManager2);
        blogcard_recycler_view.setItemAnimator(new DefaultItemAnimator());
        blogcard_recycler_view.setAdapter(mAdapter2);
        blogcard_recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Posting defers the first load until the swipe layout is attached, so the spinner can be
        // shown. A null active NetworkInfo means no network, and then only a toast appears.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                swipeRefreshLayout.setRefreshing(true);
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // The user id read from preferences goes out as the userID POST parameter of
                    // the home request.
                    PerformHomepage(SplashScreen.prefConfig.readUserid());
                    PerformBlog();
                    PerformAdvertisement();
                    // The three requests are only queued here and their responses arrive later, so
                    // the spinner is turned off before any data is shown.
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(mContext,
                            "Check Internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the full mandali list and keeps the host activity, so Back returns to this screen.
        mandaliallImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MandaliallActivity.class);
                startActivity(intent);
            }
        });
        // Opens ValayagaluActivity and finishes the host activity, so Back does not return here;
        // the blog view-all and the four place labels do the same.
        mandaliview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ValayagaluActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        karyakramaimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KaryakramaListActivity.class);
                startActivity(intent);
            }
        });
        blogviewallImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BlogallActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        // Writes the place id and the label text to preferences before starting
        // ValayagaluActivity2; id1 may still be null if no home response has set it.
        mandali1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SplashScreen.prefConfig.writeValayagaluid1(id1);
                SplashScreen.prefConfig.writeValayagaluname(mandali1.getText().toString());
                Intent valayagalud2 = new Intent(mContext, ValayagaluActivity2.class);
                startActivity(valayagalud2);
                getActivity().finish();
            }
        });
        mandali2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SplashScreen.prefConfig.writeValayagaluid1(id2);
                SplashScreen.prefConfig.writeValayagaluname(mandali2.getText().toString());
                Intent intent = new Intent(mContext, ValayagaluActivity2.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        mandali3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SplashScreen.prefConfig.writeValayagaluid1(id3);
                SplashScreen.prefConfig.writeValayagaluname(mandali3.getText().toString());
                Intent intent = new Intent(mContext, ValayagaluActivity2.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        mandali4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SplashScreen.prefConfig.writeValayagaluid1(id4);
                SplashScreen.prefConfig.writeValayagaluname(mandali4.getText().toString());
                Intent intent = new Intent(mContext, ValayagaluActivity2.class);
                startActivity(intent);
                getActivity().finish();
            }
        });


        return view;
    }

    /**
     * Clears the static image lists at once, so the slider data is empty until the response
     * refills it. An error response leaves the lists empty.
     */
    private void PerformAdvertisement() {
        imageID.clear();
        imageURL.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backend.example/appadvertisement",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A missing "images" array throws JSONException, which is only
                            // printed, so the pager and timer stay unchanged.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("images");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // optString yields an empty string for a missing key, so every
                                // entry adds one value to each list and the two lists keep the
                                // same length.
                                imageID.add(obj.optString("image"));
                                imageURL.add(obj.optString("link"));
                            }
                            // A fresh adapter replaces the pager's old one, and the indicator is
                            // rebound so its dots match the new image count.
                            mPager.setAdapter(new SlidingImage_Adapter(mContext, imageID, imageURL));
                            indicator.setViewPager(mPager);
                            SlidingImage_Adapter adapter = new SlidingImage_Adapter(mContext, imageID, imageURL);
                            adapter.notifyDataSetChanged();
                            // A Handler created here binds to the main looper, because Volley
                            // delivers responses there. The timer runs on its own thread and posts
                            // each tick through this handler, so the page change happens on the UI
                            // thread.
                            final Handler handler = new Handler();
                            // Advances the slider and wraps back to the first image
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    if (currentPage >= imageID.size()) {
                                        currentPage = 0;
                                    }
                                    // The post-increment shows the current index, then advances
                                    // it. With 3 images: ticks show 0, 1 and 2, then currentPage
                                    // is 3, which is ≥ 3, so it resets to 0 and page 0 shows
                                    // again.
                                    mPager.setCurrentItem(currentPage++, true);
                                }
                            };
                            if (swipeTimer != null) {
                                swipeTimer.cancel();
                            }
                            swipeTimer = new Timer();
                            // The first tick comes 10000 ms after scheduling, and later ticks come
                            // every 10000 ms.
                            swipeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, 10000, 10000);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Returns an empty map, so the advertisement request adds no parameters.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        AppSingleton.getInstance().getRequestQueue(mContext).add(stringRequest);
    }

    /**
     * POSTs the user id and, on status "200", fills the mandali list, the event list and the four
     * place labels in that order. A JSONException at any step skips whatever comes after it.
     */
    private void PerformHomepage(final String userId) {
        // The response clears and refills both lists and notifies their adapters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/apphome",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status is compared as a trimmed string. Any value other than "200"
                            // leaves the lists and the place labels unchanged.
                            String status = jsonObject.optString("status").trim();
                            if (status.equals("200")) {
                                // getJSONArray throws if "mandali" is absent, so nothing below
                                // runs and the catch shows a toast.
                                JSONArray jsonArray = jsonObject.getJSONArray("mandali");
                                mandaliList.clear();
                                    // An empty array shows the empty-state text and hides the
                                    // view-all text and icon; entries show them again.
                                    if (jsonArray.length() <= 0) {
                                        nonearmandali.setVisibility(View.VISIBLE);
                                        viewallTxt2.setVisibility(View.GONE);
                                        mandaliallImg.setVisibility(View.GONE);
                                    } else {
                                        nonearmandali.setVisibility(View.GONE);
                                        viewallTxt2.setVisibility(View.VISIBLE);
                                        mandaliallImg.setVisibility(View.VISIBLE);
                                    }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                        Mandali listSchedule = new Mandali();
                                        // Name and id use optString, so a mandali entry missing
                                        // either key still appears, with an empty string.
                                        listSchedule.setMandaliname(jsonObj.optString("name"));
                                        listSchedule.setMandaliid(jsonObj.optString("id"));
                                        mandaliList.add(listSchedule);
                                }
                                mAdapter1.notifyDataSetChanged();
                                JSONArray jsonArray1 = jsonObject.getJSONArray("events");
                                karList.clear();
                                    if (jsonArray1.length() <= 0) {
                                        noupcomingprgrm.setVisibility(View.VISIBLE);
                                        viewallTxt1.setVisibility(View.GONE);
                                        karyakramaimg.setVisibility(View.GONE);
                                    } else {
                                        noupcomingprgrm.setVisibility(View.GONE);
                                        viewallTxt1.setVisibility(View.VISIBLE);
                                        karyakramaimg.setVisibility(View.VISIBLE);
                                    }
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject jsonObj = jsonArray1.getJSONObject(i);
                                        Karyakrama listSchedule = new Karyakrama();
                                        // Only the title uses optString; a missing "date",
                                        // "location", "time" or "id" makes getString throw. For
                                        // example, if the third event lacks "date", the first two
                                        // are already in karList when the catch runs.
                                        listSchedule.setKaryakrama(jsonObj.optString("title"));
                                        listSchedule.setKdate(jsonObj.getString("date"));
                                        listSchedule.setKlocation(jsonObj.getString("location"));
                                        listSchedule.setKday(jsonObj.getString("time"));
                                        listSchedule.setKid(jsonObj.getString("id"));
                                        karList.add(listSchedule);
                                }
                                mAdapter.notifyDataSetChanged();
                                // The place section toggles between the empty-state text and the
                                // row of four labels.
                                JSONArray jsonArray2 = jsonObject.getJSONArray("place");
                                if (jsonArray2.length() <= 0) {
                                    nomandali.setVisibility(View.VISIBLE);
                                    mandaliview.setVisibility(View.GONE);
                                } else {
                                    nomandali.setVisibility(View.GONE);
                                    mandaliview.setVisibility(View.VISIBLE);
                                }
                                // Each pass reads entries 0 to 3 and sets all four labels from
                                // them, so the array needs at least four entries; with fewer,
                                // getJSONObject throws into the catch below.
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(0);
                                    JSONObject jsonObject2 = jsonArray2.getJSONObject(1);
                                    JSONObject jsonObject3 = jsonArray2.getJSONObject(2);
                                    JSONObject jsonObject4 = jsonArray2.getJSONObject(3);
                                    mandali1.setText(jsonObject1.optString("location"));
                                    id1 = jsonObject1.optString("id");
                                    mandali2.setText(jsonObject2.optString("location"));
                                    id2 = jsonObject2.optString("id");
                                    mandali3.setText(jsonObject3.optString("location"));
                                    id3 = jsonObject3.optString("id");
                                    mandali4.setText(jsonObject4.optString("location"));
                                    id4 = jsonObject4.optString("id");
                                }
                            } else if (status.equals("400")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A list may be refilled in part: its rows are told, and the user too.
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                            // The toast includes the exception text, so the failing key shows on
                            // screen.
                            Toast.makeText(mContext, "Something went wrong" + e.toString(), Toast.LENGTH_LONG).show();
                        }

                    }

                }, new Response.ErrorListener() {

            // A network or server error only clears the spinner; the lists and labels keep what
            // they showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }

        }) {
            // Volley sends this map as the form body of the POST, with the key userID.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userID", userId);
                return params;
            }

        };
        AppSingleton.getInstance().getRequestQueue(mContext).add(stringRequest);
    }

    /**
     * Clears both advertisement lists before the request, so the shared list in AppSingleton stays
     * empty until a response refills it.
     */
    private void PerformBlog() {
        AppSingleton.getInstance().getListOfAdvertise().clear();
        advertiseList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backend.example/appblog/home",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status").trim();
                            if (status.equals("200")) {
                                // "data" is read before blogList is cleared, so a response without
                                // it keeps the old blog rows on screen.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                blogList.clear();
                                if (jsonArray.length() <= 0) {
                                    noblogs.setVisibility(View.VISIBLE);
                                    viewallTxt3.setVisibility(View.GONE);
                                    blogviewallImg.setVisibility(View.GONE);
                                } else {
                                    noblogs.setVisibility(View.GONE);
                                    viewallTxt3.setVisibility(View.VISIBLE);
                                    blogviewallImg.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    Blog listSchedule = new Blog();
                                    // All four blog fields use optString, so a missing key gives
                                    // an empty string instead of stopping the loop.
                                    listSchedule.setBlogtitle(jsonObj.optString("title"));
                                    listSchedule.setBlogdescription(jsonObj.optString("description"));
                                    listSchedule.setBlogavathor(jsonObj.optString("avator"));
                                    listSchedule.setBlogmandali(jsonObj.optString("mandali"));
                                    blogList.add(listSchedule);
                                }
                                mAdapter2.notifyDataSetChanged();
                                // The advertisement array is read only after the blog list is
                                // updated and notified, so a failure here still leaves the new
                                // blogs shown.
                                JSONArray jsonArray1 = jsonObject.getJSONArray("advertisement");
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject obj = jsonArray1.getJSONObject(i);
                                    Advertise advertise = new Advertise();
                                    // getString throws on a missing "image" or "url";
                                    // advertisements added before that entry stay in both lists,
                                    // because the catch only prints the error.
                                    advertise.setAdvertiseImage(obj.getString("image"));
                                    advertise.setAdvertiseUrl(obj.getString("url"));
                                    advertiseList.add(advertise);
                                    // Each advertisement goes into both the fragment's list and
                                    // the shared list, so other screens reading AppSingleton see
                                    // the same entries.
                                    AppSingleton.getInstance().getListOfAdvertise().add(advertise);
                                }
                            } else if (status.equals("400")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        AppSingleton.getInstance().getRequestQueue(getActivity()).add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void onRefresh() {
        // Same sequence as the first load: without an active network only a toast appears, and
        // with one the three requests are queued and the spinner clears at once.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            PerformHomepage(SplashScreen.prefConfig.readUserid());
            PerformBlog();
            PerformAdvertisement();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            Toast.makeText(mContext,
                    "Check internet connection", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        }


    }
}
