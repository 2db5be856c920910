/*
 * Closes the submenu by advancing the activity's submenu flipper, hiding it and clearing the
 * activity's back action.
 */
package molo.chathistory;

import android.view.View;

final class SubmenuCloseListener implements View.OnClickListener {
    final ChatSubmenuPanel panel;

    SubmenuCloseListener(final ChatSubmenuPanel panel2) {
        super();
        this.panel = panel2;
    }

    public final void onClick(final View v) {
        this.panel.activity.submenuFlipper.showNext();
        this.panel.activity.submenuFlipper.setVisibility(View.GONE);
        this.panel.activity.backAction = null;
    }
}
