// STAND-IN state shared by the channel SDK stand-ins (sign-in and billing services that cannot be had here).
package cn.welleno.stubs;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN state shared by the channel SDK stand-ins of this module (sign-in and billing services
 * that cannot be had here): which player signs in, how a sign-in ends, and whether billing pays.
 * Billing answers unpaid; only a test's own call to setPaid makes it answer paid.
 */
public final class StandIns {
    /** How the next sign-ins end. */
    public enum SignIn { OK, CANCEL, FAIL }

    private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
    private static volatile String player = "player1";
    private static volatile SignIn signIn = SignIn.OK;
    private static volatile boolean paid;

    public static String getPlayer() {
        return player;
    }

    /** The player who signs in next, as the example or a test names them. */
    public static void setPlayer(String name) {
        player = name;
    }

    public static SignIn getSignIn() {
        return signIn;
    }

    public static void setSignIn(SignIn outcome) {
        signIn = outcome;
    }

    public static boolean isPaid() {
        return paid;
    }

    /** For tests only: makes billing answer paid. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Back to a signed-in player1 and unpaid billing. */
    public static void reset() {
        player = "player1";
        signIn = SignIn.OK;
        paid = false;
    }

    /** A new sign-in token of the current player for a channel; the server stand-in resolves it. */
    public static String issueToken(String channel) {
        String token = channel + "-" + UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, player);
        return token;
    }

    /** The player a token was issued to, or null for a token no stand-in issued. */
    public static String playerOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** Runs an SDK answer on the main thread after the SDK call has returned, as an SDK does. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
