/*
 * Reports the public-id result to listeners implementing ProfileIdListener: a stored id goes to
 * onIdSaved and a failure code to onIdError. Unlike the other profile modules it does not use
 * notifyUpdated or notifyFailed.
 */
package gs.molo.moloapp.dispatch.profile;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.listener.ProfileIdListener;
import gs.molo.moloapp.dispatch.userinfo.SocialModuleBase;

/**
 * The public id: 12008 carries the id stored, 12009 the error code.
 */
public final class IdUpdater extends SocialModuleBase {

    public IdUpdater(UserInfoHub hub) {
        super(hub);
    }

    public final void setProfileStatus(String id) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ProfileIdListener)
                ((ProfileIdListener) listener).onIdSaved(id);
        }
    }

    public final void setProfileUpdate(int errorCode) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ProfileIdListener)
                ((ProfileIdListener) listener).onIdError(errorCode);
        }
    }
}
