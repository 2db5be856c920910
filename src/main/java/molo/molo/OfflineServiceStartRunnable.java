/*
 * Posted task that runs OfflineService.initServices on whichever thread's handler it is posted to.
 */
package molo.molo;

final class OfflineServiceStartRunnable implements Runnable {
    
    final OfflineService service;
    
    OfflineServiceStartRunnable(OfflineService service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        this.service.initServices();
    }
}
