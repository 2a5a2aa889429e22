/*
 * Connects the Anzhi user center SDK to the game SDK's plugin interfaces: it initialises Anzhi,
 * creates a game-server order before each Anzhi payment, and exchanges an Anzhi session for a game
 * user. Results come back through helper classes in this package (AnzhiCallbackHandler,
 * AnzhiOrderCallback, UserInfoCallback), which read and write this object's package-visible fields
 * such as context, the listeners, orderNumber, userSession and progressDialog. Sign-in runs from
 * the Anzhi login through loginBySid to UserInfoCallback. Payment runs from pay through startPay
 * and AnzhiOrderCallback to the Anzhi pay screen, and its result returns through
 * AnzhiCallbackHandler. Each pay, login or exit call overwrites the shared context and listener,
 * so callbacks answer only the latest request.
 */
package cn.welleno.sdk.anzhi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.task.UserInfoTask;
import cn.welleno.sdk.common.plugin.PlatformApi;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.plugin.SdkPlugin;
import cn.welleno.sdk.gosdk.model.OrderRequest;
import cn.welleno.sdk.gosdk.view.LogoutDialog;
import cn.welleno.sdk.gosdk.view.NetworkErrorDialog;
import cn.welleno.sdk.gosdk.net.OrderTask;
import cn.welleno.sdk.gosdk.util.NetworkUtils;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.InitSDKCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;

/**
 * 安智渠道接入类
 */
