package molo.DataStructure.chat;

/**
 * Extra info of a location message (type 103).
 */
public class MsgLocationInfo extends MsgExtraInfo {
    public String address;
    public double latitude;
    public double longitude;
}
