/*
 * Click listener for the agreement dialog's cancel button; onClick is empty and the owning
 * AgreementDialog is only stored.
 */
package molo.gui.other.set;

import android.view.View;

/**
 * 取消按钮的点击监听器（暂无操作）
 * @see relativeapp_agreement_panel.xml
 * 
 */
final class AgreementCancelListener implements View.OnClickListener {
    
    final AgreementDialog owner;
    
    /////////////////////////////
    AgreementCancelListener( AgreementDialog a ) {
        owner = a;
    }
    /////////////////////////////

    @Override
    public final void onClick( View view ) {
    }
}
