/*
 * Robolectric tests of DownjoySdkAdapter with the test GameServer and StandIns. The login and pay
 * helpers call the adapter and wait until ans holds n answers, so n counts every answer so far in
 * the test. Successful logins record 0, failures 1000 and cancels 1001. Pay answers 2001 for the
 * order, then 2004 unpaid or 2000 paid. Exit answers 2007, and a logout from the SDK menu reaches
 * the callback listener as 2006.
 */
package cn.welleno.sdk.downjoy;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import cn.welleno.sdk.TestSupport;
import cn.welleno.stubs.StandIns;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownjoySdkAdapterTest {
    @Rule public TestSupport.Server server = new TestSupport.Server();
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    DownjoySdkAdapter dj = new DownjoySdkAdapter(act, TestSupport.config(act, "usesdk", "6"));
    TestSupport.Answers ans = new TestSupport.Answers();

    private void login(int n) {
        dj.login(act, ans);
        TestSupport.await(() -> ans.codes.size() == n);
    }

    @Test public void loginInitsOnceThenOpensDialog() {
        login(1);
        assertEquals("player1", ans.last().getString("Account"));
        Downjoy sdk = dj.downjoy;
        StandIns.setPlayer("bob");
        login(2);
        assertEquals("bob", ans.last().getString("Account"));
        assertNotNull(ans.last().getString("UserId"));
        // The same Downjoy object after the second login shows that the SDK is created only on the
        // first login.
        assertSame(sdk, dj.downjoy);
    }

    @Test public void loginFailCancelAndEmptyToken() {
        StandIns.setSignIn(StandIns.SignIn.FAIL);
        login(1);
        StandIns.setSignIn(StandIns.SignIn.CANCEL);
        login(2);
        assertEquals(Arrays.asList(1000, 1001), ans.codes);
        // Callback code 2000 with an empty token still reports failure 1000 and clears
        // loginHelper.
        new LoginDialogCallback(dj).callback(2000, new LoginInfo("m1", "", "", "", null));
        TestSupport.await(() -> true);
        assertEquals(Arrays.asList(1000, 1001, 1000), ans.codes);
        assertNull(dj.loginHelper);
    }

    @Test public void payUnpaidThenPaid() {
        login(1);
        pay(3, 6.0);
        StandIns.setPaid(true);
        pay(5, 6.0);
        // 0 is the login; each pay then adds its order answer and its result.
        assertEquals(Arrays.asList(0, 2001, 2004, 2001, 2000), ans.codes);
        // Index 3 is the order answer of the paid attempt, so the result carries the same
        // UserOrder.
        assertEquals(ans.bundles.get(3).getString("UserOrder"), ans.last().getString("UserOrder"));
    }

    @Test public void eachOrderPaysItsOwnAmount() {
        login(1);
        dj.pay(act, TestSupport.payInfo(6.0), ans);
        // 5 answers: the login, then two for each pay, so both orders are finished before payments
        // is checked.
        pay(5, 30.0);
        // payments has to contain both amounts, so the second order did not reuse the first one's
        // amount.
        assertTrue(dj.downjoy.payments, dj.downjoy.payments.contains("6.0") && dj.downjoy.payments.contains("30.0"));
    }

    private void pay(int n, double amount) {
        dj.pay(act, TestSupport.payInfo(amount), ans);
        TestSupport.await(() -> ans.codes.size() == n);
    }

    @Test public void exitAndMenuLogout() {
        dj.exit(act, null, ans);
        // Before any login, exit opens a dialog, and confirming it gives the first 2007.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        login(2);
        // After the login, exit answers 2007 without a dialog click.
        dj.exit(act, null, ans);
        TestSupport.await(() -> ans.codes.size() == 3);
        TestSupport.Answers events = new TestSupport.Answers();
        dj.setCallBackListener(events);
        dj.downjoy.logoutFromMenu();
        TestSupport.await(() -> events.codes.size() == 1);
        assertEquals(Arrays.asList(2007, 0, 2007), ans.codes);
        assertEquals(Arrays.asList(2006), events.codes);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test public void lifecycleReachesSdkUntilDestroy() {
        login(1);
        Downjoy sdk = dj.downjoy;
        dj.onResume(act);
        dj.onPause(act);
        dj.onDestroy(act);
        dj.onResume(act);
        dj.onPause(act);
        // onResume and onPause after onDestroy do not reach the SDK.
        assertEquals("resume pause destroy ", sdk.lifecycle);
        // A login after onDestroy still answers.
        login(2);
    }
}
