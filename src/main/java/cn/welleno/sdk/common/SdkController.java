/*
 * Loads sdk.properties at construction, and createSdk turns those properties into a ConfigInfo and
 * a channel-specific LifecycleHook. activate, submitData and logout then sign and post requests
 * built from that config, so createSdk must succeed first. Activation and submit share one
 * RequestClient that is created on first use. Logout goes through a new LogoutTask per attempt,
 * and LogoutCallback and RetryLogoutCallback read and write retryCount, logoutTask and loggingOut
 * directly.
 */
package cn.welleno.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.task.LogoutTask;
import cn.welleno.sdk.gosdk.model.AccountInfo;
import cn.welleno.sdk.gosdk.http.RequestClient;
import cn.welleno.sdk.gosdk.util.NetworkUtils;
import cn.welleno.sdk.gosdk.util.SdkUtils;
import cn.welleno.sdk.gosdk.view.NetworkErrorDialog;

import java.util.Properties;

/**
 * 游戏SDK统一管理模块，如激活、提交、退出登录。
 *
 */
public final class SdkController {
	/**
	 * Package-visible so SubmitDataCallback can call release on it after a reply.
	 */
	RequestClient requester;
	private ActivationRequest activationRequest;
	private AccountInfo submitRequest;
	public static final String TAG = "NimbusSDK";
	private static final String PROPERTIES_FILE = "sdk.properties";
	/**
	 * Running logout; LogoutCallback sets it to null on success or after the final failure.
	 */
	LogoutTask logoutTask;
	private Properties properties;
	private Context context;
	private ConfigInfo config;
	boolean loggingOut;
	/**
	 * Logout retry counter owned by LogoutCallback; it is reset to 0 on success or after the final
	 * failure.
	 */
	int retryCount = 0;

	public SdkController(Context context) {
		this.context = context;
		this.properties = SdkUtils.loadProperties(context,
				PROPERTIES_FILE);
	}

	private void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	private int getRetryCount() {
		return retryCount;
	}
	
