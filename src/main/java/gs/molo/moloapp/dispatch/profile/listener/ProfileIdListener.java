package gs.molo.moloapp.dispatch.profile.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * The screen that sets the public id.
 */
public interface ProfileIdListener extends ChatEventListener {
    void onIdSaved(String id);

    void onIdError(int code);
}
