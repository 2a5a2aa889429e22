/*
 * Card payment screen built in code. It reads the config, the pay listener and the order that
 * PayView cached under KEY_ORDER. A row of choice buttons is made for card types and another for
 * face values, then number and password inputs and a submit button. submit() checks the input,
 * writes the card fields into the cached order, signs it and posts it with a cancellable progress
 * dialog; the reply reports to the pay listener. The static getters expose both button rows to the
 * choice listeners of the package.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welleno.api.ResultListener;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.http.RequestCallback;
import cn.welleno.sdk.gosdk.http.RequestClient;
import cn.welleno.sdk.gosdk.model.OrderRequest;
import cn.welleno.sdk.gosdk.util.CacheManager;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

/**
 * Pays the order with a prepaid card: card type and face value are single choices, then number and
 * password. Paid reports 2002 with the order and closes; refused reports 2004.
 */
public final class PayCardView extends Activity {
    /**
     * Each text is also its button's tag. selectedCardType stays null until a type is chosen, and
     * submit refuses to send while it is null.
     */
    String[] cardTypes = {"移动", "联通", "电信"};
    String selectedCardType;
    /**
     * The face values, as text, which also serve as tags; selectedCardValue stays null until one
     * is chosen.
     */
    String[] cardValues = {"10", "20", "30", "50", "100"};
    String selectedCardValue;

    private ConfigInfo config;
    private ResultListener payListener;
    private OrderRequest orderInfo;
    private Button[] cardTypeButtons;
    private Button[] cardValueButtons;
    private EditText numberInput;
    private EditText passwordInput;
    private ProgressDialog progressDialog;
    private final RequestClient client = new RequestClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config, pay listener and order must all be cached before this screen starts; PayView
        // caches the order just before opening it.
        config = CacheManager.getInstance().get(CorePlatform.KEY_CONFIG);
        payListener = CacheManager.getInstance().get(CorePlatform.KEY_PAY_LISTENER);
        orderInfo = CacheManager.getInstance().get(PayView.KEY_ORDER);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The type row and the value row have separate listeners, each given this activity so it
        // can reach its own row.
        cardTypeButtons = choices(layout, cardTypes, new CardSelectListener(this));
        cardValueButtons = choices(layout, cardValues, new PayCardClickListener(this));
        numberInput = input(layout, "充值卡卡号", "number");
        passwordInput = input(layout, "充值卡密码", "password");
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setTag("submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        layout.addView(submit);
        setContentView(layout);
    }

    /**
     * One row of buttons, one per text; a selected button is drawn grey.
     */
    private Button[] choices(LinearLayout layout, String[] texts, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(this);
        Button[] buttons = new Button[texts.length];
        for (int i = 0; i < texts.length; i++) {
            StateListDrawable background = new StateListDrawable();
            // A StateListDrawable uses the first state that matches, so the selected state goes
            // first. The empty state matches every view and must come last, or nothing would turn
            // grey.
            background.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(Color.LTGRAY));
            background.addState(new int[0], new ColorDrawable(Color.WHITE));
            buttons[i] = new Button(this);
            // Each choice button gets its own generated id.
            buttons[i].setId(View.generateViewId());
            buttons[i].setText(texts[i]);
            buttons[i].setTag(texts[i]);
            buttons[i].setBackgroundDrawable(background);
            buttons[i].setOnClickListener(listener);
            row.addView(buttons[i]);
        }
        layout.addView(row);
        return buttons;
    }

    private EditText input(LinearLayout layout, String hint, String tag) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setTag(tag);
        layout.addView(editText);
        return editText;
    }

    private void submit() {
        // Both entries are trimmed, so input made only of spaces counts as blank.
        String number = numberInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // The two choices are checked before the typed fields, so a missing choice is reported
        // first.
        if (selectedCardType == null || selectedCardValue == null) {
            SdkUtils.showLongToast(this, "请选择充值卡类型和面额");
            return;
        }
        if (SdkUtils.isBlank(number) || SdkUtils.isBlank(password)) {
            SdkUtils.showLongToast(this, "请输入充值卡卡号和密码");
            return;
        }
        // The card data is written into the shared order object that already carries the order id,
        // then signed with "CardPay" and the app key once all fields are in.
        orderInfo.setCardType(selectedCardType);
        orderInfo.setCardValue(selectedCardValue);
        orderInfo.setCardNumber(number);
        orderInfo.setCardPassword(password);
        orderInfo.sign("CardPay", config.getAppKey());
        progressDialog = DialogUtil.showProgress(this, "正在提交充值卡，请稍候",
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the progress dialog releases the request client.
                        client.release();
                    }
                });
        client.post(this, "https://sdk-api.example/interface_v2.php?c=IGoOrder&m=ICardPay", orderInfo.toJson(),
                new RequestCallback() {
                    @Override
                    public void onResponse(int stateCode, String content) {
                        // A non-1 state goes down the failure path with the server's message, so
                        // server refusals and network errors are handled alike.
                        if (stateCode != 1) {
                            onNetError(stateCode, RequestClient.getMessage(content));
                            return;
                        }
                        DialogUtil.dismiss(progressDialog);
                        Bundle bundle = new Bundle();
                        // The success bundle carries code 2002 under "Key" and the order id under
                        // "UserOrder".
                        bundle.putInt("Key", 2002);
                        bundle.putString("UserOrder", orderInfo.getOrderId());
                        payListener.onSuccess(bundle);
                        SdkUtils.showLongToast(PayCardView.this, "支付成功！订单编号为 " + orderInfo.getOrderId());
                        // The screen closes only on success.
                        finish();
                    }

                    @Override
                    public void onNetError(int code, String msg) {
                        DialogUtil.dismiss(progressDialog);
                        SdkUtils.logIfDebug(SdkUtils.levelError, "GoGameSDK", "code=" + code + ",msg=" + msg);
                        SdkUtils.showLongToast(PayCardView.this, "支付失败！" + msg);
                        // The progress dialog is closed, the error is logged and shown, and 2004
                        // goes to the listener, but the screen stays open so the card can be sent
                        // again.
                        payListener.onFailture(2004, "支付失败：" + msg);
                    }
                });
    }

    static Button[] getCardTypeButtons(PayCardView payCardView) {
        return payCardView.cardTypeButtons;
    }

    static Button[] getCardValueButtons(PayCardView payCardView) {
        return payCardView.cardValueButtons;
    }
}
