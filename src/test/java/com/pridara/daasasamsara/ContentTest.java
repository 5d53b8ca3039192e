/*
 * Exercises the blog, pravachana, video, player and enquiry screens against the stub. It checks
 * the rows each list loads, the fields a read-more screen copies from the tapped row, where Back
 * leads for each FROM_ACTIVITY, enquiry validation, and how paging and refresh change a list's
 * contents. Paging and sending are checked through the stub's request log with requests, always as
 * a count taken before an action compared with one taken after, because the log accumulates across
 * the run. scrollToEnd advances the paused main looper's clock past one second, so the delayed
 * next-page request can go out.
 */
package com.pridara.daasasamsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pridara.daasasamsara.adapter.VideoAdapter;
import com.pridara.daasasamsara.utils.AppSingleton;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Blogs, pravachana, videos and enquiry, with their paging and routing rules. */
public class ContentTest extends AppTest {

    @Test
    public void homeBlogViewAllListsBlogsAndReadMoreShowsOneWithTheHomeAds() throws Exception {
        loggedIn("2");
        NavigationActivity home = start(NavigationActivity.class, null);
        // The blog read-more screen is expected to show the same three ads, so the home's ad fetch
        // into AppSingleton must finish before leaving home.
        idleUntil("home ads", () -> AppSingleton.getInstance().getListOfAdvertise().size() == 3);
        click(home, R.id.blogviewallImg);
        BlogallActivity all = follow(nextStarted(BlogallActivity.class));
        RecyclerView list = all.findViewById(R.id.blogallcard_recycler_view);
        rowsAtLeast(list, 11);
        // The first page is exactly eleven blogs; more rows come only after scrolling, as
        // scrollingToTheEndFetchesTheNextPage shows.
        assertEquals(11, list.getAdapter().getItemCount());
        View row = row(list, 0);
        // Read-more is opened by the row's button, not by tapping the row itself.
        row.findViewById(R.id.blogBtn).performClick();
        Intent readMore = nextStarted(BlogreadmoreActivity.class);
        assertEquals("BlogallActivity", readMore.getStringExtra("FROM_ACTIVITY"));
        BlogreadmoreActivity blog = follow(readMore);
        assertEquals(text(row, R.id.blogTitle), text(blog, R.id.rmblogtitle));
        assertEquals(text(row, R.id.blogMandali), text(blog, R.id.rmblogmandali));
        assertEquals(text(row, R.id.blogDescription), text(blog, R.id.rmblogdescription));
        RecyclerView ads = blog.findViewById(R.id.advertise_recycler_view);
        rowsAtLeast(ads, 3);
        assertEquals(3, ads.getAdapter().getItemCount());
        // Read-more opened from BlogallActivity goes back to home, not to the blog list.
        press(blog, R.string.back);
        nextStarted(NavigationActivity.class);
    }

    @Test
    public void pravachanaReadMoreAndPictureOpenTextAndPlayer() throws Exception {
        loggedIn("2");
        // Grid entry 2 opens the pravachana list; openDasaSahitya returns the class that
        // nextStarted should see.
        PravachanaActivity pravachana = follow(nextStarted(openDasaSahitya(2)));
        RecyclerView list = pravachana.findViewById(R.id.pravachana_recycler_view);
        rowsAtLeast(list, 2);
        View row = row(list, 0);
        row.findViewById(R.id.pravachanaBtn).performClick();
        PravachanareadmoreActivity readMore = follow(nextStarted(PravachanareadmoreActivity.class));
        assertEquals(text(row, R.id.pravachanaTitle), text(readMore, R.id.pravachanatitle));
        assertEquals(text(row, R.id.pravachanaDescription), text(readMore, R.id.rmpravchanadescription));
        press(readMore, R.string.back);
        nextStarted(PravachanaActivity.class);

        ImageView picture = row.findViewById(R.id.blogavathor);
        // getCreatedFromResId tells which drawable resource the row's picture was built from, so
        // the play control is checked without comparing bitmaps.
        assertEquals("the play control shows", R.drawable.videogallery, shadowOf(picture.getDrawable()).getCreatedFromResId());
        picture.performClick();
        Intent play = nextStarted(VideoPlayerActivity.class);
        assertEquals("PravachanaActivity", play.getStringExtra("FROM_ACTIVITY"));
        // The tapped row's video address is stored in prefs for the player before it starts.
        assertEquals("http://admin.example/media/pravachana1.mp4", prefs.readvideourl());
        press(follow(play), R.string.back);
        nextStarted(PravachanaActivity.class);
    }

