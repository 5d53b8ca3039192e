/*
 * Robolectric tests of the paged songs list and the music player. Songs 1 to 28 are registered
 * with ShadowMediaPlayer before each test. player() stores a song name and address in preferences,
 * starts MusicPlayerActivity with an origin and waits until the play button shows the pause icon,
 * which marks playback. Position is then read through the start and end time texts and moved by
 * forward, rewind and drag. tick moves the shadow looper's clock so that the player's timed
 * updates run. Back routing is checked against the "flag" preference and the origin extra.
 */
package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The songs list (paged) and the music player (play/pause, forward, rewind, seek, times, share, back). */
public class SongsTest extends AppTest {

    static final String SONG1 = "http://admin.example/media/song1.mp3";

    @Before
    public void registerSongs() {
        // Each of the 28 addresses gets a duration of 185000 ms, shown as 03:05, and no
        // preparation delay.
        for (int i = 1; i <= 28; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://admin.example/media/song" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(185000, 0));
        }
    }

    private static int playIcon(MusicPlayerActivity p) {
        // Reads which drawable resource the play button's image was created from: R.drawable.pause
        // while playing, R.drawable.play while paused.
        return shadowOf(((ImageButton) p.findViewById(R.id.media_play)).getDrawable()).getCreatedFromResId();
    }

    /** Starts the player on song 1 as a row tap of the given screen would, and waits until it plays. */
    private static MusicPlayerActivity player(String from) throws InterruptedException {
        prefs.writeAudioname("ಭಾಗ್ಯದ ಲಕ್ಷ್ಮೀ ಬಾರಮ್ಮ");
        prefs.writeAudiosong(SONG1);
        MusicPlayerActivity p = start(MusicPlayerActivity.class, from);
        idleUntil("playing", () -> playIcon(p) == R.drawable.pause);
        return p;
    }

    /** The user drags the seek bar to ms. */
    private static void drag(MusicPlayerActivity p, int ms) {
        SeekBar seek = p.findViewById(R.id.seekBar);
        // Calls the bar's listener with fromUser true, as a drag would, then lets 100 ms pass so
        // the new position is shown.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, ms, true);
        tick(100);
    }

    private static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void songRowOpensPlayerThatPlaysAndPauses() throws Exception {
        loggedIn("2");
        GridView menu = start(DasaSahityaActivity.class, null).findViewById(R.id.grid);
        // Menu cell 1 is the songs list.
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        HadugaluActivity songs = follow(nextStarted(HadugaluActivity.class));
        RecyclerView list = songs.findViewById(R.id.hadugalu_recycler_view);
        rowsAtLeast(list, 11);
        assertEquals("ಭಾಗ್ಯದ ಲಕ್ಷ್ಮೀ ಬಾರಮ್ಮ", text(row(list, 0), R.id.title));
        assertEquals("ಪುರಂದರ ದಾಸರು", text(row(list, 0), R.id.dasa));
        // Row 1 stores its name and the song2 address in preferences before starting the player.
        row(list, 1).performClick();
        assertFalse("no spinner is left over the list", ShadowDialog.getLatestDialog().isShowing());
        Intent next = nextStarted(MusicPlayerActivity.class);
        assertEquals("ಜಗದೋದ್ಧಾರನ", prefs.readAudioname());
        assertEquals("http://admin.example/media/song2.mp3", prefs.readAudiosong());

        MusicPlayerActivity p = follow(next);
        idleUntil("playing", () -> playIcon(p) == R.drawable.pause);
        assertEquals("ಜಗದೋದ್ಧಾರನ", text(p, R.id.songName));
        click(p, R.id.media_play);
        assertEquals(R.drawable.play, playIcon(p));
        click(p, R.id.media_play);
        assertEquals(R.drawable.pause, playIcon(p));
        p.onBackPressed();
        nextStarted(HadugaluActivity.class);
    }

