/*
 * Drives the SDK's own account screens under Robolectric: platform.login starts LoginView, whose
 * buttons start RegisterView or RegisterIKView. Robolectric does not launch started activities, so
 * each one is built by hand from the intent its caller started. The tests fill and click views
 * found by tag, then check toasts, finishing state, result codes, saved preferences and the codes
 * collected in Answers. A sub-screen's result reaches LoginView only through handBack, so that
 * call has to come after the sub-screen has finished and before LoginView is checked.
 */
package cn.welleno.sdk.gosdk.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.welleno.sdk.TestSupport;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.util.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule
    public TestSupport.Server server = new TestSupport.Server();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final TestSupport.Answers answers = new TestSupport.Answers();
    private final CorePlatform platform = new CorePlatform(TestSupport.config(host, "usesdk", "1"));

    /**
     * Views are found by tag anywhere under the decor view. Buttons pass the cast because Button
     * extends TextView.
     */
    private static TextView field(Activity a, String tag) {
        return (TextView) a.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void click(Activity a, String tag) {
        field(a, tag).performClick();
    }

    /**
     * platform.login starts the login screen from host, and the started intent is read from host's
     * shadow to build and set up LoginView.
     */
    private LoginView openLogin() {
        platform.login(host, answers);
        return Robolectric.buildActivity(LoginView.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private <T extends Activity> T opened(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits until the register button is enabled again, which marks the request as finished. On
     * success the returned view is finishing; on failure it stays open with a toast.
     */
    private RegisterView register(Activity from, String account, String password) {
        RegisterView view = opened(from, RegisterView.class);
        field(view, "account").setText(account);
        field(view, "password").setText(password);
        click(view, "register");
        TestSupport.await(() -> field(view, "register").isEnabled());
        return view;
    }

    /**
     * Idling the main looper after the click runs what the dialog's listener posted, so its
     * effects can be checked right away.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Replays the finished sub-screen's result code and intent into LoginView. The request intent
     * names the sub-screen's class so Robolectric can match it to the request LoginView started
     * for a result.
     */
    private void handBack(LoginView login, Activity screen) {
        shadowOf(login).receiveResult(new Intent(login, screen.getClass()), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    @Test
    public void registerThenLogin() {
        LoginView login = openLogin();
        click(login, "register");
        RegisterView view = register(login, "hero", "secret");
        assertTrue(view.isFinishing());
        // A successful registration finishes with result code 30, and handBack passes that code on
        // to LoginView.
        assertEquals(30, shadowOf(view).getResultCode());
        handBack(login, view);
        // The password that RegisterView returns is filled into the login form, so the next click
        // logs in as the new account.
        assertEquals("secret", field(login, "password").getText().toString());
        click(login, "login");
        // The button is disabled at once, before the server has answered.
        assertFalse(field(login, "login").isEnabled());
        TestSupport.await(() -> !answers.codes.isEmpty());
        assertEquals("hero", answers.last().getString("Account"));
        assertNotNull(answers.last().getString("UserId"));
        assertTrue(login.isFinishing());
        // A successful login saves the account under key Account and writes LogTime into the
        // INSTALLATION preferences.
        assertEquals("hero", PrefsStore.loadAccount(login, "Account").getAccount());
        assertNotNull(login.getSharedPreferences("INSTALLATION", 0).getString("LogTime", null));
    }

    @Test
    public void registerOfATakenAccountFails() {
        register(host, "hero", "secret");
        RegisterView again = register(host, "hero", "other");
        assertFalse(again.isFinishing());
        // Registering the same name again is refused: the screen stays open and a
        // registration-failure toast is shown.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("注册失败"));
    }

    @Test
    public void oneKeyRegisterHandsTheNewAccountToLogin() {
        LoginView login = openLogin();
        click(login, "onekey");
        RegisterIKView view = opened(login, RegisterIKView.class);
        // One-key registration needs no input. The screen fills in the account and password
        // itself, then enables confirm.
        TestSupport.await(() -> field(view, "confirm").isEnabled());
        String account = field(view, "account").getText().toString();
        // The generated account is already stored under IKAccount before confirm is pressed.
        assertEquals(account, PrefsStore.loadAccount(view, "IKAccount").getAccount());
        click(view, "confirm");
        assertTrue(view.isFinishing());
        handBack(login, view);
        assertEquals(account, field(login, "account").getText().toString());
        assertEquals(field(view, "password").getText().toString(), field(login, "password").getText().toString());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsKeepTheScreen() {
        LoginView empty = openLogin();
        click(empty, "login");
        // With empty fields the click is refused on the device, with a cannot-be-empty toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不能为空"));
        register(host, "hero", "secret");
        LoginView login = openLogin();
        // A newly opened login screen is prefilled with the account registered just before.
        assertEquals("hero", field(login, "account").getText().toString());
        field(login, "password").setText("wrong");
        click(login, "login");
        TestSupport.await(() -> field(login, "login").isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        // The server received exactly one ILogin request, so the earlier empty-field click sent
        // none.
        assertEquals(1, server.server.received("IGoUser", "ILogin").size());
        assertTrue(answers.codes.isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void cancelStopsTheLoginAndBackGives1001() throws Exception {
        LoginView login = openLogin();
        field(login, "account").setText("hero");
        field(login, "password").setText("secret");
        click(login, "login");
        ProgressDialog dialog = LoginView.getProgressDialog(login);
        shadowOf(dialog).getOnCancelListener().onCancel(dialog); // at once: before the answer can come
        assertTrue(field(login, "login").isEnabled());
        // The 500 ms wait gives a late answer time to arrive, and idling then runs whatever it
        // posted. Neither a toast nor a callback appears, so a cancelled login's answer is
        // dropped.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(answers.codes.isEmpty());
        // Pressing Back and confirming reports 1001 and finishes the login screen.
        login.onBackPressed();
        confirm();
        assertEquals(1001, (int) answers.codes.get(0));
        assertTrue(login.isFinishing());
    }

    @Test
    public void exitConfirmGives2007() {
        // exit shows a confirm dialog, and its positive button gives the listener 2007.
        platform.exit(host, null, answers);
        confirm();
        assertEquals(2007, (int) answers.codes.get(0));
    }
}
