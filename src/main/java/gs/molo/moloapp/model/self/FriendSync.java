/*
 * This is field 1 of ProfileFieldSync. An accepted name goes through setName before the user info
 * is saved.
 */
package gs.molo.moloapp.model.self;

import gs.molo.moloapp.model.SelfManager;

/**
 * 12001: the user's name (8,5,1).
 */
public final class FriendSync extends ProfileFieldSync {
	public FriendSync(SelfManager owner) {
		super(owner, 1, 12001);
	}

	@Override
	final void apply(String value) {
		this.owner.getUserInfo().setName(value);
	}
}
