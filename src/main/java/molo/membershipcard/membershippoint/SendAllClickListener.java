/*
 * Shows a send-all confirmation for the fragment's pointCopy once exceedsMaximum passes. A fresh
 * view is inflated on each click and set into the reused sendAllDialog. Confirm is bound to a
 * PointSendClickListener carrying the amount, and cancel to a DismissClickListener.
 */
package molo.membershipcard.membershippoint;

import android.app.Dialog;
import android.view.View;

import molo.Data.Extra.DivisionTextView;
import molo.molo.R;

final class SendAllClickListener implements View.OnClickListener {

    final PointSendFragment fragment;

    SendAllClickListener(PointSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.exceedsMaximum()) {
            // The amount is read once, so the shown amount and the confirmed amount match.
            int pointCopy = fragment.pointCopy;
            Dialog dialog = fragment.sendAllDialog;
            View dialogView = fragment.getActivity().
                    getLayoutInflater().inflate(R.layout.mocard_point_sendall_dialog, null);

            ((DivisionTextView) dialogView.findViewById(R.id.tv_point)).setDivisionText(String.valueOf(pointCopy));
            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new PointSendClickListener(fragment, pointCopy));
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(fragment));

            dialog.setContentView(dialogView);
            fragment.sendAllDialog.show();
        }
    }
}
