/*
 * Acts as the confirm action of the empty-name alert built by ShortCutNameClickListener. It
 * reaches the activity through that parent listener.
 */
package molo.setting;

import android.view.View;

/**
 * Creates the shortcut with an empty name.
 */
final class ShortCutNameRetryListener implements View.OnClickListener {
    final ShortCutNameClickListener parent;
    ShortCutNameRetryListener(ShortCutNameClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.createShortcut("");
    }
}
