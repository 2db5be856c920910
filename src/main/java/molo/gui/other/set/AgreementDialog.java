/*
 * Builds the view tree for an agreement panel from a layout resource, looks up its icon, name and
 * button views, and wires the two buttons to listeners. It also creates an AppContentPanel for the
 * same activity. The panel is inflated here but not attached or shown.
 */
package molo.gui.other.set;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import molo.molo.R;

/**
 * Agreement panel for a relative app, with cancel and agree buttons.
 *
 */
public final class AgreementDialog {
    // activity
    Activity activity;

    // panel
    FrameLayout panel;
    ImageView appIcon;
    TextView appName, appSubName;
    Button cancelButton, agreeButton;

    // content panel
    public AppContentPanel contentPanel;

    /**
     * Construct a agreement dialog instance.
     * @param activity
     */
    public AgreementDialog(Activity activity){
        this.activity = activity;
        this.contentPanel = new AppContentPanel(this.activity);

        LayoutInflater inflater = this.activity.getLayoutInflater();
        // With a null root the layout's own FrameLayout comes back detached, and the layout params
        // of its XML root stay unapplied until it is added to a parent.
        this.panel = (FrameLayout)inflater.inflate(R.layout.relativeapp_agreement_panel, null);

        this.appIcon = (ImageView)panel.findViewById(R.id.img_AppIcon);
        this.appName = (TextView)panel.findViewById(R.id.tv_AppName);
        this.appSubName = (TextView)panel.findViewById(R.id.tv_AppSubName);
        this.cancelButton = (Button)panel.findViewById(R.id.btn_Agreement_Cancel);
        this.agreeButton = (Button)panel.findViewById(R.id.btn_Agreement_Agree);
        this.cancelButton.setOnClickListener(new AgreementCancelListener(this));
        this.agreeButton.setOnClickListener(new AgreementAgreeListener(this));
    }
}
