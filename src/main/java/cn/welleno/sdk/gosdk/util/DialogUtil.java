/*
 * Builds, shows and dismisses the progress dialogs used while the SDK's requests run. showProgress
 * fills a new dialog through setup and shows it, and dismiss closes it again.
 */
package cn.welleno.sdk.gosdk.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Progress dialogs of the SDK's requests.
 */
public final class DialogUtil {
    /**
     * Sets title and message; cancelling the dialog calls the listener.
     */
    public static void setup(ProgressDialog dialog, String title, String msg,
            DialogInterface.OnCancelListener cancelListener) {
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // The back key can cancel the dialog, and that runs the cancel listener; a touch outside
        // it does nothing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
    }

    public static ProgressDialog showProgress(Context context, String msg,
            DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        // The title is left empty, so only the message shows.
        setup(dialog, "", msg, cancelListener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        // This accepts a null dialog or one already closed, so the request paths can call it
        // without checking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
