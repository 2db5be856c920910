package molo.DataStructure.chat;

import molo.DataStructure.chat.iface.IFileMsgExtra;

/**
 * Extra info of a message that carries a file: the file's name and directory (both numbers) and
 * whether its upload has finished.
 */
public class MsgFileExtraInfo extends MsgExtraInfo implements IFileMsgExtra {
    public long dir;
    public long fileName;
    public boolean isUploadComplete;

    @Override
    public long getFileName() {
        return fileName;
    }

    @Override
    public long getDestinationDirectory() {
        return dir;
    }
}
