package gs.molo.moloapp.dispatch.module.listener;

/**
 * Answers to a password check: the SMS code may be entered, or the check failed.
 */
public interface LoginListener {
    void openPinInput();

    void showLoginError(int errorCode, String msg);
}
