package cn.welleno.sdk.gosdk.view;

import android.view.View;

/**
 * Makes the card value buttons a single-choice group: the clicked one is selected and records its value,
 * and all others are cleared.
 */
final class PayCardClickListener implements View.OnClickListener {

    final PayCardView payCardView;

    PayCardClickListener(PayCardView payCardView) {
        this.payCardView = payCardView;
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < PayCardView.getCardValueButtons(this.payCardView).length; i++) {
            if (view.getId() == PayCardView.getCardValueButtons(this.payCardView)[i].getId()) {
                // cardValues must be index-aligned with the card value buttons and at least as long.
                this.payCardView.selectedCardValue = this.payCardView.cardValues[i];
                PayCardView.getCardValueButtons(this.payCardView)[i].setSelected(true);
            } else {
                PayCardView.getCardValueButtons(this.payCardView)[i].setSelected(false);
            }
        }
    }
}
