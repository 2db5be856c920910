package molo.main.friendlist;

import android.view.View;

/**
 * Cancel of the hide, block and delete confirmations: closes the dialog.
 */
final class HiddenCancelListener
        implements android.view.View.OnClickListener
{
    final FriendActionListener parent;

    HiddenCancelListener(FriendActionListener friendactionlistener)
    {
        this.parent = friendactionlistener;
    }

    public final void onClick(View view)
    {
        parent.fragment.dialog.dismiss();
    }
}
