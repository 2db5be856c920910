package molo.DataStructure.chat.iface;

/**
 * Extra info of a message that shows a picture: the name of its PNG file.
 */
public interface MsgImgTypeInterface {
    String getPngName();
}
