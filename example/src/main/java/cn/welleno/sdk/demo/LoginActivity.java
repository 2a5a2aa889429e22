/*
 * Hosts the SDK for the demo: onCreate builds an SdkController, has it create the platform for app
 * id 20001 with key demokey, activates, then starts login. The job methods call the platform or
 * the controller and hand each an Answer; Answer's static count is shared by all instances, and
 * DemoRun reads it to learn that an answer arrived. The one user object collects the login result
 * and role data and is passed to pay, role data, logout and exit. Lifecycle callbacks go on to the
 * platform when it implements ActivityLifecycle.
 */
package cn.welleno.sdk.demo;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.SdkController;
import cn.welleno.sdk.common.plugin.ActivityLifecycle;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.plugin.PlatformApi;
import cn.welleno.sdk.common.plugin.SdkPlugin;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.oppo.OppoPlatform;

/**
 * The demo game: it creates the SDK's controller and the platform of its channel, activates, and
 * offers the jobs a game runs (login, pay, role data, float icon, logout, exit), printing every
 * answer of the SDK.
 */
public class LoginActivity extends Activity {
    SdkController controller;
    /**
     * Package-private so DemoRun can choose its script by the platform's type.
     */
    LifecycleHook platform;
    final UserInfo user = new UserInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new SdkController(this);
        platform = controller.createSdk(this, "20001", "demokey");
        System.out.println("[create] usesdk platform: " + (platform == null ? null : platform.getClass().getSimpleName()));
        // Only SdkPlugin platforms get an event listener; its answers are printed as event and
        // raise the shared count as well.
        if (platform instanceof SdkPlugin) {
            ((SdkPlugin) platform).setCallBackListener(answer("event"));
        }
        // Activation is asked for before the first login.
        controller.activate(this);
        login();
    }

    void login() {
        platform.login(this, new Answer("login") {
            @Override
            public void onSuccess(Bundle bundle) {
                // super runs first so the count and print happen, then the bundle's UserId and
                // Account become the user's id and nickname.
                super.onSuccess(bundle);
                user.setUserId(bundle.getString("UserId"));
                user.setNickName(bundle.getString("Account"));
            }
        });
    }

    void pay(double amount, String product) {
        PayInfo payInfo = new PayInfo();
        payInfo.setUserInfo(user);
        payInfo.setAmount(amount);
        payInfo.setProductName(product);
        // The count in the message is the amount times ten cut to an int; for example 6 gives "元宝
        // x60".
        payInfo.setProductMsg(product + " x" + (int) (amount * 10));
        // The user id is null before a login succeeds, giving role=null.
        payInfo.setParamStr("role=" + user.getUserId());
        platform.pay(this, payInfo, answer("pay"));
    }

    void submitRoleData(int grade) {
        user.setGame_grade(grade);
        user.setZoneId(1);
        user.setZoneName("zone-1");
        // The controller gets the role data for every platform; CorePlatform and OppoPlatform also
        // get submitRoleInfo.
        controller.submitData(this, user);
        if (platform instanceof CorePlatform) {
            ((CorePlatform) platform).submitRoleInfo(this, user);
        } else if (platform instanceof OppoPlatform) {
            ((OppoPlatform) platform).submitRoleInfo(this, user);
        }
    }

    /**
     * Does nothing for platforms that do not implement PlatformApi.
     */
    void floatIcon(boolean show) {
        if (platform instanceof PlatformApi) {
            if (show) {
                ((PlatformApi) platform).showFloatIcon(this);
            } else {
                ((PlatformApi) platform).hideFloatIcon(this);
            }
        }
    }

    void logout() {
        // Logout goes through the controller, while exit goes through the platform.
        controller.logout(this, user, answer("logout"));
    }

    void exit() {
        platform.exit(this, user, answer("exit"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (platform instanceof ActivityLifecycle) {
            ((ActivityLifecycle) platform).onResume(this);
        }
    }

    @Override
    protected void onPause() {
        // Platform hooks run before super in onPause and onDestroy, and after super in onResume.
        if (platform instanceof ActivityLifecycle) {
            ((ActivityLifecycle) platform).onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (platform instanceof ActivityLifecycle) {
            ((ActivityLifecycle) platform).onDestroy(this);
        }
        super.onDestroy();
    }

    static Answer answer(String job) {
        return new Answer(job);
    }

    /** Prints each answer of the SDK with its code and bundle. */
    static class Answer implements ResultListener, SDKCallBackListener {
        /**
         * Static and never reset: every success, failure and event of any Answer adds one.
         */
        static int count;
        private final String job;

        Answer(String job) {
            this.job = job;
        }

        @Override
        public void onSuccess(Bundle bundle) {
            count++;
            StringBuilder text = new StringBuilder();
            // Keys are sorted so the print order is stable; a null bundle prints code - and empty
            // braces.
            for (String key : bundle == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(bundle.keySet())) {
                text.append(key).append('=').append(bundle.get(key)).append(' ');
            }
            // The code is the bundle's Key int, or 0 when Key is absent.
            System.out.println("[" + job + "] onSuccess code=" + (bundle == null ? "-" : bundle.getInt("Key", 0))
                    + " bundle={" + text.toString().trim() + "}");
        }

        @Override
        public void onFailture(int code, String msg) {
            count++;
            System.out.println("[" + job + "] onFailture code=" + code + " msg=" + msg);
        }

        @Override
        public void onCallBack(int code, String msg) {
            count++;
            System.out.println("[" + job + "] onCallBack code=" + code + " msg=" + msg);
        }
    }
}
