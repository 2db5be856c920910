/*
 * Shows the folder where chat media is saved and lets the user pick another. onCreate reads the
 * "ChatMediaStorePATH" preference, with the external storage root plus "/moLoApp" as the default,
 * and shows it in nowPathLabel. Two listener objects handle the edit and go-to-folder buttons. A
 * successful result with request code 0 replaces the shown path with the returned "path" extra.
 */
package molo.chathistory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import molo.Data.Extra.AppHelper;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

public class ChatMediaStoreEditPathActivity extends moloActivity {
    ChatMediaStoreEditPathActivity self;
    FrameLayout rootView;
    Button editPathButton;
    Button goSavePathButton;
    TextView nowPathLabel;

    private View.OnClickListener goSaveListener = new GoSaveClickListener(this);
    private View.OnClickListener editPathListener = new EditPathOpenClickListener(this);
    /**
     * Empty until onCreate reads the preference; onActivityResult later changes this field and the
     * label but does not write the preference itself.
     */
    String savePath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


            // Only request code 0 is handled, and a non-OK result leaves the path unchanged.
            case 0:

                if (resultCode == RESULT_OK) {
                    this.savePath = data.getStringExtra("path");
                    this.nowPathLabel.setText(this.savePath);
                    // The toast confirms the change only after the label has been updated.
                    Toast.makeText(self, AppUtils.getStringById(R.string.string_changeSussce), Toast.LENGTH_SHORT).show();
                }

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        rootView = (FrameLayout) self.getLayoutInflater().inflate(R.layout.chat_mediastore_selectpath_activity, null);

        this.editPathButton = (Button) this.rootView.findViewById(R.id.btn_edit_path);
        this.editPathButton.setOnClickListener(this.editPathListener);
        this.goSavePathButton = ((Button) this.rootView.findViewById(R.id.btn_gosavepath));
        this.goSavePathButton.setOnClickListener(this.goSaveListener);
        this.nowPathLabel = ((TextView) this.rootView.findViewById(R.id.tv_nowsavepath));

        // The stored value is read as a String; when no preference exists, the default is the
        // external storage path with "/moLoApp" added.
        this.savePath = (String) AppHelper.getPreference("ChatMediaStorePATH", Environment.getExternalStorageDirectory().getPath() + "/moLoApp", String.class);

        this.nowPathLabel.setText(this.savePath);

        ((TextView) rootView.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.string_title));
        setView(this.rootView);
    }
}
