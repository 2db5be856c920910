/*
 * Holds the shared data state for one OfflineService. The constructor builds each model and
 * manager with a reference back to this object, so they reach each other through its public
 * fields. It then starts a background HandlerThread. Work reaches the models as Messages:
 * postMessage queues a MessageRunnable on that thread, while dispatchToService hands a Message
 * straight to the service's locator on the calling thread. The many item lists and maps start
 * empty and are shared through direct field access.
 */
package gs.molo.moloapp.model;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;

import gs.molo.moloapp.database.BDataBase;
import gs.molo.moloapp.dispatch.DataListener;
import gs.molo.moloapp.model.extra.ExtraModel;
import gs.molo.moloapp.os.MethodHelper;
import gs.molo.moloapp.model.call.CallManager;
import gs.molo.moloapp.model.call.CallState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import molo.Data.Extra.AppHelper;
import molo.Data.Extra.NewsCountFetcher;
import molo.Data.StatusManager;
import molo.Data.messages.ListState;
import molo.Data.reward.CouponStore;
import molo.Data.reward.RewardCatalog;
import molo.gui.tabs.TabRegistry;
import molo.molo.FileTransferManager;
import molo.webview.WebKeyInfo;
import molo.molo.OfflineService;

import voice.AudioTransport;

public final class DataManager {
    public SelfManager selfManager;
    public UserSession userSession;
    public AccountModel accountModel;
    public FriendManager friendManager;
    public ChatManager chatManager;
    public GroupManager groupManager;
    public FileManagerHub fileManagerHub;
    public OfflineService service;
    public MediaFolderLoader mediaLoader;
    public BDataBase database;
    public SyncModel syncModel;
    public AppState appState;
    public SupportModel supportModel;
    public StickerModel stickerModel;
    public ChatModel chatModel;
    public CallStateModel callStateModel;
    public CallState callState;
    public AudioTransport audioSession;
    public CallManager callManager;
    public NAudioSoundManager soundManager;
    public NewsLoader newsLoader;
    /**
     * A plain LruCache counts each entry as size one, so this holds at most 1000 entries and
     * evicts the least recently used first.
     */
    public LruCache cache;
    public ListState listState;
    /**
     * Background thread whose looper runs every Runnable queued through postMessage; it is started
     * in the constructor, and nothing in this class quits it.
     */
    private HandlerThread dataThread;
    /**
     * Bound to dataThread's looper once the constructor finishes, so work posted through it runs
     * off the constructing thread.
     */
    private Handler mainHandler;
    public CouponStore couponStore;
    public RewardCatalog rewardCatalog;
    public ExtraModel extraModel;
    /**
     * The chat room settings of the signed-in user (mySettings.ini).
     */
    public SettingStore settings;
    /**
     * Official accounts, filled by FriendManager.reloadRelations.
     */
    public List officialUsers = new ArrayList();
    /**
     * The contacts the server keeps for this account (9,5,1).
     */
    public List serverContacts = new ArrayList();
    /**
     * Users found by QR code, by the code.
     */
    public Map qrCodeUsers = new ConcurrentHashMap();
    /**
     * Set when local data was wiped and the screens must load it again.
     */
    public boolean needRefresh = false;

    public TabRegistry gui;

    public FileTransferManager fileTransferManager;
    public StatusManager statusManager;
    public NewsCountFetcher newsCountFetcher;
    /**
     * The keys the card web pages verify the user with.
     */
    public WebKeyInfo networkInfo = new WebKeyInfo();

    public static boolean debugEnabled = true;

    public static String cachePath = null;

    public static String sessionToken = null;
    /**
     * Computed from the external storage root when the class loads; the trailing slash lets file
     * names be appended directly.
     */
    public static String picturesPath = Environment.getExternalStorageDirectory() + "/Pictures/MoloApp/";
    /**
     * Raw offset in milliseconds, read once at class load; it leaves out daylight saving time, so
     * it can differ from the actual offset while daylight saving time is in effect.
     */
    public static long timeZoneOffset = TimeZone.getDefault().getRawOffset();

    public static boolean networkAvailable = false;

    public long qrCodeRefreshTime;
    public long syncIntervalSeconds;
    public static String lastError = "";

    public int pendingCount;
    public List items;
    public List newsItems;
    public List fileItems;
    public List mediaItems;
    public List shareItems;

    public ConcurrentHashMap itemIndex;

    public List downloadItems;
    public List uploadItems;
    public ConcurrentHashMap uploadIndex;

    public List albumItems;

    public List contactItems;
    public ConcurrentHashMap contactIndex;

    public List messageItems;

    public ConcurrentHashMap userCache;
    public ConcurrentHashMap imageCache;
    public ConcurrentHashMap thumbCache;
    public long lastSyncTime;
    public MethodHelper methodHelper;

