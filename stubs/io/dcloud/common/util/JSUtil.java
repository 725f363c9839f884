package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for DCloud's H5 runtime, which can't be had here: hands a native result to a page's
 * callback.
 */
public class JSUtil {
    public static final int OK = 1;

    public static void execCallback(IWebview webview, String callbackId, JSONArray message, int status, boolean keepCallback) {
        webview.evalJS("callbackFromNative(" + JSONObject.quote(callbackId) + "," + message + ","
                + status + "," + keepCallback + ");");
    }
}
