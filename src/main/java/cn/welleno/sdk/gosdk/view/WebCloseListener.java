/*
 * Runs every registered close callback in list order, then finishes the GoFloatWebView; a null
 * callback list skips the notifications but the screen still finishes.
 */
package cn.welleno.sdk.gosdk.view;

import android.view.View;

final class WebCloseListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        if (GoFloatWebView.getCloseCallbacks(goFloatWebView) != null)
        {
            for (CloseCallback closeCallback : GoFloatWebView.getCloseCallbacks(goFloatWebView))
            {
                closeCallback.onClose();
            }
        }
        goFloatWebView.finish();
    }

    WebCloseListener(GoFloatWebView webView)
    {
        goFloatWebView = webView;
    }
    final GoFloatWebView goFloatWebView;

}
