/*
 * Register screen. It holds account and masked password fields and a register button. A click
 * checks that both fields are non-blank, disables the button and shows a cancellable progress
 * dialog. It then builds and signs an AccountInfo from the cached config and the entered
 * credentials and sends it through AccountTask to RegisterCallback. The static addField and
 * addButton helpers are also used by RegisterIKView. The accessors let other code in the package
 * reach the button, dialog and task after the request.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.http.AccountTask;
import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.util.CacheManager;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

/**
 * Register screen of the own platform: a new account is handed back to the login screen (code 30).
 */
public final class RegisterView extends Activity {

    private EditText accountText;
    private EditText passwordText;
    private Button registerButton;
    private ProgressDialog progressDialog;
    private AccountTask requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        accountText = addField(layout, "account", "账号", InputType.TYPE_CLASS_TEXT);
        passwordText = addField(layout, "password", "密码",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        registerButton = addButton(layout, "register", "注册");
        registerButton.setOnClickListener(v -> register());
        setContentView(layout);
    }

    private void register() {
        String account = accountText.getText().toString();
        String password = passwordText.getText().toString();
        // On a blank field the method returns before the button is disabled, so the user can
        // correct the input and try again.
        if (SdkUtils.isBlank(account) || SdkUtils.isBlank(password)) {
            SdkUtils.showLongToast(this, "账号和密码不能为空！");
            return;
        }
        // Disabled before the request so a second tap cannot start a second request; only code
        // holding getRegisterButton can enable it again.
        registerButton.setEnabled(false);
        progressDialog = DialogUtil.showProgress(this, "正在注册，请稍候…", new RegisterCancelListener(this));
        // Same precondition as the one-key screen: the config must be cached under KEY_CONFIG.
        ConfigInfo config = CacheManager.getInstance().get(CorePlatform.KEY_CONFIG);
        AccountInfo accountInfo = new AccountInfo(config.getAppId(), config.getChannelId(),
                String.valueOf(config.getUsesSdk()));
        accountInfo.setAccount(account);
        accountInfo.setPassword(password);
        // sign is called after the account and password are set, so any field it reads is already
        // filled.
        accountInfo.sign("Register", config.getAppKey());
        requestTask = new AccountTask();
        // The task is kept in a field so getRequestTask can hand it to other code in the package
        // while the request is running.
        requestTask.request(this, "https://sdk-api.example/interface_v2.php?c=IGoUser&m=IRegister", accountInfo,
                new RegisterCallback(this));
    }

    /**
     * Adds a field tagged with the given name, for the account screens.
     */
    static EditText addField(LinearLayout layout, String tag, String hint, int inputType) {
        EditText field = new EditText(layout.getContext());
        // The tag lets the field be found by name, for example with findViewWithTag, without an
        // id.
        field.setTag(tag);
        field.setHint(hint);
        field.setInputType(inputType);
        layout.addView(field);
        return field;
    }

    /**
     * Adds a button tagged with the given name, for the account screens.
     */
    static Button addButton(LinearLayout layout, String tag, String text) {
        Button button = new Button(layout.getContext());
        // Tagged for the same reason as the fields.
        button.setTag(tag);
        button.setText(text);
        layout.addView(button);
        return button;
    }

    static Button getRegisterButton(RegisterView registerView) {
        return registerView.registerButton;
    }

    static ProgressDialog getProgressDialog(RegisterView registerView) {
        return registerView.progressDialog;
    }

    static AccountTask getRequestTask(RegisterView registerView) {
        return registerView.requestTask;
    }
}
