package gs.molo.moloapp.data;

import molo.ser.model.ChatUser;

/**
 * The account's own user, saved as JSON in the "MoloApp" preference "MyUserInfo": the device
 * registration, the public id and QR code, and the server (ST) and client (CT) times of each kind
 * of data last synced.
 */
public class MyUserInfo extends ChatUser {
    public String APPID = "";
    public String SIMID = "";
    public String publicID = "";
    public String email = "";
    public String qrcode = "";
    public long qrcodeTime = 0;
    public long moloPoint = 0;

    public long lastDataCT = 0;
    public long friendDataCT = 0;
    public long categoryCT = 0;

    public long lastDataST = 0;
    public long friendDataST = 0;
    public long categoryST = 0;
    public long groupST = 0;
    public long publicIdST = 0;
    public long settingST = 0;
    public long strangeNotifyST = 0;
    public long lastMsgST = 0;

    /**
     * The read times the server keeps for this account (8,20 and 8,21,27/28/29): the client's,
     * the message box's and the system pushes'.
     */
    public long clientTime = 0;
    public long msgBoxReadTime = 0;
    public long sysPushReadTime = 0;
}
