/*
 * Robolectric tests of BaofengSdkAdapter. They control BFGameSDK's init result and the server
 * reply to check login and pay codes. create sets the init answer only while the adapter is being
 * built and then puts it back to 1. Successful logins record 0, failures 1000 and cancels 1001.
 * Pay answers 2001 when the order is made, then 2002 when paid and 2004 on any failure.
 */
package cn.welleno.sdk.baofeng;

import static org.junit.Assert.*;

import android.app.Activity;
import cn.welleno.sdk.TestSupport;
import cn.welleno.stubs.GameServer;
import cn.welleno.stubs.StandIns;
import com.baofeng.game.sdk.BFGameSDK;
import com.sun.net.httpserver.HttpServer;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaofengSdkAdapterTest {
    @Rule public TestSupport.Server server = new TestSupport.Server();
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    TestSupport.Answers answers = new TestSupport.Answers();

    BaofengSdkAdapter create(int initAnswer) {
        BFGameSDK.initAnswer = initAnswer;
        BaofengSdkAdapter sdk = BaofengSdkAdapter.newInstance(act, TestSupport.config(act,
                "usesdk", "10", "cpId", "1", "gameId", "2", "serverSeqNum", "3", "merchantId", "4"));
        // Reset so later adapters, in this test or the next, init successfully.
        BFGameSDK.initAnswer = 1;
        return sdk;
    }

    @Test
    public void loginWaitsForInitThenResolvesTicket() throws Exception {
        create(0).login(act, answers);
        // A condition that is already true only idles the main looper once, so any queued answer
        // would arrive before the emptiness check.
        TestSupport.await(() -> true);
        assertTrue(answers.codes.isEmpty());
        // A second adapter with init answer 1; the failed one is not reused.
        BaofengSdkAdapter sdk = create(1);
        sdk.login(act, answers);
        TestSupport.await(() -> answers.codes.size() == 1);
        assertEquals("player1", answers.last().getString("Account"));
        assertNotNull(answers.last().getString("UserId"));
        StandIns.setSignIn(StandIns.SignIn.FAIL);
        sdk.login(act, answers);
        TestSupport.await(() -> answers.codes.size() == 2);
        StandIns.setSignIn(StandIns.SignIn.CANCEL);
        sdk.login(act, answers);
        TestSupport.await(() -> answers.codes.size() == 3);
        StandIns.setSignIn(StandIns.SignIn.OK);
        // The server answers {} with no state or data, so the login ticket cannot be resolved and
        // the result is 1000 rather than a cancel.
        HttpServer empty = TestSupport.emptyReplies();
        sdk.login(act, answers);
        TestSupport.await(() -> answers.codes.size() == 4);
        empty.stop(0);
        assertEquals(List.of(0, 1000, 1001, 1000), answers.codes);
    }

    @Test
    public void payCreatesOrderThenPays() throws Exception {
        BaofengSdkAdapter sdk = create(1);
        sdk.pay(act, TestSupport.payInfo(6.0), answers);
        // Two answers for an unpaid order: 2001, then 2004.
        TestSupport.await(() -> answers.codes.size() == 2);
        StandIns.setPaid(true);
        sdk.pay(act, TestSupport.payInfo(6.0), answers);
        TestSupport.await(() -> answers.codes.size() == 4);
        // Index 2 is the order answer of the second pay, so the paid 2002 carries the same order.
        assertEquals(answers.bundles.get(2).getString("UserOrder"), answers.last().getString("UserOrder"));
        // No test server listens on port 1, so order creation fails and only a single 2004 is
        // given, with no 2001.
        System.setProperty(GameServer.SERVER_PROPERTY, "http://127.0.0.1:1");
        sdk.pay(act, TestSupport.payInfo(6.0), answers);
        TestSupport.await(() -> answers.codes.size() == 5);
        HttpServer empty = TestSupport.emptyReplies();
        sdk.pay(act, TestSupport.payInfo(6.0), answers);
        // Empty replies also give one 2004 and no order answer.
        TestSupport.await(() -> answers.codes.size() == 6);
        empty.stop(0);
        assertEquals(List.of(2001, 2004, 2001, 2002, 2004, 2004), answers.codes);
    }
}
