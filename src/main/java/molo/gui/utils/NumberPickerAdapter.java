/*
 * List adapter for a number picker: one row per entry in the picker's numbers list, each showing
 * its number, with the entry equal to picker.selected highlighted.
 */
package molo.gui.utils;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.molo.R;

public final class NumberPickerAdapter extends BaseAdapter {

	// data
	NumberPickerPopup picker;
    
	public NumberPickerAdapter(NumberPickerPopup p) {
		this.picker = p;
	}

	@Override
	public final int getCount() {
		return picker.numbers.size();
	}

	@Override
	public final Object getItem(int position) {
		// No items or ids are exposed; each row instead stores its number under tag
		// R.id.tag_second.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
        RowHolder holder = null;
        if (view == null) {
        	holder = new RowHolder(this);
            view = LayoutInflater.from(picker.activity)
               .inflate(R.layout.popup_numberpicker_item, null);
            holder.rowView = (LinearLayout)view.findViewById(R.id.ll_list_item);
            // Every row shares the picker's okListener.
            holder.rowView.setOnClickListener(picker.okListener);
            holder.numberText = (TextView)view.findViewById(R.id.tv_num);
            view.setTag(holder);
         } else
             holder = (RowHolder)view.getTag();
         
        if(picker.numbers.size() >0)
        {
        	// Entries must be Integers; anything else throws at this cast.
        	int num = (Integer) picker.numbers.get(pos);
        	holder.numberText.setText(String.valueOf(num));
        	view.setTag(R.id.tag_second, num);
        	// The current selection is drawn orange (253, 98, 2) and all others black, reset on
        	// every bind because rows are reused.
        	if(picker.selected == num)
        	  holder.numberText.setTextColor(Color.rgb(253, 98, 2));
        	else 
        	  holder.numberText.setTextColor(Color.BLACK);
        }
        
        return view;
	}
}
