/*
 * Confirm button of the payment dialog. It builds a game-center PayInfo from the stored order id
 * and pay info, with the amount in hundredths rounded as in PayCallback (6.0 gives 600). It then
 * starts a normal payment that reports to ConsumeCallback and closes the dialog.
 */
package cn.welleno.sdk.oppo;

import android.content.DialogInterface;

import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.PayInfo;

final class PayConfirmListener implements DialogInterface.OnClickListener {
    final OppoPlatform platform;

    PayConfirmListener(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayInfo payInfo = new PayInfo(
                this.platform.orderId, "", (int) Math.round(this.platform.payInfo.getAmount() * 100.0));
        payInfo.setProductDesc(this.platform.payInfo.getProductMsg());
        payInfo.setProductName(this.platform.payInfo.getProductName());
        payInfo.setCallbackUrl(OrderCallbackConfig.callbackUrl);
        GameCenterSDK.getInstance().doNormalKebiPayment(this.platform.consumeCallback, payInfo, this.platform.activity);
        dialog.dismiss();
    }
}
