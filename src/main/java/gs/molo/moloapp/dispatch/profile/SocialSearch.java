package gs.molo.moloapp.dispatch.profile;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.userinfo.SocialModuleBase;

/**
 * The status text: 12003 carries 1 when the new value was stored, 12004 the error code and the
 * server's text.
 */
public final class SocialSearch extends SocialModuleBase {

    public SocialSearch(UserInfoHub hub) {
        super(hub);
    }

    public final void onBlockStatus(int status) {
        notifyUpdated(status);
    }

    public final void onBlockUpdate(int errorCode, String text) {
        notifyFailed(errorCode, text);
    }
}
