package molo.chat.message.transfer.callback;

/**
 * Result of a card or profile photo upload; onFailure carries the reason shown to the user.
 */
public interface MembershipCallback {
  void onSuccess();

  void onFailure(String error);
}
