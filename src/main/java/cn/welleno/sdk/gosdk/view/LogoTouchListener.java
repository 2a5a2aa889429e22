package cn.welleno.sdk.gosdk.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the floating logo to the float view; taking it keeps the MOVE and UP events
 * coming.
 */
final class LogoTouchListener implements View.OnTouchListener {
	final FloatView floatView;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		floatView.handleTouch(event);
		return true;
	}

	LogoTouchListener(FloatView floatView) {
		this.floatView = floatView;
	}
}
