/*
 * Moves the caret of a DivisionEditText to the end of its input text whenever the field gains
 * focus; losing focus does nothing.
 */
package molo.Data.Extra;

import android.view.View;

final class DivisionEditTextFocusListener implements View.OnFocusChangeListener
{
	final DivisionEditText editText;
	private DivisionEditTextFocusListener(DivisionEditText editText)
	{
		this.editText = editText;
	}
	
	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	DivisionEditTextFocusListener(DivisionEditText editText, byte marker)
	{
		this(editText);
	}
	
	public final void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
		{
			this.editText.setSelection(this.editText.input.getText().toString().length());
		}
	}
}
