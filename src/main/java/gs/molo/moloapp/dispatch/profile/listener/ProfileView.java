/*
 * Callbacks a profile screen implements to receive ProfilePresenter's user info, show-id result
 * and error code.
 */
package gs.molo.moloapp.dispatch.profile.listener;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * A screen showing the own profile.
 */
public interface ProfileView extends ChatEventListener {
    void onUserInfoLoaded(MyUserInfo myUserInfo);

    void onShowIdResult(boolean flag);

    void onError(int reason);
}
