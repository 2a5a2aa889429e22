package cn.welleno.sdk.gosdk.view;

import android.view.View;

/**
 * Runs every registered close callback in order, then finishes the web view.
 */
final class WebCloseListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // With no callback array it goes straight to finish.
        if (GoFloatWebView.getCloseCallbacks(goFloatWebView) != null)
        {
            CloseCallback closeCallbacks[] = GoFloatWebView.getCloseCallbacks(goFloatWebView);
            int i = 0;
            int j = closeCallbacks.length;
            while (i < j) 
            {
            	closeCallbacks[i].onClose();
                i++;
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
