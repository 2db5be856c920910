package gs.molo.moloapp.dispatch.friend;

import gs.molo.moloapp.dispatch.MessageHub;

/**
 * Results about the own profile MessageHub hands on (10030, 10031, 12014). No screen of the app
 * listens to them, so they end here, like the messages NoOpHub ignores.
 */
public final class ProfileModule extends ModuleComponent {

    public ProfileModule(MessageHub hub) {
        super(hub);
    }

    public final void setProfileStatus(int code) {
    }

    public final void updateProfileStatus(int qrId) {
    }

    public final void setProfileName(String name) {
    }
}
