/*
 * Inflates the content panel layout and looks up its icon, its name texts, its two toggle buttons
 * with their check boxes and the cancelRelativeButton. It then attaches a listener to each of the
 * three buttons. Each toggle button flips its paired check box, so tapping the button changes the
 * same state as tapping the box.
 */
package molo.gui.other.set;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import molo.molo.R;

/**
 * Content panel for relative app.
 * 
 */
public final class AppContentPanel {
    // activity
    Activity activity;

    // panel
    FrameLayout panel;
    ImageView appIcon;
    TextView appName, appSubName;
    Button receiveMsgButton, receiveNotifyButton;
    CheckBox receiveMsgCheckBox, receiveNotifyCheckBox;
    Button cancelRelativeButton;

    /**
     * Construct a app content panel.
     * @param a
     */
    public AppContentPanel( Activity a ){
        this.activity = a;
        
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // A null root returns the panel detached, ready to be placed by its user.
        this.panel = (FrameLayout)inflater.inflate(R.layout.relativeapp_content_panel, null);

        this.appIcon = (ImageView)panel.findViewById(R.id.img_Content_AppIcon);
        this.appName = (TextView)panel.findViewById(R.id.tv_Content_AppName);
        this.appSubName = (TextView)panel.findViewById(R.id.tv_content_AppSubName);
        this.receiveMsgButton = (Button)panel.findViewById(R.id.btn_ReceiveMsg);
        this.receiveMsgCheckBox = (CheckBox)panel.findViewById(R.id.cb_ReceiveMsg);
        this.receiveNotifyButton = (Button)panel.findViewById(R.id.btn_ReceiveNotify);
        this.receiveNotifyCheckBox = (CheckBox)panel.findViewById(R.id.cb_ReceiveNotify);
        this.cancelRelativeButton = (Button)panel.findViewById(R.id.btn_CancelRelative);
        // 监听器：按钮<-->CheckBox
        this.receiveMsgButton.setOnClickListener(new ReceiveMsgToggleListener(this));
        this.receiveNotifyButton.setOnClickListener(new ReceiveNotifyToggleListener(this));
        // “取消关联”按钮
        this.cancelRelativeButton.setOnClickListener(new CancelRelativeListener(this));
    }
}
