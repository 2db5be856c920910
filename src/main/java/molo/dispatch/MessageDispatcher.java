/*
 * Routes status messages posted to an Android Handler onto whichever activity is currently in
 * front, so background work can update the screen. MessageDispatcher is the Handler.Callback.
 * handleMessage switches on msg.what, unpacks msg.obj by position (usually an Object[], sometimes
 * a bare Integer, Boolean or String), asks ForegroundActivityTracker which activity class is
 * showing, and calls that activity's refresh or result method. Within a case, the if/else-if chain
 * calls at most one screen, so the order of the checks decides which screen handles it. Shared
 * state is read from the host's lastConnectTime and from static holders such as OfflineService and
 * ChatManager. A few cases act without a class check: the custom toast, finishing the current
 * activity, and renaming and uploading a file.
 */
package molo.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.loading.LoadingTracker;
import gs.molo.moloapp.group.CreateGroupActivity;
import gs.molo.moloapp.group.GroupMemberActivity;
import gs.molo.moloapp.model.ChatManager;

import java.io.File;
import java.util.Date;
import java.util.List;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.resources.AppUtils;
import molo.addfriend.AddFriendActivity;
import molo.addfriend.AddFriendBySelfIntroductionActivity;
import molo.addfriend.AddFriendByUserIdActivity;
import molo.chathistory.ChatBackgroundSetActivity;
import molo.chathistory.ChatHistoryActivity;
import molo.chathistory.ChatMediaStorageActivity;
import molo.chathistory.ChatSettingsActivity;
import molo.choosemember.ChooseMemberActivity;
import molo.choosemember.EditMemberActivity;
import molo.emotion.EmotionPreDownloadActivity;
import molo.emotion.EmotionStoreActivity;
import molo.emotion.MyEmotionActivity;
import molo.emotion.MyEmotionEditActivity;
import molo.friendcategory.EditFriendCategoryActivity;
import molo.friendcategory.FriendCategoryAssignActivity;
import molo.friendcategory.FriendCategorySettingActivity;
import molo.gallery.ChatPhotoDetailActivity;
import molo.gui.other.set.ChatRoom.ChatBackgroundTypeSetActivity;
import molo.gui.other.set.ChatRoom.ChatRoomSetActivity;
import molo.main.MainActivity;
import molo.molo.LoadingMessageActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.VoipActivity;
import molo.pushdialog.PushDialogActivity;
import molo.pushdialog.PushDialogSleepActivity;
import molo.qrcode.AddFriendByQRCodeActivity;
import molo.qrcode.MyQRCodeActivity;
import molo.registration.InputPhoneActivity;
import molo.ser.model.ChatUser;
import molo.setting.SettingsAccountActivity;
import molo.setting.SettingsProfileActivity;
import molo.setting.SettingsProfileFieldActivity;
import molo.shake.ShakeActivity;
import molo.treasurebox.TreasureBoxActivity;

/**
 * Keeps the MessageHost given at construction and reads only its lastConnectTime. Everything else
 * it consults is static, reached through ForegroundActivityTracker, OfflineService, ChatManager
 * and LoadingTracker.
 */
final class MessageDispatcher implements Handler.Callback {
  /**
   * Assigned once in the constructor. It is dereferenced only when code 68 arrives while a
   * ChatHistoryActivity is in front.
   */
  final MessageHost host;
  
  /**
   * Stores the host without a null check. A null host fails only when code 68 reaches
   * ChatHistoryActivity, where host.lastConnectTime is read.
   */
  MessageDispatcher(MessageHost host) {
    this.host = host;
  }
  
