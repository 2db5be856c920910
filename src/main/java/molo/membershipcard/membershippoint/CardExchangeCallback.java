/*
 * Relays the three outcomes of a card service request onto the UI thread. An index becomes an
 * error toast, a value is cast to the card's item list and shown, and text only hides the loading
 * indicator.
 */
package molo.membershipcard.membershippoint;

import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class CardExchangeCallback implements DataCallback  {
final CardClickListener click;
CardExchangeCallback(CardClickListener click) { this.click = click; }
@Override
public final void onIndex(int index) { click.adapter.activity.runOnUiThread(new ShowErrorCodeRunnable(this, index)); }
@Override
public final void onValue(Object listObject) {
	final List cardList = (List)listObject;
	click.adapter.activity.runOnUiThread(new ShowCardsRunnable(this, cardList));
}
@Override
public final void onText(String value) {
	click.adapter.activity.runOnUiThread(new HideLoadingRunnable(this));
}
}
