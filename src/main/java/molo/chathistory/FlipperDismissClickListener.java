/*
 * Advances the activity's type flipper by one view, hides it and clears the activity's backAction.
 * It reaches the activity through ChoiceTypePanel's static activity field rather than through the
 * stored parent.
 */
package molo.chathistory;

import android.view.View;

final class FlipperDismissClickListener implements View.OnClickListener {
  final ChoiceTypePanel parent;

  FlipperDismissClickListener(ChoiceTypePanel parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(View view) {
    ChoiceTypePanel.activity.changeTypeFlipper.showNext();
    ChoiceTypePanel.activity.changeTypeFlipper.setVisibility(View.GONE);
    ChoiceTypePanel.activity.backAction = null;
  }

}
