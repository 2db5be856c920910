/*
 * Shows the over-limit message once completion is signalled, filling the format string with the
 * setting's max point less 3.
 */
package molo.membershipcard.membershippoint;

import molo.Data.Extra.CompletionListener;
import molo.molo.R;

final class ExceedPointCallback implements CompletionListener {

    final MoCardPointEditNewActivity activity;

    ExceedPointCallback(MoCardPointEditNewActivity mocardpointeditnewactivity) {
        activity = mocardpointeditnewactivity;
    }

    @Override
    public void onFinished() {
        // For example, a max point of 50 puts 47 into the message.
        activity.showDialog(String.format(activity.getString(R.string.mocard_exceed_max_point), new Object[] {
            Integer.valueOf(activity.pointSetting.getMaxPoint().intValue() - 3)
        }));
    }
}
