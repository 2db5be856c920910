package gs.molo.moloapp.model.auth;

/**
 * Receives the text of an incoming SMS.
 */
public interface SmsListener {
	void onSmsReceived(String smsBody);
}
