/*
 * Activity that browses external storage for a file or a directory, depending on the "GetFlag"
 * extra read in onCreate. listDirectory rebuilds the parallel names and paths lists and adds a
 * "b2" parent row below the root. It then installs a fresh adapter and click listener. The click
 * listener and both dialog listeners read and call its package-private members and finish with the
 * chosen path in the "fileget" extra.
 */
package molo.gui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import molo.molo.R;

public class GetFileIntent extends Activity {
    private ListView fileList;
    List names = null;
    List paths = null;
    /**
     * This is where browsing starts, and it is the only directory listed without a parent row.
     */
    private String rootPath = Environment.getExternalStorageDirectory().toString();
    private EditText pathField;
    String selectedPath;
    String fileMode;
    Activity self = this;
    DialogInterface.OnClickListener confirmListener = new ConfirmSaveListener(this);
    DialogInterface.OnClickListener enterListener = new EnterDirectoryListener(this);

    final void listDirectory(String targetPath) {
        this.pathField.setText(targetPath);
        // New lists are created rather than cleared, because the previous adapter keeps its
        // references until setAdapter replaces it.
        this.names = new ArrayList();
        this.paths = new ArrayList();

        File currentDir = new File(targetPath);
        File[] files = currentDir.listFiles();

        // "b2" marks the entry that leads back to the parent directory
        if (!targetPath.equals(this.rootPath)) {
            this.names.add("b2");
            this.paths.add(currentDir.getParent());
        }

        // A null from listFiles leaves only the parent row. A fileMode other than the two known
        // values lists nothing.
        for (int index = 0; files != null && index < files.length; ++index) {
            File file = files[index];

            if (this.fileMode.equals("GetDirectory")) {
                if (file.isDirectory()) {
                    this.names.add(file.getName());
                    this.paths.add(file.getPath());
                }
            } else if (this.fileMode.equals("GetFile")) {
                this.names.add(file.getName());
                this.paths.add(file.getPath());
            }
        }
        this.fileList.setAdapter(new FileListAdapter(this, this.names, this.paths));
        this.fileList.setOnItemClickListener(new FileItemClickListener(this));
    }

    public void finish() {
        super.finish();
    }

    public void onBackPressed() {
        // Back climbs to the parent while a parent row exists, so the activity is left only from
        // the root.
        if (!names.isEmpty() && names.get(0).equals("b2")) {
            listDirectory((String) paths.get(0));
        } else {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getfile);
        this.fileList = (ListView) findViewById(R.id.list);
        this.pathField = (EditText) findViewById(R.id.et_FilePath);
        fileMode = getIntent().getExtras().getString("GetFlag");
        this.listDirectory(this.rootPath);
    }
}
