/*
 * Drives the voice call screen: it reads the caller and callee keys from the launching intent,
 * binds VoiceService while alive, and mirrors the shared CallState in its views. The call client
 * reaches it through CallViewListener only while resumed, since it registers in onResume and
 * unregisters in onPause. onResume also replays callState.viewState and micMuted, so changes made
 * while paused show up. User actions become messages posted to the data model, either from the
 * button listener or from one reused dialog whose content changes per popup.
 */
package molo.voice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.CallClient;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.image.RoundedImageView;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.call.CallState;

import molo.gui.image.AvatarLoader;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.ConfirmPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;
import molo.voice.listener.CallViewListener;

public class VoiceCallActivity extends VoiceWakeActivity implements DialogDismissListener, CallViewListener {
    public AvatarLoader avatarLoader;
    CallClient callClient;
    /**
     * Despite the name, holds the other party's name, which is the caller on an incoming call.
     */
    public String calleeName;
    /**
     * Same object as OfflineService.dataModel.callState, taken in onCreate; the click listeners
     * read status and session from it.
     */
    CallState callState;

    private ImageView connectButton;
    private FrameLayout goBackLayout;
    private LinearLayout toolLayout1;
    private LinearLayout toolLayout2;
    /**
     * Intent extras "caller" and "accept"; which of them is the peer depends on isSelfKey.
     */
    private String callerKey;
    String acceptKey;

    private RoundedImageView bigFace;

    private ImageView hangUpButton;
    private ImageView hangUpButton2;
    NetworkImageView normalFace;
    private ImageView speakerButton;
    private TextView timeView;
    private TextView dialingView;
    private ImageView micButton;
    private TextView nameView;
    private boolean speakerOn = false;
    /**
     * One Dialog, created in onCreate and reused by every popup; each show replaces its content
     * view, and state 4 checks isShowing before scheduling finish.
     */
    Dialog dialog;
    /**
     * Set by onKeyUp for the back key and cleared by the go-back button; onBackPressed uses it to
     * choose between the confirmation and the default path.
     */
    boolean backKeyPressed = false;
    int pendingState = -1;
    /**
     * updateCallState posts the delayed finish through this handler.
     */
    private Handler handler = new Handler(new CallHandlerCallback(this));
    private DialogInterface.OnKeyListener keyListener = new CallKeyListener(this);
    View.OnClickListener clickListener = new CallButtonClickListener(this);
    private ServiceConnection serviceConnection = new CallServiceConnection(this);

    /**
     * True when the local user placed the call; a missing "caller" extra makes it false, so the
     * screen acts as an incoming call.
     */
    final boolean isSelfKey() {
        return OfflineService.dataModel.selfManager.getUserInfo().getMoloKey().equals(this.callerKey);
    }

    @Override
    public final void onResponseTimeout() {
        // Only the caller is offered a yes/no retry dialog; on the callee side the screen just
        // closes.
        if (isSelfKey()) {
            Log.e("responseTimeOut", "responseTimeOut");
            ConfirmPopup confirmPopup = new ConfirmPopup(this, AppUtils.getStringById(R.string.no), new TimeoutNoListener(this), AppUtils.getStringById(R.string.yes), new TimeoutYesListener(this));
            this.dialog.setOnDismissListener(new TimeoutDismissListener(this));
            this.dialog.setOnKeyListener(this.keyListener);
            this.dialog.setContentView(confirmPopup.getPanel());
            confirmPopup.setMessageText(AppUtils.getStringById(R.string.string_noresponse) + ", " + AppUtils.getStringById(R.string.string_callagain));
            this.dialog.show();
            return;
        }
        finish();
    }

