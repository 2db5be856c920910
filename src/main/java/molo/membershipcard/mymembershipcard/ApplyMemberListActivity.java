/*
 * Lists pending card applications through ApplyMemberAdapter and sends approve or reject requests
 * to MemberEvents, taken from the chat module. selectedMembers holds the current selection. The
 * agree and reject buttons are enabled only while it is non-empty. selectAll switches it between
 * empty and the first min(memberCount, 100) rows. Each request starts the loading indicator. The
 * listener, registered only between onResume and onPause, either sets RESULT_OK and reloads, or
 * shows a retry popup. Both outcomes are posted to the UI thread.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.dispatch.membercard.listener.MemberSyncListener;
import gs.molo.moloapp.membercard.MemberEvents;
import molo.gui.image.IconLoader;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

/**
 * The members applying for my card: agree or reject one, the selected ones (at most 100) or all
 * (80/7 state 1 or 2).
 */
public class ApplyMemberListActivity extends moloProcActivity implements MemberSyncListener {
	int memberCount;
	List selectedMembers = new ArrayList();
	/**
	 * This is the same list object as selectedMembers, not a copy, so a change made through either
	 * field shows in both.
	 */
	List checkedMembers = selectedMembers;
	IconLoader iconLoader;
	Dialog dialog;
	ApplyMemberAdapter adapter;
	MemberEvents memberEvents;
	View agreeButton, rejectButton;

	final void approveMembers(List members) {
		startLoading();
		memberEvents.approveMembers(members);
	}

	final void rejectMembers(List members) {
		startLoading();
		memberEvents.rejectMembers(members);
	}

	/**
	 * A copy is sent, so the selection cleared by reload after success cannot change the list
	 * already handed to memberEvents.
	 */
	final void agreeApply(List members) {
		approveMembers(new ArrayList(members));
	}

	final void rejectApply(List members) {
		rejectMembers(new ArrayList(members));
	}

	final void selectAll() {
		// Example: with memberCount 250 the cap is 100, so a selection of exactly 100 is cleared
		// and any other size is replaced by the first 100 adapter rows. With memberCount 3, a full
		// selection of 3 clears.
		if (selectedMembers.size() == Math.min(memberCount, 100)) {
			selectedMembers.clear();
		} else {
			selectedMembers.clear();
			selectedMembers.addAll(adapter.members.subList(0, Math.min(memberCount, 100)));
		}
		// Buttons are updated and the list is redrawn after both branches, so the check marks and
		// enabled state stay in step.
		updateSelection();
		adapter.notifyDataSetChanged();
	}

	final void updateSelection() {
		agreeButton.setEnabled(!selectedMembers.isEmpty());
		rejectButton.setEnabled(!selectedMembers.isEmpty());
	}

	private void reload() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				stopLoading();
				// After a successful update the selection is emptied before the refresh, so no
				// stale member stays selected.
				selectedMembers.clear();
				adapter.refresh();
				updateSelection();
			}
		});
	}

	private void showFailure() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				stopLoading();
				ConfirmPopup popup = new ConfirmPopup(ApplyMemberListActivity.this,
						AppUtils.getStringById(R.string.please_try_again), new ApplyMemberDismissListener(ApplyMemberListActivity.this),
						AppUtils.getStringById(R.string.ok), new ApplyMemberDismissFinishListener(ApplyMemberListActivity.this));
				popup.setMessageText(AppUtils.getStringById(R.string.mocard_failed));
				dialog.setContentView(popup.getPanel());
				dialog.show();
			}
		});
	}

	@Override
	public void onUpdateMemberStateDone() {
		// The result is set before reloading and stays set even if a later request fails.
		setResult(RESULT_OK);
		reload();
	}

	@Override
	public void onUpdateMemberStateError() {
		showFailure();
	}

	@Override
	public void onUpdateMemberStateFailed() {
		showFailure();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		memberEvents = OfflineService.serviceLocator.getPlatformHub().getChatModule();
		iconLoader = new IconLoader(new Handler());
		dialog = new Dialog(this, R.style.dialog);
		View layout = getLayoutInflater().inflate(R.layout.applymemberlist_activity, null);
		adapter = new ApplyMemberAdapter(this);
		((ListView) layout.findViewById(R.id.lv_membermanagement)).setAdapter(adapter);
		ApplyMemberClickListener clickListener = new ApplyMemberClickListener(this);
		agreeButton = layout.findViewById(R.id.btn_Agree);
		agreeButton.setOnClickListener(clickListener);
		rejectButton = layout.findViewById(R.id.btn_notAgree);
		rejectButton.setOnClickListener(clickListener);
		layout.findViewById(R.id.btn_selectall).setOnClickListener(clickListener);
		setView(layout);
		// The initial selection is empty, so updateSelection leaves both action buttons disabled.
		adapter.refresh();
		updateSelection();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration is paired with removal in onPause; callbacks arriving while paused are not
		// received here.
		memberEvents.addListener(this);
	}

	@Override
	protected void onPause() {
		memberEvents.removeListener(this);
		super.onPause();
	}
}
