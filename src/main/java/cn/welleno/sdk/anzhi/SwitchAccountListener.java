package cn.welleno.sdk.anzhi;

import cn.welleno.api.SDKCallBackListener;

/**
 * Passes the exit dialog's answer on to the listener it was given.
 */
final class SwitchAccountListener implements SDKCallBackListener
{

	SwitchAccountListener(AnzhiChannel anzhiChannel, SDKCallBackListener sdkCallBackListener) {
		outerChannel = anzhiChannel;
		listener = sdkCallBackListener;
	}

	@Override
	public void onCallBack(int code, String msg) {
		listener.onCallBack(code, msg);
	}
	final AnzhiChannel outerChannel;
	private final SDKCallBackListener listener;
}