    @Test
    public void videosListReadMoreAndPlay() throws Exception {
        loggedIn("2");
        VideogaluActivity videos = follow(nextStarted(openDasaSahitya(3)));
        RecyclerView list = videos.findViewById(R.id.video_recycler_view);
        rowsAtLeast(list, 11);
        assertTrue(list.getAdapter() instanceof VideoAdapter);
        assertEquals(11, list.getAdapter().getItemCount());
        View row = row(list, 0);
        row.findViewById(R.id.videoBtn).performClick();
        Intent readMore = nextStarted(BlogreadmoreActivity.class);
        assertEquals("VideogaluActivity", readMore.getStringExtra("FROM_ACTIVITY"));
        BlogreadmoreActivity video = follow(readMore);
        assertEquals(text(row, R.id.videoTitle), text(video, R.id.rmblogtitle));
        assertEquals(text(row, R.id.videoDescription), text(video, R.id.rmblogdescription));
        // Opened from the video list the picture is hidden; opened from blogs it shows, as
        // readMoreAndPlayerGoBackByOrigin checks.
        assertEquals(View.GONE, video.findViewById(R.id.rmblogavathor).getVisibility());
        press(video, R.string.back);
        nextStarted(VideogaluActivity.class);

        row.findViewById(R.id.videoavathor).performClick();
        Intent play = nextStarted(VideoPlayerActivity.class);
        assertEquals("VideogaluActivity", play.getStringExtra("FROM_ACTIVITY"));
        assertEquals("http://admin.example/media/video1.mp4", prefs.readvideourl());
        VideoView player = follow(play).findViewById(R.id.VideoView);
        // The player shows a buffering dialog once it is set up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The VideoView's error listener is fired by hand to stand for a failed stream, and the
        // dialog must be dismissed by it.
        shadowOf(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse("a stream that fails to load ends the buffering", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerSupportSendsEnquiryAndEmptyFieldsAreRefused() throws Exception {
        loggedIn("2");
        NavigationActivity home = start(NavigationActivity.class, null);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_support, 0);
        EnquiryActivity enquiry = follow(nextStarted(EnquiryActivity.class));
        // The trailing space ends the scheme in the log prefix, so only requests logged as https
        // are counted.
        long sentBefore = requests("https ", "POST /appcontact");

        // The blank contact number is refused with an error on that field only; the name field
        // gets none and the typed text stays.
        fill(enquiry, "Ravi", "", "", "When is the next bhajan?");
        click(enquiry, R.id.submitButton);
        assertNull(field(enquiry, R.id.name).getError());
        assertEquals("Please insert Contact number", field(enquiry, R.id.contactno).getError().toString());
        assertEquals("the form keeps what was typed", "Ravi", text(enquiry, R.id.name));
        assertEquals("When is the next bhajan?", text(enquiry, R.id.enquiry));

        fill(enquiry, "Ravi", "9876543210", "ravi@example.org", "When is the next bhajan?");
        click(enquiry, R.id.submitButton);
        toastSaid("Enquiry sent Successfully");
        // Exactly one more request means the refused submit sent nothing.
        assertEquals("only the filled form was sent, over TLS", sentBefore + 1, requests("https ", "POST /appcontact"));
        // After a successful send the form is cleared.
        assertEquals("", text(enquiry, R.id.name));
        assertEquals("", text(enquiry, R.id.enquiry));
    }

    @Test
    public void scrollingToTheEndFetchesTheNextPage() throws Exception {
        loggedIn("2");
        BlogallActivity blogs = start(BlogallActivity.class, null);
        RecyclerView blogList = blogs.findViewById(R.id.blogallcard_recycler_view);
        rowsAtLeast(blogList, 11);
        String firstBlog = text(row(blogList, 0), R.id.blogTitle);
        long blogPages = requests("GET /appblogs/all/11/21");
        scrollToEnd(blogList);
        // Blogs are appended: the next page adds three rows to the eleven, and the first row is
        // unchanged after scrolling back.
        idleUntil("14 blogs", () -> blogList.getAdapter().getItemCount() == 14);
        assertEquals(blogPages + 1, requests("GET /appblogs/all/11/21"));
        blogList.scrollToPosition(0);
        idleUntil("the top row", () -> blogList.findViewHolderForAdapterPosition(0) != null);
        assertEquals("blogs are appended", firstBlog, text(row(blogList, 0), R.id.blogTitle));

        VideogaluActivity videos = start(VideogaluActivity.class, null);
        RecyclerView videoList = videos.findViewById(R.id.video_recycler_view);
        rowsAtLeast(videoList, 11);
        String firstVideo = text(row(videoList, 0), R.id.videoTitle);
        long videoPages = requests("GET /appvideos/11/21");
        scrollToEnd(videoList);
        // Videos replace their rows with the next page, so the count alone cannot show it; the
        // wait is on the request log and the first title must differ.
        idleUntil("the next video page", () -> requests("GET /appvideos/11/21") == videoPages + 1);
        rowsAtLeast(videoList, 11);
        idleUntil("rows of the next page", () -> videoList.findViewHolderForAdapterPosition(0) != null);
        assertNotEquals("videos are replaced", firstVideo, text(row(videoList, 0), R.id.videoTitle));
        long thirdPages = requests("GET /appvideos/22/32");
        scrollToEnd(videoList);
        // The page after that leaves exactly one row, and the earlier page is not requested a
        // second time.
        idleUntil("the page after that", () -> videoList.getAdapter().getItemCount() == 1);
        assertEquals(thirdPages + 1, requests("GET /appvideos/22/32"));
        assertEquals("the second page is not asked for again", videoPages + 1, requests("GET /appvideos/11/21"));
    }

    @Test
    public void refreshKeepsTheRowsUntilItsAnswerComes() throws Exception {
        loggedIn("2");
        BlogallActivity blogs = start(BlogallActivity.class, null);
        RecyclerView blogList = blogs.findViewById(R.id.blogallcard_recycler_view);
        rowsAtLeast(blogList, 11);
        SwipeRefreshLayout pull = blogs.findViewById(R.id.swipe_refresh_layout);
        pull.setRefreshing(true);
        blogs.onRefresh();
        // Read before any idle, so the refresh answer has not arrived and the eleven rows must
        // still be there.
        assertEquals("blogs", 11, blogList.getAdapter().getItemCount());
        idleUntil("the refreshed blogs", () -> !pull.isRefreshing());
        // A refresh while the next page waits its second: the next page still follows the shown ones.
        blogList.scrollToPosition(10);
        blogList.scrollBy(0, 10_000);
        // Only 100 ms pass, less than the delay before the next page is requested, so just the
        // placeholder row has been added: 11 + 1 = 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the placeholder row", 12, blogList.getAdapter().getItemCount());
        long nextPages = requests("GET /appblogs/all/11/21");
        pull.setRefreshing(true);
        // A refresh lands while the next-page request is still waiting.
        blogs.onRefresh();
        idleUntil("the refreshed blogs", () -> !pull.isRefreshing());
        // The extra second lets the delayed request run; exactly one next-page request must follow
        // the refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idleUntil("the next page", () -> requests("GET /appblogs/all/11/21") == nextPages + 1);

        PravachanaActivity pravachana = start(PravachanaActivity.class, null);
        RecyclerView pravachanaList = pravachana.findViewById(R.id.pravachana_recycler_view);
        rowsAtLeast(pravachanaList, 4);
        pravachana.onRefresh();
        // The pravachana list also keeps its four rows while its refresh is pending.
        assertEquals("pravachana", 4, pravachanaList.getAdapter().getItemCount());
    }

    @Test
    public void readMoreAndPlayerGoBackByOrigin() throws Exception {
        loggedIn("2");
        BlogreadmoreActivity blog = start(BlogreadmoreActivity.class, "BlogallActivity");
        // Opened from BlogallActivity the picture shows, unlike the video origin checked in
        // videosListReadMoreAndPlay.
        assertEquals(View.VISIBLE, blog.findViewById(R.id.rmblogavathor).getVisibility());
        press(blog, R.string.back);
        nextStarted(NavigationActivity.class);
        press(start(BlogreadmoreActivity.class, "VideogaluActivity"), R.string.back);
        nextStarted(VideogaluActivity.class);

        // The player is given an address, so it has something to load in each case.
        prefs.writevideourl("http://admin.example/media/video1.mp4");
        // Each pair is the FROM_ACTIVITY given and the screen that Back and system back must
        // start; the gallery origin also leads to VideogaluActivity.
        String[][] cases = {{"PravachanaActivity", PravachanaActivity.class.getName()},
                {"VideogaluActivity", VideogaluActivity.class.getName()},
                {"VideoPlayerGalleryActivity", VideogaluActivity.class.getName()}};
        for (String[] c : cases) {
            press(start(VideoPlayerActivity.class, c[0]), R.string.back);
            nextStarted(Class.forName(c[1]));
            start(VideoPlayerActivity.class, c[0]).onBackPressed();
            nextStarted(Class.forName(c[1]));
        }
    }

    @Test
    public void withoutNetworkTheListSaysCheckInternet() throws Exception {
        loggedIn("2");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the list shows the no-connection toast and keeps an empty
        // adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        PravachanaActivity pravachana = start(PravachanaActivity.class, null);
        toastSaid("Check Internet connection");
        assertEquals(0, ((RecyclerView) pravachana.findViewById(R.id.pravachana_recycler_view)).getAdapter().getItemCount());
    }

    /** Opens the Dasa sahitya grid and taps its entry at position; returns the screen class it should open. */
    private static Class<?> openDasaSahitya(int position) {
        DasaSahityaActivity menu = start(DasaSahityaActivity.class, null);
        GridView grid = menu.findViewById(R.id.grid);
        // getChildAt needs the grid laid out, which setup in start has done.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // Only positions 2 and 3 are used: 2 maps to pravachana and any other position to videos.
        return position == 2 ? PravachanaActivity.class : VideogaluActivity.class;
    }

    private static void scrollToEnd(RecyclerView list) {
        // The jump to the last position and the large scrollBy push the list to its end, so its
        // scroll listener sees the bottom.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10_000);
        // 1100 ms of looper time covers the one-second wait before the next page is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void fill(Activity a, String name, String number, String mail, String message) {
        // An empty string leaves a field blank, which is how fill sets up a refused submit.
        field(a, R.id.name).setText(name);
        field(a, R.id.contactno).setText(number);
        field(a, R.id.emailid).setText(mail);
        field(a, R.id.enquiry).setText(message);
    }

}
