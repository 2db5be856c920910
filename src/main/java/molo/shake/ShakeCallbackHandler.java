/*
 * Shake listener that passes each shake event straight to the owning activity's onShake method.
 */
package molo.shake;

import molo.gui.common.ShakeListener;

final class ShakeCallbackHandler implements ShakeListener {
    final ShakeActivity activity;
    ShakeCallbackHandler(ShakeActivity act) {
        activity = act;
    }

    @Override
    public final void onShake() {
        activity.onShake();
    }
}
