/*
 * Handles the reply to uploading the selected point items, acting on the exchange screen reached
 * through the click listener. A code shows an error toast, and a text reply shows a fixed failure
 * dialog without its text. Any value is ignored and leads to submitPointItems with the card item
 * and the same selection.
 */
package molo.membershipcard.membershippoint;

import java.util.List;

import molo.Data.Extra.AppHelper;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.R;

final class ExchangeCallback2 implements DataCallback {
    final ConfirmExchangeClickListener clickListener;
    final List selected;

    ExchangeCallback2(ConfirmExchangeClickListener clickListener1, List selected2) {
        clickListener = clickListener1;
        selected = selected2;
    }

    @Override
    public final void onIndex(int code) {
        AppHelper.showErrorToast(clickListener.activity, code);
    }

    @Override
    public final void onValue(Object o) {
        MoCardPointExchangeOnceActivity.submitPointItems(clickListener.activity, clickListener.activity.item, selected);
    }

    @Override
    public final void onText(String message) {
        AppHelper.showMessageDialogById(clickListener.activity, R.string.mocard_failed);
    }
}
