/*
 * Posted task that dismisses the activity's loading dialog.
 */
package molo.molo;

final class ProcDismissRunnable implements Runnable {
    
    final moloProcActivity activity;
    
    ProcDismissRunnable(moloProcActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.loading.dismiss();
    }
}
