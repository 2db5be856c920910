/*
 * Click listener for the panel's receive-notify button. It flips receiveNotifyCheckBox, so tapping
 * the button has the same effect as tapping the box.
 */
package molo.gui.other.set;

import android.view.View;

/**
 * 如果 ReceiveNotifyCheckBox 处于选中状态，点击取消选中
 * 如果 ReceiveNotifyCheckBox 不处于选中状态，点击选中
 * @see relativeapp_content_panel.xml
 * 
 */
final class ReceiveNotifyToggleListener implements View.OnClickListener {
    
    final AppContentPanel owner;
    
    /////////////////////////////
    ReceiveNotifyToggleListener( AppContentPanel a ) {
        owner = a;
    }
    /////////////////////////////

    @Override
    public final void onClick( View view ) {
        // Two taps in a row leave the box as it started.
        if( owner.receiveNotifyCheckBox.isChecked() ) {
            owner.receiveNotifyCheckBox.setChecked(false);
        }
        else {
            owner.receiveNotifyCheckBox.setChecked(true);
        }
    }
}
