/*
 * Shows pushed chat messages in a dialog-style activity built from the pushdialogactivity layout,
 * either as a gallery with sender header and arrows or as a single sample card, chosen by the data
 * model's sleep-popup setting. onCreate finds the views and wires this package's listeners, which
 * share currentIndex, adapter and the buttons through this instance. onResume makes the instance
 * the PushDialogHub host, re-applies the layout choice, fills the sample card from the newest
 * message when previews are on and selects the last gallery item. handleDisconnectStatus,
 * setScreenTimeout, acquireWakeLock and closeDialog each call hideProgress.
 */
package molo.pushdialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.dispatch.PushDialogHub;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.os.FileUtils;

import java.util.List;

import molo.Data.Extra.EmoticonParser;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.gui.image.AvatarLoader;
import molo.gui.utils.QuickGallery;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.wakeupActivity;
import molo.resources.AppUtils;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

public class PushDialogSleepActivity extends wakeupActivity{

    /**
     * Self reference through which the close, open-chat and touch listeners finish this instance
     * or start activities from it.
     */
    PushDialogSleepActivity activity3;
    FrameLayout container;
    public TextView sampleSender,sampleMessage,groupNameSample;
    public NetworkImageView sampleAvatar;
    /**
     * Exactly one of these is visible: sleep-popup "0" shows normalLayout, any other value shows
     * simpleLayout.
     */
    LinearLayout normalLayout,simpleLayout;
    public TextView groupName,senderName,messageText,messageNum;
    public Button closeButton,expressButton;
    public QuickGallery gallery;
    public MessageGalleryAdapter adapter;
    /**
     * Gallery position of the message shown, written by SleepItemSelectedListener and read by the
     * open-chat listener and acquireWakeLock.
     */
    int currentIndex = 0;
    public ImageView prevArrow,nextArrow;
    String text = "";

    public NetworkImageView avatarImage;

    Button joinButton,blockButton;
    PushDialogHub eventBus;
    AvatarLoader avatarLoader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("PushDialogSleepActivity", "onCreate............");
        activity3 = this;
        // The hub is looked up once here; this instance is set as its host in each onResume.
        eventBus = (PushDialogHub) OfflineService.serviceLocator.findComponent(PushDialogHub.class);
        avatarLoader = new AvatarLoader(this);
        container = (FrameLayout) View.inflate(activity3, R.layout.pushdialogactivity, null);;
        // Touches on the root container reach TouchDismissListener, which finishes the activity
        // only when sleep-popup is "1".
        container.setOnTouchListener(new TouchDismissListener(this));

        normalLayout = (LinearLayout) container.findViewById(R.id.ll_normal);
        simpleLayout = (LinearLayout) container.findViewById(R.id.ll_simple);

        // The same choice is applied again in onResume, so a setting changed between resumes takes
        // effect.
        if(OfflineService.getDataModel().chatModel.dataModel.getSleepPopup().equals("0")) {
            normalLayout.setVisibility(View.VISIBLE);
            simpleLayout.setVisibility(View.GONE);
        }else{
            normalLayout.setVisibility(View.GONE);
            simpleLayout.setVisibility(View.VISIBLE);
        }

        sampleSender = (TextView)container.findViewById(R.id.tv_sender_sample);
        groupNameSample = (TextView)container.findViewById(R.id.tv_groupname_sample);
        sampleAvatar = (NetworkImageView)container.findViewById(R.id.img_sender_sample);


        groupName = (TextView)container.findViewById(R.id.tv_GroupName);
        avatarImage = (NetworkImageView)container.findViewById(R.id.imageView1);
        senderName = (TextView)container.findViewById(R.id.tv_Sender);
        prevArrow = (ImageView)container.findViewById(R.id.img_PreArrow);
        gallery = (QuickGallery)container.findViewById(R.id.gallery_Message);
        nextArrow = (ImageView)container.findViewById(R.id.img_NextArrow);
        messageText = (TextView)container.findViewById(R.id.tv_Message);
        sampleMessage = (TextView)container.findViewById(R.id.tv_Message_Sample);
        messageNum = (TextView)container.findViewById(R.id.tv_MessageNum);
        closeButton = (Button)container.findViewById(R.id.btn_Close);
        expressButton = (Button)container.findViewById(R.id.btn_Express);

