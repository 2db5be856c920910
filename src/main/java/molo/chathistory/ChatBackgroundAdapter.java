/*
 * Feeds the background grid from two lists of the same length and order: previews gives each
 * tile's picture, and downloaded holds a Boolean per tile telling whether it can be picked. The
 * adapter also handles taps on its own tiles and keeps the picked index in the public
 * selectedBackground.
 */
package molo.chathistory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The nine background tiles. A tile whose background is not on the device is dimmed and can not
 * be picked; the picked one is framed.
 */
final class ChatBackgroundAdapter extends BaseAdapter implements View.OnClickListener {
  final ChatBackgroundSetActivity activity;
  final Bitmap[] previews;
  final List downloaded;
  /**
   * Starts at 0, so the first tile is framed until another is picked, even when that tile is not
   * downloaded.
   */
  public int selectedBackground;

  ChatBackgroundAdapter(ChatBackgroundSetActivity activity, Bitmap[] previews, List downloaded) {
    this.activity = activity;
    this.previews = previews;
    this.downloaded = downloaded;
  }

  @Override
  public final int getCount() {
    return previews.length;
  }

  @Override
  public final Object getItem(int position) {
    return previews[position];
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ImageView tile = (ImageView) convertView;
    // Only a new tile gets its size, padding and click listener; a reused tile keeps them.
    if (tile == null) {
      tile = new ImageView(activity);
      tile.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
      tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
      tile.setPadding(8, 8, 8, 8);
      tile.setOnClickListener(this);
    }
    boolean usable = ((Boolean) downloaded.get(position)).booleanValue();
    // The tag is set again on every bind, so a reused tile reports its current position when
    // tapped.
    tile.setTag(Integer.valueOf(position));
    tile.setImageBitmap(previews[position]);
    tile.setAlpha(usable ? 1f : 0.4f);
    tile.setBackgroundColor(position == selectedBackground ? Color.rgb(0x3a, 0x7b, 0xd5) : Color.TRANSPARENT);
    return tile;
  }

  @Override
  public final void onClick(View view) {
    int position = ((Integer) view.getTag()).intValue();
    // Taps on tiles that are not on the device are ignored; a usable tap moves the frame by
    // redrawing all tiles.
    if (((Boolean) downloaded.get(position)).booleanValue()) {
      selectedBackground = position;
      notifyDataSetChanged();
    }
  }
}
