/*
 * Handles the suspended panel's select-all and reapply buttons. Both read or change the
 * controller's shared selectedCards, and select-all then redraws the list and summary.
 */
package molo.membershipcard.manager;

import android.view.View;

import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.MembershipCard;

/**
 * 停權清單按鈕監視器
 */
final class DisqualifiedClickListener2 implements android.view.View.OnClickListener {
	final DisqualifiedCardController controller;

	DisqualifiedClickListener2(DisqualifiedCardController active) {
		controller = active;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// [全選]事件
		case R.id.btn_disqualified_selectall:
			// 判別[全選]
			if (!controller.allSelectFlag) {
				// 全選,將未勾選的卡片加入私函,達上限即停止
				for (MembershipCard card : (List<MembershipCard>) controller.adapter.items) {
					// Select-all adds unselected items in list order and stops as soon as
					// requestCode cards are selected. For example, requestCode 3 with 1 already
					// selected adds two more. When allSelectFlag is set, the press clears the
					// selection instead.
					if (!controller.selectedCards.contains(card)) {
						controller.selectedCards.add(card);
						if (controller.selectedCards.size() >= controller.activity.requestCode)
							break;
					}
				}
			} else {
				// 取消全選,清空私函
				controller.selectedCards.clear();
			}

			// Redraw rows first so rings update, then let refreshSummary recompute allSelectFlag,
			// which decides what the next press does.
			controller.adapter.notifyDataSetChanged();
			controller.refreshSummary();
			break;
		case R.id.btn_disqualified_reApply:
			controller.activity.startLoading();
			// The controller's selection is sent as it stands and is not cleared here. It stays
			// selected until the controller reloads its list.
			OfflineService.instance.getDataModel().fileManagerHub.getOperationsHelper()
					.requestCardListUpdateSilently(controller.selectedCards);
			return;
		}

	}
}
