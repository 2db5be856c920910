/*
 * Holds one edit list row's preview, name, state text and delete button, with the adapter that
 * made it.
 */
package molo.emotion;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class EmotionEditViewHolder
{
	ImageView previewView;
	TextView nameView;
	TextView stateView;
	Button deleteButton;
	final EmotionEditAdapter adapter;

	EmotionEditViewHolder(EmotionEditAdapter adapter)
	{
		this.adapter = adapter;
	}
}
