/*
 * Filters the card list as the search text changes, keeping cards whose store name contains the
 * text in any letter case. Only afterTextChanged does any work.
 */
package molo.main.membershipcard.panel;

import android.text.Editable;
import android.text.TextWatcher;

import molo.ser.model.MembershipCard;

final class SearchTextWatcher
        implements TextWatcher {
    final MembershipCardListPanel panel;

    SearchTextWatcher(MembershipCardListPanel panel1) {
        panel = panel1;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void afterTextChanged(Editable editable) {
        // Filtering always starts from allCards, so deleting characters brings earlier matches
        // back.
        CardListAdapter adapter = panel.cardAdapter;
        String text = editable.toString();
        adapter.visibleCards.clear();
        // Stored before filtering so that, if nothing matches, getView shows "not found" instead
        // of "no card".
        adapter.filterText = text;
        java.util.Iterator iterator = adapter.allCards.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            MembershipCard card = (MembershipCard) iterator.next();
            // Both sides are lower-cased: "CAFE" matches "My Cafe". Empty text is contained in
            // every name, so clearing the box shows every card again.
            if (card.getStoreName().toLowerCase().contains(text.toLowerCase())) {
                adapter.visibleCards.add(card);
            }
        } while (true);
        adapter.activity.runOnUiThread(new FilterResultNotifier(adapter));
    }
}
