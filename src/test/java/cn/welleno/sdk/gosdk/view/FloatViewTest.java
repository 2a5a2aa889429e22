/*
 * Checks the floating logo and its panel, which the SDK adds straight to the window manager rather
 * than to an activity. submitRoleInfo sends the role data to the server, and an answer with game
 * info brings up the logo. Tapping the logo opens or closes a FloatPanel, whose tagged buttons
 * open GoFloatWebView or ask whether to hide the logo. The tests find both views through
 * WindowManagerGlobal and send synthetic touches, idling the main looper after each one. They read
 * the logo's position from its WindowManager.LayoutParams, and its last x survives a hide and show
 * in the floatView preferences.
 */
package cn.welleno.sdk.gosdk.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ImageView;
import cn.welleno.api.GoGameSDK;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.TestSupport;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.util.ResUtil;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    @Rule public TestSupport.Server server = new TestSupport.Server();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CorePlatform platform = new CorePlatform(TestSupport.config(activity));

    /** The logo (ImageView) or the panel in the window manager, or null. */
    private static <T> T window(Class<T> type) {
        // getWindowViews lists the root view of each added window, and a removed view drops out of
        // it. That is how the tests see that the panel or logo has gone.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews())
            if (type.isInstance(v)) return type.cast(v);
        return null;
    }

    /** Role data of a user: the server's game info brings up the logo. */
    private ImageView logo() {
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        platform.submitRoleInfo(activity, user);
        // The logo appears only after the server's answer, so the test polls until its window has
        // been added.
        TestSupport.await(() -> window(ImageView.class) != null);
        return window(ImageView.class);
    }

    private static void touch(View logo, int action, float x, float y) {
        // obtain gives the event no offset, so getRawX and getRawY equal x and y. The drag tests
        // rely on this when they give raw positions.
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View logo) {
        touch(logo, MotionEvent.ACTION_DOWN, 5, 5);
        touch(logo, MotionEvent.ACTION_UP, 5, 5);
    }

    /** Grabs the logo 5 px inside, moves to raw (x, y), lets go. */
    private static void drag(View logo, float x, float y) {
        // The down at (5, 5) is the grab point. The move decides whether this counts as a drag,
        // and the up decides which side the logo snaps to.
        touch(logo, MotionEvent.ACTION_DOWN, 5, 5);
        touch(logo, MotionEvent.ACTION_MOVE, x, y);
        touch(logo, MotionEvent.ACTION_UP, x, y);
    }

    private static WindowManager.LayoutParams at(View logo) {
        return (WindowManager.LayoutParams) logo.getLayoutParams();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roleDataShowsServerLogo() {
        ImageView logo = logo();
        assertTrue(logo.isAttachedToWindow());
        // TYPE_SYSTEM_ALERT places the logo's window above activities.
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, at(logo).type);
        assertEquals(ResUtil.getDrawableId(activity, "gogame_tabbar_logo_pressed_1"),
                shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noGameInfoNoLogo() {
        // The log line is the only sign that the empty role data was handled, so debug logging is
        // turned on for the wait and off again afterwards.
        GoGameSDK.setDebugLog(true);
        platform.submitRoleInfo(activity, new UserInfo());
        TestSupport.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("no game center")));
        GoGameSDK.setDebugLog(false);
        assertNull(window(ImageView.class));
    }

    @Test
    public void tapOpensAndClosesPanelIdleLogoDims() {
        ImageView logo = logo();
        tap(logo);
        assertTrue(window(FloatPanel.class).isAttachedToWindow());
        // The logo is drawn at alpha 200 while in use and has dimmed to 100 after three idle
        // seconds.
        assertEquals(200, logo.getImageAlpha());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(100, logo.getImageAlpha());
        tap(logo);
        assertNull(window(FloatPanel.class));
    }

    @Test
    public void panelPageOpensItsTabCloseBringsLogoBack() {
        ImageView logo = logo();
        tap(logo);
        click(window(FloatPanel.class).findViewWithTag("service"));
        // Choosing a page closes the panel and takes the logo out of its window while the web
        // screen is shown.
        assertNull(window(FloatPanel.class));
        assertNull(logo.getParent());
        GoFloatWebView web = Robolectric.buildActivity(GoFloatWebView.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager pager = GoFloatWebView.getViewPager(web);
        // The service button opens the pager on index 1. Both pages, notice and service, are
        // loaded, and the notice tab moves to index 0.
        assertEquals(1, pager.getCurrentItem());
        String urls = "";
        for (int i = 0; i < pager.getChildCount(); i++)
            urls += shadowOf((WebView) pager.getChildAt(i)).getLastLoadedUrl();
        assertTrue(urls, urls.contains("title=notice") && urls.contains("title=service"));
        View bar = web.getWindow().getDecorView();
        click(bar.findViewWithTag("notice"));
        assertEquals(0, pager.getCurrentItem());
        click(bar.findViewWithTag("close"));
        // Closing the web screen adds the logo back and finishes the screen.
        assertNotNull(logo.getParent());
        assertTrue(web.isFinishing());
    }

    @Test
    public void hideKeepsLogoOnCancelRemovesItOnConfirm() {
        ImageView logo = logo();
        tap(logo);
        View hide = window(FloatPanel.class).findViewWithTag("hide");
        click(hide);
        assertNull(window(FloatPanel.class));
        // Hide closes the panel and asks for confirmation. The negative button keeps the logo, and
        // the positive one removes it.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNotNull(logo.getParent());
        click(hide);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(logo.getParent());
    }

    @Test
    public void releaseSnapsToNearerSideAndHideShowKeepIt() {
        ImageView logo = logo(); // portrait 320x470, logo at y 235
        drag(logo, 165, 130); // x 160 is half the width: left
        // On release x snaps to the left edge, 0, and y follows the drag: a raw y of 130 ends up
        // at 100.
        assertEquals(0, at(logo).x);
        assertEquals(100, at(logo).y);
        drag(logo, 205, 400);
        // A raw x of 205 is past the middle, so the logo snaps to the right, at x 320, the full
        // width.
        assertEquals(320, at(logo).x);
        // A real drag does not open the panel.
        assertNull(window(FloatPanel.class));
        platform.hideFloatIcon(activity);
        assertNull(logo.getParent());
        // hideFloatIcon removes the logo and stores its x as lastX, and showFloatIcon then adds it
        // back at that same x.
        assertEquals(320, activity.getSharedPreferences("floatView", 0).getInt("lastX", -1));
        platform.showFloatIcon(activity);
        assertTrue(logo.getParent() != null && at(logo).x == 320);
    }

    @Test
    public void dragNeedsOver50pxAndAClosedPanel() {
        ImageView logo = logo();
        drag(logo, 105, 305); // y 275: 40 px from 235 is a tap
        // Moving less than 50 px leaves the logo at 235 and counts as a tap, which opens the
        // panel.
        assertEquals(235, at(logo).y);
        assertNotNull(window(FloatPanel.class));
        drag(logo, 105, 430); // far, but the panel is open: a tap that closes it
        assertEquals(235, at(logo).y);
        assertNull(window(FloatPanel.class));
    }
}
