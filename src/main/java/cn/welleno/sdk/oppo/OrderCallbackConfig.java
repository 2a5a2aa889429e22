/*
 * Holds the callback address set on every payment request built in PayCallback and
 * PayConfirmListener.
 */
package cn.welleno.sdk.oppo;

public final class OrderCallbackConfig {
	public static final String callbackUrl = "http://203.0.113.10/GGame/interface_v2.php?c=IOtherOrder&m=ICallbackOrder5";
}
