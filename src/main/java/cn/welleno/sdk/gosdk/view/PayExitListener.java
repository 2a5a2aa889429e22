/*
 * Button handler for PayView's dialog that reports failure code 2003 to the pay listener and then
 * closes the payment screen.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

final class PayExitListener implements DialogInterface.OnClickListener {

	final PayView payView;

	PayExitListener(PayView payView) {
		this.payView = payView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PayView.getPayListener(this.payView).onFailture(2003, "用户未完成支付操作");
		this.payView.finish();
	}
}
