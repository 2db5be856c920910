/*
 * This is field 3 of ProfileFieldSync. An accepted value is stored with setIntro while the user
 * info is locked.
 */
package gs.molo.moloapp.model.self;

import gs.molo.moloapp.model.SelfManager;

/**
 * 12006: the user's introduction (8,5,3).
 */
public final class CategorySync extends ProfileFieldSync {
	public CategorySync(SelfManager owner) {
		super(owner, 3, 12006);
	}

	@Override
	final void apply(String value) {
		this.owner.getUserInfo().setIntro(value);
	}
}
