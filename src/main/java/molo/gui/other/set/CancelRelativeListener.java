/*
 * Click listener for the content panel's cancelRelativeButton; onClick is empty and the owning
 * AppContentPanel is only stored.
 */
package molo.gui.other.set;

import android.view.View;

/**
 * “取消关联”按钮的点击监听器（暂无操作）
 * @see relativeapp_content_panel.xml
 * 
 */
final class CancelRelativeListener implements View.OnClickListener {
    
    final AppContentPanel owner;
    
    /////////////////////////////
    CancelRelativeListener( AppContentPanel a ) {
        owner = a;
    }
    /////////////////////////////

    @Override
    public final void onClick( View view ) {
    }
}
