/*
 * Enters photo edit mode: it sets selectingPhoto, hides the edit layout, shows the finish text,
 * and switches the photo paste adapter into delete mode; ExitEditClickListener reverses each step.
 */
package molo.emotion;

import android.view.View;

final class EnterEditClickListener implements View.OnClickListener {
    final EmotionPreDownloadActivity activity;

    EnterEditClickListener(EmotionPreDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectingPhoto = true;
        activity.editLayout.setVisibility(View.INVISIBLE);
        activity.editSuccessText.setVisibility(View.VISIBLE);
        activity.photoPasteAdapter.setDeleteMode(true);
    }
}
