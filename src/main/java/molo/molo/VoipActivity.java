/*
 * Call screen for a voice call with one contact. onCreate prepares the default avatar, the
 * proximity sensor listener, the pulse animation and audio with the speaker off, wires each button
 * to its listener class and shows contact 2590 in state 0. updateCallView draws call states 0 to
 * 3; the dispatcher drives it through onIncomingCall, onCallResult, onCallState and onCallEnded,
 * and callerId lets onCallResult redraw the last reported contact. onResume and onPause register
 * and unregister the proximity sensor and switch fullscreen and the root view's visibility.
 */
package molo.molo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import gs.molo.moloapp.model.DataManager;

import molo.Data.Extra.AppHelper;
import molo.ui.AuthConfig;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

public class VoipActivity extends wakeupActivity {
    Button answerButton, hangupButton, chatButton, muteButton, speakerButton;
    LinearLayout receivePanel;
    LinearLayout notReceivePanel;
    ImageView senderAvatar, phoneIcon, animationCircle, touchView;
    /**
     * Set to this in onCreate; used wherever a Context or the activity itself is needed.
     */
    VoipActivity context;
    TextView nameLabel, hintLabel;
    LinearLayout rootLayout;
    FrameLayout volumePanel;
    SeekBar volumeBar;
    // sensor parameter
    VoipProximitySensorListener sensorListener;
    ScaleAnimation pulseAnimation;
    public AudioManager audioManager;
    double maxVolume;
    /**
     * -1 means no volume is saved; state 2 stores the current call volume, and state 3 writes it
     * back and returns this to -1.
     */
    double savedVolume = -1;
    /**
     * True between onResume and onPause; the back-press dialog is offered only while it is true.
     */
    boolean statusBarVisible;
    private Bitmap defaultAvatar;
    private ChatUser currentPeer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("molo.molo.VoipActivity", "onCreate............");
        context = this;

        // The raw drawable is decoded once for the fallback avatar; the stream is closed in
        // finally even if decoding throws, and a failed close is only logged.
        InputStream avatarStream = context.getResources().openRawResource(R.drawable.friend_chat_nophoto_big);
        try {
            defaultAvatar = BitmapFactory.decodeStream(avatarStream);
        } finally {
            try {
                avatarStream.close();
            } catch (IOException e) {
                Log.w("molo.molo.VoipActivity", "avatar stream close failed", e);
            }
        }

        // sensor initial
        sensorListener = new VoipProximitySensorListener(this, context);


        // Grows from 0 to 0.99 of the view's size about its centre over one second and repeats
        // until clearAnimation is called.
        pulseAnimation = new ScaleAnimation(0f, 0.99f, 0f, 0.99f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(1000);
        pulseAnimation.setRepeatCount(Animation.INFINITE);

        // 设置扬声器
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setSpeakerphoneOn(false);
        rootLayout = (LinearLayout) View.inflate(context, R.layout.voipactivity, null);
        notReceivePanel = (LinearLayout) rootLayout.findViewById(R.id.ll_notreceive);
        receivePanel = (LinearLayout) rootLayout.findViewById(R.id.ll_receive);
        nameLabel = (TextView) rootLayout.findViewById(R.id.lbl_msg_talk_name);
        hintLabel = (TextView) rootLayout.findViewById(R.id.lbl_msg_talk_hint);
        senderAvatar = (ImageView) rootLayout.findViewById(R.id.img_msg_sender);
        phoneIcon = (ImageView) rootLayout.findViewById(R.id.img_phone);
        animationCircle = (ImageView) rootLayout.findViewById(R.id.img_animation_circle);
        touchView = (ImageView) rootLayout.findViewById(R.id.img_touch);
        touchView.setOnClickListener(touchListener);

        answerButton = (Button) rootLayout.findViewById(R.id.btn_receiver_getcall);
        answerButton.setOnClickListener(new VoipNoopClickListener(this));

        hangupButton = (Button) rootLayout.findViewById(R.id.btn_receiver_hangup);
        hangupButton.setOnClickListener(new VoipFinishClickListener(this));

        chatButton = (Button) rootLayout.findViewById(R.id.btn_Chating);
        chatButton.setOnClickListener(new VoipEndCallClickListener(this));

        muteButton = (Button) rootLayout.findViewById(R.id.btn_mute);
        muteButton.setOnClickListener(new VoipToggleSelectClickListener(this));

        speakerButton = (Button) rootLayout.findViewById(R.id.btn_outVocal);
        speakerButton.setOnClickListener(new VoipSpeakerToggleListener(this));

        volumePanel = (FrameLayout) rootLayout.findViewById(R.id.fl_Volume);
        volumeBar = (SeekBar) rootLayout.findViewById(R.id.sb_Volume);
        volumeBar.setOnSeekBarChangeListener(new VoipVolumeSeekListener(this));

        // Runs before setContentView; if contact 2590 is not found the view is left unchanged with
        // its layout defaults.
        updateCallView(2590L, 0);

        initState = 1;
        context.setContentView(rootLayout);
    }

