/*
 * Shows avatars for friends, chat users and group rooms by filling an ImageOptions and handing it
 * to OfflineService's image loader. The public entry points set the quality and placeholders, and
 * then loadImage picks a source by key. Keys starting with "G" use group data, and other keys try
 * a friend first and then chat-user info. displayRoomImage and displayContactImage preload the
 * contact or chatRoom field so loadImage can skip the lookup. These two fields carry state between
 * calls.
 */
package molo.gui.image;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import gs.molo.moloapp.database.BaseChatUserInfo;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.os.FileUtils;

import molo.molo.FileTransferManager;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

public final class AvatarLoader {

    private GroupChatRoom chatRoom = null;
    private ChatUser contact = null;
    Activity activity;

    public AvatarLoader(Activity activity) {
        this.activity = activity;
    }

    private void loadImage(String key, ImageView view, ImageOptions options) {
        // An empty or null key does nothing. Because the reset below sits inside this check, any
        // preloaded contact or room is left in place for the next call.
        if (!TextUtils.isEmpty(key)) {
            // keys starting with 'G' belong to group chat rooms
            if (key.charAt(0) == 'G') {
                if (this.chatRoom == null) {
                    // A room preloaded by displayRoomImage is used as is, and otherwise the room
                    // is looked up by key.
                    this.chatRoom = OfflineService.dataModel.groupManager.getGroup(key);
                }
                // An image key of "0", or a missing room, shows a fixed default instead of
                // downloading.
                String icon = this.chatRoom == null ? "0" : this.chatRoom.getImageKey();

                if (!icon.equals("0")) {
                    options.cacheKey = icon;
                    String accountId = String.valueOf(OfflineService.dataModel.selfManager.getUserInfo().getMoloid());
                    // The local path joins the session token, the user's own account id and the
                    // room icon. The download is a POST whose form carries the group id twice and
                    // the getAuthCode2 value.
                    options.path = DataManager.sessionToken + "person/" + accountId + "/" + this.chatRoom.getIcon();
                    options.url = "https://images.example/mongo/download-auth.php";
                    String name = OfflineService.dataModel.groupManager.getAuthCode2(key);
                    options.postBody = FileTransferManager.buildFileForm("group", accountId, this.chatRoom.getGid(), this.chatRoom.getGid(), name);
                    OfflineService.imageLoader.displayImage(options.path, view, options, null);
                } else {
                    OfflineService.imageLoader.display("2130837834", view);
                }
            } else {
                if (this.contact == null) {
                    this.contact = OfflineService.dataModel.friendManager.getPlayerByKey(key);
                }
                if (this.contact != null) {
                    // The getHeadCT value is the cache key, so a changed value does not reuse the
                    // cached image. A value of 0 shows the default icon.
                    options.cacheKey = String.valueOf(this.contact.getHeadCT());
                    if (this.contact.getHeadCT() != 0L) {
                        options.path = FileUtils.getImagePath(this.contact.getMoloid(), this.contact.getMoloid());
                        options.url = "https://images.example/pic/" + this.contact.getMoloKey();
                        OfflineService.imageLoader.displayImage(options.path, view, options, null);
                    } else {
                        OfflineService.imageLoader.display("2130837826", view);
                    }
                } else {
                    // Keys not found as friends fall back to chat-user info, whose icon value
                    // serves as the cache key. The file is stored under the user's own id, with
                    // "G" prefixed to the key.
                    BaseChatUserInfo chatUser = OfflineService.dataModel.chatManager.getChatUserInfo(key);
                    if (chatUser != null) {
                        options.cacheKey = String.valueOf(chatUser.getIcon());
                        if (chatUser.getIcon() != 0L) {
                            options.url = "https://images.example/pic/" + key;
                            options.path = FileUtils.getImagePath(OfflineService.dataModel.selfManager.getUserInfo().getMoloid(), "G" + key);
                            OfflineService.imageLoader.displayImage(options.path, view, options, null);
                        } else {
                            OfflineService.imageLoader.display("2130837826", view);
                        }
                    } else {
                        OfflineService.imageLoader.display("2130837826", view);
                    }
                }
            }
            this.chatRoom = null;
            this.contact = null;
        }
    }

    public final void displayImage(String key, ImageView view) {
        ImageOptions options = new ImageOptions();
        options.quality = 90;

        // The key must be non-empty here, because its first character selects the group or friend
        // image used while loading and on error.
        if (key.charAt(0) == 'G') {
            options.placeholderResId = R.drawable.group_default_icon;
            options.errorResId = R.drawable.group_default_icon;
        } else {
            options.placeholderResId = R.drawable.friend_chat_nophoto;
            options.errorResId = R.drawable.friend_chat_nophoto;
        }

        this.loadImage(key, view, options);
    }

    public final void displayRoomImage(ChatRoom room, ImageView view) {
        switch (room.getRoomType()) {
            case 1:
            case 3:
            case 127:
                // Room types 1, 3 and 127 are shown as users and type 2 as a group. Any other type
                // shows and preloads nothing.
                this.contact = (ChatUser) room;
                this.displayImage(this.contact.getMoloKey(), view);
                break;
            case 2:
                this.chatRoom = (GroupChatRoom) room;
                this.displayImage(room.getChatroomKey(), view);
                break;
            default:
                break;
        }
    }

    public final void displayContactImage(ChatUser user, ImageView view) {
        this.contact = user;
        this.displayImage(user.getMoloKey(), view);
    }

    /**
     * This runs the same lookup as displayImage, but with quality 0 and no placeholder or error
     * image.
     */
    public final void displayImageRaw(String key, ImageView view) {
        ImageOptions options = new ImageOptions();
        options.quality = 0;
        this.loadImage(key, view, options);
    }
}
