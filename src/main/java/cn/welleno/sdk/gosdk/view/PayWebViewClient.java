/*
 * Keeps payment page navigation inside PayWebView's web view, showing its progress dialog while
 * each page loads and hiding it when loading finishes.
 */
package cn.welleno.sdk.gosdk.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welleno.sdk.gosdk.util.SdkUtils;

final class PayWebViewClient extends WebViewClient {

	final PayWebView payWebView;

	PayWebViewClient(PayWebView payWebView) {
		this.payWebView = payWebView;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in this same view and returning true keeps every link inside the web
		// view.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		PayWebView.getProgressDialog(this.payWebView).show();
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		PayWebView.getProgressDialog(this.payWebView).hide();
		SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK", "url="
				+ url);
	}
}
