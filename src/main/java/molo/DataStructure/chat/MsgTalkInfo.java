package molo.DataStructure.chat;

/**
 * Extra info of a call record (type 106): how the call ended (0-4) and its length in ms.
 */
public class MsgTalkInfo extends MsgExtraInfo {
    public int type;
    public int time;
}
