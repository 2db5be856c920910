/*
 * Builds the sound choice panel from popup_alarm_panel and owns the Choices adapter behind its
 * list. The activity fills the title, options and button listeners through the setters. setOptions
 * starts the check on the activity's saved index for that type. A row tap moves selectedIndex,
 * redraws and then calls the item listener, so that listener can read the new
 * choices.selectedIndex.
 */
package molo.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import molo.molo.R;
import molo.ui.MoloUtils;

/**
 * The sound choice popup of the notification settings: a title, one checkable row per sound
 * (type 1 message sounds, type 2 call ringtones) and confirm/cancel buttons. The checked row is
 * choices.selectedIndex; tapping a row checks it and calls the item listener.
 */
final class AlarmPopup {

	final SettingsNotificationsActivity activity;
	final View contentView;
	final TextView titleView;
	final ListView listView;
	final Button confirmButton, cancelButton;
	final Choices choices = new Choices();

	AlarmPopup(SettingsNotificationsActivity activity) {
		this.activity = activity;
		contentView = activity.getLayoutInflater().inflate(R.layout.popup_alarm_panel, null);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		listView = (ListView) contentView.findViewById(R.id.ll_alarm);
		confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		listView.setAdapter(choices);
	}

	final void setTitle(String title) {
		titleView.setText(title);
	}

	final void setOptions(int type, String[] labels, View.OnClickListener itemListener) {
		choices.labels = labels;
		choices.itemListener = itemListener;
		// Any type other than 1 takes the call ringtone index. Example: type 2 checks the row at
		// selectedVoipAlarmIndex.
		choices.selectedIndex = type == 1 ? activity.selectedAlarmIndex : activity.selectedVoipAlarmIndex;
		choices.notifyDataSetChanged();
	}

	final void setConfirmListener(View.OnClickListener l) {
		confirmButton.setOnClickListener(l);
	}

	final void setCancelListener(View.OnClickListener l) {
		cancelButton.setOnClickListener(l);
	}

	/** The rows: label buttons with a check mark on the selected one. */
	final class Choices extends BaseAdapter {
		/**
		 * Starts as an empty array, so before setOptions the list has zero rows rather than
		 * failing on null.
		 */
		String[] labels = new String[0];
		int selectedIndex;
		View.OnClickListener itemListener;

		@Override
		public int getCount() {
			return labels.length;
		}

		@Override
		public Object getItem(int position) {
			return labels[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			if (row == null) {
				row = LayoutInflater.from(activity).inflate(R.layout.popup_checktextview_item, null);
			}
			Button button = (Button) row.findViewById(R.id.btn_music);
			button.setText(labels[position]);
			// Only the row whose position equals selectedIndex shows the check mark.
			MoloUtils.setRelativeAppCheckState((ImageView) row.findViewById(R.id.rb_music), position == selectedIndex);
			// A new listener is set on every bind, capturing this position, so a recycled row acts
			// for the label it now shows.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index changes before the item listener runs, so the listener already
					// sees the new choice.
					selectedIndex = position;
					notifyDataSetChanged();
					if (itemListener != null) {
						itemListener.onClick(v);
					}
				}
			});
			return row;
		}
	}
}
