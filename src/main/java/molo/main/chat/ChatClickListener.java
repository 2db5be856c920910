/*
 * Handles taps on the chat tab's search controls, which the chat fragment finds in the activity's
 * title bar and registers this listener on. Each branch changes the fragment's search bar, search
 * input and keyboard directly through its package-visible fields.
 */
package molo.main.chat;

import android.view.View;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

final class ChatClickListener implements View.OnClickListener
{
   final ChatFragment owner;

   ChatClickListener(ChatFragment owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v)
   {
      switch (v.getId())
      {
         case R.id.btn_title_chat_search:
            owner.searchBar.setVisibility(View.VISIBLE);
            owner.searchInput.requestFocus();
            // The bar is made visible and focused before the keyboard is toggled, so the keyboard
            // opens for the search input.
            AppHelper.toggleKeyboard(owner.activity);
            break;

         case R.id.ll_chat_search_exit:
            // Hide search field
            owner.searchBar.setVisibility(View.GONE);
            // Clear input content
            owner.searchInput.setText("");
            // Hide Keyboard
            AppHelper.hideKeyboard(owner.activity);

            break;

         // Clearing the text also fires the fragment's text watcher, which leads on to a new
         // search run with empty input.
         case R.id.ll_chat_search_clear: // press delete button to clear text
            owner.searchInput.setText("");
            break;
      }
   }
}
