/*
 * Number button of the detail screen's picker: it records the pick on the picker, writes it onto
 * the count button and closes the dialog.
 */
package molo.mpoint;

import android.view.View;

import molo.molo.R;

final class ContentPickNumberListener implements View.OnClickListener {
    
    final MPointContentActivity activity;
    
    ContentPickNumberListener(final MPointContentActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        int number = (Integer) v.getTag(R.id.tag_second);
        activity.numberDialog.selected = number;
        // ContentOpenNumberListener parses this text back as the picker's next starting value.
        activity.numberInput.setText(String.valueOf(number));
        activity.dialog.dismiss();
    }

}