    @Override
    public final void updateCallState(int state) {
        // Loaded on every update although only states 1 and 2 start it on the big face.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_1);
        // The stream set in each state decides which volume the hardware keys adjust.
        switch (state) {
            // Like state 4 this shows the end-call text and hides both tool rows, but it keeps the
            // go-back area and schedules no finish.
            case -1:
                this.dialingView.setVisibility(View.VISIBLE);
                this.dialingView.setText(AppUtils.getStringById(R.string.string_endcall));
                this.toolLayout1.setVisibility(View.GONE);
                this.toolLayout2.setVisibility(View.GONE);
                this.timeView.setVisibility(View.GONE);
                this.bigFace.setVisibility(View.VISIBLE);
                this.goBackLayout.setVisibility(View.VISIBLE);
                this.bigFace.clearAnimation();
                this.bigFace.setVisibility(View.GONE);
                return;
            case 1:
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                this.dialingView.setText(AppUtils.getStringById(R.string.voice_calling));
                this.dialingView.setVisibility(View.VISIBLE);
                this.toolLayout1.setVisibility(View.VISIBLE);
                this.toolLayout2.setVisibility(View.GONE);
                this.timeView.setVisibility(View.GONE);
                this.bigFace.setVisibility(View.VISIBLE);
                this.goBackLayout.setVisibility(View.VISIBLE);
                this.bigFace.startAnimation(animation);
                return;
            case 2:
                // Stream choice follows callState.useVoiceCallStream; dialingView goes INVISIBLE,
                // not GONE, so it keeps its space in the layout.
                if (this.callState.useVoiceCallStream) {
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                } else {
                    setVolumeControlStream(AudioManager.STREAM_RING);
                }
                this.toolLayout1.setVisibility(View.GONE);
                this.toolLayout2.setVisibility(View.VISIBLE);
                this.dialingView.setVisibility(View.INVISIBLE);
                this.timeView.setVisibility(View.GONE);
                this.bigFace.setVisibility(View.VISIBLE);
                this.goBackLayout.setVisibility(View.VISIBLE);
                this.bigFace.startAnimation(animation);
                return;
            // The only state that shows the timer, whose text setCallTime fills in.
            case 3:
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                this.dialingView.setVisibility(View.GONE);
                this.toolLayout1.setVisibility(View.VISIBLE);
                this.toolLayout2.setVisibility(View.GONE);
                this.timeView.setVisibility(View.VISIBLE);
                this.bigFace.clearAnimation();
                this.goBackLayout.setVisibility(View.VISIBLE);
                this.bigFace.setVisibility(View.GONE);
                return;
            case 4:
                this.dialingView.setVisibility(View.VISIBLE);
                this.dialingView.setText(AppUtils.getStringById(R.string.string_endcall));
                setVolumeControlStream(AudioManager.STREAM_RING);
                this.toolLayout1.setVisibility(View.GONE);
                this.toolLayout2.setVisibility(View.GONE);
                this.timeView.setVisibility(View.GONE);
                this.goBackLayout.setVisibility(View.GONE);
                this.bigFace.clearAnimation();
                this.bigFace.setVisibility(View.GONE);
                // Close the screen shortly after the call ended, unless a dialog is open
                if (!this.dialog.isShowing()) {
                    // Waits 1500 ms; with a dialog open finish is left to that dialog, for example
                    // dialogDissmiss calls updateCallState(4) again after dismissing.
                    this.handler.postDelayed(new FinishDelayRunnable(this), 1500);
                    return;
                }
                return;
            default:
                // Any other value leaves the views as they are.
                return;
        }
    }

    @Override
    public final void setCallTime(String time) {
        this.timeView.setText(time);
    }

    /**
     * Only swaps the mic icon; the muted flag lives in callState and the click listener toggles it
     * by posting code 7.
     */
    @Override
    public final void setMicMuted(boolean micMuted) {
        if (micMuted) {
            this.micButton.setImageResource(R.drawable.mic_off);
        } else {
            this.micButton.setImageResource(R.drawable.mic);
        }
    }

    /**
     * Shares one pattern with showOnCallDialog and showCantCallDialog: an AlertPopup with this
     * activity as its DialogDismissListener, the shared key listener, and no cancel on outside
     * touch.
     */
    @Override
    public final void showNoIntentDialog() {
        AlertPopup alertPopup = new AlertPopup(this, this);
        alertPopup.setMessageText(AppUtils.getStringById(R.string.string_nointent));
        this.dialog.setOnKeyListener(this.keyListener);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(alertPopup.getPanel());
        this.dialog.show();
    }

    /**
     * Changes only the icon, a toast and the speakerOn field; no audio routing happens here.
     */
    @Override
    public final void setSpeakerOn(boolean on) {
        if (on) {
            this.speakerButton.setImageResource(R.drawable.speaker);
            Toast.makeText(this, "Speaker turned on ", Toast.LENGTH_SHORT).show();
            this.speakerOn = true;
            return;
        }
        this.speakerButton.setImageResource(R.drawable.speaker_off);
        Toast.makeText(this, "Speaker turned off ", Toast.LENGTH_SHORT).show();
        this.speakerOn = false;
    }

    @Override
    public final void showOnCallDialog() {
        AlertPopup alertPopup = new AlertPopup(this, this);
        alertPopup.setMessageText(AppUtils.getStringById(R.string.string_oncall));
        this.dialog.setOnKeyListener(this.keyListener);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(alertPopup.getPanel());
        this.dialog.show();
        Log.e("debug", "responseOnCall");
    }

    @Override
    public final void showCantCallDialog() {
        AlertPopup alertPopup = new AlertPopup(this, this);
        alertPopup.setMessageText(AppUtils.getStringById(R.string.string_cantcall));
        this.dialog.setOnKeyListener(this.keyListener);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(alertPopup.getPanel());
        this.dialog.show();
    }

    @Override
    public void dialogDissmiss() {
        Message message = MessageFactory.create(18);
        OfflineService.dataModel.postMessage(message);
        this.dialog.dismiss();
        updateCallState(4);
    }

