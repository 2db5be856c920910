/*
 * Posted task that shows the hint_TransPackageFail toast through the activity's showToast.
 */
package molo.molo;

final class ProcTransFailToastRunnable implements Runnable {

    final moloProcActivity activity;

    ProcTransFailToastRunnable(moloProcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showToast(R.string.hint_TransPackageFail);
    }
}
