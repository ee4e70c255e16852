/*
 * Robolectric tests that drive the splash consent flow, the home hub, the tabbed main screen, the
 * welfare page and two small pages against a local test server. Each test builds an activity,
 * clicks views and reads the intents its shadow records to see which screen would open. Where
 * server replies matter, the tests wait on the looper and on OkHttp's dispatcher through
 * TestSupport. SPUtils preferences are cleared before and after every test, so switches written by
 * the splash or put by a test reach no other test. Helpers register a real user at the server and
 * find the dialogs, fragments and views the tests act on.
 */
package com.lorromex.gobang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.request.RequestRegister;
import com.galrera.framework.ui.WelfareBaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.lorromex.gobang.MainActivity;
import com.lorromex.gobang.R;
import com.lorromex.gobang.TestSupport;
import com.lorromex.gobang.blank.BlankActivity;
import com.lorromex.gobang.fragment.fragmentFour;
import com.lorromex.gobang.fragment.fragmentOne;
import com.lorromex.gobang.utils.ResponseUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Splash, home hub, tabbed home, welfare page, small pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // SPUtils keeps the first test's preferences for the whole run: start each test afresh
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
    }

    // ---- splash ----

    @Test
    public void splashDeclinedExitsTheApp() {
        // A fake app task is registered with the ActivityManager shadow, so the test can see
        // whether declining finishes and removes the app's task.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(task));
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        consent().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling 3 s lets any delayed step after the decline run before the task is checked.
        TestSupport.idle(3000);
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        // getNextStartedActivity returns null here, so declining must not start home.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashAcceptedStoresTheServerSwitchesAndOpensHomeOnce() {
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        // acceptAndWaitForHome pops the started intent, so a later getNextStartedActivity only
        // sees a second start.
        assertEquals(MyActivity.class.getName(), acceptAndWaitForHome(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        SPUtils sp = SPUtils.getInstance();
        assertEquals("1", sp.getString("app.ad.switch")); // off: no splash ad was tried
        assertEquals("0", sp.getString("app.pay.switch"));
        assertEquals("0", sp.getString("app.game.switch"));
        assertEquals("kefu@gobang.example", sp.getString("app.contact.url"));
        assertEquals("800012345", sp.getString("app.contact.qq.url"));
        // An empty splash container is what shows that no ad view was added.
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
        // After a further 3 s, a second start from any later callback would show up as a non-null
        // intent.
        TestSupport.idle(3000);
        assertNull("home opened twice", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashWithoutNetworkOpensHomeOnce() {
        // Every request fails with an IOException before reaching the server, so the splash must
        // reach home through its error path.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        StarActivity splash = Robolectric.buildActivity(StarActivity.class).setup().get();
        assertEquals(MyActivity.class.getName(), acceptAndWaitForHome(splash).getComponent().getClassName());
        TestSupport.idle(3000);
        assertNull("home opened twice", shadowOf(splash).getNextStartedActivity());
    }

    // ---- home hub ----

    @Test
    public void homeHubShowsTheAccountAndItsTilesOpenTheirScreensOrTheVipOffer() throws Exception {
        // The splash stores the server's game switch "0", which makes the cv tile visible and
        // clickable; with no switches stored, cv would be GONE (see switchesOtherThanZeroAreOff).
        serverSwitches();
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity home = controller.get();
        assertEquals("未登录", text(home, R.id.name_text));

        String phone = register();
        // The pause and resume lets the hub pick up the token that register just stored, so the
        // name changes to the phone number.
        controller.pause().resume();
        TestSupport.waitFor(() -> phone.equals(text(home, R.id.name_text)));
        assertEquals("会员享用高级功能", text(home, R.id.me_tv2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_user_vip).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_vip).getVisibility());

        // Parallel arrays: tile i opens screen i; both play_img_btn and cv lead to GameActivity.
        int[] free = {R.id.primary, R.id.walking, R.id.personal, R.id.play_img_btn, R.id.cv};
        Class<?>[] freeScreens = {GoBangIndexActivity.class, FreeActivity.class, fragmentFour.class, GameActivity.class, GameActivity.class};
        for (int i = 0; i < free.length; i++) {
            assertEquals(freeScreens[i].getName(), click(home, free[i]).getComponent().getClassName());
        }
        int[] paid = {R.id.intermediate, R.id.senior, R.id.score, R.id.vs};
        // A logged-in user who is not a VIP, with the pay switch at the server's "0", is sent to
        // the VIP offer by every paid tile.
        for (int id : paid) {
            assertEquals(NoVipActivity.class.getName(), click(home, id).getComponent().getClassName());
        }
        // VIP as the app stores it after /api/user/get
        ResponseUtils.setUserType("1");
        // An expiry far ahead keeps the VIP status valid.
        ResponseUtils.setExpiresDate("2099-12-31 00:00:00");
        Class<?>[] lessons = {RumengActivity.class, AdvancedActivity.class, SeniorActivity.class, QiPuActivity.class};
        // rules[i] is the index_rules extra lesson i gets; for example intermediate opens
        // RumengActivity with "1173".
        String[] rules = {"1173", "1175", "1176", "1143"};
        for (int i = 0; i < paid.length; i++) {
            Intent lesson = click(home, paid[i]);
            assertEquals(lessons[i].getName(), lesson.getComponent().getClassName());
            assertEquals(rules[i], lesson.getStringExtra("index_rules"));
        }
    }

    /** Rule: a switch is on only for "0"; with none stored yet only the pay switch stays on. */
    @Test
    public void switchesOtherThanZeroAreOff() {
        // Three cases: "1" and "-1" stored for both switches, and null, where nothing is stored at
        // all.
        for (String value : new String[]{"1", "-1", null}) {
            // Cleared on each pass so a value from the previous case cannot stay behind.
            SPUtils.getInstance().clear();
            if (value != null) {
                SPUtils.getInstance().put("app.pay.switch", value);
                SPUtils.getInstance().put("app.game.switch", value);
            }
            MyActivity home = Robolectric.buildActivity(MyActivity.class).setup().get();
            // The game switch is never "0" in these cases, so the game tile is hidden each time.
            assertEquals(View.GONE, home.findViewById(R.id.cv).getVisibility());
            assertEquals(value == null ? View.VISIBLE : View.GONE, home.findViewById(R.id.text_vip).getVisibility());
            // With the pay switch on, the intermediate tile sends a user who is not logged in to
            // the offer; with it off, the lesson opens directly.
            assertEquals((value == null ? NoVipActivity.class : RumengActivity.class).getName(),
                    click(home, R.id.intermediate).getComponent().getClassName());

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // When the game switch is off, MainActivity drops the duiyi tab and its page, leaving
            // 2 pages instead of 3.
            assertNull(((BottomNavigationView) main.findViewById(R.id.bottom_view)).getMenu().findItem(R.id.duiyi));
            assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        }
    }

    // ---- tabbed home ----

    @Test
    public void tabbedHomeFollowsTabsAndPagesRegistersTheDeviceAndAsksBeforeExit() {
        // Game switch "0" gives the pager three pages and keeps the duiyi tab.
        SPUtils.getInstance().put("app.game.switch", "0");
        // OkHttp threads add to this list while the test thread reads it, hence a copy-on-write
        // list.
        List<String> served = new CopyOnWriteArrayList<>();
        // The existing client is rebuilt with an interceptor that records the path of each
        // successful response.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            okhttp3.Response r = chain.proceed(chain.request());
            if (r.isSuccessful()) served.add(chain.request().url().encodedPath());
            return r;
        }).build());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_view);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        // Tabs map to pages shouye 0, jiangtang 1, duiyi 2, in both directions.
        nav.setSelectedItemId(R.id.duiyi);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(nav.getMenu().findItem(R.id.duiyi).isChecked());
        nav.setSelectedItemId(R.id.jiangtang);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(nav.getMenu().findItem(R.id.shouye).isChecked());
        // The me tab does not page; it starts fragmentFour as its own activity.
        nav.setSelectedItemId(R.id.me);
        assertEquals(fragmentFour.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idle(500);

        // start: the device reaches the server; the server's version (the app's own) asks nothing
        TestSupport.waitFor(() -> served.contains("/api/device/add"));
        // The wait lasts until no call is running, so a version dialog would already be showing if
        // the reply asked for one.
        TestSupport.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.idle(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the exit check compares System.currentTimeMillis (Robolectric's clock) with 2 s
        TestSupport.idle(3000);
        // The first back press only shows the toast and leaves the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the second press within 2 s exits the VM: trapped here
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so the rest of the run has no security manager, whether or not
            // the exit happened.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void homeTabTakesEachOfItsThreeVideoLists() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragmentOne home = (fragmentOne) homeTab(main);
        // Category "1173" with list ids "1" to "3"; after each request the test waits until no
        // call runs and idles so the reply is handled before the next one.
        for (String list : new String[]{"1", "2", "3"}) {
            home.setCourseVideoList("1173", list);
            TestSupport.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            TestSupport.idle(100);
        }
        // Passing means no reply handling closed the activity.
        assertFalse(main.isFinishing());
    }

    // ---- welfare page from the home tab's promotion entry ----

    @Test
    public void welfareEntryShowsTheTitleAndTheBalanceOrAskForLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity welfare = TestSupport.open(clickPromotion(main));
        assertTrue(welfare instanceof WelfareBaseActivity);
        // Before login the page shows exactly two texts, the title and the login prompt, in that
        // order.
        assertEquals(Arrays.asList("活动", "请先登录后查看账户余额"), TestSupport.texts(welfare.getWindow().getDecorView()));

        register();
        Activity loggedIn = TestSupport.open(clickPromotion(main));
        // With a stored token the balance arrives from the server, so the test waits for its text.
        TestSupport.waitFor(() -> TestSupport.texts(loggedIn.getWindow().getDecorView()).contains("账户余额：0 元"));
        assertEquals("活动", TestSupport.texts(loggedIn.getWindow().getDecorView()).get(0));
    }

    // ---- agreement page and blank page ----

    @Test
    public void agreementPageGoesBackAndBlankPageOpens() {
        XieYiActivity agreement = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        assertTrue(TestSupport.texts(agreement.getWindow().getDecorView()).contains("用户协议"));
        agreement.findViewById(R.id.iv_edit_back).performClick();
        assertTrue(agreement.isFinishing());

        BlankActivity blank = Robolectric.buildActivity(BlankActivity.class).setup().get();
        assertFalse(blank.isFinishing());
        // One child under the content frame is the view BlankActivity sets.
        assertEquals(1, ((FrameLayout) blank.findViewById(android.R.id.content)).getChildCount());
    }

    // ---- helpers ----

    private static AlertDialog consent() {
        // The cast fails unless the latest dialog is an AppCompat AlertDialog, and it must still
        // be showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Accepts the consent dialog and returns the screen the splash starts. */
    private static Intent acceptAndWaitForHome(StarActivity splash) {
        consent().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent; getNextStartedActivity pops it, so
        // it could not be fetched a second time.
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the splash so the switches are the server's, as the user gets them. */
    private static void serverSwitches() {
        acceptAndWaitForHome(Robolectric.buildActivity(StarActivity.class).setup().get());
        // The wait on app.game.switch ensures the server's switches are in preferences before the
        // caller builds its screens.
        TestSupport.waitFor(() -> SPUtils.getInstance().contains("app.game.switch"));
    }

    /** Registers a new user at the server as LoginBaseActivity does and stores the token as the app does. */
    private static String register() throws Exception {
        // "138" plus eight zero-padded digits from 0 to 99,999,999, e.g. 42 gives "13800000042",
        // so each run registers a new 11-digit number at the same server.
        String phone = "138" + String.format("%08d", new Random().nextInt(100_000_000));
        ReqRegisterBean bean = new ReqRegisterBean();
        bean.setAppId("gobang3");
        bean.setPhoneNumber(phone);
        bean.setPassWord("pw" + phone);
        String[] token = new String[1];
        RequestRegister.getData(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail("register: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // The register reply parses as RespLoginBean, and its data field holds the token.
                token[0] = new Gson().fromJson(response, RespLoginBean.class).getData();
            }
        });
        // The test blocks here until onResponse has filled the token.
        TestSupport.waitFor(() -> token[0] != null);
        ResponseUtils.setUserToken(token[0]);
        return phone;
    }

    private static Fragment homeTab(MainActivity main) {
        Fragment home = null;
        // Walks all fragments and keeps the last fragmentOne; returns null when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof fragmentOne ? f : home;
        }
        return home;
    }

    private static Intent clickPromotion(MainActivity main) {
        Fragment home = homeTab(main);
        // getView is non-null only once the home fragment has created its view, which setup on
        // MainActivity has done.
        home.getView().findViewById(R.id.promotion_logo_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Clicks a view and returns the screen it starts (the click debounce is reset by the looper). */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle(10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
