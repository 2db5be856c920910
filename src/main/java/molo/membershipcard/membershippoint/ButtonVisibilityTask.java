/*
 * Runnable that toggles the editor between its failed-load layout and its edit layout, always
 * giving the two opposite visibilities.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

final class ButtonVisibilityTask implements Runnable {

    final MoCardPointEditNewActivity activity;
    final boolean hide;

    ButtonVisibilityTask(MoCardPointEditNewActivity mocardpointeditnewactivity, boolean hide) {
        activity = mocardpointeditnewactivity;
        this.hide = hide;
    }

    @Override
    public void run() {
        // With hide true the failure view goes and the edit form appears; with false the reverse.
        activity.failedLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        activity.editLayout.setVisibility(!hide ? View.GONE : View.VISIBLE);
    }
}
