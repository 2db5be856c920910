/*
 * Handles the choice in a two-item media picker by opening MultimediaDetailActivity for a result.
 * Item 0 and item 1 each send their own Type extra and request code, and the panel's activity
 * receives the outcome under that code in its result callback.
 */
package molo.membershipcard.mymembershipcard;

import android.content.DialogInterface;
import android.content.Intent;

import molo.gallery.MultimediaDetailActivity;

final class MediaPickDialogListener implements DialogInterface.OnClickListener {
	final ActivityNewsManagement_Panel activity;
	
	MediaPickDialogListener(ActivityNewsManagement_Panel activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 switch (which) {
         case 0:
             Intent intent_Multimedia = new Intent(activity.activity,
                     MultimediaDetailActivity.class);
             intent_Multimedia.putExtra("Type", 18);
             activity.activity.startActivityForResult(intent_Multimedia, 6);
             break;
         case 1:
             Intent intent_Multimedia2 = new Intent(activity.activity,
                     MultimediaDetailActivity.class);
             intent_Multimedia2.putExtra("Type", 17);
             activity.activity.startActivityForResult(intent_Multimedia2, 5);
             break;

         // Any other index, such as a dialog button constant, starts nothing.
         default:
             break;
     }
	}

}
