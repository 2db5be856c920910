/*
 * Acts as the central message bus. It builds each hub and module once, keeps a registry of message
 * receivers keyed by class, and delivers every incoming Message to all of them on the thread of
 * the Handler it creates. handleMessage does not dispatch directly; it posts a ModuleDispatchTask,
 * so delivery is asynchronous and ordered with the other posts to that Handler. Getters expose the
 * constructed parts.
 */
package gs.molo.moloapp.dispatch;

import android.os.Handler;
import android.os.Message;

import gs.molo.moloapp.dispatch.card.CardHub;
import gs.molo.moloapp.dispatch.handler.Dispatcher;
import gs.molo.moloapp.dispatch.room.ChatRoomManager;

import java.util.HashMap;

import molo.molo.OfflineService;

public final class ModuleHub {
    /**
     * The map has package access so ModuleDispatchTask can iterate its values; it is keyed by
     * receiver class and holds one instance per class.
     */
    HashMap componentMap = new HashMap();
    OfflineService offlineService;
    private Handler handler;
    private EventHub eventHub;
    private MessageHub messageHub;
    private ChatModule chatModule;
    private UserInfoHub userInfoHub;
    private ChatRoomManager chatRoomManager;
    private ModuleDispatcher moduleDispatcher;
    private ListDataHub listDataHub;
    private NoOpHub noOpHub;
    private PlatformHub platformHub;
    private MembershipHub membershipHub;
    private GroupModule groupModule;
    private ProfileManager profileManager;
    private ChatMessageHub chatMessageHub;
    private CardHub cardHub;
    private PushDialogHub pushDialogHub;
    private Dispatcher dispatcher;
    private CallClient callClient;

    public ModuleHub(OfflineService offlineService) {
        this.offlineService=offlineService;
        // new Handler() binds to the Looper of the constructing thread, so the hub must be built
        // on a thread that has one, and all later dispatch runs on that thread.
        this.handler = new Handler();
        this.eventHub= new EventHub(this);
        this.messageHub= new MessageHub(this);
        this.chatModule= new ChatModule(this);
        this.userInfoHub= new UserInfoHub(this);
        this.chatRoomManager = new ChatRoomManager(this);
        this.moduleDispatcher= new ModuleDispatcher(this);
        this.listDataHub= new ListDataHub(this);
        this.noOpHub =new NoOpHub(this);
        this.platformHub= new PlatformHub(this);
        this.membershipHub= new MembershipHub(this);
        this.groupModule= new GroupModule(this);
        this.chatMessageHub= new ChatMessageHub(this);
        this.profileManager= new ProfileManager(this);
        this.cardHub= new CardHub(this);
        this.pushDialogHub= new PushDialogHub(this);
        this.dispatcher= new Dispatcher(this);
        this.callClient= new CallClient(this);
    }
    public final ChatRoomManager getChatRoomManager() {
        return chatRoomManager;
    }
    public final <T> T findComponent(Class<T> cls) {
        // This is an unchecked cast: the result is whatever was registered under that exact class,
        // or null if nothing was.
        return (T) componentMap.get(cls);
    }
    public final void handleMessage(Message message) {
        // Returns at once; receivers see the message only when the Handler runs the posted task.
        handler.post(new ModuleDispatchTask(this,message));
    }
    // register to receive module hub updates
    public final void registerComponent(HubMessageReceiver component) {
        // Registering a second instance of an already registered class leaves the first instance
        // in place.
        if (!componentMap.containsKey(component.getClass())) {
            componentMap.put(component.getClass(), component);
        }
    }
    public final ListDataHub getListDataHub() {
        return listDataHub;
    }
    public final PlatformHub getPlatformHub() {
        return this.platformHub;
    }
    public final MembershipHub getMembershipHub() {
        return membershipHub;
    }
    public final GroupModule getGroupModule() {
        return groupModule;
    }
    public final ProfileManager getProfileManager() {
        return profileManager;
    }
    public final CardHub getCardHub() {
        return cardHub;
    }
    public final Dispatcher getDispatcher() {
        return dispatcher;
    }
    public final CallClient getCallClient() {
        return callClient;
    }
}
