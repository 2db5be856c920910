/*
 * Lists the blocked friends. onResume subscribes this activity to the BlockListUpdater from the
 * MessageHub, shows a spinner and posts message 10007 to the data model. onListLoaded and
 * onListUpdated then replace the adapter's items, stop the spinner and show the empty panel when
 * no items are left. onPause unsubscribes before the base class pauses.
 */
package molo.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.friendlist.BlockListUpdater;
import gs.molo.moloapp.dispatch.friendlist.callback.BlockListCallback;
import gs.molo.moloapp.message.MessageFactory;

import java.util.List;

import molo.resources.AppUtils;
import molo.gui.image.AvatarLoader;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

public class SettingsBlockFriendActivity extends moloProcActivity implements BlockListCallback
{

	SettingsBlockFriendActivity activity;
	BlockListUpdater friendService;

	LinearLayout panel;
	ListView listView;
	public BlockedFriendAdapter adapter;
	public LinearLayout emptyPanel;

	/**
	 * Builds the blocked friends panel and its list adapter.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = this;

		MessageHub userInfoHub = (MessageHub) OfflineService.serviceLocator.findComponent(MessageHub.class);

		friendService = (BlockListUpdater) userInfoHub.findComponent(BlockListUpdater.class);

		panel = (LinearLayout) getLayoutInflater().inflate(R.layout.settings_blockfriendactivity, null);

		TextView title = (TextView) panel.findViewById(R.id.tv_title);
		title.setText(AppUtils.getStringById(R.string.title_SetBlockFriend));

		listView = (ListView) panel.findViewById(R.id.lv_FriendList_HideLockList);

		// The avatar loader is assigned before BlockedFriendAdapter is constructed with this
		// activity, so the field is already set during that construction.
		listLoader = new AvatarLoader(this);

		adapter = new BlockedFriendAdapter(this);

		listView.setAdapter(adapter);

		emptyPanel = (LinearLayout) panel.findViewById(R.id.no_friendlist_lock_panel);

		setView(panel);

	}

	public AvatarLoader listLoader;

	// Friend Manager Service Callback
	@Override
	public final void onListLoaded(List items)
	{
		stopLoading();

		adapter.setItems(items);

		// A count of 0, as after an empty list, shows the empty panel; one or more items hide it,
		// so a later update can switch it back.
		if (adapter.getCount() <= 0)
		{
			emptyPanel.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onListUpdated(List items)
	{
		stopLoading();

		adapter.setItems(items);

		if (adapter.getCount() <= 0)
		{
			emptyPanel.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onError(int reason)
	{
		stopLoading();
		// After the spinner stops, the error code is left to the inherited procError.
		procError(reason);
	}

	@Override
	protected void onPause()
	{
		friendService.removeListener(this);

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		friendService.addListener(this);

		// The spinner started here is stopped by whichever of onListLoaded, onListUpdated or
		// onError answers the posted request.
		startLoading();

		Message msg = MessageFactory.create(10007);
		OfflineService.dataModel.postMessage(msg);
	}
}
