/*
 * Rebuilds both card lists as new lists holding memberData.newCards, which drops any search
 * filter. filteredCards must be replaced before refreshCards, because the adapter keeps whichever
 * list object it is handed.
 */
package molo.membershipcard.membershippoint;

import java.util.ArrayList;

final class RefreshCardListTask implements Runnable {
final ListRefreshOwner owner;
RefreshCardListTask(ListRefreshOwner owner) { this.owner = owner; }
@Override
public final void run() {
	owner.activity.allCards = new ArrayList<>();
	owner.activity.filteredCards = new ArrayList<>();
	owner.activity.allCards.addAll(owner.activity.memberData.newCards);
	owner.activity.filteredCards.addAll(owner.activity.allCards);
	owner.activity.cardAdapter.refreshCards();
}
}
