/*
 * Native methods that H5 pages call through IWebview. pay records the calling page and its
 * callback id in static fields, builds a WeChat PayReq from the page's parameters and sends it
 * through the OpenSDK. The static fields are shared with the pay-result side through the two
 * getters and are replaced by each pay call, so only the latest paying page is held.
 */
package com.galsatix.smartpark.helper;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5 页面调用的原生方法
 */
public class JsHelper {
    // 发起支付的页面及其回调，WXPayEntryActivity 把支付结果交给它
    private static IWebview paymentWebview;
    /**
     * optString gives "" when args has no element 0.
     */
    private static String paymentCallBackID;

    public static IWebview getPaymentWebview() {
        return paymentWebview;
    }

    public static String getPaymentCallBackID() {
        return paymentCallBackID;
    }

    /**
     * 微信支付：args[0] 为回调 id，args[1] 为微信支付参数
     */
    public void pay(IWebview webview, JSONArray args) {
        // Stored before the request is sent, so the page is already known when the result comes
        // back.
        paymentWebview = webview;
        paymentCallBackID = args.optString(0);
        // args[1] has to be a JSON object; optJSONObject gives null otherwise.
        JSONObject params = args.optJSONObject(1);
        PayReq req = new PayReq();
        req.appId = params.optString("appid");
        req.partnerId = params.optString("partnerid");
        req.prepayId = params.optString("prepayid");
        // The key "package" fills packageValue because package is a Java keyword; a missing key
        // gives "".
        req.packageValue = params.optString("package");
        req.nonceStr = params.optString("noncestr");
        req.timeStamp = params.optString("timestamp");
        req.sign = params.optString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(webview.getContext(), req.appId);
        // The app id is registered with the OpenSDK before the request is sent.
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
