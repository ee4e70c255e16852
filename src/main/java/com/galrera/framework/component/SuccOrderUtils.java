/*
 * Fetches recent successful orders and turns each one into a white single-line TextView inside the
 * given ViewFlipper, then shows the flipper and starts it. The request is asynchronous, and the
 * flipper is changed only in the response callback, only when the reply has code "0" and a rows
 * array. Network errors and bad JSON are swallowed, and the flipper stays as it was.
 */
package com.galrera.framework.component;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galrera.framework.bean.req.ReqOrderBean;
import com.galrera.framework.request.RequestGetOrderInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 最近成功开通会员的订单，在 ViewFlipper 中滚动显示；没有订单时保持隐藏
 */
public class SuccOrderUtils {

    /**
     * reqOrderBean goes straight to getSuccListData; activity serves only as the context for the
     * new TextViews.
     */
    public static void getSuccOrderList(ReqOrderBean reqOrderBean, Activity activity, ViewFlipper viewFlipper) {
        try {
            RequestGetOrderInfo.getSuccListData(reqOrderBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                        // A missing code throws and is caught below. If either check fails, the
                        // flipper is left untouched.
                        if (!"0".equals(json.get("code").getAsString()) || !json.has("rows")) {
                            return;
                        }
                        JsonArray rows = json.getAsJsonArray("rows");
                        // Old lines are cleared first, so a repeated call replaces the list
                        // instead of appending to it.
                        viewFlipper.removeAllViews();
                        for (JsonElement row : rows) {
                            JsonObject order = row.getAsJsonObject();
                            TextView line = new TextView(activity);
                            // For {"userName":"A","productName":"VIP"} the line reads "A
                            // 刚刚开通了VIP"; a missing key gives empty text in its place.
                            line.setText(text(order, "userName") + " 刚刚开通了" + text(order, "productName"));
                            line.setTextColor(Color.WHITE);
                            line.setGravity(Gravity.CENTER_VERTICAL);
                            line.setSingleLine(true);
                            viewFlipper.addView(line);
                        }
                        // With an empty rows array the old lines are removed, but visibility and
                        // flipping are not changed.
                        if (rows.size() > 0) {
                            viewFlipper.setVisibility(View.VISIBLE);
                            viewFlipper.startFlipping();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key or a JSON null gives an empty string instead of throwing.
     */
    private static String text(JsonObject order, String key) {
        JsonElement value = order.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
