package gs.molo.moloapp.membercard;

import gs.molo.moloapp.dispatch.PlatformHub;
import gs.molo.moloapp.dispatch.TabSwitchListener;

/**
 * Base class for the membership card event groups
 *
 */
abstract public class MembershipBase extends TabSwitchListener{

	PlatformHub owner;
	
	/**
	 * Unlike EventBase, this constructor does not register with the owner hub.
	 */
	public MembershipBase(PlatformHub anOwner) 
	{
		owner = anOwner;
	}
}
