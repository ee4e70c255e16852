/*
 * Robolectric tests for the framework's request classes, payment flags and update check, run
 * against local HTTP endpoints. Through clientTo, each test points OkHttpUtils' shared client
 * either at a per-test HttpServer from receiver, which records every request's headers, path and
 * body, or at StubServer's port. The client's own thread pool lets a test wait until a given
 * number of calls have finished. tearDown stops the servers that receiver created.
 */
package com.galrera.framework;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galrera.framework.bean.req.ReqCheckMobile;
import com.galrera.framework.bean.req.ReqCommentAddBean;
import com.galrera.framework.bean.req.ReqCommentBean;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqUsdBean;
import com.galrera.framework.bean.req.ReqUser;
import com.galrera.framework.bean.req.ReqVersion;
import com.galrera.framework.pay.InitPayConfig;
import com.galrera.framework.request.RequestCheckMoblieConfig;
import com.galrera.framework.request.RequestComment;
import com.galrera.framework.request.RequestConfig;
import com.galrera.framework.request.RequestGetUserInfo;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.request.RequestUsd;
import com.galrera.framework.util.UpdateChecker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorromex.gobang.App;
import com.lorromex.gobang.TestSupport;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Framework jobs and request signing. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {

    /**
     * Each server from receiver is added here, so tearDown stops it even when an assertion failed.
     */
    private final List<HttpServer> receivers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // stop(0) shuts each server down without waiting for exchanges in progress.
        receivers.forEach(r -> r.stop(0));
    }

    @Test
    public void signedRequestsCarryParamsAndAChecksumTheReceiverCanVerify() throws Exception {
        List<Headers> got = new CopyOnWriteArrayList<>();
        // Both requests go to one receiver that answers code "0"; the pool's completed-task count
        // is the signal to wait on.
        ThreadPoolExecutor pool = clientTo(receiver("{\"code\":\"0\"}", got));
        ReqConfig config = new ReqConfig();
        config.setAppId("gobang3");
        config.setKeyword("app.ad.switch");
        RequestConfig.getData(config, new Box());
        ReqLoginBean login = new ReqLoginBean();
        login.setAppId("gobang3");
        login.setPhoneNumber("13800001111");
        login.setPassWord("a&b=c");
        RequestLogin.login(login, new Box());
        // Waits for both calls, so got holds both header sets before the checks.
        TestSupport.waitFor(() -> pool.getCompletedTaskCount() == 2);

        long now = System.currentTimeMillis() / 1000;
        for (Headers h : got) {
            String param = h.getFirst("X-Param");
            // The checksum must be the lowercase hex MD5 of app id, timestamp and X-Param joined
            // with no separator, so a receiver can recompute it.
            assertEquals(md5(h.getFirst("X-AppId") + h.getFirst("X-CurTime") + param), h.getFirst("X-CheckSum"));
            assertEquals("gobang3", h.getFirst("X-AppId"));
            // X-CurTime is in seconds and must lie within 60 s of the test's clock.
            assertTrue(Math.abs(now - Long.parseLong(h.getFirst("X-CurTime"))) < 60);
            // X-Param is the Base64 of UTF-8 text: a form-style string for config, JSON for login.
            String text = new String(Base64.getDecoder().decode(param), UTF_8);
            if (h.getFirst(":path").equals("/api/config/list")) {
                // Fields the bean never set are still sent as empty values, in this fixed order.
                assertEquals("app_id=gobang3&config_key=app.ad.switch&app_code=&channel_number=&device_no=", text);
            } else {
                assertEquals("/api/user/login", h.getFirst(":path"));
                JsonObject bean = JsonParser.parseString(text).getAsJsonObject();
                assertEquals("13800001111", bean.get("phoneNumber").getAsString());
                // A password containing & and = comes through intact because login parameters
                // travel as JSON, not form pairs.
                assertEquals("a&b=c", bean.get("passWord").getAsString());
                assertEquals("gobang3", bean.get("appId").getAsString());
            }
        }
        // Checked after the loop, so a request that never arrived still fails the test.
        assertEquals(2, got.size());
    }

    @Test
    public void requestsCarryTheirOwnDataOnceAndRefuseMissingFields() throws Exception {
        List<Headers> got = new CopyOnWriteArrayList<>();
        ThreadPoolExecutor pool = clientTo(receiver("{\"code\":\"0\"}", got));
        Gson gson = new Gson();
        // Beans are built from JSON so that exactly the named fields are set.
        RequestComment.getData(gson.fromJson("{\"appId\":\"gobang3\",\"videoId\":\"101\"}", ReqCommentBean.class), new Box());
        RequestUsd.getCurrency(gson.fromJson("{\"appId\":\"gobang3\",\"code\":\"USD\"}", ReqUsdBean.class), new Box());
        RequestComment.addData(gson.fromJson("{\"appId\":\"gobang3\",\"targetId\":\"101\",\"token\":\"t1\"}", ReqCommentAddBean.class), new Box());
        try {
            // A check without mobile throws at once with the message asserted below and sends
            // nothing.
            RequestCheckMoblieConfig.getData(gson.fromJson("{\"appId\":\"gobang3\"}", ReqCheckMobile.class), new Box());
            fail("a check without mobile must be refused");
        } catch (Exception e) {
            assertEquals("mobile不能为空", e.getMessage());
        }
        // At least three calls finished and none running; the extra idle time lets any stray
        // fourth request arrive before counting.
        TestSupport.waitFor(() -> pool.getCompletedTaskCount() >= 3 && pool.getActiveCount() == 0);
        TestSupport.idle(200);
        for (Headers h : got) {
            if (h.getFirst(":path").equals("/api/comment/list")) {
                // Comment list sends its parameters in the body as JSON with a data object, unlike
                // the header-encoded parameters of the other calls.
                JsonObject data = JsonParser.parseString(h.getFirst(":body")).getAsJsonObject().getAsJsonObject("data");
                assertEquals("101", data.get("videoId").getAsString());
            } else if (h.getFirst(":path").equals("/api/usd/currency")) {
                assertEquals("app_id=gobang3&code=USD", new String(Base64.getDecoder().decode(h.getFirst("X-Param")), UTF_8));
            } else {
                assertEquals("/api/comment/add", h.getFirst(":path"));
            }
        }
        // Exactly three: each request arrives once and the refused check adds none.
        assertEquals("one request each", 3, got.size());
    }

    @Test
    public void libraryCallHandsReplyToOnResponseAndFailuresToOnError() throws Exception {
        ReqUser user = new ReqUser();
        user.setAppId("gobang3");
        user.setToken("t1");
        // The stand-in server does not serve this path: the 404 reaches onError.
        Box notFound = send(cb -> RequestGetUserInfo.getInvitecode(user, cb));
        // A non-2xx reply delivers no body; the exception's message carries the status.
        assertNull(notFound.body);
        assertTrue(notFound.error.getMessage(), notFound.error.getMessage().contains("404"));

        List<Headers> got = new CopyOnWriteArrayList<>();
        HttpServer answering = receiver("{\"code\":\"0\",\"data\":\"INV42\"}", got);
        // From here the shared client targets the answering receiver.
        clientTo(answering);
        try {
            ReqUser noToken = new ReqUser();
            noToken.setAppId("gobang3");
            // The missing token is refused by a thrown exception rather than through the callback,
            // which is why got ends with one entry.
            RequestGetUserInfo.getInvitecode(noToken, new Box());
            fail("a call without token must be refused");
        } catch (Exception e) {
            assertEquals("token不能为空", e.getMessage());
        }
        assertEquals("INV42", parse(send(cb -> RequestGetUserInfo.getInvitecode(user, cb))).get("data").getAsString());
        assertEquals(1, got.size());
        // The token travels as a request header named token.
        assertEquals("t1", got.get(0).getFirst("token"));

        // Once the receiver is stopped, the connection is refused and an IOException reaches
        // onError.
        answering.stop(0);
        Box refused = send(cb -> RequestGetUserInfo.getInvitecode(user, cb));
        assertNull(refused.body);
        assertTrue(refused.error instanceof IOException);
    }

    @Test
    public void payConfigSetsFlagsAndUpdateCheckOffersOnlyANewerVersion() throws Exception {
        // Flags start opposite to the values expected afterwards, so the asserts prove
        // App.initConfig changed all three.
        InitPayConfig.WX_INIT_FLAG = false;
        InitPayConfig.WX_H5_INIT_FLAG = true;
        InitPayConfig.ALI_INIT_FLAG = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null target sends calls to StubServer.PORT; the test then waits for two finished
        // calls.
        ThreadPoolExecutor pool = clientTo(null);
        App.initConfig();
        UpdateChecker.getInstance(activity, version()).checkForUpdates();
        TestSupport.waitFor(() -> pool.getCompletedTaskCount() == 2);
        TestSupport.idle(10);
        assertTrue(InitPayConfig.WX_INIT_FLAG);
        assertFalse(InitPayConfig.WX_H5_INIT_FLAG);
        assertTrue(InitPayConfig.ALI_INIT_FLAG);
        assertNull("same version: no dialog", ShadowAlertDialog.getLatestAlertDialog());

        String url = "http://dl.example/gobang-118.apk";
        // The running app is 117: 117 with a link is no update, 118 is.
        for (String code : new String[]{"117", "118"}) {
            // Each round gets a fresh receiver and client; only "118" exceeds the running 117 and
            // must open a dialog, while "117" must not, even with a download URL.
            ThreadPoolExecutor p = clientTo(receiver("{\"code\":\"0\",\"data\":{\"versionCode\":\"" + code
                    + "\",\"versionName\":\"1.1.8\",\"downloadUrl\":\"" + url + "\"}}", new ArrayList<>()));
            UpdateChecker.getInstance(activity, version()).checkForUpdates();
            TestSupport.waitFor(() -> p.getCompletedTaskCount() == 1);
            TestSupport.idle(10);
            // After the 117 round the latest dialog must still be null, since none has been shown
            // so far in this test.
            assertEquals(code.equals("118"), ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button must start a VIEW intent whose data is the download URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    // ---- helpers ----

    private interface Send {
        /**
         * Sends one request with the given callback, so send can wrap any Request call.
         */
        void to(StringCallback callback) throws Exception;
    }

    /**
     * Callback that records the reply body or the error; the fields are volatile so the test
     * thread sees what OkHttp's thread wrote.
     */
    private static final class Box extends StringCallback {
        volatile String body;
        volatile Exception error;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
        }

        @Override
        public void onResponse(String response, int id) {
            body = response;
        }
    }

    private static Box send(Send request) throws Exception {
        Box box = new Box();
        request.to(box);
        // Returns as soon as either field is set.
        TestSupport.waitFor(() -> box.body != null || box.error != null);
        return box;
    }

    private static JsonObject parse(Box box) {
        // A failed call fails the test here, instead of parsing a null body.
        assertNull(box.error);
        return JsonParser.parseString(box.body).getAsJsonObject();
    }

    /** A receiver of the test's own on a free loopback port: records each request's headers (path as ":path"). */
    private HttpServer receiver(String reply, List<Headers> got) throws IOException {
        // Port 0 lets the OS choose a free port; clientTo reads the actual port back from the
        // server.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Headers are copied before the exchange closes; path and body are stored under keys
            // starting with ':' so they cannot clash with real header names.
            Headers copy = new Headers();
            copy.putAll(ex.getRequestHeaders());
            copy.set(":path", ex.getRequestURI().getPath());
            copy.set(":body", new String(ex.getRequestBody().readAllBytes(), UTF_8));
            got.add(copy);
            byte[] body = reply.getBytes(UTF_8);
            // The declared length is the exact byte count, and closing the exchange completes the
            // response.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        receivers.add(http);
        return http;
    }

    /** Points OkHttpUtils at the receiver (or the stand-in server), as App does; the pool counts finished calls. */
    private static ThreadPoolExecutor clientTo(HttpServer to) {
        int port = to == null ? StubServer.PORT : to.getAddress().getPort();
        // Daemon threads never keep the JVM alive; the cast to ThreadPoolExecutor gives access to
        // the task counts the tests wait on.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "test-client");
            t.setDaemon(true);
            return t;
        });
        // The interceptor rewrites every URL to plain http on the loopback host and the chosen
        // port, keeping path and query, so the configured base URLs reach the local server.
        OkHttpUtils.initClient(new OkHttpClient.Builder().dispatcher(new Dispatcher(pool)).addInterceptor(chain -> {
            Request r = chain.request();
            return chain.proceed(r.newBuilder().url(r.url().newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build());
        }).build());
        return pool;
    }

    private static String md5(String text) throws Exception {
        // Signum 1 keeps the digest positive, and %032x restores leading zeros, e.g. a digest
        // beginning with byte 0x0a still begins "0a" in the 32 hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
    }

    /**
     * Describes the running app at version 1.1.7, the version the update check compares the
     * server's versionCode against.
     */
    private static ReqVersion version() {
        ReqVersion bean = new ReqVersion();
        bean.setAppId("gobang3");
        bean.setAppCode("1.1.7");
        bean.setChannelNumber("Umeng");
        bean.setPackageName("com.lorromex.gobang");
        return bean;
    }
}
