package molo.offline;

import molo.molo.OfflineService;

/**
 * The application's service object, kept where code outside the application class reaches it.
 */
public final class ServiceManager {
	public final OfflineService service;

	public ServiceManager(OfflineService service) {
		this.service = service;
	}
}
