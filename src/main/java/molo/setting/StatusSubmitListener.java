/*
 * Submits the status text typed in EditStatusActivity. With no network it only shows a toast. Text
 * holding an apostrophe shows a message ending with that character. Otherwise loading starts, the
 * keyboard is hidden when a view has focus, and message 12003 is posted with the text. Unlike the
 * introduction flow, empty text is sent too.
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

final class StatusSubmitListener implements View.OnClickListener {
    final EditStatusActivity activity;

    StatusSubmitListener(EditStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppHelper.isNetworkAvailable((Context) activity.activity)) {
            Toast.makeText(activity.activity, R.string.hint_NoInterNet,
                    Toast.LENGTH_SHORT).show();
        } else if (activity.nameInput.getText().toString().contains(
                "'")) {
            activity.showMessage(String
                    .format("%s%s",
                            activity.getString(R.string.hint_pleasedontInputSpecialAlpha),
                            "'"));
        }
        else {
            activity.startLoading();
            if (activity.activity.getCurrentFocus() != null)
                activity.inputMethodManager.hideSoftInputFromWindow(activity.activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The untrimmed text is sent, so leading and trailing spaces stay in the message as
            // typed.
            Message message = MessageFactory.create(12003, activity.nameInput.getText().toString());
            OfflineService.dataModel.postMessage(message);
        }
    }
}
