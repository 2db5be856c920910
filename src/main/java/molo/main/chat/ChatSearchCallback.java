/*
 * Receives the chat fragment's room-search results. On any result it ends the fragment's wait
 * state. A non-empty list is loaded into the expandable adapter with each group's expanded state
 * applied. Otherwise the not-found view is shown.
 */
package molo.main.chat;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class ChatSearchCallback implements DataCallback
{
   final ChatFragment owner;
   
   ChatSearchCallback(ChatFragment owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onText(String text)
   {
      
   }

   @Override
   public final void onIndex(int index)
   {
      owner.stopWaiting();
   }

   @Override
   public final void onValue(Object value)
   {
      // The value is assumed to be a list of ChatGroup, and anything else fails at the size call
      // or when elements are read.
      List<ChatGroup> groups = (List<ChatGroup>) value;
      owner.stopWaiting();
      // The input is checked again because the user may have cleared it while the search ran. In
      // that case the hits are dropped and the not-found view is shown.
      if (groups.size() != 0 && !TextUtils.isEmpty(owner.searchInput.getText()))
         {
            owner.groupAdapter.searchKey = owner.searchInput.getText().toString();
            owner.groupAdapter.setItems(groups);
            int i;
            // The adapter is driven by each group's own expanded flag. Every group index is set
            // explicitly, so states left over from an earlier result do not carry over.
            for (i = 0; i < owner.groupAdapter.getGroupCount(); i++)
            {
               final ChatGroup group = (ChatGroup) (owner.groupAdapter.getGroup(i));
               if (group.expanded)
               {
                  owner.contactList.expandGroup(i);
               }
               else
               {
                  owner.contactList.collapseGroup(i);
               }
            }
            owner.contactList.setVisibility(View.VISIBLE);
            owner.notFoundView.setVisibility(View.GONE);
         }
         else
         {
            owner.notFoundView.setVisibility(View.VISIBLE);
         }
   }
}
