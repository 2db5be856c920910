/*
 * Runs on the looper it is given, which for OfflineSync is its updateThread. A message with what
 * == 1 carries a Packet in obj, and handleSync parses it. Exceptions are caught and printed, so
 * the looper thread keeps running.
 */
package molo.ser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import gs.molo.moloapp.communication.Packet;

public final class SyncHandler extends Handler {
	final OfflineSync sync;
	
	public SyncHandler(OfflineSync offlineSync,Looper looper){
		super(looper);
		
		sync = offlineSync;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		try{
			if(msg.what == 1){
				Packet packet = (Packet)msg.obj;
				sync.handleSync(packet);
			}
			else if(msg.what == 2){
				int what = msg.arg1;
				
			}
		}
		catch(Exception e){
			System.out.println("委派子序進行作業出錯，what = " + msg.what + " ,錯誤訊息為" + e.toString());
                
		}
	}
	

}
