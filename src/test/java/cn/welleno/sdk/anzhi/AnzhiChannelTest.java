/*
 * Robolectric tests of AnzhiChannel against the test GameServer, with sign-in and payment results
 * steered through StandIns. Each test starts after the @Before login as alice has answered once.
 * Every later answer is counted in login or ans, and TestSupport.await pumps the main looper until
 * the expected count is reached.
 */
package cn.welleno.sdk.anzhi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.TestSupport;
import cn.welleno.stubs.StandIns;
import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AnzhiChannelTest {
    @Rule public TestSupport.Server server = new TestSupport.Server();
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * usesdk 7 in the config matches the AnzhiChannel entry in SdkControllerTest.
     */
    AnzhiChannel anzhi = new AnzhiChannel(act, TestSupport.config(act, "usesdk", "7"));
    TestSupport.Answers login = new TestSupport.Answers();
    TestSupport.Answers ans = new TestSupport.Answers();

    // A game logs in first: the init callback and login() both open sign-in.
    @Before public void logIn() {
        StandIns.setPlayer("alice");
        anzhi.login(act, login);
        // Success answers are recorded as 0, because Answers uses 0 when the bundle has no Key.
        TestSupport.await(() -> login.codes.size() == 1);
    }

    @Test public void loginGivesPlayerThenFailureGives1000() {
        assertEquals("alice", login.last().getString("Account"));
        assertNotNull(login.last().getString("UserId"));
        StandIns.setSignIn(StandIns.SignIn.FAIL);
        anzhi.login(act, login);
        TestSupport.await(() -> login.codes.size() == 2);
        // The first 0 is the @Before login, and 1000 is the failed sign-in.
        assertEquals(Arrays.asList(0, 1000), login.codes);
    }

    @Test public void initSignInBeforeLoginIsKeptQuiet() {
        AnzhiChannel early = new AnzhiChannel(act, TestSupport.config(act, "usesdk", "7"));
        // A fresh channel signs in during its init callback. Waiting until userSession has a user
        // id shows that this happened before login was called, even though nothing was answered.
        TestSupport.await(() -> early.userSession != null && early.userSession.getUserId() != null);
        early.login(act, ans);
        // Exactly one answer, alice, shows that the earlier init sign-in was not reported as a
        // second answer.
        TestSupport.await(() -> ans.codes.size() == 1);
        assertEquals("alice", ans.last().getString("Account"));
    }

    @Test public void payUnpaidThenPaid() {
        pay(2);
        // An unpaid order answers 2001 and then 2005.
        assertEquals(Arrays.asList(2001, 2005), ans.codes);
        StandIns.setPaid(true);
        pay(4);
        assertEquals(Arrays.asList(2001, 2005, 2001, 2002), ans.codes);
        // Index 2 is the 2001 of the second pay, so the 2002 answer carries the same UserOrder as
        // its order answer.
        assertEquals(ans.bundles.get(2).getString("UserOrder"), ans.last().getString("UserOrder"));
    }

    @Test public void noNetworkDialogRetriesPay() {
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored before the retry.
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        anzhi.pay(act, payInfo(), ans);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no active network, pay only opens the dialog and answers nothing.
        assertTrue(ans.codes.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(net);
        // The positive button retries the whole pay call, which now reaches the server and gives
        // the unpaid result.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> ans.codes.size() == 2);
        assertEquals(Arrays.asList(2001, 2005), ans.codes);
    }

    @Test public void floatIconExitLogoutAndGameOver() {
        AnzhiUserCenter center = AnzhiUserCenter.getInstance();
        anzhi.showFloatIcon(act);
        assertTrue(center.isFloatIconShown());
        anzhi.hideFloatIcon(act);
        assertFalse(center.isFloatIconShown());
        anzhi.onGameOver(act);
        assertTrue(center.isGameOver());
        anzhi.exit(act, null, ans);
        // Confirming the exit dialog produces the 2007 answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> ans.codes.size() == 1);
        TestSupport.Answers events = new TestSupport.Answers();
        anzhi.setCallBackListener(events);
        // A logout started inside the SDK reaches the listener set by setCallBackListener as 2006,
        // separately from the exit answer in ans.
        center.logoutInSdk();
        TestSupport.await(() -> events.codes.size() == 1);
        assertEquals(Arrays.asList(2007), ans.codes);
        assertEquals(Arrays.asList(2006), events.codes);
        assertEquals("已退出账户 ", ShadowToast.getTextOfLatestToast());
    }

    private PayInfo payInfo() {
        UserInfo u = new UserInfo();
        // The user id comes from the @Before login answer.
        u.setUserId(login.bundles.get(0).getString("UserId"));
        PayInfo p = new PayInfo();
        p.setUserInfo(u);
        p.setAmount(6.0);
        p.setProductName("gem");
        return p;
    }

    private void pay(int n) {
        anzhi.pay(act, payInfo(), ans);
        TestSupport.await(() -> ans.codes.size() == n);
    }
}
