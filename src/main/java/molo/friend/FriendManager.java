/*
 * Drives friend and contact traffic with the server. Each request method writes a command packet
 * starting with byte 9 and hands it to PacketSender with a callback object and a 10000 timeout.
 * The callbacks write their results into addFriendTask, qrCodeTask, the shared data model or the
 * event bus. Replies to the friend-list request come back through onMessage, which moves itself
 * onto a dedicated HandlerThread before parsing. A fixed pool of ten threads runs the per-friend
 * sync tasks, and contactCache links the contacts of the latest syncContacts call to later
 * friend-added notices by moloKey.
 */
package molo.friend;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.os.MethodHelper;
import gs.molo.moloapp.sync.category.CategoryNotifySyncMission;
import gs.molo.moloapp.friendsync.FriendNotifySyncMission;
import gs.molo.moloapp.friendsync.FriendSyncTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import molo.Data.Extra.AppHelper;
import molo.addfriend.AddFriendInfo;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.qrcode.QRCodeInfo;
import molo.ser.model.ChatUser;
import molo.ser.model.FlaggedUser;

public final class FriendManager {
    public boolean busy;
    public boolean refreshing;
    /**
     * Resolved from the first packet that arrives off the worker thread and reused for every later
     * re-post, so the lookup happens once per manager.
     */
    private Method cachedMethod;
    private HandlerThread workerThread;
    /**
     * Backed by workerThread's looper, so every callback built with this handler runs in order on
     * that one thread.
     */
    private Handler handler;
    public boolean syncing;
    public ExecutorService executor;
    private MethodHelper methodHelper;
    OfflineService service;
    /**
     * Maps moloKey to ChatUser. It is filled by syncContacts and emptied by both syncContacts and
     * loadFriendList, so a 9, 5, 3 notice only finds contacts from the most recent upload.
     */
    private ConcurrentHashMap contactCache;
    public ArrayList friends;
    public ConcurrentHashMap friendMap;
    public AddFriendInfo addFriendTask;
    public QRCodeInfo qrCodeTask;

    public FriendManager(OfflineService service) {
        this.friends = new ArrayList();
        this.syncing = false;
        this.refreshing = false;
        this.busy = false;
        this.addFriendTask = new AddFriendInfo();
        this.qrCodeTask = new QRCodeInfo();
        this.service = service;
        this.workerThread = new HandlerThread("FriendManager");
        // The thread must be started before getLooper is called below; on a thread that is not
        // alive, getLooper returns null.
        this.workerThread.start();
        this.executor = Executors.newFixedThreadPool(10);
        this.handler = new Handler(this.workerThread.getLooper());
        this.methodHelper = new MethodHelper();
        this.contactCache = new ConcurrentHashMap();
        this.friendMap = new ConcurrentHashMap();
    }

