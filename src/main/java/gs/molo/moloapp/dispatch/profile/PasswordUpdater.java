package gs.molo.moloapp.dispatch.profile;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.userinfo.SocialModuleBase;

/**
 * The password: 12012 carries 1 when the new value was stored, 12013 the error code and the
 * server's text.
 */
public final class PasswordUpdater extends SocialModuleBase {

    public PasswordUpdater(UserInfoHub hub) {
        super(hub);
    }

    public final void onPasswordStatus(int status) {
        notifyUpdated(status);
    }

    public final void onPasswordUpdate(int errorCode, String text) {
        notifyFailed(errorCode, text);
    }
}
