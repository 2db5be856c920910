package molo.DataStructure.chat;

/**
 * Extra info of a system message (type 0).
 */
public class MsgSystemInfo extends MsgExtraInfo {
}
