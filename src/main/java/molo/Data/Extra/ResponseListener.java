/*
 * Receives an HTTP result: response text on success, or a bare error signal.
 */
package molo.Data.Extra;

public interface ResponseListener{
	public abstract void onSuccess(String data);
	public abstract void onError();
}
