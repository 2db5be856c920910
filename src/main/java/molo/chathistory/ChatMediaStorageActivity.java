/*
 * Shows a chat room's stored photos, files and videos under a header with the room's avatar or a
 * grid of up to four member avatars. It also offers a transfer mode for forwarding items to other
 * rooms. onCreate finds the room from the "roomid" extra and binds the views and listeners, then
 * calls refreshHeads. That method fills the header, starts a LoadMediaTask on a new thread and
 * sets hasMedia. setMode switches between normal mode (currentMode null) and transfer mode
 * (currentMode = selectionMode), and onBackPressed uses that to choose between closing and handing
 * the key to the selection provider. Room lists picked in other screens return through
 * onActivityResult, while updateTransferProgress and resetProgress update the progress bars of
 * visible rows in place.
 */
package molo.chathistory;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.os.FileUtils;

import java.util.ArrayList;
import java.util.List;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.gui.image.AvatarLoader;
import molo.gui.image.MessageImageLoader;
import molo.gui.utils.IndexProvider;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;
import molo.ser.model.GroupChatRoom;

public class ChatMediaStorageActivity extends moloActivity {

    FrameLayout rootView;
    /**
     * Cleared each time transfer mode is entered.
     */
    public List transferItems;
    ChatRoomItem chatRoom;

    ChatMediaStorageAdapter mediaAdapter;

    Button fileButton;
    Button videoButton;
    Button photoButton;

    LinearLayout bottomButtons;
    LinearLayout bottomLeftPanel;
    LinearLayout bottomRightPanel;

    Button saveButton;
    Button transferButton;
    Button cancelTransferButton;

    LinearLayout multiHeadPanel;
    LinearLayout multiHeadLeft;
    LinearLayout multiHeadRight;

    NetworkImageView headImage;
    NetworkImageView headLeftTop;
    NetworkImageView headLeftBottom;
    NetworkImageView headRightTop;
    NetworkImageView headRightBottom;

    TextView nameLabel;
    TextView noDataLabel;
    TextView titleLabel;

    FrameLayout transferFrame;
    Button transferConfirmButton;

    ProgressBar progressBar;

    ListView mediaList;
    /**
     * Mode ids passed to setMode and kept in currentMode2.
     */
    final int MSG_ROOM_LIST_NONE_ID = 10000;
    final int MSG_TRANSFER_ID = 10002;

    /**
     * Request codes; onActivityResult matches them by their literal values 1 and 2.
     */
    final int REQUEST_CHAT_TRANSFER = 1;
    final int DEFAULT_TAB = 1;
    final int REQUEST_ITEM_TRANSFER = 2;

    /**
     * These values are the tab buttons' tags and the values of currentTab. updateTransferProgress
     * compares currentTab with ChatMessage.subType, which the adapter sets in the same numbers.
     */
    final int TYPE_PHOTO = 1;
    final int TYPE_FILE = 2;
    final int TYPE_VIDEO = 3;

    final int DEFAULT_TYPE = 1;

    /**
     * Holds one of the TYPE_* values; updateTransferProgress compares it with ChatMessage.subType,
     * and enableCurrentTabButton maps it back to a button.
     */
    int currentTab;
    /**
     * Last mode given to setMode, or MSG_ROOM_LIST_NONE_ID once refreshHeads has run.
     */
    int currentMode2;

    private ChatModule settings;
    List selectedItems;
    public MessageImageLoader mediaImageLoader;
    public AvatarLoader faceLoader;
    ChatMediaStorageActivity self;
    /**
     * Set by checkHasMedia; onTransferConfirmed refuses transfer mode while it is false.
     */
    boolean hasMedia;

    HandlerHelper handlerHelper = new HandlerHelper(this);

    /**
     * Created when the activity is constructed, so it runs its callback on that thread's looper,
     * the main thread, where view changes are allowed.
     */
    public Handler uiHandler = new Handler(new UiHandlerCallback(this));

    View.OnClickListener tabClickListener = new TabClickListener(this);

    View.OnClickListener saveClickListener = new SaveClickListener(this);

    View.OnClickListener transferClickListener = new TransferClickListener(this);

    View.OnClickListener transferStartListener = new TransferStartListener(this);

    View.OnClickListener cancelClickListener = new CancelClickListener(this);

    /**
     * Becomes currentMode in transfer mode; currentMode is null in normal mode.
     */
    IndexProvider selectionMode = new SelectionIndexProvider(this);
    IndexProvider currentMode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList room;

