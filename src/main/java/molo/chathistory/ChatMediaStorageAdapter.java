/*
 * Fills each row of the chat media list from the message ID at that position in the activity's
 * selectedItems, loading and converting the message through the chat manager. A row shows either a
 * selection check box or a sent/received arrow, depending on the activity's mode, plus a Save
 * button or a circular progress bar depending on whether the file is on disk, already saved, or
 * being transferred. One instance of each click, long-click, select and save listener is shared by
 * all rows, and each finds its row through the ViewHolder or message ID stored as a view tag.
 */
package molo.chathistory;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.model.DataManager;

import java.io.File;
import java.text.SimpleDateFormat;

import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgPicInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.DataStructure.chat.MsgVoiceInfo;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.chat.message.MessageDataAnalysis;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

/** The adapter listing the stored media messages of a chat. */
public final class ChatMediaStorageAdapter extends BaseAdapter {
	/** The parent activity. */
	ChatMediaStorageActivity activity;
	/** Maximum number of items that can be selected for transfer. */
	final int selectLimit = 10;
	public View.OnLongClickListener longClickListener = 
			new MediaItemLongClickListener(this);
	public View.OnClickListener itemClickListener = 
			new MediaItemClickListener(this);
	public View.OnClickListener selectClickListener =
			new MediaSelectClickListener(this);
	
	/**
	 * Set on each row's file button; getView gives that button the row's holder as its tag
	 * whenever Save is shown.
	 */
	View.OnClickListener saveClickListener = new MediaSaveClickListener(this);
	
	/**
	 * Refers back to this same adapter; MediaSelectClickListener redraws the list through it.
	 */
	ChatMediaStorageAdapter adapter ;
	
	SimpleDateFormat dateFormat;
	android.view.animation.AlphaAnimation blinkAnimation;
	Bitmap arrowLeftBitmap;
	Bitmap arrowRightBitmap;

	/** The constructor of the adapter, sets the parent activity.
	@param mainActivity the parent activity. */
	public ChatMediaStorageAdapter(ChatMediaStorageActivity mainActivity) {
		activity = mainActivity;
		adapter = this;
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");	
		// Start and end alpha are both 0.4, the duration is 0 and fillAfter keeps the end state,
		// so starting it dims a row to 40% until clearAnimation is called.
		blinkAnimation = new android.view.animation.AlphaAnimation(0.4F, 0.4F);
		blinkAnimation.setDuration(0);
		blinkAnimation.setFillAfter(true);
		// Both arrows are decoded once at 50 by 50 and reused for every row.
		arrowLeftBitmap  = AppHelper.getBitmapSized(R.drawable.cornorarrow_left,50,50);
		arrowRightBitmap  = AppHelper.getBitmapSized(R.drawable.cornorarrow_right,50,50);
	}

	/** Returns the number of the listed items.
	 @return the number of the listed items. */
	@Override
	public int getCount() {
		// selectedItems holds message IDs as Long values, one per row; getView unboxes the one at
		// its position.
		return activity.selectedItems.size();
	}

	/** Returns null because it is not used.
	 @return null. */
	@Override
	public Object getItem(int index) {
		return null;
	}

	/** Returns always zero since it is not used.
	 @return zero. */
	@Override
	public long getItemId(int index) {
		return 0;
	}

