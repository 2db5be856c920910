/*
 * Builds and drives the chat screen's emotion panel, which has two tab buttons, a horizontal bar
 * of categories, a shared content area for the sticker grid, an emoticon grid and a photo-paste
 * view. The constructor registers with the group module, inflates the layout, shows tab 1 and
 * posts message 18002, and the list callbacks later update the bar and the grids. The category
 * field is shared state: listeners and the bar adapter set it and then call loadCategory. A value
 * of -2 means recent, -3 means photo paste, and any other value is a sticker category whose items
 * come either from a fixed list or from numbered png files in a folder. showTab decides which area
 * is visible, and loadCategory fills the sticker grid.
 */
package molo.chathistory;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.GroupModule;
import gs.molo.moloapp.message.MessageFactory;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.emotion.EmotionListCallback;
import molo.emotion.PhotoPasteController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;

/**
 * Registered as a ChatEventListener on the group module, and implements refresh, showItems and
 * showItemsWithState as an EmotionListCallback.
 */
public final class EmotionPanel implements ChatEventListener, EmotionListCallback{
	
	//頁籤按鈕的按下狀態(反灰鍵觸發)，1=連載動畫，2=表情符號
	int tabState = 0;
	
	//目前選取的類別
	public int category = 0;
	
	public ChatHistoryActivity activity;
	public GroupModule offlineConnection;
	
	//GUI Handler
	Handler handler = new Handler();
	
	//GUI相關物件
	LayoutInflater inflater;
	
	private LinearLayout root;
	
	//選項按鈕
	public Button emotionTabButton;
	public Button actorTabButton;

	//表情列表
	private GridView emotionBar;
	
	
	private EmotionBarAdapter barAdapter;
	//捲軸部分
	public HorizontalScrollView downBar;
	
	//表情符號與漫畫人物共用版面位置
	private FrameLayout contentFrame;
	
	//表情符號容器
	private GridView emotionGrid;
	
	//Actor漫畫人物容器
	private FrameLayout comicActorFrame;
	private GridView comicActorGrid;
	private EmotionGridAdapter comicAdapter;
	/**
	 * Reused across loads: it is cleared on each non-expired loadCategory and then handed to a new
	 * EmotionGridAdapter.
	 */
	private List items = new ArrayList();
	
	//最近使用沒有表情小禮物時的訊息提示
	TextView recentEmptyText;
	
	//表情小禮物過期時提示文
	private LinearLayout overTimeLayout;
	
	//刪除與關閉按鈕
	public Button deleteButton;
	public Button closeButton;
	
	//相片貼上面板
	public PhotoPasteController pasteView;
	private View pasteContent;
	private FrameLayout pastePanel;
	private TextView noInternetText;
	
	//版面設定
	private LinearLayout.LayoutParams wrapParams;
	/**
	 * fullParams is half the screen height and wrapParams wraps its content. The full size is used
	 * for 16 or more recent stickers, for 9 or more pasted photos, and for every sticker category.
	 */
	private LinearLayout.LayoutParams fullParams;
	
	public EmotionPanel(ChatHistoryActivity chatActivity) {
		this.activity = chatActivity;

		offlineConnection = OfflineService.serviceLocator.getGroupModule();
		// Registering here means events reach this panel as soon as it is constructed.
		offlineConnection.addListener(this);
		
		inflater = this.activity.getLayoutInflater();
		root = (LinearLayout) inflater.inflate(R.layout.emotion, null);
		//選項按鈕
		emotionTabButton	= (Button) root.findViewById(R.id.btn_EmotionTab);
		actorTabButton 		= (Button) root.findViewById(R.id.btn_ActorEmotionTab);
				
		
		emotionBar 			= (GridView) 			root.findViewById(R.id.gv_EmotionBar);
		// Creating the adapter sets category to -2 before anything else reads it.
		barAdapter			= new EmotionBarAdapter(this);
		// Integer division happens first, so a 720 px screen with 8 buttons gives 120*8 = 960 px,
		// wider than the screen, and the scroll view then scrolls.
		emotionBar.getLayoutParams().width = OfflineService.screenWidth / 6 * barAdapter.getCount();
		// One column per button keeps every button in a single row.
		emotionBar.setNumColumns(barAdapter.getCount());
		emotionBar.setAdapter(barAdapter);
		
		//捲軸部分
		downBar				= (HorizontalScrollView) root.findViewById(R.id.hsv_Emotion_Actor_DownBar);
		
		//表情符號與漫畫人物共用版面位置
		contentFrame = (FrameLayout) root.findViewById(R.id.ll_EmotionContent);
		emotionGrid = (GridView) root.findViewById(R.id.gv_EmotionContent);
		
		//Actor漫畫人物容器
		comicActorFrame = (FrameLayout) root.findViewById(R.id.fl_EmotionContent_ComicActor);
		comicActorGrid = (GridView) root.findViewById(R.id.gv_EmotionContent_ComicActor);
		
		//最近使用沒有表情小禮物時的訊息提示
		recentEmptyText = (TextView) root.findViewById(R.id.tv_notrecent);
		//表情小禮物過期時提示文
		overTimeLayout = (LinearLayout) root.findViewById(R.id.ll_EmotionOverTime);
		//刪除與關閉按鈕
		deleteButton		= (Button) root.findViewById(R.id.btn_EmotionDelete);
		closeButton		= (Button) root.findViewById(R.id.btn_Close);
		
		pasteView = new PhotoPasteController(activity);
		pasteContent = pasteView.getView();
		
		pastePanel = (FrameLayout) root.findViewById(R.id.ll_photoPaste);
		noInternetText = (TextView) root.findViewById(R.id.tv_no_internet);
		// The paste controller's view is placed inside the paste frame from the layout.
		pastePanel.addView(pasteContent);
		
		
		// Both layout params must exist before showTab(1) runs, because it applies them to
		// contentFrame.
		wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, OfflineService.displayMetrics.heightPixels / 2);
		
		
		//預設顯示連載動畫頁籤
		showTab(1);
		
