/*
 * Supplies square image cells for the emotion panel grid in one of two modes, chosen by whether a
 * panel is given. In emoji mode each item is a drawable resource id that is shown directly. In
 * sticker mode each item is a code that is split into a set and an index, and the image is loaded
 * from resources or from a downloaded file.
 */
package molo.chathistory;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import molo.Data.Extra.AppConfig;
import molo.molo.OfflineService;

/**
 * Cells of the emotion panel. With a category the items are sticker codes, category * 100 +
 * index written as "12805"; without one they are drawable ids of the emoji grid.
 */
final class EmotionGridAdapter extends BaseAdapter {
  final ChatHistoryActivity activity;
  final EmotionPanel panel;
  final int category;
  /**
   * This is a raw list: it holds code strings in sticker mode and Integer resource ids in emoji
   * mode, and getView casts each item to match the mode.
   */
  final List items;

  EmotionGridAdapter(int category, EmotionPanel panel, List<String> codes, ChatHistoryActivity activity) {
    this.category = category;
    this.panel = panel;
    this.items = codes;
    this.activity = activity;
  }

  EmotionGridAdapter(ChatHistoryActivity activity, List drawableIds) {
    this(0, null, drawableIds, activity);
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ImageView cell = (ImageView) convertView;
    if (cell == null) {
      cell = new ImageView(activity);
      // The cell size splits the screen width into 7 cells per row for emoji and 4 for stickers.
      // For example, a width of 720 gives 102 or 180 pixels.
      int size = OfflineService.screenWidth / (panel == null ? 7 : 4);
      cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
      cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    if (panel == null) {
      cell.setImageResource(((Integer) items.get(position)).intValue());
      return cell;
    }
    int code = Integer.parseInt((String) items.get(position));
    // Only the last two digits form the index, so a set can hold at most 100 stickers.
    int set = code / 100;
    int index = code % 100;
    // Set 128 comes with the app; the others were downloaded as <set>/<index + 1>.png.
    if (set == 128) {
      cell.setImageResource(((Integer) OfflineService.getDataModel().stickerModel.iconResIds.get(index)).intValue());
    } else {
      cell.setImageBitmap(BitmapFactory.decodeFile(AppConfig.emotionPath + set + "/" + (index + 1) + ".png"));
    }
    return cell;
  }
}
