/*
 * Holds sync-related state and dispatches 160xx messages to three helpers built at field
 * initialisation, a TreasureManager, an OtpManager and an OutsideGameManager, each given this
 * model. handleMessage and handlePacket reset and retry the TreasureManager and pass sticker items
 * to the OtpManager. Code 16004 is answered by dispatching the item back with whether its source
 * is queued in the HTTP helper. requestSettings sends a type 13 packet, whose reply goes to
 * RequestSettingsCallback. This class only writes token and clientId, through the setters and
 * through refreshTask, which blanks both.
 */
package gs.molo.moloapp.model;

import android.os.Handler;
import android.os.Message;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.outsidegame.OtpManager;
import gs.molo.moloapp.model.outsidegame.OutsideGameManager;
import gs.molo.moloapp.model.outsidegame.TreasureManager;

import molo.Data.Extra.StickerItem;
import molo.molo.OfflineService;

public final class SyncModel extends BaseModel {

	/**
	 * Both handlers bind to the Looper of the thread that constructs SyncModel, so that thread
	 * must have one.
	 */
	public Handler handler = new Handler();

	public Handler handler2 = new Handler();

    /**
     * 歸零用的Runnable，會把兩個註冊用的string都設成空字串
     */
    public Runnable refreshTask = new ClearRunnable(this);

    private String token;

    private String clientId;

    public boolean enabled = false;

    /**
     * 間隔時間(毫秒)，預設五分鐘
     */
    public int interval = 300000;

	TreasureManager notifyState = new TreasureManager(this);

	OtpManager readHelper = new OtpManager(this);

	OutsideGameManager notifyTask = new OutsideGameManager(this);

    public SyncModel(final DataManager dataManager) {
        super(dataManager);
    }

    public final void startTimer() {
        // Starting the timer amounts to one sendRequest on the OutsideGameManager; neither handler
        // is used here.
        this.notifyTask.sendRequest();
    }

    public final void requestSettings(final long timestamp) {
        final Packet packet = new Packet();
        // The layout is byte 13, a long 0, then only the low 8 bits of timestamp, e.g. 300 goes
        // out as 44. The full value stays with the callback, which has sendTime stamped just
        // before sending.
        packet.writeByte(13);
        packet.writeLong(0L);
        packet.writeByte((byte) timestamp);
        final PacketListener callback = new RequestSettingsCallback(this, timestamp);
        callback.sendTime = System.currentTimeMillis();
        PacketSender.send(packet, callback, 10000);
    }

    /**
     * A push (16, x), read from just after the 16. Format (decided here, the server follows it):
     * byte kind; 1 = the treasure box link expired and a new one is asked for, as for 16002.
     */
    public final void handlePacket(final Packet packet) {
        if (packet.readByte() == 1) {
            // Clearing url before retry separates an expired link from a plain retry, the same
            // difference as between 16002 and 16001.
            this.notifyState.url = null;
            this.notifyState.retry();
        }
    }

    @Override
    public final void handleMessage(final Message message) {
        // obj must be an Object[] or null for any code. A null payload suits only 16001, 16002,
        // 16006, 16054 and default, which do not read array[0].
        final Object[] array = (Object[]) message.obj;
        switch (message.what) {
            case 16010:
                this.readHelper.beginOtpRequest((StickerItem) array[0]);
                break;
            case 16002:
                this.notifyState.url = null;
                this.notifyState.retry();
                break;
            case 16054: // the games screen asks for its list
            case 16006:
                this.readHelper.cancelPending();
                break;
            case 16005:
                this.readHelper.removeDownload((StickerItem) array[0]);
                break;
            case 16001:
                this.notifyState.retry();
                break;
            case 16008:
                this.readHelper.startDownload((StickerItem) array[0]);
                break;
            case 16004:
                final StickerItem model = (StickerItem) array[0];
                // The answer reuses code 16004 and carries the item together with a Boolean from
                // isQueued on its source.
                DataManager.dispatchToService(MessageFactory.create(16004, new Object[] { model, OfflineService.httpHelper
                        .isQueued(model.getSource()) }));
                break;
        }
    }

    /**
     * 設定自已的token的內容
     * @param token token的內容
     */
    public final void setToken(final String token) {
        this.token = token;
    }

    public final void addNotification(final String cltToken, final String gcmId,
                                      final String templateId) {
        this.notifyTask.start(cltToken, gcmId, templateId);
    }

    /**
     * getCurrentUser and getUser return the same MyUserInfo from SelfManager.
     */
    public final MyUserInfo getCurrentUser() {
        return this.dataManager.selfManager.getUserInfo();
    }


    /**
     * 設定自已的clientId
     * @param clientId clientId的內容
     */
    public final void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public final MyUserInfo getUser() {
        return this.dataManager.selfManager.getUserInfo();
    }
}
