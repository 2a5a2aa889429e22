/*
 * Button handler for PayWebView's dialog that sends key 2002 and, when known, the order id to the
 * pay listener, then cancels the progress dialog and closes the screen.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;
import android.os.Bundle;

final class PayWebViewDialogListener implements DialogInterface.OnClickListener {

    final PayWebView payWebView;

    PayWebViewDialogListener(PayWebView payWebView) {
        this.payWebView = payWebView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (PayWebView.getPayListener(this.payWebView) != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("Key", 2002);
            // Without order info the bundle carries only the key.
            if (PayWebView.getOrderInfo(this.payWebView) != null) {
                bundle.putString("UserOrder", PayWebView.getOrderInfo(this.payWebView).getOrderId());
            }
            PayWebView.getPayListener(this.payWebView).onSuccess(bundle);
        }
        PayWebView.getProgressDialog(this.payWebView).cancel();
        this.payWebView.finish();
    }
}
