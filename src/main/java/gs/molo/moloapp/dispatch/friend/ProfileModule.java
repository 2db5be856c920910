package gs.molo.moloapp.dispatch.friend;

import gs.molo.moloapp.dispatch.MessageHub;

import molo.molo.OfflineService;

/**
 * Results MessageHub hands on (10030, 10031, 12014). The result of a 10029 request (10030 its
 * error, 10031 its type) goes on to the screens; 12014 ends here, like the messages NoOpHub ignores.
 */
public final class ProfileModule extends ModuleComponent {

    public ProfileModule(MessageHub hub) {
        super(hub);
    }

    public final void setProfileStatus(int code) {
        OfflineService.instance.getEventBus().onApplyResult(code);
    }

    public final void updateProfileStatus(int qrId) {
        OfflineService.instance.getEventBus().onApplyResult(qrId);
    }

    public final void setProfileName(String name) {
    }
}
