/*
 * Carries a pay result string; WebViewActivity places it unchanged inside the page's onJsEvent
 * call.
 */
package com.galsatix.smartpark.event;

/**
 * 微信支付结果（JsEvent 的 JSON），没有等待支付的页面时经 EventBus 发出
 */
public class WXPayResultEvent {
    private String wxPayResult;

    public String getWxPayResult() {
        return wxPayResult;
    }

    public void setWxPayResult(String wxPayResult) {
        this.wxPayResult = wxPayResult;
    }
}
