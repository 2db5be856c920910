/*
 * Syncs one friend's record with the server. A queued task sends the friend's ID and last sync
 * time, waits for the reply that FriendSyncCallback stores in the packet field, and then applies
 * each field group the reply flags as changed. The player's isSync flag is tested and set under
 * the player's lock, so two tasks never sync the same friend at once. The list's syncing flag
 * holds every task back while the list itself syncs, and a blocked or unanswered task resubmits
 * itself to the executor. Each finished task removes its friend from the shared friends list, and
 * a task that leaves the list empty runs the list-wide follow-up syncs and resets the login state.
 */
package gs.molo.moloapp.friendsync;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.database.BaseContact;
import gs.molo.moloapp.database.BaseUser;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.sync.BaseMission;
import gs.molo.moloapp.model.AppState;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import molo.Data.Extra.AppHelper;
import molo.friend.FriendManager;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

/**
 * Runs as a mission and does all of its work in run; because it resubmits itself to the same
 * executor, one instance may run several times.
 */
public final class FriendSyncTask extends BaseMission {

    /**
     * Tag for the sync-time trace only; the other log lines use their own tags.
     */
    private final String tag = "FriendSyncMission";
    /**
     * Sync time the friend must reach; a run whose stored sync time is already at or past it sends
     * nothing.
     */
    private final long targetSyncTime;
    /**
     * Friend being synced; its monitor guards isSync, the sync time and every field update in run,
     * and it stays held while contact locks are taken inside it.
     */
    private final ChatUser player;
    // 伺服器回應, 由 FriendSyncCallback 設定
    Packet packet;
    /**
     * Shared list: its syncing flag gates this task, and its friends collection counts the friends
     * still waiting, so the task that empties it does the finishing work.
     */
    private FriendManager playerList;
    /**
     * Executor that this task resubmits itself to when it is blocked or gets no reply.
     */
    ExecutorService executor;

    /**
     * Only stores the references; run locks on playerList whenever the player is present, so
     * playerList must not be null then.
     */
    public FriendSyncTask(long targetSyncTime, ChatUser player, FriendManager playerList,
                          ExecutorService executor) {
        this.targetSyncTime = targetSyncTime;
        this.player = player;
        this.playerList = playerList;
        this.executor = executor;
    }

    @Override
    public final int getPriority() {
        return 10;
    }

