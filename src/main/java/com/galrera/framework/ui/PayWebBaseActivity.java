/*
 * Loads an H5 payment page in a WebView below a title bar and hands non-web links to other apps.
 * It sets its result before any page loads.
 */
package com.galrera.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrera.framework.util.EmptyUtils;

import java.util.Collections;

/**
 * H5 支付页：在 WebView 中打开支付链接（extra url，标题 extra title）。
 * 离开时总是返回一个带 outTradeNo 的结果 Intent，调用方据此刷新会员状态。
 */
public class PayWebBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String resultKey = intent.getStringExtra("resultKey");
        // Set before anything else, so every way of leaving, the back key included, returns
        // RESULT_OK with outTradeNo. Without extra resultKey the name is literally "resultKey".
        setResult(RESULT_OK, new Intent().putExtra(EmptyUtils.isEmpty(resultKey) ? "resultKey" : resultKey,
                intent.getStringExtra("outTradeNo")));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("title"));
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        root.addView(title);

        WebView webView = new WebView(this);
        // JavaScript and DOM storage are switched on so the payment page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Web links return false, so the WebView keeps loading them itself.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                // weixin:// 等支付应用的链接交给系统打开
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from trying to load a scheme it cannot show,
                // whether or not another app took the link.
                return true;
            }
        });
        // Height 0 with weight 1 makes the WebView fill the space left under the title.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // 微信 H5 支付要求 Referer 为下单时登记的域名
        String domain = intent.getStringExtra("domain");
        String url = intent.getStringExtra("url");
        // With no domain extra, the page loads without a Referer header.
        if (EmptyUtils.isEmpty(domain)) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, Collections.singletonMap("Referer", domain));
        }
    }
}
