/*
 * Refreshes the fragment's delete bar from its selection: the button label shows the selected and
 * total counts, and the bar hides when nothing is selected.
 */
package molo.membershipcard.membershippoint;

import molo.molo.R;
import molo.resources.AppUtils;

final class DeleteButtonUpdater implements Runnable {

    final PointDeductionFragment fragment;

    DeleteButtonUpdater(PointDeductionFragment pointdeductionfragment) {
        fragment = pointdeductionfragment;
    }

    @Override
    public void run() {
        // For example, 3 selected out of 12 listed gives the delete string followed by (3/12).
        fragment.deleteButton.setText(String.format("%s(%d/%d)", new Object[] {
            AppUtils.getStringById(R.string.delete), Integer.valueOf(fragment.selectedItems.size()), Integer.valueOf(fragment.totalCount)
        }));
        fragment.deleteLayout.setVisibility(fragment.selectedItems.size() == 0 ? 8 : 0);
    }
}
