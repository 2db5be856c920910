package gs.molo.moloapp.model.self;

import gs.molo.moloapp.model.SelfManager;

/**
 * 12012: the account password (8,5,7); only the server keeps it.
 */
public final class SettingsSync extends ProfileFieldSync {
	public SettingsSync(SelfManager owner) {
		super(owner, 7, 12012);
	}

	@Override
	final void apply(String value) {
		// nothing is stored on the device
	}
}
