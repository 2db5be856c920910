/*
 * Builds and shows dialogs from Messages: what picks the dialog kind, and obj carries its content,
 * which is a String, Integer, DialogText or DialogConfig depending on the code. Widgets that a
 * later message or a caller's listener needs are stored on the shared DialogHelper. These are the
 * progress text view, the input fields and the progress dialogs. Follow-up codes (text update,
 * progress value, close) then act on whatever an earlier code created. Button listeners come
 * either from the small listener classes in this package or from the caller's DialogConfig.
 */
package molo.gui.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import molo.molo.R;
import molo.resources.AppUtils;

/**
 * Created with the no-argument Handler constructor, so messages are handled, and dialogs built, on
 * the looper of the thread that constructs it.
 */
final class DialogHandler extends Handler {

    /**
     * Shared state: the context for every dialog, plus fields that hold widgets between messages.
     */
    final DialogHelper manager;

    DialogHandler(DialogHelper m) {
        manager = m;
    }

    @Override
    public final void handleMessage(Message m) {

        switch (m.what) {

            // message box
            case 0:
                AlertDialog.Builder dialog = new AlertDialog.Builder(manager.context);
                dialog.setMessage((String) m.obj);
                NeutralClickListener buttonListener = new NeutralClickListener(this);
                dialog.setNeutralButton(AppUtils.getStringById(R.string.OK), buttonListener);
                dialog.show();
                break;

            // yes / no box
            case 2:
                AlertDialog.Builder simpleDialog = new AlertDialog.Builder(manager.context);
                simpleDialog.setMessage(((DialogText) m.obj).message);
                // Both listeners get the same DialogText; yes answers "1" and no answers "0".
                YesClickListener yesListener = new YesClickListener(this, ((DialogText) m.obj));
                simpleDialog.setPositiveButton(((DialogText) m.obj).positiveText, yesListener);
                NoClickListener noListener = new NoClickListener(this, ((DialogText) m.obj));
                simpleDialog.setNegativeButton(((DialogText) m.obj).negativeText,noListener);
                simpleDialog.show();
                break;

            // input box
            case 1:
                AlertDialog.Builder inputDialog = new AlertDialog.Builder(manager.context);
                inputDialog.setMessage(((DialogText) m.obj).message);
                EditText input = new EditText(manager.context);
                DialogText dialogText = (DialogText) m.obj;
                // The listener keeps the EditText so it can read the typed text when confirm is
                // pressed.
                InputConfirmListener inputListener = new InputConfirmListener(this,input, dialogText);
                inputDialog.setView(input);
                inputDialog.setPositiveButton(((DialogText) m.obj).positiveText, inputListener);
                CancelClickListener cancelListener = new CancelClickListener(this);
                inputDialog.setNegativeButton(((DialogText) m.obj).negativeText, cancelListener);
                inputDialog.show();
                break;

            // modal progress box
            case 3:
                // flag stops a second code 3 from stacking another progress box while one is open;
                // the first message's text stays until code 4 changes it.
                if (!manager.flag) {
                    manager.flag = true;
                    AlertDialog.Builder progressDialog = new AlertDialog.Builder(manager.context);
                    // Not cancelable, so the box stays until code 5 closes it.
                    progressDialog.setCancelable(false);
                    manager.layout = new LinearLayout(manager.context);
                    manager.layout.setOrientation(LinearLayout.VERTICAL);
                    // messageView is kept so code 4 can update the text, which means code 4 needs
                    // an earlier code 3.
                    manager.messageView = new TextView(manager.context);
                    manager.layout.addView(manager.messageView);
                    progressDialog.setView(manager.layout);
                    manager.messageView.setText((String) m.obj);
                    manager.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
                    manager.messageView.setTextSize(20);
                    manager.alertDialog = progressDialog.show();
                }
                break;

            // modal progress box text
            case 4:
                manager.messageView.setText((String) m.obj);
                break;

            // modal progress box close
            case 5:
                // Clearing flag lets the next code 3 open a fresh box; a close with no open box
                // does nothing.
                if (manager.flag) {
                    if (manager.alertDialog != null) {
                        manager.alertDialog.dismiss();
                    }
                    manager.flag = false;
                }
                break;

            // positive / negative box
            case 6:
                AlertDialog.Builder posNeg = new AlertDialog.Builder(manager.context);
                posNeg.setCancelable(false);
                // The config's title is used as the message body, not as a dialog title.
                posNeg.setMessage(((DialogConfig) m.obj).title);
                posNeg.setPositiveButton(((DialogConfig) m.obj).positiveText, ((DialogConfig) m.obj).positiveListener);
                posNeg.setNegativeButton(((DialogConfig) m.obj).negativeText, ((DialogConfig) m.obj).negativeListener);
                posNeg.show();
                break;

            // single input field
            case 7:
                AlertDialog.Builder title = new AlertDialog.Builder(manager.context);
                title.setCancelable(false);
                // Stored on the helper so the caller's positive listener can read what was typed;
                // each code 7 or 9 replaces it.
                manager.inputField = new EditText(manager.context);
                manager.inputField.setHint(((DialogConfig) m.obj).hint);
                manager.inputField.setText(((DialogConfig) m.obj).text);
                title.setView(manager.inputField);
                title.setMessage(((DialogConfig) m.obj).title);
                title.setPositiveButton(((DialogConfig) m.obj).positiveText, ((DialogConfig) m.obj).positiveListener);
                title.setNegativeButton(((DialogConfig) m.obj).negativeText, ((DialogConfig) m.obj).negativeListener);
                title.show();
                break;

            // menu dialog
            case 8:
                AlertDialog.Builder builder=new AlertDialog.Builder(manager.context);
                builder.setTitle(((DialogConfig) m.obj).title);
                builder.setItems(((DialogConfig) m.obj).items, ((DialogConfig) m.obj).itemListener);
                // A null listener means Cancel only closes the menu.
                builder.setNeutralButton(AppUtils.getStringById(R.string.cancel), null);
                builder.show();
                break;

            // double input field (second one is a password)
            case 9:
                AlertDialog.Builder titleUsernamePassward = new AlertDialog.Builder(manager.context);
                LinearLayout layout = new LinearLayout(manager.context);
                titleUsernamePassward.setCancelable(false);
                manager.inputField = new EditText(manager.context);
                manager.secondaryInputField = new EditText(manager.context);
                manager.inputField.setHint(((DialogConfig) m.obj).hint);
                manager.secondaryInputField.setHint(((DialogConfig) m.obj).secondHint);
                // TYPE_CLASS_TEXT combined with the password variation masks the second field's
                // text.
                manager.secondaryInputField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layout.addView(manager.inputField);
                layout.addView(manager.secondaryInputField);
                titleUsernamePassward.setView(layout);
                titleUsernamePassward.setTitle(((DialogConfig) m.obj).title);
                titleUsernamePassward.setPositiveButton(((DialogConfig) m.obj).positiveText, ((DialogConfig) m.obj).positiveListener);
                titleUsernamePassward.setNegativeButton(((DialogConfig) m.obj).negativeText, ((DialogConfig) m.obj).negativeListener);
                titleUsernamePassward.show();
                break;

            // dropdown list
            case 10:
                AlertDialog.Builder country = new AlertDialog.Builder(manager.context);
                country.setCancelable(false);
                Spinner countryList = new Spinner(manager.context);
                DialogConfig parmsCountry = (DialogConfig) m.obj;
                // labels feeds the spinner rows; values must hold an Integer at each matching
                // position for SpinnerSelectListener.
                ArrayAdapter<String> adapterCountry = new ArrayAdapter<String>(manager.context, android.R.layout.select_dialog_item, parmsCountry.labels);
                countryList.setAdapter(adapterCountry);
                countryList.setOnItemSelectedListener(new SpinnerSelectListener(this, parmsCountry));
                // Starts at selectedIndex, which must be a valid position in labels.
                countryList.setSelection(parmsCountry.selectedIndex);

                country.setView(countryList);
                country.setTitle(parmsCountry.title);
                country.setPositiveButton(parmsCountry.positiveText, parmsCountry.positiveListener);
                country.setNegativeButton(parmsCountry.negativeText, parmsCountry.negativeListener);
                country.show();
                break;

            // horizontal progress box
            case 11:
                // Each code 11 replaces the stored dialog, and codes 12 and 15 act on the latest
                // one.
                manager.progressDialog = new ProgressDialog(manager.context);
                manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                manager.progressDialog.setMessage(((String) m.obj));
                manager.progressDialog.setCancelable(true);
                manager.progressDialog.setIndeterminate(false);
                manager.progressDialog.show();
                break;

            // horizontal progress box value
            case 12:
                // obj must be an Integer, and code 11 must have run first.
                manager.progressDialog.setProgress((Integer) m.obj);
                break;

            // spinning progress box
            case 13:
                // Dismissing the previous spinner first keeps a single one on screen.
                if (manager.publicProgressDialog != null) {
                    manager.publicProgressDialog.dismiss();
                }
                manager.publicProgressDialog = new ProgressDialog(manager.context);
                manager.publicProgressDialog.setMessage((String) m.obj);
                manager.publicProgressDialog.setCancelable(true);
                manager.publicProgressDialog.show();
                break;

            // spinning progress box close
            case 14:
                // The reference is kept after dismissal, and the next code 13 replaces it.
                if (manager.publicProgressDialog != null) {
                    manager.publicProgressDialog.dismiss();
                }
                break;

            // horizontal progress box close
            case 15:
                if (manager.progressDialog != null) {
                    manager.progressDialog.dismiss();
                }
                break;


            default:
                break;
        }

        super.handleMessage(m);
    }
}
