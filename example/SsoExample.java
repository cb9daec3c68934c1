/*
 * Runs the single-sign-on flow end to end under Robolectric. A MobilePortal provider starts with a
 * signed-in user's JSON, and the Intent it builds launches an Activity. A THSSsoHandler built on
 * that Activity prints the extra info, then asks for the user through a THSAuthListener, and the
 * test thread waits on a latch until a callback fires.
 */
import android.app.Activity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelvora.sso.THSAuthListener;
import cn.com.pelvora.sso.THSSsoHandler;
import cn.com.pelvora.sso.UserInfo;
import portal.MobilePortal;

/**
 * The SDK's example: the mobile portal (its stand-in in stubs/) opens an app's Activity,
 * and the app fetches the user who is signed in at the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoExample {

    @Test
    public void run() throws Exception {
        // the portal's part: a user signs in, and the portal opens the app
        String user = System.getProperty("portal.user",
                "{\"userID\":\"zhangsan\",\"password\":\"secret\",\"pushSetting\":true,\"useVpn\":1}");
        String extra = System.getProperty("portal.extra", "opened from the portal");
        MobilePortal portal = MobilePortal.start(user);
        // setup() drives the Activity through create, start and resume, so it already carries the
        // portal's Intent when the handler is built on it.
        Activity activity = Robolectric.buildActivity(Activity.class, portal.open(Activity.class, extra)).setup().get();

        // the app's part
        THSSsoHandler handler = new THSSsoHandler(activity);
        System.out.println("extra info: " + handler.getExtraInfo());
        // Each callback counts down, so whichever answer comes first releases the wait below.
        final CountDownLatch done = new CountDownLatch(1);
        handler.anthorize(new THSAuthListener() {
            @Override
            public void onSuccess(UserInfo userinfo) {
                System.out.println("userID: " + userinfo.getUserID() + ", password: " + userinfo.getPassword()
                        + ", pushSetting: " + userinfo.getPushSetting() + ", useVpn: " + userinfo.getUseVpn());
                done.countDown();
            }

            @Override
            public void onFailure(int errCode, String errInfo) {
                System.out.println("failure " + errCode + ": " + errInfo);
                done.countDown();
            }

            @Override
            public void onCancel() {
                System.out.println("cancelled");
                done.countDown();
            }
        });
        // After 10 seconds with no callback, await gives false; the run then only prints a note
        // and still passes, since nothing is asserted.
        if (!done.await(10, TimeUnit.SECONDS)) {
            System.out.println("no answer within 10 s");
        }
    }
}
