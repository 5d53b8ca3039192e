/*
 * Shows songs as a paged list on top of JsonListActivity. The first ten rows come from url() on
 * start or refresh. Each time the last row becomes fully visible, another page is appended. While
 * a page loads, a null row sits at the end as a placeholder; it is removed after one second, just
 * before the next range is requested. The base class's isLoading flag stops a second page from
 * starting until an answer parses. The buttons lead home, to the user's own mandali, or back to
 * DasaSahityaActivity.
 */
package com.pridara.daasasamsara;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pridara.daasasamsara.adapter.HadugalulistAdapter;
import com.pridara.daasasamsara.pojo.Hadugalulist;
import com.pridara.daasasamsara.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All songs, a page at a time: the next page is fetched when the list is scrolled to its end.
 */
public class HadugaluActivity extends JsonListActivity {

    /**
     * The same list is handed to the adapter and to the base class. A null entry is the loading
     * placeholder.
     */
    private List<Hadugalulist> hadugaluList = new ArrayList<>();
    private ImageView currentmandali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadugalu);

        // "0" makes MusicPlayerActivity's back route by origin, so it returns here.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("flag", "0").apply();

        currentmandali = (ImageView) findViewById(R.id.currentmandali);
        // User mode "3" hides the own-mandali shortcut.
        if (SplashScreen.prefConfig.readUsermode().equals("3")) {
            currentmandali.setVisibility(View.GONE);
        }
        RecyclerView hadugalu_recycler_view = setupList(R.id.hadugalu_recycler_view, hadugaluList, new HadugalulistAdapter(this, hadugaluList));
        hadugalu_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When the list is empty, both sides are -1, so a scroll callback then also starts
                // loading.
                if (!isLoading && linearLayoutManager.findLastCompletelyVisibleItemPosition() == hadugaluList.size() - 1) {
                    loadMore();
                    // JsonListActivity clears this flag only after an answer parses.
                    isLoading = true;
                }
            }
        });
    }

    private void loadMore() {
        // The list grows by one placeholder row, announced to the adapter, while the page is
        // fetched.
        hadugaluList.add(null);
        mAdapter.notifyItemInserted(hadugaluList.size() - 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With the placeholder removed, the size is the offset of the next page. Example:
                // after the first 10 rows, the placeholder at index 10 is removed, scrollPosition
                // is 10, and the URL ends in "/10/20".
                hadugaluList.remove(hadugaluList.size() - 1);
                int scrollPosition = hadugaluList.size();
                mAdapter.notifyItemRemoved(scrollPosition);
                // The path gives the start index and the start plus 10. The answer's rows are
                // appended through addRow, and nothing is cleared first.
                PerformList(AppConstant.URL_ALLSONGSLIST + "/" + scrollPosition + "/" + (scrollPosition + 10));
            }
        }, 1000);
    }

    @Override
    String url() {
        return AppConstant.URL_ALLSONGSLIST + "/0/10";
    }

    @Override
    void addRow(JSONObject entry) {
        Hadugalulist hadugalu = new Hadugalulist();
        hadugalu.setTitle(entry.optString("title"));
        hadugalu.setDasa(entry.optString("dasa"));
        hadugalu.setSinger(entry.optString("singer"));
        // The thumbnail is read from the key "tumbnail"; if the answer uses any other key,
        // optString leaves the value empty.
        hadugalu.setThumbnail(entry.optString("tumbnail"));
        hadugalu.setSong(entry.optString("song"));
        hadugaluList.add(hadugalu);
    }

    public void homeButton(View view) {
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

    public void currentmandaliButton(View view) {
        // Stores the user's group id as the current mandali id before BhajanaTabActivity opens,
        // with this screen's name as FROM_ACTIVITY.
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
