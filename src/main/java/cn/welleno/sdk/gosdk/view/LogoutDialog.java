/*
 * Wraps a confirm dialog for leaving the game, built once in the constructor and shown on demand.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.welleno.api.SDKCallBackListener;

/**
 * Asks whether to leave the game; confirming reports 2007 to the listener, cancel reports nothing.
 */
public final class LogoutDialog {
    private final AlertDialog dialog;

    public LogoutDialog(Context context, final SDKCallBackListener listener) {
        dialog = new AlertDialog.Builder(context).setMessage("您确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Confirming sends code 2007 and a message to the listener, and the alert
                        // dialog closes by itself after the click. The cancel button has no
                        // listener, so it only closes the dialog.
                        listener.onCallBack(2007, "用户退出账号");
                    }
                }).setNegativeButton("取消", null).create();
    }

    public void show() {
        dialog.show();
    }
}
