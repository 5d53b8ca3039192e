/*
 * Robolectric tests of the home screen for a logged-in user in mode "2". home() starts
 * NavigationActivity and waits for the place names, which come with the fetched data, before each
 * test checks its part. The tests cover the lists, place texts, advertisement pager and drawer
 * header filled from that data, and a refresh that must not clear rows early or add threads. They
 * also cover the toolbar menu, the logout sheet and the back key's drawer-then-exit order. The
 * shared prefs object is read to check what logout and the current-mandali item write.
 */
package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.pridara.daasasamsara.fragments.HomeFragment;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen (NavigationActivity with HomeFragment), its drawer, options menu, logout and exit. */
public class HomeTest extends AppTest {

    private static NavigationActivity home() throws Exception {
        loggedIn("2");
        NavigationActivity a = start(NavigationActivity.class, null);
        // Waits until the fourth place text is filled, so each test starts after the fetched place
        // data is shown.
        idleUntil("place texts", () -> !text(a, R.id.mandali4).isEmpty());
        return a;
    }

    /** Robolectric never draws: move the clock and draw frames until the drawer's slide ends. */
    private static void settle(NavigationActivity a) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 800, Bitmap.Config.ARGB_8888));
        // 40 frames of 20 ms move the clock 800 ms; drawing the decor view on each frame lets the
        // drawer's slide animation advance.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void homeShowsEventsMandalisPlacesBlogsAdsAndUser() throws Exception {
        NavigationActivity a = home();
        rowsAtLeast(a.findViewById(R.id.card_recycler_view), 2);
        rowsAtLeast(a.findViewById(R.id.Mandalicard_recycler_view), 2);
        rowsAtLeast(a.findViewById(R.id.blogcard_recycler_view), 2);
        // user 1's group 101 lies in place 1, whose first four sub-places are 11..14
        assertEquals("ಜಯನಗರ", text(a, R.id.mandali1));
        assertEquals("ಮಲ್ಲೇಶ್ವರಂ", text(a, R.id.mandali2));
        assertEquals("ಬಸವನಗುಡಿ", text(a, R.id.mandali3));
        assertEquals("ರಾಜಾಜಿನಗರ", text(a, R.id.mandali4));
        RecyclerView mandalis = a.findViewById(R.id.Mandalicard_recycler_view);
        assertEquals("ಶ್ರೀ ಪುರಂದರ ಭಜನಾ ಮಂಡಳಿ",
                text(row(mandalis, 0), R.id.mandalinameTxt));
        // Each of these empty-list messages must stay hidden when its list has data.
        for (int empty : new int[] {R.id.noupcomingprgrm, R.id.nonearmandali, R.id.nomandali, R.id.noblogs}) {
            assertEquals(View.GONE, a.findViewById(empty).getVisibility());
        }
        ViewPager pager = a.findViewById(R.id.pager);
        idleUntil("advertisement pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        // The name and group of the logged-in user come from the navigation drawer's header.
        View header = ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Test user", text(header, R.id.textViewName));
        assertEquals("Test group", text(header, R.id.textViewGroup));
    }

    @Test
    public void refreshKeepsTheRowsUntilTheAnswerAndStartsNoThreads() throws Exception {
        NavigationActivity a = home();
        RecyclerView[] lists = {a.findViewById(R.id.card_recycler_view), a.findViewById(R.id.Mandalicard_recycler_view),
                a.findViewById(R.id.blogcard_recycler_view)};
        for (RecyclerView list : lists) rowsAtLeast(list, 2);
        ViewPager pager = a.findViewById(R.id.pager);
        idleUntil("advertisement pages", () -> pager.getAdapter() != null);
        // Counts, before refreshing, the live Volley dispatcher threads and the threads named
        // "Timer-", the default name java.util.Timer gives its thread; the same counts must hold
        // after two refreshes.
        long dispatchers = threads(t -> t instanceof NetworkDispatcher), timers = threads(t -> t.getName().startsWith("Timer-"));
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        for (int refresh = 0; refresh < 2; refresh++) {
            int[] shown = {lists[0].getAdapter().getItemCount(), lists[1].getAdapter().getItemCount(),
                    lists[2].getAdapter().getItemCount()};
            PagerAdapter slider = pager.getAdapter();
            home.onRefresh();
            // Right after onRefresh the old rows are still there: the lists are replaced only when
            // the answer comes.
            for (int i = 0; i < lists.length; i++) assertEquals("rows stay until the answer", shown[i], lists[i].getAdapter().getItemCount());
            // Each refresh builds a new slider adapter, so a different instance marks that the
            // answer has been handled.
            idleUntil("the new slider", () -> pager.getAdapter() != slider);
        }
        // Returning to the starting count of timer threads means the timers of replaced sliders
        // have ended rather than piling up.
        idleUntil("one slider timer", () -> threads(t -> t.getName().startsWith("Timer-")) == timers);
        assertEquals("requests share one queue", dispatchers, threads(t -> t instanceof NetworkDispatcher));
    }

    /**
     * Counts the alive threads of the whole JVM that match which, taken from the keys of
     * Thread.getAllStackTraces.
     */
    private static long threads(Predicate<Thread> which) {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && which.test(t)).count();
    }

    @Test
    public void optionsMenuOpensTheUsersOwnMandali() throws Exception {
        NavigationActivity a = home();
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        assertEquals(R.id.nav_currentmandali, menu.getItem(0).getItemId());
        assertTrue(menu.getItem(0).isVisible());
        assertTrue(menu.findItem(R.id.nav_notify).isVisible());

        // The notifications item reports itself handled yet starts no screen.
        assertTrue(menu.performIdentifierAction(R.id.nav_notify, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("notifications open nothing",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A stray stored mandali id shows that the item writes the user's own mandali, 101,
        // instead of opening the stored one.
        prefs.writeMandaliid("999");
        menu.performIdentifierAction(R.id.nav_currentmandali, 0);
        Intent next = nextStarted(BhajanaTabActivity.class);
        assertEquals("NavigationActivity", next.getStringExtra("FROM_ACTIVITY"));
        assertEquals("101", prefs.readMandaliid());
        assertTrue(a.isFinishing());
    }

    @Test
    public void logoutSheetNoKeepsTheUserYesLogsOut() throws Exception {
        NavigationActivity a = home();
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);

        // The drawer was opened without animation so the logout item can be clicked at once; the
        // click shows a sheet dialog.
        click(a, R.id.logout);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // No dismisses the sheet and leaves the login of user 1 as it was.
        sheet.findViewById(R.id.btn_logoutno).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(prefs.readLoginStatus());
        assertEquals("1", prefs.readUserid());

        click(a, R.id.logout);
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_logoutyes).performClick();
        Intent next = nextStarted(LoginActivity.class);
        // Only the new-task and clear-task bits are compared, so other flags on the intent don't
        // matter; together they drop the screens behind the login page.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(sheet.isShowing());
        assertFalse(prefs.readLoginStatus());
        assertEquals("", prefs.readName());
        assertEquals("", prefs.readUserid());
        assertEquals("", prefs.readUsermode());
        assertEquals("group is kept", "101", prefs.readGroupid());
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksToExit() throws Exception {
        NavigationActivity a = home();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press goes to the open drawer, not to the exit question.
        a.onBackPressed();
        assertNull("no exit dialog while the drawer was open", ShadowDialog.getLatestDialog());
        // Closing is animated, so settle must run before isDrawerOpen turns false.
        settle(a);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        a.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Do you want to exit app?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The negative answer dismisses the dialog and keeps the activity running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
    }
}
