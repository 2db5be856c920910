/*
 * Shows the notification settings screen and keeps its rows in step with values that the
 * notification presenter sends back. onCreate builds the view and wires each button to one shared
 * click listener. It then shows a loading indicator and posts three request messages to the data
 * model. Results arrive through the listener callbacks, which are attached in onResume and
 * detached in onPause or on back. onAlarmListLoaded fills the label arrays and the id/index maps.
 * onNotifyDataRefreshed and onSettingChanged look alarm ids up in those maps, so the lists must be
 * loaded before either can resolve a ringtone name.
 */
package molo.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import gs.molo.moloapp.data.NotifyData;
import gs.molo.moloapp.dispatch.ChatMessageHub;
import gs.molo.moloapp.dispatch.notification.NotificationSettingsPresenter;
import gs.molo.moloapp.dispatch.notification.listener.NotificationSettingsListener;
import gs.molo.moloapp.dispatch.notification.listener.NotificationSettingsView;
import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;
import molo.ui.MoloUtils;

public class SettingsNotificationsActivity extends moloProcActivity
        implements NotificationSettingsView, NotificationSettingsListener
{
    /**
     * Reference to this activity, set in onCreate and used there and in onBackPressed.
     */
    private SettingsNotificationsActivity self = null;
    /**
     * Found in onCreate through the service locator, so it is null until then; the lifecycle
     * methods below call it without a null check.
     */
    public NotificationSettingsPresenter presenter = null;

    private LinearLayout rootLayout = null;
    private FrameLayout remindStopFrame = null;
    private FrameLayout remindRingingFrame = null;
    private FrameLayout screenOnFrame = null;
    private FrameLayout screenOffFrame = null;
    private FrameLayout msgContentFrame = null;

    /**
     * The two ringtone pickers share one popup and one dialog. Each case in onSettingChanged
     * resets the title, options, listeners and content view before showing it.
     */
    AlarmPopup alarmPopup = null;
    Dialog popupDialog = null;

    Button remindStopButton = null;
    private Button remindRingingButton = null;
    private Button remindUsedButton = null;
    private Button remindShakeButton = null;
    private Button remindRingButton = null;
    private Button screenOnButton = null;
    private Button screenOffButton = null;
    private Button msgContentButton = null;
    private Button voipRemindRingingButton = null;

    private TextView remindRingingText = null;
    private TextView conditionText = null;
    private TextView voipRemindRingingText = null;

    ImageView remindUsedImage = null;
    ImageView remindShakeImage = null;
    ImageView remindRingImage = null;
    ImageView msgContentImage = null;

    private SimpleDateFormat timeFormat = null;

    /**
     * alarmIndexById maps an alarm id to its position in alarmLabels, and alarmIdByIndex is the
     * inverse. The voip pair does the same for voipAlarmLabels. All four are filled only by
     * onAlarmListLoaded and are never cleared, so a second load overwrites entries key by key.
     */
    HashMap alarmIndexById = new HashMap();
    HashMap alarmIdByIndex = new HashMap();
    HashMap voipAlarmIndexById = new HashMap();
    HashMap voipAlarmIdByIndex = new HashMap();
    /**
     * Positions in alarmLabels and voipAlarmLabels of the current ringtones. They stay 0 until a
     * refresh or a setting change sets them.
     */
    int selectedAlarmIndex = 0;
    int selectedVoipAlarmIndex = 0;

    /**
     * Both label arrays stay null until onAlarmListLoaded runs; each is sized to the built-in plus
     * the custom sounds.
     */
    String[] alarmLabels;
    String[] voipAlarmLabels;
    /**
     * Two entries, indexed by popup-mode values, so those values must be 0 or 1.
     */
    String[] hintOptions;

    /**
     * One listener instance serves every button; it is package-private, so other classes in
     * molo.setting can reach it.
     */
    View.OnClickListener onClickListener = new NotificationClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Built here rather than in a field initializer because getString needs the activity's
        // context, which is not attached while the activity is being constructed.
        hintOptions = new String[]{ getString(R.string.default_String), getString(R.string.streamline) };
        self = this;
        // Two lookups: the service locator yields the ChatMessageHub, and that hub yields the
        // presenter.
        presenter = (NotificationSettingsPresenter) ((ChatMessageHub) OfflineService.serviceLocator.findComponent(ChatMessageHub.class)).findComponent(NotificationSettingsPresenter.class);
        LayoutInflater inflater = self.getLayoutInflater();
        alarmPopup = new AlarmPopup(self);
        popupDialog = new Dialog(self, R.style.dialog);

        // Inflated without a parent; it becomes the screen's content through setView further down.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.settingsnotifications_activity, null);
        TextView fch = (TextView) rootLayout.findViewById(R.id.tv_title);
        String title = AppUtils.getStringById(R.string.title_Notification);
        fch.setText(title);
        remindUsedImage = (ImageView) rootLayout.findViewById(R.id.cb_remind_used);
        remindUsedButton = (Button) rootLayout.findViewById(R.id.btn_remind_used);
        remindUsedButton.setOnClickListener(onClickListener);

        // 24-hour hour:minute format, read only by updateRemindStopText.
        timeFormat = new SimpleDateFormat("HH:mm");
        remindStopFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_remind_stop);
        remindStopButton = (Button) rootLayout.findViewById(R.id.btn_remind_stop);
        remindStopButton.setOnClickListener(onClickListener);

        remindRingingFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_remind_ringing);
        remindRingingButton = (Button) rootLayout.findViewById(R.id.btn_remind_ringing);
        remindRingingText = (TextView) rootLayout.findViewById(R.id.tv_remind_ringing);
        remindRingingButton.setOnClickListener(onClickListener);

        voipRemindRingingText = (TextView) rootLayout.findViewById(R.id.tv_voipremind_ringing);
        voipRemindRingingButton = (Button) rootLayout.findViewById(R.id.btn_voipremind_ringing);
        voipRemindRingingButton.setOnClickListener(onClickListener);

        remindShakeImage = (ImageView) rootLayout.findViewById(R.id.cb_remind_shake);
        remindShakeButton = (Button) rootLayout.findViewById(R.id.btn_remind_shake);
        remindShakeButton.setOnClickListener(onClickListener);

        remindRingImage = (ImageView) rootLayout.findViewById(R.id.cb_remind_ring);
        remindRingButton  =(Button) rootLayout.findViewById(R.id.btn_remind_ring);
        remindRingButton.setOnClickListener(onClickListener);
        conditionText = (TextView) rootLayout.findViewById(R.id.tv_pushdialog_conditioin);
        screenOnFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_pushdialog_screenon);
        screenOnButton = (Button) rootLayout.findViewById(R.id.btn_pushdialog_screenon);
        screenOnButton.setOnClickListener(onClickListener);

        screenOffFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_pushdialog_screenoff);
        screenOffButton  = (Button) rootLayout.findViewById(R.id.btn_pushdialog_screenoff);
        screenOffButton.setOnClickListener(onClickListener);

        msgContentFrame = (FrameLayout) rootLayout.findViewById(R.id.fl_display_msgcontent);
        msgContentImage = (ImageView) rootLayout.findViewById(R.id.cb_display_msgcontent);
        msgContentButton = (Button) rootLayout.findViewById(R.id.btn_display_msgcontent);
        msgContentButton.setOnClickListener(onClickListener);

        this.setView(rootLayout);
        // The indicator stays until stopLoading runs in onSettingChanged, in onDisconnected or in
        // a non-null onNotifyDataRefreshed; onAlarmListLoaded does not stop it.
        this.startLoading();

        // request the alarm lists and the current notification settings
        Message message = MessageFactory.create(21001);
        // 21001 and 21002 are the same type values that onAlarmListLoaded switches on; the three
        // messages are posted in this order.
        OfflineService.dataModel.postMessage(message);
        message = MessageFactory.create(21002);
        OfflineService.dataModel.postMessage(message);

        message = MessageFactory.create(20001);
        OfflineService.dataModel.postMessage(message);
    }

    /**
     * Builds a fresh item-list dialog on each call, and the chosen item's index goes to listener.
     * The neutral button has no listener, so pressing it only dismisses the dialog.
     */
    public final void showChoiceDialog(String[] model, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder birthdayDialogBuilder;
        birthdayDialogBuilder = new AlertDialog.Builder(this);
        birthdayDialogBuilder.setItems(model, listener);
        birthdayDialogBuilder.setNeutralButton(AppUtils.getStringById(R.string.cancel), null);
        birthdayDialogBuilder.show();
    }

    @Override
    public void onBackPressed()
    {
        // Detaches and finishes directly instead of calling super.onBackPressed.
        presenter.removeListener(this);
        self.finish();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with the addListener in onResume, so this activity is registered with the
        // presenter only while resumed.
        presenter.removeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        presenter.addListener(this);
    }

    @Override
    public final void onSettingChanged(int index, String value)
    {
        // Every branch falls through to stopLoading, including an index that matches no case.
        switch (index)
        {
            case 20002:
                // Only the exact string "1" counts as on; any other value turns the switch off and
                // hides the dependent rows.
                boolean checked = value.equals("1")?true:false;
                MoloUtils.setRelativeAppCheckState(remindUsedImage, checked);
                int visibility = checked?View.VISIBLE : View.GONE;
                setRowsVisibility(visibility);
                break;
            case 20003:
                // The value is parsed as epoch milliseconds, and non-numeric text throws
                // NumberFormatException.
                long timeLong = Long.valueOf(value).longValue();
                updateRemindStopText(timeLong);
                break;
            case 20004:
                int id = Integer.parseInt(value);
                // The id must already be in alarmIndexById, which onAlarmListLoaded fills;
                // otherwise get returns null and unboxing throws.
                selectedAlarmIndex = (Integer)alarmIndexById.get(id);
                alarmPopup.setTitle(AppUtils.getStringById(R.string.popup_alarmring));
                alarmPopup.setOptions(1, alarmLabels, new NotificationItemClickListener(this));
                alarmPopup.setConfirmListener(new NotificationSendListener(this));
                alarmPopup.setCancelListener(alarmPopupListener);
                popupDialog.setContentView(alarmPopup.contentView);
                // Not cancelable, so back and outside touches do not close it; only the popup's
                // own confirm and cancel listeners can end the choice.
                popupDialog.setCancelable(false);
                popupDialog.show();
                break;
            case 20005:
                int alarmId = Integer.valueOf(value).intValue();
                // Resolves the label through the index map. For example, if id 7 was stored at
                // index 3, the hint becomes alarmLabels[3].
                String alarmName = alarmLabels[((Integer)alarmIndexById.get(alarmId)).intValue()];
                remindRingingButton.setHint(alarmName);

                selectedAlarmIndex = ((Integer)alarmIndexById.get(alarmId)).intValue();
                break;
            case 20006:
                selectedVoipAlarmIndex = ((Integer)voipAlarmIndexById.get(Integer.parseInt(value))).intValue();
                alarmPopup.setTitle(AppUtils.getStringById(R.string.popup_voipalarmring));
                alarmPopup.setCancelListener(alarmPopupListener);
                alarmPopup.setConfirmListener(new NotificationSyncListener(this));
                // Reuses the same popup with option type 2 and the voip list, and sets different
                // confirm and item listeners from the 20004 case.
                alarmPopup.setOptions(2, voipAlarmLabels, new NotificationSwitchListener(this));
                popupDialog.setContentView(alarmPopup.contentView);
                popupDialog.setCancelable(false);
                popupDialog.show();
                break;
            case 20008:
                boolean checked2 = value.equals("1") ? true : false;
                MoloUtils.setRelativeAppCheckState(remindShakeImage, checked2);
                break;
            case 20009:
                checked = value.equals("1")?true:false;
                MoloUtils.setRelativeAppCheckState(remindRingImage, checked );
                // The ringtone row is usable only while sound is on.
                remindRingingButton.setEnabled(checked);
                remindRingingText.setEnabled(checked);
                break;
            case 20010:
                int value1 = Integer.valueOf(value).intValue();
                // The value indexes hintOptions directly, so only 0 and 1 are in range.
                screenOnButton.setHint(hintOptions[value1]);
                break;
            case 20011:
                int value2 = Integer.valueOf(value).intValue();
                screenOffButton.setHint(hintOptions[value2]);
                break;
            case 20012:
                checked = value.equals("1")?true:false;
                MoloUtils.setRelativeAppCheckState(msgContentImage, checked);
                break;
        }

        stopLoading();
    }

    @Override
    public final void onDisconnected()
    {
        stopLoading();
        showToast(AppUtils.getStringById(R.string.hint_Disconnect16));
    }

    @Override
    public final void onAlarmListLoaded(int type, HashMap map, HashMap map1)
    {
        // map holds id-to-name pairs and map1 holds id-to-file-path pairs; any other type is
        // ignored.
        switch (type){
            case 21001:
                // Sized to both maps, so the two loops below fill every slot exactly once.
                alarmLabels = new String[map.size() + map1.size()];
                int index = 0;
                // The order of built-in sounds follows the HashMap's iteration order, not id
                // order.
                for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();){
                    int id = ((Integer)iterator.next()).intValue();
                    alarmLabels[index] = (String) map.get(Integer.valueOf(id));
                    alarmIndexById.put(Integer.valueOf(id), Integer.valueOf(index));
                    alarmIdByIndex.put(Integer.valueOf(index), Integer.valueOf(id));
                    index++;
                }

                // custom sound files follow the built-in ones, ordered by id
                Object[] keys = map1.keySet().toArray();
                Arrays.sort(keys);
                for(int i = 0; i < keys.length; i++){
                    int id1 = ((Integer)keys[i]).intValue();
                    // Custom entries are labelled with the file name taken from the path, not the
                    // full path.
                    String temp = extractFileName((String)map1.get(Integer.valueOf(id1)));
                    alarmLabels[index] = temp;
                    alarmIndexById.put(Integer.valueOf(id1), Integer.valueOf(index));
                    alarmIdByIndex.put(Integer.valueOf(index), Integer.valueOf(id1));
                    index++;
                }
                break;
            case 21002:
                // Same layout as the 21001 case: built-ins first, then custom sounds in ascending
                // id order.
                voipAlarmLabels = new String[map.size() + map1.size()];
                int vopindex = 0;
                for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();){
                    int id = ((Integer)iterator.next()).intValue();
                    voipAlarmLabels[vopindex] = (String) map.get(Integer.valueOf(id));
                    voipAlarmIndexById.put(Integer.valueOf(id), Integer.valueOf(vopindex));
                    voipAlarmIdByIndex.put(Integer.valueOf(vopindex), Integer.valueOf(id));
                    vopindex++;
                }

                Object[] keys1 = map1.keySet().toArray();
                Arrays.sort(keys1);
                for(int i = 0; i < keys1.length; i++){
                    int id1 = ((Integer)keys1[i]).intValue();
                    String temp = extractFileName((String)map1.get(Integer.valueOf(id1)));
                    voipAlarmLabels[vopindex] = temp;
                    voipAlarmIndexById.put(Integer.valueOf(id1), Integer.valueOf(vopindex));
                    voipAlarmIdByIndex.put(Integer.valueOf(vopindex), Integer.valueOf(id1));
                    vopindex++;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void onNotifyDataRefreshed(NotifyData notifyData)
    {
        // A null payload is only logged, so the loading indicator stays up.
        if (notifyData == null)
        {
            Log.e("molo.molo", "response_refreshNotifyData is Null");
        }
        else
        {
            boolean checked0 = notifyData.getNotifyEnabled().equals("1");
            MoloUtils.setRelativeAppCheckState(remindUsedImage, checked0);
            int visibility = checked0?View.VISIBLE : View.GONE;
            setRowsVisibility(visibility);

            // muteUntil is a string of epoch milliseconds; it decides between the "stop until" and
            // the restart text.
            updateRemindStopText(Long.valueOf(notifyData.getMuteUntil()).longValue());

            boolean check = notifyData.getVibrateEnabled().equals("1") ? true : false;
            MoloUtils.setRelativeAppCheckState(remindShakeImage, check);

            check = notifyData.getSoundEnabled().equals("1") ? true : false;
            MoloUtils.setRelativeAppCheckState(remindRingImage, check);

            remindRingingButton.setEnabled(check);
            remindRingingText.setEnabled(check);
            // This needs both alarm lists already loaded; an id missing from the maps makes get
            // return null, and the unboxing throws.
            int alarmId = Integer.valueOf(notifyData.getAlarmId()).intValue();
            String alarmName = alarmLabels[((Integer)alarmIndexById.get(Integer.valueOf(alarmId))).intValue()];
            remindRingingButton.setHint(alarmName);
            selectedAlarmIndex = ((Integer)alarmIndexById.get(Integer.valueOf(alarmId))).intValue();

            int vopalarmId = Integer.valueOf(notifyData.getVoipAlarmId()).intValue();
            String voipalarmName = voipAlarmLabels[((Integer)voipAlarmIndexById.get(Integer.valueOf(vopalarmId))).intValue()];
            voipRemindRingingButton.setHint(voipalarmName);
            selectedVoipAlarmIndex = ((Integer)voipAlarmIndexById.get(Integer.valueOf(vopalarmId))).intValue();

            // "0" selects the first hint and any other value selects the second, so this path
            // never goes out of range.
            int id = notifyData.getPopupMode().equals("0") ? 0 : 1;
            screenOnButton.setHint(hintOptions[id]);
            id = notifyData.getSleepPopup().equals("0") ? 0 : 1;
            screenOffButton.setHint(hintOptions[id]);

            MoloUtils.setRelativeAppCheckState(msgContentImage, notifyData.getShowPreview().equals("1") ? true : false);

            stopLoading();
        }
    }

    // strips the directory and the extension from a sound file path
    private static String extractFileName(String s)
    {
        // For example, "/sdcard/ring/bell.mp3" has its last slash at 12, giving "bell.mp3" and
        // then "bell". With no slash, lastIndexOf is -1, so the whole string is kept and only the
        // extension is cut. A string whose last slash is at index 0 is returned unchanged.
        int i = s.lastIndexOf("/");
        if (i != 0)
        {
            s = s.substring(i + 1, s.length());
            i = s.lastIndexOf(".");
            // The contains check keeps substring from being called with -1 when there is no dot.
            if (s.contains("."))
                s = s.substring(0, i);
        }
        return s;
    }

    private void setRowsVisibility(int visibility)
    {
        // Only the rows below the master switch change. The switch's own row and the voip ringtone
        // row keep their visibility, so notifications can be turned back on.
        remindStopFrame.setVisibility(visibility);

        remindRingingFrame.setVisibility(visibility);
        remindShakeButton.setVisibility(visibility);
        remindShakeImage.setVisibility(visibility);
        remindRingButton.setVisibility(visibility);
        remindRingImage.setVisibility(visibility);

         conditionText.setVisibility(visibility);
         screenOnFrame.setVisibility(visibility);
         screenOffFrame.setVisibility(visibility);

         msgContentFrame.setVisibility(visibility);

    }

    private void updateRemindStopText(long timeStamp)
    {
        // For example, if it is 09:00 now and timeStamp is 21:15 the same day, the button reads
        // the stop_To text plus "21:15". A past or zero timestamp shows the restart text. Only the
        // time of day is printed, so a mute ending on a later day shows just its hour and minute.
        if (new Date().getTime() < timeStamp)
        {
            String timeText = timeFormat.format(timeStamp);
           remindStopButton.setText(getString(R.string.stop_To) + timeText);
        }
        else
        {
            remindStopButton.setText(getString(R.string.restart));
        }
    }

    /**
     * Set at construction, before onCreate, so it is ready whenever a popup case installs it as
     * the cancel listener.
     */
    View.OnClickListener alarmPopupListener = new AlarmPopupListener(this);

}