    @Override
    public void onBackPressed() {
        // A non-hardware back takes the default path; a hardware back asks for confirmation, and
        // does nothing at all when status is 17.
        if (!this.backKeyPressed) {
            super.onBackPressed();
        } else {
            if (this.callState.status != 17) {
                // Cancel goes to CancelBackDialogListener; confirm goes to
                // CancelCallClickListener, which posts the matching end message and dismisses this
                // dialog.
                ConfirmPopup confirmPopup = new ConfirmPopup(this, AppUtils.getStringById(R.string.cancel), new CancelBackDialogListener(this), AppUtils.getStringById(R.string.confirm), new CancelCallClickListener(this));
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.setOnKeyListener(this.keyListener);
                this.dialog.setContentView(confirmPopup.getPanel());
                confirmPopup.setMessageText(AppUtils.getStringById(R.string.string_cancelcall));
                this.dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_call);
        this.avatarLoader = new AvatarLoader(this);
        this.callClient = OfflineService.serviceLocator.getCallClient();
        this.callState = OfflineService.dataModel.callState;
        this.callerKey = getIntent().getStringExtra("caller");
        this.acceptKey = getIntent().getStringExtra("accept");
        // Show the other party: the callee when we placed the call, otherwise the caller
        ChatUser contact = isSelfKey() ? OfflineService.dataModel.friendManager.getPlayerByKey(this.acceptKey) : OfflineService.dataModel.friendManager.getPlayerByKey(this.callerKey);
        this.calleeName = contact.getName();
        // Must exist before any code touches this.dialog, including the state 4 check reached from
        // onResume's updateCallState.
        this.dialog = new Dialog(this, R.style.dialog);
        this.bigFace = (RoundedImageView) findViewById(R.id.voice_face_big);
        this.bigFace.setRounded();
        this.normalFace = (NetworkImageView) findViewById(R.id.voice_face_normal);
        this.nameView = (TextView) findViewById(R.id.voice_name);
        this.nameView.setText(this.calleeName);
        this.timeView = (TextView) findViewById(R.id.voice_time);
        this.dialingView = (TextView) findViewById(R.id.voice_dialing);
        this.micButton = (ImageView) findViewById(R.id.voice_mic);
        // One listener serves the mic, both hang-up buttons, connect and the go-back area,
        // dispatching on view id.
        this.micButton.setOnClickListener(this.clickListener);
        this.toolLayout1 = (LinearLayout) findViewById(R.id.voice_tool_layout1);
        this.toolLayout2 = (LinearLayout) findViewById(R.id.voice_tool_layout2);
        this.hangUpButton = (ImageView) findViewById(R.id.voice_hang_up);
        this.hangUpButton.setOnClickListener(this.clickListener);
        this.hangUpButton2 = (ImageView) findViewById(R.id.voice_hang_up2);
        this.hangUpButton2.setOnClickListener(this.clickListener);
        this.connectButton = (ImageView) findViewById(R.id.voice_connect);
        this.connectButton.setOnClickListener(this.clickListener);
        this.goBackLayout = (FrameLayout) findViewById(R.id.go_back_layout);
        this.goBackLayout.setOnClickListener(this.clickListener);
        this.avatarLoader.displayContactImage(contact, this.normalFace);
        // The call stays in front (ongoing notification) while this screen is up.
        bindService(new Intent(this, VoiceService.class), this.serviceConnection, BIND_AUTO_CREATE);
        // Only a fresh outgoing call (status 17 and the local user is the caller) records the
        // callee and posts code 5 with its key; an incoming call, or recreating the screen
        // mid-call, skips this.
        if (this.callState.status == 17 && isSelfKey()) {
            this.callState.setCallee(this.acceptKey);
            // The call model starts dialing the callee's session.
            OfflineService.dataModel.postMessage(MessageFactory.create(5, this.acceptKey));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("debug", "onDestroy ...");
        // Dismissing a showing dialog here keeps it from outliving the activity's window.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        overridePendingTransition(R.anim.fade_in, R.anim.scale_2);
        // Posts code 17, then unbinds; if nothing else holds or started VoiceService, Android
        // destroys it and its onDestroy resets callState.
        OfflineService.dataModel.postMessage(MessageFactory.create(17));
        unbindService(this.serviceConnection);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Set before super.onKeyUp, so a back press handled inside that call already sees the
            // flag in onBackPressed.
            this.backKeyPressed = true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While unregistered the screen gets no callbacks; onResume catches up from callState.
        OfflineService.serviceLocator.getCallClient().unregister(this);
        // Keep the screen on
        getWindow().addFlags(128);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers first, then replays mic and view state from callState, so the screen matches
        // changes made while it was paused.
        OfflineService.serviceLocator.getCallClient().register(this);
        setMicMuted(this.callState.micMuted);
        updateCallState(this.callState.viewState);
        // Keep the screen on
        getWindow().addFlags(128);
    }
}
