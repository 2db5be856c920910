/*
 * Handles taps on the controls inside one pending-list row. Each control carries its
 * MembershipCard as the view tag, which DisqualifiedAdapter.getView rewrites on every bind. The
 * check control toggles the card in the controller's shared selectedCards and redraws the list.
 * The reapply, agree and disagree buttons each send only that card to the card store, and any
 * other view id does nothing.
 */
package molo.membershipcard.manager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;
import molo.ser.model.MembershipCard;

/**
 * 待驗明清單項目按鈕監視器
 */
final class AdapterClickListener implements android.view.View.OnClickListener {
	final DisqualifiedAdapter adapter;

	AdapterClickListener(DisqualifiedAdapter Disqualifiedadapter) {
		adapter = Disqualifiedadapter;
	}

	@Override
	public void onClick(View v) {
		MembershipCard mocard = (MembershipCard) v.getTag();
		switch (v.getId()) {
		// 核取
		case R.id.v_checked:
			List selectedCards = adapter.state.selectedCards;
			if (!selectedCards.contains(mocard)) {
				// A card that is not yet selected is ignored once requestCode cards are already
				// selected, and then nothing is refreshed. Removing a card is never blocked. For
				// example, with requestCode 3 and 3 cards selected, a tap on a fourth card has no
				// effect.
				if (adapter.state.selectedCards.size() >= adapter.activity.requestCode)
					break;
				// 加入卡片
				adapter.state.selectedCards.add(mocard);

			} else {
				// 移除卡片
				adapter.state.selectedCards.remove(mocard);
			}
			// 更新按鈕文字
			adapter.state.refreshSelectState();
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_pendint_reApply:
			// Each row action shows the spinner and wraps the tapped card in a new one-card list,
			// where the panel's bulk buttons send the whole selection instead.
			adapter.activity.startLoading();
			ArrayList<MembershipCard> list = new ArrayList<MembershipCard>();
			list.add(mocard);
			// 重發申請
			adapter.cardStore.requestCardListUpdateSilently(list);
			return;
		case R.id.btn_pendint_Agree:
			adapter.activity.startLoading();
			// 準被更新的卡片狀態清單
			ArrayList<MembershipCard> templist = new ArrayList<MembershipCard>();
			templist.add(mocard);
			// 呼叫method送api認卡

			adapter.cardStore.sendCardUpdateRequest(templist);
			return;
		case R.id.btn_pendint_notAgree:
			adapter.activity.startLoading();
			// 準被更新的卡片狀態清單
			ArrayList<MembershipCard> templist1 = new ArrayList<MembershipCard>();
			templist1.add(mocard);
			// 呼叫method送api拒卡

			adapter.cardStore.sendCardRetryRequest(templist1);
			return;
		}
	}
}
