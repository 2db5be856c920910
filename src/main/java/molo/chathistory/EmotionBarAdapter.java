/*
 * Supplies the buttons of the horizontal emotion bar. Position 0 is recent, position 1 is photo
 * paste and the last position is the store plus button. The positions in between map to sticker
 * category ids from stickerModel.emotionIds. Holders are kept so that enableAll and
 * disableSelected can toggle every button created so far, and the selected item is shown by
 * disabling its button. Constructing the adapter sets the panel's category to -2 (recent), and
 * whenever position 0 is drawn while that still holds, the recent list is loaded.
 */
package molo.chathistory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;

public final class EmotionBarAdapter extends BaseAdapter {
	
	final EmotionPanel panel;

	/**
	 * Gains one holder each time a new convertView is created; recycled views are not added again.
	 */
	private List holders = new ArrayList();
	/**
	 * Counts the recent, paste and store buttons, so 5 category ids give 8 buttons in all.
	 */
	private int fixedCount = 3;
	public EmotionBarAdapter(EmotionPanel panel){
		this.panel=panel;
		panel.category = -2;
	}
	
	@Override
	public int getCount() {
		// The last index is getCount()-1, so the category ids fill positions 2 through count-2.
		return fixedCount + OfflineService.dataModel.stickerModel.emotionIds.size();
	}
	
	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	//點選最近使用
	View.OnClickListener recentClick = new RecentClickListener(this);
	
	View.OnClickListener pasteClick= new PasteClickListener(this);
	
	
	//新增人物
	View.OnClickListener storeClick = new StoreClickListener(this);
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		EmotionBarViewHolder holder;
		
		if(convertView == null) {
			
			holder = new EmotionBarViewHolder(this);
			convertView = panel.inflater.inflate(R.layout.emotion_bar, null);
			holder.button = (ImageButton) convertView.findViewById(R.id.btn_EmotionBar);
			// One sixth of the screen width per button, which matches the width the panel gives
			// the whole bar.
			holder.button.getLayoutParams().width = OfflineService.screenWidth / 6;
			convertView.setTag(holder);
			holders.add(holder);
		} else {
			holder = (EmotionBarViewHolder) convertView.getTag();
		}
		
		if(position == 0){
			holder.button.setImageResource(R.drawable.icon_actor_recent_style);
			holder.button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			holder.button.setOnClickListener(recentClick);
			// Disabling the button marks recent as selected, and because loadCategory runs here,
			// every redraw of position 0 reloads the recent list while it is selected.
			if(panel.category == -2){
				holder.button.setEnabled(false);
				panel.loadCategory(panel.category);
			}
		}
		else if(position == 1){
			panel.activity.buttonImageLoader.load("paste", holder.button);
			holder.button.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.button.setOnClickListener(pasteClick);
		}
		else if(position == getCount() - 1){
			holder.button.setImageResource(R.drawable.icon_actor_plus);
			holder.button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			holder.button.setOnClickListener(storeClick);
		}
		else
		{
			// Subtracts 2 because the first two slots are recent and paste; for example, position
			// 4 reads emotionIds index 2.
			int category = (Integer)OfflineService.dataModel.stickerModel.emotionIds.get(position-2);
			panel.activity.buttonImageLoader.load(String.valueOf(category), holder.button);
			holder.button.setOnClickListener(new EmotionBarItemClickListener(this, category));
			holder.button.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// disableSelected compares this tag against the selected category.
			holder.button.setTag(category);
		}
		return convertView;
	}
	
	//將所有Emotion Bar的item恢復為Enable狀態
	public final void enableAll(){
		for(final Iterator iter = holders.iterator(); iter.hasNext(); ){
			((EmotionBarViewHolder) iter.next()).button.setEnabled(true);
		}
	}
	//將與目前選取的類別相同項目Disable
	public final void disableSelected(int category){
		for(final Iterator iter = holders.iterator(); iter.hasNext(); ){
			EmotionBarViewHolder holder = ((EmotionBarViewHolder) iter.next());
			// Buttons with no tag are skipped, so unboxing the tag cannot fail on null.
			if(holder.button.getTag() != null && (Integer)holder.button.getTag() == category){
				holder.button.setEnabled(false);
			}
		}
	}
}
