/*
 * A plain holder: only adapter is set on construction, and the row views and moloIdText stay null
 * until something assigns them.
 */
package molo.setting;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

/**
 * Views of one BlockedFriendAdapter row and the moloid it shows.
 */
final class ViewHolder {
    final BlockedFriendAdapter adapter;
    FrameLayout itemLayout;
    FrameLayout selectPanel;
    ImageView selector;
    NetworkImageView face;
    TextView nickname;
    Button liftButton;
    /**
     * The row's moloid, kept as text.
     */
    String moloIdText;

    ViewHolder(BlockedFriendAdapter adapter) {
        this.adapter = adapter;
    }
}