public final class AnzhiChannel implements PlatformApi, LifecycleHook, SdkPlugin,
		InitSDKCallback {
	private static final String TAG = "GoGameSDK";

	/**
	 * 配置信息
	 */
	private ConfigInfo config;

	/**
	 * sdk回调接口实例
	 */
	SDKCallBackListener sdkCallback;

	/**
	 * Created on the first loginBySid and reused afterwards.
	 */
	private UserInfoTask userInfoRequester;

	/**
	 * Created on the first order request and reused for later payments.
	 */
	OrderTask orderRequester;

	/**
	 * 订单信息
	 */
	private OrderRequest orderBean;
	/**
	 * Set by AnzhiOrderCallback when the game server issues an order; AnzhiCallbackHandler hands
	 * it back to the game with the Anzhi payment result.
	 */
	String orderNumber;

	/**
	 * 安智用户ID
	 */
	String uid;

	/**
	 * 安智登录名
	 */
	String loginName;
	AnzhiUserCenter anzhiUserCenter;
	Context context;

	/*
	 * 安智SDK回调接口
	 */
	private AnzhiCallback anzhiCallback = new AnzhiCallbackHandler(this);
	ResultListener loginListener;
	ResultListener payListener;
	PayInfo payInfo;
	UserSession userSession;
	ProgressDialog progressDialog;

	public AnzhiChannel(Context context, ConfigInfo config) {
		this.config = config;
		this.context = context;

		// initAnzhiSdk casts the context to Activity. With any other Context, initialisation waits
		// until login, which calls initAnzhiSdk while anzhiUserCenter is still null.
		if (context instanceof Activity) {

			initAnzhiSdk();
		}

	}

	/**
	 * 初始化安智SDK
	 */
	private void initAnzhiSdk() {

		CPInfo info = new CPInfo();
		// The config's app id becomes the Anzhi app key, and its app key becomes the Anzhi secret.
		info.setAppKey(config.getAppId());
		info.setSecret(config.getAppKey());

		info.setChannel("AnZhi");
		info.setGameName(this.config.getGameName());

		anzhiUserCenter = AnzhiUserCenter.getInstance();
		// Passing this as the InitSDKCallback means ininSdkCallcack runs when Anzhi is ready, and
		// that method starts an automatic login.
		anzhiUserCenter.azinitSDK((Activity) context, info, this);
		anzhiUserCenter.setOpendTestLog(GoGameSDK.isDebugLog());
		anzhiUserCenter.setKeybackCall(new KeybackListener(this));
		anzhiUserCenter.setCallback(anzhiCallback);
		anzhiUserCenter.setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	/**
	 * 请求订单系统
	 */
	private void requestOrder() {

		// Builds an order from config and payInfo, signs it and posts it to the game server;
		// AnzhiOrderCallback receives the order number. The steps match the connected branch of
		// startPay.
		progressDialog = DialogUtil.showProgress(context,
				ResUtil.getString(context, "go_tip_pay_msg"),
				new PayCancelListener(this));

		if (orderRequester == null)
			orderRequester = new OrderTask();

		orderBean = new OrderRequest(
				config.getGoAppId(), config.getChannelId(),
				String.valueOf(config.getUsesSdk()));
		orderBean.setUserId(String.valueOf(payInfo.getUserInfo().getUserId()));
		orderBean.setParamStr(payInfo.getParamStr());
		orderBean.sign("GetOrder",
				config.getGoAppKey());

		SdkUtils.logIfDebug(SdkUtils.levelDebug,
				TAG, "init payInfoBean");

		String orderJson = orderBean.toJson();
		orderRequester.request(context,
				"https://i.sdkhost.example/interface_v2.php?c=IGoOrder&m=IGetOrderNumber",
				orderJson, new AnzhiOrderCallback(this));
	}

	public void startPay() {
		// Without a connection only the network error dialog is shown and no order is requested.
		// Otherwise the progress dialog stays open until AnzhiOrderCallback dismisses it.
		if (!NetworkUtils.isConnected(context)) {
			new NetworkErrorDialog(
					context, new NetworkDialogListener(this)).show();
		} else {
			progressDialog = DialogUtil.showProgress(context,
					ResUtil.getString(context, "go_tip_pay_msg"),
					new PayCancelListener(this));

			if (orderRequester == null)
				orderRequester = new OrderTask();

			orderBean = new OrderRequest(
					config.getGoAppId(), config.getChannelId(),
					String.valueOf(config.getUsesSdk()));
			// payInfo must carry a UserInfo, because its user id is sent as a string in the order.
			orderBean.setUserId(String.valueOf(payInfo.getUserInfo().getUserId()));
			orderBean.setParamStr(payInfo.getParamStr());
			orderBean.sign("GetOrder",
					config.getGoAppKey());

			SdkUtils.logIfDebug(SdkUtils.levelDebug,
					TAG, "init payInfoBean");

			String orderJson = orderBean.toJson();
			orderRequester.request(context,
					"https://i.sdkhost.example/interface_v2.php?c=IGoOrder&m=IGetOrderNumber",
					orderJson, new AnzhiOrderCallback(this));
		}
	}

	/**
	 * 打开悬浮按钮
	 */
	@Override
	public void showFloatIcon(Context context) {
		if (anzhiUserCenter != null) {
			anzhiUserCenter.showFloaticon();
		}
	}

	/**
	 * 安智SDK支付
	 */
	@Override
	public void pay(Context context, PayInfo payInfo, ResultListener resultListener) {
		// These fields must be set before startPay, because the order and Anzhi callbacks read
		// them from this object later.
		this.context = context;
		this.payListener = resultListener;
		this.payInfo = payInfo;
		startPay();
	}

	/**
	 * 登陆
	 */
	@Override
	public void login(Context context, ResultListener resultListener) {
		this.context = context;
		this.loginListener = resultListener;
		// On first use the SDK is initialised here, and the login then starts from ininSdkCallcack
		// rather than directly.
		if (anzhiUserCenter == null) {
			initAnzhiSdk();
		} else {
			anzhiUserCenter.login(context, true);
		}
	}

	/**
	 * 顶号
	 */
	@Override
	public void exit(Context context, UserInfo userInfo,
			SDKCallBackListener sdkCallbackListener) {

		this.context = context;
		this.sdkCallback = sdkCallbackListener;

		// sdkCallback is also kept so that a later Anzhi key_logout result can report the account
		// switch.
		new LogoutDialog(context, new SwitchAccountListener(this,
				sdkCallbackListener))
				.show();
	}

	@Override
	public void setCallBackListener(SDKCallBackListener callback) {
		this.sdkCallback = callback;
	}

	/**
	 * 隐藏悬浮按钮
	 */
	@Override
	public void hideFloatIcon(Context context) {
		if (anzhiUserCenter != null) {
			anzhiUserCenter.dismissFloaticon();
		}
	}

	/**
	 * 内部SDK用户登录返回
	 * 
	 * @param sid
	 *            安智会话ID
	 * @param splitUid
	 *            安智用户ID
	 * @param loginName
	 *            安智登录名
	 * @param nickname
	 *            安智昵称
	 */
	public void loginBySid(String sid, String splitUid, final String loginName,
			String nickname) {

		SdkUtils.logIfDebug(SdkUtils.levelDebug,"GoGameSDK","onGotUserInfoBySid");
		if (this.userInfoRequester == null){
			userInfoRequester = new UserInfoTask();
		}

		SdkUtils.logIfDebug(SdkUtils.levelDebug,"GoGameSDK","init mProgress");

		SdkUtils.logIfDebug(SdkUtils.levelDebug,"GoGameSDK","init mUserInfo");
		// A new session replaces any earlier one; UserInfoCallback fills it with the server's
		// token and ids when activation succeeds.
		this.userSession = new UserSession(
				this.config.getGoAppId(),
				this.config.getChannelId(),
				String.valueOf(this.config.getUsesSdk()));

		userSession.setSid(sid);
		userSession.setUid(splitUid);
		userSession.setUserName(loginName);
		userSession.setNickName(nickname);
		// The account starts as the Anzhi login name and is overwritten by the account the server
		// returns.
		userSession.setAccount(loginName);
		userSession.setDeviceId(SdkUtils.getDeviceId(context));

		userSession.sign("LogoutOther",
				this.config.getGoAppKey());

		String postBody = userSession.toJson();

		SdkUtils.logIfDebug(SdkUtils.levelDebug,"GoGameSDK","doRequest");
		this.userInfoRequester.execute(
				this.context,
				"https://i.sdkhost.example/interface_v2.php?c=IOtherGame&m=IGameActivation",
				postBody, new UserInfoCallback(this));
	}

	public void onGameOver(Context context) {
		if (anzhiUserCenter != null) {
			anzhiUserCenter.gameOver(context);
		}
	}

	@Override
	public void ininSdkCallcack() {

		SdkUtils.logIfDebug(SdkUtils.levelDebug,"GoGameSDK","Anzhi SDK init Finish!auto login!");
		// Uses the current context, which is either the constructor's Activity or the context
		// passed to the login that triggered initialisation.
		anzhiUserCenter.login(context, true);
	}

}
