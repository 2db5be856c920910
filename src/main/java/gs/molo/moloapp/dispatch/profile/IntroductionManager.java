package gs.molo.moloapp.dispatch.profile;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.userinfo.SocialModuleBase;

/**
 * The self introduction: 12006 carries 1 when the new value was stored, 12007 the error code and
 * the server's text.
 */
public final class IntroductionManager extends SocialModuleBase {

    public IntroductionManager(UserInfoHub hub) {
        super(hub);
    }

    public final void onInviteStatus(int status) {
        notifyUpdated(status);
    }

    public final void onInviteUpdate(int errorCode, String text) {
        notifyFailed(errorCode, text);
    }
}
