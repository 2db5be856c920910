/*
 * Holds one in-use sticker row's header, preview, name and state views, with the adapter that made
 * it.
 */
package molo.emotion;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MyEmotionViewHolder
{
	LinearLayout titleLayout;
	Button titleButton;
	ImageView previewView;
	TextView nameView;
	TextView stateView;
	final MyEmotionAdapter adapter;

	MyEmotionViewHolder(MyEmotionAdapter adapter)
	{
		this.adapter = adapter;
	}
}
