/*
 * Manages the membership card member list. It builds the server requests for member updates, list
 * upload and first-time list download. It starts background SyncThread rounds that pull
 * incremental changes into the local database. It keeps cursor-backed lazy lists of members by
 * state, rebuilt from the database after changes. Results reach the rest of the app as Android
 * Messages sent through DataManager.dispatchToService. memberListLoaded and syncing are shared
 * with the response classes and SyncThread, which claims syncing under this manager's monitor.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;
import android.util.Log;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.database.BVipCardDataBase;
import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FileManagerHub;

import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.ser.model.VipCardMemberCopy;

/**
 * The type Member manager.
 */
public final class MemberManager {
    /**
     * Each lazy list is a database cursor that must be closed when it is replaced;
     * refreshLazyLists swaps them through replaceLazyList.
     */
    public LazyList allMembers = null;
    public LazyList normalMembers = null;    // 會員清單
    public LazyList visibleMembers = null;
    public LazyList removedMembers = null;  // 已被移除的會員清單
    public LazyList quitMembers = null;     // 已退出的會員清單
    public LazyList waitingInvitedMembers = null;  // 待成為會員清單
    /**
     * Set when the list is in the database, either after the first download or when it is found
     * already saved. requestMemberList and syncChangedMembers check it.
     */
    boolean memberListLoaded = false;
    /**
     * Claimed by SyncThread under this manager's monitor and cleared by SyncResponseHandler or by
     * SyncThread itself. Waiting sync threads poll it.
     */
    boolean syncing = false;
    FileManagerHub model;
    private BVipCardDataBase database;


    /**
     * Instantiates a new Member manager.
     */
    public MemberManager(FileManagerHub model) {
        this.model = model;
        database = OfflineService.vipCardDatabase;
    }

    /**
     * Closes the old list while holding its monitor, then returns the new list. A null old list,
     * as on the first refresh, is simply replaced.
     */
    private static LazyList replaceLazyList(LazyList member, LazyList oMember) {
        if (member != null) {
            synchronized (member) {
                member.close();
            }
        }
        return oMember;
    }

    /**
     * Send int message.
     *
     * @param data the data
     */
    public static void sendIntMessage(int data) {
        // Used for error codes from the upload and sync paths, via MemberListResponse and
        // StateUpdateCallback.
        Message m = new Message();
        m.what = 19067;
        m.obj = new Object[]{data};
        DataManager.dispatchToService(m);
    }

    /**
     * Send string message.
     *
     * @param data the data
     */
    public static void sendStringMessage(String data) {
        // Used by the upload reply and by StateUpdateCallback to report a failed result; both pass
        // an empty string.
        Message m = new Message();
        m.obj = new Object[]{data};
        m.what = 19199;
        DataManager.dispatchToService(m);
    }

    /**
     * Update member record.
     *
     * @param m the m
     */
    void updateMemberRecord(VipCardMemberCopy m) {
        database.updateMember(m);
    }

    public final void saveMember(BaseVipCardMember member) {
        // The flag is cleared before saving so the stored record is no longer marked new.
        member.setIsNew(false);
        database.updateMember(member);
    }

    /**
     * Fire-and-forget form: MemberCheckResponse still sends its service messages, but the callback
     * ignores the outcome.
     */
    public final void requestUpdateMember(String moloKey, int type) {
        sendUpdateMember(moloKey, type, new NoopCallback(this));
    }

    public final void sendUpdateMember(String moloKey, int type, DataCallback callback) {
        // The request is bytes 80 and 34, then the member key, then the update type.
        // MemberCheckResponse handles the reply, with 10000 passed as the timeout argument.
        Packet p = new Packet();
        p.writeByte(80);
        p.writeByte(34);
        p.writeString(moloKey);
        p.writeInt(type);
        Log.i("GON", getClass().getName() + ":呼80_34!!" + moloKey + ":" + type);
        PacketSender.send(p, new MemberCheckResponse(this, callback), 10000);
    }

    /**
     * Sync member list.
     *
     * @param dataSource the data source
     */
    public final void syncMemberList(List dataSource) {
        // This path always uploads with a state byte of 0.
        int iState = 0;
        sendMemberList(dataSource, iState);
    }

