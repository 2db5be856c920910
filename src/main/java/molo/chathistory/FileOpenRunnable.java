/*
 * Prepares a received file for opening and reports the outcome to the activity's handler as a
 * message code. Types 2 and 6 send codes 13 and 12 straight away. Otherwise the file in the
 * session's person folder is copied from its source name to its display name, and the lowercase
 * ending of the name picks a code from 3 to 11, with the output file attached. A missing source
 * file or any exception sends code 2, and the output file is also stored on the activity.
 */
package molo.chathistory;

import android.os.Message;

import java.io.File;

import gs.molo.moloapp.model.DataManager;
import molo.ui.FileHelper;

final class FileOpenRunnable implements Runnable {
	
	final FileDetailActivity activity;
	
	FileOpenRunnable(FileDetailActivity activity){
		this.activity=activity;
	}
	
	
	public void run() {
		// msgType values 2 and 6 skip all the file work.
		if (this.activity.fileData.msgType == 2) {
			this.activity.handler.sendEmptyMessage(13);
		} else if (this.activity.fileData.msgType == 6) {
			this.activity.handler.sendEmptyMessage(12);
		} else {	// 檔案開啟
			File inputFile = new File(DataManager.sessionToken + "/person/"
					+ this.activity.personId + "/" + this.activity.sourceName);
			activity.outputFile = new File(DataManager.sessionToken + "/person/"
					+ this.activity.personId + "/" + this.activity.fileName);
			if (inputFile.exists()) {
				try {
					// The copy runs only when the target is missing or its length differs from
					// fileSize, so a complete earlier copy is reused.
					if (!activity.outputFile.exists()
							|| (activity.outputFile.length() != this.activity.fileSize))
						FileHelper.copyFile(inputFile, activity.outputFile);
		
					String filename = activity.outputFile.getName().toLowerCase();
					Message msg = new Message();
					// The checks run in order on the end of the name, without a dot, so
					// "Report.DOCX" becomes "report.docx", fails the "doc" test and gets code 8.
					if (filename.endsWith("mpg") || filename.endsWith("mp4")) {
						msg.what = 3;
					} else if (filename.endsWith("mp3")) {
						msg.what = 4;
					} else if (filename.endsWith("bmp")
							|| filename.endsWith("gif")
							|| filename.endsWith("jpg")
							|| filename.endsWith("png")) {
						msg.what = 5;
					} else if (filename.endsWith("txt")
							|| filename.endsWith("html")) {
						msg.what = 6;
					} else if (filename.endsWith("apk")) {
						msg.what = 7;
					} else if (filename.endsWith("doc")
							|| filename.endsWith("docx")) {
						msg.what = 8;
					} else if (filename.endsWith("pdf")) {
						msg.what = 9;
					} else if (filename.endsWith("xls")
							|| filename.endsWith("xlsx")) {
						msg.what = 10;
					} else {
						// Any other ending gets code 11.
						msg.what = 11;
					}
					// obj carries a one-element array that holds the output file.
					msg.obj = new Object[] { activity.outputFile };
					this.activity.handler.sendMessage(msg);
				} catch (Exception e) {
					// A failed copy or any other exception reports code 2, the same code as a
					// missing source file.
					activity.handler.sendEmptyMessage(2);
				}
		
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		}
	}
}
