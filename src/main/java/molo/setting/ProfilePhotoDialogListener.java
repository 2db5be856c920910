/*
 * Acts on the item picked in the avatar picker built by ProfilePhotoClickListener. Index 0
 * launches the camera, writing to AppConfig.tempImageFile, with request code 7. Index 1 opens
 * MultimediaDetailActivity with Type 11 and code 1. Index 2 asks for the current photo to be
 * cleared. Results for codes 7 and 1 come back to the activity's onActivityResult.
 */
package molo.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import molo.Data.Extra.AppConfig;
import molo.gallery.MultimediaDetailActivity;
import molo.molo.OfflineService;

final class ProfilePhotoDialogListener implements DialogInterface.OnClickListener {
    final SettingsProfileActivity activity;

    ProfilePhotoDialogListener(SettingsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Create intent for selecting from camera
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera app writes the full image to this file instead of
                // returning it in the result intent. The file has to be read from this path once
                // the result arrives.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.tempImageFile)));

                activity.activity.startActivityForResult(cameraIntent, 7);
                break;

            case 1:
                // Create intent for selecting from album
                Intent albumIntent = new Intent();
                albumIntent.setClass(activity.activity, MultimediaDetailActivity.class);
                albumIntent.putExtra("Type", 11);

                activity.activity.startActivityForResult(albumIntent, 1);
                break;

            case 2:
                // Index 2 (delete) opens no screen. It shows loading and asks the server to clear the photo.
                activity.startLoading();
                OfflineService.getDataModel().selfManager.requestHeadClear();
                break;
        }
    }
}
