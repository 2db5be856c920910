/*
 * Handler callback that turns the message codes posted by HttpGetTask into calls on a
 * ResponseListener.
 */
package molo.Data.Extra;

import android.os.Handler;
import android.os.Message;

final class ResultHandler implements Handler.Callback{
	final ResponseListener owner;
	ResultHandler(ResponseListener owner){
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// 0: response body received, 1: request failed
		switch (msg.what){
			case 0:
				this.owner.onSuccess((String)msg.obj);
				break;
			case 1:
				this.owner.onError();
				break;
		}
		// Returns true even for codes other than 0 and 1, so the Handler does nothing further with
		// them.
		return true;
	}
}
