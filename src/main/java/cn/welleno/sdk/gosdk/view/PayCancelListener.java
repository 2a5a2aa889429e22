/*
 * Cancel hook for PayView's dialog that cancels the view's current request task if one exists;
 * with no task, cancelling does nothing more.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

final class PayCancelListener implements DialogInterface.OnCancelListener {

	final PayView payView;

	PayCancelListener(PayView payView) {
		this.payView = payView;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (PayView.getRequestTask(this.payView) != null) {
			PayView.getRequestTask(this.payView).cancel();
		}
	}
}
