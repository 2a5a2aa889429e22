/*
 * When the progress dialog shown during activation is cancelled, calls cancel on the owner's
 * UserInfoTask if one exists.
 */
package cn.welleno.sdk.wandoujia;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final WandouGameSdk owner;

    ProgressCancelListener(WandouGameSdk sdk) {
        this.owner = sdk;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.owner.httpRequester != null) {
            this.owner.httpRequester.cancel();
        }
    }
}
