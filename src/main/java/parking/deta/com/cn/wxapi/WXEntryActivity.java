/*
 * Subclasses the social SDK's WeChat callback activity without adding any behavior.
 */
package parking.deta.com.cn.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