  /**
   * Returning false makes Handler fall back to its own handleMessage. Returning true marks the
   * message consumed, which happens for every what value, known or unknown, once the foreground
   * check below passes.
   */
  @Override
  public final boolean handleMessage(Message msg) {
    // Results are routed to the activity in the foreground; only the toast message (85) is handled without one.
    if (msg.what != 85 && ForegroundActivityTracker.getCurrentActivity() == null) {
      // With no activity in front, every code except 85 goes back to the Handler unprocessed, so
      // its payload is never cast or read here.
      return false;
    }
    
    // Each case casts msg.obj by slot position. A payload of the wrong shape, a short array or a
    // null slot that gets unboxed throws out of the handler, so each sender must match the slot
    // layout this switch expects for that code.
    switch (msg.what) {
      // Full list reload on the main screen. MainActivity refreshes its friend list before its
      // chat list, and any other screen in front ignores this code.
      case 1:
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          MainActivity mainActivity = (MainActivity) ForegroundActivityTracker.getCurrentActivity();
          mainActivity.refreshFriendList();
          mainActivity.refreshChatList();
        }
        break;
      case 3:
        // reloadProfile is called statically on the class. The isShowing check is what limits the
        // reload to times when the profile screen is in front.
        if (ForegroundActivityTracker.isShowing(SettingsProfileActivity.class)) {
          ForegroundActivityTracker.getCurrentActivity();
          SettingsProfileActivity.reloadProfile();
        }
        break;
      // Payload is [Integer code, Long chat room id]. Unboxing into int and long throws
      // NullPointerException if either slot is null, and this happens before any screen check.
      case 5: {
        Object[] args = (Object[]) msg.obj;
        int errorCode = (Integer) args[0];
        long chatRoomId = (Long) args[1];
        
        // Only SettingsProfileFieldActivity receives the code, through onUpdateSuccess.
        // MainActivity and ChatHistoryActivity just reload, whatever the code is.
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).reloadRoomInfo();
        } else if (ForegroundActivityTracker.isShowing(SettingsProfileFieldActivity.class)) {
          ((SettingsProfileFieldActivity) ForegroundActivityTracker.getCurrentActivity()).onUpdateSuccess(errorCode);
        }
        break;
      }
      // Avatar change, with the same [code, room id] layout as case 5, unboxed before the screen
      // checks.
      case 8: {
        Object[] args = (Object[]) msg.obj;
        int errorCode = (Integer) args[0];
        long chatRoomId = (Long) args[1];
        
        // SettingsProfileActivity is tried first and is the only branch that can show a toast.
        // AddFriendByUserIdActivity and AddFriendByQRCodeActivity receive the room id so they can
        // redraw one avatar, while MainActivity, AddFriendActivity and ShakeActivity refresh all
        // their avatars.
        if (ForegroundActivityTracker.isShowing(SettingsProfileActivity.class)) {
          SettingsProfileActivity activity = (SettingsProfileActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.onAvatarChanged();
          // The success toast needs both the room id to equal the signed-in user's getMoloid value
          // and a code of 1. For example, with self id 1001, the pair (1, 1001) shows the toast.
          // The pairs (0, 1001) and (1, 2002) only call onAvatarChanged.
          if (chatRoomId == OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()) {
            if (errorCode == 1) {
              Toast.makeText(activity, AppUtils.getStringById(R.string.change_Headshot_Success), Toast.LENGTH_SHORT).show();
            }
          }
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshAvatars();
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onMessagesChanged();
        } else if (ForegroundActivityTracker.isShowing(AddFriendActivity.class)) {
          ((AddFriendActivity) ForegroundActivityTracker.getCurrentActivity()).refreshAvatars();
        } else if (ForegroundActivityTracker.isShowing(AddFriendByUserIdActivity.class)) {
          ((AddFriendByUserIdActivity) ForegroundActivityTracker.getCurrentActivity()).onAvatarChanged(chatRoomId);
        } else if (ForegroundActivityTracker.isShowing(AddFriendByQRCodeActivity.class)) {
          ((AddFriendByQRCodeActivity) ForegroundActivityTracker.getCurrentActivity()).showHeadImage(chatRoomId);
        } else if (ForegroundActivityTracker.isShowing(ShakeActivity.class)) {
          ((ShakeActivity) ForegroundActivityTracker.getCurrentActivity()).refreshAvatars();
        }
        
        break;
      }
      // Avatar deletion, with the [code, room id] payload of case 8 but a shorter list of screens.
      case 9: {
        Object[] args = (Object[]) msg.obj;
        int errorCode = (Integer) args[0];
        long chatroomid = (Long) args[1];
        
        // This friend lookup runs before the screen checks, so it executes for this code whichever
        // activity is in front.
        OfflineService.getDataModel().friendManager.findPlayer(chatroomid).getChatroomKey();
        
        if (ForegroundActivityTracker.isShowing(SettingsProfileActivity.class)) {
          SettingsProfileActivity activity = (SettingsProfileActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.onAvatarDeleted();
          // Same self-id and code-1 rule as the avatar change, using the delete-success string
          // instead.
          if (chatroomid == OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()) {
            if (errorCode == 1) {
              Toast.makeText(activity, AppUtils.getStringById(R.string.delete_Headshot_Success), Toast.LENGTH_SHORT).show();
            }
          }
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshAvatars();
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onMessagesChanged();
        } else if (ForegroundActivityTracker.isShowing(AddFriendActivity.class)) {
          ((AddFriendActivity) ForegroundActivityTracker.getCurrentActivity()).refreshAvatars();
        }
        break;
      }
      // Payload [code, room id] is unboxed, and then the first matching list screen refreshes.
      // PushDialogSleepActivity refreshes its gallery rather than a list.
      case 10: {
        Object[] args = (Object[]) msg.obj;
        int errorCode = (Integer) args[0];
        long chatRoomId = (Long) args[1];
        
        if (ForegroundActivityTracker.isShowing(PushDialogActivity.class)) {
          ((PushDialogActivity) ForegroundActivityTracker.getCurrentActivity()).refreshList();
        } else if (ForegroundActivityTracker.isShowing(PushDialogSleepActivity.class)) {
          ((PushDialogSleepActivity) ForegroundActivityTracker.getCurrentActivity()).refreshGallery();
        } else if (ForegroundActivityTracker.isShowing(AddFriendBySelfIntroductionActivity.class)) {
          ((AddFriendBySelfIntroductionActivity) ForegroundActivityTracker.getCurrentActivity()).refreshList();
        } else if (ForegroundActivityTracker.isShowing(AddFriendByUserIdActivity.class)) {
          ((AddFriendByUserIdActivity) ForegroundActivityTracker.getCurrentActivity()).refreshList();
        }
        break;
      }
      // Payload is [Integer type, List].
      case 11: {
        Object[] args = (Object[]) msg.obj;
        int type = (Integer) args[0];
        List messages = (List) args[1];
        
        // The type picks the route. Type 1 goes to the chat or push-dialog screens, and any other
        // type only refreshes MainActivity's chat list. For example, type 1 with MainActivity in
        // front does nothing.
        if (type == 1) {
          if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
            ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).requestRoomInfo();
          } else if (ForegroundActivityTracker.isShowing(PushDialogActivity.class)) {
            ((PushDialogActivity) ForegroundActivityTracker.getCurrentActivity()).onMessagesReceived();
          } else if (ForegroundActivityTracker.isShowing(PushDialogSleepActivity.class)) {
            ((PushDialogSleepActivity) ForegroundActivityTracker.getCurrentActivity()).refreshGallery();
          }
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
        }
        break;
      }
      case 12:
        if (ForegroundActivityTracker.isShowing(ShakeActivity.class)) {
          ((ShakeActivity) ForegroundActivityTracker.getCurrentActivity()).onNearbyUserDeleted();
        }
        break;
      // The payload must still be an Object[] with a non-null Integer in slot 0, because the cast
      // happens before the screen check.
      case 13: {
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
        }
        break;
      }
      // Chat background result. The background picker and the background-type screen each confirm
      // it in their own way.
      case 19:
        if (ForegroundActivityTracker.isShowing(ChatBackgroundSetActivity.class)) {
          ((ChatBackgroundSetActivity) ForegroundActivityTracker.getCurrentActivity()).onBackgroundSet();
        } else if (ForegroundActivityTracker.isShowing(ChatBackgroundTypeSetActivity.class)) {
          ((ChatBackgroundTypeSetActivity) ForegroundActivityTracker.getCurrentActivity()).showBackgroundSetSuccess();
        }
        break;
        
      // Chat room setting saved, reported only on ChatRoomSetActivity.
      case 20:
        if (ForegroundActivityTracker.isShowing(ChatRoomSetActivity.class)) {
          ((ChatRoomSetActivity) ForegroundActivityTracker.getCurrentActivity()).showSettingSuccess();
        }
        break;
        
      // Delete-all finished, reported only on ChatRoomSetActivity.
      case 21:
        if (ForegroundActivityTracker.isShowing(ChatRoomSetActivity.class)) {
          ((ChatRoomSetActivity) ForegroundActivityTracker.getCurrentActivity()).showDeleteAllSuccess();
        }
        break;
      
      // Payload is [String file key, ChatMessage]. The chat screen updates that one file message,
      // while MainActivity reloads both its friend and chat lists instead.
      case 22: {
        Object[] args = (Object[]) msg.obj;
        String fileKey = (String) args[0];
        ChatMessage message = (ChatMessage) args[1];
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onFileMessageUpdate(fileKey, message);
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          MainActivity activity = (MainActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.refreshFriendList();
          activity.refreshChatList();
        }
        
        break;
      }
      
      // Slots 1 and 2 are read as Long, so the array needs at least three elements even though
      // slot 0 is not read.
      case 23: {
        Object[] args = (Object[]) msg.obj;
        long chatRoomId = (Long) args[1];
        long userId = (Long) args[2];
        
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
        }
        break;
      }
      
      // Message list change, shown in the chat view or in the media storage list.
      case 24:
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onRefreshList();
        } else if (ForegroundActivityTracker.isShowing(ChatMediaStorageActivity.class)) {
          ((ChatMediaStorageActivity) ForegroundActivityTracker.getCurrentActivity()).refreshList();
        }
        break;
        
      // Chat settings change, reflected only on ChatSettingsActivity.
      case 25:
        if (ForegroundActivityTracker.isShowing(ChatSettingsActivity.class)) {
          ((ChatSettingsActivity) ForegroundActivityTracker.getCurrentActivity()).refreshSettings();
        }
        break;
        
      // Same double reload as code 1: friends first, then chats.
      case 26:
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          MainActivity activity = (MainActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.refreshFriendList();
          activity.refreshChatList();
        }
        break;
        
      // The add-friend screen starts its loading view first, and only then does
      // LoadingTracker.begin run. When another screen is in front, neither happens.
      case 28:
        if (ForegroundActivityTracker.isShowing(AddFriendActivity.class)) {
          ((AddFriendActivity) ForegroundActivityTracker.getCurrentActivity()).startLoading();
          LoadingTracker.begin();
        }
        break;
        
      case 30:
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
        }
        break;
        
      // Slot 0 must be a non-null Integer. MainActivity's chat list is refreshed for any result
      // code.
      case 31: {
        Object[] args = (Object[]) msg.obj;
        int resultCode = (Integer) args[0];
        
        if (resultCode == 1) {
          if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
            ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
          }
        } else {
          if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
            ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
          }
        }
        break;
      }
      
      // Payload is [Integer code, List].
      case 32: {
        Object[] args = (Object[]) msg.obj;
        int errorCode = (Integer) args[0];
        List messages = (List) args[1];
        
        // Code 1 goes to ChatHistoryActivity or CreateGroupActivity, and any other code refreshes
        // MainActivity's chat list. For example, code 1 while MainActivity is in front leaves the
        // screen untouched.
        if (errorCode == 1) {
          if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
            ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).requestRoomInfo();
          } else if (ForegroundActivityTracker.isShowing(CreateGroupActivity.class)) {
            ((CreateGroupActivity) ForegroundActivityTracker.getCurrentActivity()).stopLoading();
          }
        } else {
          if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
            ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
          }
        }
        
        break;
      }
      
      case 33: {
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        // Only codes other than 1 refresh. Code 1 leaves MainActivity unchanged, while code 2 or 0
        // reloads its chat list.
        if (errorCode != 1 && ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
        }
        break;
      }
      
      // Payload is unpacked only when InputPhoneActivity is in front. Slot 0 is converted with
      // toString, so it can be any non-null object, and slot 1 must be a non-null Boolean.
      case 36:
        if (ForegroundActivityTracker.isShowing(InputPhoneActivity.class)) {
          Object[] args = (Object[]) msg.obj;
          String result = args[0].toString();
          boolean flag = (Boolean) args[1];
          ((InputPhoneActivity) ForegroundActivityTracker.getCurrentActivity()).finishWithType(result);
        }
        break;
        
      // Message loading finished, reported only to LoadingMessageActivity.
      case 40:
        if (ForegroundActivityTracker.isShowing(LoadingMessageActivity.class)) {
          ((LoadingMessageActivity) ForegroundActivityTracker.getCurrentActivity()).onMessagesLoaded();
        }
        break;
        
      // Call state update. Both Integer slots are passed to onCallState in array order.
      case 41: {
        Object[] args = (Object[]) msg.obj;
        int first = (Integer) args[0];
        int second = (Integer) args[1];
        if (ForegroundActivityTracker.isShowing(VoipActivity.class)) {
          ((VoipActivity) ForegroundActivityTracker.getCurrentActivity()).onCallState(first, second);
        }
        break;
      }
      
      // Call result. The code in slot 0 is unboxed even when no call screen is in front.
      case 42: {
        int resultCode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(VoipActivity.class)) {
          ((VoipActivity) ForegroundActivityTracker.getCurrentActivity()).onCallResult(resultCode);
        }
        break;
      }
      
      // Call ended, handled only by VoipActivity.
      case 43:
        if (ForegroundActivityTracker.isShowing(VoipActivity.class)) {
          ((VoipActivity) ForegroundActivityTracker.getCurrentActivity()).onCallEnded();
        }
        break;
        
      // Payload is [Long user id, Integer call type], unboxed before checking for the call screen.
      case 44: {
        Object[] args = (Object[]) msg.obj;
        long userId = (Long) args[0];
        int type = (Integer) args[1];
        if (ForegroundActivityTracker.isShowing(VoipActivity.class)) {
          ((VoipActivity) ForegroundActivityTracker.getCurrentActivity()).onIncomingCall(userId, type);
        }
        break;
      }
      
      // Slot 0 becomes the toast text through toString. Each screen has its own toast method, and
      // the checks run with VoipActivity first, then the chat screen, then MainActivity.
      case 45: {
        String text = ((Object[]) msg.obj)[0].toString();
        if (ForegroundActivityTracker.isShowing(VoipActivity.class)) {
          ((VoipActivity) ForegroundActivityTracker.getCurrentActivity()).showToast(text);
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).showToast(text);
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).showToastMessage(text);
        }
        break;
      }
      
      case 46: {
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onRefreshList();
        } else if (ForegroundActivityTracker.isShowing(PushDialogActivity.class)) {
          PushDialogActivity activity = (PushDialogActivity) ForegroundActivityTracker.getCurrentActivity();
          // The list scrolls to the last push message only when there are at least two. For
          // example, 3 messages select position 2, while a single message leaves the scroll
          // position alone. The adapter is notified in both cases.
          if (ChatManager.pushMessages.size() > 1) {
            activity.listView.setSelection(ChatManager.pushMessages.size() - 1);
          }
          
          activity.adapter.notifyDataSetChanged();
        } else if (ForegroundActivityTracker.isShowing(PushDialogSleepActivity.class)) {
          ((PushDialogSleepActivity) ForegroundActivityTracker.getCurrentActivity()).refreshGallery();
        } else if (ForegroundActivityTracker.isShowing(EmotionPreDownloadActivity.class)) {
          ((EmotionPreDownloadActivity) ForegroundActivityTracker.getCurrentActivity()).refreshPhotoPaste();
        }
        
        break;
      }
      
      case 47: {
        // Finishes whatever activity is in front, with no class check. The tracker is read again,
        // so the null check covers it being cleared since the guard at the top.
        Activity activity = ForegroundActivityTracker.getCurrentActivity();
        if (activity != null) {
          activity.finish();
        }
        break;
      }
      
      // Emotion data changed. Each emotion screen refreshes its list or adapter directly, and the
      // chat view refreshes its messages.
      case 50:
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onMessagesChanged();
        } else if (ForegroundActivityTracker.isShowing(EmotionStoreActivity.class)) {
          ((EmotionStoreActivity) ForegroundActivityTracker.getCurrentActivity()).emotionAdapter.notifyDataSetChanged();
        } else if (ForegroundActivityTracker.isShowing(MyEmotionActivity.class)) {
          ((MyEmotionActivity) ForegroundActivityTracker.getCurrentActivity()).refreshList();
        } else if (ForegroundActivityTracker.isShowing(MyEmotionEditActivity.class)) {
          ((MyEmotionEditActivity) ForegroundActivityTracker.getCurrentActivity()).adapter.notifyDataSetChanged();
        }
        break;
        
      // Emotion store update, applied straight to that screen's adapter.
      case 51:
        if (ForegroundActivityTracker.isShowing(EmotionStoreActivity.class)) {
          ((EmotionStoreActivity) ForegroundActivityTracker.getCurrentActivity()).emotionAdapter.notifyDataSetChanged();
        }
        break;
        
      // Payload is [String file key, ChatMessage].
      case 52: {
        Object[] args = (Object[]) msg.obj;
        final String fileKey = (String) args[0];
        final ChatMessage message = (ChatMessage) args[1];
        // This cast runs before any screen check. A null message throws NullPointerException, and
        // an extraInfo of another type throws ClassCastException, whichever screen is in front.
        IFileMsgExtra fileInfo = (IFileMsgExtra) message.extraInfo;
        
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onFileMessageUpdate(fileKey, message);
        } else if (ForegroundActivityTracker.isShowing(ChatPhotoDetailActivity.class)) {
          ChatPhotoDetailActivity activity = (ChatPhotoDetailActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.onDownloadFinish(message);
        } else if (ForegroundActivityTracker.isShowing(ChatMediaStorageActivity.class)) {
          ChatMediaStorageActivity activity = (ChatMediaStorageActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.refreshList();
        }
        
        break;
      }
      
      // Only slot 1 is read, so the payload must hold at least two elements.
      case 53: {
        Object[] args = (Object[]) msg.obj;
        final ChatMessage message = (ChatMessage) args[1];
        
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ChatHistoryActivity activity = (ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity();
          // The chat screen updates the message state first and then resets its progress display
          // for that message.
          activity.updateMessageState(message);
          activity.resetMessageProgress(message);
        } else if (ForegroundActivityTracker.isShowing(ChatPhotoDetailActivity.class)) {
          ChatPhotoDetailActivity activity = (ChatPhotoDetailActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.onDownloadError(message);
        } else if (ForegroundActivityTracker.isShowing(ChatMediaStorageActivity.class)) {
          ChatMediaStorageActivity activity = (ChatMediaStorageActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.refreshList();
        }
        
        break;
      }
      // Same layout as case 53, reading only slot 1.
      case 54: {
        Object[] args = (Object[]) msg.obj;
        final ChatMessage message = (ChatMessage) args[1];
        
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ChatHistoryActivity activity = (ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.updateMessageState(message);
          // Unlike case 53, the chat screen keeps its progress display and shows the disconnect
          // hint. The media storage screen shows the same hint after refreshing.
          Toast.makeText(activity, AppUtils.getStringById(R.string.hint_Disconnect2), Toast.LENGTH_SHORT).show();
        } else if (ForegroundActivityTracker.isShowing(ChatPhotoDetailActivity.class)) {
          ChatPhotoDetailActivity activity = (ChatPhotoDetailActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.onDownloadError(message);
        } else if (ForegroundActivityTracker.isShowing(ChatMediaStorageActivity.class)) {
          ChatMediaStorageActivity activity = (ChatMediaStorageActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.refreshList();
          Toast.makeText(activity, AppUtils.getStringById(R.string.hint_Disconnect2), Toast.LENGTH_SHORT).show();
        }
        
        break;
      }
      // Slot 0 holds the ChatMessage. ChatPhotoDetailActivity is checked before
      // ChatHistoryActivity here, the reverse of cases 52 to 54.
      case 55: {
        ChatMessage message = (ChatMessage) ((Object[]) msg.obj)[0];
        
        if (ForegroundActivityTracker.isShowing(ChatPhotoDetailActivity.class)) {
          ((ChatPhotoDetailActivity) ForegroundActivityTracker.getCurrentActivity()).onDownloadFinish(message);
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).updateMessageState(message);
        } else if (ForegroundActivityTracker.isShowing(ChatMediaStorageActivity.class)) {
          ((ChatMediaStorageActivity) ForegroundActivityTracker.getCurrentActivity()).resetProgress(message);
        }
        
        break;
      }
      
      // Message state update, applied only in the chat view.
      case 56: {
        ChatMessage message = (ChatMessage) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).updateMessageState(message);
        }
        break;
      }
      
      // List refresh, applied only in the chat view.
      case 57:
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onRefreshList();
        }
        break;
        
      // Unlike codes 1 and 26, MainActivity refreshes its chat list before its friend list here.
      case 58:
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshFriendList();
        } else if (ForegroundActivityTracker.isShowing(ChooseMemberActivity.class)) {
          ((ChooseMemberActivity) ForegroundActivityTracker.getCurrentActivity()).refreshMemberList();
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).reloadRoomInfo();
          // the friend popup's favorite box waits for the change with its spinner
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).refreshFavoriteState();
        }
        break;
      
      // Payload is [ChatUser, String error info], cast only while the QR add-friend screen is in
      // front and passed unchanged to showFriendInfo.
      case 59:
        if (ForegroundActivityTracker.isShowing(AddFriendByQRCodeActivity.class)) {
          Object[] objects = (Object[]) msg.obj;
          ChatUser friendInfo = (ChatUser) objects[0];
          String errorInfo = (String) objects[1];
          ((AddFriendByQRCodeActivity) ForegroundActivityTracker.getCurrentActivity()).showFriendInfo(friendInfo, errorInfo);
        }
        break;
        
      // Friend category change. Whichever of the three category screens is in front refreshes its
      // list.
      case 60:
        if (ForegroundActivityTracker.isShowing(EditFriendCategoryActivity.class)) {
          ((EditFriendCategoryActivity) ForegroundActivityTracker.getCurrentActivity()).refreshList();
        } else if (ForegroundActivityTracker.isShowing(FriendCategorySettingActivity.class)) {
          ((FriendCategorySettingActivity) ForegroundActivityTracker.getCurrentActivity()).refreshList();
        } else if (ForegroundActivityTracker.isShowing(FriendCategoryAssignActivity.class)) {
          ((FriendCategoryAssignActivity) ForegroundActivityTracker.getCurrentActivity()).refreshList();
        }
        break;
        
      // Category assignment done. The assign screen exits with its result.
      case 61:
        if (ForegroundActivityTracker.isShowing(FriendCategoryAssignActivity.class)) {
          ((FriendCategoryAssignActivity) ForegroundActivityTracker.getCurrentActivity()).exitWithResult();
        }
        break;
        
      // Membership change. Screens with a member list refresh it, and the chat view reloads its
      // room info.
      case 62:
        if (ForegroundActivityTracker.isShowing(CreateGroupActivity.class)) {
          ((CreateGroupActivity) ForegroundActivityTracker.getCurrentActivity()).refreshMembers();
        } else if (ForegroundActivityTracker.isShowing(ChooseMemberActivity.class)) {
          ((ChooseMemberActivity) ForegroundActivityTracker.getCurrentActivity()).refreshMemberList();
        } else if (ForegroundActivityTracker.isShowing(GroupMemberActivity.class)) {
          ((GroupMemberActivity) ForegroundActivityTracker.getCurrentActivity()).refreshMembers();
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).reloadRoomInfo();
        }
        break;
        
      case 64: {
        // Here msg.obj is a bare Integer rather than an Object[]. intValue throws
        // NullPointerException if it is null and the user-id screen is in front.
        Integer errorCode = (Integer) msg.obj;
        if (ForegroundActivityTracker.isShowing(AddFriendByUserIdActivity.class)) {
          ((AddFriendByUserIdActivity) ForegroundActivityTracker.getCurrentActivity()).onAddContactResult(errorCode.intValue());
        }
        
        break;
      }
      
      case 65: {
        // Payload is [String chat room key, ChatUser owner, Integer code], handed together to the
        // validation callback.
        Object[] args = (Object[]) msg.obj;
        String chatRoomKey = (String) args[0];
        ChatUser ownerInfo = (ChatUser) args[1];
        Integer errorCode = (Integer) args[2];
        
        if (ForegroundActivityTracker.isShowing(AddFriendByUserIdActivity.class)) {
          ((AddFriendByUserIdActivity) ForegroundActivityTracker.getCurrentActivity()).onValidateResult(chatRoomKey, ownerInfo, errorCode);
        }
        
        break;
      }
      
      // Photo paste refresh on the pre-download screen.
      case 66:
        if (ForegroundActivityTracker.isShowing(EmotionPreDownloadActivity.class)) {
          ((EmotionPreDownloadActivity) ForegroundActivityTracker.getCurrentActivity()).refreshPhotoPaste();
        }
        break;
      
      case 67: {
        ChatMessage message = (ChatMessage) ((Object[]) msg.obj)[0];
        
        // MainActivity treats the message as new, while the chat view only updates that message's
        // state.
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
            ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).onNewMessage(message);
          }
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).updateMessageState(message);
        }
        break;
      }
      
      case 68:
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ChatHistoryActivity activity = (ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.onRefreshList();
          // The disconnect toast is suppressed within 1400 ms after host.lastConnectTime, compared
          // against the wall clock in milliseconds. For example, with lastConnectTime at 10000, a
          // disconnect at 11000 only refreshes the list, while one at 11500 also shows the toast.
          if (new Date().getTime() > host.lastConnectTime + 1400L) {
            Toast.makeText(activity, AppUtils.getStringById(R.string.hint_Disconnect2), Toast.LENGTH_SHORT).show();
          }
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).onDisconnected();
        }
        break;
        
      // Payload [file key, message], applied only in the chat view.
      case 69: {
        Object[] args = (Object[]) msg.obj;
        String fileKey = (String) args[0];
        ChatMessage message = (ChatMessage) args[1];
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onFileMessageUpdate(fileKey, message);
        }
        break;
      }
      
      case 70: {
        // Payload is [Long progress, Long total]. Both are unboxed with longValue, so a null slot
        // throws when MainActivity is in front.
        Object[] data = (Object[]) msg.obj;
        Long progress = (Long) data[0];
        Long total = (Long) data[1];
        
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).updateProgress(progress.longValue(), total.longValue());
        }
        
        break;
      }
      
      // Another chat-view list refresh.
      case 71:
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onRefreshList();
        }
        break;
        
      // The result code is unpacked only while the QR add-friend screen is in front.
      case 72:
        if (ForegroundActivityTracker.isShowing(AddFriendByQRCodeActivity.class)) {
          int errorcode = (Integer) ((Object[]) msg.obj)[0];
          ((AddFriendByQRCodeActivity) ForegroundActivityTracker.getCurrentActivity()).handleResultCode(errorcode);
        }
        break;
        
      case 73: {
        // Server error fan-out. AddFriendActivity stops its loading view before showing the
        // result, and MainActivity gets the code with 3 as the first onServerResult argument.
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(AddFriendActivity.class)) {
          AddFriendActivity addFriend = (AddFriendActivity) ForegroundActivityTracker.getCurrentActivity();
          addFriend.stopLoading();
          addFriend.showResult(errorCode);
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).handleDisconnectError(errorCode);
        } else if (ForegroundActivityTracker.isShowing(EditMemberActivity.class)) {
          ((EditMemberActivity) ForegroundActivityTracker.getCurrentActivity()).handleDisconnect(errorCode);
        } else if (ForegroundActivityTracker.isShowing(PushDialogActivity.class)) {
          ((PushDialogActivity) ForegroundActivityTracker.getCurrentActivity()).onFriendInfoResult(errorCode);
        } else if (ForegroundActivityTracker.isShowing(PushDialogSleepActivity.class)) {
          ((PushDialogSleepActivity) ForegroundActivityTracker.getCurrentActivity()).handleDisconnectStatus(errorCode);
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).onServerResult(3, errorCode);
        }
        
        break;
      }
      
      case 74: {
        // Disconnect error code, reported only to the chat view.
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).handleDisconnectError(errorCode);
        }
        break;
      }
      
      case 75: {
        // MainActivity receives this code with 4 as the first onServerResult argument. Codes 78
        // and 94 use 1 and 2.
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(EditMemberActivity.class)) {
          ((EditMemberActivity) ForegroundActivityTracker.getCurrentActivity()).handleDisconnect(errorCode);
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).onServerResult(4, errorCode);
        }
        
        break;
      }
      
      case 77: {
        Object[] args = (Object[]) msg.obj;
        int errorCode = (Integer) args[0];
        long chatRoomId = (Long) args[1];
        
        // Only code 1 does anything. CreateGroupActivity stops loading before its group helper is
        // told the group exists, and MainActivity and the chat view reload their chat room data
        // instead.
        if (errorCode == 1) {
          if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
            ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).onChatRoomCreated();
          } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
            ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).reloadChatRoom();
          } else if (ForegroundActivityTracker.isShowing(CreateGroupActivity.class)) {
            CreateGroupActivity createGroup = (CreateGroupActivity) ForegroundActivityTracker.getCurrentActivity();
            createGroup.stopLoading();
            createGroup.groupHelper.onGroupCreated();
          }
        }
        break;
      }
      
      case 78: {
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        
        // The same code reaching MainActivity through 78, 94, 73 or 75 arrives as
        // onServerResult(1, code), (2, code), (3, code) or (4, code) respectively.
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).onServerResult(1, errorCode);
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).showMessageToast(
                  AppUtils.getStringById(R.string.hint_Disconnect));
        } else if (ForegroundActivityTracker.isShowing(CreateGroupActivity.class)) {
          CreateGroupActivity createGroup = (CreateGroupActivity) ForegroundActivityTracker.getCurrentActivity();
          String hint = AppUtils.getStringById(R.string.hint_Disconnect);
          createGroup.stopLoading();
          Toast.makeText(createGroup, hint, Toast.LENGTH_SHORT).show();
        }
        
        break;
      }
      
      case 79: {
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        break;
      }
      
      case 80: {
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        break;
      }
      
      // Avatar upload error, reported only on the profile screen.
      case 83: {
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(SettingsProfileActivity.class)) {
          SettingsProfileActivity activity = (SettingsProfileActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.onAvatarUploadError(errorCode);
        }
        break;
      }
      
      // Account setting error, reported only on the account screen.
      case 84: {
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        
        if (ForegroundActivityTracker.isShowing(SettingsAccountActivity.class)) {
          ((SettingsAccountActivity) ForegroundActivityTracker.getCurrentActivity()).onSetError(errorCode);
        }
        
        break;
      }
      
      case 85: {
        // msg.obj is a plain object converted with toString, so a null obj throws here. This is
        // the only code that runs even with no activity in front.
        String s = msg.obj.toString();
        // Uses the service instance as the Context rather than an activity, which lets the toast
        // appear without a foreground screen.
        LayoutInflater inflater = (LayoutInflater) OfflineService.instance
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root layout parameters from the XML are not applied.
        // The text is set on the layout's message view because setView replaces the default toast
        // view.
        View layout = inflater.inflate(R.layout.pushdialog_toast, null);
        ((TextView) layout.findViewById(android.R.id.message)).setText(s);
        Toast toast = Toast.makeText(OfflineService.instance, s, Toast.LENGTH_LONG);
        // Anchored at top center and pushed down by a fifth of screenHeight using integer
        // division. For example, a screenHeight of 1920 gives a 384-pixel offset, and 1000 gives
        // 200.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, OfflineService.screenHeight / 5);
        toast.setView(layout);
        toast.show();
        break;
      }
      
      case 86: {
        // Result of creating a nearby user, reported only to ShakeActivity.
        int errorcode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(ShakeActivity.class)) {
          ((ShakeActivity) ForegroundActivityTracker.getCurrentActivity()).onCreateNearbyUserResult(errorcode);
        }
        break;
      }
      
      case 87: {
        // Info refresh result, reported only to ShakeActivity.
        int errorcode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(ShakeActivity.class)) {
          ((ShakeActivity) ForegroundActivityTracker.getCurrentActivity()).onInfoRefreshResult(errorcode);
        }
        break;
      }
      
      // Match found, reported only to ShakeActivity.
      case 88:
        if (ForegroundActivityTracker.isShowing(ShakeActivity.class)) {
          ((ShakeActivity) ForegroundActivityTracker.getCurrentActivity()).onMatched();
        }
        break;
        
      case 89: {
        // Payload is [Long chat room id]. ShakeActivity is notified through onUserNotified, which
        // takes no arguments.
        Long chatroomId = (Long) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(ShakeActivity.class)) {
          ShakeActivity activity = (ShakeActivity) ForegroundActivityTracker.getCurrentActivity();
          chatroomId.longValue();
          activity.onUserNotified();
        }
        break;
      }
      
      case 91: {
        // Group application result. Each screen gets the code through its own method, and
        // AddFriendActivity stops loading before showing it.
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        
        if (ForegroundActivityTracker.isShowing(AddFriendActivity.class)) {
          AddFriendActivity addFriend = (AddFriendActivity) ForegroundActivityTracker.getCurrentActivity();
          addFriend.stopLoading();
          addFriend.showResult(errorCode);
        } else if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).handleDisconnectError(errorCode);
        } else if (ForegroundActivityTracker.isShowing(PushDialogActivity.class)) {
          ((PushDialogActivity) ForegroundActivityTracker.getCurrentActivity()).onApplyGroupResult(errorCode);
        } else if (ForegroundActivityTracker.isShowing(PushDialogSleepActivity.class)) {
          ((PushDialogSleepActivity) ForegroundActivityTracker.getCurrentActivity()).setScreenTimeout(errorCode);
        } else if (ForegroundActivityTracker.isShowing(AddFriendBySelfIntroductionActivity.class)) {
          ((AddFriendBySelfIntroductionActivity) ForegroundActivityTracker.getCurrentActivity()).onApplyGroupResult(errorCode);
        }
        
        break;
      }
      
      case 94: {
        // Server result with MainActivity's onServerResult tag 2.
        int errorCode = (Integer) ((Object[]) msg.obj)[0];
        
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).onServerResult(2, errorCode);
        }
        
        break;
      }
      
      // QR code ready, shown on MyQRCodeActivity.
      case 98:
        if (ForegroundActivityTracker.isShowing(MyQRCodeActivity.class)) {
          MyQRCodeActivity myQRActivity = (MyQRCodeActivity) ForegroundActivityTracker.getCurrentActivity();
          myQRActivity.showQRCode();
        }
        break;
        
      case 99: {
        // Any result code leads to the disconnect dialog when MyQRCodeActivity is in front.
        int resultCode = (Integer) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(MyQRCodeActivity.class)) {
          MyQRCodeActivity myQRActivity = (MyQRCodeActivity) ForegroundActivityTracker.getCurrentActivity();
          myQRActivity.showDisconnectDialog();
        }
        break;
      }
      
      case 128: {
        // msg.obj is the error text itself. The treasure box screen shows the error status first
        // and then reloads its page.
        String errorInfo = msg.obj.toString();
        if (ForegroundActivityTracker.isShowing(TreasureBoxActivity.class)) {
          TreasureBoxActivity activity = (TreasureBoxActivity) ForegroundActivityTracker.getCurrentActivity();
          activity.showErrorStatus(errorInfo);
          activity.reloadPage();
        }
        break;
      }
      case 129: {
        Object[] args = (Object[]) msg.obj;
        int resultCode = (Integer) args[0];
        String discountCoupons = args[1].toString();
        
        break;
      }
      case 130:
        // prepare is called statically on InputPhoneActivity. The isShowing check is what limits
        // it to times when that screen is in front.
        if (ForegroundActivityTracker.isShowing(InputPhoneActivity.class)) {
          int resultCode = (Integer) ((Object[]) msg.obj)[0];
          ForegroundActivityTracker.getCurrentActivity();
          InputPhoneActivity.prepare();
        }
        break;
      case 131: {
        // Slot 0 must be a non-null Boolean, since it is unboxed before the screen check.
        boolean emptyVisible = (Boolean) ((Object[]) msg.obj)[0];
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onRefreshList();
        }
        
        break;
      }
      case 132: {
        // The file rename and the upload only happen when some activity is in the
        // foreground, because of the guard at the top of handleMessage. Payload: [0] is a File and
        // [1] is a Long file id.
        Object[] objs = (Object[]) msg.obj;
        File srcFile = (File) objs[0];
        long fileId = (Long) objs[1];
        // The new name is the numeric id, placed in the same directory. For example, a file a.png
        // in a cache folder with id 42 becomes a file named 42 there, with no extension.
        File destFile = new File(srcFile.getParent() + "/" + fileId);
        srcFile.renameTo(destFile);
        
        // The upload is keyed by the same id that was used for the new file name.
        OfflineService.dataModel.stickerModel.uploadPhotoPaste(fileId);
        
        break;
      }
      case 133:
        // The chat view updates its messages before refreshing the list.
        // EmotionPreDownloadActivity only hides its loading mask.
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onMessagesChanged();
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onRefreshList();
        } else if (ForegroundActivityTracker.isShowing(EmotionPreDownloadActivity.class)) {
          ((EmotionPreDownloadActivity) ForegroundActivityTracker.getCurrentActivity()).hideLoadingMask();
        }
        break;
      case 134:
        // Failure counterpart of code 133. The chat view shows the disconnect hint and refreshes,
        // and the pre-download screen shows its own disconnect hint.
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).showMessageToast(AppUtils.getStringById(R.string.hint_Disconnect));
          ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).onRefreshList();
        } else if (ForegroundActivityTracker.isShowing(EmotionPreDownloadActivity.class)) {
          ((EmotionPreDownloadActivity) ForegroundActivityTracker.getCurrentActivity()).showDisconnectHint();
        }
        break;
        
      case 140: {
        // String.valueOf turns a null obj into the text "null" rather than throwing, unlike the
        // toString calls in other cases.
        String friendName = String.valueOf(msg.obj);
        if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).refreshChatList();
          ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).showHint(friendName);
        }
        break;
      }
        
      case 141: {
        // msg.obj is a bare Boolean. Unboxing a null throws before any screen check.
        boolean result = (Boolean) msg.obj;
        if (ForegroundActivityTracker.isShowing(ChatHistoryActivity.class)) {
          // The chat view and MainActivity both show the success or failure string, but through
          // different methods: showMessageToast and showHint.
          if (result) {
            ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).showMessageToast(
                AppUtils.getStringById(R.string.leave_group_success));
          } else {
            ((ChatHistoryActivity) ForegroundActivityTracker.getCurrentActivity()).showMessageToast(
                AppUtils.getStringById(R.string.leave_group_failed));
          }
        } else if (ForegroundActivityTracker.isShowing(MainActivity.class)) {
          if (result) {
            ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).showHint(
                AppUtils.getStringById(R.string.leave_group_success));
          } else {
            ((MainActivity) ForegroundActivityTracker.getCurrentActivity()).showHint(
                AppUtils.getStringById(R.string.leave_group_failed));
          }
        }
        break;
      }
      
      // Unknown codes are not passed back to the Handler. Control reaches the final return true.
      default:
        break;
    }
    
    // true tells Handler that this callback consumed the message, so Handler's own handleMessage
    // is not called for it.
    return true;
  }
}
