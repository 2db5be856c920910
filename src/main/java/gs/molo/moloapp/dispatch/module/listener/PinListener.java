package gs.molo.moloapp.dispatch.module.listener;

/**
 * Answers to the SMS code screen: the code was accepted, refused, read from an SMS, or could not
 * be resent.
 */
public interface PinListener {
    void onAuthSuccess();

    void onPinError(int errorCode);

    void setPinText(String pinText);

    void onAlreadySent();

    void onVerifyError(int errorCode);

    void onResendLimitError(int errorCode);
}
