package cn.welleno.sdk.oppo;

import android.content.DialogInterface;

import com.nearme.gamecenter.open.api.GameCenterSDK;

final class PayConfirmListener implements DialogInterface.OnClickListener {
    final OppoPlatform platform;

    PayConfirmListener(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.nearme.gamecenter.open.api.PayInfo payInfo = new com.nearme.gamecenter.open.api.PayInfo(
                this.platform.orderId, "", (int) Math.round(this.platform.payInfo.getAmount() * 100.0));
        payInfo.setProductDesc(this.platform.payInfo.getProductMsg());
        payInfo.setProductName(this.platform.payInfo.getProductName());
        payInfo.setCallbackUrl("http://203.0.113.10/GGame/interface_v2.php?c=IOtherOrder&m=ICallbackOrder5");
        GameCenterSDK.getInstance().doNormalKebiPayment(this.platform.consumeCallback, payInfo, this.platform.activity);
        dialog.dismiss();
    }
}
