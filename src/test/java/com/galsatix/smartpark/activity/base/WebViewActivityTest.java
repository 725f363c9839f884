/*
 * Robolectric test of WebViewActivity run twice with one intent. The first run marks the login
 * page internal and hides the title bar, then checks the loaded URL, JavaScript, the hidden title,
 * the smartpark bridge storing a token, and a posted pay event reaching the page. The second run
 * flips both flags and checks that neither the bridge nor the hidden title appears.
 */
package com.galsatix.smartpark.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebView;

import com.galsatix.smartpark.R;
import com.galsatix.smartpark.base.GlobalApplication;
import com.galsatix.smartpark.common.Constants;
import com.galsatix.smartpark.event.WXPayResultEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageTakesTheTokenAndThePayEvent() throws Exception {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("WEBVIEW_URL_INTENT", Constants.MY_HOMEPAGE_LOGIN)
                .putExtra("IS_INTERNAL_H5_WEBVIEW", true)
                .putExtra("WEBVIEW_HAS_NATIVE_TITLEBAR", false);
        // setup drives create, start and resume, so the page is loaded and the activity is
        // registered on EventBus.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebView webView = (WebView) controller.get().findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        assertEquals(Constants.MY_HOMEPAGE_LOGIN, page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The false title-bar extra shows up as the FEATURE_NO_TITLE window feature.
        assertTrue(controller.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));

        // The login page calls smartpark.setToken(token).
        Object bridge = page.getJavascriptInterface("smartpark");
        // Reflection calls setToken on the bridge object just as the page's script would.
        bridge.getClass().getMethod("setToken", String.class).invoke(bridge, "t1");
        assertTrue(app.isLogin());

        WXPayResultEvent event = new WXPayResultEvent();
        event.setWxPayResult("{\"type\":8,\"payResult\":\"0\"}");
        // Posted on the default bus that the activity registered on; idle then runs the
        // main-thread delivery.
        EventBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        // The payload appears unchanged inside the onJsEvent call as the last loaded URL.
        assertEquals("javascript:onJsEvent({\"type\":8,\"payResult\":\"0\"})", page.getLastLoadedUrl());
        // Destroying unregisters the activity, so a later event can't reach it.
        controller.destroy();

        // The same Intent object is changed, so the second run differs only in these two flags.
        intent.putExtra("IS_INTERNAL_H5_WEBVIEW", false).putExtra("WEBVIEW_HAS_NATIVE_TITLEBAR", true);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        // A non-internal page gets no smartpark bridge, and the default-true title bar extra
        // leaves the title shown.
        assertNull(shadowOf((WebView) controller.get().findViewById(R.id.webview)).getJavascriptInterface("smartpark"));
        assertFalse(controller.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        controller.destroy();
    }
}
