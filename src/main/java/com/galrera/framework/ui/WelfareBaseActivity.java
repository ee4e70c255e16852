/*
 * Builds a title and a balance line in code, then fetches the balance once in onCreate using the
 * token passed in. The line first shows a loading text, then changes to either the amount or one
 * shared failure text. With no token, no request is made at all.
 */
package com.galrera.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrera.framework.base.CommonUtils;
import com.galrera.framework.bean.req.ReqBalanceBean;
import com.galrera.framework.request.RequestBalance;
import com.galrera.framework.util.EmptyUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 福利页：标题取 extra sourceTitle，显示登录用户（extra token）的账户余额
 */
public class WelfareBaseActivity extends Activity {

    private TextView tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("sourceTitle"));
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        tvBalance = new TextView(this);
        tvBalance.setTextSize(16);
        tvBalance.setPadding(0, 48, 0, 0);
        root.addView(tvBalance);
        setContentView(root);

        // An empty or missing token stops here, so nothing is sent for a user who is not logged
        // in.
        String token = getIntent().getStringExtra("token");
        if (EmptyUtils.isEmpty(token)) {
            tvBalance.setText("请先登录后查看账户余额");
            return;
        }
        tvBalance.setText("正在获取账户余额...");
        ReqBalanceBean bean = new ReqBalanceBean();
        // The app id comes from CommonUtils, not from an Intent extra.
        bean.setAppId(CommonUtils.getMyAppId());
        bean.setToken(token);
        try {
            RequestBalance.info(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure shows the same text as a bad reply.
                    tvBalance.setText("获取账户余额失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                        if ("0".equals(json.get("code").getAsString())) {
                            // Reads data.balance as text, so a balance of 12.5 shows "账户余额：12.5
                            // 元". A missing data object or balance throws and falls through to the
                            // failure text.
                            tvBalance.setText("账户余额：" + json.getAsJsonObject("data").get("balance").getAsString() + " 元");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvBalance.setText("获取账户余额失败，请稍后重试");
                }
            });
        } catch (Exception e) {
            // An exception thrown by RequestBalance.info before sending also shows the failure
            // text.
            tvBalance.setText("获取账户余额失败，请稍后重试");
        }
    }
}
