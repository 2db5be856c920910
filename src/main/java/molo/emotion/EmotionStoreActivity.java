/*
 * Lists the sticker sets offered for download through EmotionStoreAdapter and shows a loading,
 * error or empty state around the list. onCreate builds the views, registers the activity with the
 * shared GroupModule and calls onRefresh. With a network, onRefresh shows the loading panel and
 * posts SendRefreshRunnable one second later; without one, it shows the error hint at once.
 * Results come back through onMessageSent: command 18 shows the list and updates the status
 * manager with the number of set infos, and command 19 shows the error hint. The retry and my-sets
 * buttons share one StoreClickListener.
 */
package molo.emotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.GroupModule;

import molo.Data.Extra.AppHelper;
import molo.gui.image.AvatarLoader;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

public class EmotionStoreActivity extends moloActivity implements EmotionCallback
{
	Activity context;
	LinearLayout rootView;
	LinearLayout errorHintLayout;
	FrameLayout emptyLoadingLayout;
	ListView emotionListView;
	Button retryButton;
	Button myEmotionButton;
	public AvatarLoader emotionStoreDialog;
	public EmotionStoreAdapter emotionAdapter;
	GroupModule emotionManager;
	TextView noPicText;
	
	View.OnClickListener clickListener = new StoreClickListener(this); 
	
	@Override
	public final void onDataChanged()
	{
		// When the model has no available ids, the no-sticker text replaces the list.
		if (OfflineService.dataModel.stickerModel.getAvailableIds().size() == 0)
		{
			emotionListView.setVisibility(View.GONE);
			noPicText.setVisibility(View.VISIBLE);
		}
		else
		{
			noPicText.setVisibility(View.GONE);
			emotionListView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public final void onDismiss()
	{
	}
	
	@Override
	public final void onMessageReceived(Message message)
	{
	}
	
	@Override
	public final void onMessageSent(Message message)
	{
		// The message object is an Object array whose first element is the command.
		Object[] content = (Object[]) message.obj;
		int command = (Integer) content[0];
		
		switch (command)
		{
			case 18:
			{
				emotionListView.setVisibility(View.VISIBLE);
				emptyLoadingLayout.setVisibility(View.GONE);
				// Passes status 2 with the count of set infos now in the model.
				OfflineService.getDataModel().statusManager.updateStatus(2, OfflineService.getDataModel().stickerModel.stickerInfos.size());
				emotionAdapter.notifyDataSetChanged();
				
				break;
			}
			
			case 19:
			{
				errorHintLayout.setVisibility(View.VISIBLE);
				emptyLoadingLayout.setVisibility(View.GONE);
				emotionAdapter.notifyDataSetChanged();
				
				break;
			}
		}
	}
	
	@Override
	public final void onRefresh()
	{
		emptyLoadingLayout.setVisibility(View.VISIBLE);
        errorHintLayout.setVisibility(View.GONE);
        emotionListView.setVisibility(View.GONE);
		
		if (AppHelper.isNetworkAvailable(context))
		{
			// Each refresh uses a fresh Handler to post SendRefreshRunnable after one second.
			Handler handler = new Handler();
			handler.postDelayed(new SendRefreshRunnable(this), 1000);
		}
		else
		{
			errorHintLayout.setVisibility(View.VISIBLE);
			emotionListView.setVisibility(View.GONE);
			emptyLoadingLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);  
	    // Other activities in this package, such as EmotionPreDownloadActivity, register
	    // themselves with the same GroupModule in onCreate, so the store registers again when a
	    // launched activity returns a result.
	    emotionManager.registerCallback(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Each return to the front redraws the list and updates the empty text.
		emotionAdapter.notifyDataSetChanged();
		this.onDataChanged();
		Log.e("size", "" + emotionAdapter.getCount());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = this;
		emotionManager = OfflineService.serviceLocator.getGroupModule();
		emotionManager.registerCallback(this);
		emotionStoreDialog = new AvatarLoader(this);
		rootView = (LinearLayout) context.getLayoutInflater().inflate(R.layout.emotionstore_activity, null);
		
		TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
		titleText.setText(AppUtils.getStringById(R.string.title_EmotionSet));
		myEmotionButton = (Button) rootView.findViewById(R.id.btn_MyEmotion);
		emotionListView = (ListView) rootView.findViewById(R.id.lv_EmotionGroup);
		noPicText = (TextView) rootView.findViewById(R.id.tv_no_pic);
        emptyLoadingLayout = (FrameLayout) rootView.findViewById(R.id.fl_EmotionLoading);
        errorHintLayout = (LinearLayout) rootView.findViewById(R.id.ll_ErrorHint);
        retryButton = (Button) rootView.findViewById(R.id.btn_Retry);
        emotionAdapter = new EmotionStoreAdapter(this);
		emotionListView.setAdapter(emotionAdapter);
        myEmotionButton.setOnClickListener(clickListener);
        retryButton.setOnClickListener(clickListener);
        onRefresh();
        
        this.setView(rootView);
	}
}