        adapter = new MessageGalleryAdapter(activity3);
        // Assigning pushMessages itself makes getCount's list and getView's list the same object.
        adapter.messages = ChatManager.pushMessages;
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new SleepItemSelectedListener(this));
        closeButton.setOnClickListener(new SleepCloseClickListener(this));
        expressButton.setOnClickListener(new SleepOpenChatClickListener(this));

        joinButton = (Button)container.findViewById(R.id.btn_Join);
        joinButton.setOnClickListener(new PushDialogRemoveListener(this));
        blockButton = (Button)container.findViewById(R.id.btn_Block);
        blockButton.setOnClickListener(new PushDialogBulkRemoveListener(this));

        this.setContentView(container);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("PushDialogSleepActivity", "onStart............");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("PushDialogSleepActivity", "onResume............");

        eventBus.setHost((Object)this);
        if(OfflineService.getDataModel().chatModel.dataModel.getSleepPopup().equals("0")) {
            normalLayout.setVisibility(View.VISIBLE);
            simpleLayout.setVisibility(View.GONE);
        }else{
            normalLayout.setVisibility(View.GONE);
            simpleLayout.setVisibility(View.VISIBLE);
        }

        // With no pushed messages the count is 0 and nothing is selected; otherwise, with preview
        // "1", the newest message (last in pushMessages) fills the sample card, and the gallery
        // moves to its last item, e.g. index 4 of 5.
        if(adapter.getCount()>0) {
            if(OfflineService.getDataModel().chatModel.dataModel.getShowPreview().equals("1")){
                ChatMessage msg = (ChatMessage)ChatManager.pushMessages.get(ChatManager.pushMessages.size()-1);

                showMessage(msg);
            }
            gallery.setSelection(adapter.getCount() - 1);
        }
        // Runs in every case, so the gallery re-reads the count and redraws after pushMessages
        // changes.
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("PushDialogSleepActivity", "onRestart............");
    }

    @Override
    protected void onStop() {
        Log.e("PushDialogSleepActivity", "onStop............");
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("PushDialogSleepActivity", "onActivityResult............");
        // Whatever the request code or result, returning from the started chat screen finishes
        // this dialog.
        activity3.finish();



    }



    /**
     * Fills the sample card from one message: group heading, sender name, avatar and a summary
     * chosen by msgType. For a sender unknown to the friend manager, getChatUserInfo must return
     * non-null, since getName is called on its result.
     */
    public void showMessage(ChatMessage message) {
        if(OfflineService.getDataModel().friendManager.getPlayerByKey(message.senderKey) == null){
            ChatUser sender = new ChatUser();
            sender.setMoloKey(message.senderKey);
            sender.setCustomName(OfflineService.dataModel.chatManager.getChatUserInfo(message.senderKey).getName());
            FileUtils.getImagePath(String.valueOf(OfflineService.dataModel.selfManager.getUserInfo().getMoloid()), "G"+message.senderKey);
        } else {
            FileUtils.getImagePath(message.moloId, message.moloId);
        }

        ChatRoomItem chatRoom = OfflineService.dataModel.chatManager.getChatRoom(message.chatRoomId);
        // Room type 1 hides the heading; any other type shows it, and its roomData must be a
        // GroupChatRoom because members are fetched by cast before type 4 is checked.
        if(chatRoom.roomType!=1){
            List<GroupMemberWrapper> members = ((GroupChatRoom)chatRoom.roomData).getMembers();
            groupNameSample.setVisibility(View.VISIBLE);
            if(chatRoom.roomType == 4){
                String names = "";
                // Type 4 joins member names with commas and no spaces: members A, B, C give
                // "A,B,C"; an empty member list gives an empty heading.
                for(GroupMemberWrapper member : members){
                    if(!names.equals("")) {
                        names = names + "," + member.getChatUserInfo().getName();
                    }else{
                        names = names + member.getChatUserInfo().getName();
                    }
                }
                groupNameSample.setText(names);
            }else{
                groupNameSample.setText(chatRoom.roomData.getRoomName());
            }
        }else {
            groupNameSample.setVisibility(View.GONE);
        }
        sampleSender.setText(message.senderName);
        avatarLoader.displayImage(message.senderKey, sampleAvatar);

        // Same mapping as MessageGalleryAdapter.getView: type 1 is emoticon-parsed text, 0 leaves
        // the previous text, listed types use fixed strings, others hint_OldMsg.
        switch (message.msgType) {
            case 1:	{
                Spannable spansmg = EmoticonParser.parseEmoticonsWithKeyword(activity3, "01" + "\t" + message.content, "");
                // 进行输出
                sampleMessage.setText(spansmg);
                break;
            }

            case 0:
                break;
            case 106:
                sampleMessage.setText(AppUtils.getStringById(R.string.voice_Talk_Notice));
                break;
            case 2:
                sampleMessage.setText(AppUtils.getStringById(R.string.send_Img_Msg2));
                break;
            case 6:
                sampleMessage.setText(AppUtils.getStringById(R.string.send_Movie2));
                break;
            case 3:
                sampleMessage.setText(AppUtils.getStringById(R.string.send_Voice2));
                break;
            case 102:
                sampleMessage.setText(AppUtils.getStringById(R.string.send_ContactPerson_Msg2));
                break;
            case 100:
            case 101:
                sampleMessage.setText(AppUtils.getStringById(R.string.send_Icon));
                break;
            case 4:
                sampleMessage.setText(AppUtils.getStringById(R.string.send_File_Msg2));
                break;
            case 103:
                sampleMessage.setText(AppUtils.getStringById(R.string.send_Position_Msg2));
                break;
            default:
                sampleMessage.setText(R.string.hint_OldMsg);
                break;
        }
    }
    /**
     * Only error 65535 shows the hint_Disconnect toast; every other value just hides the progress
     * indicator.
     */
    public void handleDisconnectStatus(int error) {
        hideProgress();
        switch (error) {
            default: break;
            case 65535:
                Toast.makeText(activity3, getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Behaves exactly as handleDisconnectStatus: hides progress and toasts only for 65535.
     */
    public void setScreenTimeout(int error) {
        hideProgress();
        switch (error) {
            default: break;
            case 65535:
                Toast.makeText(activity3, getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Shows the add_Friend_Success toast centred, then, if the sender of the current message is a
     * real friend, swaps join and block for close and express.
     */
    public void acquireWakeLock() {
        Toast toast = Toast.makeText(activity3, getString(R.string.add_Friend_Success),
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();


        // currentIndex must still index pushMessages when this runs.
        ChatUser sender = OfflineService.getDataModel().friendManager.findPlayer(((ChatMessage)ChatManager.pushMessages.get(currentIndex)).moloId);
        if(OfflineService.getDataModel().friendManager.isRealFriend((ChatRoom)sender)){
            joinButton.setVisibility(View.GONE);
            blockButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            expressButton.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }
    public void closeDialog() {
        hideProgress();
        activity3.finish();

    }
    /**
     * Same selection step as onResume without the sample card: selects the last item when any
     * exist, then always notifies the adapter.
     */
    public void refreshGallery() {
        if(adapter.getCount()>0) {
            gallery.setSelection(adapter.getCount() - 1);
        }
        adapter.notifyDataSetChanged();
    }
}
