/*
 * Listener for requestStrangeSync that passes each response packet to OfflineSync.handleSync and
 * does nothing on error.
 */
package molo.ser;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

final class StrangeSyncListener extends PacketListener{
	final OfflineSync sync;
	
	StrangeSyncListener(OfflineSync offlineSync){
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
