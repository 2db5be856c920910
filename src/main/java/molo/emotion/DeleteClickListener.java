/*
 * Opens the delete confirmation for one row of the sticker edit list. The popup gets a cancel and
 * an OK listener, both holding this object to reach the adapter and the bound row position, and is
 * shown in the activity's shared dialog.
 */
package molo.emotion;

import android.view.View;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;

final class DeleteClickListener implements View.OnClickListener
{
	final EmotionEditAdapter adapter;
	final int position;

	DeleteClickListener(EmotionEditAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		adapter.activity.deleteDialog = new ConfirmPopup(adapter.activity, AppUtils.getStringById(R.string.cancel), new CancelClickListener(this), AppUtils.getStringById(R.string.OK),
				new ConfirmDeleteClickListener(this));
		adapter.activity.deleteDialog.setMessageText(AppUtils.getStringById(R.string.ask_Delete_Sticker));
		adapter.activity.dialog.setContentView(adapter.activity.deleteDialog.getPanel());
		// With the dialog not cancelable, only the popup's two buttons close it.
		adapter.activity.dialog.setCancelable(false);
		adapter.activity.dialog.show();
	}
}
