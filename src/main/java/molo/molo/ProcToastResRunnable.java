/*
 * Posted task that shows a short toast of the stored string resource, with the activity's activity
 * field as context.
 */
package molo.molo;

import android.widget.Toast;

final class ProcToastResRunnable implements Runnable {

    final moloProcActivity activity;
    final int resId;

    ProcToastResRunnable(moloProcActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.activity, resId, Toast.LENGTH_SHORT).show();
    }
}
