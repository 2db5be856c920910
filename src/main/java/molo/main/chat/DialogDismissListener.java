/*
 * Handles the cancel button of the delete confirmation popup; it only closes the host dialog and
 * leaves the records untouched.
 */
package molo.main.chat;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
  final ChatMenuClickListener parent;
  DialogDismissListener(ChatMenuClickListener parent) { this.parent = parent; }

  @Override
  public final void onClick(View source)
  {
    parent.adapter.host.dialog.dismiss();
  }
}
