/*
 * Forwards cancellation of a login dialog to LoginView's cancel callback; when no callback is set,
 * the cancel is ignored.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {
	final LoginView loginView;

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (LoginView.getCancelCallback(loginView) != null)
			LoginView.getCancelCallback(loginView).onCancel();
	}

	LoginCancelListener(LoginView loginView) {
		this.loginView = loginView;
	}
}
