/*
 * Sends a sticker as a chat message when it is tapped in the sticker grid. It then records the
 * sticker as recently used, reloads the current category and hides the panel.
 */
package molo.chathistory;

import android.view.View;
import android.widget.AdapterView;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgIconInfo;
import molo.DataStructure.chat.MsgPhotoPasteInfo;
import molo.molo.OfflineService;

final class EmotionItemClickListener implements
		AdapterView.OnItemClickListener {
	final EmotionPanel panel;
	
	EmotionItemClickListener(EmotionPanel panel){
		this.panel=panel;
	}
	
	public final void onItemClick(final AdapterView<?> adapterView, View view,
			int position, long id) {
			
			//取得貼圖代碼
			int emotionId = 0;
			// For a normal category the code is category*100+position, so category 5 at position 3
			// gives 503. In the recent list (-2), the code stored at that position is used
			// instead.
			if(panel.category!=-2){
				emotionId = panel.category*100+position;
			}else{
				emotionId = (Integer)OfflineService.getDataModel().stickerModel.getRecentEmotions().get(position);
			}
			
			ChatMessage dto = new ChatMessage();
			dto.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
	        dto.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
			// A code of 0, or one whose integer division by 100 is not 0 (such as 503), is sent as
			// a type 101 icon message. Any other code, such as 42, is sent as a type 100
			// photo-paste message, looked up by location.
			if(emotionId == 0 || (emotionId/100) != 0){
				dto.msgType = 101;
				MsgIconInfo icon = new MsgIconInfo();
				icon.iconNumber = emotionId;
				dto.extraInfo = icon;
			}else{
				dto.msgType = 100;
				MsgPhotoPasteInfo photo = new MsgPhotoPasteInfo();
				photo.molokey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
				photo.iconST = OfflineService.dataModel.stickerModel.findStByLocation(emotionId);
				photo.width = 240;
				photo.height = 240;
				dto.extraInfo = photo;
			}
			panel.activity.sendChatMessage(dto);
			
			// Recorded after sending, and loadCategory runs afterwards so that the recent view
			// shows the new entry when recent is the current category.
			OfflineService.getDataModel().stickerModel.addToRecent(emotionId);
			
			panel.loadCategory(panel.category);
			panel.activity.emotionLayout.setVisibility(View.INVISIBLE);
			panel.activity.backAction = null;
	}
}
