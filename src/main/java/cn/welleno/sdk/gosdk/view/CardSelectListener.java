package cn.welleno.sdk.gosdk.view;

import android.view.View;

/**
 * Single choice: the card view whose id matches is selected and sets selectedCard, and all others
 * are cleared.
 */
final class CardSelectListener implements android.view.View.OnClickListener {
	final PayCardView cardView;

	@Override
	public final void onClick(View view) {
		for (int i = 0; i < PayCardView.getCardViews(cardView).length; i++)
			if (view.getId() == PayCardView.getCardViews(cardView)[i].getId()) {
				// cardTypes must line up index by index with the card views.
				cardView.selectedCard = cardView.cardTypes[i];
				PayCardView.getCardViews(cardView)[i].setSelected(true);
			} else {
				PayCardView.getCardViews(cardView)[i].setSelected(false);
			}
	}

	CardSelectListener(PayCardView paycardview) {
		cardView = paycardview;
	}
}
