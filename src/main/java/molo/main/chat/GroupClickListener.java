package molo.main.chat;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
  final ChatFragment fragment;

  GroupClickListener(ChatFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Keeps the section's expanded flag in step with the list, which the title arrow follows.
   */
  @Override
  public final boolean onGroupClick(ExpandableListView parent, View view, int position, long id) {
    ((ChatGroup) fragment.groupAdapter.getGroup(position)).expanded = !parent.isGroupExpanded(position);
    return false;
  }
}
