package cn.welleno.sdk.anzhi;

import cn.welleno.sdk.gosdk.view.RetryListener;

/**
 * Retry of the network error dialog: starts the payment again.
 */
final class NetworkDialogListener implements RetryListener
{

	NetworkDialogListener(AnzhiChannel anzhiChannel) {
		outerChannel = anzhiChannel;
	}

	@Override
	public void retry() {
		outerChannel.startPay();
	}
	final AnzhiChannel outerChannel;
}
