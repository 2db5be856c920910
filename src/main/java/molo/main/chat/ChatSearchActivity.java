package molo.main.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import de.greenrobot.dao.query.LazyList;

import molo.gui.image.AvatarLoader;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * Shows search results for one room, with the room name and an optional member count taken from
 * the intent extras.
 */
public class ChatSearchActivity extends moloProcActivity
{
	LazyList roomList = null;
	ChatSearchActivity self = null;
	String searchKey = null;
	private TextView titleView = null;
	private TextView memberNumView = null;
	AvatarLoader adapter;
	ChatDateFormatter dateFormatter = null;
	
	// 当Activity被创建时，即启动
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		self = this;
		adapter = new AvatarLoader(self);
		View searchListView = self.getLayoutInflater().inflate(R.layout.chat_search_list_activity, null);
		titleView = (TextView) searchListView.findViewById(R.id.tv_title);
		titleView.setMaxEms(15);
		memberNumView = (TextView) searchListView.findViewById(R.id.tv_title_num);
		dateFormatter = new ChatDateFormatter();
		// A lazy list holds an open cursor; it is closed in onDestroy and replaced in onResume.
		// It holds the hits that the chat list stored in the search session before opening this.
		roomList = OfflineService.dataModel.chatManager.searchResult;
		
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras with searchKey and roomName.
		searchKey = extras.getString("searchKey");
		titleView.setText(extras.getString("roomName"));	
		String memberNum = extras.getString("memberNum", null);
		memberNumView.setText(memberNum);
		// Member count is hidden when missing or empty, instead of showing a blank label.
		memberNumView.setVisibility(TextUtils.isEmpty(memberNum)? View.GONE : View.VISIBLE);
		
		ExpandableListView groupView = (ExpandableListView) searchListView.findViewById(R.id.elv_ContactList);
		ChatSearchAdapter groupAdapter = new ChatSearchAdapter(self);
		groupView.setAdapter(groupAdapter);
		// The first group starts expanded, so the adapter must provide at least one group.
		groupView.expandGroup(0);
		
		self.setContentView(searchListView);
	}
	
	@Override
	protected void onDestroy()
	{
		//close the relative lazy list
		if (roomList != null)
		{
			// Set to null after closing so a later pass skips it.
			roomList.close();
			roomList = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (roomList != null)
		{
			// An old list not equal to the session's hits is closed, then roomList is replaced so
			// hits changed while paused are picked up.
			if ( !roomList.equals(OfflineService.dataModel.chatManager.searchResult))
			{
				roomList.close();
			}
		}
		roomList = OfflineService.dataModel.chatManager.searchResult;
	}
}
