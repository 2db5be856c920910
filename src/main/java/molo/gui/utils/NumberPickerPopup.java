/*
 * Holds a list panel whose ListView is backed by a NumberPickerAdapter that is given a reference
 * to this popup. Its close button is wired to the supplied close listener. show refills the shared
 * numbers list with 1 to 10, records the selected value and returns the panel for a caller to
 * display.
 */
package molo.gui.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;

final public class NumberPickerPopup
{
	Activity activity;
	List numbers;
	LinearLayout panel;
	ListView listView;
	Button closeButton;
	int maxValue;
	int minValue;
	public int selected;
	
	View.OnClickListener okListener;
	NumberPickerAdapter adapter;
	View.OnClickListener closeListener;
	
	public NumberPickerPopup(Activity a,View.OnClickListener onOK,View.OnClickListener onClose){
		numbers = new ArrayList();
		okListener = onOK;
		closeListener = onClose;
		activity = a;
		
		panel = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.popup_numberpicker_panel, null);
		listView = (ListView)panel.findViewById(R.id.lv_num);
		closeButton = (Button)panel.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(closeListener);
		
		adapter = new NumberPickerAdapter(this);
		listView.setAdapter(adapter);
		
	}
	
	public final LinearLayout show(int select)
	{
		minValue = 1;
		maxValue = 10;
		selected = select;
		// Clearing first keeps repeated calls from growing the list, so each call leaves exactly
		// ten entries.
		numbers.clear();
		for (int i = minValue; i <= maxValue; i++) {
			numbers.add(i);
		}
		
		return panel;
	}
}
