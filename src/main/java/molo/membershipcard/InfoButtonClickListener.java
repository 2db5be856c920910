/*
 * Handles the two action buttons of MembershipCardInfoActivity. The guestbook button builds a
 * guestbook URL from the shown card and the user returned by selfManager, then opens it from the
 * host activity; the exchange button starts MoCardPointExchangeOnceActivity for the card stored
 * under cardId. Other ids are ignored.
 */
package molo.membershipcard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.database.BaseVipCard;
import gs.molo.moloapp.model.membercard.MembershipUrlHelper;
import molo.membershipcard.membershippoint.MoCardPointExchangeOnceActivity;
import molo.molo.OfflineService;
import molo.molo.R;

    final class InfoButtonClickListener implements View.OnClickListener {
        final MembershipCardInfoActivity activity;

        InfoButtonClickListener(MembershipCardInfoActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            switch(view.getId()) {
                case R.id.btn_entrance_guestbook: {
                    MyUserInfo userInfo = OfflineService.dataModel.selfManager.getUserInfo();
                    // The URL combines the card's molo key with the user's molo key and name, as
                    // built by the renamer's buildGuestbookUrl.
                    String url = OfflineService.dataModel.fileManagerHub.getRenamer().buildGuestbookUrl(this.activity.card.getMoloKey(), userInfo.getMoloKey(), userInfo.getName());
                    MembershipUrlHelper.openGuestbook(this.activity.hostActivity, url);
                    Log.i("Lawrence", "btn_entrance_guestbook to other shop");
                    break;
                }
                case R.id.btn_exchange: {
                    Intent intent = new Intent();
                    intent.setClass(this.activity, MoCardPointExchangeOnceActivity.class);
                    Bundle extras = new Bundle();
                    // This branch reads the card from vipCardDatabase by cardId rather than using
                    // activity.card; getCard must return a card, or the next line throws
                    // NullPointerException.
                    BaseVipCard vipCard = this.activity.vipCardDatabase.getCard(this.activity.cardId);
                    extras.putString("moloKey", vipCard.getMoloKey());
                    extras.putInt("serviceID", vipCard.getServiceID());
                    intent.putExtras(extras);
                    // Request code 0; the result comes back to the activity's onActivityResult.
                    this.activity.startActivityForResult(intent, 0);
                    break;
                }
                default:
                    break;
            }
        }
    }
