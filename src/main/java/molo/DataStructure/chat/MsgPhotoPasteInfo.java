package molo.DataStructure.chat;

/**
 * Extra info of a photo sticker (type 100): whose sticker and which of its pictures.
 */
public class MsgPhotoPasteInfo extends MsgExtraInfo {
    public String molokey;
    public long iconST;
    public int width;
    public int height;
}
