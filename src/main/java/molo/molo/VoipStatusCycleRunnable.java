/*
 * Task that steps the activity's initState through 0, 1, 2 and back to 0. It copies that value
 * into tickCount, redraws the call view with 2590 and the count, and clears finished.
 */
package molo.molo;

final class VoipStatusCycleRunnable implements Runnable {

    final VoipActivity activity;

    VoipStatusCycleRunnable(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.initState++;
        // For example, 2 becomes 3 here and wraps back to 0.
        if (activity.initState > 2) {
            activity.initState = 0;
        }

        switch (activity.initState) {
            case 0:
                activity.tickCount = 0;
                break;
            case 1:
                activity.tickCount = 1;
                break;
            case 2:
                activity.tickCount = 2;
                break;
        }
        activity.updateCallView(2590L, activity.tickCount);
        activity.finished = false;
    }
}
