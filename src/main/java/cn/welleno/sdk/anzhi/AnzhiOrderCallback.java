/*
 * Receives the game server's answer to an order request from AnzhiChannel. It always dismisses the
 * progress dialog first. A non-null order number is reported to the pay listener with key 2001 and
 * then opens the Anzhi payment for payInfo's amount and product name. A null number or a request
 * failure reports 2005 with a toast.
 */
package cn.welleno.sdk.anzhi;

import android.os.Bundle;
import android.util.Log;

import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.callback.OrderCallback;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class AnzhiOrderCallback implements OrderCallback
{

	AnzhiOrderCallback(AnzhiChannel anzhiChannel) {
		outerChannel = anzhiChannel;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		DialogUtil.dismiss( outerChannel.progressDialog);
		Log.e("GoGameSDK", "code="+errorCode+",msg="+msg);
		SdkUtils.showLongToast(outerChannel.context,"创建订单失败！code:"+errorCode+",msg="+msg);
		outerChannel.payListener.onFailture(2005, "支付异常");
	}

	@Override
	public void onOrderCreated(String orderNumber) {
		DialogUtil.dismiss( outerChannel.progressDialog);
			if (orderNumber != null) {

				Bundle bundle = new Bundle();
				bundle.putInt("Key", 2001);
				bundle.putString("UserOrder", orderNumber);
				outerChannel.payListener.onSuccess(bundle);
				// The number is stored before the Anzhi pay call, so that AnzhiCallbackHandler can
				// return it with the key_pay result.
				outerChannel.orderNumber = orderNumber;
				outerChannel.anzhiUserCenter.pay(outerChannel.context, 0, outerChannel.payInfo.getAmount()
						.floatValue(), outerChannel.payInfo.getProductName(),
						outerChannel.orderNumber);
			}
			else {
				SdkUtils.logIfDebug(SdkUtils.levelError, "GoGameSDK",
						"执行支付操作错误！请检查PayInfo参数是否有错漏");
				SdkUtils.showLongToast(outerChannel.context, "执行支付操作错误！请检查PayInfo信息是否有错漏");
				outerChannel.payListener.onFailture(2005,
						"支付异常");
			}

	}

	final AnzhiChannel outerChannel;
}
