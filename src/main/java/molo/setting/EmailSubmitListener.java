/*
 * Checks and submits an email address typed into EditEmailActivity. With no network it only shows
 * a toast and nothing is validated. Otherwise the text must match the pattern before anything is
 * sent. A mismatch opens an error dialog with a single OK button. A match starts loading, hides
 * the soft keyboard and posts message 12010 with the raw field text.
 */
package molo.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class EmailSubmitListener implements View.OnClickListener {
    final EditEmailActivity activity;

    EmailSubmitListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppHelper.isNetworkAvailable((Context) activity.self)) {
            Toast.makeText(activity.self, R.string.hint_NoInterNet,
                    Toast.LENGTH_SHORT).show();
        }
        else {
            // The domain must end in a dot followed by two or more letters. Input with no dot
            // after the @, or whose last dot is followed by a single letter, is rejected. Any plus
            // sign is accepted only before the @.
            String pattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
            if (!activity.emailInput.getText().toString().matches(pattern)) {
                String title = AppUtils.getStringById(R.string.title_error);
                String message = AppUtils.getStringById(R.string.hint_inputcorrectEmail);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNeutralButton(R.string.OK, null);
                builder.show();
            } else {
                activity.startLoading();
                // getCurrentFocus returns null when no view holds focus, so the window token is
                // read only when a focused view exists.
                if (activity.self.getCurrentFocus() != null)
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.self.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Message message = MessageFactory.create(12010, activity.emailInput
                        .getText().toString());
                OfflineService.dataModel.postMessage(message);
            }
        }
    }
}
