/*
 * Logs each back-key state the Anzhi SDK reports after AnzhiChannel.initAnzhiSdk registers it; it
 * does nothing else with the channel.
 */
package cn.welleno.sdk.anzhi;

import android.util.Log;

import com.anzhi.usercenter.sdk.inter.KeybackCall;

final class KeybackListener implements KeybackCall
{

	KeybackListener(AnzhiChannel anzhiChannel) {
		outerChannel = anzhiChannel;
	}

	public void KeybackCall(String state)
	{
		Log.e("GoGameSDK", "st==========" + state);
	}
	final AnzhiChannel outerChannel;
}
