/*
 * Switches the activity among its membership card, news and member management tabs; each button is
 * tagged with an integer tab index. The news tab is refused with an alert while the card's
 * activity flag is 0. On a real change it hides every panel, re-enables the tab buttons and pauses
 * member management, which removes its sync listener. It then shows the chosen panel, resumes
 * member management only for its own tab, and records currentState and selectedTab.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class TabClickListener implements View.OnClickListener {

	final MyMembershipCardActivity activity;

	TabClickListener(MyMembershipCardActivity paramMyMembershipCardActivity) {
		this.activity = paramMyMembershipCardActivity;
	}

	@Override
	public final void onClick(View view) {
		if ((view.getId() == R.id.btn_ActivityNewsManagement)
				&& (OfflineService.dataModel.fileManagerHub.getTransferHelper().getCardInfo()
						.getActivity().intValue() == 0)) {
			activity.self.showAlertDialog(
					AppUtils.getStringById(R.string.mocard_noactive_nowork));
			return;
		}
		activity.updateNewHintVisibility();
		// The button's tag must be an Integer. Clicking the tab already shown does nothing beyond
		// the hint update above.
		int i = (Integer) view.getTag();
		if (i != activity.selectedTab) {
			activity.hideAllPanels();
			activity.enableSelectedTabButton();
			// Pausing before the switch keeps the member panel registered only while its tab is
			// visible; its case below calls onResume to register it again.
			activity.memberManagementPanel.onPause();
			switch (view.getId()) {
			case R.id.btn_MemberManagement:
				activity.memberManagementButton.setEnabled(false);
				activity.memberManagementView.setVisibility(View.VISIBLE);
				activity.memberManagementLayout.setVisibility(View.VISIBLE);
				activity.investigateMembersLayout.setVisibility(View.VISIBLE);
				activity.memberManagementPanel.onResume();
				activity.currentState = 3;
				break;
			case R.id.btn_ActivityNewsManagement:
				activity.newsPanel.reload();
				activity.newsManagementView.setVisibility(View.VISIBLE);
				activity.newsButton.setEnabled(false);
				activity.newsLayout.setVisibility(View.VISIBLE);
				activity.publishNewsLayout.setVisibility(View.VISIBLE);
				activity.currentState = 2;
				break;
			case R.id.btn_MembershipCard:
				activity.membershipCardView.setVisibility(View.VISIBLE);
				activity.membershipCardButton.setEnabled(false);
				activity.membershipCardLayout.setVisibility(View.VISIBLE);
				activity.currentState = 1;
				break;
			default:
				break;
			}
			activity.selectedTab = i;
		}
	}
}
