/*
 * Builds a GET on the server's api/video/bili path with id and source_link as query parameters,
 * sends it on one shared OkHttpClient and parses the JSON reply. A code of "0" with a data field
 * yields the play URL; anything else yields an error text. Every listener call is posted through
 * one main-looper Handler, because OkHttp runs enqueue callbacks on its own threads.
 */
package com.lorromex.gobang.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorromex.gobang.App;
import com.lorromex.gobang.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a bilibili source link to a playable URL through the server:
 * GET {server_url}api/video/bili?id=..&source_link=.. -> {"code":"0","data":"<url>"} or
 * {"code":"1","msg":".."}. The listener is called on the main thread.
 */
public class BiliUtil {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface BiliListener {
        void success(String url);

        void error(String error);
    }

    public static void getUrl(String id, String sourceLink, BiliListener listener) {
        // Uri.Builder encodes both values, so a source link that contains & or ? stays a single
        // parameter.
        String url = Uri.parse(App.getContext().getString(R.string.server_url) + "api/video/bili").buildUpon()
                .appendQueryParameter("id", id)
                .appendQueryParameter("source_link", sourceLink)
                .build().toString();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into "null" instead of passing
                // null on.
                mainHandler.post(() -> listener.error(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String error;
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // A reply without "code" throws here, and the catch turns that into the fixed
                    // error text.
                    if ("0".equals(json.get("code").getAsString()) && json.has("data")) {
                        String playUrl = json.get("data").getAsString();
                        mainHandler.post(() -> listener.success(playUrl));
                        return;
                    }
                    error = json.has("msg") ? json.get("msg").getAsString() : "播放地址解析失败";
                } catch (Exception e) {
                    error = "播放地址解析失败";
                } finally {
                    // Closes the response on every path, including the early return after success.
                    response.close();
                }
                // Copied to a final local because the lambda cannot capture error, which is
                // assigned in more than one branch.
                String msg = error;
                mainHandler.post(() -> listener.error(msg));
            }
        });
    }
}
