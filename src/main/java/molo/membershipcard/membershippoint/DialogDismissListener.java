package molo.membershipcard.membershippoint;

import molo.gui.utils.dialog.DismissListener;

final class DialogDismissListener implements DismissListener {

    final PointDeductionFragment fragment;

    DialogDismissListener(PointDeductionFragment pointdeductionfragment) {
        fragment = pointdeductionfragment;
    }

    @Override
    public void dialogDissmiss() {
        // The only way to close the non-cancelable message dialog.
        fragment.dialog.dismiss();
    }
}
