/*
 * Submits the self-introduction typed in EditSelfIntroductionActivity. With no network it shows a
 * toast. Text containing an apostrophe shows a message naming that character. Otherwise loading
 * starts and the keyboard is hidden. Empty text is then reported through
 * introductionManager.onInviteUpdate with code 1 and the field is reset to originalData. Non-empty
 * text is posted as message 12006.
 */
package molo.setting;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class IntroSubmitListener implements View.OnClickListener {
    final EditSelfIntroductionActivity activity;

    IntroSubmitListener(EditSelfIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppHelper.isNetworkAvailable((Context) activity.activity)) {
            Toast.makeText(activity.activity, R.string.hint_NoInterNet,
                    Toast.LENGTH_SHORT).show();
        } else if (activity.nameInput.getText().toString().contains("'")) {
            // The format joins the hint string and the apostrophe, so the message ends with the
            // refused character itself.
            activity.showMessage(String.format("%s%s",
                    activity.getString(R.string.hint_pleasedontInputSpecialAlpha),
                    "'"));
        }
        else {
            activity.startLoading();
            if (activity.activity.getCurrentFocus() != null)
                activity.inputMethodManager.hideSoftInputFromWindow(activity.activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            String input = activity.nameInput.getText().toString();
            if (TextUtils.isEmpty(input)) {
                input = AppConfig.agreementMessage;
            }
            // Empty text is never posted. It is reported with code 1, and the field gets back the
            // text the screen opened with.
            if ("".equals(activity.nameInput.getText().toString())) {
                activity.introductionManager.onInviteUpdate(1,
                        activity.getString(R.string.change_Sign_Error));
                activity.nameInput.setText(activity.originalData);
            }
            else {
                Message message = MessageFactory.create(12006, activity.nameInput.getText().toString());
                OfflineService.dataModel.postMessage(message);
            }
        }
    }
}
