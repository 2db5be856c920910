package molo.chat.transfer.upload.callback;

/**
 * Result of a profile picture upload.
 */
public interface ProfileCallback {
  void onSuccess();

  void onFailure();
}
