/*
 * Reacts to a choice in a list dialog by opening MultimediaDetailActivity for a result. The item
 * index sets both the "Type" extra and the request code.
 */
package molo.membershipcard.mymembershipcard;

import android.content.DialogInterface;
import android.content.Intent;

import molo.gallery.MultimediaDetailActivity;

final class MediaTypeClickListener implements DialogInterface.OnClickListener {

	final AddNewActivityNewsActivity activity;

	MediaTypeClickListener(final AddNewActivityNewsActivity input) {
		activity = input;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		Intent intent;
		// Item 0 sends Type 18 with request code 0, and item 1 sends Type 17 with request code 1.
		// Any other index does nothing.
		switch (which) {
		case 0:
			intent = new Intent(activity.activity, MultimediaDetailActivity.class);
			intent.putExtra("Type", 18);
			activity.startActivityForResult(intent, 0);
			break;
		case 1:
			intent = new Intent(activity.activity, MultimediaDetailActivity.class);
			intent.putExtra("Type", 17);
			activity.startActivityForResult(intent, 1);
			break;
		default:
		}
	}
}
