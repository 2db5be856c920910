/*
 * Starts the screen for each grid cell of the other tab. Positions 0 to 3 launch activities for a
 * result. Position 4 builds a feedback popup inside the fragment's shared dialog, with cancel and
 * submit listeners. The blank cell at position 5 does nothing.
 */
package molo.main.other;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import molo.addfriend.AddFriendActivity;
import molo.emotion.EmotionStoreActivity;
import molo.gui.other.newsInformation.NewInformationActivity;
import molo.gui.utils.CustomPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.setting.SetActivity;

final class OtherItemClickListener implements AdapterView.OnItemClickListener
{
   final OtherFragment owner;
   
   OtherItemClickListener(OtherFragment owner)
   {
      this.owner = owner;
   }
   
   @Override
   public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
   {
      Intent intent;
      // Positions match the titles order in OtherFragment. The request codes 4, 999 and 17
      // identify which screen sent its result back to owner.activity. Settings and emotions share
      // 999.
      switch (position)
      {
         case 0:
            OfflineService service2 = OfflineService.instance;
            int msgCount = Integer.parseInt(OfflineService.getDataModel().statusManager.getPendingText(3));
            intent = new Intent(owner.activity, AddFriendActivity.class);
            owner.activity.startActivityForResult(intent, 4);
            break;
         case 1:
            intent = new Intent(owner.activity, SetActivity.class);
            owner.activity.startActivityForResult(intent, 999);
            break;
         case 2:
            intent = new Intent(owner.activity, EmotionStoreActivity.class);
            owner.activity.startActivityForResult(intent, 999);
            break;
         case 3:
            intent = new Intent(owner.activity, NewInformationActivity.class);
            owner.activity.startActivityForResult(intent, 17);
            break;
         case 4:
            // CustomPopup returns its layout, and that layout becomes the content of the
            // fragment's reusable dialog. FeedbackSubmitListener receives the popup so it can read
            // inputField, and it dismisses owner.dialog when done.
            CustomPopup askNewInormationPopup = new CustomPopup(owner.activity);
            View askNewInormationPopupLayout = askNewInormationPopup.showMessage(owner.getString(R.string.title_QuestionFeedback), owner.getString(R.string.game_Problem_To_Service), owner.getString(R.string.cancel), new FeedbackCancelListener(this), owner.getString(R.string.returns), new FeedbackSubmitListener(this, askNewInormationPopup));
            owner.dialog.setContentView(askNewInormationPopupLayout);
            owner.dialog.show();
            break;
         default:
            break;
      }
   }
}
