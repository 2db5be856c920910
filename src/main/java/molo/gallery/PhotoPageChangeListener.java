/*
 * Pager listener that keeps the photo detail activity's page state in step with swiping. While the
 * pager is dragging or settling, it hides the download panel. When the pager comes to rest on a
 * new page, it refits zoomed pages and syncs state; on the same page, it restores the panel.
 * onPageSelected updates currentIndex, the counter and the action buttons.
 */
package molo.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PhotoPageChangeListener
 implements ViewPager.OnPageChangeListener {
 PhotoPageChangeListener(ChatPhotoDetailActivity instance) {
  this.activity = instance;
 }

@Override
public void onPageScrollStateChanged(int state) {
	// the pager came to rest on another page than the last settled one
	if (state == ViewPager.SCROLL_STATE_IDLE && activity.lastIndex != activity.currentIndex) {
		activity.hidden = false;

		ScaleImageView scaleImageView;
		// Checks the first three pager children, since getChildAt returns null past the child
		// count and the null test covers that. Only views zoomed since their last reset are refit.
		for (int i = 0; i < 3; i++) {
			scaleImageView = (ScaleImageView) activity.viewPager.getChildAt(i);
			if (scaleImageView != null && scaleImageView.isAnimating()) {
				scaleImageView.resetToFit();
			}
		}

		activity.lastIndex = activity.currentIndex;
		ChatPhotoDetailActivity.syncPageState(activity);
	} else if (state == ViewPager.SCROLL_STATE_IDLE) {
		// the pager settled back on the same page
		activity.hidden = false;
		if (activity.photoAdapter.downloadStates.get(activity.currentIndex) != null
				&& activity.photoAdapter.downloadStates.get(activity.currentIndex)[1]) {
			activity.downloadLayout.setVisibility(View.VISIBLE);
		}
	} else {
		activity.hidden = true;
		activity.downloadLayout.setVisibility(View.INVISIBLE);
	}
}

@Override
public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	if(activity.firstLoad){
	ChatPhotoDetailActivity.syncPageState(activity);
	activity.currentIndex = position;
	
	// Without braces the else pairs with the inner if. A page with no download state therefore
	// changes nothing here, while state with [1] false hides the panel.
	if(activity.photoAdapter.downloadStates.get(position)!=null)
		if(activity.photoAdapter.downloadStates.get(position)[1]){
		activity.downloadLayout.setVisibility(View.VISIBLE);
		activity.setLoadingVisible(true);
		activity.saveButton.setEnabled(false);
		activity.transButton.setEnabled(false);
		activity.progressBar.setProgress(0);
	}else {
		activity.downloadLayout.setVisibility(View.INVISIBLE);
		activity.setLoadingVisible(false);
	}
	}
}

@Override
public void onPageSelected(int position) {
	activity.currentIndex = position;
	// For example, position 0 of 5 messages shows 1/5.
	activity.countView.setText((position + 1) + "/" + activity.messages.size());
	
	if(activity.photoAdapter.downloadStates.get(position)!=null)
	if(activity.photoAdapter.downloadStates.get(position)[1]) {
		activity.downloadLayout.setVisibility(View.VISIBLE);
		activity.saveButton.setEnabled(false);
		activity.transButton.setEnabled(false);
		activity.progressBar.setProgress(0);
	}
	else {
		activity.downloadLayout.setVisibility(View.INVISIBLE);
		activity.setLoadingVisible(false);
	}
	
	activity.updateActionButtons();
}

final ChatPhotoDetailActivity activity;
}
