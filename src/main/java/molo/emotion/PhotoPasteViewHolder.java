/*
 * Plain holder tying one photo-paste cell's image, delete icon and mask views to its
 * PhotoPasteAdapter; it has no behaviour of its own.
 */
package molo.emotion;

import android.widget.FrameLayout;
import android.widget.ImageView;

import gs.molo.moloapp.image.NetworkImageView;

/**
 * Views of one photo-paste cell.
 */
final class PhotoPasteViewHolder {
  final PhotoPasteAdapter adapter;
  NetworkImageView addImage;
  ImageView deleteIcon;
  FrameLayout maskLayout;

  PhotoPasteViewHolder(PhotoPasteAdapter adapter) {
    this.adapter = adapter;
  }
}
