/*
 * Polling step of CheckReadService. While isRunning is true, it posts checkTask again after 500
 * ms, and it stops the service once 60000 ms have passed since startTime.
 */
package molo.molo;

final class ReadCheckTimeoutRunnable implements Runnable {

    final CheckReadService service;

    ReadCheckTimeoutRunnable(CheckReadService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        if (service.isRunning) {
            if (System.currentTimeMillis() - service.startTime >= 60000) {
                service.stopSelf();
            } else {
                service.handler.postDelayed(service.checkTask, 500);
            }
        }
    }
}
