/*
 * Click handler that finishes the photo detail activity it was built with, closing the viewer.
 */
package molo.gallery;

import android.view.View;

final class CloseClickListener
 implements View.OnClickListener {
 CloseClickListener(ChatPhotoDetailActivity instance) {
  this.activity = instance;
 }

public final void onClick(View v) {
	activity.self.messages.get(activity.currentIndex);
	activity.self.finish();
}

final ChatPhotoDetailActivity activity;
}
