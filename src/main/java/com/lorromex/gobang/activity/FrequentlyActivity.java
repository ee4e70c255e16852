/*
 * Shows the common-questions screen in one of two forms, chosen by a boolean intent extra. The
 * first form is a web page inside a pull-to-refresh layout, loading the URL stored under
 * "frequently" in shared preferences. The second form is a static text view. ButterKnife binds the
 * views and routes the back image's click to onClick, so no listener is set by hand. initView
 * tunes the refresh layout's spring-back before the web view is configured.
 */
package com.lorromex.gobang.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.lorromex.gobang.R;
import com.lorromex.gobang.utils.StatusBarUtil;
import com.gyf.immersionbar.ImmersionBar;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.web_common_view)
    WebView faqWebView;
    @BindView(R.id.smoothRefreshLayout_test_scale_effect)
    SmoothRefreshLayout refreshLayout;
    @BindView(R.id.txtFrequently)
    TextView txtFrequently;
    private String frequently = "";
    private boolean frequentlyBoole = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_frequently);
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar, this);

        initView();

        // Missing extra defaults to false, which shows the text view and loads no page.
        frequentlyBoole = getIntent().getBooleanExtra("frequentlyBoole", false);
        Log.d("TAG", "frequently2: " + frequentlyBoole);

        // Only one of the two containers is visible at a time.
        if (frequentlyBoole){
            refreshLayout.setVisibility(View.VISIBLE);
            txtFrequently.setVisibility(View.GONE);
            //设置常见问题网页
            setData(SPUtils.getInstance().getString("frequently",""));
        }else {
            refreshLayout.setVisibility(View.GONE);
            txtFrequently.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setMode(1);
        // The refresh layout takes 550 ms to close after being pulled.
        refreshLayout.setDurationToClose(550);
        // overshooting ease-out curve for the spring back
        Interpolator springBackInterpolator = input -> {
            // With t = input - 1 the curve gives 0 at input 0 and 1 at input 1. Between those it
            // passes above 1: input 0.8 gives t = -0.2, and 0.04 × (1.16) + 1 = 1.0464.
            float t = input - 1.0f;
            return (float) (t * t * (t * 2.7 + 1.7) + 1.0);
        };
        refreshLayout.setSpringBackInterpolator(springBackInterpolator);
    }

    //设置网页内容
    private void setData(String url) {
        // The client must be set before loadUrl so the first page already goes through it.
        faqWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this screen instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so the page does not display.
                handler.cancel();

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });

        WebSettings webSettings = faqWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //缩放
        webSettings.setSupportZoom(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//内置放大缩小空间
        //fileurl support
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(url);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        faqWebView.loadUrl(url);

    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ButterKnife calls this for the back image after bind in onCreate.
     */
    @OnClick({ R.id.imageBack})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.imageBack) {
            supportFinishAfterTransition();
        }
    }

}
