package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

/**
 * Cancels hiding: the logo stays where it is and the dialog closes.
 */
final class HideCancelListener implements DialogInterface.OnClickListener {
	final FloatView floatView;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	HideCancelListener(FloatView floatView) {
		this.floatView = floatView;
	}
}
