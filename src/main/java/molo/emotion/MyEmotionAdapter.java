/*
 * Fills the in-use sticker list from the model's sticker serials. Row 0 always carries the header
 * with the sticker count and the photo paste entry. Later rows look up each serial's record to
 * show its icon, name and validity. Every row with content gets a listener that opens the
 * pre-download screen.
 */
package molo.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.model.ActivityRecord;
import gs.molo.moloapp.model.StickerModel;

import java.io.File;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

/**
 * Row 0 is the photo-paste entry, and row n shows the sticker at index n-1 of getStickerSnList.
 * getCount counts the same list.
 */
public final class MyEmotionAdapter extends BaseAdapter
{

	public int selectedPosition = 0;
	public int lastPosition = 0;
	MyEmotionActivity activity;
	MyEmotionAdapter adapter = this;

	public MyEmotionAdapter(MyEmotionActivity myEmotionActivity)
	{
		activity = myEmotionActivity;
	}

	@Override
	public final int getCount()
	{
		// one extra row for the photo paste entry at the top
		return OfflineService.getDataModel().stickerModel.getEmotionIds().size() + 1;
	}

	/**
	 * Items are not exposed; rows are bound straight from the model inside getView.
	 */
	@Override
	public final Object getItem(int position)
	{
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
		ActivityRecord record = null;
		MyEmotionViewHolder holder;
		View view;
		// Only a fresh inflation finds the child views; recycled rows reuse the holder stored in
		// the tag.
		if (convertView == null)
		{
			holder = new MyEmotionViewHolder(this);
			view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.myemotion_adapter, parent, false);
			holder.titleLayout = (LinearLayout) view.findViewById(R.id.ll_MyEmotionTitle);
			holder.titleButton = (Button) view.findViewById(R.id.btn_MyEmotionTitle);
			holder.previewView = (ImageView) view.findViewById(R.id.img_MyEmotionPreview);
			holder.nameView = (TextView) view.findViewById(R.id.tv_MyEmotionName);
			holder.stateView = (TextView) view.findViewById(R.id.tv_MyEmotionState);
			view.setTag(holder);
		}
		else
		{
			holder = (MyEmotionViewHolder) convertView.getTag();
			view = convertView;
		}

		// Recycled views may have shown the header, so every row sets its visibility: shown only
		// on row 0.
		if (position == 0)
		{
			holder.titleLayout.setVisibility(View.VISIBLE);
			// For example, with 5 serials the header reads the in-use text followed by "(5)".
			holder.titleButton.setText(AppUtils.getStringById(R.string.in_Use_Sticker) + "(" + OfflineService.getDataModel().stickerModel.getEmotionIds().size() + ")");
		}
		else
		{
			holder.titleLayout.setVisibility(View.GONE);
		}

		if (position == 0)
		{
			holder.previewView.setImageResource(R.drawable.paste_normal);
			holder.nameView.setText(R.string.PhotoPaste);
		}
		else
		{
			// Row n maps to index n-1; with 3 serials getCount is 4 and row 2 shows the serial at
			// index 1.
			int emotionSn = ((Integer) OfflineService.getDataModel().stickerModel.getEmotionIds().get(position - 1)).intValue();
			record = (ActivityRecord) OfflineService.getDataModel().stickerModel.stickerInfos.get(emotionSn);
			if (record == null)
			{
				// Clears the row and returns, so a row without a record shows nothing from a
				// previous sticker and has no state text or click listener.
				holder.previewView.setImageDrawable(null);
				holder.nameView.setText("");
				holder.stateView.setVisibility(View.GONE);
				view.setOnClickListener(null);
				return view;
			}
			// Code 128 uses the built-in preview drawable instead of a downloaded icon.
			if (record.code == 128)
			{
				holder.previewView.setImageResource(R.drawable.preview);
			}
			else
			{
				// A missing icon file shows a fallback drawable at 120 by 120 and asks the roster
				// to download the icon.
				if (new File(AppConfig.emotionPath + record.code + File.separator + "icon").exists())
				{
					holder.previewView.setImageBitmap(AppHelper.loadPhotoBitmap(AppConfig.emotionPath + record.code + File.separator + "icon", 120, 120));
				}
				else
				{
					holder.previewView.setImageBitmap(AppHelper.getBitmapFromResource(R.drawable.icon_btn_detail_refuse, 120, 120));
					// The pending-download map is keyed by the code as a string; any entry there
					// stops a second request for the same code.
					if (OfflineService.getDataModel().stickerModel.pendingDownloads.get("" + record.code) == null)
					{
						OfflineService.getRoster().downloadSticker("" + record.code, "icon");
					}
				}
			}

			holder.nameView.setText(AppHelper.localizeStarName(record.name));
			holder.stateView.setVisibility(View.VISIBLE);
		}

		if (position == 0)
		{
			holder.stateView.setVisibility(View.GONE);
		}
		else
		{
			// Record is non-null here, because rows past 0 with no record returned early above.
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

		}

		// Every row that reaches here, the paste row included, gets a listener bound to its
		// current position.
		view.setOnClickListener(new EmotionItemClickListener(this, position));

		return view;
	}

}
