package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * Result of creating an event order.
 */
public interface MembershipCardListener extends ChatEventListener {
	void onOrderError(int errCode);

	void onOrderFailed(String result);

	void onOrderCreated(long orderId);
}