    @Override
    public final void run() {
        // A null player makes the run a no-op: nothing is sent, no flag changes and the task is
        // not resubmitted.
        if (player != null) {
            boolean isSync = false;
            boolean playerListSync = false;
            // The list flag is read under its own lock, and that lock is released before the
            // player lock is taken, so the two are never held together here.
            synchronized (playerList) {
                playerListSync = playerList.syncing;
            }
            if (!playerListSync) {
                // Test-and-set under the player's lock: only the task that sees false claims the
                // friend, and a task that sees true leaves the flag to its owner and retries in
                // the else branch.
                synchronized (player) {
                    isSync = player.isSync;

                    if (!isSync) {
                        player.isSync = true;
                    }
                }
            }
            // Only a task that claimed the friend enters here, and the finally block releases the
            // claim on every exit from the try.
            if (!isSync && !playerListSync) {
                try {
                // The stored sync time is both the cutoff sent to the server and the value
                // compared with the target.
                long sincetime = this.player.getSyncTime();
                Log.i(tag, "currentSyncTime:" + sincetime + "  destTime:"
                        + targetSyncTime);
                // At or past the target, nothing is sent and only the finally block runs. Example:
                // stored 500 with target 500 skips the request, while target 600 sends it.
                if (sincetime < targetSyncTime) {
                    final int serviceReqType = 10;
                    final int subType = 0;
                    long playerId = player.getPlayerID();
                    // Request layout: service byte 10, sub-type byte 0, the player ID narrowed to
                    // an int (its high 32 bits dropped), then the long since-time.
                    Packet request = new Packet();
                    request.writeByte(serviceReqType);
                    request.writeByte(subType);
                    request.writeInt((int) playerId);
                    request.writeLong(sincetime);

                    // The callback gets this task so it can store the reply in packet; packet is
                    // checked for null after the wait, since a reply may not arrive.
                    PacketSender.send(request, new FriendSyncCallback(this));

                    waitForResponse();

                    if (packet != null) {
                        // Skips two bytes; the next byte selects the case. 0 only advances the
                        // sync time, 1 carries changed fields, and any other value changes nothing
                        // but still runs the save and completion steps below.
                        packet.skip(2);
                        int dat = packet.readByte();

                        switch (dat) {
                            case 0:
                                synchronized (player) {
                                    // Case 0 sets the sync time to the notify update time, which
                                    // makes the completion check below see the friend as up to
                                    // date.
                                    player.setSyncTime(player.getNotifyUpdateTime());
                                }
                                break;

                            case 1:
                                // The short is read only to move past it. updateTime and destValue
                                // follow, and bits 0 to 7 of destValue each say whether a field
                                // group follows. The groups are read in bit order, so reordering
                                // these blocks would misread the rest of the reply.
                                packet.readShort();

                                long updateTime = packet.readLong();
                                byte destValue = packet.readByte();

                                synchronized (player) {
                                    /**
                                     * [For各功能加入判斷是否有變動!!!]
                                     */
                                    if (AppHelper.isBitSet(destValue, 0)) {
                                        // The bit 0 group is read in this fixed order: relation
                                        // type, molo ID, molo key, chatroom key, add time, intro,
                                        // add type.
                                        byte relationType = packet.readByte();
                                        long moloID = packet.readLong();
                                        String moloKey = packet.readString();
                                        String chatroomKey = packet.readString();
                                        long addFriendSyncTime = packet.readLong();
                                        String intoduce = packet.readString();
                                        byte addType = packet.readByte();

                                        // The server time is converted with fileTimeToMillis
                                        // before it is compared with the stored add-friend time.
                                        addFriendSyncTime = MoloUtils.fileTimeToMillis(addFriendSyncTime);
                                        boolean isAdd = false;
                                        boolean isNewPotential = false;
                                        long oldAddFriendSyncTime = player.getAddFriendTime();
                                        // isAdd is set only for a newer time that is not exactly
                                        // two days (172,800,000 ms) after the old one. Example:
                                        // old 1,000 and new 172,801,000 leave isAdd false, while
                                        // new 172,801,001 sets it.
                                        if (addFriendSyncTime > oldAddFriendSyncTime) {
                                            // 剛好相差兩天時不更新加友時間
                                            if (addFriendSyncTime != (oldAddFriendSyncTime + ((2 * 24) * 60 * 60 * 1000)))
                                                isAdd = true;
                                        }
                                        // 異動moloID

                                        player.setMoloid(moloID);

                                        // Leaving type 3 removes the friend from the pending
                                        // players before the new type is handled.
                                        if (relationType != 3
                                                && player.getRelationType() == 3) {
                                            OfflineService.instance.getDataModel().friendManager
                                                    .removePendingPlayers(Arrays.asList(player));
                                        }
                                        // Handles the incoming type: 1 flags a new potential
                                        // friend when the old type was not 1; 2 stores add type
                                        // and intro and adds the molo ID to the invited list; 3
                                        // adds the friend to the pending players; 4 unmarks the
                                        // contact and clears identity fields.
                                        switch (relationType) {
                                            case 1:
                                                if (player.getRelationType() != 1)
                                                    isNewPotential = true;
                                                break;
                                            case 2:
                                                player.setAddBy(addType);
                                                player.setIntro(intoduce);
                                                OfflineService.instance.getDataModel().friendManager.addInvitedFriend(player.getMoloid());
                                                break;
                                            case 3:
                                                OfflineService.instance.getDataModel().friendManager.addPendingPlayers(Arrays.asList(player));
                                                break;
                                            case 4:
                                                // 清除聯絡人的好友標記及相關資訊
                                                BaseContact contact = null;
                                                // A contact is looked up only when both the country
                                                // code and the phone number are non-zero.
                                                if (player.getCountryCode() != 0
                                                        && player.getPhoneNumber() != 0) {
                                                    contact = OfflineService.instance.getDataModel().friendManager
                                                            .getContact(
                                                                    player.getCountryCode(),
                                                                    player.getPhoneNumber());
                                                }
                                                if (contact != null) {
                                                    synchronized (contact) {
                                                        contact.setIsFriend(false);
                                                    }
                                                    OfflineService.instance.getDataModel().friendManager.updateContacts(
                                                            new BaseContact[]{contact});
                                                }
                                                // With the molo ID set to 0, the later calls in this
                                                // reply that key on getMoloid use 0. The zeroed
                                                // phone fields also mean a bit 7 group finds no old
                                                // number to unmark.
                                                player.setMoloid(0);
                                                player.setMoloKey("");
                                                player.setCustomName("");
                                                player.setIsFavorite(false);
                                                player.setCountryCode(0);
                                                player.setPhoneNumber(0);

                                                break;
                                            default:
                                                break;
                                        }

                                        // On a type change, the friend leaves the collection of
                                        // its old type before the new type is stored; old types
                                        // outside 1 to 3 need no removal. Example: old 2 and new 1
                                        // calls removeFromList, and the switch above has already
                                        // flagged a new potential friend.
                                        if (player.getRelationType() != relationType) {
                                            switch (player.getRelationType()) {
                                                case 1:
                                                    OfflineService.instance.getDataModel().friendManager
                                                            .removeRealFriend(player);
                                                    break;
                                                case 2:
                                                    OfflineService.instance.getDataModel().friendManager
                                                            .removeFromList(player);
                                                    break;
                                                case 3:
                                                    OfflineService.instance.getDataModel().friendManager
                                                            .removePendingPlayers(Arrays.asList(player));
                                                    break;
                                            }
                                        }

                                        // Type, molo key and chatroom key always come from the
                                        // reply, but the add time only when isAdd. addFriend gets
                                        // 0 as its first argument when the add time was updated,
                                        // and 1 otherwise.
                                        player.setRelationType(relationType);
                                        player.setMoloKey(moloKey);
                                        player.setChatroomKey(chatroomKey);
                                        if (isAdd)
                                            player.setAddFriendTime(addFriendSyncTime);
                                        if (isNewPotential) {
                                            OfflineService.instance.getDataModel().friendManager.addFriend(isAdd ? 0 : 1, player);
                                        }
                                    }

                                    // Bits 1 to 3 each carry one string (name, custom name,
                                    // status); each is stored on the player and passed to the
                                    // friend manager by molo ID.
                                    if (AppHelper.isBitSet(destValue, 1)) {
                                        player.setName(packet.readString());
                                        OfflineService.instance.getDataModel().friendManager
                                                .setPlayerName(player.getMoloid(), player.getName());
                                    }

                                    if (AppHelper.isBitSet(destValue, 2)) {
                                        player.setCustomName(packet.readString());
                                        OfflineService.instance.getDataModel().friendManager
                                                .updateCustomName(0, player.getMoloid(), player.getCustomName());
                                    }
                                    if (AppHelper.isBitSet(destValue, 3)) {
                                        player.setStatus(packet.readString());
                                        OfflineService.instance.getDataModel().friendManager
                                                .setPlayerStatus(player.getMoloid(), player.getStatus());
                                    }

                                    // 頭像只比對ct: ct為0時刪除頭像檔案, 否則刪除舊檔並重新下載
                                    if (AppHelper.isBitSet(destValue, 4)) {
                                        // The head CT goes both to this player and to the
                                        // manager's copy found by molo ID, which may be absent.
                                        long headCT = packet.readLong();

                                        player.setHeadCT(headCT);
                                        FileUtils.getImagePath(player.getMoloid(), player.getMoloid());

                                        ChatUser oldData = OfflineService.instance.getDataModel().friendManager
                                                .findPlayer(player.getMoloid());
                                        if (oldData != null)
                                            oldData.setHeadCT(headCT);
                                        // Both branches delete the small and the _big image files
                                        // under the session path, named by the molo ID in a folder
                                        // of the same name. CT 0 then posts event 0 with the ID,
                                        // and any other CT starts a new download.
                                        if (headCT == 0) {
                                            String fileName = DataManager.sessionToken + "person/" + player.getMoloid()
                                                    + "/" + player.getMoloid();
                                            File fFile = new File(fileName);
                                            if (fFile.exists())
                                                fFile.delete();
                                            fileName = DataManager.sessionToken + "person/" + player.getMoloid()
                                                    + "/" + player.getMoloid() + "_big";
                                            fFile = new File(fileName);
                                            if (fFile.exists())
                                                fFile.delete();
                                            OfflineService.instance.getEventBus().post(0, player.getMoloid());
                                        } else {
                                            String fileName = DataManager.sessionToken + "person/" + player.getMoloid()
                                                    + "/" + player.getMoloid();
                                            File fFile = new File(fileName);
                                            if (fFile.exists())
                                                fFile.delete();
                                            fileName = DataManager.sessionToken + "person/" + player.getMoloid()
                                                    + "/" + player.getMoloid() + "_big";
                                            fFile = new File(fileName);
                                            if (fFile.exists())
                                                fFile.delete();
                                            AppState mTO = OfflineService.instance.getDataModel().appState;
                                            // 尚未在下載中才重新下載頭像
                                            if (OfflineService.getDataModel().uploadIndex.get(player
                                                    .getMoloid()
                                                    + "_" + player.getMoloid()) == null) {
                                                if (oldData == null)
                                                    OfflineService.getRoster().downloadPersonPic(0, player.getMoloid(), "");
                                                else
                                                    OfflineService.getRoster().downloadPersonPic(0, player.getMoloid(), oldData.getMoloKey());
                                            }
                                        }
                                    }

                                    // Bit 5 reads a short class ID, and bit 6 reads a favorite
                                    // byte in which any non-zero value means true.
                                    if (AppHelper.isBitSet(destValue, 5)) {
                                        player.setClassID(packet.readShort());
                                    }

                                    if (AppHelper.isBitSet(destValue, 6)) {
                                        player.setIsFavorite(packet.readByte() != 0 ? true : false);
                                    }
                                    if (AppHelper.isBitSet(destValue, 7)) {
                                        BaseContact contact = null;
                                        boolean isFriend = false;
                                        // The country code is an unsigned 16-bit char, and the
                                        // phone number an unsigned int read into a long.
                                        char countryCode = packet.readChar();
                                        long phoneNo = packet.readUInt();
                                        // Both zero means the phone was cleared, so the old
                                        // number's contact, if any, is unmarked. Otherwise the new
                                        // number's contact, if found, is marked as a friend. The
                                        // old number must be read before the setters below replace
                                        // it.
                                        if (countryCode == 0 && phoneNo == 0) {
                                            // 電話被清除時, 取消原電話聯絡人的好友標記
                                            if (player.getCountryCode() != 0
                                                    && player.getPhoneNumber() != 0) {
                                                contact = OfflineService.instance.getDataModel().friendManager.getContact(
                                                        player.getCountryCode(), player.getPhoneNumber());
                                            }
                                        } else {
                                            isFriend = true;
                                            contact = OfflineService.instance.getDataModel().friendManager.getContact(countryCode, phoneNo);
                                        }

                                        if (contact != null) {
                                            // This contact lock is taken while the player lock is
                                            // held, so any code that locks both must lock the
                                            // player first.
                                            synchronized (contact) {
                                                contact.setIsFriend(isFriend);
                                            }
                                            OfflineService.instance.getDataModel().friendManager.updateContacts(new BaseContact[]{contact});
                                        }
                                        player.setCountryCode(countryCode);
                                        player.setPhoneNumber(phoneNo);
                                    }
                                }

                                // A second flag byte follows the field groups. Only its bit 0 is
                                // checked, and when set it is followed by a byte whose bit 0 holds
                                // the message-notify flag.
                                byte byteNum = packet.readByte();
                                if (byteNum > 0) {
                                    if (AppHelper.isBitSet(byteNum, 0)) {
                                        byte isNeedNotifyMsg = packet.readByte();
                                        // The chatroom key is read after any bit 0 update, so the
                                        // key from this reply is the one whose notify setting
                                        // changes; nothing is written when the flag already
                                        // matches.
                                        String crNo = player.getChatroomKey();
                                        boolean isNeedMsgUpdate = AppHelper.isBitSet(isNeedNotifyMsg, 0);
                                        if (player.getNeedNotifyMsg() != isNeedMsgUpdate) {
                                            player.setNeedNotifyMsg(isNeedMsgUpdate);
                                            OfflineService.instance.getDataModel().chatManager.setRoomNotify(crNo, isNeedMsgUpdate);
                                        }
                                    }
                                }

                                synchronized (player) {
                                    // 只往前推進同步時間
                                    if (player.getSyncTime() < updateTime) {
                                        // Example: a stored 500 with updateTime 400 keeps 500,
                                        // while 600 replaces it.
                                        player.setSyncTime(updateTime);
                                    }
                                }

                                break;
                        }

                        // 更新儲存的好友資料
                        OfflineService.instance.getDataModel().friendManager
                                .updatePlayers(new BaseUser[]{player});

                        // After every reply, whatever its case byte, both the stored record and
                        // the manager's player caches are updated with this player.
                        OfflineService.dataModel.friendManager.updatePlayerCaches(Arrays.asList(new BaseUser[]{player}));

                        // 最後一個完成同步的好友負責收尾
                        FriendManager updatePlayerList = playerList;
                        ChatUser player = this.player;
                        boolean lastThread = false;
                        Log.i("FRIEND_MSG_TEST", "updatePlayerList.size:" + updatePlayerList.friends.size());
                        // Removal and the size check run as one step under the friends lock. The
                        // player is removed whether or not its sync time reached the notify time;
                        // the lagging case only logs an error line. The remaining count is saved
                        // to the login manager.
                        synchronized (updatePlayerList.friends) {
                            if (player.getSyncTime() >= player.getNotifyUpdateTime()) {
                                updatePlayerList.friends.remove(player);
                            } else {
                                Log.i("FRIEND_MSG_TEST", "error:" + player.getPlayerID());
                                updatePlayerList.friends.remove(player);
                            }
                            Log.i("FRIEND_MSG_TEST", "updatePlayerList.size:" + updatePlayerList.friends.size());
                            if (updatePlayerList.friends.size() == 0)
                                lastThread = true;
                            OfflineService.instance.getDataModel().userSession.loginManager.setPendingCount(updatePlayerList.friends.size()); //儲存目前剩下幾個好友待同步
                        }
                        // The list-wide follow-up is chosen by this task's relation type: 1 syncs
                        // friends, 2 syncs pending friends, and other types do neither. The login
                        // state is then reset, and message sync is checked from the user's
                        // lastMsgST.
                        if (lastThread) {
                            Log.d("molo.Sync", "待加入好友同步完畢");
                            switch (player.getRelationType()) {
                                case 1:
                                    OfflineService.instance.getDataModel().friendManager.syncFriends();
                                    break;
                                case 2:
                                    OfflineService.instance.getDataModel().friendManager.syncPendingFriends();
                                    break;
                            }
                            OfflineService.instance.getDataModel().userSession.loginManager.resetLoginState(false);
                            OfflineService.instance.getDataModel().chatManager.checkMessageSync(OfflineService.instance.getDataModel().selfManager.getUserInfo().lastMsgST);
                        }

                        // Per-friend follow-up by molo ID, which is 0 after a type 4 reply: type 1
                        // goes to syncNewFriends and type 2 to syncPlayers. Relation listeners are
                        // then notified for every type.
                        List<Long> mMoloIDs = new ArrayList<Long>();
                        mMoloIDs.add(player.getMoloid());
                        switch (player.getRelationType()) {
                            case 1:
                                OfflineService.instance.getDataModel().friendManager.syncNewFriends(mMoloIDs);
                                break;
                            case 2:
                                OfflineService.instance.getDataModel().friendManager.syncPlayers(mMoloIDs);
                                break;
                        }
                        OfflineService.instance.getDataModel().friendManager.notifyRelationChanged();

                        switch (player.getRelationType()) {
                            case 2:
                                OfflineService.instance.getDataModel();
                                // Type 2 also dispatches message 10054 with the molo ID and
                                // resyncs the pending friends.
                                DataManager.dispatchToService(MessageFactory.create(10054, Long.valueOf(player.getMoloid())));
                                OfflineService.dataModel.friendManager.syncPendingFriends();
                                break;
                        }

                    } else {
                        // 沒有收到回應, 重新排入佇列
                        executor.submit(this);
                    }
                }
                } finally {
                // Releases the claim on every exit from the try, including resubmission, so a
                // later run of this task can claim the friend again.
                synchronized (player) {
                    player.isSync = false;
                }
                }
            } else {
                // 正在同步中, 稍後再試
                try {
                    // Short back-off before retrying; an interrupt or any other exception is
                    // swallowed, and the task is still resubmitted.
                    Thread.sleep(100);
                } catch (Exception ex) {

                }

                // Resubmits the same instance with no retry limit, until the list is not syncing
                // and no other task holds the friend.
                executor.submit(this);
            }
        }
    }
}
