/*
 * Reports whether the phone is busy with a call. The constructor looks up the telephony service
 * once, through the running OfflineService's application context, so OfflineService.instance must
 * be set first. isInCall then reads the live call state each time it is called.
 */
package gs.molo.moloapp.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import molo.molo.OfflineService;

/**
 * 電話狀態MODEL
 */
public final class CallStateModel extends BaseModel {
    /**
     * 電話資料指標
     */
    TelephonyManager telephony;

    /**
     * 開始執行該類別時就會去取得手機電話資訊
     * @param dataManager 資料管理者
     */
    public CallStateModel(final DataManager dataManager) {
        super(dataManager);
        final Context context = OfflineService.instance
                .getApplicationContext();
        OfflineService.instance.getApplicationContext();
        this.telephony = (TelephonyManager) context.getSystemService("phone");
    }

    /**
     * 取得電話資料中呼叫狀況
     * @return 是否在呼叫
     */
    public final boolean isInCall() {
        // True when the state is off-hook or ringing, so idle is the only state that yields false.
        return TelephonyManager.CALL_STATE_OFFHOOK == this.telephony.getCallState()
                || TelephonyManager.CALL_STATE_RINGING == this.telephony.getCallState();
    }
}
