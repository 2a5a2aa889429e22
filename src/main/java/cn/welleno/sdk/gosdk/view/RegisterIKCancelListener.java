/*
 * Cancel hook for RegisterIKView's dialog that cancels the view's current request task when one
 * exists and otherwise does nothing beyond the dialog's own cancel.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

final class RegisterIKCancelListener implements DialogInterface.OnCancelListener {

	final RegisterIKView registerIKView;

	RegisterIKCancelListener(RegisterIKView registerIKView) {
		this.registerIKView = registerIKView;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (RegisterIKView.getRequestTask(this.registerIKView) != null) {
			RegisterIKView.getRequestTask(this.registerIKView).cancel();
		}
	}
}
