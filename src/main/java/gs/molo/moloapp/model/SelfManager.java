/*
 * Manages the signed-in user's own data: a UserData holder, the sync helpers fed by handleMessage,
 * the head photo and QR code requests, and the on-disk paths keyed by moloid. syncData re-posts
 * itself onto a private HandlerThread, so its blocking server round trip runs there. Replies come
 * back through HeadPhotoCallback, QrCodeCallback, GcmIdCallback and UserInfoSyncCallback, which
 * write into getUserData() and the shared resetHead flag. User info is kept as JSON in the MoloApp
 * preferences. loadUserInfo fills in the static paths through initPaths once a non-zero moloid is
 * known.
 */
package gs.molo.moloapp.model;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.database.OldVersionDatabase;
import gs.molo.moloapp.qrcode.QrCodeEncoder;
import gs.molo.moloapp.sync.SyncWaiter;
import gs.molo.moloapp.model.self.CategorySync;
import gs.molo.moloapp.model.self.ChatSync;
import gs.molo.moloapp.model.self.FriendSync;
import gs.molo.moloapp.model.self.GroupSync;
import gs.molo.moloapp.model.self.SettingsSync;
import gs.molo.moloapp.model.self.StrangeSync;
import gs.molo.moloapp.model.self.UserData;
import gs.molo.moloapp.os.MethodHelper;
import gs.molo.moloapp.message.MessageFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;
import molo.ui.FileHelper;

/**
 * 關於自己的模組
 */
public class SelfManager extends BaseModel {
    /**
     * syncData 轉交給工作執行緒時要呼叫的方法
     */
    private Method postMethod;
    /**
     * 大頭照是否要重設
     */
    boolean resetHead = ((Boolean) AppHelper.loadPreference(
            OfflineService.instance, "MoloApp",
            Context.MODE_PRIVATE, "RESET_HEAD", Boolean.valueOf(false),
            0)).booleanValue();
    /**
     * Each helper is built with this manager during field initialisation, before the constructor
     * body starts the worker thread.
     */
    public UserData               userData           = new UserData(this);
    public CategorySync           categorySync       = new CategorySync(this);
    public ChatSync               chatSync           = new ChatSync(this);
    private FriendSync            friendSync         = new FriendSync(this);
    private GroupSync             groupSync          = new GroupSync(this);
    public SettingsSync           settingsSync       = new SettingsSync(this);
    /**
     * strangeSync : 使用這個物件來處理陌生人同步
     */
    public StrangeSync            strangeSync        = new StrangeSync(this);
    /**
     * Its Looper backs workerHandler, and syncData compares against that Looper to decide whether
     * it is already on this thread.
     */
    private HandlerThread         workerThread       = new HandlerThread(
            "SelfManager");
    /**
     * 分配給這個物件的異步處理handler
     */
    private Handler               workerHandler;
    /**
     * Reflection helper that syncData uses to look up its own Method and post it to the worker.
     */
    private MethodHelper          methodHelper;

    public SelfManager(final DataManager parent) {
        super(parent);
        // HandlerThread.getLooper returns null for a thread that has not been started, so start
        // must come before the Handler is built.
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
        this.methodHelper = new MethodHelper();
    }

    /**
     * Only forwards the code to the event bus as headPhotoFailed; HeadPhotoCallback passes either
     * its error code or 0.
     */
    public static void setOnlineState(final int failedState) {
        OfflineService.instance.getEventBus().headPhotoFailed(failedState);
    }

    /**
     * 設定一些資料夾以儲存各種快取和設定
     *
     * @param moloid 使用者的moloid
     */
    public static void initPaths(final long moloid) {
        // Example for moloid 42, where D is the app's external files dir for "MoloApp": cachePath
        // is D/MoloApp/, sessionToken D/MoloApp/42/ and myIconPath D/MoloApp/42/person/42/.
        // sessionToken and myIconPath are per user; every other path is the same for any moloid.
        final String path1 =
                OfflineService.instance.getExternalFilesDir(
                        "MoloApp").getAbsolutePath()
                        + "/MoloApp/";
        DataManager.cachePath = path1;
        DataManager.sessionToken = path1 + moloid + "/";
        DataManager.picturesPath = Environment.getExternalStorageDirectory()
                + "/Pictures/MoloApp/";
        final String cachePath = DataManager.cachePath;
        AppConfig.emotionPath = cachePath + "Emotion/";
        AppConfig.photoPastePath = cachePath + "PhotoPaste/";
        AppConfig.voicePath = cachePath + "Voice/";
        AppConfig.backgroundPath = cachePath + "BackGround/";
        AppConfig.gamePath = cachePath + "GAME/";
        AppConfig.loadingGroundPath = cachePath + "LoadingGround/";
        AppConfig.loadingSettingFile = AppConfig.loadingGroundPath + "setting.ini";
        AppConfig.moloImageFile = DataManager.cachePath + "Molo.jpg";
        AppConfig.tempImageFile = DataManager.cachePath + "temp.jpg";
        AppConfig.tempPath = DataManager.cachePath + "temp";
        AppConfig.myIconPath = DataManager.sessionToken + "person/" + moloid + "/";
    }

