/*
 * Handles the block panel's header buttons. Select-all either fills or empties the shared
 * selection, and the unblock button sends every selected card in one remove request. After a
 * selection change it redraws rows and header, so rings, masks and counts agree.
 */
package molo.membershipcard.manager;

import android.view.View;

import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.MembershipCard;

final class ControllerClickListener implements View.OnClickListener {

    final BlockListController controller;

    ControllerClickListener(BlockListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_block_selectall:
                if (!this.controller.allSelected) {
                    for (MembershipCard card: (List<MembershipCard>) this.controller.adapter.cards) {
                        if (!this.controller.selected.contains(card)) {
                            this.controller.selected.add(card);

                            // Adding stops once the selection reaches requestCode; starting empty
                            // with 150 cards, the first 100 in list order are picked.
                            if (this.controller.selected.size() >= this.controller.activity.requestCode) {
                                break;
                            }
                        }
                    }
                } else {
                    this.controller.selected.clear();
                }

                this.controller.adapter.notifyDataSetChanged();
                this.controller.refreshHeader();

                break;

            case R.id.btn_block_reApply:

                // The activity's onUpdateStateDone and onUpdateStateFailed call stopLoading when
                // the result arrives.
                this.controller.activity.startLoading();

                // The controller's own selected list is passed, not a snapshot taken here.
                OfflineService.dataModel.fileManagerHub.getOperationsHelper().sendCardRemoveRequest(this.controller.selected);
                break;

            default:
                break;
        }
    }

}
