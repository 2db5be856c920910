package gs.molo.moloapp.profile;

import gs.molo.moloapp.dispatch.ProfileManager;
import gs.molo.moloapp.dispatch.TabSwitchListener;

/**
 * Base class for the profile event groups
 *
 */
abstract public class ProfileBase extends TabSwitchListener {

	ProfileManager manager;

	public ProfileBase(ProfileManager aManager)
	{
		manager = aManager;
	}
}
