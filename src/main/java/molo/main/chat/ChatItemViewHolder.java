/*
 * Holds the views of one chat list row and fills them from a ChatGroup entry. bind picks the room
 * by position: from search results in listMode 0, from the room list otherwise. It then sets the
 * avatar by room type and shows either a match count or the last message and time. In listMode 1
 * it also shortens the name so the search key stays visible and highlighted. Group avatar keys are
 * cached in the adapter's childCache by room key. The constructor leaves every view null, so they
 * have to be assigned before bind runs.
 */
package molo.main.chat;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.image.CircleLinearLayout;
import gs.molo.moloapp.image.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import molo.DataStructure.ChatRoomItem;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.EmoticonParser;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

final class ChatItemViewHolder {
	final ChatListExpandableAdapter host;

	public FrameLayout frame;
	public CircleLinearLayout roomIconGroup;
	public LinearLayout avatarRow;
	public LinearLayout avatarGroup;
	public NetworkImageView avatar1;
	public NetworkImageView avatar2;
	public NetworkImageView avatar4;
	public NetworkImageView avatar3;
	public NetworkImageView singleAvatar;
	public TextView roomNameView;
	public TextView memberCountView;
	public TextView lastMsgView;
	public TextView timeView;
	/**
	 * Kept so the click listener can find the same room again with getRoom or getRooms.
	 */
	public Integer position;
	public ChatGroup data;
	public ImageView searchIcon;

	private ChatItemViewHolder(final ChatListExpandableAdapter host) {
		this.host = host;
		position = 0;
		roomNameView = null;
		memberCountView = null;
		timeView = null;
		lastMsgView = null;
		frame = null;
		avatar1 = null;
		avatar2 = null;
		avatar3 = null;
		avatar4 = null;
		singleAvatar = null;
		data = null;
		searchIcon = null;
		avatarGroup = null;
		roomIconGroup = null;
		avatarRow = null;

	}

	/**
	 * Shows up to four avatars inside the group icon. Fewer than two faces hide the row and the
	 * extra slots, leaving avatar1. Two faces add avatar4, three add avatar3, and four add
	 * avatar2.
	 */
	private void showAvatars(final List<String> faces) {
		if (faces.size() < 2) {
			avatarRow.setVisibility(View.GONE);
			avatar3.setVisibility(View.GONE);
			avatar4.setVisibility(View.GONE);
			avatar2.setVisibility(View.GONE);
		} else if (faces.size() == 2) {
			avatarRow.setVisibility(View.VISIBLE);
			avatar3.setVisibility(View.GONE);
			avatar4.setVisibility(View.VISIBLE);
			avatar2.setVisibility(View.GONE);
		} else if (faces.size() == 3) {
			avatarRow.setVisibility(View.VISIBLE);
			avatar3.setVisibility(View.VISIBLE);
			avatar4.setVisibility(View.VISIBLE);
			avatar2.setVisibility(View.GONE);
		} else {
			avatarRow.setVisibility(View.VISIBLE);
			avatar3.setVisibility(View.VISIBLE);
			avatar4.setVisibility(View.VISIBLE);
			avatar2.setVisibility(View.VISIBLE);
		}

		// Faces fill slots in the order avatar1, avatar4, avatar3, avatar2, matching the
		// visibility table above. bind caps its lists at four, so index 3 is the last to reach
		// avatar2.
		for (int c = 0; c < faces.size(); c++) {
			final String key = faces.get(c);
			NetworkImageView imageView = null;
			if (c == 0) {
				imageView = avatar1;
			} else if (c == 1) {
				imageView = avatar4;
			} else if (c == 2) {
				imageView = avatar3;
			} else {
				imageView = avatar2;
			}
			host.activity.mainPagerAdapter.displayImageRaw(key, imageView);
		}
	}

	ChatItemViewHolder(final ChatListExpandableAdapter holder, final byte b) {
		this(holder);
	}

