/*
 * Callback base whose methods all do nothing, so subclasses override only the events they need.
 */
package gs.molo.moloapp.request.base;

public abstract class RequestListener2 {

	public void onStart() {
	}

	public void onSuccess(String contentLength) {
	}

	public void onResultCode(int resultCode) {
	}

	public void onCancel() {
	}

	public void onProgress(int progress) {
	}

	public void onHttpError(int httpCode) {
	}

}
