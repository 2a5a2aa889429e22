/*
 * Tests WandouGameSdk against the WandouGamesApi class and StandIns. Login returns the signed-in
 * player or a failure code, and pay reports the order and then its result. Exit and the lifecycle
 * calls reach the static gamesApi that every instance shares.
 */
package cn.welleno.sdk.wandoujia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import cn.welleno.api.PayInfo;
import cn.welleno.sdk.TestSupport;
import cn.welleno.stubs.StandIns;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WandouGameSdkTest {
    @Rule public TestSupport.Server server = new TestSupport.Server();
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    WandouGameSdk wdj = WandouGameSdk.newInstance(act, TestSupport.config(act, "usesdk", "8"));
    TestSupport.Answers ans = new TestSupport.Answers();

    @Test public void loginGivesPlayerCancelGives1000EmptyTokenNothing() {
        StandIns.setPlayer("bob");
        WandouGamesApi api = WandouGameSdk.gamesApi;
        wdj.login(act, ans);
        TestSupport.await(() -> ans.codes.size() == 1);
        assertEquals("bob", ans.last().getString("Account"));
        assertNotNull(ans.last().getString("UserId"));
        StandIns.setSignIn(StandIns.SignIn.CANCEL);
        // A second instance from newInstance reports 1000 for a cancelled sign-in. It also keeps
        // the same static gamesApi.
        WandouGameSdk.newInstance(act, TestSupport.config(act, "usesdk", "8")).login(act, ans);
        TestSupport.await(() -> ans.codes.size() == 2);
        assertSame(api, WandouGameSdk.gamesApi);
        StandIns.setSignIn(StandIns.SignIn.FAIL);
        wdj.login(act, ans);
        // A failed sign-in adds no code: once the main looper is idled, the list still holds only
        // 0 and 1000.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1000), ans.codes);
    }

    @Test public void payOpensPayScreenWhichAnswersUnpaid() {
        PayInfo p = TestSupport.payInfo(19.99);
        p.setProductName("钻石");
        wdj.pay(act, p, ans);
        TestSupport.await(() -> ans.codes.size() == 2);
        assertEquals(Arrays.asList(2001, 2002), ans.codes);
        // 19.99 is stored as 1999 cents. 19.99 × 100 is 1998.999… as a double, so the conversion
        // rounds rather than truncating.
        assertEquals(1999, wdj.amountCents);
        assertEquals(ans.bundles.get(0).getString("UserOrder"), ans.last().getString("UserOrder"));
        // The pay screen answers unpaid: 2002 with the same order as the 2001, plus a failure
        // toast.
        assertEquals("支付失败！ ", ShadowToast.getTextOfLatestToast());
    }

    @Test public void exitDialogAndLifecycle() {
        wdj.exit(act, null, ans);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> ans.codes.size() == 1);
        assertEquals(Arrays.asList(2007), ans.codes);
        wdj.onPause(act);
        // onPause and onResume switch gamesApi's resumed state.
        assertFalse(WandouGameSdk.gamesApi.isResumed());
        wdj.onResume(act);
        assertTrue(WandouGameSdk.gamesApi.isResumed());
    }
}
