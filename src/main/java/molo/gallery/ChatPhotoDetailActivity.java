/*
 * Full-screen pager over the image messages of one chat room. onCreate reads the room id, source
 * and message id from the intent extras, finds the room and posts message 11018 with both ids to
 * the data model; the pager is filled only when onPhotoListLoaded delivers a LazyList and a start
 * index. Download callbacks become handler messages so PhotoDetailMessageHandler updates the
 * views. The activity listens to the chat module's lazy-list module only between onResume and
 * onPause.
 */
package molo.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.core.chat.callback.PhotoListCallback;
import gs.molo.moloapp.profile.ProfileEvents;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.AppState;

import java.io.File;
import java.util.ArrayList;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.gui.image.MessageImageLoader;
import molo.molo.MediaScanHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;

/**
 * Chat界面图片查看Activity
 */
public class ChatPhotoDetailActivity extends moloActivity
        implements PhotoListCallback, ChatEventListener {

    public ChatRoomItem chatRoom;
    long messageId;
    /**
     * Owned by this activity: it is closed when a different list replaces it and in onDestroy,
     * since a LazyList keeps its query results open until closed.
     */
    public LazyList messages;
    MessageImageLoader pagerAdapter;
    /**
     * Pager index of the page on screen, compared with the indexes in selectedIds and with the
     * index given to updateDownloadProgress.
     */
    public int currentIndex;
    TextView countView;
    /**
     * updateActionButtons treats any page index in this list as failed; entries must be Integers,
     * since contains boxes currentIndex to Integer before comparing.
     */
    ArrayList selectedIds;
    public PhotoPagerAdapter photoAdapter;

    View.OnClickListener closeListener;
    View.OnClickListener refreshListener;
    View.OnClickListener saveListener;
    View.OnClickListener forwardListener;
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * what codes that tell PhotoDetailMessageHandler which download event a message carries.
     */
    private final int downloadStartWhat = 2;
    private final int downloadFinishWhat = 3;
    private final int downloadErrorWhat = 4;
    public Handler handler;

    private FrameLayout previewPanel;
    public FrameLayout downloadLayout;
    private FrameLayout halfBottomLayout;
    private FrameLayout loadingLayout;
    private FrameLayout errorLayout;
    private Button cancelDownloadButton;
    private Button retryButton;
    public MyViewPager viewPager;
    ProgressBar progressBar; // 下载进度条
    Button saveButton;
    Button transButton;
    MediaScanHelper mediaScanner;
    public Dialog dialog;
    int lastIndex;
    boolean firstLoad;
    /**
     * While true, updateDownloadProgress leaves the progress views alone.
     */
    boolean hidden;
    String fromSource;
    ChatModule chatModule;
    ChatPhotoDetailActivity self;

    public ChatPhotoDetailActivity() {
        lastIndex = -1;
        currentIndex = 0;
        firstLoad = true;
        hidden = false;
        fromSource = "";
        // The handler and listeners are built once with the activity, and the handler runs on the
        // thread that constructs the activity.
        handler = new Handler(new PhotoDetailMessageHandler(this));
        closeListener = new CloseClickListener(this);
        refreshListener = new RefreshClickListener(this);
        saveListener = new SaveImageClickListener(this);
        forwardListener = new ForwardClickListener(this);
        pageChangeListener = new PhotoPageChangeListener(this);
    }

    /**
     * Shows the buttons of the page the pager came to; the first-load scroll handling ends here.
     */
    static void syncPageState(ChatPhotoDetailActivity activity) {
        activity.firstLoad = false;
        activity.updateActionButtons();
    }

    public final void updateActionButtons() {
        // A failed page disables save and forward, hides the download and loading layers and shows
        // the error layer; any other page re-enables the buttons and removes the error layer,
        // leaving the download layer as it was.
        if (selectedIds.contains(currentIndex)) {
            saveButton.setEnabled(false);
            transButton.setEnabled(false);
            downloadLayout.setVisibility(View.INVISIBLE);
            setLoadingVisible(false);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            saveButton.setEnabled(true);
            transButton.setEnabled(true);
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPhotoListLoaded(LazyList msgList, int cur) {
        // The swap is synchronized on the activity, and the old list is closed only when it is a
        // different object, so receiving the same list twice does not close the one in use.
        synchronized (this) {
            if (messages != null && !messages.equals(msgList)) {
                messages.close();
            }
            messages = msgList;
        }
        // The counter is one-based: start index 0 in a list of 5 shows 1/5.
        countView.setText((cur + 1) + "/" + messages.size());
        currentIndex = cur;
        viewPager.setAdapter(photoAdapter);
        viewPager.setCurrentItem(cur);
        // The page listener is attached after the jump to cur, so that jump is not reported to
        // PhotoPageChangeListener.
        viewPager.setOnPageChangeListener(pageChangeListener);
        saveButton.setEnabled(true);
        transButton.setEnabled(true);
        downloadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    public final void updateDownloadProgress(String key, int msgId) {
        errorLayout.setVisibility(View.GONE);
        // msgId is compared with the page index, so progress is shown only for the page on screen
        // and only while hidden is false.
        if (msgId == currentIndex && !hidden) {
            // Only an INVISIBLE layer is brought back; one set to GONE, as onPhotoListLoaded does,
            // stays hidden.
            if (downloadLayout.getVisibility() == View.INVISIBLE) {
                downloadLayout.setVisibility(View.VISIBLE);
            }
            AppState appstate = OfflineService.getDataModel().appState;
            // Progress is looked up by key in the data model's uploadIndex map; a missing entry
            // leaves the bar unchanged.
            Integer progress = (Integer) OfflineService.getDataModel().uploadIndex
                    .get(key);
            if (progress != null) { // 更新进度条
                progressBar.setProgress(progress.intValue());
            }
        }
    }

    public final void onDownloadStart(ChatMessage chatMessage) {
        // Each download callback only posts its what code and the ChatMessage; all view changes
        // are left to the handler.
        Message msg = new Message();
        msg.what = downloadStartWhat;
        msg.obj = chatMessage;
        handler.sendMessage(msg);
    }

    public final void setLoadingVisible(boolean flag) {
        if (flag) {
            // INVISIBLE rather than GONE keeps the loading layer's space in the layout.
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void onDownloadFinish(ChatMessage chatMessage) {
        Message msg = new Message();
        msg.what = downloadFinishWhat;
        msg.obj = chatMessage;
        handler.sendMessage(msg);
    }

    public final void onDownloadError(ChatMessage chatMessage) {
        Message msg = new Message();
        msg.what = downloadErrorWhat;
        msg.obj = chatMessage;
        handler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9:
                // Request 9 returns OK (-1) with the same data and finishes; because the
                // request-10 check still runs, a result of 2 on request 9 also triggers the scan
                // below.
                setResult(-1, data);
                finish();
                // 无 break，继续执行 case 10
            case 10:
                // Result 2 carries a saved file path; the broadcast asks the media scanner to
                // index that file, and then an avatar request is sent through ProfileEvents.
                if (resultCode == 2) {
                    String saveImgPath = (data
                            .getStringExtra("savepath"));
                    Uri uri = Uri.fromFile(new File(saveImgPath));
                    Intent intent = new Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                    self.sendBroadcast(intent);

                    ModuleHub serviceLocator = OfflineService.serviceLocator;
                    ProfileEvents.sendAvatarRequest((Context) this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure to set the hardware acceleration flag is ignored, so the screen still opens.
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                // 开启硬件加速
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception exception) {
        }
        self = this;
        pagerAdapter = new MessageImageLoader(this);
        chatModule = (ChatModule) OfflineService.serviceLocator.findComponent(ChatModule.class);
        previewPanel = (FrameLayout) self.getLayoutInflater().inflate(
                R.layout.chat_sendimage_preview_panel, null); // 大图容器
        setView(previewPanel);
        countView = ((TextView) previewPanel.findViewById(R.id.tv_ImageCount));
        downloadLayout = (FrameLayout) previewPanel.findViewById(R.id.ll_Download);
        loadingLayout = (FrameLayout) previewPanel.findViewById(R.id.fl_loading);
        errorLayout = (FrameLayout) previewPanel.findViewById(R.id.ll_Error);
        progressBar = (ProgressBar) previewPanel.findViewById(R.id.pb_DownLoadBar);
        viewPager = (MyViewPager) previewPanel.findViewById(R.id.myviewpager);
        cancelDownloadButton = (Button) previewPanel
                .findViewById(R.id.btn_CancelDownload);
        retryButton = (Button) previewPanel
                .findViewById(R.id.btn_DownloadAgain);
        saveButton = (Button) previewPanel.findViewById(R.id.btn_SaveImage);
        transButton = (Button) previewPanel.findViewById(R.id.btn_transImage);
        halfBottomLayout = (FrameLayout) previewPanel.findViewById(R.id.fl_halfbottom);
        cancelDownloadButton.setOnClickListener(closeListener);
        retryButton.setOnClickListener(refreshListener);
        saveButton.setOnClickListener(saveListener);
        transButton.setOnClickListener(forwardListener);
        dialog = new Dialog(self, R.style.dialog);
        mediaScanner = new MediaScanHelper(this);
        selectedIds = new ArrayList();
        photoAdapter = new PhotoPagerAdapter(this);
        // The extras bundle must carry roomid, from and msgID; the from value replaces
        // fromSource's empty default.
        Bundle bundle = getIntent().getExtras();
        String chatRoomId = bundle.getString("roomid");
        fromSource = bundle.getString("from");
        messageId = bundle.getLong("msgID");
        chatRoom = OfflineService.getDataModel().chatManager.getChatRoom(chatRoomId);
        Message msg = MessageFactory.create(11018,
                chatRoom.getChatRoomID(), messageId);
        OfflineService.dataModel.postMessage(msg);
        // The display mode gets half the bottom panel's layout height; for example, a 300-pixel
        // panel gives 150.
        photoAdapter
                .setDisplayMode(halfBottomLayout.getLayoutParams().height / 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees Glide's in-memory image cache when the viewer closes.
        Glide.get(this).clearMemory();
        if (messages != null) {
            messages.close();
            messages = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here, matched by adding it in onResume, stops the module from
        // calling back into a paused screen.
        chatModule.getLazyListModule().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatModule.getLazyListModule().addListener(this);
    }
}
