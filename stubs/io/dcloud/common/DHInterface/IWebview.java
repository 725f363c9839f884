package io.dcloud.common.DHInterface;

import android.content.Context;

/**
 * Stand-in for DCloud's H5 runtime, which can't be had here: the page that calls JsHelper.
 */
public interface IWebview {
    Context getContext();

    void evalJS(String js);
}
