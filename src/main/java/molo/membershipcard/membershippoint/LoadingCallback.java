/*
 * Reports whether the editor's data load succeeded: onDone passes true to showLoadResult, and
 * either error form passes false, with the error value itself discarded.
 */
package molo.membershipcard.membershippoint;

import molo.membershipcard.mymembershipcard.callback.ActionCallback;

final class LoadingCallback implements ActionCallback {

    final MoCardPointEditNewActivity activity;

    LoadingCallback(MoCardPointEditNewActivity mocardpointeditnewactivity) {
        activity = mocardpointeditnewactivity;
    }

    @Override
    public void onDone() {
        activity.showLoadResult(true);
    }

    @Override
    public void onIndex(int error) {
        activity.showLoadResult(false);
    }

    @Override
    public void onText(String error) {
        activity.showLoadResult(false);
    }
    
}
