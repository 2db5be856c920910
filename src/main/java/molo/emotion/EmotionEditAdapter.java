/*
 * Binds the sticker serials in the activity's editable list to rows of a drag-sortable list. Each
 * row shows a preview, a localized name and a validity text taken from the model's record for that
 * serial. Row delete buttons share one touch listener and each gets a delete listener holding its
 * position. Drags reorder the same list through swapItems.
 */
package molo.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.model.ActivityRecord;
import gs.molo.moloapp.model.StickerModel;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.friendcategory.DragCategoryAdapter;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class EmotionEditAdapter extends DragCategoryAdapter
{

	public int selectedPosition = 0;
	public int lastPosition = 0;
	MyEmotionEditActivity activity;
	/**
	 * Self-reference used by ConfirmDeleteClickListener to refresh the list after a deletion.
	 */
	EmotionEditAdapter adapter = this;
	/**
	 * Preview bitmaps keyed by sticker serial; an entry is loaded once and kept for the adapter's
	 * lifetime.
	 */
	public HashMap bitmapCache;
	/**
	 * One instance is shared by every row's delete button.
	 */
	View.OnTouchListener touchListener = new AdapterTouchListener(this);

	public EmotionEditAdapter(MyEmotionEditActivity activity)
	{
		this.activity = activity;
		bitmapCache = new HashMap();
	}

	@Override
	public final int getCount()
	{
		// Rows are counted from the activity's working list, not from the model, so unsaved
		// reorders and deletions show at once.
		return activity.emotionSnList.size();
	}

	/**
	 * Moves the dragged row: the sticker sets at the two positions change places.
	 */
	public final void swapItems(int from, int to)
	{
		Collections.swap(activity.emotionSnList, from, to);
		notifyDataSetChanged();
	}

	@Override
	public final Object getItem(int position)
	{
		return activity.emotionSnList.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Bitmap bitmap;
		EmotionEditViewHolder holder;
		if (convertView == null)
		{
			holder = new EmotionEditViewHolder(this);
			convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.set_myemotion_edit_adapter, parent, false);
			holder.previewView = (ImageView) convertView.findViewById(R.id.img_EditEmotionPreview);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_EditEmotionName);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_EditEmotionState);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_EmotionDelete);
			convertView.setTag(holder);
		}
		else
		{
			holder = (EmotionEditViewHolder) convertView.getTag();
		}

		// A recycled row is made visible again, whatever state it was left in.
		convertView.setVisibility(View.VISIBLE);

		// A serial with no record gets cleared views and no delete listener.
		ActivityRecord record = (ActivityRecord) OfflineService.getDataModel().stickerModel.stickerInfos.get(activity.emotionSnList.get(position));

		if (record != null)
		{
			// Serial 128 gets the built-in preview drawable and no delete button; every other
			// serial gets its icon file and a visible button.
			if (((Integer) activity.emotionSnList.get(position)).intValue() == 128)
			{
				holder.deleteButton.setVisibility(View.GONE);
				holder.previewView.setImageResource(R.drawable.preview);
			}
			else
			{
				// A cache miss loads the icon at 60 by 60 and stores it even if the load returns
				// null, so a null entry is tried again on the next bind.
				if (bitmapCache.get(activity.emotionSnList.get(position)) == null)
				{
					bitmap = AppHelper.loadPhotoBitmap(AppConfig.emotionPath + record.code + File.separator + "icon", 60, 60);
					bitmapCache.put(activity.emotionSnList.get(position), bitmap);
				}
				else
				{
					bitmap = (Bitmap) bitmapCache.get(activity.emotionSnList.get(position));
				}
				holder.previewView.setImageBitmap(bitmap);
				holder.deleteButton.setVisibility(View.VISIBLE);
			}

			holder.nameView.setText(AppHelper.localizeStarName(record.name));
			// No start time shows the no-limit text; an expired code shows the over-limit text;
			// otherwise the limit text is followed by the formatted start time.
			if (record.startTime == null)
			{
				holder.stateView.setText(AppUtils.getStringById(R.string.no_Limit_Date));
			}
			else
			{
				if (OfflineService.getDataModel().stickerModel.expiredIds.contains(record.code))
				{
					holder.stateView.setText(AppUtils.getStringById(R.string.over_Limit_Date));
				}
				else
				{
					holder.stateView.setText(AppUtils.getStringById(R.string.limit_Date_Is) + StickerModel.dateFormat.format(record.startTime));
				}
			}

			holder.deleteButton.setOnTouchListener(touchListener);
			// A fresh listener per bind keeps the position in step with whatever row this recycled
			// view now shows.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		}
		else
		{
			holder.previewView.setImageDrawable(null);
			holder.nameView.setText("");
			holder.stateView.setText("");
			holder.deleteButton.setOnClickListener(null);
			holder.deleteButton.setVisibility(View.GONE);
		}

		return convertView;
	}
}
