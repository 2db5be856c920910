/*
 * Password prompt panel whose two buttons get their labels and click handlers once, in the
 * constructor. reset empties the field and returns the panel, so the same instance can be shown
 * again. getInput reads whatever text is in the field when it is called.
 */
package molo.gui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import molo.molo.R;

final public class PassPopup
{
	Activity activity;
	LinearLayout panel;
	EditText passwordInput;
	Button closeButton;
	Button openButton;
	InputMethodManager inputMethodManager;
	
	public PassPopup(Activity a,String buttonStringLeft,View.OnClickListener onClickLeft,String buttonStringRight,View.OnClickListener onClickRight)
	{
		activity = a;
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		panel = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.popup_pass_panel, null);
		
		passwordInput = (EditText)panel.findViewById(R.id.et_input);
		closeButton = (Button)panel.findViewById(R.id.btn_close);
		openButton = (Button)panel.findViewById(R.id.btn_open);
		
		closeButton.setText(buttonStringLeft);
		closeButton.setOnClickListener(onClickLeft);
		
		openButton.setText(buttonStringRight);
		openButton.setOnClickListener(onClickRight);
	}
	
	public final LinearLayout reset()
	{
		passwordInput.setText("");
		
		return panel;
	}
	
	public final String getInput()
	{
		// Returns an empty string after reset until the user types.
		return passwordInput.getText().toString();
	}
}
