/*
 * Copies each change of the checkbox into the fragment's saveDefault flag, so the flag matches the
 * box after every toggle.
 */
package molo.membershipcard.membershippoint;

import android.widget.CompoundButton;

final class PointCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PointSendFragment fragment;

    PointCheckChangeListener(PointSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.saveDefault = isChecked;
    }
}
