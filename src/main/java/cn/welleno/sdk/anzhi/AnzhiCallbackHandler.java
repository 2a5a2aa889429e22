/*
 * Parses each JSON result the Anzhi user center sends and branches on callback_key: key_pay ends a
 * payment, key_logout reports an account switch, and key_login passes a signed-in session to
 * AnzhiChannel.loginBySid. It reads and writes the owning channel's package-visible fields. Any
 * exception from parsing or from a listener is caught and logged, so none propagates back into the
 * Anzhi SDK.
 */
package cn.welleno.sdk.anzhi;

import android.os.Bundle;
import android.util.Log;

import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;

import org.json.JSONObject;

final class AnzhiCallbackHandler implements AnzhiCallback
{

	AnzhiCallbackHandler(AnzhiChannel anzhiChannel) {
		outerChannel = anzhiChannel;
	}

	@Override
	public void onCallback(CPInfo cpInfo, String result) {
		SdkUtils.logIfEnabled(SdkUtils.levelDebug,"GoGameSDK",
				"result " + result);
		try {
			JSONObject jobj = new JSONObject(result);
			String key = jobj.optString("callback_key");

			if ("key_pay".equals(key)) {
				// optInt gives 0 when code is missing, so only an explicit 200 counts as paid.
				int code = jobj.optInt("code");
				jobj.optString("desc");
				jobj.optString("order_id");
				jobj.optString("price");
				jobj.optString("time");

				SdkUtils.logInfoIfDebug("GoGameSDK","key_pay!code=" + code);

				if (code == 200) {

					// Success uses key 2002 and returns the order number that AnzhiOrderCallback
					// stored when the order was created; every other code reports 2005.
					Bundle bundle = new Bundle();
					bundle.putInt("Key", 2002);
					bundle.putString("UserOrder", outerChannel.orderNumber);
					outerChannel.payListener.onSuccess(bundle);
				} else {

					outerChannel.payListener.onFailture(2005, "支付异常");
				}
			} else if ("key_logout".equals(key)) {
				SdkUtils.showLongToast(outerChannel.context, "已退出账户 ");
				// The toast always shows, but the switch (2006) is reported only when the game has
				// registered a callback.
				if (outerChannel.sdkCallback != null) {
					outerChannel.sdkCallback.onCallBack(2006, "用户切换账号");
				}
			} else if ("key_login".equals(key)) {
				int code = jobj.optInt("code");
				jobj.optString("code_desc");
				outerChannel.loginName = jobj.optString("login_name");
				outerChannel.uid = jobj.optString("uid");
				String sid = jobj.optString("sid");
				String nickname = jobj.optString("nick_name");
				// Success is not reported to loginListener here; it arrives later from
				// UserInfoCallback, once the game server has accepted the sid.
				if (code == 200) {
					// 成功
					outerChannel.loginBySid(sid, outerChannel.uid, outerChannel.loginName,
							nickname);
				} else if (outerChannel.loginListener != null) {
					outerChannel.loginListener.onFailture(1000, ResUtil.getString(outerChannel.context, "get_user_fail"));
				}
			}

		} catch (Exception e) {
			Log.e("GoGameSDK", "onCallback failed", e);
		}
	}
	final AnzhiChannel outerChannel;
}
