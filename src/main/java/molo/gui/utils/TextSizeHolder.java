package molo.gui.utils;

import android.widget.Button;
import android.widget.ImageView;

/**
 * Views of one TextSizeAdapter row and the position it shows.
 */
final class TextSizeHolder {

	final TextSizeAdapter adapter;
	Button button;
	ImageView checkIcon;
	int position;

	TextSizeHolder(TextSizeAdapter adapter) {
		this.adapter = adapter;
	}
}
