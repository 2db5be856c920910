package molo.DataStructure.chat;

/**
 * Extra info of a membership-card order message.
 */
public class MsgMoCardOrderInfo extends MsgExtraInfo {
    public String m_Content;
}
