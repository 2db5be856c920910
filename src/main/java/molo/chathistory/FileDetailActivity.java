package molo.chathistory;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.chat.message.MessageDataAnalysis;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;

/**
 * Opens the file of a message ("msgID"): a picture shows here, a video plays in the player, any
 * other file is copied to its real name and handed to the app for its type (FileOpenRunnable and
 * FileDetailMessageHandler).
 */
public class FileDetailActivity extends moloActivity
{
	FileDetailActivity activity;
	ProgressBar progressView;
	ImageView imageView;
	IFileMsgExtra messageInfo;
	Handler handler;
	ChatMessage fileData;
	long personId;
	String sourceName;
	String fileName;
	long fileSize;
	File outputFile;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		View root = getLayoutInflater().inflate(R.layout.chat_file_detail_activity, null);
		progressView = (ProgressBar) root.findViewById(R.id.pb_file_detail);
		imageView = (ImageView) root.findViewById(R.id.iv_file_detail);
		setView(root);
		handler = new Handler(new FileDetailMessageHandler(this));
		fileData = MessageDataAnalysis.convertMessage(OfflineService.dataModel.chatManager.getMessageById(getIntent().getLongExtra("msgID", 0L)));
		if (fileData == null || !(fileData.extraInfo instanceof IFileMsgExtra))
		{
			handler.sendEmptyMessage(2);
			return;
		}
		messageInfo = (IFileMsgExtra) fileData.extraInfo;
		personId = messageInfo.getDestinationDirectory();
		sourceName = String.valueOf(messageInfo.getFileName());
		if (fileData.extraInfo instanceof MsgFileInfo)
		{
			fileName = ((MsgFileInfo) fileData.extraInfo).realName;
			fileSize = ((MsgFileInfo) fileData.extraInfo).fileSize;
		}
		else if (fileData.extraInfo instanceof MsgVideoInfo)
		{
			fileName = ((MsgVideoInfo) fileData.extraInfo).realName;
			fileSize = ((MsgVideoInfo) fileData.extraInfo).fileSize;
		}
		else
		{
			fileName = sourceName;
		}
		new Thread(new FileOpenRunnable(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The viewer or player the file was handed to has closed.
		finish();
	}
}
