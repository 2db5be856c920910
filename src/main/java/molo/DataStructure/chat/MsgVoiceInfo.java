package molo.DataStructure.chat;

/**
 * Extra info of a voice message (type 3); length is the recording's length.
 */
public class MsgVoiceInfo extends MsgFileExtraInfo {
    public int length;
}
