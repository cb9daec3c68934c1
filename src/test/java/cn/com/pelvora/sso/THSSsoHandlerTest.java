/*
 * Checks THSSsoHandler against a MobilePortal provider. A signed-in user comes back through
 * onSuccess, and a launch without the portal's extras or without a user fails with a fixed code
 * and message. The decoder and UserInfo fall back to empty values. Each case records its callback
 * in an Answer and waits on that latch before asserting.
 */
package cn.com.pelvora.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.MobilePortal;

@RunWith(RobolectricTestRunner.class)
public class THSSsoHandlerTest {

    /**
     * On a cancel every field keeps its default (null user, code 0, null info), so the tests'
     * asserts fail rather than the wait.
     */
    private static class Answer implements THSAuthListener {
        final CountDownLatch done = new CountDownLatch(1);
        UserInfo user;
        int errCode;
        String errInfo;

        public void onSuccess(UserInfo userinfo) {
            user = userinfo;
            done.countDown();
        }

        public void onFailure(int errCode, String errInfo) {
            this.errCode = errCode;
            this.errInfo = errInfo;
            done.countDown();
        }

        public void onCancel() {
            done.countDown();
        }
    }

    private static THSSsoHandler open(Intent intent) {
        return new THSSsoHandler(Robolectric.buildActivity(Activity.class, intent).setup().get());
    }

    private static Answer anthorize(THSSsoHandler handler) throws InterruptedException {
        Answer answer = new Answer();
        handler.anthorize(answer);
        // A missing callback fails the test after 5 s instead of hanging; await also makes the
        // fields written on the callback's thread visible here.
        assertTrue("no callback", answer.done.await(5, TimeUnit.SECONDS));
        return answer;
    }

    @Test
    public void fetchesTheUserSignedInAtThePortal() throws Exception {
        MobilePortal portal = MobilePortal.start(
                "{\"userID\":\"zhangsan\",\"password\":\"secret\",\"pushSetting\":true,\"useVpn\":1}");
        THSSsoHandler handler = open(portal.open(Activity.class, "门户附加信息"));

        assertEquals("门户附加信息", handler.getExtraInfo());
        UserInfo user = anthorize(handler).user;
        assertEquals("zhangsan", user.getUserID());
        assertEquals("secret", user.getPassword());
        assertTrue(user.getPushSetting());
        assertEquals(1, user.getUseVpn());
    }

    @Test
    public void failsWithoutThePortalsContext() throws Exception {
        // providerUri is static and shared by every handler, so it is cleared before this handler
        // is built.
        THSSsoHandler.providerUri = null;
        // A bare Intent has no pm or extraInfo extra, so getExtraInfo gives null and anthorize
        // reports code 1.
        THSSsoHandler handler = open(new Intent());

        assertNull(handler.getExtraInfo());
        Answer answer = anthorize(handler);
        assertEquals(1, answer.errCode);
        assertEquals("未获取到移动门户上下文", answer.errInfo);
    }

    @Test
    public void failsWhenNobodyIsSignedIn() throws Exception {
        // start(null) leaves the provider without a user, so its query returns an empty cursor and
        // code 3 comes back although the portal's extras are present.
        Answer answer = anthorize(open(MobilePortal.start(null).open(Activity.class, "")));
        assertEquals(3, answer.errCode);
        assertEquals("未获取到用户信息", answer.errInfo);
    }

    @Test
    public void decodesWhatIsNotItsHexAsEmpty() {
        // Input that is not hex decodes to an empty string rather than throwing.
        assertEquals("", new HexAesDecoder().decode("not hex"));
    }

    @Test
    public void userInfoWithoutTheFieldsHasTheDefaults() {
        UserInfo user = new UserInfo("{}");
        assertEquals("", user.getUserID());
        assertEquals("", user.getPassword());
        assertFalse(user.getPushSetting());
        assertEquals(0, user.getUseVpn());
        assertEquals("", new UserInfo().toString());
    }
}
