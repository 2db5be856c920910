package molo.DataStructure.chat;

/**
 * Base of the extra info a message carries, stored as JSON in the message's content.
 */
public class MsgExtraInfo {
}
