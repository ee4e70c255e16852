/*
 * Robolectric tests for the lesson lists, the game-record viewer, the free-video list and the
 * video detail page against the local test server. setUp wraps OkHttp with an interceptor that
 * decodes the Base64 X-Param header of each /api/video/list request into a map and records it in
 * sent, so tests can check which page, category and app each screen asked for. The same
 * interceptor fails one page-2 request while failPageTwo is set. Screens open from intents with
 * the extras the lists pass on; tests wait for rows, scroll and tap, then read started intents,
 * the VideoView's private url and Glide's request model by reflection.
 */
package com.lorromex.gobang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videoplayer.player.VideoView;
import com.galrera.framework.ui.LoginBaseActivity;
import com.lorromex.gobang.R;
import com.lorromex.gobang.TestSupport;
import com.lorromex.gobang.utils.ResponseUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Lesson lists, game records, free videos and the video page. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {
    /**
     * Base URLs of the local server; expected links are these plus a file name, such as MEDIA +
     * "102.mp4".
     */
    private static final String MEDIA = "http://127.0.0.1:18080/media/";
    private static final String IMG = "http://127.0.0.1:18080/img/";

    /** The decoded X-Param of each signed video-list request that reached the server. */
    private final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();
    /** When set, the next request for a page 2 fails as if the network were down. */
    private volatile boolean failPageTwo;

    @After
    public void forgetPreferences() {
        SPUtils.getInstance().clear(); // SPUtils keeps its preferences from one test to the next
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        SPUtils.getInstance().put("app.pay.switch", "0"); // as StarActivity stores the server's "on"
        // newBuilder keeps the current client's setup and adds the recording interceptor on top.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            String param = chain.request().header("X-Param");
            // Only list requests that carry X-Param are decoded; any other request passes through
            // unchanged.
            if (param != null && chain.request().url().encodedPath().endsWith("/api/video/list")) {
                Map<String, String> p = new HashMap<>();
                // The decoded text is split on '&', then each pair at its first '=', so
                // "page_index=2&category_id=1175" gives page_index 2 and category_id 1175.
                for (String pair : new String(Base64.getMimeDecoder().decode(param), StandardCharsets.UTF_8).split("&")) {
                    p.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                // The header's app id is kept beside the one in the params so a test can compare
                // both.
                p.put("X-AppId", chain.request().header("X-AppId"));
                sent.add(p);
                // Only the first page-2 request after the flag is set fails; clearing the flag
                // lets the retry through and tells the test the failure happened.
                if (failPageTwo && "2".equals(p.get("page_index"))) {
                    failPageTwo = false;
                    throw new IOException("offline");
                }
            }
            return chain.proceed(chain.request());
        }).build());
    }

    // ---- lesson lists ----

    @Test
    public void rumengGridShowsBeginnerLessonsAndOpensTheTappedOne() {
        Activity a = open(RumengActivity.class, "title", "入门教学", "index_rules", "1173");
        RecyclerView rv = a.findViewById(R.id.kaidian_recycler);
        // The first page brings 10 rows.
        waitRows(rv, 10);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertTrue(TestSupport.texts(a.getWindow().getDecorView()).containsAll(List.of("入门教学", "认识棋盘与棋子")));
        // Position 1 is the second row, so it opens 102.mp4 with its title and the list's
        // category.
        Intent started = tap(a, rv, 1);
        assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MEDIA + "102.mp4", started.getStringExtra("sourceUrl"));
        assertEquals("落子规则与胜负", started.getStringExtra("sourceTitle"));
        assertEquals("1173", started.getStringExtra("sourceItemId"));
    }

    @Test
    public void advancedListPagesUpToTheTotalAndOpensAPageTwoRow() {
        Activity a = open(AdvancedActivity.class, "title", "进阶教学", "index_rules", "1175");
        RecyclerView rv = a.findViewById(R.id.kaidian_recycler);
        waitRows(rv, 10);
        scrollToEnd(rv);
        // Page size 10 and total 13, so sent holds two requests and sent.get(1) is the page-2 one.
        waitRows(rv, 13); // total 13: page 2 brings the last 3
        assertEquals("2", sent.get(1).get("page_index"));
        assertEquals("1175", sent.get(1).get("category_id"));
        scrollToEnd(rv);
        // With all 13 rows loaded, a further scroll only shows the end toast and sends no request.
        assertEquals("没有更多数据...", ShadowToast.getTextOfLatestToast());
        assertEquals("no page 3 is asked for", 2, sent.size());
        // Position 12 is the 13th and last row, 213.mp4.
        Intent started = tap(a, rv, 12);
        assertEquals(MEDIA + "213.mp4", started.getStringExtra("sourceUrl"));
        assertEquals("进阶实战复盘", started.getStringExtra("sourceTitle"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // four rows on screen: scrolling fills RecyclerView's pool of recycled rows
    public void seniorPlaysTheTappedRowInline() {
        Activity a = open(SeniorActivity.class, "title", "高级教学", "index_rules", "1176");
        RecyclerView rv = a.findViewById(R.id.kaidian_recycler);
        waitRows(rv, 13);
        // Scrolls in 100-pixel steps until the list cannot move further down, bringing row 12 into
        // view.
        while (rv.canScrollVertically(1)) {
            rv.scrollBy(0, 100);
            TestSupport.idle(20);
        }
        rv.findViewHolderForAdapterPosition(12).itemView.performClick();
        TestSupport.idle(100);
        // The holder is fetched again after the click because the player checked is the one inside
        // that row.
        View row = rv.findViewHolderForAdapterPosition(12).itemView; // the row keeps its own player
        VideoView player = row.findViewById(R.id.player);
        assertEquals(MEDIA + "313.mp4", url(player));
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, row.findViewById(R.id.fm_image).getVisibility());
    }

    // ---- game records ----

    @Test
    public void gameRecordGridPagesWithinCategory1143AsGobang3() {
        Activity a = open(QiPuActivity.class, "title", "棋谱", "index_rules", "1143");
        RecyclerView rv = a.findViewById(R.id.kaidian_recycler);
        waitRows(rv, 10);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        scrollToEnd(rv);
        // Total 12 here, so page 2 brings the last 2 rows.
        waitRows(rv, 12);
        assertEquals(2, sent.size());
        for (Map<String, String> p : sent) { // both pages, same app and category
            assertEquals("gobang3", p.get("app_id"));
            assertEquals("gobang3", p.get("X-AppId"));
            assertEquals("1143", p.get("category_id"));
        }
        // Position 11 is the 12th record, whose title ends in 第12局.
        rv.scrollToPosition(11);
        TestSupport.idle(100);
        assertTrue(TestSupport.texts(rv).contains("经典对局棋谱第12局"));
    }

    @Test
    public void aPageThatFailedIsAskedForAgainAtTheNextScroll() {
        // The same retry steps run on the game-record list and on the video page's playlist, which
        // use different recycler ids.
        for (Activity a : new Activity[]{open(QiPuActivity.class, "title", "棋谱", "index_rules", "1143"),
                details(MEDIA + "204.mp4", "四三胜法", "1175")}) {
            RecyclerView rv = a.findViewById(a instanceof QiPuActivity ? R.id.kaidian_recycler : R.id.recycler_view);
            waitRows(rv, 10);
            // Set after the first page has loaded so only the next page-2 request fails.
            failPageTwo = true;
            scrollToEnd(rv);
            // The flag turns false once the interceptor has thrown, so the failed request has been
            // handled before the second scroll.
            TestSupport.waitFor(() -> !failPageTwo);
            scrollToEnd(rv);
            // After the retry, records total 12 and category 1175's playlist totals 13.
            waitRows(rv, a instanceof QiPuActivity ? 12 : 13);
        }
    }

    @Test
    public void gameRecordViewerStepsZoomsAndGoesBackOrHome() {
        Activity list = open(QiPuActivity.class, "title", "棋谱", "index_rules", "1143");
        RecyclerView rv = list.findViewById(R.id.kaidian_recycler);
        waitRows(rv, 10);
        Activity show = TestSupport.open(tap(list, rv, 0));
        ImageView image = show.findViewById(R.id.qipu_image);
        assertEquals(IMG + "qipu1.png", glideModel(image));
        show.findViewById(R.id.up_text).performClick(); // wraps to the last record of the list
        assertEquals(IMG + "qipu10.png", glideModel(image));
        // From qipu10, next wraps to qipu1, then moves on to qipu2.
        show.findViewById(R.id.next_text).performClick();
        show.findViewById(R.id.next_text).performClick();
        assertEquals(IMG + "qipu2.png", glideModel(image));

        // Tapping the image opens a dialog with a zoomed copy of the current record.
        image.performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ImageView zoomed = findImage(viewer.getWindow().getDecorView());
        assertEquals(IMG + "qipu2.png", glideModel(zoomed));
        viewer.dismiss();

        show.findViewById(R.id.back).performClick();
        // Back starts the list again with category 1143 rather than only finishing.
        Intent back = shadowOf(show).getNextStartedActivity();
        assertEquals("1143", back.getStringExtra("index_rules"));
        show.findViewById(R.id.home_image).performClick();
        assertEquals(MyActivity.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        // The reopened list asks for and shows its first page again.
        Activity reopened = TestSupport.open(back);
        waitRows(reopened.findViewById(R.id.kaidian_recycler), 10);

        // Opened with no extras, so up and next have no records and must not end the activity.
        Activity bare = open(QiPuShowActivity.class); // no records to step through
        bare.findViewById(R.id.up_text).performClick();
        bare.findViewById(R.id.next_text).performClick();
        assertFalse(bare.isFinishing());
    }

    // ---- free videos ----

    @Test
    public void freeVideosLoadMoreAndPlayABilibiliRowByItsResolvedLink() {
        Activity a = open(FreeActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        VideoView player = a.findViewById(R.id.dk);
        // The adapter's count includes the load-more footer, so rows are counted from its data.
        TestSupport.waitFor(() -> dataRows(rv) == 10);
        // Showing the footer triggers the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); // the load-more footer
        TestSupport.waitFor(() -> dataRows(rv) == 12);
        String end = a.getString(R.string.brvah_load_end);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // With 12 of 12 rows the footer shows the library's load-end text.
        TestSupport.waitFor(() -> TestSupport.texts(rv).contains(end)); // total 12 reached

        rv.scrollToPosition(9);
        TestSupport.idle(100);
        rv.findViewHolderForAdapterPosition(9).itemView.performClick(); // 免费公开课（上）, a bilibili row
        // The click does not play at once; the link is first fetched from the server.
        assertFalse("asks the server for the link first", player.isPlaying());
        TestSupport.waitFor(player::isPlaying);
        // The player gets the resolved link, not the row's own address.
        assertEquals(MEDIA + "410.mp4", url(player));
        assertEquals("免费公开课（上）", ((TextView) a.findViewById(R.id.tv_video_title)).getText().toString());
    }

    // ---- video page ----

    @Test
    public void videoPagePlaysTheChosenVideoForAVipAndPagesItsPlaylist() {
        // Logged in as a VIP whose expiry lies far ahead.
        ResponseUtils.setUserToken("vip-token");
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-12-31 00:00:00");
        Activity a = details(MEDIA + "204.mp4", "四三胜法", "1175");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        VideoView player = a.findViewById(R.id.player);
        waitRows(rv, 10);
        a.findViewById(R.id.ic_play_btn).performClick();
        assertTrue(player.isPlaying());
        assertEquals(MEDIA + "204.mp4", url(player));
        scrollToEnd(rv);
        waitRows(rv, 13);
        // tap returns null here; the row plays in this page, and row 11 is 212.mp4, whose title
        // replaces the header.
        tap(a, rv, 11);
        assertEquals(MEDIA + "212.mp4", url(player));
        assertTrue(player.isPlaying());
        assertEquals("四四禁手", ((TextView) a.findViewById(R.id.execlTitles)).getText().toString());
    }

    @Test
    public void videoPageSendsNonVipsToLoginOrPurchaseWhileThePaySwitchIsOn() {
        Activity a = details(MEDIA + "101.mp4", "认识棋盘与棋子", "1173");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        VideoView player = a.findViewById(R.id.player);
        waitRows(rv, 10);
        ShadowActivity shadow = shadowOf(a);

        a.findViewById(R.id.ic_play_btn).performClick(); // not logged in
        assertEquals(LoginBaseActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The login screen is started for a result with request code 2457.
        assertEquals(2457, shadow.getNextStartedActivityForResult().requestCode);

        ResponseUtils.setUserToken("plain-token"); // logged in, not VIP
        ResponseUtils.setUserType("0");
        // Logged in but not a VIP, tapping a playlist row sends the user to the VIP offer.
        assertEquals(NoVipActivity.class.getName(), tap(a, rv, 3).getComponent().getClassName());

        ResponseUtils.setUserType("1"); // a VIP whose time has run out
        ResponseUtils.setExpiresDate("2020-01-01 00:00:00");
        a.findViewById(R.id.ic_play_btn).performClick();
        assertEquals(NoVipActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(player.isPlaying());

        SPUtils.getInstance().put("app.pay.switch", "1"); // pay switch off: anyone plays
        a.findViewById(R.id.ic_play_btn).performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void videoPageWithoutSourceUrlTakesTheFirstPlaylistLink() {
        // With an empty sourceUrl the page plays the first playlist row, 101.mp4, and shows its
        // title.
        Activity a = details("", "", "1173");
        waitRows(a.findViewById(R.id.recycler_view), 10);
        assertEquals(MEDIA + "101.mp4", url(a.findViewById(R.id.player)));
        assertEquals("认识棋盘与棋子", ((TextView) a.findViewById(R.id.execlTitles)).getText().toString());
    }

    @Test
    public void videoPageKeepsASecureLinkAndOpensWithAnEmptyPlaylist() {
        // An https link is played as given rather than replaced by a playlist row.
        Activity a = details("https://media.example/204.mp4", "四三胜法", "1175");
        waitRows(a.findViewById(R.id.recycler_view), 10);
        assertEquals("https://media.example/204.mp4", url(a.findViewById(R.id.player)));
        Activity empty = details("", "", "9999"); // a category without videos
        // Two requests in sent means the empty category's list request, sent after the first
        // page's, has been made; no running call means its reply is in.
        TestSupport.waitFor(() -> sent.size() == 2 && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.idle(100);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static Activity open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // extras are key-value pairs in turn; an odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return TestSupport.open(intent);
    }

    /** DetailsActivity with the extras the lesson lists give it. */
    private static Activity details(String sourceUrl, String title, String category) {
        // The category fills both sourceItemId and index_rules, as the lesson lists do.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("sourceUrl", sourceUrl).putExtra("sourceTitle", title)
                .putExtra("sourceItemId", category).putExtra("index_rules", category).putExtra("xiabiao", 0);
        return TestSupport.open(intent);
    }

    private static void waitRows(RecyclerView rv, int rows) {
        // Waits for an exact count, then idles so the rows are laid out before they are used.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == rows);
        TestSupport.idle(100);
    }

    /** Rows of a quick adapter, without its load-more footer. */
    private static int dataRows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Brings the last row into view and flings, which is when the screens check for a next page. */
    private static void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestSupport.idle(100);
        // The one-pixel smooth scroll after the jump starts the scroll movement the screens react
        // to.
        rv.smoothScrollBy(0, 1);
        TestSupport.idle(100);
    }

    /** Taps the row and returns the screen it starts, if any. */
    private static Intent tap(Activity a, RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        TestSupport.idle(100);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns null when the tap starts no activity, such as a row that plays in place.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String url(VideoView player) {
        // VideoView keeps the link it plays in a private field named url.
        return (String) field(VideoView.class, "url", player);
    }

    /** The model of the Glide request that last targeted the view. */
    private static Object glideModel(ImageView view) {
        // The target reads the Glide request stored on the view; its private model field is the
        // image address that was loaded.
        Object request = new DrawableImageViewTarget(view).getRequest();
        assertNotNull(request);
        return field(request.getClass(), "model", request);
    }

    /**
     * Depth-first search that returns the first ImageView found, or null when there is none.
     */
    private static ImageView findImage(View v) {
        if (v instanceof ImageView) {
            return (ImageView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = findImage(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object field(Class<?> type, String name, Object of) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
