/*
 * OK button of the sticker delete popup: removes the sticker from the model's recent list and from
 * the edited order, then refreshes the list and closes the dialog.
 */
package molo.emotion;

import android.view.View;

import molo.molo.OfflineService;

final class ConfirmDeleteClickListener implements View.OnClickListener
{
	final DeleteClickListener parent;

	ConfirmDeleteClickListener(DeleteClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(View view)
	{
		// The serial is read before the removal below, because removing by index shifts every
		// later entry down.
		OfflineService.getDataModel().stickerModel.removeFromRecent(((Integer) parent.adapter.activity.emotionSnList.get(parent.position)).intValue());
		parent.adapter.activity.emotionSnList.remove(parent.position);
		parent.adapter.adapter.notifyDataSetChanged();
		parent.adapter.activity.dialog.dismiss();
	}
}
