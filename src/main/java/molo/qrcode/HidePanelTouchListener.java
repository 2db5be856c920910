/*
 * Closes the popup menu and its mask together when a touch reaches the watched view while the menu
 * is open.
 */
package molo.qrcode;

import android.view.MotionEvent;
import android.view.View;

final class HidePanelTouchListener implements android.view.View.OnTouchListener {
    final molo.qrcode.MyQRCodeActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if(activity.popupMenu.getVisibility() == View.VISIBLE) {
            activity.popupMenu.setVisibility(View.GONE);
            activity.maskFrame.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it after the menu
        // is hidden.
        return false;
    }

    HidePanelTouchListener(molo.qrcode.MyQRCodeActivity myqrcodeactivity) 
    {
        activity = myqrcodeactivity;
    }
}
