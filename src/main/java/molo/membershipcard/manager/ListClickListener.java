/*
 * Handles clicks inside a block-list row, using the card stored in the clicked view's tag. The
 * check area toggles the card in the controller's selected list, ignores new picks once
 * requestCode cards are chosen, then redraws the header and rows. The unblock button starts
 * loading and sends a remove request holding only that card.
 */
package molo.membershipcard.manager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;
import molo.ser.model.MembershipCard;

final class ListClickListener implements View.OnClickListener {

    final ManagerCardListAdapter adapter;

    ListClickListener(ManagerCardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        MembershipCard card = (MembershipCard) v.getTag();

        switch (v.getId()) {
            case R.id.v_checked:
                if (!adapter.controller.selected.contains(card)) {
                    // Removing at the cap still works; only adding the 101st card is refused.
                    if (adapter.controller.selected.size() >= adapter.activity.requestCode) {
                        return;
                    }
                    adapter.controller.selected.add(card);
                } else {
                    adapter.controller.selected.remove(card);
                }

                adapter.controller.refreshHeader();
                adapter.self.notifyDataSetChanged();

                break;

            case R.id.btn_block_unBlock:
                adapter.activity.startLoading();
                List<MembershipCard> removeCards = new ArrayList<MembershipCard>();
                removeCards.add(card);
                adapter.model.sendCardRemoveRequest(removeCards);
                break;

            default:
                break;
        }
    }
}
