/*
 * Handles the pending panel's search toggle, the four tab buttons, the bulk reapply, disagree and
 * agree buttons, and select-all. Each of them reads or changes PendingCardController state.
 */
package molo.membershipcard.manager;

import android.view.View;

import java.util.List;

import molo.molo.R;
import molo.ser.model.MembershipCard;

/**
 * 待驗明畫面事件(分頁、搜尋、全選等)
 */
final class PendingClickListener implements android.view.View.OnClickListener {
	final PendingCardController controller;

	PendingClickListener(PendingCardController pendingcardcontroller) {
		controller = pendingcardcontroller;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 搜尋
		case R.id.btn_searchTitle:
			// 如果搜尋面板隱藏，那麼開啟
			if (controller.searchBlock.getVisibility() == View.GONE) {
				controller.searchBlock.setVisibility(View.VISIBLE);
				return;
			} else {
				// 否則隱藏搜尋面板
				controller.searchBlock.setVisibility(View.GONE);
				return;
			}

			// 狀態選單
		case R.id.btn_showinviteList:// 被會員邀請的卡片清單
		case R.id.btn_showallInvite: // 設定已邀請的清單畫面
		case R.id.btn_shownotResponse:// 設定無回應的清單畫面
		case R.id.btn_showapplying://已申請的
			// Each tab id goes straight to switchTab, which also clears the selection.
			controller.switchTab(v.getId());
			return;
			// 重發
		case R.id.btn_pendint_reApply:
			// Each action shows the spinner and makes sure the controller listens to the invite
			// events (updating) before sending the selection. The spinner stops in the controller's
			// done or failed callbacks.
			controller.activity.startLoading();
			controller.updating = true;
			controller.cardDataSource.addListener(controller);
			// The controller's own selectedCards list is passed. It is cleared when a later
			// refreshAll re-enters the tab.
			controller.cardStore.requestCardListUpdateSilently(controller.selectedCards);
			return;

			// 拒卡
		case R.id.btn_pendint_notAgree:
			controller.activity.startLoading();
			controller.updating = true;
			controller.cardDataSource.addListener(controller);
			controller.cardStore.sendCardRetryRequest(controller.selectedCards);
			return;
			// 認卡
		case R.id.btn_pendint_Agree:
			controller.activity.startLoading();
			controller.updating = true;
			controller.cardDataSource.addListener(controller);
			controller.cardStore.sendCardUpdateRequest(controller.selectedCards);
			return;
			// 全選
		case R.id.btn_pendint_selectall:
			// A press while allSelected is set clears the selection. Otherwise, unselected items
			// are added in list order until requestCode cards are selected. For example,
			// requestCode 2 with one already selected adds only the first unselected card.
			if (controller.allSelected) {
				controller.selectedCards.clear();
			} else {
				for (MembershipCard card : (List<MembershipCard>) controller.adapter.items) {
					if (controller.selectedCards.size() >= controller.activity.requestCode)
						break;
					if (!controller.selectedCards.contains(card))
						controller.selectedCards.add(card);
				}
			}
			// Rows are redrawn so rings and masks update. Then allSelected and the button counts
			// are recomputed for the next press.
			controller.adapter.notifyDataSetChanged();
			controller.refreshSelectState();
			break;
		}

	}
}