        switch (requestCode) {

            // Any result for this request code, OK or not, first returns the screen to normal
            // mode.
            case 1:

                setMode(MSG_ROOM_LIST_NONE_ID);

                if (resultCode == RESULT_OK) {
                    room = data.getStringArrayListExtra("roomList");
                    // The room id list from the picker is sent as the message payload.
                    Message transf = MessageFactory.create(11004, room);
                    OfflineService.dataModel.postMessage(transf);
                    showToast(R.string.hint_Transfered);
                }

                break;

            case 2:

                // Only a successful result with data forwards the chosen rooms to
                // chatManager.uploadPendingMessages; anything else leaves nothing changed.
                if (resultCode == RESULT_OK && data != null) {
                    room = data.getStringArrayListExtra("roomList");

                    OfflineService.dataModel.chatManager.uploadPendingMessages(room);
                    showToast(R.string.hint_Transfered);

                }

                break;

        }

    }

    @Override
    public void onBackPressed() {
        // In transfer mode Back is passed to the selection provider instead of closing the screen.
        if (currentMode == null) {
            self.finish();
        } else {
            currentMode.getIndex();
        }
    }

    void setMode(int mode) {

        currentMode2 = mode;
        // Values other than the two mode ids only update currentMode2.
        switch (mode) {

            case MSG_ROOM_LIST_NONE_ID:
                titleLabel.setText(AppUtils.getStringById(R.string.string_btn_MediaBox));
                bottomButtons.setVisibility(View.GONE);
                currentMode = null;
                break;
            case MSG_TRANSFER_ID:
                // Entering transfer mode starts with an empty selection and a disabled transfer
                // button, and shows the bottom buttons.
                transferItems.clear();
                transferButton.setEnabled(false);
                this.transferButton.setText(self.getString(R.string.string_item_Transfer));
                titleLabel.setText(getString(R.string.transfer_Mode));
                bottomButtons.setVisibility(View.VISIBLE);
                currentMode = selectionMode;


                break;

        }

    }

    // re-enables the tab button of the currently shown media type
    void enableCurrentTabButton() {
        // A value outside 1 to 3 enables no button.
        switch (currentTab) {
            case 1:
                photoButton.setEnabled(true);
                break;
            case 2:
                fileButton.setEnabled(true);
                break;
            case 3:
                videoButton.setEnabled(true);
                break;
        }
    }


    void loadMedia(int type) {
        // Each call starts a new thread and nothing cancels earlier ones, so repeated calls can
        // load at the same time.
        new Thread(new LoadMediaTask(this, type)).start();
    }


    private void refreshHeads() {
        // Resets to normal mode and the photo tab by setting the fields directly rather than
        // through setMode; the photo button is disabled as the active tab.
        currentMode2 = MSG_ROOM_LIST_NONE_ID;
        currentTab = TYPE_PHOTO;
        photoButton.setEnabled(false);

        ArrayList l = new ArrayList();
        int roomType = chatRoom.roomType;

        // Room types 2 and 4 hold a GroupChatRoom and take the group branch; every other type
        // shows one room image.
        if (roomType != 2
                && roomType != 4) {

            faceLoader.displayRoomImage(chatRoom.roomData, headImage);
        } else {
            GroupChatRoom grp = (GroupChatRoom) chatRoom.roomData;
            if (grp.getType() == 0) {

                nameLabel.setText(chatRoom.roomData.getRoomName());

                long icon = grp.getIcon();

                String p = FileUtils.getImagePath(OfflineService.dataModel.selfManager.getUserInfo().getMoloid(), icon);


                l.add(p);

                // When the group icon id is 0, a fixed image key is displayed instead of the room
                // image.
                if (icon == 0) {

                    faceLoader.displayImage("2130837834", headImage);
                } else
                    faceLoader.displayRoomImage(chatRoom.roomData, headImage);

            } else {


                List members = grp.getMembers();

                String nameString = "";

                // Names are joined with commas and no spaces, e.g. members Ann and Bo give
                // "Ann,Bo"; no members give an empty label.
                for (GroupMemberWrapper ii : (List<GroupMemberWrapper>) members) {
                    if (!nameString.equals(""))
                        nameString += "," + ii.getChatUserInfo().getName();
                    else
                        nameString += ii.getChatUserInfo().getName();
                }

                nameLabel.setText(nameString);

                headImage.setVisibility(View.GONE);
                multiHeadPanel.setVisibility(View.VISIBLE);
                for (int i = 0; i < members.size(); i++) {
                    GroupMemberWrapper m = (GroupMemberWrapper) members.get(i);

                    // Slot visibility is set once, from the member count: 1 shows only left-top, 2
                    // adds right-top, 3 adds right-bottom, and 4 or more show all four.
                    if (i == 0) {

                        if (members.size() < 2) {
                            multiHeadRight.setVisibility(View.GONE);
                            headRightBottom.setVisibility(View.GONE);
                            headRightTop.setVisibility(View.GONE);
                            headLeftBottom.setVisibility(View.GONE);
                        } else {
                            if (members.size() == 2) {
                                multiHeadRight.setVisibility(View.VISIBLE);
                                headRightBottom.setVisibility(View.GONE);
                                headRightTop.setVisibility(View.VISIBLE);
                                headLeftBottom.setVisibility(View.GONE);

                            } else {
                                if (members.size() == 3) {
                                    multiHeadRight.setVisibility(View.VISIBLE);
                                    headRightBottom.setVisibility(View.VISIBLE);
                                    headRightTop.setVisibility(View.VISIBLE);
                                    headLeftBottom.setVisibility(View.GONE);

                                } else {
                                    multiHeadRight.setVisibility(View.VISIBLE);
                                    headRightBottom.setVisibility(View.VISIBLE);
                                    headRightTop.setVisibility(View.VISIBLE);
                                    headLeftBottom.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // Members map to left-top, right-top, right-bottom, then left-bottom; every
                    // member from the fourth on loads into left-bottom, so the last one stays
                    // visible there.
                    NetworkImageView target = null;
                    if (i == 0)
                        target = headLeftTop;
                    else if (i == 1)
                        target = headRightTop;
                    else if (i == 2)
                        target = headRightBottom;
                    else
                        target = headLeftBottom;

                    faceLoader.displayImageRaw(m.getMoloKey(), target);


                }

            }
        }

        // Loading runs off the UI thread, while checkHasMedia runs synchronously right after it
        // starts.
        loadMedia(2);
        checkHasMedia();
    }

    private void checkHasMedia() {
        // Media kinds 2, 4 and 6 are checked in that order, and the first non-empty list sets
        // hasMedia to true.
        if (OfflineService.getDataModel().chatManager.getAllMediaMessages(chatRoom.getChatRoomID(), 2).size() > 0)
            hasMedia = true;
        else if (OfflineService.getDataModel().chatManager.getAllMediaMessages(chatRoom.getChatRoomID(), 4).size() > 0) {
            hasMedia = true;
        } else if (OfflineService.getDataModel().chatManager.getAllMediaMessages(chatRoom.getChatRoomID(), 6).size() > 0)
            hasMedia = true;
        else
            hasMedia = false;
    }


    public final void notifyAdapter() {
        Log.i("MediaStorageActivity", "adapterNotify()");
        mediaAdapter.notifyDataSetChanged();
    }


    /**
     * Must run on the main thread because it touches list rows directly.
     */
    public final void updateTransferProgress(ChatMessage m) {

        IFileMsgExtra extra = (IFileMsgExtra) m.extraInfo;
        // Files are matched by destination directory and name joined with "_", e.g. "dl" and
        // "a.jpg" give "dl_a.jpg".
        String fileName = extra.getDestinationDirectory() + "_" + extra.getFileName();
        for (int i = 0; i < OfflineService.dataModel.fileTransferManager.messageList.size(); i++) {
            ChatMessage other = (ChatMessage) OfflineService.dataModel.fileTransferManager.messageList.get(i);
            IFileMsgExtra extra2 = (IFileMsgExtra) other.extraInfo;
            String fileName2 = extra2.getDestinationDirectory() + "_" + extra2.getFileName();
            if (fileName2.equals(fileName)) {

                other.progress = m.progress;
                // Progress is copied to every matching transfer, but rows are only redrawn when
                // the message belongs to the tab on screen.
                if (currentTab == other.subType) {
                    // The row position is refreshed from transferIndex when that index holds the
                    // message, so the row found below is the current one.
                    if (OfflineService.dataModel.fileTransferManager.transferIndex.containsKey(other.msgId)) {
                        other.position = ((ChatMessage) OfflineService.dataModel.fileTransferManager.transferIndex.get(other.msgId)).position;
                    }

                    int first = mediaList.getFirstVisiblePosition();
                    // The row is found relative to the first visible row, e.g. position 12 with
                    // first visible 10 gives child 2; getChildAt returns null for rows off screen,
                    // so those are skipped.
                    int offset = other.position - first;
                    View view = mediaList.getChildAt(offset);

                    if (view != null) {
                        // Relies on the adapter storing a ViewHolder as each row's tag.
                        ViewHolder holder = (ViewHolder) view.getTag();
                        holder.progressBar.setProgress(other.progress);
                    }
                }
            }

        }
    }

    public final void onTransferConfirmed() {
        if (hasMedia) {
            setMode(MSG_TRANSFER_ID);
        } else
            Toast.makeText(self, AppUtils.getStringById(R.string.hint_mediastorage_noFile), Toast.LENGTH_SHORT).show();
    }

    public final void resetProgress(ChatMessage message) {
        // Uses message.position as given, with the same visible-row lookup as
        // updateTransferProgress.
        int first = mediaList.getFirstVisiblePosition();
        int offset = message.position - first;
        View view = mediaList.getChildAt(offset);

        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.progressBar.setProgress(0);
        }
    }

    public final void refreshList() {
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Hardware acceleration is requested only on API 11 and above, and any exception is
            // ignored, leaving the default rendering.
            if (Build.VERSION.SDK_INT >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception localException) {
        }

        self = this;
        mediaImageLoader = new MessageImageLoader(this);
        faceLoader = new AvatarLoader(this);


        this.settings = (ChatModule) OfflineService.serviceLocator.findComponent(ChatModule.class);
        // The "roomid" extra is required; the room it names is fetched from chatManager.
        String roomId = self.getIntent().getExtras().getString("roomid");

        this.chatRoom = OfflineService.getDataModel().chatManager.getChatRoom(roomId);


        this.selectedItems = new ArrayList();
        this.transferItems = new ArrayList();
        this.mediaAdapter = new ChatMediaStorageAdapter(self);
        this.rootView = (FrameLayout) self.getLayoutInflater().inflate(R.layout.chatmediastorage_activity, null);


        ((TextView) rootView.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.string_btn_MediaBox));
        this.titleLabel = ((TextView) rootView.findViewById(R.id.tv_title));

        this.headImage = ((NetworkImageView) this.rootView.findViewById(R.id.img_list_face));

        this.multiHeadPanel = ((LinearLayout) this.rootView.findViewById(R.id.ll_multiHead));
        this.multiHeadRight = ((LinearLayout) this.rootView.findViewById(R.id.ll_mulitHead_R));
        this.multiHeadLeft = ((LinearLayout) this.rootView.findViewById(R.id.ll_mulitHead_L));
        this.headLeftTop = ((NetworkImageView) this.rootView.findViewById(R.id.iv_LT_multiImageView));
        this.headLeftBottom = ((NetworkImageView) this.rootView.findViewById(R.id.iv_LB_multiImageView));
        this.headRightTop = ((NetworkImageView) this.rootView.findViewById(R.id.iv_RT_multiImageView));
        this.headRightBottom = ((NetworkImageView) this.rootView.findViewById(R.id.iv_RB_multiImageView));


        this.nameLabel = ((TextView) this.rootView.findViewById(R.id.lbl_list_nickname));
        this.progressBar = ((ProgressBar) this.rootView.findViewById(R.id.pb_loading));

        this.mediaList = ((ListView) this.rootView.findViewById(R.id.lv_MediaStorage));
        this.photoButton = ((Button) this.rootView.findViewById(R.id.btn_Photo));
        this.photoButton.setBackgroundColor(getResources().getColor(R.color.friend_base_color));
        // The tags are the TYPE_* values, which lets the shared tabClickListener tell the tabs
        // apart.
        this.photoButton.setTag(TYPE_PHOTO);
        this.photoButton.setOnClickListener(this.tabClickListener);

        this.fileButton = ((Button) this.rootView.findViewById(R.id.btn_File));
        this.fileButton.setTag(TYPE_FILE);
        this.fileButton.setOnClickListener(this.tabClickListener);
        this.videoButton = ((Button) this.rootView.findViewById(R.id.btn_Video));
        this.videoButton.setTag(TYPE_VIDEO);
        this.videoButton.setOnClickListener(this.tabClickListener);

        this.bottomButtons = ((LinearLayout) this.rootView.findViewById(R.id.layout_bottom_button));
        // Stays hidden until setMode enters transfer mode.
        this.bottomButtons.setVisibility(View.GONE);
        this.cancelTransferButton = (Button) this.rootView.findViewById(R.id.btn_CancelTransfer);
        this.cancelTransferButton.setOnClickListener(this.cancelClickListener);
        this.saveButton = (Button) this.rootView.findViewById(R.id.btn_ChatMediaStorageSave);
        this.saveButton.setOnClickListener(this.saveClickListener);
        this.transferButton = (Button) this.rootView.findViewById(R.id.btn_Transfer);
        this.transferButton.setEnabled(false);
        this.transferButton.setOnClickListener(this.transferStartListener);

        this.transferFrame = (FrameLayout) this.rootView.findViewById(R.id.ff_ChatMediaStorageTransfer);
        this.transferConfirmButton = (Button) this.rootView.findViewById(R.id.btn_ChatMediaStorageTransfer);
        this.transferConfirmButton.setOnClickListener(this.transferClickListener);

        this.mediaList.setAdapter(this.mediaAdapter);
        this.bottomLeftPanel = ((LinearLayout) this.rootView.findViewById(R.id.ll_datashow));
        this.bottomRightPanel = ((LinearLayout) this.rootView.findViewById(R.id.no_friendlist_lock_panel));
        this.noDataLabel = ((TextView) this.rootView.findViewById(R.id.tv_nodataInfo));
        // The view is installed before refreshHeads fills the header and starts loading.
        setView(this.rootView);
        refreshHeads();
        checkHasMedia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
