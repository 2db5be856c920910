/*
 * This is field 5 of ProfileFieldSync. An accepted address is written straight into email, then
 * saved.
 */
package gs.molo.moloapp.model.self;

import gs.molo.moloapp.model.SelfManager;

/**
 * 12010: the user's e-mail address (8,5,5).
 */
public final class ChatSync extends ProfileFieldSync {
	public ChatSync(SelfManager owner) {
		super(owner, 5, 12010);
	}

	@Override
	final void apply(String value) {
		this.owner.getUserInfo().email = value;
	}
}