	/**
	 * Posts activation only when the INSTALLATION preferences have no code, which
	 * ActivationCallback stores after a status-1 reply. It reads config, so it needs a prior
	 * successful createSdk.
	 */
	private void activateIfNeeded(final Context context) {
		SharedPreferences settings = context.getSharedPreferences("INSTALLATION", Context.MODE_PRIVATE);
		String code  = settings.getString("code", null);
		
		if (code == null) {
			SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
					"Game is not activated,Activate it now");
			if (requester == null) {
				requester = new RequestClient();
			}
			
			// The payload is the app id, the channel id and the SDK type number as text, signed
			// with the app key under the action "Login".
			activationRequest = new ActivationRequest(config
					.getAppId(), config.getChannelId(), String
					.valueOf(config.getUsesSdk()));
			activationRequest.sign("Login", config
					.getAppKey());
			final String jsonData = activationRequest.toJson();
			final String url =
					"https://sdk-api.example/interface_v2.php?c=IGoGame&m=IGameActivation";
			requester.post(context, url, jsonData,
					new ActivationCallback(this, context));
		} else {
			SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
					"Game has been activated");
		}
	}
	
	/**
	 * Overwrites config even when the load yields null, then picks an adapter by getUsesSdk. It
	 * returns null if config is null or the type has no case; for example, usesSdk 2 gives null.
	 */
	public final LifecycleHook createSdk(Context context, String appId, String appKey) {
		this.config = ConfigInfo.load(context, this.properties, appId, appKey);
		LifecycleHook sdk = null;
		if (config != null) {
			switch (config.getUsesSdk()) {
			case 1:
				sdk = new cn.welleno.sdk.gosdk.CorePlatform(config);
				break;
			case 5:
				sdk = new cn.welleno.sdk.oppo.OppoPlatform(context,
						config);
				break;
				
			case 6:
				sdk = new cn.welleno.sdk.downjoy.DownjoySdkAdapter(context,
						config);
				break;
				
			case 7:
				sdk =new cn.welleno.sdk.anzhi.AnzhiChannel(context,
						config);
				break;
				
			case 8:
				sdk =  cn.welleno.sdk.wandoujia.WandouGameSdk.newInstance(context,
						config);
				break;
				
			case 10:
				sdk = cn.welleno.sdk.baofeng.BaofengSdkAdapter.newInstance(context,
						config);
				break;

			case 11:
				sdk = new cn.welleno.sdk.multisdk.baidu.BaiDuGame(context,
						config);
				break;

			default:
				break;
			}
		}
		
		return sdk;
	}
	
	/**
	 * Posts activation regardless of any stored code; a null config, meaning createSdk has not
	 * succeeded, throws NullPointerException here.
	 */
	public final void activate(Context context) {
		if (requester == null) {
			requester = new RequestClient();
		}
			
		activationRequest = new ActivationRequest(config
				.getAppId(), config.getChannelId(), String
				.valueOf(config.getUsesSdk()));
		activationRequest.sign("Login", config
				.getAppKey());
		final String jsonData = activationRequest.toJson();
		final String url =
				"https://sdk-api.example/interface_v2.php?c=IGoGame&m=IGameActivation";
		requester.post(context, url, jsonData,
				new ActivationCallback(this, context));
	}


	/**
	 * 提交游戏角色数据，包括角色ID、昵称、等级、游戏区服。
	 * 
	 * @param context
	 *            当前context。
	 * @param userInfo
	 *            游戏角色信息，详见 {@link UserInfo}。
	 */
	public final void submitData(Context context,
			UserInfo userInfo) {
		// When offline or userInfo is null it only logs and returns, and no callback reaches the
		// caller in either case.
		SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
				"Nimbus submitData");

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

		if (this.requester == null) {
			this.requester = new RequestClient();
		}

		// 初始化AccountInfo对象
		this.submitRequest = new AccountInfo(
				config.getAppId(), config.getChannelId(), String
						.valueOf(config.getUsesSdk()));
		// 填入submit参数
		this.submitRequest.setUserId(userInfo.getUserId());
		// A null nickname is sent as "Default"; grade and zone id are converted with
		// String.valueOf.
		this.submitRequest
				.setNickName(userInfo.getNickName() == null ? "Default"
						: userInfo.getNickName());
		this.submitRequest.setGameGrade(String.valueOf(userInfo.getGame_grade()));
		this.submitRequest.setZoneId(String
				.valueOf(userInfo.getZoneId()));
		this.submitRequest.setZoneName(userInfo.getZoneName());
		this.submitRequest.sign("SUBMITDATA", config.getAppKey());

		final String jsonData = this.submitRequest.toJson();
		final String url =
		"https://sdk-api.example/interface_v2.php?c=IGoGame&m=ISaveGameInfo";
		// SubmitDataCallback releases the shared requester on both reply and network error.
		this.requester.post(context, url, jsonData,
				new SubmitDataCallback(this));
	}

	/**
	 * A null user or user id reports 2008 to the listener and stops. Offline, it shows a retry
	 * dialog that calls back into this method. Online, it starts a LogoutTask whose LogoutCallback
	 * may call this method again on failure.
	 */
	public final synchronized void logout(Context context,
			UserInfo info, ResultListener listener) {
		if (info == null) {
			SdkUtils.logIfDebug(SdkUtils.levelError, TAG,
					"调用退出登录异常！\n userInfo is null!");
			if (listener != null) {
				listener.onFailture(
						2008,
						"用户退出异常");
			}
			return;
		}

		if (info.getUserId() == null) {
			SdkUtils.logIfDebug(SdkUtils.levelError, TAG,
					"调用退出登录异常！\n user id is null!");
			if (listener != null) {
				listener.onFailture(
						2008,
						"用户退出异常");
			}
			return;
		}
		
		// Cleared on every attempt and again by LogoutCallback on success; in this class only
		// setLoggingOut can set it true.
		loggingOut = false;
		
		if (!NetworkUtils.isConnected(context)) {
			NetworkErrorDialog dialog = new NetworkErrorDialog(context,
					new RetryLogoutCallback(this, context, info, listener));
			dialog.show();
		} else {
			SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
					"Nimbus logouting...");
			// Each attempt replaces logoutTask with a new instance; the previous instance's
			// request is not cancelled here.
			logoutTask = new LogoutTask();
			logoutTask.execute(context, config, info,
					new LogoutCallback(this, listener, context, info));
		}
	}
	
	public final void setLoggingOut(boolean loggingOut) {
		this.loggingOut = loggingOut;
	}

	public final boolean isLoggingOut() {
		return loggingOut;
	}
}
