/*
 * Fills the picker grid with square thumbnails, one for each MediaInfo in the activity's items
 * list. Thumbnails are decoded at reduced size and cached by path. When a recycled cell moves to
 * another path, the bitmap of the path it showed before is dropped from the cache, so the cache
 * mostly holds the cells now on screen. Cells whose path is in the activity's selected list get a
 * blue background, and the 6-pixel padding leaves it visible as a frame around the image.
 */
package molo.molophotobrowse.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.HashMap;

import molo.molo.OfflineService;
import molo.molophotobrowse.MediaInfo;

/**
 * Thumbnails of the picture picker; picked cells are framed.
 */
final class PhotoGridAdapter extends BaseAdapter
{
	final PhotoListActivity activity;
	final int cellSize;
	final HashMap<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

	PhotoGridAdapter(PhotoListActivity activity)
	{
		this.activity = activity;
		// Example: a screen width of 1080 gives 360-pixel cells, while a width of 240 gives 80,
		// which is raised to the 90-pixel minimum.
		this.cellSize = Math.max(OfflineService.screenWidth / 3, 90);
	}

	final String getPath(int position)
	{
		return ((MediaInfo) activity.items.get(position)).path;
	}

	@Override
	public int getCount()
	{
		return activity.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView cell = (ImageView) convertView;
		if (cell == null)
		{
			cell = new ImageView(activity);
			cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String path = getPath(position);
		// The tag holds the path this cell showed before recycling, or null for a newly built
		// cell.
		Object shown = cell.getTag();
		// Dropping the old path's bitmap keeps the cache from growing with every picture scrolled
		// past; a path that comes back into view is decoded again.
		if (shown != null && !shown.equals(path))
		{
			thumbnails.remove(shown);
		}
		cell.setTag(path);
		cell.setImageBitmap(thumbnail(path));
		cell.setPadding(6, 6, 6, 6);
		cell.setBackgroundColor(activity.selected.contains(path) ? Color.rgb(0x3a, 0x7b, 0xd5) : Color.TRANSPARENT);
		return cell;
	}

	private Bitmap thumbnail(String path)
	{
		Bitmap bitmap = thumbnails.get(path);
		if (bitmap == null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Picks the largest power of two that still leaves both sides at least cellSize.
			// Example: a 4000x3000 picture with 360-pixel cells gives sample 8, decoded as
			// 500x375; sample 16 would make 250 wide, below 360.
			int sample = 1;
			while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize)
			{
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(path, options);
			// A null decode result is stored too, but get still returns null for it, so it is
			// decoded again on the next bind.
			thumbnails.put(path, bitmap);
		}
		return bitmap;
	}
}
