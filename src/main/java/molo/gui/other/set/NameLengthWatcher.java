/*
 * Keeps EditOneDataActivity's length counter in step with the name input, working only in
 * afterTextChanged; the other two callbacks are empty.
 */
package molo.gui.other.set;

import android.text.Editable;
import android.text.TextWatcher;

import molo.molo.R;

/**
 * 当名字改变时
 * 
 */
final class NameLengthWatcher implements TextWatcher {
    
    final EditOneDataActivity activity;
    
    /////////////////////////////
    NameLengthWatcher( EditOneDataActivity a ) {
        activity = a;
    }
    /////////////////////////////

    @Override
    public final void onTextChanged( CharSequence s, int start, 
                              int before, int count ) {
    	
    }

    @Override
    public final void beforeTextChanged( CharSequence s, int start, 
                                  int count, int after ) {
    	
    }

    @Override
    public final void afterTextChanged( Editable s ) {
        // 更改提示字体颜色
        int length = activity.nameInput.getText().length();
        // An empty name turns the counter red from the app's colour resource; any other length
        // uses the fixed colour below.
        if( length <= 0 ) {
            activity.nameLengthView.setTextColor(
                    activity.getResources().getColor(R.color.tv_errorOccur_red));
        }
        else {
            activity.nameLengthView.setTextColor(0xff767676);
        }
        // For the input "abc" the counter reads "3/20", and the LengthFilter on nameInput keeps it
        // at most "20/20".
        String text = activity.nameInput.getText().length() + "/20";
        activity.nameLengthView.setText(text);
    }
}
