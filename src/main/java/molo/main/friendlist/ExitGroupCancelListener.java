/*
 * Cancel handler made by a GroupActionListener: it dismisses that listener's fragment dialog and
 * does nothing else.
 */
package molo.main.friendlist;

import android.view.View;

final class ExitGroupCancelListener
        implements android.view.View.OnClickListener
{
    final GroupActionListener parent;

    ExitGroupCancelListener(GroupActionListener groupactionlistener)
    {
        this.parent = groupactionlistener;
    }

    public final void onClick(View view)
    {
        parent.fragment.dialog.dismiss();
    }
}
