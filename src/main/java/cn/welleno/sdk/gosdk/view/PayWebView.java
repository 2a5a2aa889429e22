/*
 * Shows the pay page of the order cached under PayView.KEY_ORDER in a WebView with JavaScript
 * enabled, with the order id added to the page request. onCreate reads the pay listener and the
 * order from CacheManager, so both must be cached before the activity starts; the order is
 * dereferenced without a check. Back presses only open a confirm dialog, whose positive button is
 * handled by PayWebViewDialogListener. The static accessors give other code in the package the
 * progress dialog, listener and order.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import cn.welleno.api.ResultListener;
import cn.welleno.sdk.common.net.HttpTask;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.model.OrderRequest;
import cn.welleno.sdk.gosdk.util.CacheManager;
import cn.welleno.sdk.gosdk.util.DialogUtil;

/**
 * The order's pay page. Closing it reports 2002 with the order.
 */
public final class PayWebView extends Activity {
    private ResultListener payListener;
    private OrderRequest orderInfo;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payListener = CacheManager.getInstance().get(CorePlatform.KEY_PAY_LISTENER);
        orderInfo = CacheManager.getInstance().get(PayView.KEY_ORDER);
        progressDialog = new ProgressDialog(this);
        // The dialog is only configured here and is not shown by this class; getProgressDialog is
        // the way other code reaches it.
        DialogUtil.setup(progressDialog, "", "正在加载支付页面，请稍候", null);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page navigation goes through PayWebViewClient, which receives this activity.
        webView.setWebViewClient(new PayWebViewClient(this));
        setContentView(webView);
        webView.loadUrl(HttpTask.resolve("https://sdk-api.example/interface_v2.php?c=IGoOrder&m=IPayPage&order="
                + orderInfo.getOrderId()));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so a back press alone does not close the page. The
        // null negative listener makes the cancel button only dismiss the dialog.
        new AlertDialog.Builder(this).setMessage("确定关闭支付页面吗？")
                .setPositiveButton("确定", new PayWebViewDialogListener(this))
                .setNegativeButton("取消", null).show();
    }

    static ProgressDialog getProgressDialog(PayWebView payWebView) {
        return payWebView.progressDialog;
    }

    static ResultListener getPayListener(PayWebView payWebView) {
        return payWebView.payListener;
    }

    static OrderRequest getOrderInfo(PayWebView payWebView) {
        return payWebView.orderInfo;
    }
}
