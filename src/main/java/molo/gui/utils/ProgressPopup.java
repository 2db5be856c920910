/*
 * Progress panel with a message, a progress bar and one confirm button whose label and click
 * handler are fixed at construction. Callers show getPanel, then drive it with setProgress and
 * setMessage.
 */
package molo.gui.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import molo.molo.R;

final public class ProgressPopup {
	Activity activity;
	LinearLayout panel;
	Button confirmButton;
	TextView messageView;
	ProgressBar progressBar;
	
	public ProgressPopup(Activity a,String buttonText,View.OnClickListener onClick){
		activity = a;
		panel = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.popup_progress_panel, null);
		messageView = (TextView)panel.findViewById(R.id.tv_msg);
		// Setting the text directly skips setMessage, so the button's first enabled state comes
		// from the layout.
		messageView.setText("");
		progressBar = (ProgressBar)panel.findViewById(R.id.pb_SendProcess);
		progressBar.setProgress(0);
		
		confirmButton = (Button)panel.findViewById(R.id.btn_confirm);
		confirmButton.setText(buttonText);
		confirmButton.setOnClickListener(onClick);
	}
	
	public final LinearLayout getPanel(){
		return panel;
	}
	
	public final void setProgress(int progress)
	{
		progressBar.setProgress(progress);
	}
	
	public final void setMessage(String message)
	{
		messageView.setText(message);
		// For example, setMessage("") disables the button and setMessage("Done") enables it.
		if (message.equals("")){
			confirmButton.setEnabled(false);
		}else{
			confirmButton.setEnabled(true);
		}
	}
}
