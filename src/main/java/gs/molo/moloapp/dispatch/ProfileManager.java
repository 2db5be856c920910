package gs.molo.moloapp.dispatch;

import android.os.Message;

import gs.molo.moloapp.profile.ProfileEvents;

import java.util.ArrayList;

/**
 * Routes the media folder lists of MediaFolderLoader (23006, 23010) to the profile events.
 */
public final class ProfileManager extends HubComponent {
    private ProfileEvents profileEvents = new ProfileEvents(this);

    public ProfileManager(ModuleHub parent) {
        super(parent);
    }

    /**
     * The screens that wait for the media folder lists register here.
     */
    public final ProfileEvents getProfileEvents() {
        return profileEvents;
    }

    @Override
    public final void handleMessage(Message msg) {
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 23006:
            case 23010:
                profileEvents.onProfileListLoaded((ArrayList) data[0]);
                break;
            default:
                break;
        }
    }
}
