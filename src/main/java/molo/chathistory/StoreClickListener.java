/*
 * Opens EmotionStoreActivity from the chat activity with request code 10, so the store's result
 * returns to that activity's onActivityResult with that code.
 */
package molo.chathistory;

import android.content.Intent;
import android.view.View;

import molo.emotion.EmotionStoreActivity;

final class StoreClickListener implements View.OnClickListener {
	final EmotionBarAdapter owner;
	
	StoreClickListener(EmotionBarAdapter owner){
		this.owner=owner;
	}

	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(owner.panel.activity, EmotionStoreActivity.class);
		owner.panel.activity.startActivityForResult(intent, 10);
	}
}
