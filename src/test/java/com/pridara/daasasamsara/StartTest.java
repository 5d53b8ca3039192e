/*
 * Checks startup routing: the launcher intent must resolve to the splash screen, which starts
 * nothing in the first 2.9 s of main-looper time and has started the next screen by 3.1 s, chosen
 * by the stored login flag. A third test clears the splash screen's static prefConfig and reruns
 * the application's onCreate, then checks the home screen's navigation header still shows the
 * user's name.
 */
package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the splash screen, which after 3 s opens login or home. */
public class StartTest extends AppTest {

    private SplashScreen launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pridara.daasasamsara");
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // The looper's clock moves only when idled, so the delayed start can run only after 2900 +
        // 200 = 3100 ms, just past 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull("nothing before 3 s", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return splash;
    }

    @Test
    public void loggedOutGoesToLoginSelection() throws Exception {
        SplashScreen splash = launch();
        assertEquals(LoginSelectionActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInGoesHome() throws Exception {
        // Written before launch so the splash screen reads true when it picks the next screen.
        new com.pridara.daasasamsara.utils.PrefConfig(RuntimeEnvironment.getApplication()).writeLoginStatus(true);
        SplashScreen splash = launch();
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenRestoredInANewProcessFindsTheStoredUser() throws Exception {
        loggedIn("2");
        // Clearing this static field mimics a fresh process where the splash screen never ran.
        SplashScreen.prefConfig = null;
        RuntimeEnvironment.getApplication().onCreate();   // the new process starts, not the splash screen
        NavigationActivity home = start(NavigationActivity.class, null);
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Test user", text(header, R.id.textViewName));
    }
}
