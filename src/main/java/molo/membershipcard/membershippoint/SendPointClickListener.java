/*
 * Builds the confirmation text for sending the typed amount and shows the member picker inside
 * confirmDialog, unless exceedsMaximum rejects pointCopy.
 */
package molo.membershipcard.membershippoint;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import molo.molo.R;
import molo.resources.AppUtils;

final class SendPointClickListener implements View.OnClickListener {

    final PointSendFragment fragment;

    SendPointClickListener(PointSendFragment paramPointSendFragment)
    {
        fragment = paramPointSendFragment;
    }

    @Override
    public final void onClick(View paramView)
    {
        if (!fragment.exceedsMaximum())
        {
            // The amount comes from the input field rather than pointCopy and is wrapped in a red
            // font tag. Html.fromHtml turns the result into styled text: allocation text, a red
            // "50" plus the point word, then the second point string.
            String message = String.format("%s <font color='red'>%s</font> %s ",
                    new Object[] { AppUtils.getStringById(R.string.mocard_allocation),
                            fragment.pointInput.getText() + AppUtils.getStringById(R.string.mocard_point),
                            AppUtils.getStringById(R.string.mocard_point2) });
            fragment.pointSender.setMessage(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
            fragment.confirmDialog.setContentView(fragment.pointSender.createView());
            fragment.confirmDialog.show();
        }
    }
}