	/** Returns the item view using cached holders and setting their
	 * click listeners.
	 @return the item view. */
	@Override
	public View getView(int indexPosition, View itemView, ViewGroup itemGroup) {
		ViewHolder holder;
		
		// A new row is inflated and its child views looked up only once, with the holder kept as
		// the tag; a recycled row reuses its holder and first drops the old thumbnail.
		if (itemView == null) {
			holder = new ViewHolder(this);

			itemView =
					((LayoutInflater) activity.getSystemService(
							Context.LAYOUT_INFLATER_SERVICE)).inflate(
									R.layout.chatmediastorage_adapter, itemGroup, false);
			holder.itemLayout = (FrameLayout) itemView.findViewById(R.id.fl_list_item);
			holder.itemLayout.setOnClickListener(itemClickListener);
			holder.itemLayout.setOnLongClickListener(longClickListener);
			holder.selectButton = (Button) itemView.findViewById(R.id.ll_TransferSelect);
			holder.selectIcon = (ImageView) itemView.findViewById(R.id.cb_TransferSeleted);
			holder.backImage = (ImageView) itemView.findViewById(R.id.img_back);
			holder.fileImage = (NetworkImageView) itemView.findViewById(R.id.img_File);
			holder.videoIcon = (ImageView) itemView.findViewById(R.id.img_video_icon);
			holder.fileNameText = (TextView) itemView.findViewById(R.id.tv_File_Name);
			holder.fileInfoText = (TextView) itemView.findViewById(R.id.tv_FileInfo);
			holder.sourceImage = (ImageView) itemView.findViewById(R.id.img_source);
			holder.downloadedImage = (ImageView) itemView.findViewById(R.id.img_downloaded);
			holder.procButtonLayout = (FrameLayout) itemView.findViewById(R.id.fl_procbutton);
			holder.fileButton = (Button) itemView.findViewById(R.id.btn_file);
			holder.fileButton.setOnClickListener(saveClickListener);
			holder.progressBar = (CircleProgressBar) itemView.findViewById(R.id.cpb_progress);
			itemView.setTag(holder);
		}else {
			holder = (ViewHolder) itemView.getTag();
			holder.fileImage.setImageDrawable(null);
		}
		
		// selectedItems must hold Long values here; a null entry would throw when unboxed.
		long msgID = (Long)activity.selectedItems.get(indexPosition);

		ChatMessage msg = MessageDataAnalysis.convertMessage(OfflineService.getDataModel().chatManager.getMessageById(msgID));
		
		long dir = 0l;
		long fileName = 0l;
		
		// Only types 2, 3, 4 and 6 set dir and fileName, so any other type leaves both at 0;
		// subType is set for picture, file and video but not for voice.
		switch(msg.msgType){
		case 2: // picture
			dir = ((MsgPicInfo) msg.extraInfo).dir;
			fileName = ((MsgPicInfo) msg.extraInfo).fileName;
			msg.subType = 1;
			break;
		case 3: // voice
			dir = ((MsgVoiceInfo) msg.extraInfo).dir;
			fileName = ((MsgVoiceInfo) msg.extraInfo).fileName;
			break;
		case 6: // video
			dir =((MsgVideoInfo) msg.extraInfo).dir;
			fileName = ((MsgVideoInfo) msg.extraInfo).fileName;
			msg.subType = 3;
			break;
		case 4: // file
			dir = ((MsgFileInfo) msg.extraInfo).dir;
			fileName = ((MsgFileInfo) msg.extraInfo).fileName;
			msg.subType = 2;
			break;
		}

		
		holder.msgInfo = msg;
		// Storing the row position on the message lets MediaItemLongClickListener map a pressed
		// row back to its ID in selectedItems.
		msg.position = indexPosition;
		holder.msgInfo.position = indexPosition;
		
		// refresh an already pending entry with the newly built message
		if (OfflineService.dataModel.fileTransferManager.transferIndex.containsKey(holder.msgInfo.msgId)) {
			OfflineService.dataModel.fileTransferManager.transferIndex.put(holder.msgInfo.msgId, holder.msgInfo);
		}

		// Clearing first removes dimming that a recycled row got from blinkAnimation, so only rows
		// drawn while the limit is reached stay dimmed.
		itemView.clearAnimation();
		
		// selection mode
		if (activity.currentMode2 == 10002){
			holder.sourceImage.setVisibility(View.GONE);
			holder.selectIcon.setVisibility(View.VISIBLE);
			holder.procButtonLayout.setVisibility(View.GONE);
			holder.selectButton.setVisibility(View.VISIBLE);
			// The tag carries the message ID for MediaSelectClickListener, which toggles it in
			// transferItems.
			holder.selectButton.setTag(msgID);
			holder.selectButton.setOnClickListener(selectClickListener);
			
			if(activity.transferItems.contains(msgID))
				MoloUtils.setRelativeAppCheckState(holder.selectIcon, true);			
			else 
				MoloUtils.setRelativeAppCheckState(holder.selectIcon, false);	
		
			// Once selectLimit (10) items are chosen, every row drawn is dimmed to show that no
			// more can be added.
			if(activity.transferItems.size() >= selectLimit) {
				itemView.startAnimation(blinkAnimation);
			}
			// The label carries the count: with 3 items chosen it reads the transfer string
			// followed by (3); with none the button is disabled and shows the plain string.
			if(activity.transferItems.size() != 0){
				activity.transferButton.setEnabled(true);
				activity.transferButton.setText(
						activity.getString(R.string.string_item_Transfer)+"("+activity.transferItems.size()+")");
			}else{
				activity.transferButton.setEnabled(false);
				activity.transferButton.setText(activity.getString(R.string.string_item_Transfer));
			}
			holder.selectButton.setHeight(holder.itemLayout.getHeight());
			
		}else{
			holder.sourceImage.setVisibility(View.VISIBLE);
			
			// The left arrow marks messages whose moloId equals the current user's own ID, the
			// right arrow all others.
			if(msg.moloId == OfflineService.getDataModel().selfManager.getUserInfo().getMoloid())
				holder.sourceImage.setImageBitmap(arrowLeftBitmap);
			else
				holder.sourceImage.setImageBitmap(arrowRightBitmap);
			holder.selectIcon.setVisibility(View.GONE);
			holder.procButtonLayout.setVisibility(View.VISIBLE);
			holder.selectButton.setVisibility(View.GONE);
		}
		// tmpImg is the stored file and tmpImg2 the same path with a _tmp suffix; either one
		// counts as the file being present.
		File tmpImg = new File(DataManager.sessionToken+"person/"+dir+"/"+fileName);
		File tmpImg2 = new File(DataManager.sessionToken+"person/"+dir+"/"+fileName+"_tmp");
		// The Save button, progress bar and video background start hidden on every bind, since a
		// recycled row may have shown them.
		holder.fileButton.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.backImage.setVisibility(View.GONE);
		
		IFileMsgExtra picInfo = (IFileMsgExtra) msg.extraInfo;
		// The key "dir_fileName", e.g. "12_345", is the one used by savedPaths and inFlightFiles.
		String key = picInfo.getDestinationDirectory()+"_"+picInfo.getFileName();
		
		boolean isPending = false;
		// Three cases: with no file on disk the row is pending only if a matching transfer task
		// exists; with the file present but its key missing from savedPaths, Save is shown with
		// the holder as tag for MediaSaveClickListener; with the file present and saved, the row
		// is pending only if a task exists.
		if (!tmpImg.exists() && !tmpImg2.exists()) {
			if(OfflineService.dataModel.fileTransferManager.hasDuplicateTask(holder.msgInfo)) {
				isPending = true;
			}
		}else if (!OfflineService.getDataModel().fileTransferManager.savedPaths.containsKey(key)){
			holder.fileButton.setVisibility(View.VISIBLE);
			holder.fileButton.setText(AppUtils.getStringById(R.string.string_item_Save));
			holder.fileButton.setTag(holder);
		}else if (OfflineService.dataModel.fileTransferManager.hasDuplicateTask(holder.msgInfo)) {
			isPending = true;
		}

		if (isPending) {
			holder.progressBar.setVisibility(View.VISIBLE);
			// inFlightFiles must hold this key whenever the message is pending, or the unboxing
			// throws.
			holder.progressBar.setProgress((Integer) OfflineService.getDataModel().fileTransferManager.inFlightFiles.get(key));
		}
		
		holder.videoIcon.setVisibility(View.GONE);
		switch(msg.msgType){
		case 2: // picture
			{
			holder.fileNameText.setText(AppUtils.getStringById(R.string.file_Info));
			long time = MoloUtils.applyTimeZoneOffset(msg.sendTime);			
			String fileTimeStr = dateFormat.format(time);
			holder.fileInfoText.setText(fileTimeStr);
			
			// Pictures hide the Save button and progress bar again, so a picture row never shows
			// either, whatever the checks above found.
			holder.fileButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.backImage.setVisibility(View.GONE);
			}
			break;
		// Videos add the background image and play icon over the thumbnail and keep the Save or
		// progress state chosen above.
		case 6: // video
			{
			holder.fileNameText.setText(AppUtils.getStringById(R.string.file_Info));
			holder.backImage.setVisibility(View.VISIBLE);
			holder.videoIcon.setVisibility(View.VISIBLE);
			
			long time = MoloUtils.applyTimeZoneOffset(msg.sendTime);
			String fileTimeStr = dateFormat.format(time);
			holder.fileInfoText.setText(fileTimeStr);
			}
			break;
		// Files show their realName instead of the generic info label; each handled type shows the
		// send time shifted by applyTimeZoneOffset and formatted as yyyy/MM/dd HH:mm.
		case 4: // file
			{
			MsgFileInfo fileInfo = (MsgFileInfo) msg.extraInfo;
			holder.fileNameText.setText(fileInfo.realName);
			long time  = MoloUtils.applyTimeZoneOffset(msg.sendTime);
			String fileTimeStr = dateFormat.format(time);
			holder.fileInfoText.setText(fileTimeStr);
			}
			break;
		}
		

		holder.fileImage.url = "";
		activity.mediaImageLoader.loadMessageImage(msg, holder.fileImage);
		
		return itemView;
	}
}
