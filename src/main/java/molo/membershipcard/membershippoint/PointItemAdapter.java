/*
 * Lists one card's point items inside its child ListView. allItems holds everything loaded for the
 * card and filteredItems the part shown, which PointItemSearchWatcher recomputes. When
 * filteredItems is empty, a single red "not found" row is shown instead. Each item row shows name,
 * point cost, a selection square that mirrors the activity's selection and an icon when the image
 * file exists. Tapping a row opens checkout.
 */
package molo.membershipcard.membershippoint;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import molo.ui.MoloUtils;
import molo.molo.R;

final class PointItemAdapter extends BaseAdapter {
List allItems = new ArrayList();
List filteredItems = new ArrayList();
CardListAdapter parent;
Context context;
public PointItemAdapter(CardListAdapter aCardListAdapter, Context aContext) { parent = aCardListAdapter; context = aContext; }
/**
 * Empty and one-item lists both report one row: 0 items give 1 hint row, 1 item gives 1 row, 5
 * items give 5.
 */
@Override
public final int getCount() { return filteredItems.size() > 1 ? filteredItems.size() : 1; }

@Override
public final Object getItem(int position) { return filteredItems.get(position); }

@Override
public final long getItemId(int position) { return position; }
@Override
public final View getView(int position, View convertView, ViewGroup parent1) {
	ExchangeItemHolder holder;
	if(filteredItems.size() > 0)
	{
		final MoCardPointItem item = (MoCardPointItem)getItem(position);
		// A recycled view without a tag is the hint TextView, so a new item row is inflated in its
		// place. The selector listener is attached once per inflated row and reads the holder's
		// current item on click.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ExchangeItemHolder(this, this);
			convertView = LayoutInflater.from(context).inflate(R.layout.mocard_point_deduction_adapter, null);
			convertView.setTag(holder);
			holder.container = (FrameLayout)convertView.findViewById(R.id.fl_point_deduction);
			holder.nameView = ((TextView)convertView.findViewById(R.id.tv_name));
			holder.pointView = ((TextView)convertView.findViewById(R.id.tv_deduction_point));
			holder.iconView = ((ImageView)convertView.findViewById(R.id.icon_membershipcard));
			holder.selectorView = ((ImageView)convertView.findViewById(R.id.img_selector));
			holder.selectorView.setOnClickListener(new SelectToggleListener(this, holder));
		} else
			holder = (ExchangeItemHolder)convertView.getTag();
		holder.item = item;
		holder.nameView.setText(item.getName());
		holder.pointView.setText(item.getPoint().toString());
		// The icon is hidden first so a recycled row never shows the previous item's image when
		// this item has none.
		holder.iconView.setVisibility(View.GONE);
		MoloUtils.setMembershipSquareState(holder.selectorView, holder.owner.parent.activity.isItemSelected(item));
		if (item.isPointFileExists()) {
			holder.iconView.setImageBitmap(item.loadPointBitmap());
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			// Without a saved image file, ExchangeItemRunnable is posted to the UI thread with
			// this holder and item.
			Runnable task = new ExchangeItemRunnable(holder, item);
			holder.owner.parent.activity.runOnUiThread(task);
		}
		convertView.setVisibility(View.VISIBLE);
		convertView.setOnClickListener(new ItemClickListener(this, item));
	} else {
		TextView simpleTextView = new TextView(context);
		convertView = simpleTextView;
		simpleTextView.setText(R.string.not_found);
		simpleTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		simpleTextView.setGravity(Gravity.CENTER);
		simpleTextView.setTextColor(Color.RED);
		simpleTextView.setTextSize(14F);
	}
	return convertView;
}
}
