/*
 * Holds a bar item's button so that getView can reuse it from a recycled view's tag.
 */
package molo.chathistory;

import android.widget.ImageButton;

final class EmotionBarViewHolder {
	ImageButton button;
	
	final EmotionBarAdapter owner;
	
	EmotionBarViewHolder(EmotionBarAdapter owner){
		this.owner=owner;
	}
}
