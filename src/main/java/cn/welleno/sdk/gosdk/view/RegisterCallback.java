/*
 * Handles the registration result for RegisterView: each outcome re-enables the register button
 * and dismisses the progress dialog. A returned account is saved under "Account" and shown in a
 * toast. It is then returned to the caller as result code 30 with its account and password extras,
 * and the screen closes.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.Intent;

import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.callback.LoginCallback;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class RegisterCallback implements LoginCallback {

    final RegisterView registerView;

    RegisterCallback(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public final void onLoginResult(AccountInfo accountInfo) {
        RegisterView.getRegisterButton(this.registerView).setEnabled(true);
        DialogUtil.dismiss(RegisterView.getProgressDialog(this.registerView));
        if (accountInfo != null) {
            PrefsStore.saveAccount(this.registerView, accountInfo, "Account");
            SdkUtils.showLongToast(this.registerView, "注册成功！注册账号为 " + accountInfo.getAccount() + " 请牢记！");
            Intent intent = new Intent();
            intent.putExtra("Account", accountInfo.getAccount());
            intent.putExtra("Password", accountInfo.getPassword());
            SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK", "register Success!userid=" + accountInfo.getUserId());
            this.registerView.setResult(30, intent);
            this.registerView.finish();
            // Returning here skips the failure toast below; a null account leaves the screen open
            // with the button enabled for another attempt.
            return;
        }
        SdkUtils.showLongToast(this.registerView, "注册失败！ 请重试");
    }

    @Override
    public final void onLoginError(String msg) {
        RegisterView.getRegisterButton(this.registerView).setEnabled(true);
        DialogUtil.dismiss(RegisterView.getProgressDialog(this.registerView));
        SdkUtils.showLongToast(this.registerView, "注册失败！ " + msg);
    }
}