    public DataManager(OfflineService service) {
        this.syncIntervalSeconds = 60;
        this.pendingCount = 0;
        this.items = new ArrayList();
        this.newsItems = new ArrayList();
        this.fileItems = new ArrayList();
        this.mediaItems = new ArrayList();
        this.shareItems = new ArrayList();
        this.itemIndex = new ConcurrentHashMap();
        this.downloadItems = new ArrayList();
        this.uploadItems = new ArrayList();
        this.uploadIndex = new ConcurrentHashMap();
        this.albumItems = new ArrayList();
        this.contactItems = new ArrayList();
        this.contactIndex = new ConcurrentHashMap();
        this.messageItems = new ArrayList();
        this.userCache = new ConcurrentHashMap();
        this.imageCache = new ConcurrentHashMap();
        this.thumbCache = new ConcurrentHashMap();
        this.lastSyncTime = 0;
        // This first handler is bound to the constructing thread's looper; it is replaced once
        // dataThread is running.
        this.mainHandler = new Handler();

        this.service = service;
        // Copies the reference held by OfflineService's static field at this moment; a later
        // reassignment of that field is not seen here.
        this.database = OfflineService.database;

        // Each model receives this partly built object, so settings, dataThread, mainHandler's
        // final value and methodHelper are not yet set if a model constructor reads them.
        this.selfManager = new SelfManager(this);
        this.userSession = new UserSession(this);
        this.accountModel = new AccountModel(this);
        this.friendManager = new FriendManager(this);
        this.chatManager = new ChatManager(this);
        this.groupManager = new GroupManager(this);
        this.fileManagerHub = new FileManagerHub(this);

        this.syncModel = new SyncModel(this);
        this.appState = new AppState(this);
        this.supportModel = new SupportModel(this);
        this.stickerModel = new StickerModel(this);
        this.chatModel = new ChatModel(this);
        this.soundManager = new NAudioSoundManager(this);
        this.mediaLoader = new MediaFolderLoader(this);
        this.newsLoader = new NewsLoader(this);
        this.callStateModel = new CallStateModel(this);
        this.callState = new CallState();
        this.audioSession = new AudioTransport();
        // CallManager gets the same CallState and AudioTransport objects stored in callState and
        // audioSession, so a change made through either path is visible to both.
        this.callManager = new CallManager(this, this.callState, this.audioSession);
        this.extraModel = new ExtraModel(this);
        AppHelper.startBackgroundTask("https://www.app.example/treasureClear.aspx");

        // addListener calls contains on this list, so it must exist before any listener is added.
        this.listeners = new ArrayList();

        Log.d("Init", "初始化DataManager開始");
        this.cache = new LruCache(1000);
        this.listState = new ListState(this);
        this.rewardCatalog = new RewardCatalog();
        this.couponStore = new CouponStore();
        this.gui = new TabRegistry(this);
        this.fileTransferManager = new FileTransferManager(service);
        this.statusManager = new StatusManager(service);
        this.newsCountFetcher = new NewsCountFetcher();

        // HandlerThread.getLooper returns null until the thread is started, and a Handler built on
        // a null looper throws, so start must come first.
        this.dataThread = new HandlerThread("dataThread");
        this.dataThread.start();

        // From here on, postMessage runs its messages on dataThread, one at a time and in the
        // order they were posted.
        this.mainHandler = new Handler(this.dataThread.getLooper());
        this.methodHelper = new MethodHelper();

        this.selfManager.loadUserInfo();
        // Built once loadUserInfo has set sessionToken, the folder its file is in.
        this.settings = new SettingStore(this);
        Log.d("Init", "初始化DataManager完畢");

        // Reads QRCodeRefreshTime from the MoloApp preferences, with 0 as the fallback; the cast
        // needs loadPreference to return a Long for these arguments, or it throws
        // ClassCastException.
        this.qrCodeRefreshTime = ((Long) AppHelper.loadPreference(service.getApplicationContext(), "MoloApp", 1, "QRCodeRefreshTime", 0l, 3)).longValue();
    }

    /**
     * Runs synchronously on the caller's thread and does not switch to dataThread; it relies on
     * OfflineService.serviceLocator being set.
     */
    public static void dispatchToService(Message msg) {
        OfflineService.serviceLocator.handleMessage(msg);
    }

    public final void runInitTask() {
        // new Handler() binds to the calling thread's looper, so TabSwitchListener runs later on
        // that thread and not on dataThread; a caller thread without a Looper makes this throw.
        new Handler().post(new TabSwitchListener(this));
    }

    public final void addListener(DataListener listener) {
        // contains uses equals, so a listener that is already registered is not added a second
        // time.
        if (!(this.listeners.contains(listener))) {
            this.listeners.add(listener);
        }
    }

    List listeners;
    public final void postMessage(Message msg) {
        this.mainHandler.post(new MessageRunnable(this, msg));
    }
}
