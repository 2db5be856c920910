/*
 * Handles three search-bar buttons of the friend fragment by view id. The title search button
 * shows the bar, focuses the input and toggles the keyboard. The exit button hides the bar,
 * empties the input and hides the keyboard. The clear button only empties the input.
 */
package molo.main.friendlist;

import android.view.View;

import molo.Data.Extra.AppHelper;
import molo.molo.R;

final class SearchClickListener
        implements android.view.View.OnClickListener
{

    final FriendFragment fragment;

    SearchClickListener(FriendFragment friendfragment)
    {
        this.fragment = friendfragment;
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {
            // Clicks from any other view are ignored.
            default:
                return;

            case R.id.btn_title_friend_search:
                fragment.searchBar.setVisibility(View.VISIBLE);
                fragment.searchInput.requestFocus();
                AppHelper.toggleKeyboard(fragment.activity);
                return;

            case R.id.ll_friend_search_exit:
                fragment.searchBar.setVisibility(View.GONE);
                fragment.searchInput.setText("");
                AppHelper.hideKeyboard(fragment.activity);
                return;

            case R.id.ll_friend_search_clear:
                fragment.searchInput.setText("");
                break;
        }
    }
}
