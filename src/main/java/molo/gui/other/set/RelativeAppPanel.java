/*
 * Inflates the relative-app panel, finds its list and hint text, and sets a new RelativeAppAdapter
 * on the list. The public hintView and adapter let callers show the hint or update the list.
 */
package molo.gui.other.set;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import molo.molo.R;

/** 
 * This panel used to display relative apps.
 */
public final class RelativeAppPanel {
    // Activity
    Activity activity;
    
    // array list
    ArrayList<String> items = new ArrayList<String>();

    // panel
    FrameLayout panel;
    ListView listView;
    public TextView hintView;

    // adapter
    public RelativeAppAdapter adapter;

    /**
     * Construct a relative app panel.
     * @param activity
     */
    public RelativeAppPanel(Activity activity){
        this.activity = activity;

        LayoutInflater inflater = this.activity.getLayoutInflater();
        
        // A null root returns the panel detached, ready to be placed by its user.
        this.panel = (FrameLayout)inflater.inflate(R.layout.set_relativeapp_panel, null);
        this.listView = (ListView)panel.findViewById(R.id.lv_RelativeApp);
        this.hintView = (TextView)panel.findViewById(R.id.tv_HintWithoutApp);
        
        // The adapter keeps the activity to reach the layout inflater for its rows.
        this.adapter = new RelativeAppAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
    }
}
