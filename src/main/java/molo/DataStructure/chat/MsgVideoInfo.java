package molo.DataStructure.chat;

import molo.DataStructure.chat.iface.MsgImgTypeInterface;

/**
 * Extra info of a video message (type 6): the video file and its thumbnail picture.
 */
public class MsgVideoInfo extends MsgFileExtraInfo implements MsgImgTypeInterface {
    public long fileSize;
    public String realName;
    public long thumbnailName;
    public long thumbnailSize;
    public int width;
    public int height;

    @Override
    public String getPngName() {
        return String.valueOf(thumbnailName);
    }
}
