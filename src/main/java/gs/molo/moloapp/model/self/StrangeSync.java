/*
 * This is field 4 of ProfileFieldSync. Unlike the base class, it adds the accepted id as a fourth
 * message value.
 */
package gs.molo.moloapp.model.self;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.SelfManager;

/**
 * 12008: the user's public id (8,5,4); an accepted id is dispatched with it.
 */
public final class StrangeSync extends ProfileFieldSync {
	public StrangeSync(SelfManager owner) {
		super(owner, 4, 12008);
	}

	@Override
	final void apply(String value) {
		this.owner.getUserInfo().publicID = value;
	}

	/**
	 * The screens get (12008, 1, time, id); a refusal still comes from the base class as 12009.
	 */
	@Override
	final void onStored(long time, String value) {
		DataManager.dispatchToService(MessageFactory.create(12008, Integer.valueOf(1), Long.valueOf(time), value));
	}
}
