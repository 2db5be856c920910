/*
 * Builds custom long-duration toasts for incoming pushes: one for a friend named by key with a
 * given text, and one for a chat message. Both inflate the same pushtoast layout and fill its head
 * image, name and message views. Both load the avatar through the shared image loader, using a
 * local cache path and a remote url. Both place the toast at vertical center, lifted by a third of
 * the screen height. The user toast takes its sender from the friend manager, while the message
 * toast also covers senders missing from it and group rooms, and turns the message type into
 * summary text.
 */
package molo.pushdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.os.FileUtils;

import molo.Data.Extra.EmoticonParser;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.resources.AppUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

public final class PushToast extends Toast{
	
	/**
	 * Toast is given a null context here; the two factories build plain Toast instances, not
	 * PushToast, so callers never go through this constructor.
	 */
	protected PushToast() {
		super(null);
	}
	
	/**
	 * Create user toast
	 */
	public static Toast createUserToast(Context context, String moloKey,
			String msg) {
	
		// The player is used without a null check, so the key must name a player the friend
		// manager knows; createMessageToast, by contrast, handles a missing sender.
		ChatUser player = OfflineService.dataModel.friendManager.getPlayerByKey(moloKey);
		long moloid = player.getMoloid();
		
		// The moloid is passed as both arguments, the same pair createMessageToast uses for a
		// known sender.
		String headPath = FileUtils.getImagePath(moloid, moloid);
		ImageOptions imageOptions = new ImageOptions();
		
		imageOptions.url = "https://img.example/pic/" + player.getMoloKey();
		imageOptions.path = headPath;
		Toast toast = new Toast(context);
		View toastView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pushtoast, null);
		ImageView headImageView = (ImageView) toastView
				.findViewById(R.id.img_sender_head);
		((TextView) toastView.findViewById(R.id.tv_sender_name)).setText(player
				.getName());
		((TextView) toastView.findViewById(R.id.tv_sender_msg)).setText(msg);
		
		// The cached head is shown only when the player has a nonzero id and a nonzero getHeadCT
		// value; otherwise a fixed numeric resource string is loaded with default options and no
		// url.
		if ((player.getMoloid() != 0L) && (player.getHeadCT() != 0L)) {
			OfflineService.imageLoader.displayImage(headPath, headImageView,
					imageOptions, null);
		} else
			OfflineService.imageLoader.displayImage(
					"2130837826",
					headImageView,
					new ImageOptions(),null);
		
		toast.setView(toastView);
		// The negative y offset lifts the toast; for example, a 1920 px screen gives -640.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, -OfflineService.screenHeight / 3);
		toast.setDuration(Toast.LENGTH_LONG);
		
