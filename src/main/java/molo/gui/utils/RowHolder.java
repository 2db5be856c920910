/*
 * Per-row holder that keeps the row layout and its number text next to the owning adapter.
 */
package molo.gui.utils;

import android.widget.LinearLayout;
import android.widget.TextView;

final class RowHolder {
	final NumberPickerAdapter adapterRef;
	LinearLayout rowView;
	TextView numberText;

	RowHolder(NumberPickerAdapter adapter) {
		adapterRef = adapter;
	}
}
