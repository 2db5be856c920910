package molo.DataStructure.chat;

/**
 * Extra info of a shared contact (type 102).
 */
public class MsgContactInfo extends MsgExtraInfo {
    public long head;
    public long moloID;
    public String moloKey;
    public String name;
    public String status;
}
