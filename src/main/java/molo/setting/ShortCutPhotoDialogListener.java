/*
 * Acts on the icon choice for a new shortcut. Index 0 launches the camera with request code 2,
 * writing to AppConfig.tempImageFile. Index 1 opens MultimediaDetailActivity with Type 11 and code
 * 1. Index 2 drops the custom icon and falls back to a built-in image. Results for codes 2 and 1
 * return to CreateShortCutActivity's onActivityResult.
 */
package molo.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import molo.Data.Extra.AppConfig;
import molo.gallery.MultimediaDetailActivity;
import molo.molo.R;

final class ShortCutPhotoDialogListener implements DialogInterface.OnClickListener {
    final CreateShortCutActivity activity;

    ShortCutPhotoDialogListener(CreateShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Create intent for taking a photo
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(AppConfig.tempImageFile)));
                activity.startActivityForResult(intent,
                        2);
                break;
            case 1:
                // Create intent to select a photo from the album
                Intent intent1 = new Intent();
                intent1.setClass(activity, MultimediaDetailActivity.class);
                intent1.putExtra("Type",
                        11);
                activity.startActivityForResult(intent1,
                        1);
                break;
            case 2:
                // Remove the icon file
                 File tempFile = new File(activity.iconPath);
                 // The existence check passes over any iconPath with no file behind it, such as a
                 // marker left by an earlier removal.
                 if (tempFile.exists()) tempFile.delete();

                activity.iconPath = "";
                // After removal, iconPath holds a marker rather than a file path. It is "GROUP"
                // when roomType is 2 and "SINGLE" for any other type, and iconBitmap holds the
                // matching built-in image.
                if (activity.chatRoom.roomType == 2) {
                    // Use the normal group icon
                    activity.iconBitmap = BitmapFactory.decodeResource(activity.getResources(),
                            R.drawable.group_default_icon); activity.iconPath = "GROUP";
                }
                else {
                    // Use the normal single icon
                   activity.iconBitmap = BitmapFactory.decodeResource(activity.getResources(),
                           R.drawable.friend_chat_nophoto);
                   activity.iconPath = "SINGLE";
                }

                // The view shows the fallback bitmap at once, so the picture on screen matches the
                // new iconPath marker.
                activity.iconView.setImageBitmap(activity.iconBitmap);
                break;
        }
    }
}
