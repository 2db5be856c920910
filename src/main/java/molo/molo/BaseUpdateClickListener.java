/*
 * Handles the to-update button of the force-update dialog. It dismisses the dialog and builds a
 * result with notUpdate true. A MoloRoot screen gets result 4 straight through its own
 * onActivityResult; any other screen returns that result and finishes.
 */
package molo.molo;

import android.content.Intent;
import android.view.View;

final class BaseUpdateClickListener implements View.OnClickListener {

    final baseActivity activity;

    BaseUpdateClickListener(baseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.openDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("notUpdate", true);
        if (activity.activity instanceof MoloRoot) {
            ((MoloRoot) activity.activity).onActivityResult(0, 0x4, intent);
        } else {
            activity.activity.setResult(0x4, intent);
            activity.activity.finish();
        }
    }
}
