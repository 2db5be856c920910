package molo.emotion;

import android.content.Intent;
import android.view.View;

import molo.molophotobrowse.photo.PhotoListActivity;

/**
 * Add cell of the photo-paste grid: picks a photo.
 */
final class PhotoAddClickListener implements View.OnClickListener {
  final PhotoPasteAdapter adapter;

  PhotoAddClickListener(PhotoPasteAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // The picked photo comes back to the owning screen under request 12, which crops it to 240 x 240
    // (request 13) and adds it.
    Intent intent = new Intent(adapter.activity, PhotoListActivity.class);
    intent.putExtra("Type", 0);
    adapter.activity.startActivityForResult(intent, 12);
  }
}
