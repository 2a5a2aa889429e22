package cn.welleno.sdk.demo;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the demo game under Robolectric. Arguments are key=value pairs for what the player types or
 * chooses: account, password, player (the channel sign-in's player), amount, amount2, product.
 */
public final class DemoMain {
    public static void main(String[] args) {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                System.setProperty("demo." + arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        Result result = JUnitCore.runClasses(DemoRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("demo failed: " + failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "demo finished" : "demo failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
