/*
 * Checks that WXEntryActivity finishes after receiving a sign-in reply; it reuses
 * WXPayEntryActivityTest.reply to build the intent, with a SendAuth response carrying a code.
 */
package parking.deta.com.cn.wxapi;

import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void signInReplyFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code1";
        assertTrue(WXPayEntryActivityTest.reply(WXEntryActivity.class, resp).isFinishing());
    }
}
