package molo.chathistory;

/**
 * Kept by the media box beside its ui handler; it only holds the screen.
 */
final class HandlerHelper {
  final ChatMediaStorageActivity activity;

  HandlerHelper(ChatMediaStorageActivity activity) {
    this.activity = activity;
  }
}
