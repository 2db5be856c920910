/*
 * Routes clicks from the scanner screen's three buttons by comparing the clicked view. The
 * show-code button opens MyQRCodeActivity with request code 0. The choose-picture button opens the
 * photo list with Type 0 and request code 2. The back-to-scan button hides the black backdrop and
 * restores the scan hint and the other two buttons.
 */
package molo.qrcode;

import android.content.Intent;
import android.view.View;

import molo.molophotobrowse.photo.PhotoListActivity;

final class CaptureButtonListener implements android.view.View.OnClickListener {
    final molo.qrcode.QRCodeCaptureActivity activity;

    @Override
    public final void onClick(View view) {
        if(view.equals(activity.showCodeButton)) {
            Intent intent = new Intent();
            intent.setClass(activity.activity, molo.qrcode.MyQRCodeActivity.class);
            activity.activity.startActivityForResult(intent, 0);
        } else
        if(view.equals(activity.choosePicButton)) {
            Intent intent = new Intent(activity.activity, PhotoListActivity.class);
            intent.putExtra("Type", 0);
            activity.activity.startActivityForResult(intent, 2);
        } else
        if(view.equals(activity.backToScanButton)) {
            activity.blackBackLayout.setVisibility(View.GONE);
            activity.hintView.setVisibility(View.VISIBLE);
            activity.backToScanButton.setVisibility(View.GONE);
            activity.choosePicButton.setVisibility(View.VISIBLE);
            activity.showCodeButton.setVisibility(View.VISIBLE);
        }
    }

    CaptureButtonListener(molo.qrcode.QRCodeCaptureActivity qrcodecaptureactivity) 
    {
        activity = qrcodecaptureactivity;
    }
}
