/*
 * Redeems a code the user types. The submit button runs checkCoupon, which rejects a blank entry
 * on the device and otherwise sends the code with the app id, app code, channel and user token,
 * then toasts the outcome. On a success reply it flags the user data for refresh. The text shown
 * is the server's msg when that parses and is non-empty, otherwise a fixed success or failure
 * text.
 */
package com.lorromex.gobang.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqCoupon;
import com.galrera.framework.request.RequestCoupon;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Coupon redemption. Extra "sourceDesc" is the text shown above the code field. The server checks
 * the code and its message is shown.
 */
public class CouponActivity extends AppCompatActivity {

    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ((TextView) findViewById(R.id.coupon_desc)).setText(getIntent().getStringExtra("sourceDesc"));
        // Read only when the submit button is pressed.
        codeEdit = findViewById(R.id.coupon_code);
        findViewById(R.id.coupon_back).setOnClickListener(v -> finish());
        findViewById(R.id.coupon_submit).setOnClickListener(v -> checkCoupon());
    }

    private void checkCoupon() {
        // Trimmed, so an entry made only of spaces counts as empty and is never sent.
        String code = codeEdit.getText().toString().trim();
        if (code.isEmpty()) {
            toast("请输入优惠码");
            return;
        }
        try {
            ReqCoupon reqCoupon = new ReqCoupon();
            reqCoupon.setAppId("gobang3");
            reqCoupon.setCoupon(code);
            reqCoupon.setAppCode("1.1.7");
            reqCoupon.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqCoupon.setToken(ResponseUtils.getUserToken());
            // The token marks whose account is credited; the same request shape as the other
            // framework calls, plus the code.
            RequestCoupon.checkData(reqCoupon, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    toast("兑换失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    String res = ResponseBaseUtils.getRealResponse(response);
                    // Success is decided on the unwrapped reply before its message is read.
                    boolean success = ResponseUtils.isSuccess(res);
                    if (success) {
                        // The coupon may change the account (e.g. VIP): the "me" screen refreshes.
                        ResponseUtils.setUserDataUpdate("1");
                    }
                    String msg = null;
                    // Parsed separately from the success check; a body that does not parse leaves
                    // msg null and the fixed text is used.
                    try {
                        msg = new Gson().fromJson(res, RespCommon.class).getMsg();
                    } catch (Exception ignored) {
                    }
                    // Example: a success with msg "" shows 兑换成功, a failure with no msg shows 兑换失败,
                    // and any non-empty msg is shown as sent.
                    toast(msg == null || msg.isEmpty() ? (success ? "兑换成功" : "兑换失败") : msg);
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request shows its own message instead of
            // the fixed failure text.
            toast(e.getMessage());
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
