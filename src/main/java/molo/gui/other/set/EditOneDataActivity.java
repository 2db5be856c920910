/*
 * Builds a name-editing panel from a layout, caps the name input at 20 characters and keeps a
 * length counter in step with it through NameLengthWatcher. It then hands the panel to setView
 * from moloProcActivity. showMessage shows a simple dialog with a single OK button.
 */
package molo.gui.other.set;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * This activity is used for user to edit names.
 */
public class EditOneDataActivity extends moloProcActivity {
    protected TextView titleView, idHintView;
    public TextView nameLengthView;
    public EditText nameInput;
    protected Button saveButton;
    
    ///
    public Activity activity;
    public FrameLayout panel;
    public InputMethodManager inputMethodManager;
    ///

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // About activity
        activity = this;
        // load the panel to set
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated detached with a null root, so setView below receives it.
        panel = (FrameLayout)inflater.inflate(R.layout.set_userdata_onedata_panel, null);
        titleView = (TextView)panel.findViewById(R.id.tv_title);
        idHintView = (TextView)panel.findViewById(R.id.tv_IdHint);
        nameLengthView = (TextView)panel.findViewById(R.id.tv_NameLength);
        nameInput = (EditText)panel.findViewById(R.id.et_Name_Input);
        saveButton = (Button)panel.findViewById(R.id.btn_SaveName);
        // 监听事件
        inputMethodManager = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // This 20 must match the 20 that NameLengthWatcher prints after the slash, as in "12/20".
        InputFilter[] filter = {new InputFilter.LengthFilter(20)};
        nameInput.setFilters(filter);
        // The watcher reads nameInput and nameLengthView, so both are looked up first.
        nameInput.addTextChangedListener(new NameLengthWatcher(this));
        this.setView(panel);
    }
    
    /**
     * Show a message in a message dialog.
     * @param message
     */
    public final void showMessage(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // A null listener on the neutral button makes OK simply close the dialog.
        builder.setNeutralButton(R.string.OK, null);
        builder.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
