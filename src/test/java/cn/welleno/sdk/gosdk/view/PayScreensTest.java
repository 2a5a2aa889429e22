/*
 * Runs payment from the game's call through the SDK's screens. CorePlatform.pay starts PayView,
 * and a way-to-pay button asks the server for an order, reporting 2001 with its UserOrder. PayView
 * then starts PayWebView or PayCardView, which the test builds from the started intent. Later
 * codes land in the same Answers list, so each test asserts the whole sequence: 2002 when a pay
 * screen ends with the order, 2004 for a refused card, 2005 when no order is made and 2003 for
 * leaving PayView. StandIns.setPaid decides whether a card charge is accepted.
 */
package cn.welleno.sdk.gosdk.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.welleno.api.PayInfo;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.TestSupport;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.stubs.StandIns;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    @Rule public TestSupport.Server server = new TestSupport.Server();
    private final TestSupport.Answers answers = new TestSupport.Answers();

    /** Opens the pay screen through the platform, as the game does. */
    private PayView pay(String userId) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        PayInfo info = new PayInfo();
        info.setUserInfo(user);
        info.setAmount(6.0);
        info.setProductName("宝石");
        // pay only starts PayView, so the screen is built from the intent read from the game
        // activity's shadow.
        new CorePlatform(TestSupport.config(game)).pay(game, info, answers);
        return Robolectric.buildActivity(PayView.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static View view(Activity a, String tag) {
        return a.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses a way to pay; once the order is reported (2001) opens the screen it leads to. */
    private <T extends Activity> T order(String way, Class<T> screen) {
        PayView payView = pay("u1");
        view(payView, way).performClick();
        TestSupport.await(() -> !answers.codes.isEmpty());
        // The list holds exactly 2001, so the order exists before any pay screen opens.
        assertEquals(Arrays.asList(2001), answers.codes);
        Intent next = shadowOf(payView).getNextStartedActivity();
        // The next screen's class is checked by component name before it is built.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Clicks the given choices, types number and password and submits. */
    private static void submit(Activity card, String number, String... choices) {
        // Choices are clicked before typing. A call without choices keeps whatever was chosen
        // earlier on the same screen.
        for (String choice : choices) {
            view(card, choice).performClick();
        }
        ((EditText) view(card, "number")).setText(number);
        ((EditText) view(card, "password")).setText("pw");
        view(card, "submit").performClick();
    }

    @Test
    public void paysByWebPageAndConfirmsTheOrderOnClose() {
        PayWebView web = order("web", PayWebView.class);
        String orderId = answers.last().getString("UserOrder");
        // The WebView is the first child of the content view, and the loaded URL ends with the
        // order id from the 2001 answer.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("m=IPayPage&order=" + orderId));
        web.onBackPressed();
        // Leaving the web page asks for confirmation. Confirming reports 2002 with the same order
        // and finishes the screen.
        confirm();
        assertEquals(Arrays.asList(2001, 2002), answers.codes);
        assertEquals(orderId, answers.last().getString("UserOrder"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void paysByCardWhenBillingAccepts() {
        StandIns.setPaid(true);
        PayCardView card = order("card", PayCardView.class);
        String orderId = answers.last().getString("UserOrder");
        submit(card, "123", "联通", "50");
        TestSupport.await(() -> answers.codes.size() == 2);
        assertEquals(2002, (int) answers.codes.get(1));
        assertEquals(orderId, answers.last().getString("UserOrder"));
        // The chosen card type reaches the server's ICardPay request as cardType.
        assertEquals("联通", server.server.received("IGoOrder", "ICardPay").get(0).optString("cardType"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void incompleteCardIsNotSentAndRefusedCardGives2004() {
        PayCardView card = order("card", PayCardView.class);
        submit(card, "123");
        assertEquals("请选择充值卡类型和面额", ShadowToast.getTextOfLatestToast());
        // A number of a single space counts as missing, just as missing choices do. In both cases
        // the screen shows a toast and sends nothing, as the empty request list proves.
        submit(card, " ", "移动", "10");
        assertEquals("请输入充值卡卡号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.received("IGoOrder", "ICardPay").isEmpty());
        // The earlier choices remain, so this submit is complete. setPaid is not called here, so
        // the charge is refused: 2004, a failure toast, and the screen stays open.
        submit(card, "123");
        TestSupport.await(() -> answers.codes.size() == 2);
        assertEquals(2004, (int) answers.codes.get(1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertFalse(card.isFinishing());
    }

    @Test
    public void orderFailureGives2005() {
        // With no user id the order request fails, 2005 is reported and no further screen starts.
        PayView payView = pay(null);
        view(payView, "card").performClick();
        TestSupport.await(() -> !answers.codes.isEmpty());
        assertEquals(Arrays.asList(2005), answers.codes);
        assertNull(shadowOf(payView).getNextStartedActivity());
    }

    @Test
    public void leavingThePayScreenGives2003() {
        PayView payView = pay("u1");
        payView.onBackPressed();
        // Back plus confirm on PayView reports 2003 and finishes the screen.
        confirm();
        assertEquals(Arrays.asList(2003), answers.codes);
        assertTrue(payView.isFinishing());
    }
}
