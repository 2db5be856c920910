/*
 * Handles the fragment's two buttons: Delete shows the loading dialog and sends the selected items
 * to the repository with a DeleteCallback, and the add frame asks the repository for a new item
 * through an AddItemCallback.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

import molo.molo.R;

final class FragmentClickListener implements View.OnClickListener {

    final PointDeductionFragment fragment;

    FragmentClickListener(PointDeductionFragment pointdeductionfragment) {
        fragment = pointdeductionfragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Delete:
            	fragment.activity2.showLoadingDialog();
                fragment.repository.queryItems(fragment.selectedItems, new DeleteCallback(this));
                break;
                
            case R.id.fl_AddMoPointItems:
            	
                fragment.repository.addCallback(new AddItemCallback(this));
                break;
        }
    }
}
