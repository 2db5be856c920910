package gs.molo.moloapp.dispatch.profile;

import gs.molo.moloapp.dispatch.UserInfoHub;
import gs.molo.moloapp.dispatch.userinfo.SocialModuleBase;

/**
 * The e-mail address: 12010 carries 1 when the new value was stored, 12011 the error code and the
 * server's text.
 */
public final class EmailManager extends SocialModuleBase {

    public EmailManager(UserInfoHub hub) {
        super(hub);
    }

    public final void onEmailStatus(int status) {
        notifyUpdated(status);
    }

    public final void onEmailUpdate(int errorCode, String text) {
        notifyFailed(errorCode, text);
    }
}
