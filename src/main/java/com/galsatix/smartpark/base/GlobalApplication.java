/*
 * Application-wide holder for the login token, which WebViewActivity sets; isLogin is true only
 * for a non-null, non-empty token.
 */
package com.galsatix.smartpark.base;

import android.app.Application;

import com.galsatix.smartpark.util.StringUtils;

/**
 * 应用对象：保存登录页交来的 token
 */
public class GlobalApplication extends Application {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLogin() {
        return !StringUtils.isEmpty(token);
    }
}
