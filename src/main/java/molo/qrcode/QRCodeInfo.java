/*
 * Plain holder for a QR lookup result: message, boxed result code, success flag and user.
 */
package molo.qrcode;

import molo.ser.model.ChatUser;

public final class QRCodeInfo {

	public String message;
	public Integer resultCode;
	public boolean success;
	public ChatUser response;

	public final void setResultCode(int i) {
		resultCode = Integer.valueOf(i);
	}
}
