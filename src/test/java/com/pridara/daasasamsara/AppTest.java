package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridara.daasasamsara.utils.AppSingleton;
import com.pridara.daasasamsara.utils.PrefConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: Robolectric as host, the stub of stubs/ as backend (started once per
 * JVM), and the statics that the app keeps across screens made fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public abstract class AppTest {

    static PrefConfig prefs;

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.ensureStarted();
    }

    @Before
    public void freshApp() {
        prefs = new PrefConfig(RuntimeEnvironment.getApplication());
        SplashScreen.prefConfig = prefs;
        AppSingleton.instance = null;
    }

    /** Volley and Picasso deliver on the main looper (PAUSED mode): idle it until done, at most 20 s. */
    static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Stores the seed's user 1 (mode "2", group 101) as applogin would, or user 2 for mode "3". */
    static void loggedIn(String mode) {
        prefs.writeLoginStatus(true);
        prefs.writeUserid(mode.equals("3") ? "2" : "1");
        prefs.writeName("Test user");
        prefs.writeGroupame("Test group");
        prefs.writeGroupid(mode.equals("3") ? "105" : "101");
        prefs.writeUsermode(mode);
    }

    static <T extends Activity> T start(Class<T> cls, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (from != null) intent.putExtra("FROM_ACTIVITY", from);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the next screen that the app starts and asserts which it is. */
    static Intent nextStarted(Class<?> expected) throws InterruptedException {
        final Intent[] next = new Intent[1];
        idleUntil("a started activity", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Starts the screen that the app asked for, with the app's own intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the screen's button that carries this label (Back and Home have no id). */
    static void press(Activity a, int label) {
        View b = find(a.getWindow().getDecorView(), a.getString(label));
        assertNotNull(b);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** How many times the stub has logged this request line so far (target/stub.log), e.g. "POST /applogin". */
    static long requests(String requestLine) {
        return requests("", requestLine);
    }

    /** The same, of those that came over this scheme: "http" or "https" (the stub logs each one's). */
    static long requests(String scheme, String requestLine) {
        try {
            return Files.readAllLines(Paths.get("target/stub.log"), StandardCharsets.ISO_8859_1).stream()
                    .filter(l -> l.startsWith("backend-stub: " + scheme) && l.contains("\"" + requestLine + " ")).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void rowsAtLeast(RecyclerView list, int rows) throws InterruptedException {
        idleUntil("rows", () -> list.getAdapter().getItemCount() >= rows && list.getChildCount() > 0);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void toastSaid(String expected) throws InterruptedException {
        idleUntil("toast " + expected, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(expected));
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