    /**
     * Clears FLAG_FULLSCREEN and shows the root view; hideStatusBar does the reverse.
     */
    final void showStatusBar() {
        statusBarVisible = true;
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootLayout.setVisibility(View.VISIBLE);
    }

    final void hideStatusBar() {
        statusBarVisible = false;
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("molo.molo.VoipActivity", "onActivityResult............");
        // Finishes on any result, whatever the request and result codes.
        context.finish();
    }

    @Override
    public void onBackPressed() {
        Log.i("molo.molo.VoipActivity", "onBackPressed............");
        // super is not called, so back never closes the screen directly: when not visible it does
        // nothing, otherwise the OK button (the negative one) runs dialogListener and cancel only
        // dismisses.
        if (statusBarVisible) {
            AlertDialog.Builder db = new AlertDialog.Builder(context);
            db.setCancelable(false);
            db.setMessage(getString(R.string.ask_End_Call));
            db.setPositiveButton(AppUtils.getStringById(R.string.cancel), null);
            db.setNegativeButton(AppUtils.getStringById(R.string.OK), dialogListener);
            db.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("molo.molo.VoipActivity", "onDestroy............");
    }

    /**
     * Only finishes the activity.
     */
    public final void acquireWakeLock() {
        context.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("molo.molo.VoipActivity", "onPause............");
        // sensor pause
        sensorListener.sensorManager.unregisterListener(sensorListener,
                sensorListener.proximitySensor);
        context.setResult(0);
        hideStatusBar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("molo.molo.VoipActivity", "onRestart............");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("molo.molo.VoipActivity", "onResume............");
        // sensor resume
        sensorListener.sensorManager.registerListener(sensorListener,
                sensorListener.proximitySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        showStatusBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("molo.molo.VoipActivity", "onStart............");
    }

    boolean finished = false;

    /**
     * Shows hours, minutes and seconds after the call-time title, each padded to two digits; whole
     * days are dropped by the % 86400. Example: 3725 gives 01:02:05, and 90000 gives 01:00:00.
     */
    public final void setScreenTimeout(int seconds) {
        // the first slot stays 0, only hours, minutes and seconds are shown
        int[] parts = new int[]
                {
                        0,
                        seconds % 86400 / 3600,
                        seconds % 3600 / 60,
                        seconds % 60
                };

        String tempString = getString(R.string.title_ChatTime) + " ";

        // A colon goes between fields but not after the last one.
        for (int i = 1; i < parts.length; i++) {
            tempString += parts[i] < 10 ? ("0" + parts[i]) : ("" + parts[i]);
            if (i < parts.length - 1)
                tempString += ":";
        }

        hintLabel.setText(tempString);
    }

    /**
     * States 0 and 1 get a text prefix, any other state shows the number alone. Only values below
     * 10 are padded: 5 shows "05", 123 shows "123".
     */
    public final void showCallState(int state, int seconds) {
        StringBuilder builder = new StringBuilder();
        switch (state) {
            case 0:
                builder.append(getString(R.string.waiting));
                break;
            case 1:
                builder.append(getString(R.string.calling));
                break;
        }

        builder.append(seconds < 10 ? ("0" + seconds) : String.valueOf(seconds));
        hintLabel.setText(builder.toString());
    }

    /**
     * Returns false without touching the views when contactId is below 1 or the contact is not
     * found. Otherwise it resets the panels and buttons and applies callState, returning true even
     * for a state outside 0 to 3.
     */
    public final boolean updateCallView(long contactId, int callState) {

        ChatUser peer = OfflineService.dataModel.friendManager.findPlayer(contactId);

        if (peer == null || contactId < 1)
            return false;

        currentPeer = peer;

        // The 300x300 photo falls back to the bundled avatar, and either one is then masked with
        // the voice-call frame.
        Bitmap bmp = AppHelper.loadPhotoBitmap(DataManager.sessionToken + "person/" + contactId + "/" + contactId, 300, 300);
        if (bmp == null)
            bmp = defaultAvatar;

        Bitmap resultPic = AppHelper.applyMaskBitmap(context, bmp, R.drawable.frame_voicecall_mask);

        String peerName = currentPeer.getShowName();
        // Both panels are hidden and mute and speaker disabled first, so each state only turns on
        // what it needs; any other state leaves them so.
        receivePanel.setVisibility(View.GONE);
        notReceivePanel.setVisibility(View.GONE);
        muteButton.setEnabled(false);
        speakerButton.setEnabled(false);

        switch (callState) {
            case 0:
                receivePanel.setVisibility(View.VISIBLE);
                nameLabel.setText(peerName);
                senderAvatar.setImageBitmap(resultPic);
                // States 0 and 1 always show the fixed value 50 after their prefix.
                showCallState(callState, 50);
                phoneIcon.setVisibility(View.VISIBLE);
                animationCircle.setVisibility(View.VISIBLE);
                animationCircle.startAnimation(pulseAnimation);
                volumePanel.setVisibility(View.INVISIBLE);
                break;
            case 1:
                notReceivePanel.setVisibility(View.VISIBLE);
                nameLabel.setText(peerName);
                senderAvatar.setImageBitmap(resultPic);
                showCallState(callState, 50);
                volumePanel.setVisibility(View.INVISIBLE);
                phoneIcon.setVisibility(View.VISIBLE);
                animationCircle.setVisibility(View.VISIBLE);
                animationCircle.startAnimation(pulseAnimation);
                break;
            case 2:
                notReceivePanel.setVisibility(View.VISIBLE);

                // The current call volume is saved, written back unchanged and shown as a
                // percentage of the maximum: max 5 and current 3 give progress 60.
                maxVolume = new Double(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
                savedVolume = new Double(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (int) savedVolume, 0);
                int progress = (int) ((savedVolume / maxVolume) * 100);
                volumeBar.setProgress(progress);
                volumePanel.setVisibility(View.VISIBLE);

                phoneIcon.setVisibility(View.GONE);
                phoneIcon.setVisibility(View.GONE);
                animationCircle.setVisibility(View.GONE);
                animationCircle.setVisibility(View.GONE);
                animationCircle.clearAnimation();
                animationCircle.clearAnimation();
                nameLabel.setText(peerName);
                senderAvatar.setImageBitmap(resultPic);
                muteButton.setEnabled(true);
                speakerButton.setEnabled(true);

                // Starts the call-time label at 00:00:00.
                setScreenTimeout(0);
                break;
            case 3:
                // Restores only a level saved by state 2, then clears the marker so a repeated
                // state 3 writes nothing.
                if (savedVolume != -1) {

                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, (int) savedVolume, 0);

                    savedVolume = -1;
                }
                phoneIcon.setVisibility(View.GONE);
                animationCircle.clearAnimation();
                volumePanel.setVisibility(View.INVISIBLE);
                muteButton.setSelected(false);
                audioManager.setSpeakerphoneOn(false);
                speakerButton.setSelected(false);
                break;
        }

        return true;
    }

    /** The contact of the call the dispatcher reported last. */
    private long callerId = 2590L;

    /** A call from userId came in; type is the call state to show. */
    public final void onIncomingCall(long userId, int type) {
        callerId = userId;
        updateCallView(userId, type);
    }

    /** The call moved to callState (the states updateCallView shows). */
    public final void onCallResult(int callState) {
        updateCallView(callerId, callState);
    }

    public final void onCallState(int state, int seconds) {
        showCallState(state, seconds);
    }

    public final void onCallEnded() {
        context.finish();
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener,
     * hideTask and dialogListener exist by the time onCreate and onBackPressed use them.
     */
    final View.OnClickListener touchListener = new VoipDelayedClickListener(this);

    int initState = 0;
    int tickCount = 0;
    /**
     * Created during construction on the main thread, so its posts run on the main looper.
     */
    Handler handler = new Handler();
    final Runnable hideTask = new VoipStatusCycleRunnable(this);
    final DialogInterface.OnClickListener dialogListener = new VoipExitDialogListener(this);

    @Override
    public void showToast(String messageText) {
        int toastTime = 500;
        Toast.makeText(context, messageText, toastTime).show();
    }
}
