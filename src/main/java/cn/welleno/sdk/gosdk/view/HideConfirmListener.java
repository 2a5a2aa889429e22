package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

/**
 * Confirms hiding: the logo is taken out of the window until it is shown again.
 */
final class HideConfirmListener implements DialogInterface.OnClickListener {
	final FloatView floatView;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		floatView.removeLogoFromWindow();
	}

	HideConfirmListener(FloatView floatView) {
		this.floatView = floatView;
	}
}
