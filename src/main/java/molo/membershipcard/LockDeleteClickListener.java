/*
 * Opens a confirmation for locking or deleting cards in EditOrderedMembershipCardActivity, but
 * only when the network is available; otherwise it shows a short no-internet toast. Both buttons
 * reuse the activity's single dialog, swapping in the delete or lock popup panel with its own
 * message.
 */
package molo.membershipcard;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import molo.Data.Extra.AppHelper;
import molo.molo.R;
import molo.resources.AppUtils;

    final class LockDeleteClickListener implements View.OnClickListener {
        final EditOrderedMembershipCardActivity activity;

        LockDeleteClickListener(EditOrderedMembershipCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            if(AppHelper.isNetworkAvailable((Context) this.activity.context)) {
                switch(v.getId()) {
                    case R.id.btn_Delete: {
                        this.activity.deletePopup.setMessageText(AppUtils.getStringById(R.string.hint_DeletemoCard));
                        // setContentView replaces whatever panel the shared dialog showed last, so
                        // one Dialog serves both popups.
                        this.activity.dialog.setContentView(this.activity.deletePopup.getPanel());
                        // Not cancelable: back presses and outside taps leave it open until
                        // something calls dismiss, as the activity's click listeners do.
                        this.activity.dialog.setCancelable(false);
                        this.activity.dialog.show();
                        break;
                    }
                    case R.id.btn_Lock: {
                        this.activity.lockPopup.setMessageText(AppUtils.getStringById(R.string.hint_LockmoCard));
                        this.activity.dialog.setContentView(this.activity.lockPopup.getPanel());
                        this.activity.dialog.setCancelable(false);
                        this.activity.dialog.show();
                        break;
                    }
                    default:
                        break;
                }
            }
            else {
                Toast.makeText(this.activity.context, AppUtils.getStringById(R.string.hint_NoInterNet), Toast.LENGTH_SHORT).show();
            }

        }
    }
