/*
 * Delete icon listener of the photo paste grid. It reads the cell position from the icon's tag and
 * queues the file name for a later uploadPending call. The path is then dropped from the adapter's
 * list, which the controller also shares.
 */
package molo.emotion;

import android.view.View;

import java.io.File;

import molo.chathistory.ChatHistoryActivity;

final class PhotoDeleteListener implements View.OnClickListener
{
	final PhotoPasteAdapter adapter;

	PhotoDeleteListener(PhotoPasteAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view)
	{
		int position = ((Integer) view.getTag()).intValue();
		File file = new File((String) adapter.photoPaths.get(position));
		adapter.pendingDeletes.add(file.getName());
		adapter.photoPaths.remove(position);
		adapter.notifyDataSetChanged();
		// When the last photo is gone, the hint shown depends on which of the two owning activity
		// types created the adapter.
		if (adapter.photoPaths.size() == 0)
		{
			if (adapter.activity instanceof ChatHistoryActivity)
			{
				((ChatHistoryActivity) adapter.activity).emotionPanel.pasteView.showNoImageHint();
			}
			else
			{
				((EmotionPreDownloadActivity) adapter.activity).showNoImageState();
			}
		}
	}
}
