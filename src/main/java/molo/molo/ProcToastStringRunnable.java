/*
 * Posted task that shows the stored text as a short toast, with the activity's activity field as
 * context.
 */
package molo.molo;

import android.widget.Toast;

final class ProcToastStringRunnable implements Runnable {

    final moloProcActivity activity;
    final String text;

    ProcToastStringRunnable(moloProcActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.activity, this.text, Toast.LENGTH_SHORT).show();
    }
}
