/*
 * Shows the sticker sets the user owns through MyEmotionAdapter, with an edit button and a store
 * button that share one MyEmotionClickListener. onCreate reads the optional "fromSetting" flag
 * from the intent extras and leaves it false when there are no extras. onResume and refreshList
 * both redraw the list from the adapter's current data.
 */
package molo.emotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

public class MyEmotionActivity extends moloActivity
{
	Activity context;
	LinearLayout rootView;
	Button editButton;
	Button storeButton;
	ListView emotionListView;
	FrameLayout storeLayout;
	MyEmotionAdapter adapter;
	boolean fromSetting = false;
	
	View.OnClickListener clickListener = new MyEmotionClickListener(this);
	
	public final void refreshList()
	{
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = this;
		rootView = (LinearLayout) context.getLayoutInflater().inflate(R.layout.myemotion_activity, null);
		
		TextView textTitle = (TextView)rootView.findViewById(R.id.tv_title);
		textTitle.setText(AppUtils.getStringById(R.string.title_MyEmotion));
        editButton = (Button)rootView.findViewById(R.id.btn_MyEmotionEdit);
		emotionListView = (ListView)rootView.findViewById(R.id.lv_EmotionGroup);
		storeLayout = (FrameLayout)rootView.findViewById(R.id.fl_emotionStore);
		storeButton = (Button)rootView.findViewById(R.id.btn_EmotionStore);
		adapter = new MyEmotionAdapter(this);
		emotionListView.setAdapter(adapter);
		
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null)
		{
			// Bundle.getBoolean returns false when the key is absent.
			fromSetting = bundle.getBoolean("fromSetting");
		}
		
		editButton.setOnClickListener(clickListener);
		storeButton.setOnClickListener(clickListener);
		this.setView(rootView);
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
		// Redraws on each return, so the list reflects the adapter's current data.
		adapter.notifyDataSetChanged();
	}
}
