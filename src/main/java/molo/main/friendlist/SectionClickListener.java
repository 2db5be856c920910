package molo.main.friendlist;

import android.view.View;
import android.widget.ExpandableListView;

import molo.ser.model.ChatGroup;

/**
 * Keeps each section's expanded flag in step with the list, so a refresh opens the same sections.
 */
final class SectionClickListener implements ExpandableListView.OnGroupClickListener
{
    final FriendFragment fragment;

    SectionClickListener(FriendFragment friendfragment)
    {
        this.fragment = friendfragment;
    }

    public final boolean onGroupClick(ExpandableListView parent, View view, int position, long id)
    {
        ((ChatGroup) fragment.adapter.getGroup(position)).expanded = !parent.isGroupExpanded(position);
        return false;
    }
}
