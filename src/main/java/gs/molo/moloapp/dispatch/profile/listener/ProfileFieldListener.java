package gs.molo.moloapp.dispatch.profile.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * A screen editing one field of the own profile: the new value was saved, or refused with the
 * server's text.
 */
public interface ProfileFieldListener extends ChatEventListener {
    void onUpdateSuccess(int mask);

    void onUpdateFailed(int mask, String data);
}
