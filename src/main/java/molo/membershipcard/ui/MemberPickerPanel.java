/*
 * Builds a member picker view with a search box, a member list, and confirm and cancel buttons,
 * and reports the user's choice to a MemberSelectionListener. It keeps three lists: every member,
 * the members matching the current search, and the selected members. ViewHolder updates the
 * selected list as rows are toggled, and the button listeners clear it after reporting. Callers
 * construct the panel, then place the view that createView returns.
 */
package molo.membershipcard.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.database.BaseVipCardMember;

import java.util.ArrayList;
import java.util.List;

import molo.gui.image.IconLoader;
import molo.molo.R;

public final class MemberPickerPanel {

	MemberSelectionListener listener;
	Activity activity;

	List allMembers = new ArrayList();
	List filteredMembers = new ArrayList();
	List selectedMembers = new ArrayList();

	EditText searchBox;
	TextView titleView;
	public IconLoader handler = null;
	LinearLayout root;
	View confirmButton;
	View cancelButton;
	MemberAdapter adapter;

	public MemberPickerPanel(final Activity contextIn,
			final MemberSelectionListener memberSelectionListener,
			final LazyList vipMembers) {

		activity = contextIn;
		listener = memberSelectionListener;

		root = (LinearLayout) contextIn.getLayoutInflater().inflate(
				R.layout.mocard_member_picker_panel, null);

		confirmButton = root.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(confirmClickListener);

		cancelButton = root.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(cancelClickListener);

		final ListView list = (ListView) root.findViewById(R.id.list);
		titleView = (TextView) root.findViewById(R.id.tv_msg);

		searchBox = (EditText) root.findViewById(R.id.et_search);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));

		// The constructor takes copies, so later changes to the source LazyList don't show up
		// here.
		allMembers = copyMembers(vipMembers);
		// This is a separate list because SearchTextWatcher clears and refills it while allMembers
		// stays intact.
		filteredMembers = copyMembers(allMembers);

		// Created on the constructing thread's Looper; IconLoadRunnable uses it to fetch missing
		// row icons.
		handler = new IconLoader(new Handler());
		adapter = new MemberAdapter(this, contextIn, filteredMembers);
		list.setAdapter(adapter);
	}

	private static List copyMembers(final List rangeIn) {
		final List ret = new ArrayList();
		for (final BaseVipCardMember lu : (List<BaseVipCardMember>) rangeIn) {
			ret.add(lu);
		}
		return ret;
	}

	/**
	 * Returns the panel view; the search box is shown after a short delay.
	 */
	public final View createView() {
		searchBox.setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new ShowPanelRunnable(this), 200);
		return root;
	}

	public final void setMessage(final CharSequence msg, final TextView.BufferType bt) {
		titleView.setText(msg, bt);
	}

	/**
	 * Matches by molo key rather than by object identity, so a different instance with the same
	 * key counts as selected. It scans the whole selection linearly.
	 */
	public final boolean isSelected(final BaseVipCardMember batch) {
		boolean isSelected = false;
		for (final BaseVipCardMember batchItem : (List<BaseVipCardMember>)this.selectedMembers) {
			if(batchItem.getMoloKey().equals(batch.getMoloKey())) {
				isSelected = true;
				break;
			}
		}

		return isSelected;
	}

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the constructor attaches them to the buttons.
	 */
	View.OnClickListener confirmClickListener = new ConfirmPickerClickListener(this);
	View.OnClickListener cancelClickListener = new CancelPickerClickListener(this);
}
