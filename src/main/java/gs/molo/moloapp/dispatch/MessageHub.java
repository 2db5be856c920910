/*
 * Dispatches friend-list, group, room, block-list, message, profile, contact and search messages
 * from the parent ModuleHub, chosen by msg.what, to nine modules created as fields with this hub.
 * Some codes call two modules, or forward the payload to the service's event bus. Code 10054
 * handles a newly added friend when no activity is in the foreground. It posts a system
 * notification, then triggers sound and vibration through the sound manager according to the
 * stored notification settings. ModuleComponent instances can also be registered once per class
 * and looked up by class.
 */
package gs.molo.moloapp.dispatch;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import gs.molo.moloapp.dispatch.friendlist.BlockListUpdater;
import gs.molo.moloapp.dispatch.service.CategoryDataService;
import gs.molo.moloapp.dispatch.service.ContactModule;
import gs.molo.moloapp.dispatch.contact.EditMemberPresenter;
import gs.molo.moloapp.dispatch.service.FriendDataService;
import gs.molo.moloapp.dispatch.loading.LoadingTracker;
import gs.molo.moloapp.dispatch.friendlist.MessageModule;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;
import gs.molo.moloapp.dispatch.friend.PendingModule;
import gs.molo.moloapp.dispatch.friend.ProfileModule;
import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.data.NotifyData;

import java.util.HashMap;
import java.util.List;

import molo.addfriend.AddFriendActivity;
import molo.dispatch.ForegroundActivityTracker;
import molo.main.MainActivity;
import molo.molo.MoloRoot;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

public class MessageHub extends HubComponent {
    /**
     * Keyed by runtime class; the first registration for a class is kept.
     */
    private HashMap componentMap = new HashMap();
    /**
     * All nine modules receive this hub while it is still being constructed. Field order fixes the
     * order in which they are created, and componentMap is initialized before any of them.
     */
    LoadingTracker roomModule = new LoadingTracker(this);
    EditMemberPresenter groupModule = new EditMemberPresenter(this);
    BlockListUpdater memberModule = new BlockListUpdater(this);
    MessageModule messageModule = new MessageModule(this);
    ProfileModule profileModule = new ProfileModule(this);
    ContactModule contactModule = new ContactModule(this);
    FriendDataService pendingModule = new FriendDataService(this);
    PendingModule searchModule = new PendingModule(this);
    CategoryDataService settingsModule = new CategoryDataService(this);

    public MessageHub(ModuleHub parent) {
        super(parent);
    }

