package cn.welleno.sdk.anzhi;

import android.content.DialogInterface;

/**
 * Cancelling the pay progress dialog cancels the order request.
 */
final class PayCancelListener implements DialogInterface.OnCancelListener
{

	PayCancelListener(AnzhiChannel anzhiChannel) {
		outerChannel = anzhiChannel;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (outerChannel.orderRequester != null) {
			outerChannel.orderRequester.cancel();
		}
	}
	final AnzhiChannel outerChannel;
}
