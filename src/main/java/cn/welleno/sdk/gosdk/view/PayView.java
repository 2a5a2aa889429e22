/*
 * Payment start screen built in code. It reads the config, the pay info and the pay listener from
 * the CacheManager and shows the product, the amount and one button for each pay screen. A tap
 * creates a PayHandler for that screen, shows a progress dialog and posts a signed OrderRequest
 * through an OrderTask. PayOrderCallback gets the reply, and the handler then caches the order
 * under KEY_ORDER, opens the chosen screen and closes this one. The static getters expose the
 * task, the listener, the dialog and the handler to the listener classes of the package.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.model.OrderRequest;
import cn.welleno.sdk.gosdk.net.OrderTask;
import cn.welleno.sdk.gosdk.util.CacheManager;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.ResUtil;

/**
 * Shows what is bought and the two ways to pay. Choosing one creates the order; the order then goes
 * to the chosen screen through the CacheManager under {@link #KEY_ORDER}.
 */
public final class PayView extends Activity {
    /**
     * PayCardView reads the order from the CacheManager under this key.
     */
    static final String KEY_ORDER = "CorePayOrder";

    private ConfigInfo config;
    private PayInfo payInfo;
    private ResultListener payListener;
    private ProgressDialog progressDialog;
    private OrderTask requestTask;
    private OrderRequest orderRequest;
    private PayHandler payHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CorePlatform must cache the config, the pay info and the pay listener before this screen
        // starts.
        config = CacheManager.getInstance().get(CorePlatform.KEY_CONFIG);
        payInfo = CacheManager.getInstance().get(CorePlatform.KEY_PAY_INFO);
        payListener = CacheManager.getInstance().get(CorePlatform.KEY_PAY_LISTENER);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView product = new TextView(this);
        // The amount is shown as the pay info gives it, followed by the currency word.
        product.setText("商品：" + payInfo.getProductName() + "\n金额：" + payInfo.getAmount() + " 元");
        layout.addView(product);
        // Each button only remembers its screen class; no order exists until it is tapped.
        layout.addView(payButton("网页支付", "web", PayWebView.class));
        layout.addView(payButton("充值卡支付", "card", PayCardView.class));
        setContentView(layout);
    }

    private Button payButton(String text, String tag, final Class<? extends Activity> screen) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOrder(screen);
            }
        });
        return button;
    }

    private void createOrder(Class<? extends Activity> screen) {
        // A new handler is made on each tap, so it always holds the screen tapped last.
        payHandler = new PayHandler(screen);
        // The message comes from a string resource looked up by name. Cancelling the dialog runs
        // PayCancelListener.
        progressDialog = DialogUtil.showProgress(this, ResUtil.getString(this, "go_tip_pay_msg"),
                new PayCancelListener(this));
        orderRequest = new OrderRequest(config.getAppId(), config.getChannelId(),
                String.valueOf(config.getUsesSdk()));
        orderRequest.setUserId(payInfo.getUserInfo().getUserId());
        orderRequest.setParamStr(payInfo.getParamStr());
        // Signed after the user id and parameter string are set, with "GetOrder" as the method
        // name and the app key.
        orderRequest.sign("GetOrder", config.getAppKey());
        requestTask = new OrderTask();
        // PayOrderCallback gets the order result.
        requestTask.request(this, "https://sdk-api.example/interface_v2.php?c=IGoOrder&m=IGetOrderNumber",
                orderRequest.toJson(), new PayOrderCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation; confirming runs PayExitListener, and cancelling just closes
        // the dialog.
        new AlertDialog.Builder(this).setMessage("确定放弃支付吗？")
                .setPositiveButton("确定", new PayExitListener(this))
                .setNegativeButton("取消", null).show();
    }

    static OrderTask getRequestTask(PayView payView) {
        return payView.requestTask;
    }

    static ResultListener getPayListener(PayView payView) {
        return payView.payListener;
    }

    static ProgressDialog getProgressDialog(PayView payView) {
        return payView.progressDialog;
    }

    static PayHandler getPayHandler(PayView payView) {
        return payView.payHandler;
    }

    /**
     * Opens the chosen pay screen with the created order, in place of this one.
     */
    final class PayHandler {
        private final Class<? extends Activity> screen;

        PayHandler(Class<? extends Activity> screen) {
            this.screen = screen;
        }

        /**
         * Adds the order id to the request already built for this order, so the pay screen gets
         * the user, the parameter string and the id in one object.
         */
        void handleOrder(String orderId) {
            orderRequest.setOrderId(orderId);
            CacheManager.getInstance().put(KEY_ORDER, orderRequest);
            // The pay screen starts before this activity finishes, so pressing back on the pay
            // screen does not lead back here.
            startActivity(new Intent(PayView.this, screen));
            finish();
        }
    }
}
