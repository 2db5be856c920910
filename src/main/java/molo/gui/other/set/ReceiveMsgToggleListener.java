/*
 * Click listener for the panel's receive-message button. It flips receiveMsgCheckBox, so tapping
 * the button has the same effect as tapping the box.
 */
package molo.gui.other.set;

import android.view.View;

/**
 * 如果 ReceiveMsgCheckBox 处于选中状态，点击取消选中
 * 如果 ReceiveMsgCheckBox 不处于选中状态，点击选中
 * @see relativeapp_content_panel.xml
 * 
 */
final class ReceiveMsgToggleListener implements View.OnClickListener {
    
    final AppContentPanel owner;
    
    /////////////////////////////
    ReceiveMsgToggleListener( AppContentPanel a ) {
        owner = a;
    }
    /////////////////////////////

    @Override
    public final void onClick( View view ) {
        // Two taps in a row leave the box as it started.
        if( owner.receiveMsgCheckBox.isChecked() ) {
            owner.receiveMsgCheckBox.setChecked(false);
        }
        else {
            owner.receiveMsgCheckBox.setChecked(true);
        }
    }
}
