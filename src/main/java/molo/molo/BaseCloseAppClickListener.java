/*
 * Handles the close-app button of the force-update dialog. It dismisses the dialog and finishes
 * the screen with result 4 and notUpdate false. A caller using baseActivity's onActivityResult
 * then returns that result and finishes too.
 */
package molo.molo;

import android.content.Intent;
import android.view.View;

final class BaseCloseAppClickListener implements View.OnClickListener {

    final baseActivity activity;

    BaseCloseAppClickListener(baseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.openDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("notUpdate", false);
        activity.activity.setResult(0x4, intent);
        activity.activity.finish();
    }
}
