/*
 * Click handler with an empty body, so clicks on its view have no effect.
 */
package molo.molo;

import android.view.View;

final class VoipNoopClickListener implements View.OnClickListener {

    final VoipActivity activity;

    VoipNoopClickListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
