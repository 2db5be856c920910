package molo.chat.transfer.upload.callback;

/**
 * Result of an avatar upload: the server's answer, or the reason it failed.
 */
public interface UploadProgressCallback {
  void onSuccess(String response);

  void onFailure(String error);
}
