/*
 * Tests OppoPlatform against the GameCenterSDK class and StandIns. StandIns sets the signed-in
 * player, the sign-in outcome and whether a payment succeeds. GameCenterSDK's static fields record
 * what the platform passed in, so each test checks both the codes in Answers and those fields.
 */
package cn.welleno.sdk.oppo;

import static org.junit.Assert.*;

import android.app.Activity;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.TestSupport;
import cn.welleno.stubs.StandIns;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OppoPlatformTest {
    @Rule public TestSupport.Server server = new TestSupport.Server();
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    OppoPlatform oppo = new OppoPlatform(act, TestSupport.config(act, "usesdk", "5"));
    TestSupport.Answers ans = new TestSupport.Answers();

    @Test public void loginGivesSignedInPlayer() {
        StandIns.setPlayer("alice");
        oppo.login(act, ans);
        TestSupport.await(() -> ans.codes.size() == 1);
        assertEquals("alice", ans.last().getString("Account"));
        assertNotNull(ans.last().getString("UserId"));
        // Splitting the access token on = and & and taking item 1 gives the first value. The
        // platform must send that value as userId in IGameActivation.
        String token = GameCenterSDK.getInstance().doGetAccessToken().split("[=&]")[1];
        assertEquals(token, server.server.received("IOtherGame", "IGameActivation").get(0).opt("userId"));
    }

    @Test public void failedSignInGives1000() {
        StandIns.setSignIn(StandIns.SignIn.FAIL);
        oppo.login(act, ans);
        TestSupport.await(() -> ans.codes.size() == 1);
        assertEquals(1000, (int) ans.codes.get(0));
    }

    @Test public void payUnpaidThenPaid() {
        pay("元宝", 0, 19.99);
        // An unpaid order still reports 2001 and then 2004. 19.99 is passed as 1999, and with a
        // count of 0 the last field is 199.
        assertEquals(Arrays.asList(2001, 2004), ans.codes);
        String order = ans.bundles.get(0).getString("UserOrder");
        assertEquals(order + " 1999 199", GameCenterSDK.lastPayment);
        StandIns.setPaid(true);
        pay("gem", 3, 12.5);
        // Once setPaid(true) is called, the second order ends with 2000. 12.5 is passed as 1250,
        // and the count of 3 appears as is.
        assertEquals(Arrays.asList(2001, 2004, 2001, 2000), ans.codes);
        order = ans.bundles.get(2).getString("UserOrder");
        assertEquals(order, ans.last().getString("UserOrder"));
        assertEquals(order + " 1250 3", GameCenterSDK.lastPayment);
    }

    private void pay(String product, int count, double amount) {
        PayInfo p = new PayInfo();
        p.setUserInfo(user());
        p.setAmount(amount);
        p.setProductName(product);
        p.setCount(count);
        // Each payment adds two codes, the order's 2001 and its result. n is fixed before the
        // call, so the wait ends on this payment's pair.
        int n = ans.codes.size() + 2;
        oppo.pay(act, p, ans);
        TestSupport.await(() -> ans.codes.size() == n);
    }

    private static UserInfo user() {
        UserInfo u = new UserInfo();
        u.setUserId("u1");
        u.setZoneId(3);
        u.setNickName("Hero");
        u.setGame_grade(9);
        return u;
    }

    @Test public void submitsRoleInfo() {
        oppo.submitRoleInfo(act, user());
        // The role data arrives as a query-style string of user id, zone, nickname and grade.
        assertEquals("gameId=u1&service=3&role=Hero&grade=9", GameCenterSDK.lastExtendInfo);
    }

    @Test public void showsAndHidesSprite() {
        oppo.showFloatIcon(act);
        assertTrue(GameCenterSDK.spriteShown);
        oppo.hideFloatIcon(act);
        assertFalse(GameCenterSDK.spriteShown);
    }

    @Test public void exitOnSecondPress() {
        oppo.exit(act, null, ans);
        // The first exit only shows a press-again toast. The second one reports 2007.
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(ans.codes.isEmpty());
        oppo.exit(act, null, ans);
        assertEquals(Arrays.asList(2007), ans.codes);
    }
}
