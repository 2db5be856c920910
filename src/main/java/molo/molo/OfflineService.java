/*
 * Application subclass that holds the process-wide state, mostly in statics, and routes incoming
 * server packets. onCreate sets up crash handling, the Glide loader, both databases and the
 * DataManager, and starts MessageCheckService. initServices runs later and only once: it builds
 * helpers, the ModuleHub and the Connection built from the stored address list, then the two
 * handler threads, request queues and preferences, and ends with dataModel.runInitTask.
 * handlePacket is the entry for packets: calls from other threads are re-posted to
 * procPacketThread, where the leading bytes select a handler. Fields that initServices sets, such
 * as procHandler, subHandler, callListener and eventBus, stay null until it has run.
 */
package molo.molo;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import gs.molo.moloapp.communication.CallListener;
import gs.molo.moloapp.communication.Connection;
import gs.molo.moloapp.communication.ConnectionListener;
import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.communication.IpAddress;
import gs.molo.moloapp.database.BDataBase;
import gs.molo.moloapp.database.BVipCardDataBase;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.error.ErrorReporter;
import gs.molo.moloapp.image.ImageLoader;
import gs.molo.moloapp.model.AccountModel;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.membercard.MembershipCardApi;
import gs.molo.moloapp.os.ErrorCatch;
import gs.molo.moloapp.os.MethodHelper;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.request.http.HttpClientProvider;
import gs.molo.moloapp.services.MessageCheckService;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.DataStructure.chat.MsgTalkInfo;
import molo.chathistory.ChatHistoryActivity;
import molo.ui.AuthConfig;
import molo.chat.message.MessageDataAnalysis;

import org.json.JSONArray;

