/*
 * Click handler that makes the photo adapter rebuild its pages by notifying a data set change.
 */
package molo.gallery;

import android.view.View;

final class RefreshClickListener
 implements View.OnClickListener {
 RefreshClickListener(ChatPhotoDetailActivity instance) {
  this.activity = instance;
 }

public final void onClick(View v) {
	 activity.photoAdapter.notifyDataSetChanged();
}

final ChatPhotoDetailActivity activity;
}
