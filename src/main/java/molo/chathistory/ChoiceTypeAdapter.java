/*
 * Supplies the cells of the send options grid. Each cell inflates the submenu item layout and
 * shows the label and icon found at its position in two parallel arrays.
 */
package molo.chathistory;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import molo.molo.R;

/**
 * Cells of the send options grid; labels and icons are read by position.
 */
final class ChoiceTypeAdapter extends BaseAdapter {
  final ChatHistoryActivity activity;
  final String[] labels;
  final Drawable[] icons;

  ChoiceTypeAdapter(ChatHistoryActivity activity, String[] labels, Drawable[] icons) {
    this.activity = activity;
    this.labels = labels;
    this.icons = icons;
  }

  @Override
  public final int getCount() {
    // The count comes only from labels, so icons must have at least as many entries or getView
    // throws for the last cells.
    return labels.length;
  }

  @Override
  public final Object getItem(int position) {
    return labels[position];
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // A recycled cell is used as it is, and only its icon and label are reset below.
      convertView = activity.getLayoutInflater().inflate(R.layout.chat_submenu_panel_item, null);
    }
    ImageView icon = (ImageView) convertView.findViewById(R.id.img_sendtype_icon);
    TextView label = (TextView) convertView.findViewById(R.id.tv_sendtype_string);
    icon.setImageDrawable(icons[position]);
    label.setText(labels[position]);
    return convertView;
  }
}
