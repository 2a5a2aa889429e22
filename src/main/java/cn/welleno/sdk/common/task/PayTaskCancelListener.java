package cn.welleno.sdk.common.task;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog stops the order request.
 */
final class PayTaskCancelListener implements DialogInterface.OnCancelListener {
    final PayTask payTask;

    PayTaskCancelListener(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        payTask.cancel();
    }
}
