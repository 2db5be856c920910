package molo.DataStructure.chat;

/**
 * Extra info of a sticker (type 101).
 */
public class MsgIconInfo extends MsgExtraInfo {
    public int iconNumber;
}