    @Test
    public void songsFetchTheNextPageAtTheEndOfTheList() throws Exception {
        loggedIn("2");
        HadugaluActivity songs = start(HadugaluActivity.class, null);
        RecyclerView list = songs.findViewById(R.id.hadugalu_recycler_view);
        rowsAtLeast(list, 11);
        // Scrolling to row 10, the last of the first 11, asks for the next page: a 12th item of
        // view type 1 is added at the end while it loads.
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(11));
        // After a second of clock the page has come in: the type 1 item is gone, and 11 more rows
        // give 22, the last of them of type 0.
        tick(1000);
        rowsAtLeast(list, 22);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(21));
    }

    @Test
    public void playerMovesWithinLimitsAndShowsTimes() throws Exception {
        loggedIn("2");
        MusicPlayerActivity p = player("HadugaluActivity");
        click(p, R.id.media_play); // pause, so that the position stays put
        tick(100);
        assertEquals("00:00", text(p, R.id.startTime));
        assertEquals("03:05", text(p, R.id.endTime));
        // At 0 ms rewind leaves the position at 00:00; forward then moves it 2 s, to 00:02.
        p.rewind(null);
        tick(100);
        assertEquals("rewind needs more than 2 s", "00:00", text(p, R.id.startTime));
        p.forward(null);
        tick(100);
        assertEquals("00:02", text(p, R.id.startTime));
        // Dragged to exactly 2000 ms, rewind still does nothing, so it needs a position above 2 s.
        drag(p, 2000);
        p.rewind(null);
        tick(100);
        assertEquals("rewind at exactly 2 s does nothing", "00:02", text(p, R.id.startTime));
        // 183500 ms is shown as 03:03 because the seconds are cut, not rounded. Forward would
        // reach 185500, past the 185000 ms end, so the position stays, while rewind goes to
        // 181500, which shows as 03:01.
        drag(p, 183500);
        assertEquals("03:03", text(p, R.id.startTime));
        p.forward(null);
        tick(100);
        assertEquals("forward does nothing in the last 2 s", "03:03", text(p, R.id.startTime));
        p.rewind(null);
        tick(100);
        assertEquals("03:01", text(p, R.id.startTime));

        p.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", shared.getType());
        assertEquals("the track's own address", Uri.parse(SONG1), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void leavingThePlayerReleasesItAndAFailedTrackEndsTheBuffering() throws Exception {
        loggedIn("2");
        // A one-element array lets the lambda keep the shadow of the last media player created.
        ShadowMediaPlayer[] made = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = shadow);
        prefs.writeAudiosong(SONG1);
        ActivityController<MusicPlayerActivity> screen = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayerActivity.class).putExtra("FROM_ACTIVITY", "HadugaluActivity")).setup();
        idleUntil("playing", () -> playIcon(screen.get()) == R.drawable.pause);
        // Leaves through the home button and then runs the rest of the lifecycle; END means the
        // player was released.
        screen.get().homeButton(null);
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, made[0].getState());
        String shownTime = text(screen.get(), R.id.startTime);
        // Three seconds of clock after destroy must not change the shown time, so the position
        // updates stop with the screen.
        tick(3000);
        assertEquals("the time stops with the screen", shownTime, text(screen.get(), R.id.startTime));

        String broken = "http://admin.example/media/song99.mp3";
        // setDataSource on this address throws IOException; the buffering dialog must then not be
        // left showing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("no such track"));
        prefs.writeAudiosong(broken);
        start(MusicPlayerActivity.class, "HadugaluActivity");
        assertFalse("a track that can't be opened", ShadowDialog.getLatestDialog().isShowing());

        String stalled = "http://admin.example/media/song98.mp3";
        // A 60000 ms preparation delay keeps the player preparing, so the dialog shows until the
        // error listener fires on the player made last.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stalled), new ShadowMediaPlayer.MediaInfo(185000, 60000));
        prefs.writeAudiosong(stalled);
        start(MusicPlayerActivity.class, "HadugaluActivity");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        made[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse("a stream that fails to load", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playerBackRoutesByFlagAndOrigin() throws Exception {
        loggedIn("2");
        // Each case is flag, origin, and the class expected to start, or null for none. Flag "0"
        // returns to the origin, with galleryfragment meaning the mandali page, while "1" and ""
        // start nothing.
        String[][] cases = {{"0", "HadugaluActivity", HadugaluActivity.class.getName()},
                {"0", "galleryfragment", BhajanaTabActivity.class.getName()}, {"1", "HadugaluActivity", null},
                {"", "HadugaluActivity", null}};
        for (String[] c : cases) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("flag", c[0]).commit();
            // way 0 is system back and way 1 the on-screen back button; both must behave the same.
            for (int way = 0; way < 2; way++) {
                MusicPlayerActivity p = player(c[1]);
                if (way == 0) p.onBackPressed(); else p.backButton(null);
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                String what = "flag " + c[0] + " from " + c[1] + (way == 0 ? " back key" : " back button");
                assertEquals(what, c[2], next == null ? null : next.getComponent().getClassName());
                if (c[2] != null && c[2].endsWith("BhajanaTabActivity")) {
                    assertEquals(what, "MusicPlayerActivity", next.getStringExtra("FROM_ACTIVITY"));
                }
                // Only an empty flag leaves the player open.
                assertEquals(what, !c[0].equals(""), p.isFinishing());
            }
        }
    }
}
