/*
 * Rewrites a DivisionEditText's contents on each text change. Input that starts with 0 and is
 * longer than one character collapses to a single 0. Once the length reaches the field's minimum,
 * the text is normalized, formatted and normalized again, then written back with the caret at the
 * end. Text longer than maxLength is first cut to that length, and the overflow listener is told.
 */
package molo.Data.Extra;

import android.text.Editable;
import android.text.TextWatcher;

final class DivisionEditTextWatcher implements TextWatcher
{
	final DivisionEditText editText;
	private DivisionEditTextWatcher(DivisionEditText editText)
	{
		this.editText = editText;
	}
	
	DivisionEditTextWatcher(DivisionEditText editText, byte marker)
	{
		this(editText);
	}
	
	public final void afterTextChanged(Editable text) {}
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
	
	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{
		int length = text.length();
		
		// 以0开头时只保留0
		if (length > 1 && text.toString().charAt(0) == '0')
		{
			this.editText.input.setText("0");
			this.editText.setSelection(1);
		}
		else if (length >= this.editText.getMinLength().intValue() && count <= 1)
		{
			// 超出最大长度时截断并通知
			if (length > this.editText.maxLength.intValue())
            {
				// The cut is taken from the input's current text, not from the callback's text
				// argument, and keeps exactly maxLength characters before formatting.
				String cut = this.editText.input.getText().toString().substring(0, this.editText.maxLength.intValue());
				this.editText.formattedText = DivisionEditText.normalize(this.editText.format(DivisionEditText.normalize(cut)));
				this.editText.overflowListener.onFinished();
            }
            else
            {
            	this.editText.formattedText = DivisionEditText.normalize(this.editText.format(DivisionEditText.normalize(text.toString())));
            }
			this.editText.input.setText(this.editText.formattedText);
			this.editText.input.setSelection(this.editText.formattedText.length());
		}
	}
}
