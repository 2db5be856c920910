/*
 * When the completion listener fires, shows a dialog saying the entered points exceed the limit.
 * The number put into the text is the input's max point minus 3, so a max of 1000 shows 997.
 */
package molo.membershipcard.membershippoint;

import molo.molo.R;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.CompletionListener;

final class ExceedMaxPointCallback implements CompletionListener {
    final PointSendFragment fragment;

    ExceedMaxPointCallback(PointSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        AppHelper.showMessageDialogText(this.fragment.getActivity(), String.format(this.fragment.getString(R.string.mocard_exceed_max_point), new Object[]{Integer.valueOf(this.fragment.pointInput.getMaxPoint().intValue() - 3)}));
    }
}
