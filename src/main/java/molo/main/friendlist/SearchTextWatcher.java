/*
 * Watches the friend search input and acts only after each change. Non-empty text sets the
 * fragment's searching flag, refreshes the header, passes the text to
 * ConnectionEvents.sendErrorMessage and shows the clear button. Empty text clears the flag, calls
 * ConnectionEvents.sendStatusRequest and hides the clear button.
 */
package molo.main.friendlist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import gs.molo.moloapp.events.ConnectionEvents;

final class SearchTextWatcher
        implements TextWatcher
{
    final FriendFragment fragment;

    SearchTextWatcher(FriendFragment friendfragment)
    {
        this.fragment = friendfragment;
    }

    public final void afterTextChanged(Editable editable)
    {
        // The check reads the input field itself rather than the editable passed in.
        if (!TextUtils.isEmpty(fragment.searchInput.getText()))
        {
            fragment.searching = true;
            fragment.activity.refreshHeader();
            ConnectionEvents events = fragment.connectionEvents;
            ConnectionEvents.sendErrorMessage(fragment.searchInput.getText().toString());
            fragment.clearButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            fragment.searching = false;
            ConnectionEvents events = fragment.connectionEvents;
            ConnectionEvents.sendStatusRequest();
            fragment.clearButton.setVisibility(View.GONE);
            return;
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
