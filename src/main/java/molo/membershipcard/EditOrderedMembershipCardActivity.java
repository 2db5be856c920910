/*
 * Lets the user select subscribed cards, then delete them or block their stores. Both buttons
 * share one click listener and are disabled while nothing is selected. Each action starts the
 * loading indicator and hands a copy of the selection to the card events module. This activity
 * listens to that module only between onResume and onPause. On success its callbacks stop loading,
 * set RESULT_OK, clear the selection and reload the list.
 */
package molo.membershipcard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.dispatch.membercard.listener.CardDataListener;
import gs.molo.moloapp.membercard.InviteEvents;
import molo.gui.image.MembershipCardLoader;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

/**
 * Editing my subscribed cards: select cards, then delete them or block their stores, each after a
 * confirmation (80/15 action 0 and 3).
 */
public class EditOrderedMembershipCardActivity extends moloProcActivity implements CardDataListener {
	Context context;
	ConfirmPopup deletePopup, lockPopup;
	Dialog dialog;
	/**
	 * The cards currently checked in the list; the selection is cleared only after a successful
	 * update.
	 */
	List selectedCards = new ArrayList();
	MembershipCardLoader cardImageLoader;
	OrderedCardAdapter adapter;
	InviteEvents cardEvents;
	View deleteButton, lockButton;

	static void deleteCards(EditOrderedMembershipCardActivity activity, List cards) {
		activity.startLoading();
		// Sending a copy means later changes to selectedCards do not alter the list already handed
		// over.
		activity.cardEvents.sendInvitesNow(new ArrayList(cards));
	}

	static void lockCards(EditOrderedMembershipCardActivity activity, List cards) {
		activity.startLoading();
		activity.cardEvents.sendInviteReminders(new ArrayList(cards));
	}

	/**
	 * Both buttons follow one rule: they are enabled only while at least one card is selected.
	 */
	final void updateSelection() {
		deleteButton.setEnabled(!selectedCards.isEmpty());
		lockButton.setEnabled(!selectedCards.isEmpty());
	}

	@Override
	public void onUpdateStateDone() {
		stopLoading();
		setResult(RESULT_OK);
		// The list reload and button update are posted to the UI thread because they touch views.
		// stopLoading and setResult run on the calling thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				selectedCards.clear();
				adapter.reloadCards();
				updateSelection();
			}
		});
	}

	@Override
	public void onUpdateStateFailed(int status) {
		// After a failure the selection and list stay as they were, so the same cards can be tried
		// again.
		stopLoading();
		procError(status);
	}

	@Override
	public void onCardRequestFailed() {
		stopLoading();
		showToast(R.string.mocard_failed);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		cardEvents = OfflineService.serviceLocator.getPlatformHub().getFileModule();
		dialog = new Dialog(this, R.style.dialog);
		deletePopup = new ConfirmPopup(this, AppUtils.getStringById(R.string.no), new CloseClickListener(this),
				AppUtils.getStringById(R.string.yes), new SaveClickListener(this));
		lockPopup = new ConfirmPopup(this, AppUtils.getStringById(R.string.no), new DismissClickListener(this),
				AppUtils.getStringById(R.string.yes), new ConfirmClickListener(this));
		cardImageLoader = new MembershipCardLoader(new Handler());
		View layout = getLayoutInflater().inflate(R.layout.editorderedmembershipcard_activity, null);
		adapter = new OrderedCardAdapter(this);
		((ListView) layout.findViewById(R.id.lv_cards)).setAdapter(adapter);
		LockDeleteClickListener lockDeleteListener = new LockDeleteClickListener(this);
		deleteButton = layout.findViewById(R.id.btn_Delete);
		deleteButton.setOnClickListener(lockDeleteListener);
		lockButton = layout.findViewById(R.id.btn_Lock);
		lockButton.setOnClickListener(lockDeleteListener);
		setView(layout);
		adapter.reloadCards();
		updateSelection();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listening is paired with the removal in onPause, so answers that arrive while the screen
		// is paused do not reach this activity.
		cardEvents.addListener(this);
	}

	@Override
	protected void onPause() {
		cardEvents.removeListener(this);
		super.onPause();
	}
}
