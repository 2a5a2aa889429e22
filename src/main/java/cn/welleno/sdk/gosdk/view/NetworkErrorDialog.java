/*
 * Wraps a no-network dialog, built once in the constructor and shown on demand, whose retry button
 * runs the given RetryListener.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the player there is no network; its retry button runs the listener.
 */
public final class NetworkErrorDialog {
    private final AlertDialog dialog;

    public NetworkErrorDialog(Context context, final RetryListener listener) {
        dialog = new AlertDialog.Builder(context).setTitle("网络错误")
                .setMessage("网络连接失败，请检查网络设置后重试")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The dialog closes after the click, then retry runs. The cancel button
                        // only closes it.
                        listener.retry();
                    }
                }).setNegativeButton("取消", null).create();
    }

    public void show() {
        dialog.show();
    }
}
