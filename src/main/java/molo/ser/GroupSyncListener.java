/*
 * Listener for requestGroupSync that hands each reply packet straight to OfflineSync.handleSync
 * and does nothing on error.
 */
package molo.ser;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

final class GroupSyncListener extends PacketListener {
	
	final OfflineSync sync;
	
	GroupSyncListener(OfflineSync offlineSync){
		sync = offlineSync;
	}

	@Override
	public final void onError(int i) {
		
	}

	@Override
	public final void onResponse(Packet packet) {
	    sync.handleSync(packet);
	  }

}
