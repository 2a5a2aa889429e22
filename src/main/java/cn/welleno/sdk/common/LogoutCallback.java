/*
 * Reports the outcome of a LogoutTask started by SdkController.logout to the caller's
 * ResultListener. On success or final failure it resets the controller's retryCount and
 * logoutTask. On earlier failures it calls logout again without notifying the listener.
 */
package cn.welleno.sdk.common;

import android.content.Context;

import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.task.LogoutListener;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class LogoutCallback implements LogoutListener {
    final SdkController sdk;
    private final ResultListener listener;
    private final Context context;
    private final UserInfo info;

    LogoutCallback(SdkController sdk, ResultListener listener, Context context, UserInfo info) {
        this.sdk = sdk;
        this.listener = listener;
        this.context = context;
        this.info = info;
    }
    //在LogoutTask执行execute的时候，会将该回调传入
    @Override
    public final void onSuccess() {
    	sdk.loggingOut = false;
    	SdkUtils.logIfDebug(SdkUtils.levelDebug, "NimbusSDK",
    	"Nimbus logout success!");

    	//先调用登出的监听
    	if (listener != null) {
    		listener.onSuccess(null);
    	}
    	
    	sdk.retryCount=0;
    	sdk.logoutTask = null;
    }

    @Override
    public final void onFailure() {
    	// retryCount starts at 0, so failures seen at counts 0, 1 and 2 each retry and the count
    	// rises to 3. The fourth failure resets it and reports 2008 once.
    	if(sdk.retryCount<=2){
    		sdk.logout(context, info, listener);
    		sdk.retryCount++;
    	}else{
    		sdk.retryCount=0;
    		sdk.logoutTask = null;
    		if (listener != null) {
    			listener.onFailture(2008, "用户退出异常");
    		}
    	}
    }
}
