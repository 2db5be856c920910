/*
 * Supplies the cells of the member head bar. Each cell is a network image view that shows one
 * group member's avatar through the room's avatar loader, keyed by the member's key. Recycled
 * cells keep their size and only get a new image.
 */
package molo.chathistory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatar cells of the member head bar; each cell is as wide as the bar is high.
 */
final class MemberAdapter extends BaseAdapter {
  final ChatHistoryActivity activity;
  /**
   * getView casts every entry to GroupMemberWrapper, so this list must hold nothing else.
   */
  public List members = new ArrayList();

  MemberAdapter(ChatHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    return members.size();
  }

  @Override
  public final Object getItem(int position) {
    return members.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    NetworkImageView face = (NetworkImageView) convertView;
    if (face == null) {
      face = new NetworkImageView(activity);
      // The size is read when the cell is created, so the bar's height must already be set by
      // then.
      int size = activity.memberHeadScroll.getLayoutParams().height;
      face.setLayoutParams(new AbsListView.LayoutParams(size, size));
    }
    GroupMemberWrapper member = (GroupMemberWrapper) members.get(position);
    activity.avatarLoader.displayImage(member.getMoloKey(), face);
    return face;
  }
}
