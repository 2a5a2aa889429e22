/*
 * Handles the outcome of a login request for LoginView: both the result and the error path first
 * re-enable the login button and dismiss the progress dialog, then report the outcome and, on
 * success, persist the account and close the screen.
 */
package cn.welleno.sdk.gosdk.view;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.callback.LoginCallback;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class LoginResultHandler implements LoginCallback {
	final LoginView loginView;

	@Override
	public final void onLoginResult(AccountInfo accountInfo) {
		LoginView.getLoginButton(loginView).setEnabled(true);
		DialogUtil.dismiss(LoginView.getProgressDialog(loginView));
		// A null account counts as failure: only a toast is shown and the screen stays open for a
		// retry.
		if (accountInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putString("UserId", accountInfo.getUserId());
			bundle.putString("Account", accountInfo.getAccount());
			// The caller receives only the user id and account name; the login input is attached
			// to the account afterwards, before it is saved.
			LoginView.getCallBackListener(loginView).onSuccess(bundle);
			accountInfo.setLoginInput(LoginView.getLoginInput(loginView));
			SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK", "Login Success!userid="
					+ accountInfo.getUserId() + ",loginTime=" + accountInfo.getLoginTime());
			PrefsStore.saveAccount(loginView, accountInfo, "Account");
			PrefsStore.putString(loginView, "INSTALLATION", "LogTime",
					accountInfo.getLoginTime());
			SdkUtils.showLongToast(loginView, "登录成功！登录账号为 "
					+ accountInfo.getAccount() + " 请牢记！");
			loginView.finish();
		} else {
			SdkUtils.showLongToast(loginView, "登录失败！ 请重试");
		}
	}

	@Override
	public final void onLoginError(String msg) {
		LoginView.getLoginButton(loginView).setEnabled(true);
		DialogUtil.dismiss(LoginView.getProgressDialog(loginView));
		SdkUtils.showLongToast(loginView, "登录失败！ " + msg);
	}

	LoginResultHandler(LoginView loginView) {
		this.loginView = loginView;
	}
}
