/*
 * Receives WeChat SDK callbacks after a payment and relays the outcome to the app's script layer.
 * onCreate and onNewIntent both hand the launching intent to the IWXAPI, which calls back onResp.
 * For pay responses, onResp maps the error code to a result string and wraps it in a type-8
 * JsEvent serialized to JSON. If JsHelper holds a payment webview, the JSON goes to its stored
 * callback ID through JSUtil; otherwise it is posted on the default EventBus as a
 * WXPayResultEvent. The activity finishes after each response unless an exception is thrown before
 * that point.
 */
package parking.deta.com.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galsatix.jsjklibrary.utils.L;
import com.galsatix.smartpark.bean.JsEvent;
import com.galsatix.smartpark.event.WXPayResultEvent;
import com.galsatix.smartpark.helper.JsHelper;
import com.galsatix.smartpark.util.JsonUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

import parking.deta.com.cn.R;

/**
 * 此活动接收微信支付返回码：onResp函数
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = "WXPayEntryActivity";

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wx);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		//将该app注册到微信
		api.registerApp("YOUR_WX_APP_ID");

		// The SDK parses the intent and invokes onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this delivery rather
		// than the original launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        try {
            L.i("TAG", "WXPayEntryActivity:onResp():resp.getType()" + resp.getType());
            // The code is read once and mapped separately in each of the two branches below.
            int errorCode = resp.errCode;
            // 微信支付结果
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                L.e("TAG", "WXPayEntryActivity:onResp():code" + errorCode);

                IWebview webview = JsHelper.getPaymentWebview();
                if (null != webview) {
                    JSONArray jsonArray = new JSONArray();
                    JsEvent paymentEvent = new JsEvent();
                    paymentEvent.setType(8);
                    // For example, ERR_OK sets "0" and ERR_USER_CANCEL sets "-2"; any code not
                    // listed leaves the pay result unset on the event.
                    switch (errorCode) {
                        case BaseResp.ErrCode.ERR_OK://支付成功
                            paymentEvent.setPayResult("0");
                            break;
                        case BaseResp.ErrCode.ERR_COMM://支付失败
                            paymentEvent.setPayResult("-1");
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL://支付取消
                            paymentEvent.setPayResult("-2");
                            break;
                        default:
                            break;
                    }
                    String json = JsonUtils.toJson(paymentEvent);

                    // The JSON string becomes the single element of the array passed to the
                    // webview callback.
                    String callbackID = JsHelper.getPaymentCallBackID();
                    jsonArray.put(json);
                    L.e("TAG", "PaymentActivity:payResult():execCallback:" + paymentEvent);
                    JSUtil.execCallback(webview, callbackID, jsonArray, JSUtil.OK, false);
                } else {
                    // Starts at "-2", so in this branch an unlisted code is reported the same way
                    // as a user cancel.
                    String result = "-2";
                    switch (errorCode) {
                        case BaseResp.ErrCode.ERR_OK://支付成功
                            result = "0";
                            break;
                        case BaseResp.ErrCode.ERR_COMM://支付失败
                            result = "-1";
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL://支付取消
                            result = "-2";
                            break;
                        default:
                            break;
                    }
                    JsEvent jsEvent=new JsEvent();
                    jsEvent.setType(8);
                    jsEvent.setPayResult(result);
                    String payEvent=JsonUtils.toJson(jsEvent);
                    WXPayResultEvent wxPayResultEvent=new WXPayResultEvent();
                    wxPayResultEvent.setWxPayResult(payEvent);
                    // Only subscribers registered on the default bus receive the result.
                    EventBus.getDefault().post(wxPayResultEvent);
                }
            }
            // Reached for non-pay responses too, so any response closes the activity.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
