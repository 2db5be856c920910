/*
 * Turns toast, error and confirm-dialog requests into Messages and sends them to a DialogHandler
 * that the constructor builds around this instance. The show methods only send messages and touch
 * no views. Each call builds a new Message and sends it at once, so the handler receives requests
 * in the order they are made.
 */
package molo.gui.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every show method posts a message to DialogHandler instead of touching views. The what codes are
 * 0 for a toast or an error and 6 for a confirm dialog.
 */
public final class DialogHelper {
    public int value;
    public ProgressDialog publicProgressDialog;
    public EditText inputField;
    public EditText secondaryInputField;
    public String text;
    public Context context;
    Handler handler;
    AlertDialog alertDialog;
    TextView messageView;
    ProgressDialog progressDialog;
    LinearLayout layout;
    int state;
    boolean flag;
    AssetManager assets;

    public DialogHelper(Context c) {
        this.state = 0;
        this.handler = new DialogHandler(this);
        this.context = c;
        assets = this.context.getAssets();
    }

    public final void showToast(String msg) {
        Message message = new Message();
        message.what = 0;
        message.obj = msg;
        this.handler.sendMessage(message);
    }

    public final void showConfirmDialog(String message, String positiveText, String negativeText,
                                        DialogInterface.OnClickListener onPositive,
                                        DialogInterface.OnClickListener onNegative) {
        Message msg = new Message();
        msg.what = 6;
        // One DialogConfig holds the text, both button labels and both listeners, so the whole
        // dialog request fits in the single obj slot.
        msg.obj = new DialogConfig(message, positiveText, negativeText, onPositive, onNegative);
        this.handler.sendMessage(msg);
    }

    public final void showError(String message) {
        // This uses the same what code and payload shape as showToast, so the receiving side
        // cannot tell an error from a toast.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = message;
        this.handler.sendMessage(msg);
    }
}
