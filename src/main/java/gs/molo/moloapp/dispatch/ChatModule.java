/*
 * Routes hub messages in the 10000 and 11000 ranges to a chat room list model, sends one code to
 * the lazy list module, and handles two codes directly through the offline service. handleMessage
 * reads its arguments by position from an Object[] carried in Message.obj and casts each one to
 * the type the target method takes, so senders must build the arrays in exactly that order. The
 * models and handlers are created once per module and exposed through getters. Codes the switch
 * does not list are ignored. sendOfflineMessage is static and posts to the offline service's data
 * model rather than to this instance.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.dispatch.chat.ChatMessageHandler;
import gs.molo.moloapp.dispatch.chat.ChatUserModel;
import gs.molo.moloapp.dispatch.chat.LazyListModule;
import gs.molo.moloapp.dispatch.chat.RoomEventHandler;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.model.chatroom.ChatRoomListModel;
import gs.molo.moloapp.message.MessageFactory;

import java.util.List;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.molo.OfflineService;
import molo.pushdialog.PushToast;
import molo.ser.model.ChatUser;

public class ChatModule extends HubComponent {
    /**
     * Relays the room replies below to the chat screens that add themselves to it while resumed
     * (ChatUiListener, BackgroundListener), as the other modules of the hubs do.
     */
    private ChatRoomListModel chatRoomList = new ChatRoomListModel();
    /**
     * chatUserModel, roomEventHandler and messageHandler are only exposed through getters;
     * handleMessage never passes a message to any of them.
     */
    private ChatUserModel chatUserModel = new ChatUserModel();
    private LazyListModule lazyListModule = new LazyListModule();
    /**
     * Both handlers receive this module after HubComponent's constructor has run, because field
     * initializers execute after super() returns.
     */
    private RoomEventHandler roomEventHandler = new RoomEventHandler(this);
    private ChatMessageHandler messageHandler = new ChatMessageHandler(this);
    public ChatModule(ModuleHub moduleHub) {
        super(moduleHub);
    }
    // posts message 11001 with the given text to the offline service's data model
    public static void sendOfflineMessage(String str) {
        Message message = MessageFactory.create(11001,str);
        OfflineService.dataModel.postMessage(message);
    }
    public final ChatUserModel getChatUserModel() {
        return chatUserModel;
    }
    public final ChatRoomListModel getChatRoomList() {
        return chatRoomList;
    }
    public final LazyListModule getLazyListModule() {
        return lazyListModule;
    }
    public final RoomEventHandler getRoomEventHandler() {
        return roomEventHandler;
    }
    public final ChatMessageHandler getMessageHandler() {
        return messageHandler;
    }
    @Override
    public final void handleMessage(Message message) {
        // The cast happens before the switch, so every message delivered here must carry an
        // Object[] or null in obj, even when this module ignores its code. With null, only the
        // cases that read no arguments, such as 11001, 11011 or 11014, can complete.
        Object[] objs= (Object[]) message.obj;
        switch (message.what) {
            case 10017:
                chatRoomList.onMembersLeft((List) objs[0]);
                break;
            case 10021:
                chatRoomList.onMembersJoined((List) objs[0]);
                break;
            case 10024:
                // The argument order differs between 10024 and 10028: here the user comes first
                // and the Integer second, while 10028 puts the Integer first.
                chatRoomList.onUserJoinOrLeave((ChatUser) objs[0], (Integer) objs[1]);
                break;
            case 10028:
                chatRoomList.onUserLeave((Integer) objs[0], (ChatUser) objs[1]);
                break;
            case 11001:
                chatRoomList.findLocalChatrooms();
                break;
            case 11002:
                // Ignores objs and reaches the event bus through the static OfflineService
                // instance rather than through the hub.
                OfflineService.instance.getEventBus().continueOfflineMessages();
                break;
            case 11004:
                {
                    // Only the failure path reads a second element. {true} alone gives
                    // applyResult(true, null), while {false, text} gives applyResult(false, text),
                    // so a success message may be a one-element array.
                    boolean value = (Boolean) objs[0];
                    if (value) {
                        chatRoomList.applyResult(value, null);
                        break;
                    }
                    String text = (String) objs[1];
                    chatRoomList.applyResult(value, text);
                    break;
                }
            case 11005:
                chatRoomList.updateByKey((String) objs[0]);
                break;
            case 11006:
                chatRoomList.setIps((String) objs[0], (Long) objs[1]);
                break;
            case 11007:
                chatRoomList.readNewMessage((ChatMessage) objs[0], (Integer) objs[1]);
                break;
            case 11008:
                chatRoomList.removeRoom((ChatRoomItem) objs[0]);
                break;
            case 11011:
                chatRoomList.notifyListDataChanged();
                break;
            case 11012:
                chatRoomList.updateRoomList((Integer) objs[0]);
                break;
            case 11013:
                chatRoomList.setLazyList((LazyList) objs[0]);
                break;
            case 11014:
                chatRoomList.loadRoomList();
                break;
            case 11018:
                // This is the only code handled by lazyListModule rather than chatRoomList.
                lazyListModule.update((LazyList) objs[0], (Integer) objs[1]);
                break;
            case 11019:
                chatRoomList.updateLazyList((String) objs[0], (LazyList) objs[1]);
                break;
            case 11021:
                chatRoomList.initPageSize();
                break;
            case 11023:
                chatRoomList.refreshRoom((ChatRoomItem) objs[0]);
                break;
            case 11024:
                chatRoomList.resendRoomMessage((ChatRoomItem) objs[0]);
                break;
            case 11026:
                chatRoomList.writeRoomList((List) objs[0]);
                break;
            case 11029:
                chatRoomList.setReceiveInformation((Boolean) objs[0]);
                break;
            case 11030:
                chatRoomList.onMessageSendFailed((Integer) objs[0]);
                break;
            case 11031:
                chatRoomList.onAllComplete();
                break;
            case 11032:
                chatRoomList.onAllFilesComplete();
                break;
            case 11034:
                chatRoomList.loadRoomImage((NetworkImageView) objs[0]);
                break;
            case 11035:
                // The download is always requested with the flag false; no message code here
                // passes true.
                chatRoomList.downloadRoomPictures(false);
                break;
            case 11036:
                {
                    ChatMessage chatMessage = (ChatMessage) objs[0];
                    // Builds the toast from the offline service's application context and shows it
                    // immediately, on the thread that runs the hub's Handler.
                    PushToast.createMessageToast(OfflineService.instance.getApplicationContext(), chatMessage).show();
                    break;
                }
            case 11037:
                chatRoomList.findOnlineChatrooms();
                break;
            case 11039:
                chatRoomList.sortRooms();
                break;
            default:
                break;
        }
    }

}
