package molo.chathistory;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import molo.DataStructure.ChatMessage;

/** Used for caching view holders. */
public final class ViewHolder {
	final ChatMediaStorageAdapter adapter;

	/**
	 * The row root, which carries the item click and long-click listeners.
	 */
	public FrameLayout itemLayout;
	/** The select button of the item. */
	public Button selectButton;
	/** The selection state icon. */
	public ImageView selectIcon;
	/** The background image shown for videos. */
	public ImageView backImage;
	/** The media thumbnail image. */
	public NetworkImageView fileImage;
	
	/**
	 * Visible only for video rows.
	 */
	public ImageView videoIcon;
	/** The file name text. */
	public TextView fileNameText;
	/** The file time text. */
	public TextView fileInfoText;
	/** The arrow showing whether the message was sent or received. */
	public ImageView sourceImage;

	public ImageView downloadedImage;
	/**
	 * Holds the save button and progress bar, and is hidden in selection mode.
	 */
	public FrameLayout procButtonLayout;
	/**
	 * The save button; its tag is this holder so MediaSaveClickListener can reach the message.
	 */
	public Button fileButton;
	public CircleProgressBar progressBar;
	/**
	 * The message bound most recently, which the row listeners read.
	 */
	public ChatMessage msgInfo;
	/** The constructor of the holder, sets the parent adapter.
	@param adapter the parent adapter. */
	public ViewHolder(ChatMediaStorageAdapter adapter) {
		this.adapter = adapter;
	}
}
