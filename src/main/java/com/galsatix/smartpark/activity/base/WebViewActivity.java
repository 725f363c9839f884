/*
 * Shows an H5 page in a WebView configured from intent extras: the URL, whether to hide the native
 * title bar, and whether the page is internal. Internal pages get this activity exposed as the
 * JavaScript object smartpark, whose setToken stores the login token on the application object.
 * Between onCreate and onDestroy the activity is registered on the default EventBus and forwards
 * each WXPayResultEvent to the page's onJsEvent function.
 */
package com.galsatix.smartpark.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsatix.smartpark.R;
import com.galsatix.smartpark.base.GlobalApplication;
import com.galsatix.smartpark.event.WXPayResultEvent;

import de.greenrobot.event.EventBus;

/**
 * 显示 H5 页面
 */
public class WebViewActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra defaults to true, keeping the title bar; the feature must be requested
        // before setContentView or Android refuses it.
        if (!intent.getBooleanExtra("WEBVIEW_HAS_NATIVE_TITLEBAR", true)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_webview);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // 内部页面可调用 smartpark.setToken
        if (intent.getBooleanExtra("IS_INTERNAL_H5_WEBVIEW", false)) {
            mWebView.addJavascriptInterface(this, "smartpark");
        }
        mWebView.loadUrl(intent.getStringExtra("WEBVIEW_URL_INTENT"));
        // Registration comes after the WebView is ready, since delivered events call loadUrl on
        // it.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录页登录后交来 token
     */
    @JavascriptInterface
    public void setToken(String token) {
        ((GlobalApplication) getApplication()).setToken(token);
    }

    /**
     * EventBus delivers this on the main thread, as WebView calls require. Example: the result
     * {"type":8,"payResult":"0"} is spliced in as an object literal, giving
     * javascript:onJsEvent({"type":8,"payResult":"0"}).
     */
    public void onEventMainThread(WXPayResultEvent event) {
        mWebView.loadUrl("javascript:onJsEvent(" + event.getWxPayResult() + ")");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
