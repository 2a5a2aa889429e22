package cn.welleno.sdk.gosdk.view;

import android.view.View;

/**
 * Single choice of the card type: the button whose id matches is selected and sets selectedCardType,
 * and all others are cleared.
 */
final class CardSelectListener implements View.OnClickListener {
	final PayCardView payCardView;

	@Override
	public final void onClick(View view) {
		for (int i = 0; i < PayCardView.getCardTypeButtons(payCardView).length; i++)
			if (view.getId() == PayCardView.getCardTypeButtons(payCardView)[i].getId()) {
				// cardTypes must line up index by index with the card type buttons.
				payCardView.selectedCardType = payCardView.cardTypes[i];
				PayCardView.getCardTypeButtons(payCardView)[i].setSelected(true);
			} else {
				PayCardView.getCardTypeButtons(payCardView)[i].setSelected(false);
			}
	}

	CardSelectListener(PayCardView payCardView) {
		this.payCardView = payCardView;
	}
}
