package molo.DataStructure.chat;

/**
 * Extra info of a file message (type 4); realName is the name the file had when it was sent.
 */
public class MsgFileInfo extends MsgFileExtraInfo {
    public long fileSize;
    public String realName;
}
