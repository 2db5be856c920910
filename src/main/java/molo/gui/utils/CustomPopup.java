/*
 * Builds one popup panel from a layout once and reconfigures that same view on each call, so
 * callers place the returned view in a dialog themselves. showInput sets up a prompt with an
 * emptied text field and hides the message. showMessage sets the title and text. Both hide the
 * link view and rebind the labels and click handlers of the two buttons.
 */
package molo.gui.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import molo.molo.R;

final public class CustomPopup
{
	Context context;
	public TextView titleView;
	public TextView messageView;
	public TextView linkView;
	public EditText inputField;
	public Button leftButton;
	public Button rightButton;
	/**
	 * Inflated once in the constructor. Both show methods return this same instance, so anything
	 * one call sets and the next leaves alone carries over.
	 */
	View panel;
	
	public CustomPopup(Context c){
		context = c;
		panel = View.inflate(context, R.layout.popup_response_custom_panel, null);
		
		titleView = (TextView)panel.findViewById(R.id.tv_Title);
		messageView = (TextView)panel.findViewById(R.id.tv_Message);
		linkView = (TextView)panel.findViewById(R.id.tv_SpecialLink);
		inputField = (EditText)panel.findViewById(R.id.et);
		leftButton = (Button)panel.findViewById(R.id.btn_Left);
		rightButton = (Button)panel.findViewById(R.id.btn_Right);
	}
	
	public final View showInput(String title,String hint,String leftText,View.OnClickListener leftListener,String rightText,View.OnClickListener rightListener){
		titleView.setText(title);
		inputField.setText("");
		inputField.setHint(hint);
		messageView.setVisibility(View.GONE);
		linkView.setVisibility(View.GONE);
		leftButton.setText(leftText);
		leftButton.setOnClickListener(leftListener);
		rightButton.setText(rightText);
		rightButton.setOnClickListener(rightListener);
		
		return panel;
	}
	
	public final View showMessage(String title,String message,String leftText,View.OnClickListener leftListener,String rightText,View.OnClickListener rightListener){
		titleView.setText(title);
		messageView.setText(message);
		// The field is emptied here but its visibility is not touched, so it stays visible unless
		// the layout or a caller hides it.
		inputField.setText("");
		// A null message hides the message view. Otherwise the message view is shown.
		if (message == null){
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
		}
		// Both methods hide the link view, so a caller that needs it must make it visible after
		// the call.
		linkView.setVisibility(View.GONE);
		leftButton.setText(leftText);
		leftButton.setOnClickListener(leftListener);
		rightButton.setText(rightText);
		rightButton.setOnClickListener(rightListener);
		
		return panel;
	}

}
