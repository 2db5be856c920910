/*
 * Callback with a single method; DivisionEditTextWatcher calls it after truncating overlong input.
 */
package molo.Data.Extra;

public interface CompletionListener
{
	void onFinished();
}
