/*
 * Cancel hook for RegisterView's dialog that cancels the view's current request task if one
 * exists; when there is none, cancelling has no further effect.
 */
package cn.welleno.sdk.gosdk.view;

import android.content.DialogInterface;

final class RegisterCancelListener implements DialogInterface.OnCancelListener {

	final RegisterView registerView;

	RegisterCancelListener(RegisterView registerView) {
		this.registerView = registerView;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (RegisterView.getRequestTask(this.registerView) != null) {
			RegisterView.getRequestTask(this.registerView).cancel();
		}
	}
}