public class OfflineService extends Application {
    /**
     * Parsed from Build.VERSION.SDK in initServices; stays 0 if that parse throws.
     */
    public static int sdkVersion;
    molo.dispatch.ForegroundActivityTracker eventBus;
    public molo.friend.FriendManager messageSender;
    public static SharedPreferences prefs;
    public molo.Data.NotificationCounterMap dataCache;
    public static molo.offline.ServiceManager serviceManager;
    public gs.molo.moloapp.model.MissionState messageStore;
    public int currentRoom = 0;
    public MethodHelper methodHelper = new MethodHelper();
    public boolean autoReconnect = true;
    public static BVipCardDataBase vipCardDatabase;
    public int errorCount = 0;
    HandlerThread subThread;
    public Handler subHandler;
    HandlerThread procThread;
    public Handler procHandler;
    public int lastState = 0;
    public boolean wifiOnly = false;
    public boolean debugMode = false;
    public molo.gui.common.DialogHelper dialogManager;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int newFriendCount = 0;
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static boolean networkOnline = false;
    public static boolean notifyEnabled = true;
    public static boolean autoLogin = true;
    // Set when a kick has cleared the local data
    public static boolean sessionCleared = false;
    // Offline mode, left by the agreement screen's "continue"
    public static boolean offlineFlag = false;
    // Features the screens offer
    public static boolean chatEnabled = true;
    public static boolean categoryEnabled = true;
    public static boolean friendCategoryEnabled = true;
    public static Object lock = new Object();
    molo.resources.AppUtils apiClient;
    public static gs.molo.moloapp.image.ImageCache imageLoader;
    public static gs.molo.moloapp.request.RequestManager2 httpHelper;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    public Handler uiHandler = new Handler();
    public Runnable refreshTask = new ClearDataTimeoutTask(this);
    // Reset by refreshTask when its countdown ends
    public int timeoutCount = 0;
    public int retryCount = 0;
    public boolean dataCleared = false;
    int notificationId = 655944;
    String voiceChannelName = "MoloAppVoiceCall";
    /**
     * Registered for CONNECTIVITY_ACTION in initServices, but only when the connection setup
     * before it did not throw.
     */
    private BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);
    /**
     * Set in onCreate; the static helpers here, such as cancelNotification and getDataModel, reach
     * the Android context through it.
     */
    public static OfflineService instance;
    public molo.ser.OfflineSync packetHandler;
    /**
     * Created in onCreate; getDataModel recreates it lazily if it is still null.
     */
    public static gs.molo.moloapp.model.DataManager dataModel;
    public static ModuleHub serviceLocator;
    /**
     * Resolved from the first packet that arrives off the packet thread and reused for every later
     * re-post.
     */
    private Method cachedMethod;
    public static Connection connection;
    private static ConnectionListener connectionListener;
    CallListener callListener;
    /**
     * Created at the end of onCreate on the main thread, so runOnMain posts there from any thread
     * once onCreate has run.
     */
    private static Handler mainHandler;

    public JSONArray roomArray = null;
    public ConcurrentHashMap pendingMap = new ConcurrentHashMap<>();
    public static BDataBase database;
    /**
     * Set true only as the last step of initServices, so a call that throws outside its try blocks
     * leaves it false and a later call runs the whole setup again.
     */
    private static boolean initialized = false;

    /**
     * Sends an empty message of the given type to subHandler, which handles it on subThread;
     * subHandler exists only after initServices has created it.
     */
    private void postMessage(int msgType) {
        Message msg = new Message();
        msg.what = msgType;
        msg.obj = null;
        subHandler.sendMessage(msg);
    }

    /**
     * Lazily creates the DataManager from instance if onCreate has not set it yet.
     */
    public static DataManager getDataModel() {
        if (dataModel == null) {
            dataModel = new DataManager(instance);
        }

        return dataModel;
    }

    /**
     * Reads the static dataModel directly, without the lazy creation of getDataModel, so onCreate
     * must have run first.
     */
    public static FileTransferManager getRoster() {
        return dataModel.fileTransferManager;
    }

    /**
     * Cancels notification id 10 only; showNotification posts under the id its caller gives, so
     * this clears one of those only when that id was 10.
     */
    public static void cancelNotification() {
        NotificationManager nm = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(10);
    }

    /**
     * The null check makes this a no-op before initServices or when its connection setup threw.
     */
    public static void closeConnection() {
        if (connection != null) {
            connection.close(true);
        }
    }

    /**
     * Unlike closeConnection there is no null check, so calling this before a connection exists
     * throws a NullPointerException.
     */
    public static byte[] getSessionKey() {
        return connection.getSessionKey();
    }

    public static int getSessionId() {
        return connection.getSessionId();
    }

    /**
     * Hands an OfflineServiceStartRunnable for this application to the main-thread handler.
     */
    public final void runOnMain() {
        mainHandler.post(new OfflineServiceStartRunnable(this));
    }

    /**
     * callListener is attached first in both branches. When roomId differs from its service id, it
     * is detached, given the new id, reset and the connection restarted with it; the same id only
     * refreshes the account model. Example: listener on 3, call with 5 gives detach, id 5, reset,
     * restart; a second call with 5 only refreshes.
     */
    public final void setCurrentRoom(int roomId) {
        if (connection == null) {
            return;
        }
        connection.attach(callListener);
        if (roomId != callListener.getServiceId()) {
            connection.detach(callListener);
            callListener.setServiceId(roomId);
            if (connection != null) {
                callListener.reset();
                connection.restart(callListener);
            }
        } else {
            dataModel.accountModel.refresh();
        }
    }

    /**
     * Packets are read in place, so every readByte moves the read position: each handler below
     * receives the packet positioned after the header bytes read so far, except {9,5}, which
     * rewinds. Header pairs that match no case are dropped without effect.
     */
    public final void handlePacket(Packet p) {
        // packets are processed on the packet thread only
        if (procHandler.getLooper() != Looper.myLooper()) {
            if (cachedMethod == null)
                cachedMethod = methodHelper.getMethod(this, p);

            // postInvoke queues this same method on procHandler, so the packet comes back through
            // the else branch on procPacketThread.
            methodHelper.postInvoke(procHandler, this, cachedMethod, p);
        } else {
            try {
                // The first byte selects the group and each group reads its own second byte,
                // giving pairs such as {80,76} or {11,10}.
                switch (p.readByte()) {
                    case 80: {
                        switch (p.readByte()) {
                            case 76:
                                MembershipCardApi.applySyncPoints(p);
                                break;
                            case 84:
                                MembershipCardApi.applyRemovePoints(p);
                                break;
                        }
                        break;
                    }
                    case 9:
                        switch (p.readByte()) {
                            case 5:
                                // Rewinds so onMessage sees the whole packet, header bytes
                                // included.
                                p.seek(0);
                                messageSender.onMessage(p);
                                break;
                        }
                        break;

                    case 11:
                        switch (p.readByte()) {
                            case 10:
                                Log.d("debug", "{11,10}");
                                // The body is a count followed by that many pairs of longs (old
                                // id, new id), kept in two parallel lists so index i pairs them;
                                // count 2 reads old1, new1, old2, new2.
                                List<Long> oldIds = new ArrayList<>();
                                List<Long> newIds = new ArrayList<>();
                                List<BaseMessage> unsend = dataModel.chatManager.database.getNotSentMessages();
                                int resultCount = p.readInt();
                                for (int i = 0; i < resultCount; i++) {
                                    oldIds.add(p.readLong());
                                    newIds.add(p.readLong());
                                }

                                // A locally unsent message whose id matches an old id gets the
                                // paired new value through updateMessageServerTime; one with no
                                // match is converted and sent again with sendStored. A count of 0
                                // therefore resends every unsent message.
                                for (BaseMessage msgBase : unsend) {
                                    // Stays true when no pair matched, meaning the message still
                                    // has to be resent.
                                    boolean isFound = true;
                                    for (int i = 0; i < oldIds.size(); i++) {
                                        long old = oldIds.get(i);
                                        if (msgBase.getMsgID() == old) {
                                            dataModel.chatManager.updateMessageServerTime(msgBase.getMsgID(), newIds.get(i));
                                            isFound = false;
                                            break;
                                        }
                                    }
                                    if (isFound) {
                                        ChatMessage msgItem = MessageDataAnalysis.convertMessage(msgBase);
                                        Log.d("debug", "{11,10} 重傳:" + msgItem.chatRoomId + "_" + msgItem.msgId);
                                        dataModel.chatManager.messageSender.sendStored(msgItem.chatRoomId, msgItem, msgBase);
                                    }
                                }
                                break;
                        }
                        break;

                    case 8:
                        switch (p.readByte()) {
                            case 12:
                                // The third byte picks the kick handling: 2 goes to the account
                                // model, 0, 4, 10 and 11 pass their value as a string with true,
                                // and 1 is handled below; any other value is ignored.
                                byte kickType = p.readByte();
                                switch (kickType) {
                                    case 2:
                                        Log.i("OfflineService", "(8,12,2)踢人");
                                        dataModel.accountModel.onKicked(kickType);
                                        break;
                                    case 0:
                                        connection.handleKick("0", true);
                                        break;

                                    case 1:
                                        Log.d("OfflineService", "8,12,1 踢出玩家");
                                        // For type 1 the connection is closed with false before
                                        // the kick is reported with the localized update text, and
                                        // only then is the trailing int read as the kick id.
                                        connection.close(false);
                                        connection.handleKick(getString(R.string.enforcement_Update), false);
                                        AccountModel accountModel = dataModel.accountModel;
                                        int kickId = p.readInt();
                                        accountModel.setKickId(kickId);
                                        break;

                                    case 4:
                                        connection.handleKick("4", true);
                                        break;

                                    case 11:
                                        connection.handleKick("11", true);
                                        break;

                                    case 10:
                                        connection.handleKick("10", true);
                                        break;
                                }
                                break;

                            case 21:
                                // OfflineSync receives the packet after its two header bytes.
                                packetHandler.handleSync(p);
                                break;
                        }
                        break;
                    case 16:
                        // Only one byte has been read here, so syncModel sees the packet from its
                        // second byte on.
                        dataModel.syncModel.handlePacket(p);
                        break;
                    case 14:
                        switch (p.readByte()) {
                            case 2:
                                // Two longs are stored as decimal strings; the second is the token
                                // HTTP requests send as "auth".
                                AuthConfig.accountId = String.valueOf(p.readLong());
                                AuthConfig.authToken = String.valueOf(p.readLong());
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                // A malformed packet or a failing handler is only printed; the rest of that packet
                // is skipped and later packets are still handled.
                e.printStackTrace();
            }
        }
    }

    /**
     * instance is set before the databases and DataManager are built, since they receive it, and
     * mainHandler is created last on the main thread.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // ErrorCatch becomes the handler for uncaught exceptions on every thread that has none of
        // its own.
        Thread.setDefaultUncaughtExceptionHandler(new ErrorCatch(this));
        instance = this;
        molo.resources.AppUtils.context = this;

        // Glide fetches GlideUrl models through the OkHttp client from HttpClientProvider, so
        // image loads share that client.
        Glide.get(this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));

        database = new BDataBase(instance);
        vipCardDatabase = new BVipCardDataBase(instance);
        dataModel = new DataManager(instance);

        // MessageCheckService is started on every process start, before initServices has run.
        Intent intent = new Intent(instance, MessageCheckService.class);
        startService(intent);
        mainHandler = new Handler();
    }

    /**
     * Posts a notification under id that opens ChatHistoryActivity for the room on top of the
     * MoloRoot parent stack. A large avatar icon is added except for type-106 messages whose talk
     * type is 3 or 0.
     */
    public final void showNotification(ChatMessage chatMessage, String ticker, String title, String body, int icon,
            int id, ChatRoomItem chatRoomItem, int contentNumber) {
        Intent intent = new Intent(getBaseContext(), ChatHistoryActivity.class);
        intent.putExtra("roomid", chatRoomItem.getChatRoomID());
        intent.putExtra("initialType", 9998);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationManager myNM = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);

        // 將自訂 intent 包進 Pending Intent
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MoloRoot.class);
        stackBuilder.addNextIntent(intent);
        // The notification id is the request code, so each notification id keeps its own
        // PendingIntent and FLAG_UPDATE_CURRENT only refreshes the extras for that id.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

        boolean showLargeIcon = true;
        if (chatMessage.msgType == 106) {
            MsgTalkInfo talkInfo = (MsgTalkInfo) chatMessage.extraInfo;
            if (talkInfo.type == 3 || talkInfo.type == 0) {
                showLargeIcon = false;
            }
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);// 點選後消失

        if (showLargeIcon) {
            String hrefUrl;
            // A sender found among friends with an id other than -1 uses their own avatar path,
            // otherwise the room's group path under the user's own id. Example: friend 42 gives
            // "person/42/42"; room 7 with own id 5 gives "person/5/G7", each after sessionToken.
            if (dataModel.friendManager.findPlayer(chatMessage.moloId) != null && chatMessage.moloId != -1) {
                hrefUrl = DataManager.sessionToken + "person/" + chatMessage.moloId + "/" + chatMessage.moloId;
            } else {
                hrefUrl = DataManager.sessionToken + "person/" + dataModel.selfManager.getUserInfo().getMoloid() + "/G"
                        + chatMessage.chatRoomId;
            }

            Bitmap bmp = ImageLoader.loadBitmap(hrefUrl, 140, 140, false);
            // When no bitmap comes back, the logo resource is used at the same 140x140 size and a
            // request is posted whose result goes to ErrorLogCallback.
            if (bmp == null) {
                bmp = AppHelper.getBitmapFromResource(R.drawable.icon_logo, 140, 140);

                RequestManager2.post(new ErrorLogCallback(this), "https://pictures.example/pic/" + chatMessage.chatRoomId,
                        hrefUrl, null);
            }

            mBuilder.setLargeIcon(bmp);
        }

        // A count of 0 or below shows no content info.
        if (contentNumber > 0)
            mBuilder.setContentInfo(String.valueOf(contentNumber));

        myNM.notify(id, mBuilder.build());
    }

    /**
     * synchronized together with the initialized flag, so concurrent or repeated calls run the
     * setup once. A failure inside the connection block is reported and the rest of the setup
     * still runs, leaving connection null or without listeners.
     */
    public final synchronized void initServices() {
        if (initialized) {
            return;
        }

        try {
            // A parse failure is swallowed and sdkVersion keeps its previous value, 0 at first.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception ex) {

        }

        dialogManager = new molo.gui.common.DialogHelper(instance);
        apiClient = new molo.resources.AppUtils();
        eventBus = new molo.dispatch.ForegroundActivityTracker();
        molo.dispatch.ForegroundActivityTracker.setQueryListener(new OfflineServiceEventListener(this));

        try {
            serviceLocator = new ModuleHub(instance);

            // A stored service id overrides AuthConfig.serviceId only when it is nonzero;
            // PacketReceiver below is created with whichever value results.
            if (dataModel.selfManager.getUserInfo().getSerivceID() != 0) {
                AuthConfig.serviceId = dataModel.selfManager.getUserInfo().getSerivceID();
            }

            // The stored list is Base64-decoded, decoded with the key and parsed, and the connection
            // tries its addresses in order. If any step throws, the catch below is reached and no
            // connection is created.
            String str = (String) AppHelper.getPreference("SETTING_NEW_IP_LIST", "", String.class);
            byte[] b = Base64.decode(str, Base64.DEFAULT);
            String s = AppHelper.decodeMessage(b, AppConfig.byteValues);
            IpAddress[] ipList = AppHelper.gson.fromJson(s, IpAddress[].class);

            // The listeners are set and attached before connect(true), so events from the first
            // connect attempt reach them.
            connection = new Connection(instance, ipList);
            connectionListener = new OfflineServiceNetworkCallback(this);
            connection.setConnectionListener(connectionListener);
            callListener = new PacketReceiver(this, AuthConfig.serviceId);
            connection.attach(callListener);
            connection.connect(true);
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        // Both sizes come from preferences with a default of 0 and stay 0 until something has
        // stored them.
        screenWidth = (Integer) AppHelper.loadPreference(instance, "MoloApp", 1, "ScreenWidth", Integer.valueOf(0), 2);
        screenHeight = (Integer) AppHelper.loadPreference(instance, "MoloApp", 1, "ScreenHeight", Integer.valueOf(0), 2);

        packetHandler = new molo.ser.OfflineSync(instance);
        messageSender = new molo.friend.FriendManager(instance);
        messageStore = new gs.molo.moloapp.model.MissionState();
        dataCache = new molo.Data.NotificationCounterMap(instance);
        serviceManager = new molo.offline.ServiceManager(instance);

        // subThread runs GcmMessageHandler; procPacketThread below is the thread handlePacket
        // re-posts to.
        subThread = new HandlerThread("subThread");
        subThread.start();
        subHandler = new GcmMessageHandler(this, subThread.getLooper());

        procThread = new HandlerThread("procPacketThread");
        procThread.start();
        procHandler = new Handler(procThread.getLooper());


        // Both go to the single subThread looper, so message 0 is handled before message 1.
        postMessage(0);
        postMessage(1);

        dataModel.selfManager.loadUserInfo();

        imageLoader = new gs.molo.moloapp.image.ImageCache();
        httpHelper = new gs.molo.moloapp.request.RequestManager2();
        // The queues are set up before the first RequestManager2.get call below uses them.
        RequestManager2.initDownloadQueue();
        RequestManager2.initHttpQueue();

        RequestManager2.get(new OfflineLogListener(this), "http://203.0.113.1/webProtocolVer.txt");

        // The static prefs stays null until this line has run.
        prefs = getSharedPreferences("recordSP", Context.MODE_PRIVATE);

        newFriendCount = prefs.getInt("newFriendCount", 0);
        Log.d("Init", "初始化SERVICE完成");

        // runInitTask runs before initialized is set, so if it throws, a later call repeats the
        // whole setup.
        dataModel.runInitTask();
        initialized = true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns the tracker created in initServices; null before that.
     */
    public final molo.dispatch.ForegroundActivityTracker getEventBus() {
        return eventBus;
    }

}
