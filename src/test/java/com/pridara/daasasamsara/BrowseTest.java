/*
 * Walks the place-to-sub-place-to-mandali screens, the all-mandalis list and the event screens
 * against the stub. It checks the rows each list shows, the ids stored in prefs as rows are
 * tapped, and which screen each Back, Home, system back or shortcut starts. Each test logs in
 * through loggedIn, then starts a screen directly or follows the intents the app fires, read with
 * nextStarted and started with follow or open. Screens that list a place's contents are aimed at a
 * seed entry by writing its id to prefs before start. nextStarted removes the intent it returns
 * from the queue, so each started screen must be read before the next action queues another.
 */
package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Browsing by place, all mandalis and events, with those screens' back/home routing. */
public class BrowseTest extends AppTest {

    /**
     * The login prefs are written before the screen is built, and no FROM_ACTIVITY extra is
     * passed, so the home screen starts as it would after login.
     */
    private static NavigationActivity home(String mode) {
        loggedIn(mode);
        return start(NavigationActivity.class, null);
    }

    /** Chooses an entry of the home screen's drawer menu. */
    private static void drawer(NavigationActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the work that the menu handler posted, so the screen it starts is queued before the
        // caller reads it with nextStarted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ValayagaluActivity1 and 2 start themselves again from onCreate (REORDER_TO_FRONT): drop that intent. */
    private static <T extends Activity> T open(Intent intent) throws Exception {
        T a = follow(intent);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeks without removing, so a screen that is not the same one stays queued for the
        // caller's nextStarted.
        Intent again = app.peekNextStartedActivity();
        // Only the screen's own restart is dropped; for example, following a ValayagaluActivity1
        // intent removes a queued ValayagaluActivity1 but leaves a queued ValayagaluActivity in
        // place.
        if (again != null && intent.getComponent().equals(again.getComponent())) app.getNextStartedActivity();
        return a;
    }

    /**
     * A bare intent with no extras, so the screen sees no FROM_ACTIVITY and takes its default
     * routing.
     */
    private static Intent intentFor(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * row needs a bound view holder at that position, so callers wait with rowsAtLeast first; the
     * idle lets the click's started screen be queued.
     */
    private static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerGroupsLeadsFromPlaceToSubPlaceToMandali() throws Exception {
        drawer(home("2"), R.id.nav_groups);
        ValayagaluActivity places = follow(nextStarted(ValayagaluActivity.class));
        RecyclerView placeList = places.findViewById(R.id.valayagalu_recycler_view);
        rowsAtLeast(placeList, 3);
        // rowsAtLeast only waits for at least three, so this pins the count exactly and an extra
        // row would fail.
        assertEquals(3, placeList.getAdapter().getItemCount());
        assertEquals("ಬೆಂಗಳೂರು", text(row(placeList, 0), R.id.tv_android));

        tap(placeList, 0);
        ValayagaluActivity1 subPlaces = open(nextStarted(ValayagaluActivity1.class));
        // Tapping the first place stores its id, and the sub-place screen's header shows the
        // tapped place's name.
        assertEquals("1", prefs.readValayagaluid());
        assertEquals("ಬೆಂಗಳೂರು", text(subPlaces, R.id.subvalayaTxt));
        RecyclerView subList = subPlaces.findViewById(R.id.card_recycler_view);
        rowsAtLeast(subList, 5);
        assertEquals("ಜಯನಗರ", text(row(subList, 0), R.id.tv_android));

        tap(subList, 0);
        ValayagaluActivity2 mandalis = open(nextStarted(ValayagaluActivity2.class));
        assertEquals("11", prefs.readValayagaluid1());
        assertEquals("ಜಯನಗರ", text(mandalis, R.id.valayamandaliTxt));
        RecyclerView mandaliList = mandalis.findViewById(R.id.valayagalu2card_recycler_view);
        rowsAtLeast(mandaliList, 3);
        // With rows present the empty-list text stays hidden; the empty case is checked in
        // emptySubPlacesAndMandalisShowTheirEmptyText.
        assertEquals(View.GONE, mandalis.findViewById(R.id.novalayagalu2).getVisibility());
        assertEquals("ಶ್ರೀ ವಿಜಯದಾಸ ಭಜನಾ ಮಂಡಳಿ", text(row(mandaliList, 1), R.id.tv_android));

        tap(mandaliList, 1);
        Intent page = nextStarted(BhajanaTabActivity.class);
        // The second row's mandali id is stored before the mandali page is followed.
        assertEquals("102", prefs.readMandaliid());
        press(follow(page), R.string.back);
        // open, not follow, because the started ValayagaluActivity2 queues its own restart, which
        // would otherwise be read by the nextStarted below.
        assertEquals("ಜಯನಗರ", text(open(nextStarted(ValayagaluActivity2.class)), R.id.valayamandaliTxt));
        // The same page intent is followed again for a second instance, so system back is checked
        // as well as the Back button.
        follow(page).onBackPressed();
        nextStarted(ValayagaluActivity2.class);
    }

    @Test
    public void homePlaceTextOpensThatSubPlacesMandalis() throws Exception {
        NavigationActivity home = home("2");
        // The home's place texts fill in after the stub answers, so the click waits until the
        // first one shows the sub-place name.
        idleUntil("place texts", () -> text(home, R.id.mandali1).equals("ಜಯನಗರ"));
        click(home, R.id.mandali1);
        ValayagaluActivity2 mandalis = open(nextStarted(ValayagaluActivity2.class));
        // Leaving home through a place text finishes the home screen.
        assertTrue(home.isFinishing());
        assertEquals("11", prefs.readValayagaluid1());
        assertEquals("ಜಯನಗರ", text(mandalis, R.id.valayamandaliTxt));
        rowsAtLeast(mandalis.findViewById(R.id.valayagalu2card_recycler_view), 3);
    }

    @Test
    public void emptySubPlacesAndMandalisShowTheirEmptyText() throws Exception {
        loggedIn("2");
        // Sub-place "13" and, below, place "9" are ids for which the stub returns no rows, as the
        // zero item count shows.
        prefs.writeValayagaluid1("13");
        ValayagaluActivity2 mandalis = start(ValayagaluActivity2.class, null);
        idleUntil("empty text", () -> mandalis.findViewById(R.id.novalayagalu2).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) mandalis.findViewById(R.id.valayagalu2card_recycler_view)).getAdapter().getItemCount());

        prefs.writeValayagaluid("9");
        ValayagaluActivity1 subPlaces = start(ValayagaluActivity1.class, null);
        idleUntil("empty text", () -> subPlaces.findViewById(R.id.novalayagalu1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refreshKeepsTheRowsUntilItsAnswerComes() throws Exception {
        loggedIn("2");
        prefs.writeValayagaluid("1");
        ValayagaluActivity1 subPlaces = start(ValayagaluActivity1.class, null);
        RecyclerView subList = subPlaces.findViewById(R.id.card_recycler_view);
        rowsAtLeast(subList, 5);
        int shown = subList.getAdapter().getItemCount();
        // onRefresh is called and the count is read with no looper idle between, so the refresh
        // answer cannot have arrived yet; the adapter must still hold the earlier rows rather than
        // being cleared when the refresh starts.
        subPlaces.onRefresh();
        assertEquals("sub-places", shown, subList.getAdapter().getItemCount());

        prefs.writeValayagaluid1("11");
        ValayagaluActivity2 mandalis = start(ValayagaluActivity2.class, null);
        RecyclerView mandaliList = mandalis.findViewById(R.id.valayagalu2card_recycler_view);
        rowsAtLeast(mandaliList, 3);
        shown = mandaliList.getAdapter().getItemCount();
        mandalis.onRefresh();
        assertEquals("mandalis", shown, mandaliList.getAdapter().getItemCount());
    }

    @Test
    public void modeThreeHidesTheCurrentMandaliShortcuts() throws Exception {
        // Mode "3" logs in as user 2 of group 105, for which the toolbar's first item and all
        // three place screens' current-mandali shortcut are hidden.
        NavigationActivity home = home("3");
        assertFalse(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().getItem(0).isVisible());
        assertEquals(View.GONE, start(ValayagaluActivity.class, null).findViewById(R.id.currentmandali).getVisibility());
        assertEquals(View.GONE, start(ValayagaluActivity1.class, null).findViewById(R.id.currentmandali).getVisibility());
        assertEquals(View.GONE, start(ValayagaluActivity2.class, null).findViewById(R.id.currentmandali).getVisibility());
    }

    @Test
    public void placeScreensRouteBackHomeAndToTheCurrentMandali() throws Exception {
        loggedIn("2");
        ValayagaluActivity places = start(ValayagaluActivity.class, null);
        assertEquals(View.VISIBLE, places.findViewById(R.id.currentmandali).getVisibility());
        // From the places screen both system back and the Back and Home buttons start
        // NavigationActivity.
        places.onBackPressed();
        nextStarted(NavigationActivity.class);
        assertTrue(places.isFinishing());
        press(follow(intentFor(ValayagaluActivity.class)), R.string.back);
        nextStarted(NavigationActivity.class);
        press(follow(intentFor(ValayagaluActivity.class)), R.string.home);
        nextStarted(NavigationActivity.class);

        // Each ValayagaluActivity1 and ValayagaluActivity2 is opened with open so its self-restart
        // does not reach the following nextStarted.
        ValayagaluActivity1 subPlaces = open(intentFor(ValayagaluActivity1.class));
        press(subPlaces, R.string.back);
        nextStarted(ValayagaluActivity.class);
        press(open(intentFor(ValayagaluActivity1.class)), R.string.home);
        nextStarted(NavigationActivity.class);
        subPlaces = open(intentFor(ValayagaluActivity1.class));
        // System back on the sub-places screen starts nothing, unlike its Back button, which
        // starts ValayagaluActivity.
        subPlaces.onBackPressed();
        assertTrue("system back only closes it", subPlaces.isFinishing());
        // A different mandali id is stored first, so the assertion below shows that the shortcut
        // writes 101, matching the group id that loggedIn stored, before opening
        // BhajanaTabActivity.
        prefs.writeMandaliid("999");
        click(open(intentFor(ValayagaluActivity1.class)), R.id.currentmandali);
        assertEquals("ValayagaluActivity1", nextStarted(BhajanaTabActivity.class).getStringExtra("FROM_ACTIVITY"));
        assertEquals("101", prefs.readMandaliid());

        // The mandalis screen's Back leads to sub-places and its Home leads home, and its shortcut
        // passes its own name as FROM_ACTIVITY.
        press(open(intentFor(ValayagaluActivity2.class)), R.string.back);
        nextStarted(ValayagaluActivity1.class);
        press(open(intentFor(ValayagaluActivity2.class)), R.string.home);
        nextStarted(NavigationActivity.class);
        prefs.writeMandaliid("999");
        click(open(intentFor(ValayagaluActivity2.class)), R.id.currentmandali);
        assertEquals("ValayagaluActivity2", nextStarted(BhajanaTabActivity.class).getStringExtra("FROM_ACTIVITY"));
        assertEquals("101", prefs.readMandaliid());
    }

    @Test
    public void homeViewAllListsEveryMandali() throws Exception {
        NavigationActivity home = home("2");
        click(home, R.id.mandaliallImg);
        MandaliallActivity all = follow(nextStarted(MandaliallActivity.class));
        RecyclerView list = all.findViewById(R.id.mandaliall_recycler_view);
        // At least six mandalis, so the fourth row, position 3, is bound before it is read.
        rowsAtLeast(list, 6);
        assertEquals("ಹರಿದಾಸ ಸೇವಾ ಮಂಡಳಿ", text(row(list, 3), R.id.tv_android));

        tap(list, 3);
        // The list passes its own name as origin and stores the tapped row's mandali id; its
        // system back then starts home and finishes the list.
        assertEquals("MandaliallActivity", nextStarted(BhajanaTabActivity.class).getStringExtra("FROM_ACTIVITY"));
        assertEquals("104", prefs.readMandaliid());
        all.onBackPressed();
        nextStarted(NavigationActivity.class);
        assertTrue(all.isFinishing());
    }

    @Test
    public void drawerEventsListOpensAnEventAndBackReturnsToTheList() throws Exception {
        drawer(home("2"), R.id.nav_events);
        KaryakramaListActivity events = follow(nextStarted(KaryakramaListActivity.class));
        RecyclerView list = events.findViewById(R.id.karyakramalist_recycler_view);
        rowsAtLeast(list, 2);
        View first = row(list, 0);
        // The first row's date is compared later with the details screen's date.
        assertEquals("2025-11-30", text(first, R.id.txt_date));

        tap(list, 0);
        Intent next = nextStarted(KaryakramadescriptActivity.class);
        // Rows of this list name KaryakramagaluListAdapter as origin, while home cards name
        // KaryakramaAdapter; tapping the first row stores event id "5".
        assertEquals("KaryakramagaluListAdapter", next.getStringExtra("FROM_ACTIVITY"));
        assertEquals("5", prefs.readKaryakramaid());
        KaryakramadescriptActivity event = follow(next);
        // The details screen fetches the event by the stored id, so its fields are empty until the
        // stub answers; the wait uses the title.
        idleUntil("event details", () -> !text(event, R.id.kdescriptTitle).isEmpty());
        // Title and location are compared with the tapped row instead of fixed strings, so the
        // list and the details must agree.
        assertEquals(text(first, R.id.title), text(event, R.id.kdescriptTitle));
        assertEquals("2025-11-30", text(event, R.id.kdescriptDate));
        assertEquals("18:30", text(event, R.id.kdescriptTime));
        assertEquals(text(first, R.id.txt_loc), text(event, R.id.kdescriptLocation));
        assertEquals("ಶ್ರೀ ಕನಕ ಭಜನಾ ಮಂಡಳಿ ಅವರಿಂದ ಏಕಾದಶಿ ಭಜನೆ. ಎಲ್ಲರಿಗೂ ಸ್ವಾಗತ.", text(event, R.id.kdescriptDescription));

        // Back on the details screen returns to the list it came from, and the list's system back
        // goes home.
        press(event, R.string.back);
        nextStarted(KaryakramaListActivity.class);
        assertTrue(event.isFinishing());
        events.onBackPressed();
        nextStarted(NavigationActivity.class);
    }

    @Test
    public void homeEventCardOpensTheEventAndBackGoesHome() throws Exception {
        NavigationActivity home = home("2");
        RecyclerView cards = home.findViewById(R.id.card_recycler_view);
        // The second card, position 1, is used, so at least two cards must be bound.
        rowsAtLeast(cards, 2);
        String title = text(row(cards, 1), R.id.title);
        String date = text(row(cards, 1), R.id.txt_date);

        tap(cards, 1);
        Intent next = nextStarted(KaryakramadescriptActivity.class);
        assertEquals("KaryakramaAdapter", next.getStringExtra("FROM_ACTIVITY"));
        KaryakramadescriptActivity event = follow(next);
        idleUntil("event details", () -> !text(event, R.id.kdescriptTitle).isEmpty());
        assertEquals(title, text(event, R.id.kdescriptTitle));
        assertEquals(date, text(event, R.id.kdescriptDate));
        // With KaryakramaAdapter as origin, system back on the details screen starts home, not the
        // events list.
        event.onBackPressed();
        nextStarted(NavigationActivity.class);
        assertTrue(event.isFinishing());
    }
}
