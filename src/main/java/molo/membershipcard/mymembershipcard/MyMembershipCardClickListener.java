/*
 * Dispatches clicks on the my-membership-card screen by view id. Each case either starts a request
 * through the presenter's card service, opens another screen, or opens a page whose URL the
 * presenter's URL helper builds. All shared objects come from the presenter.
 */
package molo.membershipcard.mymembershipcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gs.molo.moloapp.membercard.MembershipCardFacade;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import molo.membershipcard.MembershipCardDetailInfoActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.qrcode.QRCodeCaptureActivity;
import molo.resources.AppUtils;

final class MyMembershipCardClickListener implements View.OnClickListener {
	final MyMembershipCardPresenter presenter;
	
	MyMembershipCardClickListener(MyMembershipCardPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_OnlineorNot:
			// The mask is visible only while the card status is 1, so its visibility passes the
			// current state to fetchCardInfo; CardIssueCallback later stops the loading indicator.
			presenter.activity.startLoading();
			presenter.cardService.fetchCardInfo(presenter.maskView.getVisibility() == View.VISIBLE, new CardIssueCallback(presenter));
			break;
		case R.id.btn_Edit:
             Intent intent_edit = new Intent();
             intent_edit.setClass(presenter.activity.self,
                     MyMembershipCardEditActivity.class);
             Bundle data = new Bundle();
             // Sends Update=1 to the edit screen, and request code 3 tags its returned result.
             data.putInt("Update", 1);
             intent_edit.putExtras(data);
             presenter.activity.self.startActivityForResult(intent_edit, 3);
			break;
		case R.id.btn_Issuing:
            // A remaining count of zero or less only shows the limit message.
            if (MembershipCardFacade.getCardCount() <= 0) {
                presenter.showMessageDialog(AppUtils.getStringById(R.string.today_post_card_residu_degree_limit));
            } else {
                presenter.cardService.removeListener(presenter);
                MembershipCardFacade.removeCardListener(new IssueResultCallback(presenter));
            }
			break;
		case R.id.btn_help:
			MembershipUrlHelper.openWebView(presenter.activity, presenter.shareManager.buildOfficialUrl());
			break;
		case R.id.btn_QR:
			Intent intent = new Intent();
	         intent.setClass(presenter.activity, QRCodeCaptureActivity.class);
	         // Request code 4 tags the scanner's result when it returns to the card activity.
	         presenter.activity.startActivityForResult(intent, 4);
			break;
		case R.id.lay_image:
			Intent intent2 = new Intent();
			 intent2.setClass(presenter.activity,
					 MembershipCardDetailInfoActivity.class);
	         // Opens the detail screen for the user's own card, so the key comes from the
	         // signed-in user's info and isOut is false.
	         intent2.putExtra("moloKey", OfflineService.dataModel.selfManager.getUserInfo().getMoloKey());
	         intent2.putExtra("isOut", false);
	         presenter.activity.startActivity(intent2);
		     break;
		case R.id.btn_entrance_guestbook:
			MyUserInfo myData = OfflineService.dataModel.selfManager.getUserInfo();
			// The same key fills both key arguments of buildBoardUrl.
			String linkUrl = presenter.shareManager.buildBoardUrl(myData.getMoloKey(),myData.getMoloKey(), myData.getName());
			MembershipUrlHelper.openGuestbook(presenter.activity, linkUrl);
            break;
		}
	}

}
