package molo.qrcode;

import android.view.View;

final class TogglePanelClickListener implements android.view.View.OnClickListener {
    final molo.qrcode.MyQRCodeActivity activity;

    @Override
    public final void onClick(View view) {
        if(activity.popupMenu.getVisibility() == 0) {
            activity.popupMenu.setVisibility(8);
            activity.maskFrame.setVisibility(8);
        } else {
            activity.popupMenu.setVisibility(0);
            activity.maskFrame.setVisibility(0);
        }
    }

    TogglePanelClickListener(molo.qrcode.MyQRCodeActivity myqrcodeactivity) 
    {
        activity = myqrcodeactivity;
    }
}
