package molo.choosemember;

import android.content.Intent;
import android.view.View;

import molo.setting.SettingsFriendsActivity;

/**
 * 管理按钮: opens the friend settings, where hidden and blocked friends are managed.
 */
final class ManageClickListener implements View.OnClickListener {
	final EditMemberActivity activity;

	ManageClickListener(EditMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingsFriendsActivity.class));
	}
}
