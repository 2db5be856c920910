package molo.membershipcard;

import android.widget.Toast;

import molo.molo.R;
import molo.resources.AppUtils;

    final class ExchangeOkRunnable implements Runnable {
        final ApplyCardCallback2 callback;

        ExchangeOkRunnable(ApplyCardCallback2 callback) {
            super();
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Shows a long toast confirming the exchange, then reloads the page
            // to show the new state.
            Toast.makeText(this.callback.activity.context, AppUtils.getStringById(R.string.mocard_exchange_ok), Toast.LENGTH_LONG).show();
            this.callback.activity.refreshPage();
        }
    }
