/*
 * Shows a non-cancelable confirmation dialog for deleting all chat history; confirming runs the
 * activity's shared deleteConfirmListener.
 */
package molo.gui.other.set.ChatRoom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import molo.molo.R;
import molo.resources.AppUtils;

//MAIN刪除所有歷史紀錄監聽
final class DeleteHistoryListener implements View.OnClickListener {
    
	final ChatRoomSetActivity activity;

    DeleteHistoryListener(ChatRoomSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	CharSequence message = activity.getString(R.string.hint_Delete_Record); 
    	String okText = AppUtils.getStringById(R.string.OK);
    	String cancleText = AppUtils.getStringById(R.string.cancel);
    	DialogInterface.OnClickListener onClickListener = activity.deleteConfirmListener;
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.activity);								
        // The back key cannot close the dialog, so the user must pick a button.
        dialogBuilder.setCancelable(false);											
        dialogBuilder.setMessage(message);
        // The labels are crossed over: the positive slot shows Cancel and only dismisses, while
        // the negative slot shows OK and carries the confirm listener.
        dialogBuilder.setPositiveButton(cancleText, null);
        dialogBuilder.setNegativeButton(okText, onClickListener);
        dialogBuilder.show();
    }
}
