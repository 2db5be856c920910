/*
 * Wraps a ChatUser copy with a selection flag and a sort position.
 */
package molo.ser.model;

public final class FlaggedUser extends ChatUser {
    public boolean checked = false;
    public int sortIndex;

    public FlaggedUser(ChatUser chatUser) {
        super(chatUser);
    }
}
