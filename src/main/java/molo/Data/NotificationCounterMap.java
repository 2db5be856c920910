/*
 * Builds one NotificationCounter for each of the types 0, 1 and 3, keyed by that boxed int in a
 * raw Hashtable.
 */
package molo.Data;

import java.util.Hashtable;

import molo.molo.OfflineService;

public final class NotificationCounterMap
{
	public Hashtable counters = new Hashtable();
	public NotificationCounterMap(OfflineService service)
	{
		counters.put(0, new NotificationCounter(service, 0));
		counters.put(1, new NotificationCounter(service, 1));
		counters.put(3, new NotificationCounter(service, 3));
	}
}
