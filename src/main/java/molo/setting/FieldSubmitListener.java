/*
 * Submits the name edited in SettingsProfileFieldActivity, either as the user's own nickname or as
 * the name given to another user. The trimmed input is checked first. An empty name is refused
 * only when the screen's moloId is the signed-in user's, and any apostrophe is refused. Otherwise
 * loading starts and the keyboard is hidden. Then isSelf picks between posting message 12001 and
 * calling messageSender.addFriend with the id and the text.
 */
package molo.setting;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class FieldSubmitListener implements View.OnClickListener {
    final SettingsProfileFieldActivity activity;

    /**
     * Initializes a new FieldSubmitListener.
     * @param activity parent activity
     */
    FieldSubmitListener(SettingsProfileFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Internet not available.
        if (!AppHelper.isNetworkAvailable((Context) activity.activity)) {
            Toast.makeText(activity.activity,R.string.hint_NoInterNet,
                    Toast.LENGTH_SHORT).show();
        }
        else {
            String input = activity.nameInput.getText().toString().trim();

            // An empty name blocks submission only for the user's own id. For example, "   " trims
            // to "" and shows the one-word dialog on the own profile. For another user the same
            // input passes on and is sent to addFriend as an empty string.
            if ((input.length() <= 0) && (activity.moloId == OfflineService.getDataModel().selfManager.getUserInfo().getMoloid())) {
                SettingsProfileFieldActivity.showMessageDialog(activity, activity.getString(R.string.least_One_Word));
            }
            else if (activity.nameInput.getText().toString().contains("'")) {
                activity.showToast(R.string.hint_Illegal_PersonNickname);
            }
            else {
                activity.startLoading();
                if (activity.activity.getCurrentFocus() != null)
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Send the new nickname if self.
                if (activity.isSelf) {
                    Message message = MessageFactory.create(12001, input);
                    OfflineService.dataModel.postMessage(message);
                }
                else {
                    OfflineService.instance.messageSender
                            .addFriend(activity.moloId,
                                    input);
                }
            }
        }
    }
}
