package cn.welleno.sdk.gosdk.view;

/**
 * Dims the logo once it has been left alone; the next touch sets the image alpha back to 200.
 */
final class AutoHideTask implements Runnable {
	final FloatView floatView;

	@Override
	public final void run() {
		floatView.logoView.setAlpha(100);
	}

	AutoHideTask(FloatView floatView) {
		this.floatView = floatView;
	}
}
