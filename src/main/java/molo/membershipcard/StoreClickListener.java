/*
 * Opens a titled web view for the loaded card's store from MembershipCardInfoActivity's host
 * activity. The URL comes from the renamer's buildCardUrl with the card and the activity's
 * connection, and the title is the store name.
 */
package molo.membershipcard;

import android.view.View;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;
import molo.molo.OfflineService;

    final class StoreClickListener implements View.OnClickListener {
        final InfoUpdateRunnable updater;

        StoreClickListener(InfoUpdateRunnable updater) {
            super();
            this.updater = updater;
        }

        @Override
        public final void onClick(View view) {
            MembershipUrlHelper.openWebViewWithTitle(this.updater.callback.activity.hostActivity, OfflineService.dataModel.fileManagerHub.getRenamer().buildCardUrl(this.updater.card, this.updater.callback.activity.connection), this.updater.card.getStoreName());
        }
    }
