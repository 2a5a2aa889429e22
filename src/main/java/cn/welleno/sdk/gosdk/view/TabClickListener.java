/*
 * Switches GoFloatWebView's view pager to the fixed tab index captured at construction, so each
 * tab view gets its own listener instance.
 */
package cn.welleno.sdk.gosdk.view;

import android.view.View;

public final class TabClickListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        GoFloatWebView.getViewPager(goFloatWebView).setCurrentItem(tabIndex);
    }

    public TabClickListener(GoFloatWebView webView, int tabIndex)
    {
        goFloatWebView = webView;
        this.tabIndex = tabIndex;
    }

    private int tabIndex;
    final GoFloatWebView goFloatWebView;
}
