/*
 * Caches a game row's views with its GameListAdapter; downloadLayout, cancelButton and the two
 * progress bars make up the row's download area.
 */
package molo.main.dialog;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

/**
 * Views of one game row.
 */
final class ViewHolder
{
   final GameListAdapter adapter;
   NetworkImageView icon;
   TextView name;
   TextView state;
   ImageView downloadedIcon;
   LinearLayout downloadLayout;
   Button cancelButton;
   ProgressBar progressBar;
   ProgressBar waitingBar;

   ViewHolder(GameListAdapter adapter)
   {
      this.adapter = adapter;
   }
}
