/*
 * Screen for reordering and deleting in-use stickers. Each resume copies the model's sticker
 * serials into emotionSnList, which the drag adapter, its swaps and delete listeners edit in
 * place. The complete button posts that list; back leaves without posting it. One dialog, made in
 * onCreate, shows the delete popup.
 */
package molo.emotion;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.GroupModule;

import java.util.ArrayList;
import java.util.List;

import molo.friendcategory.DragListView;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

public class MyEmotionEditActivity extends moloActivity
{
	/**
	 * Self-reference reached by listeners, such as EmotionEditSaveListener, to finish the screen.
	 */
	Activity activity;
	LinearLayout panelView;
	Button completeButton;
	DragListView emotionListView;
	public EmotionEditAdapter adapter;
	/**
	 * Working copy of the serial order, shared with the adapter and all its listeners.
	 */
	public List emotionSnList = new ArrayList();
	ConfirmPopup deleteDialog;
	/**
	 * Shared by every delete confirmation; DeleteClickListener swaps its content view each time.
	 */
	Dialog dialog;
	GroupModule userData;

	@Override
	public void onBackPressed()
	{
		// Finishes without posting, so edits not sent by the complete button are dropped.
		finish();
	}

	@Override
	public void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		activity = this;
		dialog = new Dialog(activity, R.style.dialog);
		panelView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.set_myemotion_edit_panel, null);
		TextView title = (TextView) panelView.findViewById(R.id.tv_title);
		title.setText(AppUtils.getStringById(R.string.title_MyEmotionEdit));
		completeButton = (Button) panelView.findViewById(R.id.btn_EditEmotionComplete);
		emotionListView = (DragListView) panelView.findViewById(R.id.lv_EditEmotionGroup);
		// The adapter must exist before onResume, which fills the list and notifies it.
		adapter = new EmotionEditAdapter(this);
		userData = OfflineService.serviceLocator.getGroupModule();
		emotionListView.setAdapter(adapter);
		emotionListView.setOnItemClickListener(new EmotionEditItemClickListener(this));
		completeButton.setOnClickListener(new EmotionEditSaveListener(this));
		setView(panelView);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// Reloading on every resume throws away any unsaved reorder or deletion made earlier.
		emotionSnList.clear();
		emotionSnList.addAll(OfflineService.getDataModel().stickerModel.getEmotionIds());
		adapter.notifyDataSetChanged();
		super.onResume();
	}

}
