/*
 * Lists the names of one group's joined members. onCreate reads the "groupid" extra, attaches an
 * empty string adapter to the list view and fills it through refreshMembers, which can run again
 * to rebuild the list from the group manager.
 */
package gs.molo.moloapp.group;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseGroupMember;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * The members of one group (extra "groupid"), by name; refreshed when the group's members change.
 */
public class GroupMemberActivity extends moloProcActivity {

	String groupId;
	ListView memberList;
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_member_activity);
		// The value is null when the extra is missing, and it is passed to getGroupMembers as it
		// is.
		groupId = getIntent().getStringExtra("groupid");
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.member2));
		memberList = (ListView) findViewById(R.id.lv_Members);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		memberList.setAdapter(adapter);
		refreshMembers();
	}

	/** Members who joined (state 1), by the name their chat info carries. */
	public void refreshMembers() {
		List<String> names = new ArrayList<String>();
		for (BaseGroupMember member : (List<BaseGroupMember>) OfflineService.dataModel.groupManager.getGroupMembers(groupId)) {
			// Members in any state other than 1 are left out of the list.
			if (member.getState() == 1) {
				names.add(member.getChatUserInfo().getName());
			}
		}
		// Clearing before addAll replaces the shown names rather than appending them, so repeated
		// refreshes never duplicate entries.
		adapter.clear();
		adapter.addAll(names);
	}
}
