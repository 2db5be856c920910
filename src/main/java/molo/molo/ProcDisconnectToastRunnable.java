/*
 * Posted task that shows the hint_Disconnect toast through the activity's showToast.
 */
package molo.molo;

final class ProcDisconnectToastRunnable implements Runnable {

    final moloProcActivity activity;

    ProcDisconnectToastRunnable(moloProcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showToast(R.string.hint_Disconnect);
    }
}
