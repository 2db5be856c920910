/*
 * Grid adapter for the other tab. It draws one cell for each title, with an icon and a badge that
 * is hidden when its text is "0". Cells are recycled through OtherViewHolder. A blank title gets a
 * solid color, and every other cell gets a fresh copy of the layout's background.
 */
package molo.main.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import molo.main.MainActivity;
import molo.molo.R;

public final class OtherGridAdapter extends BaseAdapter
{
   MainActivity activity;
   String[] titles;
   Drawable[] icons;
   public String[] badges;
   int lastPosition = 0;
   public int focusIndex = 0;
   private Drawable.ConstantState cellBackground;
   
   public OtherGridAdapter(MainActivity activity, String[] titles, Drawable[] icons, String[] badges)
   {
      super();
      
      this.activity = activity;
      this.titles = titles;
      this.icons = icons;
      this.badges = badges;
   }
   
   @Override
   public final int getCount()
   {
      // The row count comes from titles. icons and badges must be at least as long, or getView
      // goes out of bounds.
      return titles.length;
   }
   
   @Override
   public final Object getItem(int position)
   {
      // Items are not exposed, so callers work by position only.
      return null;
   }
   
   @Override
   public final long getItemId(int position)
   {
      return 0;
   }
   
   @Override
   public final View getView(int position, View convertView, ViewGroup parent)
   {
      OtherViewHolder holder;
      
      // The background of a freshly inflated cell is kept as a ConstantState. Each cell can then
      // get its own Drawable from newDrawable instead of sharing one mutable instance.
      if (convertView == null)
      {
         holder = new OtherViewHolder(this);
         
         LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = inflater.inflate(R.layout.other_adapter, parent, false);
         Drawable inflatedBackground = convertView.getBackground();
         cellBackground = inflatedBackground == null ? null : inflatedBackground.getConstantState();
         
         holder.icon = (ImageView) convertView.findViewById(R.id.img_other_icon);
         holder.label = (TextView) convertView.findViewById(R.id.tv_other_string);
         holder.badge = (TextView) convertView.findViewById(R.id.tv_NotifyNum);
         convertView.setTag(holder);
      }
      else
      {
         holder = (OtherViewHolder) convertView.getTag();
      }
      
      // show notify if not 0
      if (!badges[position].equals("0"))
      {
         holder.badge.setVisibility(View.VISIBLE);
         holder.badge.setText(badges[position]);
      }
      else
      {
         holder.badge.setVisibility(View.GONE);
      }
      
      // set image and string
      holder.icon.setImageDrawable(icons[position]);
      holder.label.setText(titles[position]);
      
      // The background is set on every bind because a recycled view may have been the color-filled
      // blank cell earlier.
      if (titles[position].equals(""))
      {
         convertView.setBackgroundColor(activity.getResources().getColor(R.color.friend_base_color));
      }
      else
      {
         convertView.setBackgroundDrawable(cellBackground == null ? null : cellBackground.newDrawable());
      }
      
      return convertView;
   }
}