    public static void setScreenLockPassword(final String s) {
        // The password goes both into multi-process preferences and into the static
        // DataManager.lastError; loadUserInfo refills lastError from this same preference.
        AppHelper.savePreference(OfflineService.instance,
                "MoloApp", Context.MODE_PRIVATE, "SCREEN_LOCK_PASSWORD",
                s, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        DataManager.lastError = s;
    }

    /**
     * 發送大頭照更動要求
     * @param checkbox 大頭照設定
     */
    private void sendHeadUpdate(final int checkbox) {
        // Only a refresh (1) sets resetHead and saves it. If no reply clears the flag, the next
        // syncData on the worker thread sends the refresh again. A clear (2) is sent once, with no
        // flag.
        if (checkbox == 1) {
            this.resetHead = true;
            AppHelper.savePreference(OfflineService.instance,
                    "MoloApp", Context.MODE_PRIVATE, "RESET_HEAD",
                    Boolean.valueOf(this.resetHead), 0);
        }
        // The layout is bytes 8,5,6, then the int checkbox, then the current head timestamp as a
        // long; HeadPhotoCallback handles the reply.
        final Packet packet = new Packet();
        packet.writeByte(8);
        packet.writeByte(5);
        packet.writeByte(6);
        packet.writeInt(checkbox);
        packet.writeLong(this.getUserData().getInfo().getHeadCT());
        PacketSender.send(packet, new HeadPhotoCallback(this), 10000);
    }

    /**
     * 取得使用者資料,如果尚未建立則執行建構
     */
    final UserData getUserData() {
        // userData is non-null from its initializer. The recheck under the class lock only
        // rebuilds it after it has been set to null, so two racing threads cannot both create one.
        if (this.userData == null) {
            synchronized (SelfManager.class) {
                if (this.userData == null) {
                    this.userData = new UserData(this);
                }
            }
        }
        return this.userData;
    }

    public final MyUserInfo getUserInfo() {
        return this.getUserData().getInfo();
    }

    public final void updateEntry(final int contactIndex, final long touchTime) {
        this.getUserData().updateEntry(contactIndex, touchTime);
    }

    /**
     * 處理大頭照異動的來源(通知)
     * @param contextualState 這應該是要決定要設定那一份資料
     * @param moloid 使用者的moloid
     * @param newHeadCT 頭像的 timestamp
     */
    public final void updateHeadPhoto(final int contextualState,
            final long moloid, final long newHeadCT) {
        // A friend entry, if one exists, takes the new timestamp before any file work, whichever
        // branch follows.
        ChatUser chatuser = this.dataManager.friendManager.findPlayer(moloid);
        if (chatuser != null) {
            chatuser.setHeadCT(newHeadCT);
        }
        // A timestamp of 0 means no head: both the small file person/<id>/<id> and its _big
        // partner are removed, whatever the state or moloid.
        if (newHeadCT == 0) {
            // del head
            File srcFile = new File(DataManager.sessionToken + "person/"
                    + moloid + "/" + moloid);
            if (srcFile.exists()) {
                srcFile.delete();
            }
            srcFile = new File(DataManager.sessionToken + "person/"
                    + moloid + "/" + moloid + "_big");
            if (srcFile.exists()) {
                srcFile.delete();
            }
            OfflineService.instance.getEventBus().headPhotoDeleted(contextualState, moloid);
            return;
        } else if ((contextualState == 1)
                && (moloid == this.getUserData().getMoloid())) {
            // save new head
            File srcFile = new File(DataManager.sessionToken + "person/"
                    + moloid + "/" + moloid);
            // This branch handles oneself with state 1. The old pair is removed first so renameTo
            // has free targets: the staged _stmp file becomes the small image and _tmp becomes the
            // _big one.
            if (srcFile.exists()) {
                srcFile.delete();
            }
            srcFile = new File(DataManager.sessionToken + "person/"
                    + moloid + "/" + moloid + "_big");
            if (srcFile.exists()) {
                srcFile.delete();
            }
            srcFile = new File(DataManager.sessionToken + "person/"
                    + this.getUserData().getMoloid() + "/"
                    + this.getUserData().getMoloid() + "_stmp");
            final File desFile1 = new File(DataManager.sessionToken + "person/"
                    + moloid + "/" + moloid);
            srcFile.renameTo(desFile1);
            final File srcFile2 = new File(DataManager.sessionToken + "person/"
                    + this.getUserData().getMoloid() + "/"
                    + this.getUserData().getMoloid() + "_tmp");
            final File desFile2 = new File(DataManager.sessionToken + "person/"
                    + moloid + "/" + moloid + "_big");
            srcFile2.renameTo(desFile2);
            // show photo
            OfflineService.instance.getEventBus().headPhotoUpdated(contextualState, moloid);
            return;
        }
        // Every other case ends here, either another user or oneself with state 0 as
        // UserInfoSyncCallback passes it. The cached pair is dropped and the picture fetched
        // again.
        File srcFile = new File(DataManager.sessionToken + "person/" + moloid
                + "/" + moloid);
        if (srcFile.exists()) {
            srcFile.delete();
        }
        srcFile = new File(DataManager.sessionToken + "person/" + moloid + "/"
                + moloid + "_big");
        if (srcFile.exists()) {
            srcFile.delete();
        }

        // The download is skipped while uploadIndex holds the key "<id>_<id>", e.g. "42_42" for
        // moloid 42. The friend's molo key is passed when the friend is known, else an empty
        // string.
        if (null == OfflineService.getDataModel().uploadIndex.get(moloid + "_"
                + moloid)) {
            if (null == chatuser) {
                OfflineService.getRoster().downloadPersonPic(contextualState, moloid, "");
            } else {
                OfflineService.getRoster().downloadPersonPic(contextualState, moloid,
                        chatuser.getMoloKey());
            }
        }
    }

    public final void setPersonalInfo(final int contextualState, final String string) {
        // The status is always stored, but only state 1 announces personalInfoChanged, so
        // UserInfoSyncCallback's call with 0 stays silent.
        this.getUserData().setStatus(string);
        if (contextualState == 1) {
            OfflineService.instance.getEventBus().personalInfoChanged();
        }
    }

    /**
     * 接收資訊並且解析
     * @param message 收到的message
     */
    @Override
    public final void handleMessage(final Message message) {
        // The cast precedes the switch, so obj must be an Object[] or null for any code. A null
        // payload suits only 12005, 12014 and default, which do not read array[0].
        final Object[] array = (Object[]) message.obj;
        switch (message.what) {
            case 12005:
                this.getUserData().refresh();
                break;
            case 12014:
                this.getUserData().upload();
                break;
            case 12015:
                this.sendNickname((String) array[0]);
                break;
            case 12008:
                this.strangeSync.process(array[0].toString());
                break;
            case 12016:
                this.setNotifyEnabled(((Boolean) array[0]).booleanValue());
                break;
            case 12010:
                this.chatSync.process(array[0].toString());
                break;
            case 12012:
                this.settingsSync.process(array[0].toString());
                break;
            case 12006:
                this.categorySync.process(array[0].toString());
                break;
            case 12003:
                this.groupSync.process(array[0].toString());
                break;
            case 12001:
                this.friendSync.process(array[0].toString());
                break;
            default:
                break;
        }
    }

    public final void sendNickname(final String nickname) {
        // The packet is bytes 8,5,0 followed by the nickname. GcmIdCallback handles the reply and
        // copies TEMP_GCM_ID into GCM_ID on success.
        final Packet packet = new Packet();
        packet.writeByte(8);
        packet.writeByte(5);
        packet.writeByte(0);
        packet.writeString(nickname);
        PacketSender.send(packet, new GcmIdCallback(this), 60000);
    }

    /**
     * The show-ID switch of the profile and account screens: bit 2 of the friend setting group
     * SETTINGGROUP_FRIEND, which both screens read; answered to them by 12016.
     */
    public final void setNotifyEnabled(final boolean newEnable) {
        // The group is read as a byte, bit 2 is replaced by newEnable, and the result is stored
        // back as an Integer. The 12016 dispatch then echoes the new value to the service.
        final byte group = ((Byte) AppHelper.getPreference("SETTINGGROUP_FRIEND", Integer.valueOf(0), Byte.class)).byteValue();
        AppHelper.setPreference("SETTINGGROUP_FRIEND", Integer.valueOf(AppHelper.setBit(group, newEnable, 2)), Integer.class);
        DataManager.dispatchToService(MessageFactory.create(12016, Boolean.valueOf(newEnable)));
    }

    public final int getFriendCT() {
        return this.getUserData().getFriendCT();
    }

    public final void setStatus(final int i) {
        // QrCodeCallback calls this for both error codes and result 0, so every failure surfaces
        // as qrCodeFailed with that number.
        this.dataManager.service.getEventBus().qrCodeFailed(i);
    }

    /**
     * 不在工作執行緒上時轉交給工作執行緒執行；否則向伺服器同步自己的資料
     */
    public final void syncData(final long serverGeneration) {
        // Off the worker thread the call is re-posted there by reflection. The Method is looked up
        // once and cached in postMethod, so later calls skip the lookup.
        if (this.workerHandler.getLooper() != Looper.myLooper()) {
            if (this.postMethod == null) {
                this.postMethod = this.methodHelper.getMethod(this,
                        serverGeneration);
            }
            this.methodHelper.postInvoke(this.workerHandler, this,
                    this.postMethod, serverGeneration);
        } else {
            // UserInfoSyncCallback signals this waiter on a reply or an error, which lets the
            // await below return.
            final SyncWaiter dataHolder = new SyncWaiter();
            // Only a newer server generation triggers the 8,10 request. With lastDataCT 100,
            // generation 120 sends 100 and blocks, while generation 100 goes straight on.
            if (serverGeneration > this.getUserData()
                    .getLastDataCT()) {
                final Packet packet = new Packet();
                packet.writeByte(8);
                packet.writeByte(10);
                packet.writeLong(this.getUserData().getLastDataCT());
                PacketSender.send(packet, new UserInfoSyncCallback(this,
                        dataHolder), 10000);
                // Blocks this worker thread until the reply has been applied, so the JSON saved
                // below already holds the synced fields.
                dataHolder.await();
            }
            // With PhotoPasteSync set, sticker locations are loaded locally. Otherwise a 17,2 list
            // request goes out and PhotoPasteSyncCallback handles the reply.
            if (((Boolean) AppHelper.getPreference(
                    "PhotoPasteSync",
                    Boolean.valueOf(false),
                    Boolean.class)).booleanValue()) {
                OfflineService.dataModel.stickerModel.loadPhotoPasteLocations();
            } else {
                final StickerModel photoPasteModel = OfflineService.dataModel.stickerModel;
                Log.d("debug", "SyncPhotoPasteList ... {17,2}");
                final Packet syncPacket = new Packet();
                syncPacket.writeByte(17);
                syncPacket.writeByte(2);
                PacketSender.send(syncPacket, new PhotoPasteSyncCallback(photoPasteModel));
            }
            // The generation is recorded even when no request was sent, and then the whole info
            // object is saved as JSON.
            this.getUserData().getInfo().lastDataCT =
                    serverGeneration;
            AppHelper.savePreference(OfflineService.instance,
                    "MoloApp", Context.MODE_PRIVATE,
                    "MyUserInfo", AppHelper.gson.toJson(this
                            .getUserData().getInfo()),
                    Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
            // Friend data counts as loaded once friendDataCT has caught up with friendDataST. The
            // check runs under the same info lock that UserInfoSyncCallback takes.
            synchronized (this.getUserData().getInfo()) {
                if (this.getUserData().getInfo().friendDataCT >= this
                        .getUserData().getInfo().friendDataST) {
                    this.dataManager.friendManager.loaded = true;
                }
            }
            // The stored friend, category, group and stranger ST values are handed on to their
            // updaters, and the molo key goes to the account model.
            OfflineService.instance.messageSender.updateFriendData(
                    this.getUserData().getInfo().friendDataST);
            OfflineService.instance.messageSender.fetchDetail(
                    this.getUserData().getInfo().categoryST);
            OfflineService.instance.messageStore.updateGroupTime(
                    this.getUserData().getInfo().groupST);
            OfflineService.dataModel.accountModel.setMoloKey(
                    OfflineService.dataModel.selfManager.getUserData()
                            .getInfo().getMoloKey());
            OfflineService.instance.messageStore.updateStrangerTime(
                    this.getUserData().getInfo().strangeNotifyST);
            // A head refresh that never got a reply is retried here on every sync. It stops once
            // HeadPhotoCallback or UserInfoSyncCallback clears resetHead.
            if (this.resetHead) {
                this.sendHeadUpdate(1);
            }
        }
    }

    public final void reset() {
        // Clears the data, overwrites the saved JSON with the cleared state, and blanks both the
        // lock password and its DataManager.lastError copy.
        this.getUserData().clear();
        this.saveUserInfo();
        setScreenLockPassword("");
    }

    public final void saveUserInfo() {
        AppHelper.savePreference(
                this.dataManager.service.getApplicationContext(),
                "MoloApp", Context.MODE_PRIVATE,
                "MyUserInfo", AppHelper.gson.toJson(this
                        .getUserData().getInfo()),
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    public final void refreshQRCode() {
        final long currentTime =
                new Date().getTime();
        // The next refresh time is one minute ahead, e.g. at 1,000,000 ms now, 1,060,000 is saved
        // before the 8,5,8 request goes out.
        this.dataManager.qrCodeRefreshTime = currentTime + 60000L;
        AppHelper.savePreference(this.dataManager.service,
                "MoloApp", Context.MODE_PRIVATE,
                "QRCodeRefreshTime", Long.valueOf(this.dataManager.qrCodeRefreshTime),
                3);
        final Packet packet = new Packet();
        packet.writeByte(8);
        packet.writeByte(5);
        packet.writeByte(8);
        PacketSender.send(packet, new QrCodeCallback(this), 10000);

    }

    public final void checkLogin() {
        // Only a known moloid leads on to initUserFiles.
        if (this.getUserData().getMoloid() != 0L) {
            final SelfManager selfManager = this.dataManager.selfManager;
            this.getUserData().getMoloid();
            selfManager.initUserFiles();
        }
    }

    public final void initUserFiles() {
        // A zero moloid first triggers a load from preferences. Directories are created only if a
        // moloid is known afterwards, while the friend reload always runs.
        if (this.getUserData().getMoloid() == 0L) {
            this.dataManager.selfManager.loadUserInfo();
        }
        if (this.getUserData().getInfo()
                .getMoloid() != 0) {
            if (!FileHelper.exists(DataManager.sessionToken)) {
                FileHelper.createDir(DataManager.sessionToken);
            }
            if (!FileHelper.exists(DataManager.picturesPath)) {
                FileHelper.createDir(DataManager.picturesPath);
            }
        }
        this.dataManager.friendManager.reload();
    }

    public final void loadUserInfo() {
        // Empty or absent JSON means there is no saved info, so a fresh MyUserInfo is made. If the
        // old database still has an entry, its elements 0 to 4 (appid, simid, Long moloid, Integer
        // country code, Long phone) are copied in and saved, and the old record is dropped.
        final String json = (String) AppHelper.loadPreference(
                this.dataManager.service.getApplicationContext(), "MoloApp",
                Context.MODE_PRIVATE, "MyUserInfo", "",
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(json)) {
            this.getUserData().setInfo(
                    new MyUserInfo());
            final Object[] array = OldVersionDatabase
                    .getAppidSimid(this.dataManager.service);
            if (array != null) {
                this.getUserData().getInfo()
                        .APPID = String.valueOf(array[0]);
                this.getUserData().getInfo()
                        .SIMID = String.valueOf(array[1]);
                this.getUserData().getInfo()
                        .setMoloid((Long) array[2]);
                this.getUserData().getInfo()
                        .setCountryCode((Integer) array[3]);
                this.getUserData().getInfo()
                        .setPhoneNumber((Long) array[4]);
                this.dataManager.friendManager.reload();
                this.saveUserInfo();
                OldVersionDatabase.dropAppidSimid(this.dataManager.service);
            }
        } else {
            this.getUserData().setInfo(
                    (MyUserInfo) AppHelper.gson
                            .fromJson(json, MyUserInfo.class));
        }
        // Paths and the lock password copy are set up only when a non-zero moloid is known;
        // otherwise they keep whatever values they had.
        if (this.getUserData().getMoloid() != 0L) {
            initPaths(this.getUserData().getMoloid());
            DataManager.lastError = AppHelper.loadPreference(
                    this.dataManager.service,
                    "MoloApp",
                    Context.MODE_PRIVATE,
                    "SCREEN_LOCK_PASSWORD",
                    "",
                    Context.MODE_MULTI_PROCESS
                            | Context.MODE_PRIVATE).toString();
        }
    }

    public final String getQrCodeText() {
        return QrCodeEncoder.extractKey(this.getUserData()
                .getInfo().qrcode);
    }

    public final void requestHeadRefresh() {
        // Refresh sends 1 and marks resetHead; requestHeadClear below sends 2 and leaves the flag
        // alone.
        this.sendHeadUpdate(1);
    }

    public final void requestHeadClear() {
        this.sendHeadUpdate(2);
    }
}
