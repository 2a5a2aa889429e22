/*
 * Handles the registration result for RegisterIKView, dismissing the progress dialog either way. A
 * returned account fills the account and password fields, is stored on the view and saved under
 * "IKAccount". Only after those steps is the confirm button enabled.
 */
package cn.welleno.sdk.gosdk.view;

import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.callback.LoginCallback;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class RegisterIKCallback implements LoginCallback {

    final RegisterIKView registerIKView;

    RegisterIKCallback(RegisterIKView registerIKView) {
        this.registerIKView = registerIKView;
    }

    @Override
    public final void onLoginResult(AccountInfo accountInfo) {
        DialogUtil.dismiss(RegisterIKView.getProgressDialog(this.registerIKView));
        if (accountInfo != null) {
            RegisterIKView.getAccountText(this.registerIKView).setText(accountInfo.getAccount());
            RegisterIKView.getPasswordText(this.registerIKView).setText(accountInfo.getPassword());
            SdkUtils.showLongToast(this.registerIKView, "注册成功！账号为 " + accountInfo.getAccount() + " 请牢记！");
            RegisterIKView.setAccountInfo(this.registerIKView, accountInfo);
            PrefsStore.saveAccount(this.registerIKView, accountInfo, "IKAccount");
            RegisterIKView.getConfirmButton(this.registerIKView).setEnabled(true);
            // Success leaves the screen open with the credentials filled in, unlike
            // RegisterCallback; a null account or an error closes it instead.
            return;
        }
        SdkUtils.showLongToast(this.registerIKView, "一键注册失败，请检查网络环境后重试！");
        this.registerIKView.finish();
    }

    @Override
    public final void onLoginError(String msg) {
        DialogUtil.dismiss(RegisterIKView.getProgressDialog(this.registerIKView));
        SdkUtils.showLongToast(this.registerIKView, "注册失败！ " + msg);
        this.registerIKView.finish();
    }
}