    public final Object findComponent(Class clazz) {
        return componentMap.get(clazz);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every message must carry an Object[] or null, because this cast comes before the switch.
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 10001:
                groupModule.setGroups((List) data[0]);
                break;
            case 10002:
                groupModule.appendGroups((List) data[0]);
                break;
            case 10005:
                // The same Integer feeds both modules, and the room module also receives the
                // String at position 1.
                groupModule.onGroupCountChanged(((Integer) data[0]).intValue());
                roomModule.setRoomStatus(((Integer) data[0]).intValue(), (String) data[1]);
                break;
            case 10006:
                groupModule.onGroupCountChanged(((Integer) data[0]).intValue());
                break;
            case 10007:
                memberModule.updateBlockList((List) data[0]);
                break;
            case 10008:
                messageModule.setMessages((List) data[0]);
                break;
            case 10011:
                memberModule.updateBlockCount(((Integer) data[0]).intValue());
                break;
            case 10012:
                messageModule.setMessageCount(((Integer) data[0]).intValue());
                break;
            case 10013:
                roomModule.addRooms((List) data[0]);
                break;
            case 10014:
                roomModule.removeRooms((List) data[0]);
                break;
            case 10015:
                // Codes 10015 and 10018 trigger the same reload and ignore their payloads.
                groupModule.reloadGroups();
                break;
            case 10018:
                groupModule.reloadGroups();
                break;
            case 10022:
                memberModule.appendBlockList((List) data[0]);
                break;
            case 10023:
                messageModule.appendMessages((List) data[0]);
                break;
            case 10026:
                // The same payload object goes to both event-bus methods, the category-closed one
                // first.
                OfflineService.instance.getEventBus().onCategoryClosed(data[0]);
                OfflineService.instance.getEventBus().onAddFriendResult(data[0]);
                break;
            case 10027:
                roomModule.refreshRooms((List) data[0]);
                break;
            case 10030:
                profileModule.setProfileStatus(((Integer) data[0]).intValue());
                break;
            case 10031:
                profileModule.updateProfileStatus(((Integer) data[0]).intValue());
                break;
            case 10036:
                pendingModule.clearPending();
                break;
            case 10037:
                pendingModule.addPending((String) data[0]);
                break;
            case 10038:
                settingsModule.resetSettings();
                break;
            case 10039:
                settingsModule.applySetting((String) data[0]);
                break;
            case 10040:
                searchModule.clearSearch();
                break;
            case 10041:
                searchModule.runSearch((String) data[0]);
                break;
            case 10042:
                contactModule.setContacts((List) data[0]);
                break;
            case 10043:
                contactModule.addCategory((FriendCategory) data[0]);
                break;
            case 10044:
                contactModule.updateContacts((List) data[0]);
                break;
            case 10045:
                contactModule.removeContacts((List) data[0]);
                break;
            case 10049:
                contactModule.refreshContacts((List) data[0]);
                break;
            case 10051:
                // Contacts are loaded from the List first; execution then continues into the
                // room-status update below.
                contactModule.loadContacts((List) data[0]);
                // falls through to 13019
            case 13019:
                // The room module is always given code 13019 here. String.valueOf turns whatever
                // data[0] holds into text; on fall-through from 10051 that is the List's string
                // form.
                roomModule.updateRoomStatus(13019, String.valueOf(data[0]));
                break;
            case 10054:
                OfflineService service = OfflineService.instance;
                // The first payload element must be a Long user id.
                long uid = ((Long) data[0]).longValue();
                Activity topActivity = ForegroundActivityTracker.getTopActivity();
                ChatUser user_ = OfflineService.dataModel.friendManager.findPlayer(uid);
                String content = user_.getShowName();
                // A notification is posted only when the tracker reports no foreground activity;
                // otherwise this case does nothing.
                if (topActivity == null) {
                    Context con = OfflineService.instance.getApplicationContext();
                    // The string "notification" is the value of Context.NOTIFICATION_SERVICE.
                    NotificationManager notificationManager = (NotificationManager) con.getSystemService("notification");
                    Intent notificationIntent = new Intent();
                    // The new-task flag is required because the intent will be started from
                    // outside any activity.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置启动模式

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(service);
                    // A user whose relation type is anything other than 1 opens the add-friend
                    // screen with initialType 999; a relation type of 1 opens the main screen.
                    if (user_.getRelationType() != 1) {
                        notificationIntent.setClass(service.getBaseContext(), AddFriendActivity.class);
                        notificationIntent.putExtra("initialType", 999);
                    } else {
                        notificationIntent.setClass(service.getBaseContext(), MainActivity.class);
                    }

                    // Adds the parent chain declared for MoloRoot ahead of the target intent, so
                    // pressing Back from the opened screen walks that chain.
                    stackBuilder.addParentStack(MoloRoot.class);
                    stackBuilder.addNextIntent(notificationIntent);
                    // Request code 0 with FLAG_UPDATE_CURRENT means a later notification's intent
                    // replaces the extras of an earlier matching PendingIntent instead of creating
                    // a separate one.
                    PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    String friendContent = "";
                    // Maps the add source to its text: addBy 3, for example, picks the public-ID
                    // string. Values 0 and anything outside 1 to 5 both give the add-by-other
                    // text.
                    switch (user_.getAddBy()) {
                        case 0:
                            friendContent = AppUtils.getStringById(R.string.add_By_Other);
                            break;
                        case 1:
                            friendContent = AppUtils.getStringById(R.string.add_By_QRcode);
                            break;
                        case 2:
                            friendContent = AppUtils.getStringById(R.string.add_By_Contact);
                            break;
                        case 3:
                            friendContent = AppUtils.getStringById(R.string.add_By_PublicID);
                            break;
                        case 4:
                            friendContent = AppUtils.getStringById(R.string.add_By_Friend_Intro);
                            break;
                        case 5:
                            friendContent = AppUtils.getStringById(R.string.add_By_Shaking);
                            break;
                        default:
                            friendContent = AppUtils.getStringById(R.string.add_By_Other);
                            break;
                    }
                    Notification build = new NotificationCompat.Builder(OfflineService.instance.getApplicationContext())
                            .setSmallIcon(R.drawable.icon_logo)
                            .setContentTitle(content)
                            .setContentText(friendContent)
                            .setContentIntent(pendingIntent) // 设置该通知的intent
                            .build();
                    // This flag makes the notification disappear once the user taps it.
                    build.flags = Notification.FLAG_AUTO_CANCEL;
                    // The notification id is the user's moloid narrowed to int, so a repeat for
                    // the same user replaces that user's earlier notification rather than adding
                    // another.
                    notificationManager.notify((int) user_.getMoloid(), build);
                    // The settings are read from the chat model at the moment the notification is
                    // posted.
                    NotifyData data1 = OfflineService.dataModel.chatModel.dataModel;
                    Message msgFriend = new Message();
                    // Each setting counts as on only when it equals the string "1". Both may fire.
                    // The same msgFriend is then dispatched twice, the second time as 21003 with
                    // the vibrate mode.
                    if (data1.getFriendNotify().equals("1")) {
                        msgFriend.what = 21007;
                        OfflineService.dataModel.soundManager.handleMessage(msgFriend);
                    }

                    if (data1.getVibrateEnabled().equals("1")) {
                        msgFriend.what = 21003;
                        Object[] params = new Object[1];
                        params[0] = data1.getVibrateMode();
                        msgFriend.obj = params;
                        OfflineService.dataModel.soundManager.handleMessage(msgFriend);
                    }
                }
                break;
            case 10057:
                roomModule.clearRooms();
                break;
            case 12014:
                profileModule.setProfileName((String) data[0]);
                break;
            default:
                break;
        }
    }

    public final void registerComponent(ModuleComponent comp) {
        // A later component of the same class is ignored.
        if (!componentMap.containsKey(comp.getClass())) {
            componentMap.put(comp.getClass(), comp);
        }
    }
}
