/*
 * Requests an order number for a payment. execute shows a cancellable progress dialog and builds
 * an OrderRequest from the config ids, the paying user's id and the caller's parameter string. It
 * signs the request under "GetOrder" with the app key and posts it through a fresh HttpTask.
 * PayTaskCallback dismisses the dialog, delivers the order number or an error to the
 * OrderCallback, and sets task back to null, which cancel also checks.
 */
package cn.welleno.sdk.common.task;

import android.app.ProgressDialog;
import android.content.Context;

import cn.welleno.api.PayInfo;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.net.HttpTask;
import cn.welleno.sdk.gosdk.callback.OrderCallback;
import cn.welleno.sdk.gosdk.model.OrderRequest;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

/**
 * 订单号获取线程，可以返回订单号
 * 
 */
public final class PayTask {
	private static final String TAG = "GameSDK_Task";
	/**
	 * Request in flight; package-visible so PayTaskCallback can set it to null when the request
	 * ends.
	 */
	HttpTask task;
	private OrderRequest orderRequest;
	/**
	 * Shown at the start of execute and dismissed by PayTaskCallback on every outcome.
	 */
	ProgressDialog progressDialog;
	
	private static PayTask create() {
		return new PayTask();
	}
	
	/**
	 * 执行线程。
	 * 
	 * @param context
	 * @param config
	 *            SDK配置
	 * @param payInfo
	 *            支付信息
	 * @param orderCallback
	 *            订单回调接口。
	 * 
	 * @see #cancel()
	 */
	public void execute(final Context context, ConfigInfo config, PayInfo payInfo,
			OrderCallback orderCallback) {
		// 显示进度对话框
				progressDialog = DialogUtil
						.showProgress(
								context,
								ResUtil
										.getString(context,
												"go_tip_pay_msg"),
								new PayTaskCancelListener(this));
		// 连接服务器并且进行读取
		// 实例化orderRequest
		this.orderRequest = new OrderRequest(
				config
						.getAppId(),
				config
						.getChannelId(),
				String.valueOf(config
						.getUsesSdk()));
		// 添加orderRequest参数
		this.orderRequest.setUserId(String.valueOf(payInfo
				.getUserInfo().getUserId()));
		// The paying user's id and this parameter string are the only payment inputs placed in the
		// order request.
		this.orderRequest.setParamStr(payInfo
				.getParamStr());
		this.orderRequest.sign("GetOrder",
				config.getAppKey());
		
		
		final String jsonData = // 请求参数
		this.orderRequest.toJson();
		final String url = // 请求地址
		"https://sdk-api.example/interface_v2.php?c=IGoOrder&m=IGetOrderNumber";
		SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
				"PayInfoTask||doRequest,url=" + url);
		SdkUtils.logIfEnabled(SdkUtils.levelDebug, TAG,
				"PayInfoTask||doRequest,jsonData="
						+ jsonData);

		// Cancels any request this instance still holds before the new one starts.
		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(context);
		task.post(url, jsonData,
				new PayTaskCallback(this, orderCallback));
	}

	/**
	 * 取消线程。
	 * 
	 * @return
	 */
	public boolean cancel() {
		// Returns false when no request is held, otherwise the result of HttpTask.cancel(true).
		return task != null ? task.cancel(true) : false;
	}

}
