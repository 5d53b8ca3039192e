/*
 * Robolectric tests that drive the dasa screens through AppTest's helpers. Each test logs in with
 * a user mode through loggedIn, starts a screen, taps views and follows the intents they fire into
 * the next activity. It waits with idleUntil for the views that the fetched data fills. The
 * before-method registers the shared song address with ShadowMediaPlayer so that any player a test
 * starts can prepare it. One test walks from the dasa grid into a dasa's page, its sahitya reader,
 * its songs tab and the player, then refreshes the page; the others check the menu, grid paging
 * and the mode-dependent current-mandali button.
 */
package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The dasa sahitya menu, the dasas grid and a dasa's page (biography, sahitya, chosen songs). */
public class DasaTest extends AppTest {

    static final String DASA1 = "ಪುರಂದರ ದಾಸರು";
    static final String SONG1 = "http://admin.example/media/song1.mp3";

    @Before
    public void registerSong() {
        // MediaInfo takes the duration, 180000 ms (three minutes), and a preparation delay of 0
        // ms, so a player given this address prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG1), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /**
     * Waits until the adapter holds at least count dasas and at least one cell is laid out, since
     * callers click cells got with getChildAt, which returns null before layout.
     */
    private static GridView dasaGrid(DasarugaluActivity a, int count) throws InterruptedException {
        GridView grid = a.findViewById(R.id.grid);
        idleUntil(count + " dasas", () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= count
                && grid.getChildCount() > 0);
        return grid;
    }

    @Test
    public void drawerMusicEntryOpensMenuOfFourScreens() throws Exception {
        loggedIn("2");
        NavigationActivity home = start(NavigationActivity.class, null);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Runs the drawer item's action as a tap on it would.
        nav.getMenu().performIdentifierAction(R.id.nav_music, 0);
        DasaSahityaActivity menu = follow(nextStarted(DasaSahityaActivity.class));
        GridView grid = menu.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        Class<?>[] screens = {DasarugaluActivity.class, HadugaluActivity.class, PravachanaActivity.class,
                VideogaluActivity.class};
        // Menu position i must start screens[i], so the array order is the expected order of the
        // four cells.
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, 0);
            nextStarted(screens[i]);
        }
    }

    @Test
    public void dasaPageShowsBiographySahityaAndChosenSongs() throws Exception {
        loggedIn("2");
        GridView grid = dasaGrid(start(DasarugaluActivity.class, null), 11);
        assertEquals(DASA1, text(grid.getChildAt(0), R.id.grid_text));
        grid.getChildAt(0).performClick();
        DasaraTabActivity dasa = follow(nextStarted(DasaraTabActivity.class));
        idleUntil("dasa name", () -> text(dasa, R.id.dasanameTxt).equals(DASA1));
        assertTrue(text(dasa, R.id.dasacharithreTxt).startsWith("ಪುರಂದರ ದಾಸರು ಹರಿದಾಸ"));

        RecyclerView sahitya = dasa.findViewById(R.id.sahithyarecyclerview);
        rowsAtLeast(sahitya, 2);
        row(sahitya, 0).findViewById(R.id.sahithyaBtn).performClick();
        SahithyareadmoreActivity more = follow(nextStarted(SahithyareadmoreActivity.class));
        assertEquals("ಭಾಗ್ಯದ ಲಕ್ಷ್ಮೀ ಬಾರಮ್ಮ", text(more, R.id.rmsahithyaheading));
        assertTrue(text(more, R.id.rmsahithyalyrics).startsWith("ಭಾಗ್ಯದ ಲಕ್ಷ್ಮೀ ಬಾರಮ್ಮ ॥ಪ॥\n"));

        ((TabLayout) dasa.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        GridView songs = dasa.findViewById(R.id.songsgrid);
        idleUntil("songs", () -> songs.getAdapter() != null && songs.getChildCount() == 2);
        // Showing the songs tab stores "flag" as "1" in the default preferences; with that flag
        // the player's back press below finishes it and starts nothing.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(dasa).getString("flag", ""));
        songs.getChildAt(0).findViewById(R.id.rellayout).performClick();
        MusicPlayerActivity player = follow(nextStarted(MusicPlayerActivity.class));
        assertEquals("ಭಾಗ್ಯದ ಲಕ್ಷ್ಮೀ ಬಾರಮ್ಮ", text(player, R.id.songName));
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        dasa.onRefresh();
        // A refresh puts a new recycler view in place of the old one, so waiting for a different
        // instance is how the test knows the reload has ended; its two rows show the sahitya was
        // not appended to the old list.
        idleUntil("the refreshed sahitya", () -> dasa.findViewById(R.id.sahithyarecyclerview) != sahitya);
        assertEquals("each sahitya once", 2, ((RecyclerView) dasa.findViewById(R.id.sahithyarecyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void dasaGridFetchesTheNextPageOnScroll() throws Exception {
        loggedIn("2");
        DasarugaluActivity a = start(DasarugaluActivity.class, null);
        GridView grid = dasaGrid(a, 22);   // the first page leaves few rows below: the second follows at once
        // Selecting the last of the 22 loaded cells reaches the end of the grid, which asks for
        // the next page; the total then grows to 25, and an exact 25 proves no page was added
        // twice.
        grid.setSelection(21);
        shadowOf(Looper.getMainLooper()).idle();
        dasaGrid(a, 25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("each dasa once", 25, grid.getAdapter().getCount());
        assertTrue("the grid stays where it was scrolled", grid.getFirstVisiblePosition() > 0);
    }

    @Test
    public void modeThreeHidesCurrentMandaliButton() throws Exception {
        // The stored dasa id and song let each screen start on its own, without the taps that
        // would normally set them.
        prefs.writedasarugaluid("1");
        prefs.writeAudiosong(SONG1);
        for (String mode : new String[] {"2", "3"}) {
            loggedIn(mode);
            // Mode "3" must hide the button on all three screens; mode "2" must show it.
            int expected = mode.equals("3") ? View.GONE : View.VISIBLE;
            Class<?>[] screens = {DasarugaluActivity.class, DasaraTabActivity.class, MusicPlayerActivity.class};
            for (Class<?> cls : screens) {
                @SuppressWarnings("unchecked")
                android.app.Activity a = start((Class<android.app.Activity>) cls, null);
                assertEquals(cls.getSimpleName() + " mode " + mode, expected,
                        a.findViewById(R.id.currentmandali).getVisibility());
            }
        }
    }
}
