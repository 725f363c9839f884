/*
 * Has only setters; its fields are read only by Gson when it is turned into the JSON handed to
 * pages.
 */
package com.galsatix.smartpark.bean;

/**
 * 交给 H5 页面的事件，type 8 为微信支付结果
 */
public class JsEvent {
    private int type;
    private String payResult;

    public void setType(int type) {
        this.type = type;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
