package molo.Data.Extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a number with its digits in groups of three, as DivisionEditText does.
 */
public class DivisionTextView extends TextView {

	public DivisionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setDivisionText(String number) {
		setText(DivisionEditText.group(number));
	}
}
