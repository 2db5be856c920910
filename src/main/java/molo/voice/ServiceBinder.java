package molo.voice;

import android.os.Binder;

/**
 * Hands the bound call service to its client.
 */
final class ServiceBinder extends Binder {
  final VoiceService service;

  ServiceBinder(VoiceService service) {
    this.service = service;
  }

  VoiceService getService() {
    return service;
  }
}
