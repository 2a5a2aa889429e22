/*
 * Builds the game center screen in code. It reads the pages and the close callbacks from the
 * CacheManager, makes one tab button and one WebView per title, and sets the pages into a
 * ViewPager below the tab row. The intent chooses the page shown first. The static getters give
 * other classes of the package the pager and the callbacks.
 */
package cn.welleno.sdk.gosdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welleno.sdk.gosdk.model.GameInfo;
import cn.welleno.sdk.gosdk.util.CacheManager;

/**
 * The game center pages, one WebView per page in a pager, with a tab button per page and a close
 * button. The pages are the GameInfo in the CacheManager; the intent names the tab to open.
 */
public final class GoFloatWebView extends Activity {
	static final String KEY_CLOSE_CALLBACKS = "GoFloatWebViewCloseCallbacks";
	static final String EXTRA_TAB = "tabIndex";

	private ViewPager viewPager;
	private CloseCallback[] closeCallbacks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The GameInfo must already be cached under "GameCenterInfo" before this activity starts,
		// because its titles are read straight away.
		GameInfo gameInfo = CacheManager.getInstance().get("GameCenterInfo");
		// FloatPanel puts these callbacks here before starting the activity; if nothing was put,
		// the field holds null.
		closeCallbacks = CacheManager.getInstance().get(KEY_CLOSE_CALLBACKS);
		String[] titles = gameInfo.getTitles();
		final WebView[] pages = new WebView[titles.length];
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(this);
		for (int i = 0; i < titles.length; i++) {
			Button tab = new Button(this);
			tab.setText(titles[i]);
			tab.setTag(titles[i]);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabs.addView(tab);
			pages[i] = new WebView(this);
			// Each page starts loading when the screen is built, not when it is first shown. The
			// URL at index i belongs to the title at index i, so there must be at least as many
			// URLs as titles.
			pages[i].loadUrl(gameInfo.getUrls()[i]);
		}
		Button close = new Button(this);
		close.setText("关闭");
		close.setTag("close");
		close.setOnClickListener(new WebCloseListener(this));
		tabs.addView(close);
		root.addView(tabs);
		viewPager = new ViewPager(this);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is its own key object, so a view matches only itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The pager adds and removes the same WebView objects, so a page keeps its loaded
				// content when it is scrolled away and back.
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// With no tab extra, the first page is shown.
		viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, 0));
		// With a height of 0 and a weight of 1, the pager takes all the height left under the tab
		// row.
		root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	static ViewPager getViewPager(GoFloatWebView webView) {
		return webView.viewPager;
	}

	static CloseCallback[] getCloseCallbacks(GoFloatWebView webView) {
		return webView.closeCallbacks;
	}
}