		{
		// Posted once for each panel constructed, with no payload.
		Message msg = MessageFactory.create(18002);
		OfflineService.dataModel.postMessage(msg);
		}
		
		// Only the emoticon grid is wired here; the sticker grid's listener is reattached in
		// loadCategory each time it gets a new adapter.
		emotionGrid.setOnItemClickListener(new EmotionGridClickListener(this));

		emotionTabButton.setOnClickListener(new EmotionTabClickListener(this));
		
		actorTabButton.setOnClickListener(new ActorTabClickListener(this));
		
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}
	
	
	//切換頁籤，參數 1=連載動畫，2=表情符號
	final void showTab(int i){
		
		// Every area is hidden and both tab buttons enabled first, so only the chosen tab's views
		// end up visible with its button disabled. Any value other than 1 or 2 leaves all of them
		// hidden.
		emotionGrid.setVisibility(View.GONE);
		comicActorFrame.setVisibility(View.GONE);
		pastePanel.setVisibility(View.INVISIBLE);
		downBar.setVisibility(View.GONE);
		emotionTabButton.setEnabled(true);
		actorTabButton.setEnabled(true);
		
		switch(i){
		case 1://連載動畫
			comicActorFrame.setVisibility(View.VISIBLE);
			actorTabButton.setEnabled(false);
			downBar.setVisibility(View.VISIBLE);
			
			//-3=相片貼上類別
			if(category == -3){
				// Fewer than 9 photos use wrapped height; 9 or more use half the screen height.
				if(pasteView.getPhotoCount() < 9){
					contentFrame.setLayoutParams(wrapParams);
				}else{
					contentFrame.setLayoutParams(fullParams);
				}
				recentEmptyText.setVisibility(View.INVISIBLE);
				pastePanel.setVisibility(View.VISIBLE);
				if(AppHelper.isNetworkAvailable(activity)){
					pasteContent.setVisibility(View.VISIBLE);
					noInternetText.setVisibility(View.GONE);
				}else{
					pasteContent.setVisibility(View.INVISIBLE);
					noInternetText.setVisibility(View.VISIBLE);
				}
				pasteView.refreshPhotos();
			}else{
				contentFrame.setLayoutParams(fullParams);
			}
			// getCurrentFocus can return null, so the keyboard is hidden only when some view has
			// focus.
			if(activity.getCurrentFocus() != null)
				activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隱藏鍵盤 
			break;
		case 2://表情符號
			// Tab 2 sets contentFrame visible here, while tab 1 relies on it already being
			// visible.
			contentFrame.setVisibility(View.VISIBLE);
			emotionGrid.setVisibility(View.VISIBLE);
			contentFrame.setLayoutParams(wrapParams);
			emotionTabButton.setEnabled(false);
            break;
		}
	}
	
	//切換最近、表情小禮物與使用紀錄
	final void loadCategory(int category){
		
		// An expired category shows only the overtime notice, and the items and grid adapter are
		// left as they were.
		if(OfflineService.getDataModel().stickerModel.expiredIds.contains(category)){
			
			comicActorFrame.setVisibility(View.GONE);
			overTimeLayout.setVisibility(View.VISIBLE);
			Log.e("過期了", "過期了");
		}else{
			comicActorFrame.setVisibility(View.VISIBLE);
			overTimeLayout.setVisibility(View.GONE);
		
			// Cleared only in this branch, so the previous category's list survives an expired
			// selection.
			items.clear();
			
			//-2=最近使用
			if(category == -2){
				//載入最近使用
				final List<Integer> s = OfflineService.getDataModel().stickerModel.getRecentEmotions();
				
				for(final int i:s){
					items.add(String.valueOf(i));
				}
				
				// Tests both the argument and the field, so the hint appears only when the panel's
				// current category is also recent.
				if(s.size() == 0 && this.category == -2){
					recentEmptyText.setVisibility(View.VISIBLE);
				}
				// Fewer than 16 recent stickers use wrapped height; 16 or more use half the screen
				// height.
				if(s.size()<16){
					contentFrame.setLayoutParams(wrapParams);
				}else{
					contentFrame.setLayoutParams(fullParams);
				}
				pastePanel.setVisibility(View.INVISIBLE);
			}else if(category == -3){
				if(pasteView.getPhotoCount() < 9){
					contentFrame.setLayoutParams(wrapParams);
				}else{
					contentFrame.setLayoutParams(fullParams);
				}
				recentEmptyText.setVisibility(View.INVISIBLE);
				pastePanel.setVisibility(View.VISIBLE);
				if(AppHelper.isNetworkAvailable(activity)){
					pasteContent.setVisibility(View.VISIBLE);
					noInternetText.setVisibility(View.GONE);
				}else{
					pasteContent.setVisibility(View.INVISIBLE);
					noInternetText.setVisibility(View.VISIBLE);
				}
				pasteView.refreshPhotos();
			}else{
				//類別128：產生固定的40個項目代碼
				if(category == 128){
					for(int i=0; i<40; i++){
						String itemCode = "128";
						if(i < 10){
							itemCode += "0"+i;
						}else{
							itemCode += i;
						}
						items.add(itemCode);
					}
				}else{
					//載入列表文件
					File path = new File(AppConfig.emotionPath + category +"/");
					
					if (path.exists()) {
						try {
							File[] file = path.listFiles();
	
							if(file != null){
								for (int i = 0; i < file.length; i++) {
									// Only names that are numeric after ".png" is removed are
									// used, and one is subtracted. In category 5, "12.png" gives
									// "511" and "3.png" gives "502".
									String cc = file[i].getName().replace(".png", "");
									if(AppHelper.isNumeric(cc)){
										int globalId = Integer.parseInt(cc)-1;
										String prodIdStr = String.valueOf(category);
										
										if(globalId < 10){
											prodIdStr += "0"+globalId;
										}else{
											prodIdStr += globalId;
										}
					
										items.add(prodIdStr);
									}
								}
								// The codes are compared as strings, so codes of different lengths
								// sort lexically; for example, "5100" comes before "511".
								Collections.sort(items);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
				}
				// Every sticker category uses half the screen height, even when its folder is
				// missing or empty.
				contentFrame.setLayoutParams(fullParams);
				recentEmptyText.setVisibility(View.INVISIBLE);
				pastePanel.setVisibility(View.INVISIBLE);
			}
			// A new adapter is built on every non-expired load, using the shared items list, and
			// the sticker click listener is set again.
			comicAdapter = new EmotionGridAdapter(category,this, items, this.activity);
			comicActorGrid.setAdapter(comicAdapter);
			comicActorGrid.setOnItemClickListener(itemClickListener);
		}
	}
	
	/**
	 * Selects recent again. It loads recent, re-enables every bar button and redraws the bar;
	 * during the redraw getView disables the recent button because category is -2, and the bar
	 * scrolls back to its start.
	 */
	private void resetToRecent(){
		category = -2;
		loadCategory(category);
		barAdapter.enableAll();
		barAdapter.notifyDataSetChanged();
		downBar.scrollTo(0, 0);
	}
	
	@Override
	public final void refresh() {
		// The bar size is recomputed first because the number of category ids may have changed,
		// and then the panel returns to recent.
		emotionBar.getLayoutParams().width = OfflineService.screenWidth / 6 * barAdapter.getCount();
		emotionBar.setNumColumns(barAdapter.getCount());
		resetToRecent();
		barAdapter.notifyDataSetChanged();
	}

	/**
	 * Jumps straight to the given category: it switches to tab 1, loads the category and disables
	 * the bar button whose tag matches it.
	 */
	public final void selectCategory(int category) {
		this.category = category;
		showTab(1);
		loadCategory(this.category);
		barAdapter.enableAll();
		barAdapter.disableSelected(category);
		barAdapter.notifyDataSetChanged();
	}
	
	@Override
	public final void showItems(List items) {
		// The emoticon grid gets a new adapter built from the list passed in, separate from the
		// sticker grid's adapter.
		final EmotionGridAdapter tempAdapter = new EmotionGridAdapter(
				activity, items);
		emotionGrid.setAdapter(tempAdapter);
	}
	
	/**
	 * A field initializer, so it exists before any loadCategory call. Every sticker grid adapter
	 * shares it.
	 */
	AdapterView.OnItemClickListener itemClickListener = new EmotionItemClickListener(this);
	@Override
	public final void showItemsWithState(List iterator, List succesCategories) {
		// Returns to recent first, so category is -2 when the success list is filtered below.
		resetToRecent();
		// The cast makes remove delete by value rather than by index. Only a -2 entry is removed,
		// and the caller's list is changed in place before it is posted with 18005.
		succesCategories.remove((Integer)category);
		Message m = MessageFactory.create(18005, succesCategories);
		OfflineService.dataModel.postMessage(m);
		barAdapter.notifyDataSetChanged();
		
		// An empty first list switches the grid to category 128 and its fixed 40 codes.
		if(iterator.size() == 0){
			category = 128;
			loadCategory(category);
			barAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Only redraws the bar; unlike refresh, it does not recompute the bar's width or column count.
	 */
	public final void refreshList() {
		barAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the inflated emotion layout so the activity can place it.
	 */
	public final View getRootView() {
		return root;
	}
	
}
