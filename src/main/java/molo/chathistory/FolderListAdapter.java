/*
 * Lists folders for the save-folder picker from two parallel lists: paths, which getItem returns,
 * and names, which are displayed. It tracks one selected row. A long press records the row's index
 * and name, writes its path to the screen's selectedPath and tells the screen, then redraws so
 * only that row is checked and tinted.
 */
package molo.chathistory;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Folders of the save-folder picker. A tap opens a folder (FileItemClickListener); a long press
 * picks it as the save folder.
 */
final class FolderListAdapter extends BaseAdapter implements View.OnLongClickListener {
  final ChatMediaStoreFilesActivity activity;
  List paths = new ArrayList();
  List names = new ArrayList();
  /**
   * -1 means no folder is picked. update resets it because positions change with the new list.
   */
  int selectedIndex = -1;
  String selectedName = "";

  FolderListAdapter(ChatMediaStoreFilesActivity activity) {
    this.activity = activity;
  }

  final void update(List paths, List names) {
    this.paths = paths;
    this.names = names;
    selectedIndex = -1;
    selectedName = "";
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    return names.size();
  }

  @Override
  public final Object getItem(int position) {
    return paths.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    CheckedTextView row = (CheckedTextView) convertView;
    if (row == null) {
      row = (CheckedTextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false);
      // The long-press listener is set once per new row. Recycled rows keep it, and only their
      // position tag changes.
      row.setOnLongClickListener(this);
    }
    // This position tag is how onLongClick finds the row that was pressed.
    row.setTag(Integer.valueOf(position));
    row.setText((String) names.get(position));
    row.setChecked(position == selectedIndex);
    row.setBackgroundColor(position == selectedIndex ? Color.rgb(0xdd, 0xe8, 0xf8) : Color.TRANSPARENT);
    return row;
  }

  @Override
  public final boolean onLongClick(View view) {
    int position = ((Integer) view.getTag()).intValue();
    selectedIndex = position;
    selectedName = (String) names.get(position);
    activity.selectedPath = (String) paths.get(position);
    activity.setSelectState(2, position);
    notifyDataSetChanged();
    return true;
  }
}
