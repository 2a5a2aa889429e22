/*
 * Cancel button handler for the payment confirmation dialog: it only closes the dialog, so no
 * payment starts and no listener is told.
 */
package cn.welleno.sdk.oppo;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final OppoPlatform platform;

    DialogCancelListener(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
