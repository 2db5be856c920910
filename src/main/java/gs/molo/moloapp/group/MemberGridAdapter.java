/*
 * Adapter that lays a group's people out as rows of four cells, with member rows first and invitee
 * rows after them. setMembers builds the members and invitees lists from group-member records,
 * shaped by the activity's mode. recalcRowCount then sets how many rows each list needs, and
 * getView with fillRow maps a row position back to list indices and binds an icon, a name and a
 * corner button in each cell. members can hold null slots that stand for the add cell or a
 * reserved place. The tags set on each cell tell clickListener whom to remove, dismiss or open.
 */
package gs.molo.moloapp.group;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.model.GroupManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

public final class MemberGridAdapter extends BaseAdapter {

	/**
	 * Cells per row. RowHolder holds exactly four cell views, so this must stay 4.
	 */
	private final int columns = 4;

	private Bitmap defaultPhoto;

	/**
	 * rowCount is what getCount reports. memberRowCount is how many of those rows come from
	 * members, so row memberRowCount is the first invitee row.
	 */
	int rowCount = 0, memberRowCount;

	/**
	 * True when the current user may remove people: always in mode 3, and in mode 4 only when the
	 * user's own record has permission 1. It decides whether delete buttons show.
	 */
	boolean canManage = false;

	/**
	 * Lists of BaseGroupMember. members can hold null at placeholder indices, and the cells'
	 * MemberTag positions index into these lists as they stand.
	 */
	List members, invitees;

	CreateGroupActivity activity;
	