		return toast;
	}
	
	
	
	
	/**
	 * Create message toast
	 */
	public static Toast createMessageToast(Context context, ChatMessage message) {
		// Unlike the user toast, these options carry a placeholder drawable; the path is filled in
		// further down, once the sender lookup has picked it.
		ImageOptions imageOptions=new ImageOptions();
		imageOptions.url="https://img.example/pic/"+message.senderKey;
		imageOptions.placeholder=ImageLoader.getDrawable(R.drawable.friend_chat_nophoto); 
		
		Toast toast = new Toast(context);
		View toastView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pushtoast, null);
		ImageView headImageView = (ImageView) toastView
				.findViewById(R.id.img_sender_head);
		TextView senderNameView =(TextView) toastView.findViewById(R.id.tv_sender_name);
		TextView msgContentView=(TextView) toastView.findViewById(R.id.tv_sender_msg);
		
		senderNameView.setText(message.senderName);
		
		String headPath="";
		
		// A sender missing from the friend list is allowed: the path then uses the own user's
		// moloid as a string and the sender key prefixed with G, so a senderKey of abc gives Gabc
		// as the second argument.
		ChatUser sender=OfflineService.dataModel.friendManager.getPlayerByKey(message.senderKey);
		
		if(sender!=null){
			long id=sender.getMoloid();
			headPath=FileUtils.getImagePath(id, id);
		}else{
			headPath=FileUtils.getImagePath(String.valueOf(OfflineService.dataModel.selfManager.getUserInfo().getMoloid()), 
					new StringBuilder(String.valueOf('G')).append(message.senderKey).toString());
		}
		
		//群聊
		if(message.chatRoomId.charAt(0)=='G'){
			// Only room ids starting with G reach here, and charAt(0) needs a non-empty
			// chatRoomId; the room from getChatRoom is dereferenced unchecked, so the chat manager
			// must already hold it.
			ChatRoomItem room=OfflineService.dataModel.chatManager.getChatRoom(message.chatRoomId);
			// Room types other than 2 and 4 leave senderLabel empty, which blanks the sender name set
			// above.
			String senderLabel="";
			
			//如果是群
			if(room.roomType==2){
				// Type 2 puts the room name in brackets before the sender name, so room Team and
				// sender Ann give [Team]Ann, which is then formatted into the nickname_Init
				// string; type 4 uses the multi_chatroom string in the brackets instead.
				senderLabel=String.format(AppUtils.getStringById(R.string.nickname_Init), 
						new StringBuilder("[").append(room.roomData.getRoomName()).append("]").append(message.senderName).toString());
			}else if(room.roomType==4){
				//如果是多人群
				senderLabel=String.format(AppUtils.getStringById(R.string.nickname_Init), 
						new StringBuilder("[").append(AppUtils.getStringById(R.string.multi_chatroom)).append("]").append(message.senderName).toString());
			}
			
			senderNameView.setText(senderLabel);
		}
		
		imageOptions.path=headPath;
		
		//image loader load image from url
		OfflineService.imageLoader.displayImage(headPath, headImageView, imageOptions, null);
		
		// The content view is chosen by msgType: 0 leaves the text as inflated, and 1 runs the
		// content through the emoticon parser after a 01 and tab prefix. Types 2 and 100 share one
		// string, other listed types show the sender name, a space and a fixed string, and any
		// unlisted type falls back to hint_OldMsg.
		switch (message.msgType) {
		case 0:
			break;
		case 1:
			msgContentView.setText(EmoticonParser.parseEmoticonsWithKeyword(
						context, new StringBuilder("01\t").append(message.content).toString(),""));
			break;
		case 2:
		case 100:
			msgContentView.setText(new StringBuilder(message.senderName).append(" ").append(AppUtils.getStringById(R.string.send_Icon)).toString());
			break;
		case 3:// voice
			msgContentView.setText(new StringBuilder(message.senderName).append(" ").append(
					AppUtils.getStringById(R.string.send_Voice2)).toString());
			break;
		case 4:// file
			msgContentView.setText(new StringBuilder(message.senderName).append(" ").append(
					AppUtils.getStringById(R.string.send_File_Msg2)).toString());
			break;
		case 6:// movies
			msgContentView.setText(new StringBuilder(message.senderName).append(" ").append(
					AppUtils.getStringById(R.string.send_Movie2)).toString());
			break;
		case 101:// 图片
			msgContentView.setText(new StringBuilder(message.senderName).append(" ").append(
					AppUtils.getStringById(R.string.send_Img_Msg2)).toString());
			break;
		case 102:// 联系人
			msgContentView.setText(new StringBuilder(message.senderName).append(" ").append(
					AppUtils.getStringById(R.string.send_ContactPerson_Msg2)).toString());
			break;
		case 103:// 位置
			msgContentView.setText(new StringBuilder(message.senderName).append(" ").append(
					AppUtils.getStringById(R.string.send_Position_Msg2)).toString());
			break;
		case 106:// 语音通话信息
			msgContentView.setText(new StringBuilder(message.senderName).append(" ").append(
					AppUtils.getStringById(R.string.voice_Talk_Notice)).toString());
			break;
		default:
			msgContentView.setText(R.string.hint_OldMsg);
			break;
		}
		
		toast.setView(toastView);
		// Placement and duration match createUserToast; neither factory shows the toast, so the
		// caller must call show().
		toast.setGravity(Gravity.CENTER_VERTICAL,0,-OfflineService.screenHeight/3);
		toast.setDuration(Toast.LENGTH_LONG);
		return toast;
	}
	
}
