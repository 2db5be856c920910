/*
 * Holds the icon, label and badge views of one grid cell, with the adapter that built it.
 */
package molo.main.other;

import android.widget.ImageView;
import android.widget.TextView;

final class OtherViewHolder
{
   final OtherGridAdapter adapter;
   ImageView icon;
   TextView label;
   TextView badge;

   OtherViewHolder(OtherGridAdapter adapter)
   {
      this.adapter = adapter;
   }
}