	public MemberGridAdapter(CreateGroupActivity activity) {
		this.activity = activity;
		defaultPhoto = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.friend_chat_nophoto);
		this.members = new ArrayList();
		this.invitees = new ArrayList();
		// Two null slots and one row let the grid draw its first row before setMembers runs.
		members.add(null);
		members.add(null);
		memberRowCount = 1;
		rowCount = 1;
	}

	@Override
	public final int getCount() {
		return rowCount;
	}

	@Override
	public final Object getItem(int arg0) {
		return null;
	}

	@Override
	public final long getItemId(int arg0) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final RowHolder rowHolder;
		// A new row inflates the layout once and caches its title, four cells and divider in a
		// RowHolder stored as the view's tag. A recycled row reuses that holder.
		if (convertView == null) {
			rowHolder = new RowHolder();
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.create_group_layout, null);
			rowHolder.titleView = (TextView) convertView
					.findViewById(R.id.group_title);
			rowHolder.rows[0] = (FrameLayout) convertView
					.findViewById(R.id.member_1);
			rowHolder.rows[1] = (FrameLayout) convertView
					.findViewById(R.id.member_2);
			rowHolder.rows[2] = (FrameLayout) convertView
					.findViewById(R.id.member_3);
			rowHolder.rows[3] = (FrameLayout) convertView
					.findViewById(R.id.member_4);
			rowHolder.dividerView = (FrameLayout) convertView
					.findViewById(R.id.title_divider);
			convertView.setTag(rowHolder);
		} else {
			rowHolder = (RowHolder) convertView.getTag();
		}

		// The divider is hidden first so that a recycled invitee header does not carry it into a
		// member row.
		rowHolder.dividerView.setVisibility(View.GONE);
		if (position < memberRowCount) {
			if (position > 0) {
				rowHolder.titleView.setVisibility(View.GONE);
			} else if (position == 0) {
				// Outside mode 5, the count shown is one less than members.size(). For example, a
				// list of four entries shows 3.
				if (activity.mode != 5) {
					rowHolder.titleView.setText(AppUtils
							.getStringById(R.string.member2)
							+ ":" + (members.size() - 1));
				} else {
					rowHolder.titleView
							.setText(AppUtils
									.getStringById(R.string.member2)
									+ ":" + (members.size()));
				}
				rowHolder.titleView.setVisibility(View.VISIBLE);
			}
		} else if (position > memberRowCount) {
			// Invitee rows after the first have no title.
			rowHolder.titleView.setVisibility(View.GONE);
		} else {

			// This is the row at position == memberRowCount, the first invitee row, which shows
			// the divider and the invitee count. When invitees is empty, rowCount equals
			// memberRowCount, so this row is never requested.
			rowHolder.dividerView.setVisibility(View.VISIBLE);
			rowHolder.titleView
					.setText(AppUtils
							.getStringById(R.string.string_tv_InviteMember)
							+ ":" + invitees.size());
			rowHolder.titleView.setVisibility(View.VISIBLE);
		}
		fillRow(rowHolder.rows, position);
		return convertView;
	}

	/**
	 * Binds the four cells of one row. The first list index is position*4 for member rows and
	 * (position-memberRowCount)*4 for invitee rows. For example, with memberRowCount 2, position 3
	 * shows invitees 4 to 7.
	 */
	private void fillRow(FrameLayout[] rows, int position) {
		int index;
		BaseGroupMember member;
		ChatUser player;
		if (position < memberRowCount) {
			index = position * columns;
		} else {
			index = (position - memberRowCount) * columns;
		}
		for (int i = 0; i < columns; i++) {

			final NetworkImageView friendIconView = (NetworkImageView) rows[i]
					.findViewById(R.id.btn_add_member);

			final TextView nickNameView = (TextView) rows[i]
					.findViewById(R.id.tv_group_crate_add);

			final Button delView = (Button) rows[i]
					.findViewById(R.id.btn_del_member);

			// Listeners and tags are reset on every bind because cell views are reused; a stale
			// tag would make a click act on whoever was in this cell before. A null icon tag opens
			// the friend picker on click, and a null button tag makes the button do nothing.
			friendIconView.setOnClickListener(clickListener);
			friendIconView.setTag(null);

			delView.setTag(null);
			delView.setOnClickListener(clickListener);
			if (position < memberRowCount) {
				if (index + i < members.size()) {
					// The default corner image is the delete button. The branches below swap in
					// the management badge where needed.
					delView.setBackgroundResource(R.drawable.btn_group_del_member);
					member = (BaseGroupMember) members.get(index + i);
					// Null slots get no tags, so their icon behaves as an add cell and their
					// corner button does nothing.
					if (member != null) {
						MemberTag tag = new MemberTag();
						friendIconView.setTag(member.getMoloKey());
						tag.fromMembers = true;
						tag.position = index + i;
						delView.setTag(tag);
					}
					// Mode 3 layout: index 0 is the add cell, index 1 the current user, and later
					// indices the chosen members. This matches the two leading nulls that
					// setMembers adds in mode 3.
					if (activity.mode == 3) {
						// 加號
						if (index + i == 0) {
							friendIconView
									.setImageResource(R.drawable.btn_group_add_member);
							nickNameView
									.setText(AppUtils.getStringById(R.string.title_AddNew));
							friendIconView.setVisibility(View.VISIBLE);
							nickNameView.setVisibility(View.VISIBLE);
							delView.setVisibility(View.INVISIBLE);

						} else if (index + i == 1) {
							// Slot 1 is null in mode 3, so the current user is looked up in the
							// friend manager by their own moloid. The stored avatar is used only
							// when getHeadCT is non-zero.
							player = OfflineService
									.getDataModel().friendManager
									.findPlayer(OfflineService
											.getDataModel().selfManager.getUserInfo()
											.getMoloid());
							friendIconView.setTag(player.getMoloKey());
							if (player.getHeadCT() != 0) {
								bindAvatar(friendIconView,
										player.getMoloKey());
							} else {
								friendIconView
										.setImageResource(R.drawable.friend_chat_nophoto);
							}
							delView.setBackgroundResource(R.drawable.management);
							nickNameView.setText(player.getName());

							delView.setVisibility(View.VISIBLE);
							nickNameView.setVisibility(View.VISIBLE);
							friendIconView.setVisibility(View.VISIBLE);
							// With no listener, the user's own badge only displays.
							delView.setOnClickListener(null);
						} else {
							// Later mode 3 slots hold the records passed to setMembers, each with
							// a visible delete button.
							bindAvatar(friendIconView, member.getMoloKey());
							nickNameView.setText(member.getChatUserInfo().getName());

							delView.setVisibility(View.VISIBLE);
							friendIconView.setVisibility(View.VISIBLE);
							nickNameView.setVisibility(View.VISIBLE);
						}
					} else if (activity.mode == 4) {
						if (index + i == 0) {
							friendIconView
									.setImageResource(R.drawable.btn_group_add_member);
							nickNameView
									.setText(AppUtils.getStringById(R.string.title_AddNew));
							friendIconView.setVisibility(View.VISIBLE);
							nickNameView.setVisibility(View.VISIBLE);
							delView.setVisibility(View.INVISIBLE);
						} else if (index + i == 1) {
							// The user's own cell shows the management badge only when canManage
							// is true, and that button never acts.
							if (canManage) {
								delView.setBackgroundResource(R.drawable.management);
								delView.setVisibility(View.VISIBLE);
							} else {
								delView.setVisibility(View.INVISIBLE);
							}
							delView.setOnClickListener(null);
							// setMembers puts the user's own record here. If that lookup returned
							// null, the friend manager's entry is shown and its key is tagged
							// instead.
							if (member != null) {
								bindAvatar(friendIconView, member.getMoloKey());
								nickNameView.setText(member.getChatUserInfo().getName());
								
							} else {
								player = OfflineService
										.getDataModel().friendManager
										.findPlayer(OfflineService
												.getDataModel().selfManager.getUserInfo()
												.getMoloid());
								bindAvatar(friendIconView, player.getMoloKey());
								nickNameView.setText(player.getName());
								friendIconView.setTag(player.getMoloKey());
							}
							friendIconView.setVisibility(View.VISIBLE);
							nickNameView.setVisibility(View.VISIBLE);
						} else if (member != null) {
							// A manager sees a delete button on each other member. A non-manager
							// sees the display-only badge on a permission-1 member and no button
							// on the rest.
							bindAvatar(friendIconView, member.getMoloKey());
							nickNameView.setText(member.getChatUserInfo().getName());
							if (canManage) {
								delView.setVisibility(View.VISIBLE);
							} else if (member.getPermission() == 1) {
								delView.setBackgroundResource(R.drawable.management);
								delView.setVisibility(View.VISIBLE);
								delView.setOnClickListener(null);
							} else {
								delView.setVisibility(View.INVISIBLE);
							}
							friendIconView.setVisibility(View.VISIBLE);
							nickNameView.setVisibility(View.VISIBLE);
						} else {
							friendIconView.setVisibility(View.INVISIBLE);
							nickNameView.setVisibility(View.INVISIBLE);
							delView.setVisibility(View.INVISIBLE);
						}
					} else {
						// In the remaining modes there is no add cell. After setMembers, a
						// permission-1 member sits at index 0 and gets the display-only badge.
						if (member != null) {
							bindAvatar(friendIconView, member.getMoloKey());
							nickNameView.setText(member.getChatUserInfo().getName());
							if (member.getPermission() == 1) {
								delView.setBackgroundResource(R.drawable.management);
								delView.setVisibility(View.VISIBLE);
								delView.setOnClickListener(null);
							} else {
								delView.setVisibility(View.INVISIBLE);
							}
							friendIconView.setVisibility(View.VISIBLE);
							nickNameView.setVisibility(View.VISIBLE);
						} else {
							delView.setVisibility(View.INVISIBLE);
							friendIconView.setVisibility(View.INVISIBLE);
							nickNameView.setVisibility(View.INVISIBLE);
						}
					}

				} else {
					// An index past the end of members leaves the whole cell hidden.
					friendIconView.setVisibility(View.INVISIBLE);
					nickNameView.setVisibility(View.INVISIBLE);
					delView.setVisibility(View.INVISIBLE);
				}
			} else {
				// In invitee cells, the tag sets fromMembers to false, so a button click takes the
				// dismiss-invitee path. The button shows only to managers.
				if (index + i < invitees.size()) {
					member = (BaseGroupMember) invitees.get(index + i);

					bindAvatar(friendIconView, member.getMoloKey());
					nickNameView.setText(member.getChatUserInfo().getName());

					if (member != null) {
						MemberTag tag = new MemberTag();
						friendIconView.setTag(member.getMoloKey());
						tag.fromMembers = false;
						tag.position = index + i;
						delView.setTag(tag);
					}
					
					
					if (!canManage) {
						delView.setVisibility(View.INVISIBLE);
					} else {
						delView.setVisibility(View.VISIBLE);
					}

					friendIconView.setVisibility(View.VISIBLE);
					nickNameView.setVisibility(View.VISIBLE);
				} else {

					friendIconView.setVisibility(View.INVISIBLE);
					nickNameView.setVisibility(View.INVISIBLE);
					delView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Shared by every icon and corner button. It tells them apart by view type and reads the tag
	 * set in fillRow.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (v instanceof Button) {
				MemberTag tag = (MemberTag) v.getTag();
				if (tag != null) {
					if (tag.fromMembers) {
						// Removal is left to the activity, which gets the index within members,
						// counting its null slots.
						activity.removeMember(tag.position);
					} else {
						if (activity.isPublic) {
							// Here tag.position is an index within invitees. In a public group,
							// dismissing the invitee at bossPosition first asks for confirmation,
							// and both dialog buttons report to the activity's positionDialog.
							if (activity.bossPosition == tag.position) {
								AlertDialog alert = new AlertDialog.Builder(
										activity.m_activity).create();
								alert.setTitle(null);
								alert.setMessage(activity
										.getString(R.string.listdetail_del_friend3));
								alert.setButton2(
										activity.getString(R.string.btn_ok),
										activity.positionDialog);
								alert.setButton(
										activity.getString(R.string.btn_cancel),
										activity.positionDialog);
								alert.show();
							} else {
								activity.showDismissInviteeDialog(tag.position);
							}
						} else {
							activity.showDismissInviteeDialog(tag.position);
						}
					}
				}
			} else if(v instanceof NetworkImageView){
				// A key opens that person's member page. A null key means the tap came from an add
				// cell.
				String moloKey = (String) v.getTag();
				if(moloKey!=null){
					activity.startGroupMember(moloKey);
				}else{
					// The three listed modes all open the friend picker; any other mode ignores
					// the tap.
					switch (activity.mode) {
					case CreateGroupActivity.MODE_ADD:
						activity.startFriendIntent();
						break;
					case CreateGroupActivity.MODE_REMOVE:
						activity.startFriendIntent();
						break;
					case CreateGroupActivity.MODE_EDIT:
						activity.startFriendIntent();
						break;
					}
				}
			}

		}
	};

	/**
	 * Cached views of one inflated row. rows holds cells member_1 to member_4 in that order.
	 */
	private static class RowHolder {

		private final FrameLayout[] rows = new FrameLayout[4];

		private FrameLayout dividerView;

		private TextView titleView;
	}

	/**
	 * Stored on a corner button: which list the cell came from, and its index in that list.
	 */
	private static class MemberTag {

		public boolean fromMembers;

		public int position;
	}

	/**
	 * Rounds each list up to whole rows of four, with null slots counting as cells. For example, 6
	 * members and 3 invitees give memberRowCount 2 and rowCount 3.
	 */
	void recalcRowCount() {
		int row = members.size() / columns;
		if ((members.size() % columns) > 0) {
			row++;
		}
		memberRowCount = row;
		rowCount = row;

		row = invitees.size() / columns;
		if ((invitees.size() % columns) > 0) {
			row++;
		}
		rowCount += row;
	}

	/**
	 * Copies members in order without the null slots. A list holding only placeholders gives an
	 * empty result.
	 */
	public final List getValidMembers() {

		List m = new ArrayList();
		for (Iterator iterator = members.iterator(); iterator.hasNext();) {
			BaseGroupMember groupMember = (BaseGroupMember) iterator
					.next();
			if (groupMember != null) {
				m.add(groupMember);
			}
		}

		return m;
	}

	/**
	 * Rebuilds both lists from the given records and resets canManage, discarding any earlier
	 * content, including the constructor's placeholders. activity.mode and activity.groupId must
	 * be set first, since both are read here.
	 */
	public final void setMembers(List members) {
		this.members.clear();
		invitees.clear();
		BaseGroupMember player;
		if (activity.mode == 3) {
			this.members.add(null);
			this.members.add(null);
			canManage = true;
			this.members.addAll(members);
		} else if (activity.mode == 4) {
			// In mode 4, slot 0 is the add cell and slot 1 the user's own record from the group
			// manager, fetched after lastAction is recorded.
			this.members.add(null);
			GroupManager groupManager = OfflineService.dataModel.groupManager;
			groupManager.lastAction = "CreateGroupActivity.MODE_EDIT";
			player = OfflineService.dataModel.groupManager
					.getGroupMember(activity.groupId,
							OfflineService.dataModel.selfManager.getUserInfo()
									.getMoloKey());
			this.members.add(player);
			// A manager gets no reserved slot. A non-manager reserves slot 2 for the permission-1
			// member, giving [add, self, permission-1 member, others...].
			if (player.getPermission() == 1) {
				canManage = true;
			} else {
				this.members.add(null);
				canManage = false;
			}

			for (Iterator iterator = members.iterator(); iterator.hasNext();) {
				player = (BaseGroupMember) iterator.next();
				// State 1 records become members, states 0 and 5 become invitees, and records in
				// any other state are left out.
				if (player.getState() == 1) {
					if (canManage) {
						this.members.add(player);
					} else if (player.getPermission() != 1) {
						this.members.add(player);
					} else {
						// For a non-manager, the permission-1 member replaces the reserved null.
						// If there are several, the last one stays and the earlier ones are
						// dropped.
						this.members.set(2, player);
					}
				} else if (player.getState() == 0
						|| player.getState() == 5) {
					invitees.add(player);
				}
			}
			// If no permission-1 member filled the reserve, the null is removed so that no empty
			// cell shows.
			if (this.members.size() > 2) {
				if ((this.members.get(2) == null)) {
					this.members.remove(2);
				}
			}
		} else {
			// In other modes, slot 0 is reserved for the permission-1 member, and there is no add
			// cell or self slot.
			canManage = false;
			this.members.add(null);
			for (Iterator iterator = members.iterator(); iterator.hasNext();) {
				player = (BaseGroupMember) iterator.next();
				if (player.getState() == 1) {
					if (player.getPermission() != 1) {
						this.members.add(player);
					} else {
						this.members.set(0, player); // setting boss
						// position number. 0
					}
				} else if (player.getState() == 0
						|| player.getState() == 5) {
					invitees.add(player);
				}
			}
			// An unfilled reserve is removed, so members is left empty when no record has state 1.
			if (this.members.size() > 0) {
				if ((this.members.get(0) == null)) {
					this.members.remove(0);
				}
			}
			GroupManager groupManager = OfflineService.dataModel.groupManager;
			groupManager.lastAction = "CreateGroupActivity.瀏覽";
			player = OfflineService.dataModel.groupManager
					.getGroupMember(activity.groupId,
							OfflineService.dataModel.selfManager.getUserInfo()
									.getMoloKey());
			// In these modes, the user's own group record is added to the end of invitees and
			// shows in the invitee rows.
			this.invitees.add(player);
		}
		// Row counts are recomputed before notifying, otherwise getCount would report the old
		// size.
		recalcRowCount();
		notifyDataSetChanged();
	}
	
	/**
	 * Loads the image for key into the view through the activity's imageLoader.
	 */
	private void bindAvatar(NetworkImageView iv, String key) {
		activity.imageLoader.displayImage(key, iv);
	}

}
