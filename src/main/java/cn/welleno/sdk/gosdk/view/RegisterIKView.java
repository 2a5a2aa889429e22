/*
 * One-key register screen. It builds a vertical form with account and password fields and a
 * confirm button that starts disabled. It then shows a cancellable progress dialog and sends a
 * signed register request, built only from the cached config, through AccountTask with
 * RegisterIKCallback as the callback. The package accessors expose the views, dialog and task, and
 * setAccountInfo stores the returned account. Confirm reads that account, so it can only work
 * after setAccountInfo has run and something in the package has enabled the button.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.http.AccountTask;
import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.util.CacheManager;
import cn.welleno.sdk.gosdk.util.DialogUtil;

/**
 * One-key register screen of the own platform: asks the server for a new account on opening;
 * confirm hands it back to the login screen (code 30).
 */
public final class RegisterIKView extends Activity {

    private TextView accountText;
    private TextView passwordText;
    private Button confirmButton;
    private ProgressDialog progressDialog;
    private AccountTask requestTask;
    private AccountInfo accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        accountText = RegisterView.addField(layout, "account", "账号", InputType.TYPE_CLASS_TEXT);
        // Plain text input with no password variation, unlike RegisterView, so the password shown
        // in this field stays readable.
        passwordText = RegisterView.addField(layout, "password", "密码", InputType.TYPE_CLASS_TEXT);
        confirmButton = RegisterView.addButton(layout, "confirm", "确定");
        // accountInfo is null until setAccountInfo runs, and an early click would dereference it.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("Account", accountInfo.getAccount());
            intent.putExtra("Password", accountInfo.getPassword());
            // The caller receives result code 30, with the account and password in the Account and
            // Password extras.
            setResult(30, intent);
            finish();
        });
        setContentView(layout);
        progressDialog = DialogUtil.showProgress(this, "正在注册，请稍候…", new RegisterIKCancelListener(this));
        // KEY_CONFIG must already be cached; a null config would throw before any request is sent.
        ConfigInfo config = CacheManager.getInstance().get(CorePlatform.KEY_CONFIG);
        // Neither an account nor a password is set on this request, unlike the one RegisterView
        // sends; only app id, channel id and the usesdk number as a string are given.
        AccountInfo request = new AccountInfo(config.getAppId(), config.getChannelId(),
                String.valueOf(config.getUsesSdk()));
        request.sign("Register", config.getAppKey());
        requestTask = new AccountTask();
        requestTask.request(this, "https://sdk-api.example/interface_v2.php?c=IGoUser&m=IOneKeyRegister", request,
                new RegisterIKCallback(this));
    }

    static ProgressDialog getProgressDialog(RegisterIKView registerIKView) {
        return registerIKView.progressDialog;
    }

    static TextView getAccountText(RegisterIKView registerIKView) {
        return registerIKView.accountText;
    }

    static TextView getPasswordText(RegisterIKView registerIKView) {
        return registerIKView.passwordText;
    }

    static void setAccountInfo(RegisterIKView registerIKView, AccountInfo accountInfo) {
        registerIKView.accountInfo = accountInfo;
    }

    static Button getConfirmButton(RegisterIKView registerIKView) {
        return registerIKView.confirmButton;
    }

    static AccountTask getRequestTask(RegisterIKView registerIKView) {
        return registerIKView.requestTask;
    }
}
