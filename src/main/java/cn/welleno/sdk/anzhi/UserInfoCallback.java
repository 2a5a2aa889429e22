/*
 * Handles the game server's reply to the activation request from AnzhiChannel.loginBySid, which is
 * the last step of sign-in. Both outcomes dismiss the progress dialog. A successful session is
 * merged into the channel's userSession, its log time is saved to preferences, and Account and
 * UserId are reported to the login listener. A null or unsuccessful session, or a request error,
 * reports failure 1000 with the get_user_fail string.
 */
package cn.welleno.sdk.anzhi;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.task.HttpCallback;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class UserInfoCallback implements HttpCallback
{

	UserInfoCallback(AnzhiChannel anzhiChannel) {
		outerChannel = anzhiChannel;
	}

	@Override
	public void onUserInfo(UserSession userInfoBean) {
		DialogUtil.dismiss( outerChannel.progressDialog);

		// The init callback's sign-in may answer before the game has called login.
		if ((userInfoBean == null) || (!userInfoBean.isSuccess())) {
			if (outerChannel.loginListener != null)
				outerChannel.loginListener.onFailture(1000, ResUtil.getString(outerChannel.context, "get_user_fail"));
		}else
		{
			SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK",
					"登录成功！");
			SdkUtils.logIfEnabled(SdkUtils.levelDebug, "GoGameSDK",
					"返回,AnZhiUserID:" + userInfoBean.getChannelUserId() + ",GoUserID:" + userInfoBean.getUserId());
				// The server's fields are copied into the channel's existing session instead of
				// replacing it, which keeps the device id, user name and nickname set in
				// loginBySid.
				outerChannel.userSession.setToken(userInfoBean.getToken());
				outerChannel.userSession.setChannelUserId(userInfoBean.getChannelUserId());
				outerChannel.userSession.setUserId(userInfoBean.getUserId());
				outerChannel.userSession.setAccount(userInfoBean.getAccount());
				outerChannel.userSession.setLogTime(userInfoBean.getLogTime());
				outerChannel.userSession.setSid(userInfoBean.getSid());

			// The log time is stored under the INSTALLATION name with the key LogTime.
			PrefsStore.putString(outerChannel.context, "INSTALLATION",
						"LogTime", userInfoBean.getLogTime());
			Bundle bundle = new Bundle();
			bundle.putString("Account", userInfoBean.getAccount());
			bundle.putString("UserId", userInfoBean.getUserId());
			if (outerChannel.loginListener != null)
				outerChannel.loginListener.onSuccess(bundle);
		}
	}

	@Override
	public void onError(String msg)
	{
		SdkUtils.logIfDebug(SdkUtils.levelError, "GoGameSDK", "登录失败！返回MSG:"
				+ ResUtil.getString(outerChannel.context, "get_user_fail"));
		// A null listener check is needed here too, since the automatic sign-in can fail before
		// the game calls login.
		if (outerChannel.loginListener != null)
			outerChannel.loginListener.onFailture(1000, ResUtil.getString(outerChannel.context, "get_user_fail"));
		DialogUtil.dismiss(outerChannel.progressDialog);
	
	}
	final AnzhiChannel outerChannel;
}
