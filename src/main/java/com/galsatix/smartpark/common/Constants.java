/*
 * Fixed H5 page addresses, each built by appending a page name to one base, so changing the base
 * moves every page.
 */
package com.galsatix.smartpark.common;

/**
 * H5 页面地址
 */
public class Constants {
    public static final String H5_BASE_URL = "https://h5.galsatix.com/smartpark/";
    //登录页
    public static final String MY_HOMEPAGE_LOGIN = H5_BASE_URL + "login.html";
    //停车订单页，参数 carNo 为车牌号
    public static final String MY_PARKING_ORDER = H5_BASE_URL + "parkOrder.html";
}
