/*
 * Sends a player's role data to the save-game-info endpoint and reports the result to a
 * SubmitDataListener through SubmitDataTaskCallback. The data covers ids, nickname, grade, zone,
 * party, balance and VIP level. When offline or when userInfo is null, execute only logs, so the
 * listener gets no call. Unlike SdkController.submitData, this path also sends party name, balance
 * and VIP level and expects a GameInfo back.
 */
package cn.welleno.sdk.common.task;

import android.content.Context;

import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.net.HttpTask;
import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.util.NetworkUtils;
import cn.welleno.sdk.gosdk.util.SdkUtils;

public final class SubmitDataTask {
	private static final String TAG = "GameSDK_Task";
	private AccountInfo request;
	/**
	 * Package-visible so SubmitDataTaskCallback can set it to null when the request ends.
	 */
	HttpTask task;

	private static SubmitDataTask create() {
		return new SubmitDataTask();
	}

	/**
	 * Returns false when no request is held, otherwise the result of HttpTask.cancel(true).
	 */
	private boolean cancel() {
		return task != null ? task.cancel(true) : false;
	}

	public void execute(final Context context,
			UserInfo userInfo, final ConfigInfo config,
			final SubmitDataListener callback) {
		// 判断网络是否可用。
		if (!NetworkUtils.isConnected(context)) {
			SdkUtils.logIfDebug(SdkUtils.levelError, TAG,
					"submitData fail！network not connect!");
			return;
		}
		// 判断数据是否合法。
		if (userInfo == null) {
			SdkUtils.logIfDebug(SdkUtils.levelError, TAG,
					"submitData fail！userInfo is null!");
			return;
		}

		request = new AccountInfo(
				config.getAppId(),
				config.getChannelId(),
				String.valueOf(config.getUsesSdk()));
		request.setUserId(userInfo.getUserId());
		// A null nickname becomes "Default", the same fallback SdkController.submitData uses.
		request.setNickName(userInfo.getNickName() == null ? "Default"
				: userInfo.getNickName());
		request.setGameGrade(String.valueOf(userInfo.getGame_grade()));
		request.setZoneId(String.valueOf(userInfo.getZoneId()));
		request.setZoneName(userInfo.getZoneName());
		request.setPartyName(userInfo.getPartyName());
		request.setBalance(String.valueOf(userInfo.getBalance()));
		request.setVipLevel(String.valueOf(userInfo.getVipLevel()));
		// Signed with the app key under "SUBMITDATA" after every field above is set.
		request.sign("SUBMITDATA", config.getAppKey());

		final String jsonData = request.toJson();
		final String url =
				"https://sdk-api.example/interface_v2.php?c=IGoGame&m=ISaveGameInfo";
		SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
				"GoSDKTask||doRequest,url=" + url);
		SdkUtils.logIfEnabled(SdkUtils.levelDebug, TAG,
				"GoSDKTask||doRequest,jsonData="
						+ jsonData);

		// Cancels any request this instance still holds before replacing it.
		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(context);
		task.post(url, jsonData,
				new SubmitDataTaskCallback(this,
						callback));
	}

}
