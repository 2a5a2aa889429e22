/*
 * Posts a caller-supplied JSON body to a caller-supplied URL. UserInfoTaskCallback parses the
 * reply into a UserSession for the HttpCallback. No progress dialog is shown.
 */
package cn.welleno.sdk.common.task;

import android.content.Context;

import cn.welleno.sdk.common.net.HttpTask;
import cn.welleno.sdk.gosdk.util.SdkUtils;

/**
 * 用户信息获取线程，可以返回用户信息
 * 
 */
public final class UserInfoTask {
	private static final String TAG = "GameSDK_Task";
	HttpTask task;

	private static UserInfoTask create() {
		return new UserInfoTask();
	}

	/**
	 * 执行线程。
	 * 
	 * @param context
	 * @param url
	 *            请求地址
	 * @param jsonData
	 *            请求参数
	 * @param listener
	 *            回调接口。
	 * 
	 * @see #cancel()
	 */
	public void execute(final Context context, String url,
			String jsonData, HttpCallback listener) {

		SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
				"UserInfoTask||doRequest,url=" + url);
		SdkUtils.logIfEnabled(SdkUtils.levelDebug, TAG,
				"UserInfoTask||doRequest,jsonData="
						+ jsonData);

		// Starting again cancels the request this instance still holds.
		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(context);
		task.post(url, jsonData,
				new UserInfoTaskCallback(this, listener));
	}

	/**
	 * 取消线程。
	 * 
	 * @return
	 */
	public boolean cancel() {
		// Returns false when nothing is held, including after the callback has finished.
		return task != null ? task.cancel(true) : false;
	}
}
