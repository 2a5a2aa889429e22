/*
 * Login screen built in code. The config and result listener come from the CacheManager, and a
 * saved account, if any, fills the fields. login() checks the input, disables the button, shows a
 * progress dialog and posts a signed AccountInfo through a new AccountTask, with the reply going
 * to LoginResultHandler. The register screens are started for a result that fills the fields. The
 * static getters expose the button, dialog, listener, entered account and cancel action to the
 * listener classes of the package.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welleno.api.ResultListener;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.http.AccountTask;
import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.util.CacheManager;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.SdkUtils;

/**
 * Login screen of the own platform: account, password, login, and the two register screens, whose
 * result (code 30, extras Account and Password) fills the fields.
 */
public final class LoginView extends Activity {

    /**
     * The action to run when a running login is given up.
     */
    interface CancelCallback {
        void onCancel();
    }

    private EditText accountText;
    private EditText passwordText;
    private Button loginButton;
    private ProgressDialog progressDialog;
    private AccountTask requestTask;
    private ConfigInfo config;
    private ResultListener callBackListener;
    /**
     * Drops the current request and enables the login button again, so the player can retry.
     * login() sets requestTask before any cancel can be offered.
     */
    private final CancelCallback cancelCallback = () -> {
        requestTask.cancel();
        loginButton.setEnabled(true);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CorePlatform must cache the config and login listener before this screen starts.
        config = CacheManager.getInstance().get(CorePlatform.KEY_CONFIG);
        callBackListener = CacheManager.getInstance().get(CorePlatform.KEY_LOGIN_LISTENER);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Both fields are made by RegisterView's helpers, so they are laid out and tagged like the
        // register screens.
        accountText = RegisterView.addField(layout, "account", "账号", InputType.TYPE_CLASS_TEXT);
        passwordText = RegisterView.addField(layout, "password", "密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = RegisterView.addButton(layout, "login", "登录");
        loginButton.setOnClickListener(v -> login());
        RegisterView.addButton(layout, "register", "注册账号")
                .setOnClickListener(v -> startActivityForResult(new Intent(this, RegisterView.class), 0));
        RegisterView.addButton(layout, "onekey", "一键注册")
                .setOnClickListener(v -> startActivityForResult(new Intent(this, RegisterIKView.class), 0));
        setContentView(layout);
        // The saved account fills both fields. loadAccount gives null when nothing is saved under
        // "Account" or the saved text is not valid JSON, and then the fields stay empty.
        AccountInfo saved = PrefsStore.loadAccount(this, "Account");
        if (saved != null) {
            accountText.setText(saved.getAccount());
            passwordText.setText(saved.getPassword());
        }
    }

    private void login() {
        String account = accountText.getText().toString();
        String password = passwordText.getText().toString();
        // A missing account or password stops here, before the button is disabled or any request
        // is made.
        if (SdkUtils.isBlank(account) || SdkUtils.isBlank(password)) {
            SdkUtils.showLongToast(this, "账号和密码不能为空！");
            return;
        }
        // The button stays disabled while the request runs, so a second tap cannot send a second
        // login; the cancel action enables it again.
        loginButton.setEnabled(false);
        progressDialog = DialogUtil.showProgress(this, "正在登录，请稍候…", new LoginCancelListener(this));
        // usesSdk is sent as text, as PayView also does for its order request.
        AccountInfo accountInfo = new AccountInfo(config.getAppId(), config.getChannelId(),
                String.valueOf(config.getUsesSdk()));
        accountInfo.setAccount(account);
        accountInfo.setPassword(password);
        // The signature is made after the account and password are set, with "Login" as the method
        // name and the app key.
        accountInfo.sign("Login", config.getAppKey());
        // A new task is made for each login, so cancelling affects only the latest request.
        requestTask = new AccountTask();
        requestTask.request(this, "https://sdk-api.example/interface_v2.php?c=IGoUser&m=ILogin", accountInfo,
                new LoginResultHandler(this));
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation; confirming runs LoginDismissListener, and cancelling just
        // closes the dialog.
        new AlertDialog.Builder(this).setMessage("您确定要放弃登录吗？")
                .setPositiveButton("确定", new LoginDismissListener(this))
                .setNegativeButton("取消", null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 30 with data fills the fields; a back press on a register screen
        // returns no data and changes nothing.
        if (resultCode == 30 && data != null) {
            accountText.setText(data.getStringExtra("Account"));
            passwordText.setText(data.getStringExtra("Password"));
        }
    }

    static Button getLoginButton(LoginView loginView) {
        return loginView.loginButton;
    }

    static ProgressDialog getProgressDialog(LoginView loginView) {
        return loginView.progressDialog;
    }

    static ResultListener getCallBackListener(LoginView loginView) {
        return loginView.callBackListener;
    }

    static String getLoginInput(LoginView loginView) {
        return loginView.accountText.getText().toString();
    }

    static CancelCallback getCancelCallback(LoginView loginView) {
        return loginView.cancelCallback;
    }
}
