/*
 * Handles clicks inside a disqualified-list row, reading the card from the clicked view's tag that
 * getView set. The check area toggles that card in the controller's selectedCards and refuses new
 * picks once requestCode cards are chosen. It then refreshes the summary and the rows. The reapply
 * button starts the loading indicator and sends a retry request holding only that card.
 */
package molo.membershipcard.manager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;
import molo.ser.model.MembershipCard;

final class DisqualifiedClickListener implements View.OnClickListener {

    final DisqualifiedListAdapter adapter;

    DisqualifiedClickListener(DisqualifiedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        MembershipCard card = (MembershipCard) v.getTag();

        switch (v.getId()) {
            case R.id.v_checked:

                if (!this.adapter.controller.selectedCards.contains(card)) {
                    // Deselecting still works at the cap; only additions beyond requestCode are
                    // ignored.
                    if (this.adapter.controller.selectedCards.size() >= this.adapter.activity.requestCode) {
                        return;
                    }
                    this.adapter.controller.selectedCards.add(card);
                } else {
                    this.adapter.controller.selectedCards.remove(card);
                }

                this.adapter.controller.refreshSummary();
                this.adapter.self.notifyDataSetChanged();

                break;

            case R.id.btn_disqualified_reApply:
                this.adapter.activity.startLoading();

                List<MembershipCard> retryCards = new ArrayList<MembershipCard>();
                retryCards.add(card);
                this.adapter.model.sendCardRetryRequest(retryCards);
                break;

            default:
                break;
        }
    }
}
