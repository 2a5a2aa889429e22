package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welleno.sdk.gosdk.model.GameInfo;
import cn.welleno.sdk.gosdk.util.CacheManager;

/**
 * The panel the logo opens: one button per game center page, which opens the pages at its tab,
 * and a hide button.
 */
final class FloatPanel extends LinearLayout {
	final FloatView floatView;

	FloatPanel(Context context, FloatView floatView, GameInfo gameInfo) {
		super(context);
		this.floatView = floatView;
		String[] titles = gameInfo.getTitles();
		for (int i = 0; i < titles.length; i++) {
			final int tab = i;
			Button page = new Button(context);
			page.setText(titles[i]);
			page.setTag(titles[i]);
			page.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openPages(tab);
				}
			});
			addView(page);
		}
		Button hide = new Button(context);
		hide.setText("隐藏");
		hide.setTag("hide");
		hide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				floatView.hideWithConfirm();
			}
		});
		addView(hide);
	}

	/**
	 * The panel and the logo leave the window while the pages are open; closing the pages brings
	 * the logo back. The pages themselves are the GameInfo that FloatView keeps in the CacheManager.
	 */
	private void openPages(int tab) {
		((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
		floatView.panelShown = false;
		floatView.removeLogoFromWindow();
		CacheManager.getInstance().put(GoFloatWebView.KEY_CLOSE_CALLBACKS, new CloseCallback[] { new CloseCallback() {
			@Override
			public void onClose() {
				floatView.reattach(getContext());
			}
		} });
		Intent intent = new Intent(getContext(), GoFloatWebView.class);
		intent.putExtra(GoFloatWebView.EXTRA_TAB, tab);
		if (!(getContext() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		getContext().startActivity(intent);
	}
}
