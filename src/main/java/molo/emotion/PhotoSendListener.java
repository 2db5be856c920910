/*
 * Sends a tapped photo paste image as a chat message. The message has type 100 and carries the
 * sender's key and the numeric file name as a 240 by 240 photo paste. After sending, it hides the
 * emotion layout, clears the back action and resets the paste panel. The sticker is then recorded
 * as recent if the model can locate it.
 */
package molo.emotion;

import android.view.View;

import java.io.File;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgPhotoPasteInfo;
import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;
import molo.molo.R;

final class PhotoSendListener implements View.OnClickListener
{
	final PhotoPasteAdapter adapter;

	PhotoSendListener(PhotoPasteAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view)
	{
		// The position comes from the image_tag set on the cell in getView.
		int position = ((Integer) view.getTag(R.id.image_tag)).intValue();
		File file = new File((String) adapter.photoPaths.get(position));
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
		chatMessage.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
		chatMessage.msgType = 100;

		MsgPhotoPasteInfo photoPasteInfo = new MsgPhotoPasteInfo();
		photoPasteInfo.molokey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
		// The file name is parsed as a Long, so the same numeric name identifies the image in the
		// message and in the model lookup.
		photoPasteInfo.iconST = Long.valueOf(file.getName());
		photoPasteInfo.width = 240;
		photoPasteInfo.height = 240;

		chatMessage.extraInfo = photoPasteInfo;

		((ChatHistoryActivity) adapter.activity).sendChatMessage(chatMessage);
		((ChatHistoryActivity) adapter.activity).emotionLayout.setVisibility(View.INVISIBLE);
		((ChatHistoryActivity) adapter.activity).backAction = null;
		((ChatHistoryActivity) adapter.activity).emotionPanel.pasteView.setEditMode(true);
		// getLocation returns -1 when the name is not found, and then nothing is added to the
		// recent list.
		int index = OfflineService.dataModel.stickerModel.getLocation(Long.valueOf(file.getName()).longValue());
		if (index != -1)
		{
			OfflineService.getDataModel().stickerModel.addToRecent(index);
		}

	}
}
