/*
 * Robolectric tests of BhajanaTabActivity, the mandali page, for user 1, whose own mandali is 101.
 * page() stores the mandali id in preferences and starts the page with an origin. loaded() waits
 * for the name and for the refresh spinner to stop. The first test walks from the home screen's
 * mandali card through the header, all six tabs and the players the gallery opens. The others
 * check where back goes for each origin, the current-mandali button by user mode, and a
 * pull-to-refresh that reloads whichever id is stored at that moment.
 */
package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.pridara.daasasamsara.utils.AppSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The mandali page (BhajanaTabActivity), its six tabs, achievement, gallery players, refresh, current-mandali button and back routing. */
public class MandaliTest extends AppTest {

    /**
     * Expected names of mandalis 101 and 104.
     */
    private static final String M101 = "ಶ್ರೀ ಪುರಂದರ ಭಜನಾ ಮಂಡಳಿ";
    private static final String M104 = "ಹರಿದಾಸ ಸೇವಾ ಮಂಡಳಿ";

    private static void loaded(BhajanaTabActivity page, String name) throws InterruptedException {
        // Waiting also for the spinner to stop means the whole load has ended, not just the header
        // text.
        idleUntil("mandali " + name, () -> text(page, R.id.mandalinameTxt).equals(name)
                && !((android.support.v4.widget.SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    /** Shows tab i as a user swiping to it would, and returns that tab's view. */
    private static View tab(BhajanaTabActivity page, int i) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        // false switches without the smooth-scroll animation, so one idle is enough to attach the
        // fragment.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so this finds tab i's fragment.
        return page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    private static View cell(GridView grid, int i) {
        View child = grid.getChildAt(i);
        // A grid only has child views for laid-out cells; for a cell not laid out, such as one in
        // a tab just attached, the adapter builds the view without a recycled one.
        return child != null ? child : grid.getAdapter().getView(i, null, grid);
    }

    private static BhajanaTabActivity page(String from, String mandali) {
        // The page shows the mandali stored in preferences, so the id is written before it starts.
        prefs.writeMandaliid(mandali);
        return start(BhajanaTabActivity.class, from);
    }

    @Test
    public void homeMandaliCardShowsTheMandaliPageAndItsTabs() throws Exception {
        loggedIn("2");
        // as the songs list leaves it: the gallery's player must still go back to this page
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("flag", "0").commit();
        NavigationActivity home = start(NavigationActivity.class, null);
        RecyclerView cards = home.findViewById(R.id.Mandalicard_recycler_view);
        rowsAtLeast(cards, 2);
        View card = row(cards, 0);
        assertEquals(M101, text(card, R.id.mandalinameTxt));
        // Tapping the card stores mandali 101 and sends HomeFragmentMandali as the origin.
        card.findViewById(R.id.mandaliLayout).performClick();
        Intent open = nextStarted(BhajanaTabActivity.class);
        assertEquals("101", prefs.readMandaliid());
        assertEquals("HomeFragmentMandali", open.getStringExtra("FROM_ACTIVITY"));
        BhajanaTabActivity page = follow(open);
        loaded(page, M101);
        assertEquals("1985", text(page, R.id.sthapaneyearTxt));
        assertEquals("9880000101", text(page, R.id.mandalimobileTxt));
        assertEquals("ಬೆಂಗಳೂರು", text(page, R.id.mandalilocTxt));
        assertEquals("ಜಯನಗರ", text(page, R.id.mandalisublocTxt));
        // Tab order used below: 0 details, 1 committee, 2 meetings, 3 achievements, 4 events, 5
        // gallery.
        assertEquals(6, ((TabLayout) page.findViewById(R.id.tabs)).getTabCount());

        assertTrue(text(tab(page, 0), R.id.mandalidetailsTxt).startsWith(M101 + " 1985"));

        GridView committee = tab(page, 1).findViewById(R.id.samitigrid);
        assertEquals(3, committee.getAdapter().getCount());
        // Cell 1 is the second of the three committee members; tapping its photo opens a dialog
        // holding the image.
        View member = cell(committee, 1);
        assertEquals("ಲಕ್ಷ್ಮೀ ದೇವಿ", text(member, R.id.grid_text));
        assertEquals("ಕಾರ್ಯದರ್ಶಿ", text(member, R.id.grid_text1));
        member.findViewById(R.id.grid_image).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing() && photo.findViewById(R.id.dialogimage) != null);
        photo.dismiss();

        RecyclerView meetings = tab(page, 2).findViewById(R.id.sabecard_recycler_view);
        rowsAtLeast(meetings, 2);
        assertEquals("ಮಾಸಿಕ ಸಭೆ", text(row(meetings, 0), R.id.sabetitle));

        RecyclerView events = tab(page, 4).findViewById(R.id.karyacard_recycler_view);
        rowsAtLeast(events, 2);
        View event = row(events, 0);
        assertEquals("ಏಕಾದಶಿ ಭಜನೆ", text(event, R.id.title));
        assertEquals("2026-03-14", text(event, R.id.txt_date));

        RecyclerView achievements = tab(page, 3).findViewById(R.id.sadhanecard_recycler_view);
        rowsAtLeast(achievements, 2);
        // Row 1, the second achievement, opens SadhaneActivity with that row's title and
        // description.
        row(achievements, 1).findViewById(R.id.sadhaneLayout).performClick();
        SadhaneActivity achievement = follow(nextStarted(SadhaneActivity.class));
        assertEquals("ಸಾವಿರ ಭಜನೆಗಳ ಸೇವೆ", text(achievement, R.id.stitle));
        assertEquals("ಸತತ ಸಾವಿರ ವಾರಗಳ ಭಜನಾ ಸೇವೆ.", text(achievement, R.id.sdescript));

        View gallery = tab(page, 5);
        GridView photos = gallery.findViewById(R.id.gallerygrid);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals("ಫೋಟೋ 1", text(cell(photos, 0), R.id.grid_text));

        String song = "http://admin.example/media/song1.mp3";
        // The gallery's first song is registered with a three-minute duration so the player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(180000, 0));
        GridView audio = gallery.findViewById(R.id.audiogrid);
        assertEquals(3, audio.getAdapter().getCount());
        // Tapping the first audio cell stores its address as the song to play and starts the
        // player.
        cell(audio, 0).findViewById(R.id.rellayout).performClick();
        Intent play = nextStarted(MusicPlayerActivity.class);
        MusicPlayerActivity player = follow(play);
        assertEquals(song, prefs.readAudiosong());
        assertEquals("ಭಾಗ್ಯದ ಲಕ್ಷ್ಮೀ ಬಾರಮ್ಮ", text(player, R.id.songName));
        assertEquals("ವಿದ್ಯಾಭೂಷಣ", text(player, R.id.singerName));
        player.onBackPressed();
        // A second player is made from the same intent so that the on-screen back button is
        // checked as well as system back; both must finish only the player, leaving the page open.
        MusicPlayerActivity second = follow(play);
        second.backButton(null);
        assertTrue(player.isFinishing() && second.isFinishing() && !page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        GridView videos = gallery.findViewById(R.id.videogrid);
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals("ಭಜನೆ ವಿಡಿಯೋ 2", text(cell(videos, 1), R.id.grid_text));
        // Tapping a video stores its address, finishes the mandali page and opens the gallery
        // video player on that address.
        videos.performItemClick(cell(videos, 1), 1, 0);
        assertEquals("http://admin.example/media/mvideo101_2.mp4", prefs.readGalleryvideoid());
        assertTrue(page.isFinishing());
        VideoPlayerGalleryActivity video = follow(nextStarted(VideoPlayerGalleryActivity.class));
        ShadowVideoView screen = Shadow.extract((VideoView) video.findViewById(R.id.VideoView));
        assertEquals("http://admin.example/media/mvideo101_2.mp4", screen.getVideoURIString());
        // As the page was finished, back from the video starts a fresh page, which loads mandali
        // 101 again from the stored id.
        video.onBackPressed();
        BhajanaTabActivity again = follow(nextStarted(BhajanaTabActivity.class));
        assertTrue(video.isFinishing());
        loaded(again, M101);
    }

    @Test
    public void backRoutesByOrigin() throws Exception {
        loggedIn("2");
        String[][] cases = { // origin, back button goes to, system back goes to
                {"HomeFragmentMandali", "NavigationActivity", "NavigationActivity"},
                {"MandaliallActivity", "MandaliallActivity", "MandaliallActivity"},
                {"ValayagaluActivity1", "ValayagaluActivity1", "ValayagaluActivity1"},
                {"DasaraTabActivity", "DasaraTabActivity", "DasaraTabActivity"},
                {"MusicPlayerActivity", "ValayagaluActivity2", "NavigationActivity"},
                {"somewhere else", "ValayagaluActivity2", "ValayagaluActivity2"}};
        // Each origin is tried with the back button and then with system back on a fresh page,
        // since either one finishes the page. Only the MusicPlayerActivity origin goes different
        // ways, and the unknown origin falls to ValayagaluActivity2.
        for (String[] c : cases) {
            BhajanaTabActivity page = page(c[0], "101");
            press(page, R.string.back);
            assertEquals(c[0], "com.pridara.daasasamsara." + c[1],
                    shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertTrue(page.isFinishing());
            page = page(c[0], "101");
            page.onBackPressed();
            assertEquals(c[0], "com.pridara.daasasamsara." + c[2],
                    shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void currentMandaliButtonOpensOwnMandaliExceptInModeThree() throws Exception {
        loggedIn("2");
        BhajanaTabActivity page = page("MandaliallActivity", "104");
        loaded(page, M104);
        // While mandali 104 is shown, the button writes the user's own id, 101, finishes this page
        // and opens a new one with BhajanaTabActivity as origin.
        click(page, R.id.currentmandali);
        assertEquals("101", prefs.readMandaliid());
        Intent own = nextStarted(BhajanaTabActivity.class);
        assertEquals("BhajanaTabActivity", own.getStringExtra("FROM_ACTIVITY"));
        assertTrue(page.isFinishing());
        loaded(follow(own), M101);

        loggedIn("3");
        assertEquals(View.GONE, page("MandaliallActivity", "104").findViewById(R.id.currentmandali).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheStoredMandali() throws Exception {
        loggedIn("2");
        BhajanaTabActivity page = page("HomeFragmentMandali", "101");
        loaded(page, M101);
        // Changing the stored id before onRefresh shows that the refresh reloads what is stored,
        // not what is shown.
        prefs.writeMandaliid("104");
        page.onRefresh();
        loaded(page, M104);
        assertTrue(text(tab(page, 0), R.id.mandalidetailsTxt).startsWith(M104));
        GridView committee = tab(page, 1).findViewById(R.id.samitigrid);
        assertEquals("ಗೀತಾ ಶರ್ಮ", text(cell(committee, 0), R.id.grid_text));
        // Mandali 101 also had at least two meetings and two photos, so sizes of 2 show the
        // refresh replaced the lists held by AppSingleton instead of adding to them.
        assertEquals(2, AppSingleton.getInstance().getListOfSabe().size());
        assertEquals(2, AppSingleton.getInstance().getListOfPhoto().size());
    }
}
