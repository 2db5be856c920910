/*
 * Keeps the hub for each event group and registers the new instance with it at construction.
 */
package gs.molo.moloapp.events;

import gs.molo.moloapp.dispatch.EventHub;
import gs.molo.moloapp.dispatch.TabSwitchListener;

public abstract class EventBase extends TabSwitchListener {

	EventHub manager;
	
	public EventBase(EventHub aManager){
		
		manager = aManager;
		manager.registerComponent(this);
		
	}
}
