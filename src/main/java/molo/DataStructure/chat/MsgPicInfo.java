package molo.DataStructure.chat;

import molo.DataStructure.chat.iface.MsgImgTypeInterface;

/**
 * Extra info of a picture message (type 2).
 */
public class MsgPicInfo extends MsgFileExtraInfo implements MsgImgTypeInterface {
    /** The preview picture's file name (a number as text). */
    public String name;
    public int size;
    public int width;
    public int height;

    @Override
    public String getPngName() {
        return name;
    }
}
