/*
 * Shows a document page in a WebView whose address comes from the server. onCreate sets the title
 * and back button and configures the WebView, then loadPage asks the config service for the
 * keyword and loads the first entry's configValue. Any failure ends in the same toast and leaves
 * the page blank: a network error, a reply that is not a success, empty data, or an exception
 * while building the request.
 */
package com.lorromex.gobang.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.framework.bean.ConfigBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqConfig;
import com.galrera.framework.request.RequestConfig;
import com.google.gson.Gson;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Document page (agreements, privacy policy). Extras: "title" and "keyword", the config key whose
 * configValue is the page's address.
 */
public class CommentActivity extends AppCompatActivity {

    /**
     * Created in onCreate, loaded by the callback in loadPage and destroyed in onDestroy.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ((TextView) findViewById(R.id.comment_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.comment_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.comment_web);
        // Pages that need script or DOM storage would not render without these two settings.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links stay in this page.
        webView.setWebViewClient(new WebViewClient());
        loadPage(getIntent().getStringExtra("keyword"));
    }

    /**
     * The request carries a fixed app id and app code together with the channel stored in SPUtils,
     * which is "Umeng" when nothing has been stored.
     */
    private void loadPage(String keyword) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("gobang3");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.1.7");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showError();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw reply is unwrapped before the success check, and only a success
                    // reply is parsed, so a failure body never reaches Gson.
                    String res = ResponseBaseUtils.getRealResponse(response);
                    ConfigBean bean = ResponseUtils.isSuccess(res) ? new Gson().fromJson(res, ConfigBean.class) : null;
                    // Only index 0 is used and further entries are ignored; a missing or empty
                    // list counts as a failure.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        webView.loadUrl(bean.getData().get(0).getConfigValue());
                    } else {
                        showError();
                    }
                }
            });
        } catch (Exception e) {
            // Also covers exceptions thrown while the request is built or sent, so the user sees
            // the same message as for a network error.
            showError();
        }
    }

    private void showError() {
        Toast.makeText(this, "页面加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
