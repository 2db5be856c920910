package gs.molo.moloapp.dispatch.userinfo;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.TabSwitchListener;
import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.profile.listener.ProfileFieldListener;

/**
 * Base of the profile modules UserInfoHub builds: each registers itself, so the settings screens
 * find it by class.
 */
public abstract class SocialModuleBase extends TabSwitchListener {
    UserInfoHub hub;

    public SocialModuleBase(UserInfoHub hub) {
        this.hub = hub;
        hub.registerComponent(this);
    }

    /**
     * A profile field was stored; status is 1.
     */
    protected final void notifyUpdated(int status) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ProfileFieldListener)
                ((ProfileFieldListener) listener).onUpdateSuccess(status);
        }
    }

    /**
     * A profile field was refused, with the server's text.
     */
    protected final void notifyFailed(int errorCode, String text) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ProfileFieldListener)
                ((ProfileFieldListener) listener).onUpdateFailed(errorCode, text);
        }
    }
}
