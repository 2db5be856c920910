/*
 * Handles taps on the picker list and reads the tapped path from the activity's paths list at the
 * same position. In GetFile mode, tapping a directory opens it and tapping a file returns it with
 * result 101. In GetDirectory mode, a directory that has subdirectories brings up a confirm dialog
 * whose buttons either pick it or enter it. A directory without subdirectories is returned at once
 * with result 102. Taps on unreadable entries are ignored.
 */
package molo.gui.common;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import molo.molo.R;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final GetFileIntent activity;

    FileItemClickListener(GetFileIntent activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        File file = new File((String) activity.paths.get(position));
        // An unreadable entry is ignored entirely, and the list stays as it is.
        if (!file.canRead()) {
            return;
        }
        if (activity.fileMode.equals("GetDirectory")) {
            File[] files = new File((String) activity.paths.get(position)).listFiles();
            // The loop stops at the first subdirectory. Only when no entry is a directory does the
            // last iteration return this path. For example, [a.txt, sub/] asks about sub/, while
            // [a.txt, b.txt] returns the path at index 1.
            if (files.length != 0) {
                for (int index = 0; index < files.length; ++index) {
                    if (files[index].isDirectory()) {
                        // When a parent row exists, row 0 is that row, so tapping it navigates up
                        // without asking. At the root there is no "b2" row, so every row asks.
                        if (activity.names.get(0).equals("b2")) {
                            if (position == 0) {
                                activity.listDirectory((String) activity.paths.get(position));
                            } else {
                                activity.selectedPath = (String) activity.paths.get(position);
                                (new DialogHelper(activity.self))
                                        .showConfirmDialog(activity.self.getString(R.string.hint_SaveAsking),
                                                activity.self.getString(R.string.OK),
                                                activity.self.getString(R.string.string_btn_GoChild),
                                                activity.confirmListener, activity.enterListener);
                            }
                        } else {
                            activity.selectedPath = (String) activity.paths.get(position);
                            (new DialogHelper(activity.self))
                                    .showConfirmDialog(activity.self.getString(R.string.hint_SaveAsking),
                                            activity.self.getString(R.string.OK),
                                            activity.self.getString(R.string.string_btn_GoChild),
                                            activity.confirmListener, activity.enterListener);
                        }

                        return;
                    }
                    if (index == files.length - 1) {
                        activity.self.getIntent().putExtra("fileget",
                                (String) activity.paths.get(position));
                        activity.self.setResult(102, activity.self.getIntent());
                        activity.finish();
                    }
                }
            } else {
                // An empty directory is picked directly.
                activity.self.getIntent().putExtra("fileget", (String) activity.paths.get(position));
                activity.self.setResult(102, activity.self.getIntent());
                activity.finish();
            }
        } else if (activity.fileMode.equals("GetFile")) {
            if (file.isDirectory()) {
                activity.listDirectory((String) activity.paths.get(position));
            } else {
                activity.self.getIntent().putExtra("fileget", file.getPath());
                activity.self.setResult(101, activity.self.getIntent());
                activity.finish();
            }
        }

    }
}
