package gs.molo.moloapp.dispatch.profile.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

import java.util.ArrayList;

/**
 * Told of the media folder list the profile events pass on.
 */
public interface ProfileListener extends ChatEventListener {
    void onListLoaded(ArrayList list);
}
