/*
 * Runnable that loads into EventImageActivity the address stored under the "URL" key of the bundle
 * it was given.
 */
package molo.membershipcard.mymembershipcard;

import android.os.Bundle;

final class LoadUrlTask implements Runnable {
    final EventImageActivity activity;
    final Bundle arguments;

    LoadUrlTask(EventImageActivity activity, Bundle arguments) {
        this.activity = activity;
        this.arguments = arguments;
    }

    public final void run() {
        activity.loadUrl(arguments.getString("URL"));
    }
}
