/*
 * Adapts a Dialog to the DialogDismissListener callback: dismissing closes the dialog, then
 * reports a cancel for that same dialog.
 */
package molo.Data.Extra;

import android.app.Dialog;
import android.content.DialogInterface;

import molo.gui.utils.dialog.DialogDismissListener;

final class DialogDismissWrapper implements DialogDismissListener{
	final Dialog dialog;
	final DialogInterface.OnCancelListener cancelListener;

	DialogDismissWrapper(Dialog dialog, DialogInterface.OnCancelListener cancelListener){
		this.dialog = dialog;
		this.cancelListener = cancelListener;
	}

	@Override
	public final void dialogDissmiss() {
		this.dialog.dismiss();
		// The cancel listener is optional; when null, only the dismissal happens.
		if (this.cancelListener!=null)this.cancelListener.onCancel(this.dialog);
	}
}
