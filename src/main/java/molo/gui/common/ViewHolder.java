/*
 * Per-row cache of the label and icon views, created by FileListAdapter and stored as the row
 * view's tag.
 */
package molo.gui.common;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView nameView;
    ImageView iconView;
    final FileListAdapter adapter;

    private ViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    ViewHolder(FileListAdapter adapter, byte b) {
        this(adapter);
    }
}
