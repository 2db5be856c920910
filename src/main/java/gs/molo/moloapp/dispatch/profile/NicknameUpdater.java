package gs.molo.moloapp.dispatch.profile;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.userinfo.SocialModuleBase;

/**
 * The nickname: 12001 carries 1 when the new value was stored, 12002 the error code and the
 * server's text.
 */
public final class NicknameUpdater extends SocialModuleBase {

    public NicknameUpdater(UserInfoHub hub) {
        super(hub);
    }

    public final void onFriendStatus(int status) {
        notifyUpdated(status);
    }

    public final void onFriendUpdate(int errorCode, String text) {
        notifyFailed(errorCode, text);
    }
}
