/*
 * Tests BaiDuGame against the BDGameSDK class and StandIns. Login starts the sign-in screen and
 * returns the player, while pause and resume show or hide the float view. Pay and exit report
 * their codes to the Answers listener, and StandIns chooses how sign-in and payment turn out.
 */
package cn.welleno.sdk.multisdk.baidu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import cn.welleno.sdk.TestSupport;
import cn.welleno.stubs.GameServer;
import cn.welleno.stubs.StandIns;
import com.baidu.gamesdk.BDGameSDK;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaiDuGameTest {
    @Rule public TestSupport.Server server = new TestSupport.Server();
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    TestSupport.Answers answers = new TestSupport.Answers();
    BaiDuGame game = new BaiDuGame(act, TestSupport.config(act, "usesdk", "11"));

    void opensLogin(Activity from) {
        TestSupport.await(() -> true);
        // The screen that starts next must carry the sign-in activity's action.
        assertEquals("cn.welleno.sdk.demo.LoginActivity", shadowOf(from).getNextStartedActivity().getAction());
    }

    // The only test that logs in: BaiDuGame keeps isInit and inLogin in statics.
    @Test
    public void initLoginNoticesAndFloat() {
        game.setCallBackListener(answers);
        game.login(act, answers);
        TestSupport.await(() -> answers.codes.size() == 1);
        opensLogin(act);
        // InitBDActivity, built on its own, also starts the sign-in screen.
        opensLogin(Robolectric.buildActivity(InitBDActivity.class).setup().get());
        assertEquals("player1", answers.last().getString("Account"));
        assertNotNull(answers.last().getString("UserId"));
        game.onPause(act);
        assertFalse(BDGameSDK.isFloatViewShown());
        // The float view follows pause and resume, but once the session is lost, resume no longer
        // shows it.
        game.onResume(act);
        assertTrue(BDGameSDK.isFloatViewShown());
        BDGameSDK.loseSession();
        game.onPause(act);
        game.onResume(act);
        assertFalse(BDGameSDK.isFloatViewShown());
        BDGameSDK.switchAccount();
        StandIns.setSignIn(StandIns.SignIn.CANCEL);
        game.login(act, answers);
        TestSupport.await(() -> answers.codes.size() == 4);
        StandIns.setSignIn(StandIns.SignIn.FAIL);
        game.login(act, answers);
        TestSupport.await(() -> answers.codes.size() == 5);
        // Two 2006 codes arrive between the first login's 0 and the cancelled login's 1001. A
        // failed sign-in gives 1000.
        assertEquals(List.of(0, 2006, 2006, 1001, 1000), answers.codes);
    }

    @Test
    public void payCreatesOrderOnly() {
        StandIns.setPaid(true);
        game.pay(act, TestSupport.payInfo(6.0), answers);
        TestSupport.await(() -> answers.codes.size() == 1);
        TestSupport.await(() -> true);
        // Pay reports 2001 and shows a toast with the order number, but does not complete the
        // payment.
        assertEquals("成功创建订单！订单编号为 " + answers.last().getString("UserOrder"), ShadowToast.getTextOfLatestToast());
        // The server property now points at a port where no server answers, so the next order
        // request fails and gives 2004.
        System.setProperty(GameServer.SERVER_PROPERTY, "http://127.0.0.1:1");
        game.pay(act, TestSupport.payInfo(6.0), answers);
        TestSupport.await(() -> answers.codes.size() == 2);
        assertEquals(List.of(2001, 2004), answers.codes);
    }

    @Test
    public void exitConfirmedGives2007() {
        game.exit(act, null, answers);
        // Confirming the exit dialog gives 2007.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> answers.codes.size() == 1);
        assertEquals(2007, (int) answers.codes.get(0));
    }
}
