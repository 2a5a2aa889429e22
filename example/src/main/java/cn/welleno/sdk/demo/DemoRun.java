/*
 * Drives the demo game under Robolectric as a scripted player. play starts a GameServer keyed
 * demokey, sets the channel player, builds LoginActivity, then branches on whether the platform is
 * a CorePlatform, whose own screens are clicked through, or a channel. Progress is judged by
 * LoginActivity.Answer.count, a static counter that every SDK answer raises; answers and waitFor
 * poll it while idling the main looper. Screens are found by view tag, started with opened and
 * given results back with handBack, so each helper call must follow the step that makes the SDK
 * start or finish that screen.
 */
package cn.welleno.sdk.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.stubs.GameServer;
import cn.welleno.stubs.StandIns;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * The player and the device: runs the demo game, with the server stand-in on 127.0.0.1, and plays
 * its jobs through the screens the SDK opens, taking what the player types from the arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoRun {
    /**
     * The activity under test; set in play before any helper reads it.
     */
    private LoginActivity game;
    /**
     * How many toasts have been printed so far; printToasts moves it up to the shown count, and
     * the wrong-password step waits for the shown count to pass it.
     */
    private int toasts;

    /**
     * Reads the demo.<key> system property that DemoMain sets from key=value arguments; for
     * example amount=12 gives "12", and an absent key gives the fallback.
     */
    private static String arg(String key, String fallback) {
        return System.getProperty("demo." + key, fallback);
    }

    @Test
    public void play() throws Exception {
        // The try/finally stops the server even when a step throws.
        GameServer server = GameServer.start("demokey");
        StandIns.setPlayer(arg("player", "bob"));
        try {
            step("start the game: it creates the platform, activates and logs in");
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            game = controller.get();
            // Activation counts as done once the INSTALLATION preferences hold code; waitFor gives
            // up after 3 s without throwing, so the next line may print null.
            waitFor(() -> game.getSharedPreferences("INSTALLATION", 0).contains("code"));
            System.out.println("[activate] stored code: " + game.getSharedPreferences("INSTALLATION", 0).getString("code", null));
            if (game.platform instanceof CorePlatform) {
                playOwnPlatform();
            } else {
                playChannel();
            }
            step("logout");
            game.logout();
            answers(1);
            step("exit");
            // The count before exit tells whether exit answered by itself or first needs a dialog
            // confirmed.
            int answered = LoginActivity.Answer.count;
            game.exit();
            // waitFor(() -> true) only idles the main looper once so that pending work runs.
            waitFor(() -> true);
            // No answer yet: confirm a showing exit dialog, or else call exit a second time, then
            // wait for one answer.
            if (LoginActivity.Answer.count == answered) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog != null && dialog.isShowing()) {
                    confirm(true);
                } else {
                    game.exit();
                }
                answers(1);
            }
            // Running pause, stop and destroy lets the platform's onPause and onDestroy hooks run
            // before the server stops.
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    private void playChannel() {
        // Login is retried only when no answer had come before this point and none comes within 3
        // s.
        if (LoginActivity.Answer.count == 0 && !answers(1)) {
            step("login again, the channel SDK is ready now");
            game.login();
            answers(1);
        }
        step("role data");
        game.submitRoleData(10);
        game.floatIcon(true);
        game.floatIcon(false);
        step("pay " + arg("amount", "6"));
        game.pay(Double.parseDouble(arg("amount", "6")), arg("product", "元宝"));
        // Waits for two answers to the pay call; like every wait here it returns after 3 s either
        // way.
        answers(2);
    }

    private void playOwnPlatform() {
        String account = arg("account", "alice");
        String password = arg("password", "secret1");
        step("the login screen: one-key register");
        Activity login = opened(game);
        click(login, "onekey");
        Activity oneKey = opened(login);
        // The one-key screen is clicked only once its confirm button is enabled, or after 3 s.
        waitFor(() -> oneKey.getWindow().getDecorView().findViewWithTag("confirm").isEnabled());
        click(oneKey, "confirm");
        // Passes the one-key screen's result back to the login screen, as in Android's
        // onActivityResult.
        handBack(login, oneKey);
        step("register " + account);
        click(login, "register");
        Activity register = opened(login);
        type(register, "account", account);
        type(register, "password", password);
        click(register, "register");
        // Registration is taken as done once the register screen finishes itself.
        waitFor(register::isFinishing);
        handBack(login, register);
        step("log in with a wrong password, then an empty password, then cancel");
        type(login, "password", password + "x");
        click(login, "login");
        // A wrong password is expected to show a toast.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        type(login, "password", "");
        click(login, "login");
        type(login, "password", password);
        // performClick is called directly instead of click, so the looper does not run and the
        // progress dialog can be cancelled before the request answers.
        find(login, "login").performClick();
        ShadowDialog.getLatestDialog().cancel();
        // After the cancel the login button must be enabled again before the real login.
        waitFor(() -> find(login, "login").isEnabled());
        System.out.println("[login] cancelled, still on the login screen: " + !login.isFinishing());
        step("log in as " + account);
        click(login, "login");
        answers(1);

        step("pay " + arg("amount", "6") + " by web page, then close the page");
        game.pay(Double.parseDouble(arg("amount", "6")), arg("product", "元宝"));
        Activity pay = opened(game);
        click(pay, "web");
        answers(1);
        // The web page is started from the pay screen only after choosing web has given its
        // answer.
        Activity web = opened(pay);
        // Back on the web page asks for confirmation; yes closes it and gives one more answer.
        web.onBackPressed();
        confirm(true);
        answers(1);
        step("pay " + arg("amount2", "30") + " by prepaid card: empty field, then a card");
        game.pay(Double.parseDouble(arg("amount2", "30")), arg("product", "元宝"));
        pay = opened(game);
        click(pay, "card");
        answers(1);
        Activity card = opened(pay);
        // Submitting with all fields empty comes first, before a carrier, value, number and
        // password are filled in.
        click(card, "submit");
        click(card, "移动");
        // Picks the value tagged with amount2 when the card screen has such a view, else 10; for
        // example amount2=30 clicks the view tagged 30 if present.
        click(card, find(card, arg("amount2", "30")) != null ? arg("amount2", "30") : "10");
        type(card, "number", "1234567890123");
        type(card, "password", "987654");
        click(card, "submit");
        answers(1);
        step("leave the pay screen");
        game.pay(1.0, arg("product", "元宝"));
        pay = opened(game);
        pay.onBackPressed();
        confirm(true);
        answers(1);

        step("role data; the floating logo shows");
        game.submitRoleData(10);
        // The logo counts as shown once an ImageView appears among the WindowManager's views.
        waitFor(() -> logo() != null);
        System.out.println("[float] logo shown");
        tap(logo());
        View panel = panel();
        System.out.println("[float] panel " + (panel != null ? "open" : "closed"));
        click(panel, "notice");
        Activity pages = opened(game);
        click(pages, "service");
        // Prints the current page index of the first ViewPager in the pages screen.
        System.out.println("[float] page tab: " + pager(pages.getWindow().getDecorView()).getCurrentItem());
        click(pages, "close");
        System.out.println("[float] pages closed: " + pages.isFinishing());
        tap(logo());
        click(panel(), "hide");
        // Answering no keeps the logo; the later yes is expected to remove it.
        confirm(false);
        System.out.println("[float] hide cancelled, logo " + (logo() != null ? "kept" : "gone"));
        tap(logo());
        click(panel(), "hide");
        confirm(true);
        System.out.println("[float] hide confirmed, logo " + (logo() != null ? "kept" : "gone"));
        game.floatIcon(true);
        System.out.println("[float] shown again: " + (logo() != null));
    }

    private void step(String text) {
        System.out.println("== " + text);
    }

    /** Waits until the SDK has given n more answers (false after 3 s without them). */
    private boolean answers(int n) {
        // The goal is counted from the answers already given, so earlier ones do not count; for
        // example count 3 and n 2 wait until count reaches 5.
        int goal = LoginActivity.Answer.count + n;
        return waitFor(() -> LoginActivity.Answer.count >= goal);
    }

    /**
     * Each round idles the main looper, prints new toasts and only then tests the condition, so a
     * condition that is true from the start still runs pending main-looper work once; the 3 s
     * deadline is wall-clock time with 20 ms real sleeps between rounds.
     */
    private boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            printToasts();
            if (condition.getAsBoolean()) {
                return true;
            }
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    private void printToasts() {
        // Prints the latest toast's text once for each step of the shown count past toasts.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("   (toast) " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Builds the screen the SDK started from this activity. */
    private Activity opened(Activity from) {
        // Waits for the screen start, then reads its intent without removing it from the record;
        // handBack removes it later.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        try {
            // The class named in the intent's component is built with that same intent and taken
            // through setup, so its onCreate sees the SDK's extras; an unknown class becomes an
            // IllegalStateException.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            waitFor(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands what a finished screen set back to the screen that started it. */
    private void handBack(Activity to, Activity from) {
        // Removes the start record of to and delivers the result code and intent that from set, so
        // from must have set its result first.
        ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    private static View find(Object where, String tag) {
        View root = where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
        return root.findViewWithTag(tag);
    }

    private void click(Object where, String tag) {
        find(where, tag).performClick();
        waitFor(() -> true);
    }

    /**
     * Sets the text directly without running the looper.
     */
    private static void type(Activity activity, String tag, String text) {
        ((TextView) find(activity, tag)).setText(text);
    }

    /**
     * Acts on the latest AlertDialog: yes clicks the positive button, no the negative one.
     */
    private void confirm(boolean yes) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("   (dialog) " + shadowOf(dialog).getMessage() + " -> " + (yes ? "yes" : "no"));
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
    }

    /**
     * Depth-first search that returns the first ViewPager; the loop condition skips children of
     * views that are not ViewGroups.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    /**
     * The views added to the application's WindowManager, as Robolectric records them.
     */
    private static List<View> windowViews() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    /**
     * The first ImageView among those window views is taken as the floating logo.
     */
    private static View logo() {
        for (View view : windowViews()) {
            if (view instanceof android.widget.ImageView) {
                return view;
            }
        }
        return null;
    }

    /**
     * The panel is the window view that holds a view tagged hide.
     */
    private static View panel() {
        for (View view : windowViews()) {
            if (view.findViewWithTag("hide") != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * A down and an up at (10, 300) with the same down time, 50 ms apart, then one looper idle.
     */
    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 300, 0));
        waitFor(() -> true);
    }
}
