package molo.Data.Extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number field that shows its digits in groups of three ("1,234,567") as the user types, and
 * tells the input listener when input longer than maxLength characters is cut.
 */
public class DivisionEditText extends EditText {
	private static final char SEPARATOR = ',';
	final EditText input = this;
	Integer maxLength = 9;
	String formattedText = "";
	CompletionListener overflowListener;

	public DivisionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new DivisionEditTextWatcher(this, (byte) 0));
		setOnFocusChangeListener(new DivisionEditTextFocusListener(this, (byte) 0));
	}

	public final void setInputListener(CompletionListener listener) {
		overflowListener = listener;
	}

	/** The shortest input that needs a separator. */
	final Integer getMinLength() {
		return 4;
	}

	/** The longest input shown, separators included. */
	public final Integer getMaxPoint() {
		return maxLength;
	}

	/** The digits without separators. */
	public final String getPointText() {
		return getText().toString().replace(String.valueOf(SEPARATOR), "");
	}

	/** Keeps digits and separators only. */
	static String normalize(String text) {
		return text.replaceAll("[^0-9" + SEPARATOR + "]", "");
	}

	/** The digits of the text in groups of three from the right. */
	final String format(String text) {
		return group(text);
	}

	static String group(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				grouped.append(SEPARATOR);
			}
			grouped.append(digits.charAt(i));
		}
		return grouped.toString();
	}
}
