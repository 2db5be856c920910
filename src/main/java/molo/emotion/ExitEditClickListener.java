/*
 * Leaves photo edit mode by clearing selectingPhoto and swapping the edit layout and finish text
 * back to their normal visibility.
 */
package molo.emotion;

import android.view.View;

final class ExitEditClickListener implements View.OnClickListener {
    final EmotionPreDownloadActivity activity;

    /**
     * 該從編輯模式離開了
     */
    ExitEditClickListener(EmotionPreDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectingPhoto = false;
        activity.editLayout.setVisibility(View.VISIBLE);
        activity.editSuccessText.setVisibility(View.INVISIBLE);

        // Pending items are uploaded while the adapter is still in delete mode, before that mode
        // is switched off.
        activity.photoPasteAdapter.uploadPending();
        activity.photoPasteAdapter.setDeleteMode(false);
    }
}
