/*
 * Ties a progress dialog to its GotUserInfoTask: when the player cancels the dialog, the task's
 * HTTP request is cancelled.
 */
package cn.welleno.sdk.common.task;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog stops the user-info request.
 */
final class GotUserInfoCancelListener implements DialogInterface.OnCancelListener {
    final GotUserInfoTask task;

    GotUserInfoCancelListener(GotUserInfoTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel();
    }
}
