/*
 * Carries connection status both ways: the static senders build a coded Message and post it to the
 * shared OfflineService data model, and the instance methods fan incoming status callbacks out to
 * every registered listener that implements ConnectionListener. The EventBase constructor
 * registers each instance with the given hub.
 */
package gs.molo.moloapp.events;

import android.os.Message;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.EventHub;
import gs.molo.moloapp.dispatch.events.listener.ConnectionListener;
import gs.molo.moloapp.message.MessageFactory;

import java.util.List;

import molo.molo.OfflineService;

public class ConnectionEvents extends EventBase{
	
	public ConnectionEvents (EventHub manager) {
		super(manager);
	}
	
	/**
	 * Takes no payload, so the code alone identifies the request.
	 */
	public static void sendStatusRequest(){
		Message msg = MessageFactory.create(10032);
		OfflineService.dataModel.postMessage(msg);
	}

	public static void sendErrorMessage(String error) {
		Message msg = MessageFactory.create(10033,error);
		OfflineService.dataModel.postMessage(msg);

	}
	
	/**
	 * Error codes and progress percentages both arrive at ConnectionListener.onStatus, so
	 * onErrorCode(5) and onProgress(5) produce the same listener call.
	 */
	public final void onErrorCode(int errorCode) {
		for ( ChatEventListener listener : listeners ) {
			if(listener instanceof ConnectionListener)
			((ConnectionListener) listener).onStatus(errorCode);
		}
	}
	
	/**
	 * The list reference reaches each listener unchanged.
	 */
	public final void onListUpdated(List list) {
		for ( ChatEventListener listener : listeners ) {
			if(listener instanceof ConnectionListener)
			((ConnectionListener) listener).onListUpdated(list);
		}
	}
	
	public final void onStarted() {
		for ( ChatEventListener listener : listeners )
			if(listener instanceof ConnectionListener)
			((ConnectionListener) listener).onStarted();
	}
	
	public final void onProgress(int percentage) {
		for ( ChatEventListener listener : listeners )
			if(listener instanceof ConnectionListener)
			((ConnectionListener) listener).onStatus(percentage);
	}
	
	public final void onFinished() {
		for ( ChatEventListener listener : listeners )	
			if(listener instanceof ConnectionListener)
			((ConnectionListener) listener).onFinished();
	}
	
	public final void onStopped() {
		for ( ChatEventListener listener : listeners )	
			if(listener instanceof ConnectionListener)
			((ConnectionListener) listener).onStopped();
	}

}
