/*
 * Builds and posts the signed logout report for one user. execute copies the app and channel ids
 * from ConfigInfo and the role fields from UserInfo into an AccountInfo, and adds the stored login
 * time. It signs the request with the app key under "Logout" and posts the JSON through a new
 * HttpTask, handing the LogoutListener to LogoutTaskCallback.
 */
package cn.welleno.sdk.common.task;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.net.HttpTask;
import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.util.SdkUtils;

public final class LogoutTask {
	private static final String TAG = "GameSDK_Task";
	private AccountInfo request;
	private Context context;
	HttpTask task;
	
	private static LogoutTask create() {
		return new LogoutTask();
	}

	private boolean cancel() {
		return this.task != null ? this.task.cancel(true) : false;
	}
	
	public void execute(final Context context, final ConfigInfo config, UserInfo userInfo, 
			final LogoutListener listener) {
		this.context = context;
		this.request = new AccountInfo(config
				.getAppId(), config.getChannelId(), String
				.valueOf(config.getUsesSdk()));
		// userInfo must be non-null; SdkController.logout checks it and its user id before
		// calling.
		this.request.setUserId(userInfo.getUserId());
		// A null nickname becomes an empty string here, whereas both submit paths send "Default".
		this.request
				.setNickName(userInfo.getNickName() == null ? ""
						: userInfo.getNickName());
		this.request.setGameGrade(String.valueOf(userInfo.getGame_grade()));
		this.request.setZoneId(String.valueOf(userInfo
				.getZoneId()));
		this.request.setZoneName(userInfo.getZoneName());
		this.request.setPartyName(userInfo.getPartyName());
		this.request.setVipLevel(String.valueOf(userInfo.getVipLevel()));
		this.request.setBalance(String.valueOf(userInfo.getBalance()));
		SharedPreferences settings = context.getSharedPreferences(
				"INSTALLATION", Context.MODE_PRIVATE);
		// Reads LogTime from the INSTALLATION preferences, defaulting to an empty string when none
		// has been stored.
		String loginTime = settings.getString("LogTime", "");
		this.request.setLoginTime(loginTime);
		this.request.sign("Logout", config.getAppKey());

		final String jsonData = this.request.toJson();
		final String url =
				"https://sdk-api.example/interface_v2.php?c=IGoGame&m=IGameLogout";
		SdkUtils.logIfEnabled(SdkUtils.levelDebug, TAG,
				"UserLogoutTask||doRequest,jsonData="
						+ jsonData);

		// Cancels this instance's earlier request, if any, before replacing it. SdkController
		// creates a new LogoutTask for every attempt, so this matters only when one instance is
		// reused.
		if (this.task != null) {
			this.task.cancel(true);
		}

		this.task = new HttpTask(context);
		this.task.post(url, jsonData,
				new LogoutTaskCallback(this, listener));
	}

}
