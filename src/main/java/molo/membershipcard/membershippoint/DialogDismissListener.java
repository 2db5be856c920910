/*
 * Closes the fragment's shared message dialog when the alert popup built in showMessageDialog
 * reports a dismissal.
 */
package molo.membershipcard.membershippoint;

final class DialogDismissListener implements molo.gui.utils.dialog.DialogDismissListener {

    final PointDeductionFragment fragment;

    DialogDismissListener(PointDeductionFragment pointdeductionfragment) {
        fragment = pointdeductionfragment;
    }

    @Override
    public void dialogDissmiss() {
        fragment.dialog.dismiss();
    }
}
