/*
 * Builds a phone and password form in code. Either button sends a login or registration request
 * built from the typed values plus the app id, channel, version and platform taken from the
 * launching Intent. Both routes share one callback. A reply with code "0" and a non-empty token in
 * data closes the screen with RESULT_OK and the token under the caller's chosen extra name. Any
 * other reply keeps the screen open and shows a toast. The caller must pass extra myAppId, because
 * RequestLogin rejects an empty app id.
 */
package com.galrera.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.req.ReqLoginBean;
import com.galrera.framework.bean.req.ReqRegisterBean;
import com.galrera.framework.bean.resp.RespLoginBean;
import com.galrera.framework.request.RequestLogin;
import com.galrera.framework.request.RequestRegister;
import com.galrera.framework.util.EmptyUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 手机号密码登录 / 注册。成功后把 token 放在 extra resultKey 指定的名字下返回（RESULT_OK）。
 */
public class LoginBaseActivity extends Activity {

    /**
     * Read again on each submit; no other state carries over between attempts.
     */
    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, so the visible gap changes with screen density.
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("手机号登录");
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        etPhone = new EditText(this);
        etPhone.setHint("请输入手机号");
        // The phone input type only picks the keyboard; the number's format is never checked.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(etPhone);
        etPassword = new EditText(this);
        etPassword.setHint("请输入密码");
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(etPassword);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> submit(false));
        root.addView(login);
        Button register = new Button(this);
        register.setText("注册");
        register.setOnClickListener(v -> submit(true));
        root.addView(register);
        setContentView(root);
    }

    private void submit(boolean register) {
        // The phone is trimmed, but the password is sent exactly as typed, spaces included.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // A phone of only spaces becomes empty after the trim and is rejected here, while a
        // password of only spaces passes.
        if (EmptyUtils.isEmpty(phone) || EmptyUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = getIntent();
        String appId = intent.getStringExtra("myAppId");
        // onError handles transport failures only. Server refusals arrive in onResponse and are
        // handled by onReply.
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginBaseActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                onReply(response, register);
            }
        };
        try {
            if (register) {
                ReqRegisterBean bean = new ReqRegisterBean();
                bean.setAppId(appId);
                bean.setPhoneNumber(phone);
                bean.setPassWord(password);
                bean.setChannelNo(intent.getStringExtra("channelNo"));
                bean.setAppVersion(intent.getStringExtra("appVersion"));
                bean.setPlatform(intent.getStringExtra("platform"));
                RequestRegister.getData(bean, callback);
            } else {
                ReqLoginBean bean = new ReqLoginBean();
                bean.setAppId(appId);
                bean.setPhoneNumber(phone);
                bean.setPassWord(password);
                bean.setChannelNo(intent.getStringExtra("channelNo"));
                bean.setAppVersion(intent.getStringExtra("appVersion"));
                bean.setPlatform(intent.getStringExtra("platform"));
                RequestLogin.login(bean, callback);
            }
        } catch (Exception e) {
            // Request validation throws synchronously, and its message becomes the toast, e.g.
            // "appId不能为空" when myAppId is missing.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onReply(String response, boolean register) {
        // Default text, replaced by the server's msg when the code is not "0" and msg is
        // non-empty.
        String failure = register ? "注册失败" : "登录失败";
        try {
            // The reply is parsed twice: as RespCommon for code and msg, then as RespLoginBean for
            // the token in data.
            RespCommon common = new Gson().fromJson(response, RespCommon.class);
            // Code "0" with an empty token falls through to the default failure toast.
            if (common != null && "0".equals(common.getCode())) {
                String token = new Gson().fromJson(response, RespLoginBean.class).getData();
                if (!EmptyUtils.isEmpty(token)) {
                    String resultKey = getIntent().getStringExtra("resultKey");
                    // Without extra resultKey, the token is stored under the literal name
                    // "resultKey".
                    setResult(RESULT_OK, new Intent().putExtra(EmptyUtils.isEmpty(resultKey) ? "resultKey" : resultKey, token));
                    finish();
                    return;
                }
            } else if (common != null && !EmptyUtils.isEmpty(common.getMsg())) {
                failure = common.getMsg();
            }
        } catch (Exception e) {
            // Malformed JSON ends up here and still shows the default failure toast.
            e.printStackTrace();
        }
        Toast.makeText(this, failure, Toast.LENGTH_SHORT).show();
    }
}
