/*
 * Loads the notification settings once, when the object is built, and writes them all back only
 * when save() is called. The constructor reads the JSON string from the preference, parses it into
 * a throwaway instance and copies each setting onto this one, so the model reference given to the
 * constructor is kept. Getters and setters only touch the fields in memory. A change is lost
 * unless save() follows it.
 */
package gs.molo.moloapp.data;

import gs.molo.moloapp.model.ChatModel;

import molo.Data.Extra.AppHelper;

/**
 * The notification settings, kept as JSON in the preference "NOTIFY_DATA". Switches hold "1" (on)
 * or "0" (off); muteUntil holds the time in milliseconds until which no sound plays.
 */
public final class NotifyData {
    /**
     * The constructor and save() both use this key. Renaming it leaves earlier saved settings
     * unread, and the defaults below are used instead.
     */
    private static final String KEY = "NOTIFY_DATA";

    /**
     * Gson skips transient fields, so the model is never written into the saved JSON and is never
     * read back from it. Only the constructor sets it.
     */
    private transient ChatModel model;

    private String notifyEnabled = "1";
    /**
     * A millisecond time held as text. The default "0" lies in the past, so no mute is in force
     * until a later time is set.
     */
    private String muteUntil = "0";
    private String soundEnabled = "1";
    private String vibrateEnabled = "1";
    /** Number of vibration pulses. */
    private int vibrateMode = 1;
    private String showPreview = "1";
    /** "0": a notification while the screen is on, else a hint. */
    private String popupMode = "0";
    /** "0": no dialog while the screen is off. */
    private String sleepPopup = "1";
    private String friendNotify = "1";
    private String alarmId = "0";
    private String voipAlarmId = "0";
    private String photoKey = "";

    public NotifyData(ChatModel model) {
        this.model = model;
        // With nothing saved, the default "" comes back, the if below is skipped, and every field
        // keeps its initial value.
        String json = (String) AppHelper.getPreference(KEY, "", String.class);
        if (json != null && json.length() > 0) {
            // The parsed object is used only as a source of values. Each field is copied across
            // one by one, because the constructor cannot replace this with it.
            NotifyData saved = AppHelper.gson.fromJson(json, NotifyData.class);
            this.notifyEnabled = saved.notifyEnabled;
            this.muteUntil = saved.muteUntil;
            this.soundEnabled = saved.soundEnabled;
            this.vibrateEnabled = saved.vibrateEnabled;
            this.vibrateMode = saved.vibrateMode;
            this.showPreview = saved.showPreview;
            this.popupMode = saved.popupMode;
            this.sleepPopup = saved.sleepPopup;
            this.friendNotify = saved.friendNotify;
            this.alarmId = saved.alarmId;
            this.voipAlarmId = saved.voipAlarmId;
            this.photoKey = saved.photoKey;
        }
    }

    /**
     * Serialises every non-transient field as it stands now, overwriting the whole saved string.
     * Call it after any setter whose change must last.
     */
    public void save() {
        AppHelper.setPreference(KEY, AppHelper.gson.toJson(this), String.class);
    }

    public String getNotifyEnabled() {
        return notifyEnabled;
    }

    /**
     * Each setter changes the value in memory only. Nothing reaches the preference until save()
     * runs.
     */
    public void setNotifyEnabled(String notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public String getMuteUntil() {
        return muteUntil;
    }

    public void setMuteUntil(String muteUntil) {
        this.muteUntil = muteUntil;
    }

    public String getSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(String soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public String getVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(String vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public int getVibrateMode() {
        return vibrateMode;
    }

    public void setVibrateMode(int vibrateMode) {
        this.vibrateMode = vibrateMode;
    }

    public String getShowPreview() {
        return showPreview;
    }

    public void setShowPreview(String showPreview) {
        this.showPreview = showPreview;
    }

    public String getPopupMode() {
        return popupMode;
    }

    public void setPopupMode(String popupMode) {
        this.popupMode = popupMode;
    }

    public String getSleepPopup() {
        return sleepPopup;
    }

    public void setSleepPopup(String sleepPopup) {
        this.sleepPopup = sleepPopup;
    }

    public String getFriendNotify() {
        return friendNotify;
    }

    public void setFriendNotify(String friendNotify) {
        this.friendNotify = friendNotify;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getVoipAlarmId() {
        return voipAlarmId;
    }

    public void setVoipAlarmId(String voipAlarmId) {
        this.voipAlarmId = voipAlarmId;
    }

    public String getPhotoKey() {
        return photoKey;
    }

    public void setPhotoKey(String photoKey) {
        this.photoKey = photoKey;
    }
}
