/*
 * Drives the account screens against the local HTTP server: VIP purchase, login and register, the
 * Me screen, feedback, settings and coupon, plus the login and VIP rules in ResponseUtils. Before
 * each test the OkHttpUtils client gets an interceptor that records each answered request into
 * sent, and that can fail or hold calls on chosen paths through the offline and userInfoHeld
 * fields. Tests click views, run the main looper through TestSupport, and check toasts, started
 * intents, dialogs and the recorded traffic. Preferences are cleared both before and after each
 * test.
 */
package com.lorromex.gobang.activity;

import static com.lorromex.gobang.TestSupport.idle;
import static com.lorromex.gobang.TestSupport.open;
import static com.lorromex.gobang.TestSupport.texts;
import static com.lorromex.gobang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.ui.LoginBaseActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorromex.gobang.App;
import com.lorromex.gobang.R;
import com.lorromex.gobang.TestSupport;
import com.lorromex.gobang.fragment.fragmentFour;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** VIP purchase, login, the Me screen, feedback, settings, coupon; and the login/VIP rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The one password used for every registration and correct login.
     */
    private static final String PASS = "pw123456";
    /**
     * These indexes count children of the login form that submit finds, where children 1 and 2 are
     * the phone and password fields, so a change to that layout shifts all of them.
     */
    private static final int LOGIN = 3, REGISTER = 4; // button positions on the login screen

    /** What reached the server: {path, X-AppId, decoded X-Param, reply body}. */
    private final List<String[]> sent = new CopyOnWriteArrayList<>();
    /** Requests to this path fail as if the network were down. */
    private volatile String offline = "";
    /** User info replies wait for this, so that they come after the screen has closed. */
    private volatile CountDownLatch userInfoHeld = new CountDownLatch(0);

    @After
    public void forgetPreferences() {
        SPUtils.getInstance().clear(); // SPUtils keeps its preferences from one test to the next
    }

    @Before
    public void setUp() throws Exception {
        // startServer tolerates a server already bound by an earlier test in this JVM.
        TestSupport.startServer();
        SPUtils.getInstance().clear(); // SPUtils keeps its preferences across tests
        // initClient replaces the shared client, so the interceptor sees requests made by the
        // app's screens as well as by the helpers here; newBuilder keeps the existing client's
        // settings.
        OkHttpUtils.initClient(OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Request r = chain.request();
            // Runs of slashes are collapsed so a base URL ending in '/' still matches; for example
            // "//api//user/get" becomes "/api/user/get".
            String path = r.url().encodedPath().replaceAll("/+", "/");
            // Throwing IOException makes OkHttp report the call as failed without reaching the
            // server; the default "" matches nothing, since an encoded path always starts with
            // '/'.
            if (path.equals(offline)) {
                throw new IOException("offline");
            }
            if (path.equals("/api/user/get")) {
                // The wait blocks the thread running the call, not the main thread, so screens can
                // be destroyed while the reply is held; a latch of count 0 returns at once.
                try {
                    userInfoHeld.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // Only calls the server answered are recorded; failed and offline ones never reach the
            // add below.
            Response reply = chain.proceed(r);
            String param = r.header("X-Param");
            // peekBody copies up to 65536 bytes (1 << 16) without consuming the body, so the app
            // still reads the whole reply; a missing X-Param is stored as "".
            sent.add(new String[]{r.url().encodedPath().replaceAll("/+", "/"), r.header("X-AppId"),
                    param == null ? "" : new String(Base64.getMimeDecoder().decode(param), StandardCharsets.UTF_8),
                    reply.peekBody(1 << 16).string()});
            return reply;
        }).build());
    }

    // ---- VIP purchase ----

    @Test
    public void vipPurchase_listsProducts_needsTickAndLogin_orderStaysUnpaid() throws Exception {
        App.initConfig(); // as the splash does: the pay channels the server offers
        // The VIP screen's pay options depend on both flags, so the test waits until initConfig
        // has set them.
        waitFor(() -> InitPayConfig.ALI_INIT_FLAG && InitPayConfig.WX_INIT_FLAG);
        Activity vip = openVip();
        RecyclerView products = vip.findViewById(R.id.rechage_rec_view);
        // containsAll ignores order and any extra texts in the rows.
        assertTrue(texts(products).containsAll(List.of("连续包月会员", "年度会员", "永久会员")));
        // the recent-orders ticker stays hidden: nobody has paid
        waitFor(() -> !to("/api/order/succlist").isEmpty());
        idle(200);
        assertEquals(View.GONE, vip.findViewById(R.id.flipper).getVisibility());
        // the first product is the monthly subscription: Alipay only, with its renewal note
        assertEquals(View.GONE, vip.findViewById(R.id.wx_zf).getVisibility());
        assertTrue(vip.findViewById(R.id.zfb_xuanzhong).isSelected());
        assertTrue(text(vip, R.id.tv_next).startsWith("体验结束后15元/月"));
        assertPage(vip, R.id.tv_dyxy, "renewal");
        assertPage(vip, R.id.tv_yhxy, "protocol");
        assertPage(vip, R.id.tv_yszc, "privacy");
        // the yearly product: WeChat offered too, the user picks a way to pay
        products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rechage_item_container).performClick();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.wx_zf).getVisibility());
        assertPage(vip, R.id.tv_fwxy, "vipservice");
        vip.findViewById(R.id.wx_zf).performClick();
        assertTrue(vip.findViewById(R.id.wx_xuanzhong).isSelected());
        vip.findViewById(R.id.zfb_zf).performClick();
        assertTrue(vip.findViewById(R.id.zfb_xuanzhong).isSelected() && !vip.findViewById(R.id.wx_xuanzhong).isSelected());
        // agreement not ticked: refused, nothing ordered
        vip.findViewById(R.id.no_vip_goumai).performClick();
        // The toast shows the refusal, and a null started activity shows neither login nor payment
        // was opened.
        assertEquals("请先勾选相关协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vip).getNextStartedActivity());

        // ticked but logged out (a new screen: taps within 2.5 s are dropped): login first, the token is kept
        Activity second = openVip();
        buy(second);
        ShadowActivity.IntentForResult login = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2457, login.requestCode);
        // A fresh phone is registered on the opened login screen, and its result intent carries
        // the token under "resultKey".
        Intent result = submit(open(login.intent), newPhone(), PASS, REGISTER);
        // receiveResult looks up the request code from the earlier start with the same intent, so
        // the screen handles it as its login result.
        shadowOf(second).receiveResult(login.intent, Activity.RESULT_OK, result);
        assertEquals(result.getStringExtra("resultKey"), ResponseUtils.getUserToken());

        // logged in and ticked: the order is made, the Alipay stand-in answers unpaid
        Activity third = openVip();
        buy(third);
        // waitFor polls because the pay flow answers through the server and ends in a dialog.
        waitFor(() -> "支付失败".equals(message(ShadowDialog.getLatestDialog())));
        List<String[]> orders = to("/api/order/add");
        assertEquals(1, orders.size());
        // Field 2 is the decoded X-Param, which must hold this product and pay type pair.
        assertTrue(orders.get(0)[2].contains("product_id=1&pay_type=2"));
        assertFalse(ResponseUtils.isVipUser());
        ReqOrderBean find = new ReqOrderBean();
        find.setAppId("gobang3");
        find.setToken(ResponseUtils.getUserToken());
        // The order number comes from the add reply's data.outTradeNo, so the status query asks
        // about the very order just made.
        find.setOrderNo(json(orders.get(0)[3]).getAsJsonObject("data").get("outTradeNo").getAsString());
        String[] reply = new String[1];
        // The status is asked through the library's own request; waitFor runs the main looper so
        // the callback can fill reply[0].
        RequestGetOrderInfo.findOrderStatus(find, callback(reply));
        waitFor(() -> reply[0] != null);
        assertEquals("未支付", json(reply[0]).get("msg").getAsString());
    }

    // ---- Login and register ----

    @Test
    public void login_registersThenLogsIn_meScreenKeepsTheToken() {
        // fragmentFour is built and opened as an activity here.
        Activity four = open(new Intent(app(), fragmentFour.class));
        four.findViewById(R.id.user_name).performClick();
        // The user name tap starts the login screen for a result, and its intent carries the app
        // id the login requests use.
        ShadowActivity.IntentForResult asked = shadowOf(four).getNextStartedActivityForResult();
        assertEquals("gobang3", asked.intent.getStringExtra("myAppId"));
        String phone = newPhone();
        Activity register = open(asked.intent);
        // An empty password is refused on the screen with a toast and nothing finishes, so submit
        // returns null.
        submit(register, phone, "", REGISTER);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // The same screen instance takes a second try after a refusal; registering then finishes
        // it with a token.
        assertTrue(submit(register, phone, PASS, REGISTER).hasExtra("resultKey"));

        Activity login = open(asked.intent);
        // A wrong password only shows a toast, so submit returns null.
        assertNull(submit(login, phone, "wrong", LOGIN));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        Intent result = submit(login, phone, PASS, LOGIN);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String token = result.getStringExtra("resultKey");
        assertFalse(token.isEmpty());
        // The delivered result stores the token; the following user info request fills user_name
        // with the phone.
        shadowOf(four).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals(token, ResponseUtils.getUserToken());
        waitFor(() -> phone.equals(text(four, R.id.user_name))); // the server's user info for the new token

        String other = newPhone(); // a password with & and = is kept whole
        // Both register and login succeed only if the sent parameters keep & and = inside the
        // password value.
        assertTrue(submit(open(asked.intent), other, "a&b=c", REGISTER).hasExtra("resultKey"));
        assertTrue(submit(open(asked.intent), other, "a&b=c", LOGIN).hasExtra("resultKey"));
    }

    @Test
    public void meScreensKeepTheSessionOfflineAndIgnoreAReplyAfterClosing() {
        // A token the server knows, so the session can only end if the app drops it.
        ResponseUtils.setUserToken(signUp(newPhone()));
        offline = "/api/user/get";
        open(new Intent(app(), fragmentFour.class));
        // Waiting until no OkHttp call is running, then giving 200 ms of looper time, lets the
        // failure callback run before the check.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(200);
        assertTrue(ResponseUtils.isLogin());

        offline = "";
        // A latch of count 1 holds each user info call until countDown, so the replies come after
        // both screens below have gone through destroy.
        userInfoHeld = new CountDownLatch(1);
        Robolectric.buildActivity(MyActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(fragmentFour.class).setup().pause().stop().destroy();
        // Released only after both destroys; the later check shows that replies reaching closed
        // screens leave the login in place.
        userInfoHeld.countDown();
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(200);
        assertTrue(ResponseUtils.isLogin());
    }

    // ---- Me screen ----

    @Test
    public void meScreen_showsAccountAndContacts_opensItsEntries() {
        SPUtils.getInstance().put("app.contact.url", "kefu@gobang.example"); // stored by the splash
        String phone = newPhone();
        ResponseUtils.setUserToken(signUp(phone));
        // Dropping the sign-up traffic makes the app id check below cover only the Me screen's
        // requests.
        sent.clear();
        Activity four = open(new Intent(app(), fragmentFour.class));
        // The screen is ready once the user info reply has set the name and four config list
        // requests have been recorded.
        waitFor(() -> phone.equals(text(four, R.id.user_name)) && to("/api/config/list").size() == 4);
        idle(200);
        // the screen asks about this app only
        assertEquals(Set.of("gobang3"), sent.stream().map(s -> s[1]).collect(Collectors.toSet()));
        assertEquals("会员享用高级功能", text(four, R.id.me_tv2));
        assertTrue(texts(four.getWindow().getDecorView()).contains("kefu@gobang.example"));

        Intent coupon = click(four, R.id.my_coupon_btn); // shown: app.coupon.switch is "0"
        assertEquals(CouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("输入兑换码领取会员", coupon.getStringExtra("sourceDesc"));
        Intent faq = click(four, R.id.tv_cjwt);
        assertEquals(FrequentlyActivity.class.getName(), faq.getComponent().getClassName());
        assertTrue(faq.getBooleanExtra("frequentlyBoole", false));
        // "%3D" is an encoded '=', so the QQ link must end with the encoded key parameter.
        assertTrue(click(four, R.id.me_qq).getDataString().endsWith("k%3Dgobangqqgroupkey"));
        assertEquals(FeedBackActivity.class.getName(), click(four, R.id.tv_idea).getComponent().getClassName());
        assertEquals(SetActivity.class.getName(), click(four, R.id.me_shizhe).getComponent().getClassName());
        assertEquals(NoVipActivity.class.getName(), click(four, R.id.tv_vip).getComponent().getClassName());
        // WeChat support: non-VIPs are sent to buy, VIPs reach the support page from the server's config
        assertEquals(NoVipActivity.class.getName(), click(four, R.id.tv_zskf).getComponent().getClassName());
        // With the token from signUp, type "1" and a future expiry make the user a VIP, so the
        // same tap now opens the support page.
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-12-31");
        Intent support = click(four, R.id.tv_zskf);
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("http://127.0.0.1:18080/page/kefu", support.getDataString());
    }

    // ---- Feedback ----

    @Test
    public void feedback_refusesBadInput_sentOnesListedByPage() {
        SPUtils.getInstance().put("app_aoid", "t3-" + UUID.randomUUID()); // a device with no feedback yet
        Activity fb = open(new Intent(app(), FeedBackActivity.class));
        EditText contact = fb.findViewById(R.id.feedback_contact);
        EditText comment = fb.findViewById(R.id.feedback_comment);
        assertEquals("0/200字", ((TextView) fb.findViewById(R.id.leftNum)).getText().toString());
        // Each row is {contact, comment, expected toast}: empty contact, a five-digit contact,
        // empty comment.
        String[][] refused = {{"", "棋盘太小", "联系方式不能为空"}, {"12345", "棋盘太小", "请输入正确的联系方式"},
                {"13812345678", "", "意见描述不能为空"}};
        for (String[] c : refused) {
            contact.setText(c[0]);
            comment.setText(c[1]);
            fb.findViewById(R.id.feedback_submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // One second of looper time gives any request a refused submit might have posted the
        // chance to run, so the empty check means something.
        idle(1000);
        assertTrue(to("/api/feedback/add").isEmpty());
        Intent shown = null;
        // The fresh device id starts with no feedback, so eleven submissions are one more than the
        // first page of 10; started waits for each result screen, and only the last intent is
        // kept.
        for (int i = 1; i <= 11; i++) {
            contact.setText(i == 1 ? "kefu@gobang.example" : "13812345678");
            comment.setText("意见" + i);
            fb.findViewById(R.id.feedback_submit).performClick();
            shown = started(fb);
        }
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FeedBackResultActivity.class.getName(), shown.getComponent().getClassName());
        Activity list = open(shown);
        RecyclerView rows = list.findViewById(R.id.feedback_list_rec_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        idle(200);
        assertTrue(texts(rows).contains("意见1"));
        // Scrolling to index 9, the last loaded row, makes the list ask for its next page.
        rows.smoothScrollToPosition(9); // the user scrolls to the last row: the next page comes
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    // ---- Settings ----

    @Test
    public void settings_versionCacheUpdateSwitchPages_logOutAndLogOff() {
        ResponseUtils.setUserToken(signUp(newPhone()));
        Activity set = open(new Intent(app(), SetActivity.class));
        assertEquals("1.1.7", text(set, R.id.banbeng));
        waitFor(() -> "备案号：本机演示环境，无备案".equals(text(set, R.id.tv_bah)));
        set.findViewById(R.id.set_clean).performClick();
        // The cache dialog is confirmed, and 2500 ms of looper time covers the delayed cleanup
        // before its toast.
        confirm("缓存：0 MB");
        idle(2500);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0 MB", text(set, R.id.tvCleanup));
        set.findViewById(R.id.set_gengxin).performClick();
        // The update check answers with a dialog rather than a screen; it is dismissed before the
        // next steps.
        assertEquals("已是最新版本", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();
        // the recommendation switch is kept
        View switcher = set.findViewById(R.id.switcher);
        // Unchecked at first; one click stores "0", and a new SetActivity reads that back as
        // checked.
        assertFalse(((android.widget.Checkable) switcher).isChecked());
        switcher.performClick();
        assertEquals("0", SPUtils.getInstance().getString("app.recommend.switch"));
        Activity again = open(new Intent(app(), SetActivity.class));
        assertTrue(((android.widget.Checkable) again.findViewById(R.id.switcher)).isChecked());
        // filing, privacy and agreement pages
        assertEquals("https://beian.miit.gov.cn/", click(set, R.id.ll_bah).getDataString());
        // The privacy and agreement rows pass the config key in "keyword", not an address.
        assertEquals("app.privacy.url", click(set, R.id.ll_yszc).getStringExtra("keyword"));
        assertEquals("app.protocol.url", click(set, R.id.ll_yhxy).getStringExtra("keyword"));
        // log out: state cleared, rows hidden
        set.findViewById(R.id.tv_login_out).performClick();
        confirm("您确定要退出吗？");
        assertFalse(ResponseUtils.isLogin());
        assertEquals(View.GONE, set.findViewById(R.id.tv_login_out).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.set_zhuxiao).getVisibility());
        // account logoff: the server forgets the user
        String token = signUp(newPhone());
        ResponseUtils.setUserToken(token);
        Activity off = open(new Intent(app(), SetActivity.class));
        off.findViewById(R.id.set_zhuxiao).performClick();
        confirm("您确定要注销吗？");
        assertFalse(ResponseUtils.isLogin());
        assertEquals(View.GONE, off.findViewById(R.id.set_zhuxiao).getVisibility());
        // The local state is cleared before the logoff reply, so the test waits for the request,
        // checks code "0" in its reply, then checks that the server no longer accepts the old
        // token.
        waitFor(() -> !to("/api/user/logoff").isEmpty());
        assertEquals("0", json(to("/api/user/logoff").get(0)[3]).get("code").getAsString());
        assertFalse(ResponseUtils.isSuccess(userInfo(token)));
    }

    // ---- Coupon check ----

    @Test
    public void coupon_emptyCodeNotSent_codeGetsServersRefusal() {
        Activity coupon = open(new Intent(app(), CouponActivity.class).putExtra("sourceDesc", "输入兑换码领取会员"));
        assertEquals("输入兑换码领取会员", text(coupon, R.id.coupon_desc));
        // An empty code gives a toast only; 500 ms of looper time lets any request go out before
        // the empty check.
        coupon.findViewById(R.id.coupon_submit).performClick();
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
        idle(500);
        assertTrue(to("/api/coupon/check").isEmpty());
        ((EditText) coupon.findViewById(R.id.coupon_code)).setText("GOBANG2026");
        coupon.findViewById(R.id.coupon_submit).performClick();
        // The refusal toast comes from the server's reply, and the recorded decoded parameter
        // holds the code sent.
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(to("/api/coupon/check").get(0)[2].contains("GOBANG2026"));
    }

    // ---- rules: VIP and login state, reply success ----

    @Test
    public void vipState_needsLoginTypeOneAndFutureExpiry() {
        // isVipUser needs a token, type "1" and an expiry after now; each step below changes one
        // of them.
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-01-01");
        assertFalse(ResponseUtils.isVipUser()); // logged out
        ResponseUtils.setUserToken("t");
        assertTrue(ResponseUtils.isVipUser());
        // getExpiresDate formats the stored date with the given pattern, so a date-only value
        // comes back unchanged.
        assertEquals("2099-01-01", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
        ResponseUtils.setExpiresDate("2000-01-01 00:00:00");
        // A past expiry with a time part ends VIP status.
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setExpiresDate("2099-01-01 08:00:00");
        ResponseUtils.setUserType("0");
        // A future expiry is not enough once the type is "0".
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void updateLogin_takesServersStateAndLogsOutAnUnknownToken() {
        ResponseUtils.setUserToken(signUp(newPhone()));
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate("2099-01-01");
        ResponseUtils.updateLogin(); // the server says: ordinary user, no end date
        // updateLogin works through a server request, so the test polls until the server's state
        // replaces the local VIP fields while the login stays.
        waitFor(() -> !ResponseUtils.isVipUser());
        assertTrue(ResponseUtils.isLogin());
        // The server refuses this token, and updateLogin then clears the login.
        ResponseUtils.setUserToken("no-such-token");
        ResponseUtils.updateLogin();
        waitFor(() -> !ResponseUtils.isLogin());
    }

    // ---- helpers ----

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String newPhone() {
        // "138" plus eight zero-padded digits from 0 to 99,999,999; for example 42 gives
        // "13800000042", eleven digits, drawn fresh per call so each registration uses a new
        // number.
        return "138" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    private List<String[]> to(String path) {
        // Matches the already normalized path and keeps arrival order; the copy-on-write list can
        // be read here while the interceptor adds from OkHttp threads.
        return sent.stream().filter(s -> s[0].equals(path)).collect(Collectors.toList());
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity returns the oldest started intent not yet taken, or null, so one
        // left over from an earlier click would come back first.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent started(Activity a) {
        Intent[] next = new Intent[1];
        // Unlike click, this polls for up to 10 s, for screens started only after a server reply.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String message(Dialog d) {
        // A null dialog, or one without the standard message view, gives null, so waitFor
        // conditions may call this before any dialog exists.
        TextView m = d == null ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Checks the latest dialog's message and presses its positive button. */
    private static void confirm(String text) {
        // Casts to the androidx AlertDialog; 100 ms of looper time lets the button's click work
        // run.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text, message(d));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    private Activity openVip() {
        Activity vip = open(new Intent(app(), NoVipActivity.class));
        RecyclerView products = vip.findViewById(R.id.rechage_rec_view);
        // The three products come from the server, and the 200 ms idle lets their rows be laid out
        // before tests click them.
        waitFor(() -> products.getAdapter().getItemCount() == 3);
        idle(200);
        return vip;
    }

    private static void buy(Activity vip) {
        // Ticks the agreement box, then presses buy.
        vip.findViewById(R.id.cb).performClick();
        vip.findViewById(R.id.no_vip_goumai).performClick();
    }

    /** Opens the agreement link's page and checks it loads the address the server's config gives. */
    private static void assertPage(Activity vip, int link, String page) {
        // click returns the intent the link started, and open builds that screen.
        Activity doc = open(click(vip, link));
        WebView web = doc.findViewById(R.id.comment_web);
        // The WebView loads after the page asks the server's config, so the check waits until a
        // URL is recorded.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:18080/page/" + page, shadowOf(web).getLastLoadedUrl());
    }

    /** Fills the login screen and presses a button; the result intent once it has finished, else null. */
    private static Intent submit(Activity login, String phone, String password, int button) {
        // The form is the content view's first child; the button index then picks login or
        // register.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(phone);
        ((EditText) form.getChildAt(2)).setText(password);
        // Counting toasts beforehand lets the wait end on either outcome: the screen finishing
        // with a result, or a new toast.
        int toasts = ShadowToast.shownToastCount();
        form.getChildAt(button).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // Returns null when only a toast appeared.
        return login.isFinishing() ? shadowOf(login).getResultIntent() : null;
    }

    /** Registers the phone on the login screen as the app opens it; returns the token it hands back. */
    private static String signUp(String phone) {
        // The same extras the app passes: the app id and the extra name under which the token is
        // handed back.
        Intent intent = new Intent(app(), LoginBaseActivity.class).putExtra("myAppId", "gobang3").putExtra("resultKey", "resultKey");
        // A refused registration makes submit return null, and this line then throws.
        return submit(open(intent), phone, PASS, REGISTER).getStringExtra("resultKey");
    }

    private static String userInfo(String token) {
        ReqUser user = new ReqUser();
        user.setAppId("gobang3");
        user.setToken(token);
        String[] reply = new String[1];
        try {
            RequestGetUserInfo.getUserInfo(user, callback(reply));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // waitFor runs the main looper while polling, so the callback can set the reply.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static StringCallback callback(String[] reply) {
        // Errors become "error: " text, so a waiting caller always gets a non-null reply and stops
        // waiting.
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply[0] = "error: " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                reply[0] = response;
            }
        };
    }
}
