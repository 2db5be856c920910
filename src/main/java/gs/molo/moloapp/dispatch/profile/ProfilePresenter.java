/*
 * Relays the own-profile results to the profile screens: requestUserInfo posts message 12005 into
 * the data model, and each of the three setters forwards one result to every registered listener
 * that is a ProfileView. Listeners of any other kind are skipped.
 */
package gs.molo.moloapp.dispatch.profile;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.listener.ProfileView;
import gs.molo.moloapp.dispatch.userinfo.SocialModuleBase;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * The own profile: 12005 carries the user info, 12016 whether the id is shown, 12017 an error.
 */
public final class ProfilePresenter extends SocialModuleBase {

    /**
     * The base constructor keeps the hub and registers this module with it.
     */
    public ProfilePresenter(UserInfoHub hub) {
        super(hub);
    }

    /**
     * Answered by 12005.
     */
    public static void requestUserInfo() {
        OfflineService.dataModel.postMessage(MessageFactory.create(12005));
    }

    public final void setUserInfo(MyUserInfo info) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ProfileView)
                ((ProfileView) listener).onUserInfoLoaded(info);
        }
    }

    /**
     * The show flag goes unchanged to each ProfileView's onShowIdResult. With no ProfileView
     * registered, it is dropped.
     */
    public final void setLoaded(boolean show) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ProfileView)
                ((ProfileView) listener).onShowIdResult(show);
        }
    }

    public final void setStatus(int errorCode) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ProfileView)
                ((ProfileView) listener).onError(errorCode);
        }
    }
}
