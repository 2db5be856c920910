/*
 * Broadcast receiver that turns on moloActivity's update hint for every broadcast it gets, without
 * reading the intent.
 */
package molo.molo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateHintReceiver extends BroadcastReceiver {

    final moloActivity activity;

    UpdateHintReceiver(moloActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context c, Intent i) {
        activity.setUpdateHintShow(true);
    }
}