    public final void onMessage(Packet packet) {
        // Calls from any other thread are re-posted to the worker thread, so all parsing and
        // data-model updates below happen on one thread. ManagerCallback is built without a
        // handler and may reach this method from elsewhere.
        if (this.handler.getLooper() != Looper.myLooper()) {
            // Re-dispatch this call onto the FriendManager thread
            if (this.cachedMethod == null) {
                this.cachedMethod = this.methodHelper.getMethod(this, packet);
            }

            this.methodHelper.postInvoke(this.handler, this, this.cachedMethod, packet);
        } else {
            // Reading restarts at byte 0, so the whole 9, 5, sub-command prefix is matched here
            // instead of relying on the packet's current position.
            packet.seek(0);
            switch (packet.readByte()) {
                case 9:
                    switch (packet.readByte()) {
                        case 5:
                            switch (packet.readByte()) {
                                // Sub-command 1 is the friend-list reply: a fourth byte of 0
                                // reports failure through sendCategoryUpdate, and 2 carries the
                                // list.
                                case 1:
                                    switch (packet.readByte()) {
                                        case 0:
                                            gs.molo.moloapp.model.FriendManager.sendCategoryUpdate(0);
                                            break;
                                        case 2:
                                            // The long after the status is read only to step past
                                            // it.
                                            packet.readLong();
                                            // The list is rebuilt from scratch, so contacts absent
                                            // from this reply drop out of serverContacts.
                                            OfflineService.getDataModel().serverContacts.clear();

                                            // Each remaining entry is a nested packet describing one contact
                                            while (packet.getPosition() < packet.length()) {
                                                Packet entry = new Packet(packet.readBytes());
                                                long moloid = entry.readLong();
                                                int serviceId = entry.readInt();
                                                int sortIndex = entry.readInt();
                                                String name = entry.readString();
                                                String moloKey = entry.readString();
                                                ChatUser user = OfflineService.getDataModel().friendManager.findPlayer(moloid);
                                                FlaggedUser flaggedUser = new FlaggedUser(user);
                                                // A status byte of 0 marks the contact as checked;
                                                // any other value leaves it unchecked.
                                                flaggedUser.checked = entry.readByte() == 0;
                                                flaggedUser.setSerivceID(serviceId);
                                                if (flaggedUser.getPlayerID() == 0L) {
                                                    flaggedUser.setHeadCT(1L);
                                                }

                                                flaggedUser.sortIndex = sortIndex;
                                                flaggedUser.setName(name);
                                                flaggedUser.setMoloKey(moloKey);
                                                flaggedUser.setMoloid(moloid);
                                                OfflineService.getDataModel().serverContacts.add(flaggedUser);
                                            }

                                            OfflineService.instance.getEventBus().onServerContactsLoaded();
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                // Sub-command 3 names a moloKey and only takes effect when that
                                // key came from the latest syncContacts upload. The id is added to
                                // newFriendIds at most once even if the notice repeats, while
                                // onFriendAdded fires every time.
                                case 3:
                                    String moloKey = packet.readString();
                                    ChatUser user = (ChatUser) this.contactCache.get(moloKey);
                                    if (user == null) {
                                        break;
                                    }
                                    gs.molo.moloapp.model.FriendManager userModel = OfflineService.getDataModel().friendManager;
                                    long moloid = user.getMoloid();
                                    if (!userModel.newFriendIds.contains(moloid)) {
                                        userModel.newFriendIds.add(Long.valueOf(moloid));
                                    }

                                    OfflineService.instance.getEventBus().onFriendAdded(moloid);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Sends 9, 5, 2 with the contact count, followed by one moloKey and service id per contact;
     * two contacts give count 2, key1, id1, key2, id2. Each contact is cached by moloKey for later
     * friend-added notices, a later duplicate key replacing the earlier one. The caller's list is
     * emptied after sending.
     */
    public final void syncContacts(List contacts) {
        this.contactCache.clear();
        Packet msg = new Packet();
        msg.writeByte(9);
        msg.writeByte(5);
        msg.writeByte(2);
        msg.writeInt(contacts.size());

        for (ChatUser contact : (List<ChatUser>) contacts) {
            msg.writeString(contact.getMoloKey());
            msg.writeInt(contact.getSerivceID());
            this.contactCache.put(contact.getMoloKey(), contact);
        }

        ContactListCallback callback = new ContactListCallback(this, this.handler);
        // The reply is handled by ContactListCallback through the worker-thread handler.
        PacketSender.send(msg, callback, 10000);
        contacts.clear();
    }

    public final void syncFriend(long moloid) {
        ChatUser player = OfflineService.getDataModel().friendManager.findPlayer(moloid);
        // The id must resolve through findPlayer, and the task starts from that player's stored
        // notify-update time.
        FriendSyncTask job = new FriendSyncTask(player.getNotifyUpdateTime(), player, this, this.executor);
        this.executor.execute(job);
    }

    public final void notifyUpdates() {
        // The lock on friends is held while every task is queued, so code that also synchronizes
        // on the list cannot change it mid-loop.
        synchronized (this.friends) {
            // With no friends, the first-login sync time is set from the account's lastMsgST and
            // syncing ends at once. Otherwise one FriendSyncTask per friend is queued.
            if (this.friends.size() == 0) {
                ChatManager chatManager = OfflineService.getDataModel().chatManager;
                chatManager.checkMessageSync(OfflineService.getDataModel().selfManager.getUserInfo().lastMsgST);
                OfflineService.getDataModel().userSession.loginManager.resetLoginState(false);
            } else {
                for (ChatUser entry : (ArrayList<ChatUser>) this.friends) {
                    FriendSyncTask task = new FriendSyncTask(entry.getNotifyUpdateTime(), entry, this, this.executor);
                    this.executor.execute(task);
                }

            }
        }
    }

    /**
     * The server's friend data changed at time: while it is newer than the stored copy, the
     * friends changed since that copy sync their details, and the stored time moves up to it.
     */
    public final void updateFriendData(long time) {
        MyUserInfo info = OfflineService.getDataModel().selfManager.getUserInfo();
        // Example: a stored friendDataCT of 100 and a time of 150 start a mission covering 100 to
        // 150 and store 150, while a repeat call with 150 or less does nothing. The mission is
        // built before the field is overwritten, so it still receives the old time.
        if (time > info.friendDataCT) {
            this.executor.execute(new FriendNotifySyncMission(info.friendDataCT, time, this));
            info.friendDataCT = time;
            OfflineService.getDataModel().selfManager.saveUserInfo();
        }
    }

    public final void fetchDetail(long moloid) {
        // Queues a CategoryNotifySyncMission for the given id on the shared ten-thread pool.
        CategoryNotifySyncMission task = new CategoryNotifySyncMission(moloid, this.executor, this);
        this.executor.execute(task);
    }

    public static void setServerContactId(int id) {
        getServerContactId();
        // Persists the id in the MoloApp preferences under SERVER_CONTACT_ID, the same key
        // getServerContactId reads.
        AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "SERVER_CONTACT_ID", id, 2);
    }

    public static int getServerContactId() {
        // Reads SERVER_CONTACT_ID from the MoloApp preferences, passing 0 as the default value.
        return (Integer) AppHelper.loadPreference(OfflineService.instance, "MoloApp", 1, "SERVER_CONTACT_ID", 0, 2);
    }

    public static void setMuted(boolean mute) {
        // Stores the flag in the loaded field of the data model's friend manager.
        OfflineService.getDataModel().friendManager.loaded = mute;
    }

    /**
     * Sends 9, 5, 1 to ask for the friend list, whose reply reaches onMessage through
     * ManagerCallback. The contact cache is cleared first, so friend-added notices tied to earlier
     * uploads are ignored afterwards.
     */
    public final void loadFriendList() {
        this.contactCache.clear();
        Packet msg = new Packet();
        msg.writeByte(9);
        msg.writeByte(5);
        msg.writeByte(1);
        ManagerCallback callback = new ManagerCallback(this);
        PacketSender.send(msg, callback, 10000);
    }

    /**
     * Sends the same 9, 5, 4 lookup as requestFriend, but MembershipCallback hands the result to
     * the given DataCallback instead of filling qrCodeTask.
     */
    public final void requestFriendWithCallback(String moloKey, DataCallback callback) {
        Packet msg = new Packet();
        msg.writeByte(9);
        msg.writeByte(5);
        msg.writeByte(4);
        msg.writeString(moloKey);
        MembershipCallback callbackObj = new MembershipCallback(this, this.handler, callback);
        PacketSender.send(msg, callbackObj, 10000);
    }

    /**
     * Looks up a user by moloKey with 9, 5, 4; PlayerInfoCallback stores the answer in qrCodeTask
     * and qrCodeUsers.
     */
    public final void requestFriend(String moloKey) {
        Packet msg = new Packet();
        msg.writeByte(9);
        msg.writeByte(5);
        msg.writeByte(4);
        msg.writeString(moloKey);
        PlayerInfoCallback callbackObj = new PlayerInfoCallback(this, this.handler);
        PacketSender.send(msg, callbackObj, 10000);
    }

    public final void addFriend(long moloid, String message) {
        // A request for the logged-in user's own id sends nothing.
        if (moloid != OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()) {
            Packet msg = new Packet();
            msg.writeByte(9);
            // Add-friend uses the two-byte prefix 9, 4, so FriendStatusCallback skips two bytes
            // before the result.
            msg.writeByte(4);
            msg.writeLong(moloid);
            msg.writeString(message);
            FriendStatusCallback callbackObj = new FriendStatusCallback(this, moloid, message);
            PacketSender.send(msg, callbackObj, 10000);
        }

    }

    /**
     * Searches by moloKey with 9, 5, 7; FriendRequestCallback fills addFriendTask and reports the
     * kind of match.
     */
    public final void searchUser(String moloKey) {
        Packet msg = new Packet();
        msg.writeByte(9);
        msg.writeByte(5);
        msg.writeByte(7);
        msg.writeString(moloKey);
        FriendRequestCallback callbackObj = new FriendRequestCallback(this, this.handler);
        PacketSender.send(msg, callbackObj, 10000);
    }

    public final void setFavorite(long moloid, boolean isFavorite) {
        Packet packet = new Packet();
        packet.writeByte(9);
        packet.writeByte(11);
        packet.writeLong(moloid);
        // true is sent as 1 and false as 0; FavoriteCallback then applies the status the server
        // returns, not this argument.
        packet.writeByte(isFavorite ? 1 : 0);
        FavoriteCallback callback = new FavoriteCallback(this, this.handler);
        PacketSender.send(packet, callback, 10000);
    }
}
