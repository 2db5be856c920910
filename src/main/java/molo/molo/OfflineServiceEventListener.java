/*
 * Dispatch listener that maps state changes onto the shared connection: ONLINE marks it online
 * with auto-reconnect on, and OFFLINE marks it offline.
 */
package molo.molo;

import molo.dispatch.DispatchListener;

final class OfflineServiceEventListener implements DispatchListener {

    final OfflineService service;

    OfflineServiceEventListener(OfflineService service) {
        this.service = service;
    }

    @Override
    public final void onStateChanged(int resultCode) {

        // Any other state maps to 0, matches no case and changes nothing.
        switch (ResultCodeMap.indexMap[resultCode - 0x1]) {
            case 0x1:
                OfflineService.connection.setOnline(true);
                OfflineService.connection.setAutoReconnect(true);
                break;
            case 0x2:
                OfflineService.connection.setOnline(false);
                break;
        }
    }
}