	public final void bind(final ChatGroup data, final int position) {
		this.data = data;
		this.position = position;
		String name;
		ChatRoomItem room = null;
		// listMode 0 rows index search results, while other modes index the plain room list; the
		// click listener uses the same split.
		if (this.data.listMode == 0) {
			room = data.getRoom(position);
		} else {
			room = (ChatRoomItem) data.getRooms().get(position);
		}
		name = room.getRoomName();
		// Type 4 gets the multi-avatar icon and a member list as its name; 1, 3 and 127 show one
		// friend's avatar; 2 shows the room image. Any other type leaves these views as the last
		// bind set them.
		switch (room.roomType) {
		case 4:
			singleAvatar.setVisibility(View.GONE);
			roomIconGroup.setVisibility(View.VISIBLE);
			// Once a room key is cached, later binds reuse that list without reading the members
			// again.
			List<String> faces = (List<String>) host.childCache.get(room.roomData.getChatroomKey());
			final List<GroupMemberWrapper> data2 = ((GroupChatRoom) room.roomData).getMembers();
			if (faces == null) {
				faces = new ArrayList<String>();

				for (final GroupMemberWrapper member : data2) {
					// Only members in state 1 count, and only the first four of them in member
					// order.
					if (member.getState() == 1 && faces.size() < 4) {
						faces.add(member.getMoloKey());
					}
				}
				host.childCache.put(room.roomData.getChatroomKey(), faces);
			}

			// the displayed name of a group is the list of its joined members
			name = "";
			// Example: members A (state 1), B (state 0) and C (state 1) give the name "A,C".
			for (final GroupMemberWrapper member : data2) {
				if (member.getState() == 1) {
					if (!TextUtils.isEmpty(name)) {
						name += "," + member.getChatUserInfo().getName();
					} else {
						name += member.getChatUserInfo().getName();
					}
				}
			}
			showAvatars(faces);
			memberCountView.setVisibility(View.VISIBLE);
			memberCountView.setText("(" + room.roomData.getRoomMemberCount() + ")");
			break;
		case 1:
		case 3:
		case 127:
			singleAvatar.setVisibility(View.VISIBLE);
			roomIconGroup.setVisibility(View.GONE);
			final ChatUser user = OfflineService.dataModel.friendManager.findPlayer(room.roomData.getRoomerMoloID());
			host.activity.mainPagerAdapter.displayImage(user.getMoloKey(), singleAvatar);
			memberCountView.setVisibility(View.GONE);
			break;
		case 2:
			singleAvatar.setVisibility(View.VISIBLE);
			roomIconGroup.setVisibility(View.GONE);
			host.activity.mainPagerAdapter.displayRoomImage(room.roomData, singleAvatar);
			memberCountView.setVisibility(View.VISIBLE);
			memberCountView.setText("(" + room.roomData.getRoomMemberCount() + ")");
			break;
		default:
			break;
		}
		lastMsgView.setVisibility(View.VISIBLE);
		// Search rows show the formatted match count and no time. The search icon appears for more
		// than one match, which is also when a tap opens the search screen.
		if (this.data.listMode == 0) {
			final int result = this.data.getSearchResults(position).size();
			String message = String.format(AppUtils.getStringById(R.string.chat_search_find), result);
			lastMsgView.setText(message);
			if (result > 1) {
				searchIcon.setVisibility(View.VISIBLE);
			} else {
				searchIcon.setVisibility(View.GONE);
			}
			timeView.setVisibility(View.GONE);
			roomNameView.setText(name);
		} else {
			lastMsgView.setText(AppHelper.parseGroupNotice(room.getLastMsg()));
			timeView.setText(host.timeFormatter.formatTime(MoloUtils.fileTimeToMillis(room.getLastMsgTime())));
			// The name is passed to the emoticon parser with the search key, which is highlighted
			// in #0000ff foreground colour.
			final Spannable spannable = EmoticonParser.parseEmoticonsHighlighted(host.activity, "01\t" + name, host.searchKey, EmoticonParser.STYLE_FOREGROUND, "#0000ff");
			roomNameView.setText(spannable);
		}
		final TextPaint paint = roomNameView.getPaint();
		final float size = paint.getTextSize();
		// Widths below are measured in multiples of the text size, as if each character were one
		// text size wide.
		if (this.data.listMode == 1) {
			if (room.roomType == 4) {
				// For groups, names without the key are end-ellipsized to 6 text sizes, and the
				// first matching name is kept whole. A later matching name tries middle ellipsis
				// at 7 to 10 text sizes until the key survives. It is replaced only if it fits in
				// what is left of 12 text sizes after the characters built so far.
				String names[] = name.split(",");
				name = "";
				for (int i = 0; i < names.length; i++) {
					if (!names[i].contains(host.searchKey)) {
						names[i] = TextUtils.ellipsize(names[i], paint, 6 * size, TextUtils.TruncateAt.END).toString();
					} else if (i > 0) {
						// Example: text size 40 with "Ann,Bob," built (8 chars) gives rest 480 -
						// 320 = 160. A 5-character temp needs 200, so the name is kept
						// unshortened.
						final float rest = 12 * size - name.length() * size;
						String temp = "";
						for (int length = 7; length <= 10; length++) {
							temp = TextUtils.ellipsize(names[i], paint, length * size, TextUtils.TruncateAt.MIDDLE).toString();
							if (temp.contains(host.searchKey)) {
								break;
							}
						}
						if (rest > temp.length() * size) {
							names[i] = temp;
						}
					}
					name += names[i] + (i < names.length - 1 ? "," : "");
				}
				final Spannable spannable = EmoticonParser.parseEmoticonsHighlighted(host.activity, "01\t" + name, host.searchKey, EmoticonParser.STYLE_FOREGROUND, "#0000ff");
				roomNameView.setText(spannable);
			} else if (name.length() * size > 10.0f * size) {
				// shorten long names, keeping the search key visible where possible
				String shortName = TextUtils.ellipsize(name, paint, 10.0f * size, TextUtils.TruncateAt.END).toString();
				if (!shortName.contains(host.searchKey)) {
					for (int length = 7; length <= 10; length++) {
						shortName = TextUtils.ellipsize(name, paint, length * size, TextUtils.TruncateAt.MIDDLE).toString();
						if (shortName.contains(host.searchKey)) {
							break;
						}
					}
				}
				final Spannable spannable = EmoticonParser.parseEmoticonsHighlighted(host.activity, "01\t" + shortName, host.searchKey, EmoticonParser.STYLE_FOREGROUND, "#0000ff");
				roomNameView.setText(spannable);
			}
		}
	}
}
