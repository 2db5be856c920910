/*
 * Opens the photo list screen with the extra Type set to 0. The screen is started for a result
 * with request code 12, so the result comes back to the activity held as context.
 */
package molo.emotion;

import android.content.Intent;
import android.view.View;

import molo.molophotobrowse.photo.PhotoListActivity;

final class OpenPhotoListClickListener implements View.OnClickListener {
    final EmotionPreDownloadActivity activity;

    /**
     * 開啟相本之清單展示圖庫
     */
    OpenPhotoListClickListener(EmotionPreDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.context, PhotoListActivity.class);
        intent.putExtra("Type", 0);
        activity.context.startActivityForResult(intent, 12);
    }
}
