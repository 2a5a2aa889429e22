/*
 * On a dialog button press, reports a user-cancelled login with code 1001 to the SDK callback,
 * then dismisses the dialog and finishes LoginView.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

final class LoginDismissListener implements DialogInterface.OnClickListener {
	final LoginView loginView;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LoginView.getCallBackListener(loginView).onFailture(1001, "用户取消登录");
		dialog.dismiss();
		loginView.finish();
	}

	LoginDismissListener(LoginView loginView) {
		this.loginView = loginView;
	}
}
