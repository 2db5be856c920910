/*
 * Handler callback that turns numbered messages into UI actions for a file detail screen. The
 * actions are hiding the progress view, reporting a missing file, handing a local file to an
 * external viewer by MIME type, playing a video in MediaPlayViewActivity, or decoding an image
 * into the screen's image view. Cases 3 through 11 expect msg.obj to be an Object array whose
 * first element is the File to open. Cases 12 and 13 instead read messageInfo from the
 * FileDetailActivity. Codes outside 1 to 13 fall through the switch with no effect.
 */
package molo.chathistory;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.model.DataManager;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molophotobrowse.mediaplayer.MediaPlayViewActivity;

final class FileDetailMessageHandler implements Handler.Callback {
  final FileDetailActivity activity;
  
  FileDetailMessageHandler(FileDetailActivity activity) {
    this.activity = activity;
  }
  
	@Override
	public final boolean handleMessage(Message msg) {
		// Codes 3 to 11 differ only in the MIME type set on an ACTION_VIEW intent, and each starts
		// it with request code 1, so the host sees one result code for every external viewer.
		switch (msg.what) {
			case 1:
				activity.progressView.setVisibility(View.GONE);
				break;

		
						// 文件被删等原因，不能打开文件
			case 2:
				Toast.makeText(activity.activity,
						activity.getString(R.string.hint_message_file_miss),
						Toast.LENGTH_SHORT).show();
				// Finishing the host screen here means nothing further is shown for a file that
				// cannot be opened.
				activity.activity.finish();
				break;
	
		// 视频文件
		case 3:
			Object objVideo[] = (Object[]) msg.obj;
			Intent intentVideo = new Intent(Intent.ACTION_VIEW);
			// Uri.fromFile gives a file URI for the File at index 0; a non-File element there
			// throws ClassCastException.
			intentVideo.setDataAndType(Uri.fromFile((File) objVideo[0]),"video/*");
			activity.activity.startActivityForResult(intentVideo, 1);
			break;

		// 音频
		case 4:
			Object objAudio[] = (Object[]) msg.obj;
			Intent intentAudio = new Intent(Intent.ACTION_VIEW);
			intentAudio.setDataAndType(Uri.fromFile((File) objAudio[0]), "audio/*");
			activity.activity.startActivityForResult(intentAudio, 1);
			
			break;

		// 图片
		case 5:
			Object objImage[] = (Object[]) msg.obj;
			Intent intentImage = new Intent(Intent.ACTION_VIEW);
			intentImage.setDataAndType(Uri.fromFile((File) objImage[0]),
					"image/*");
			activity.activity.startActivityForResult(intentImage, 1);
			break;

		// text
		case 6:
			Object objText[] = (Object[]) msg.obj;
			Intent intentText = new Intent(Intent.ACTION_VIEW);
			intentText.setDataAndType(Uri.fromFile((File) objText[0]), "text/*");
			activity.activity.startActivityForResult(intentText, 1);
			break;

		// APK
		case 7:
			Object objApk[] = (Object[]) msg.obj;
			Intent apkIntent = new Intent(Intent.ACTION_VIEW);
			apkIntent.setDataAndType(Uri.fromFile((File) objApk[0]),
					"application/vnd.android.package-archive");
			activity.activity.startActivityForResult(apkIntent, 1);
			break;

		// word
		case 8:
			Object objWord[] = (Object[]) msg.obj;
			Intent apkWord = new Intent(Intent.ACTION_VIEW);
			apkWord.setDataAndType(Uri.fromFile((File) objWord[0]),
					"application/msword");
			activity.activity.startActivityForResult(apkWord, 1);
			break;

		// pdf
		case 9:
			Object objPdf[] = (Object[]) msg.obj;
			Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
			pdfIntent.setDataAndType(Uri.fromFile((File) objPdf[0]), "application/pdf");
			activity.activity.startActivityForResult(pdfIntent, 1);
			break;

		// excel
		case 10:
			Object objExcel[] = (Object[]) msg.obj;
			Intent excelIntent = new Intent(Intent.ACTION_VIEW);
			excelIntent.setDataAndType(Uri.fromFile((File) objExcel[0]),
					"application/vnd.ms-excel");
			activity.activity.startActivityForResult(excelIntent, 1);
			break;

		case 11:
			Object objUnknowFile[] = (Object[]) msg.obj;
			Intent UnknowFileIntent = new Intent(Intent.ACTION_VIEW);
			UnknowFileIntent.setDataAndType(Uri.fromFile((File) objUnknowFile[0]),
					"application/*");
			activity.activity.startActivityForResult(UnknowFileIntent, 1);
			break;

		// play the video in MediaPlayViewActivity
		case 12:
			Intent intent_video = new Intent(activity.activity,
					MediaPlayViewActivity.class);
			// This cast requires messageInfo to be a MsgVideoInfo whenever code 12 is sent; any
			// other type throws ClassCastException.
			MsgVideoInfo videoInfo = (MsgVideoInfo) activity.messageInfo;
			// Concatenating the empty string turns a null dir or fileName into the text "null"
			// instead of passing null.
			intent_video.putExtra("dictionary", videoInfo.dir + "");
			intent_video.putExtra("fileName", videoInfo.fileName + "");
			intent_video.putExtra("trueName", videoInfo.realName);
			intent_video.putExtra("fileSize", videoInfo.fileSize);
			// Request code 2 lets the host tell a return from the built-in player apart from the
			// external viewers' code 1.
			activity.activity.startActivityForResult(intent_video, 2);

			activity.progressView.setVisibility(View.GONE);
			break;

		// 图片文件
		case 13:
			// Example: with sessionToken "s", destination directory "d", file name "f.jpg" and a
			// "/" separator, the path is s/person/d/f.jpg.
			String imagePath = DataManager.sessionToken
					+ File.separator
					+ "person"
					+ File.separator
					+ activity.messageInfo.getDestinationDirectory()
					+ File.separator + activity.messageInfo.getFileName();
			// OfflineService's screen width and height are passed as the decode size, not the
			// image view's own size.
			activity.imageView
			    .setImageBitmap(ImageLoader.decodeBitmap(
			        imagePath, molo.molo.OfflineService.screenWidth,
					molo.molo.OfflineService.screenHeight));
			activity.imageView.setVisibility(View.VISIBLE);
			activity.progressView.setVisibility(View.GONE);
			break;

		}
		// Returning true for every code, unhandled ones included, marks the message as consumed,
		// so the Handler's own handleMessage is not called.
		return true;
	}

}
