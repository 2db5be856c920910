/*
 * Builds a member from the intent extras through MemberFromBundle and fills the name, phone and
 * email views. The avatar is decoded from the local icon path for the member's molo key, but only
 * when that file exists; otherwise the layout's own image stays. The edit and close buttons get
 * MemberInfoClickListener and HidePanelClickListener, and the history list gets a
 * ConsumeHistoryAdapter built from this activity alone.
 */
package molo.membershipcard.mymembershipcard;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.os.FileUtils;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ui.MoloUtils;

/**
 * One member of my card: name, phone, email and consumption history.
 */
public class MemberInfoActivity extends moloProcActivity {
	View infoPanel;

	/**
	 * Opens the general card edit page; nothing about this member is passed in the intent.
	 */
	final void startEditMyMemberActivity() {
		startActivity(new Intent(this, EditMyMembershipCardActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseVipCardMember member = new MemberFromBundle(this, getIntent().getExtras());
		View layout = getLayoutInflater().inflate(R.layout.memberinfo_activity, null);
		infoPanel = layout.findViewById(R.id.ll_info);
		((TextView) layout.findViewById(R.id.tv_name)).setText(member.getName());
		((TextView) layout.findViewById(R.id.tv_phone)).setText(member.getPhone());
		((TextView) layout.findViewById(R.id.tv_email)).setText(member.getEmail());
		// The icon path is derived from the molo key, so two members with the same key share one
		// icon file.
		File icon = new File(FileUtils.getMoIconPath(member.getMoloKey()));
		// A missing file is skipped, so decodeFile is never called on an absent path.
		if (icon.exists())
			((ImageView) layout.findViewById(R.id.icon_membershipcard)).setImageBitmap(
					BitmapFactory.decodeFile(icon.getPath(), MoloUtils.decodeOptions()));
		layout.findViewById(R.id.btn_Edit).setOnClickListener(new MemberInfoClickListener(this));
		layout.findViewById(R.id.btn_close).setOnClickListener(new HidePanelClickListener(this));
		((ListView) layout.findViewById(R.id.lv_history)).setAdapter(new ConsumeHistoryAdapter(this));
		setView(layout);
	}
}