    /**
     * The packet is bytes 80 and 7, the state byte and the member count, then a key and service ID
     * for each member in list order. Every element must be a BaseVipCardMember or the loop throws
     * ClassCastException. An empty list sends a count of 0.
     */
    public final void sendMemberList(List dataSource, int iState) {
        Packet packet = new Packet();
        packet.writeByte(80);
        packet.writeByte(7);
        Log.d("GON", getClass().getName() + ":iState=" + iState);
        packet.writeByte(iState);
        packet.writeInt(dataSource.size());
        for (BaseVipCardMember member : (List<BaseVipCardMember>) dataSource) {
            Log.d("GON", getClass().getName() + ":準備加" + member.getMoloKey());
            packet.writeString(member.getMoloKey());
            packet.writeInt(member.getServiceID());
        }
        Log.d("GON", getClass().getName() + ":我送了一個80_7!!");
        PacketSender.send(packet, new MemberListResponse(this), 10000);
    }

    /**
     * Starts a sync-member-from-server thread.
     *
     * @param cb the callback
     */
    public final void startSync(DataCallback cb) {
        // Each call starts a new thread. Threads started together wait on syncing, so their rounds
        // run one after another.
        Thread runSyncMember = new Thread(new SyncThread(this, cb));
        runSyncMember.start();
    }

    /**
     * The server's data time moved (8,21,15): once my member list is here, its changes are synced
     * into the lists; the screens read them when they next refresh.
     */
    public final void syncChangedMembers() {
        // Pushes that arrive before the list is loaded are dropped; the later full load brings the
        // list together with its data time.
        if (memberListLoaded) {
            startSync(new NoopCallback(this));
        }
    }

    /**
     * Is member list loaded boolean.
     *
     * @return the boolean
     */
    public final boolean isMemberListLoaded() {
        return memberListLoaded;
    }

    /**
     * Refresh lazy lists.
     */
    public final void refreshLazyLists() {
        // Each query opens a new cursor and replaceLazyList closes the old one, so repeated calls
        // do not pile up open cursors. normalMembers and visibleMembers come from the same query
        // but are separate cursors.
        normalMembers = replaceLazyList(normalMembers, database.getNormalMemberShowLazy());
        visibleMembers = replaceLazyList(visibleMembers, database.getNormalMemberShowLazy());
        removedMembers = replaceLazyList(removedMembers, database.getRemoveMemberLazy());
        quitMembers = replaceLazyList(quitMembers, database.getQuitMemberLazy());
        waitingInvitedMembers = replaceLazyList(waitingInvitedMembers, database.getWaitInvitedMemberLazy());
    }

    /**
     * Is member boolean.
     *
     * @param moloKey the molo key
     * @return boolean
     */
    public final boolean isMember(String moloKey) {
        return database.isMember(moloKey);
    }

    /**
     * Gets member.
     *
     * @param moloKey the molo key
     * @return the member
     */
    public final BaseVipCardMember getMember(String moloKey) {
        return database.getMember(moloKey);
    }

    /**
     * There are three paths. If the list is already loaded, it just rebuilds the lists and
     * notifies. If it was saved on an earlier run, it uses the database and syncs changes since
     * the saved time, then notifies through RefreshCallback. Otherwise it asks the server for the
     * full list, which MemberListLoadResponse handles.
     */
    public final void requestMemberList() {
        if (!memberListLoaded) {
            if (this.model.getTransferHelper().cardInfo.isMemberListDownloaded) {
                Log.i("GON", getClass().getName() + ":requestGetMemberDatas From SQL!");
                List<BaseVipCardMember> memberList = database.getAllMember();
                // This loop only logs each stored member; the lists are rebuilt from the database
                // when RefreshCallback fires.
                for (BaseVipCardMember vM : memberList) {
                    VipCardMemberCopy m = new VipCardMemberCopy(vM);
                    Log.d("GON", getClass().getName() + ":" + m + "");
                }
                Log.d("GON", "=======");
                // Marked loaded before the sync starts, so syncChangedMembers can queue further
                // rounds in the meantime.
                memberListLoaded = true;
                startSync(new RefreshCallback(this));
            } else {
                Packet packet = new Packet();
                packet.writeByte(80);
                packet.writeByte(9);
                // After command bytes 80 and 9, the request body is an int 1 followed by a byte 0.
                packet.writeInt(1);
                packet.writeByte(0);
                Log.i("GON", getClass().getName() + ":我送了一個80_9!!");
                PacketSender.send(packet, new MemberListLoadResponse(this), 10000);
            }
        } else {
            notifyMembersChanged();
        }
    }

    /**
     * Notify members changed.
     */
    public final void notifyMembersChanged() {
        // The lists are rebuilt before the message goes out, so anything reacting to it reads
        // fresh cursors.
        refreshLazyLists();
        Message m = new Message();
        m.what = 19009;
        DataManager.dispatchToService(m);
    }
}
