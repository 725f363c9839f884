/*
 * Tests the pay-result activity with replies shaped as the OpenSDK expects. reply packs a BaseResp
 * into a bundle, adds the token, sender package and check-sum extras, and starts the target
 * activity. One test registers a fake page through JsHelper.pay and checks that each result
 * reaches that page's callback; the other leaves no paying page and listens on EventBus. tearDown
 * unregisters and clears JsHelper's static page, so neither test leaks state into the other in
 * whatever order JUnit runs them.
 */
package parking.deta.com.cn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;

import com.galsatix.smartpark.event.WXPayResultEvent;
import com.galsatix.smartpark.helper.JsHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import de.greenrobot.event.EventBus;

import io.dcloud.common.DHInterface.IWebview;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private WXPayResultEvent received;

    /** The reply intent that WeChat sends to an app's wxapi activity. */
    static <T extends Activity> T reply(Class<T> activity, BaseResp resp) {
        // toBundle writes the response fields under the keys the OpenSDK reads back in
        // handleIntent.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        // Package-private and static so WXEntryActivityTest can build its replies the same way.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static WXPayEntryActivity payReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return reply(WXPayEntryActivity.class, resp);
    }

    /**
     * Called by EventBus once this test object registers, keeping the last event for the
     * assertion.
     */
    public void onEvent(WXPayResultEvent event) {
        received = event;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // The field is private with no setter, so reflection is the only way to clear it.
        Field webview = JsHelper.class.getDeclaredField("paymentWebview");
        webview.setAccessible(true);
        webview.set(null, null);
    }

    @Test
    public void payResultReachesThePayingPageCallback() throws Exception {
        final List<String> evaluated = new ArrayList<>();
        // The fake page supplies the application context for createWXAPI and records every script
        // it is asked to run.
        IWebview page = new IWebview() {
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public void evalJS(String js) {
                evaluated.add(js);
            }
        };
        JSONObject fields = new JSONObject().put("appid", "wx1").put("partnerid", "p1").put("prepayid", "pp1")
                .put("package", "Sign=WXPay").put("noncestr", "n1").put("timestamp", "1").put("sign", "s1");
        // pay stores this page and the callback id "cb1" in JsHelper's static fields.
        new JsHelper().pay(page, new JSONArray().put("cb1").put(fields));
        // One paying page serves all three replies, since pay set it once.
        for (int code : new int[] {0, -1, -2}) {
            assertTrue(payReply(code).isFinishing());
            String js = evaluated.get(evaluated.size() - 1);
            assertTrue(js, js.contains("\"cb1\""));
            // For code 0 the script must contain ["{\"type\":8,\"payResult\":\"0\"}"], a JSON
            // array whose single element is the JsEvent JSON as a string.
            assertTrue(js, js.contains("[\"{\\\"type\\\":8,\\\"payResult\\\":\\\"" + code + "\\\"}\"]"));
        }
    }

    @Test
    public void withoutAPayingPageTheResultGoesOnEventBus() {
        // Registers this test object so its onEvent receives the result.
        EventBus.getDefault().register(this);
        assertTrue(payReply(-5).isFinishing());
        // The reply code -5 is expected to arrive as payResult "-2".
        assertEquals("{\"type\":8,\"payResult\":\"-2\"}", received.getWxPayResult());
    }
}
