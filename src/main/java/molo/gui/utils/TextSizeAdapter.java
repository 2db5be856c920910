/*
 * Feeds the text-size list: each row is a button labelled and sized with its own font size, plus a
 * check icon on the activity's current textSizeIndex. All row buttons share one
 * TextSizeClickListener, which finds the row's position through the holder stored in the button
 * tag.
 */
package molo.gui.utils;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import molo.Data.Extra.AppConfig;
import molo.molo.R;

/**
 * One row per AppConfig.sizeLabels entry. AppConfig.sizeValues must be at least as long.
 */
public final class TextSizeAdapter extends BaseAdapter {
	
	// data
	TextSizeAdapter adapter;
	TextSizePopup popup;
	
	// listeners
	View.OnClickListener itemClickListener = new TextSizeClickListener(this); 
	
	public TextSizeAdapter(TextSizePopup popup) {
		this.popup = popup;
		this.adapter = this;
	}

	@Override
	public final int getCount() {
		return AppConfig.sizeLabels.length;
	}

	@Override
	public final Object getItem(int index) {
		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return 0;
	}

	@Override
	public final View getView(int index, View row, ViewGroup p) {
		TextSizeHolder rowHolder;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(popup.activity);
			rowHolder = new TextSizeHolder(this);
			row = inflater.inflate(R.layout.popup_checktextview_item, null);
			rowHolder.button = (Button) row.findViewById(R.id.btn_music);
			rowHolder.button.setOnClickListener(itemClickListener);
			// The holder is stored as the button's tag so the shared click listener can read the
			// row position.
			rowHolder.button.setTag(rowHolder);
			rowHolder.checkIcon = (ImageView) row.findViewById(R.id.rb_music);
			row.setTag(rowHolder);
		} else {
			rowHolder = (TextSizeHolder) row.getTag();
		}

		// Rows are recycled, so the position and icon are rewritten on every bind.
		rowHolder.position = index;
		// Sizes are in scaled pixels; for example, a sizeValues entry of 18 renders at 18sp.
		rowHolder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.sizeValues[index].intValue());
		
		if(popup.activity.textSizeIndex == index) { //目前使用字樣的索引
			rowHolder.checkIcon.setImageResource(R.drawable.rb_relativeapp_content_checked);
		}else {
			rowHolder.checkIcon.setImageDrawable(null);
		}
		rowHolder.button.setText(AppConfig.sizeLabels[index]);

		return row;
	}

}
