/*
 * Shows a progress dialog, builds a signed UserSession from the config, user id, login result and
 * device id, and posts it; GotUserInfoCallback receives the answer along with the HttpCallback.
 * Cancelling the dialog goes through GotUserInfoCancelListener to cancel, which stops the HTTP
 * task.
 */
package cn.welleno.sdk.common.task;

import android.app.ProgressDialog;
import android.content.Context;

import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.net.HttpTask;
import cn.welleno.sdk.gosdk.util.SdkUtils;

public final class GotUserInfoTask {
	private static final String TAG = "GameSDK_Task";
	private UserSession request;
	HttpTask task;
	ProgressDialog progressDialog;
	private Context context;

	private static GotUserInfoTask create() {
		return new GotUserInfoTask();
	}
	
	private void showProgress(String msg) {
		progressDialog = new ProgressDialog(context);
		DialogUtil.setup(progressDialog, "", msg, new GotUserInfoCancelListener(
				this));
		progressDialog.show();
	}

	public void execute(final Context context,
			final ConfigInfo config,
			String userId, String loginResult,
			final HttpCallback listener) {
		this.context = context;

		// 显示进度对话框
		progressDialog = new ProgressDialog(
				this.context);
		DialogUtil
				.setup(progressDialog, "",
						"登录成功！正在获取您的账号信息，请稍候", new GotUserInfoCancelListener(
								this));
		progressDialog.show();

		request = new UserSession(
				config.getAppId(),
				config.getChannelId(),
				String.valueOf(config.getUsesSdk()));
		// 向request设置参数。
		if (userId != null) {
			request.setUserId(userId);
		}
		if (loginResult != null) {
			request.setLoginResult(loginResult);
		}
		request.setDeviceId(SdkUtils
				.getDeviceId(context));
		// sign puts action, time and sign into the values, so it must run before toJson reads
		// them.
		request.sign("LogoutOther",
				config.getAppKey());
		final String jsonData = // 请求参数
		request.toJson();
		final String url = // 请求地址
		"https://sdk-api.example/interface_v2.php?c=IOtherGame&m=IGameActivation";

		SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
				"GotUserInfoTask||doRequest,url=" + url);
		SdkUtils.logIfEnabled(SdkUtils.levelDebug, TAG,
				"GotUserInfoTask||doRequest,jsonData="
						+ jsonData);

		// A second execute on the same object stops the earlier request first, so that request's
		// listener hears onCancelled instead of an answer.
		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(context);
		task.post(url, jsonData,
				new GotUserInfoCallback(this,
						listener));
	}

	/**
	 * False when nothing was posted or the answer was already delivered.
	 */
	public boolean cancel() {
		return task != null ? task.cancel(true) : false;
	}

}
