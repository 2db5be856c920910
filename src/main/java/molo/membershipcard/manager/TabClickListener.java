/*
 * Switches the management screen between the pending, suspended and block panels. The tab index
 * comes from the clicked view's Integer tag and is compared with activity.currentTab, so tapping
 * the open tab does nothing. On a change, it hides the panels and marks the old tab's new cards
 * read. It then detaches all three controllers from their data sources and clears their flags.
 * Finally it shows and reloads the chosen panel, reattaches only that panel's controller and
 * stores the new index.
 */
package molo.membershipcard.manager;

import android.view.View;

import molo.molo.OfflineService;
import molo.molo.R;

/** 選頁事件
 */
final class TabClickListener implements android.view.View.OnClickListener {
	final MembershipCardManagementActivity activity;

	TabClickListener(MembershipCardManagementActivity membershipcardmanagementactivity) {
		activity = membershipcardmanagementactivity;
	}

	@Override
	public void onClick(View v) {
		// Every tab view must carry an Integer tag; a missing tag makes the unboxing throw.
		int tab = ((Integer) v.getTag()).intValue();
		if (tab != activity.currentTab) {
			MembershipCardManagementActivity.hidePanels(activity);
			// The old index is passed, because currentTab is updated only at the end.
			OfflineService.instance.getDataModel().fileManagerHub.getOperationsHelper()
					.markNewCardReadOfType(activity.currentTab);
			MembershipCardManagementActivity.resetTabs(activity, tab);
			// 停止刷新&事件監看
			PendingCardController pendingcontroller = activity.pendingController;
			// The invite-listener removal is guarded by each controller's flag, so it runs only if
			// that listener was added. The image-event listener is removed regardless.
			if (pendingcontroller.updating)
				pendingcontroller.cardDataSource.removeListener(pendingcontroller);
			pendingcontroller.updating = false;
			pendingcontroller.cardDataProvider.removeListener(pendingcontroller);

			// 停止刷新&事件監看
			DisqualifiedCardController disqualifiedcontroller = activity.disqualifiedController;
			if (disqualifiedcontroller.selectAllActive)
				disqualifiedcontroller.cardDataSource
						.removeListener(disqualifiedcontroller);
			disqualifiedcontroller.selectAllActive = false;
			disqualifiedcontroller.cardDataProvider
					.removeListener(disqualifiedcontroller);
			// 停止刷新&事件監看
			BlockListController blockcontroller = activity.blockController;
			if (blockcontroller.flag)
				blockcontroller.offlineService
						.removeListener(blockcontroller);
			blockcontroller.flag = false;
			blockcontroller.dataModel
					.removeListener(blockcontroller);

			// The panel is chosen by view id, while the stored index comes from the tag. An id
			// outside the three tabs shows no panel but still stores the tag as currentTab.
			switch (v.getId()) {
			case R.id.btn_PendintList:
				// PendingPanel重新載出資料
				activity.pendingController.adapter.refreshItems();
				// 切換頁籤顏色
				activity.pendingBar.setVisibility(View.VISIBLE);
				// The open tab's button is disabled while its panel shows, so it cannot be pressed
				// again.
				activity.pendingTab.setEnabled(false);
				// 切換面板
				activity.pendingPanel.setVisibility(View.VISIBLE);
				// 註冊刷新&事件監看
				activity.pendingController.subscribeData();
				break;
			case R.id.btn_DisqualifiedList:
				// 停權清單重新載出資料
				activity.disqualifiedController.adapter.refreshList();
				// 切換頁籤顏色
				activity.disqualifiedBar.setVisibility(View.VISIBLE);
				activity.disqualifiedTab.setEnabled(false);
				// 切換面板
				activity.disqualifiedPanel.setVisibility(View.VISIBLE);
				// 註冊刷新&事件監看
				DisqualifiedCardController disqualifiedcontroller1 = activity.disqualifiedController;
				//如果flag為false，那麼就註冊刷新&事件監看
				if (!disqualifiedcontroller1.selectAllActive)
					disqualifiedcontroller1.cardDataSource
							.addListener(disqualifiedcontroller1);
				// The flag guards the invite-listener add so re-entering never registers it twice.
				// The image listener is added each time, having just been removed above.
				disqualifiedcontroller1.selectAllActive = true;
				disqualifiedcontroller1.cardDataProvider
						.addListener(disqualifiedcontroller1);
				break;
			case R.id.btn_BlockList:
				// 切換頁籤顏色
				activity.blockTab.setEnabled(false);
				activity.blockBar.setVisibility(View.VISIBLE);
				// 切換面板
				activity.blockPanel.setVisibility(View.VISIBLE);
				// 註冊刷新&事件監看
				BlockListController blockcontroller1 = activity.blockController;
				if (!blockcontroller1.flag)
					blockcontroller1.offlineService
							.addListener(blockcontroller1);
				// Same guarded registration for the block controller: offlineService is added once
				// per entry and dataModel each time.
				blockcontroller1.flag = true;
				blockcontroller1.dataModel
						.addListener(blockcontroller1);
				break;
			default:
				break;
			}
			// Stored last, so the cleanup above acted on the previous tab.
			activity.currentTab = tab;
		}
	}
}
