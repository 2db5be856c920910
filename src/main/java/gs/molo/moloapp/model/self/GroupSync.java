/*
 * This is field 2 of ProfileFieldSync. An accepted status is set with setStatus and reported as
 * 12003; a refusal is reported as 12004.
 */
package gs.molo.moloapp.model.self;

import gs.molo.moloapp.model.SelfManager;

/**
 * 12003: the user's status text (8,5,2).
 */
public final class GroupSync extends ProfileFieldSync {
	public GroupSync(SelfManager owner) {
		super(owner, 2, 12003);
	}

	@Override
	final void apply(String value) {
		this.owner.getUserInfo().setStatus(value);
	}
}
