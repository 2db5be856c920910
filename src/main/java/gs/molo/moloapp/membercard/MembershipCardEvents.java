/*
 * Handles card lookup and sync for membership cards: findCard and requestCardSync delegate to a
 * MembershipCartStore fetched lazily from the shared data model, and sync results return through a
 * MembershipCardRelay that calls onCardTypeChanged, onCardIdChanged and onCardMessage, each of
 * which fans out to every MembershipCardListener.
 */
package gs.molo.moloapp.membercard;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.PlatformHub;
import gs.molo.moloapp.dispatch.membercard.listener.MembershipCardListener;
import gs.molo.moloapp.model.membercard.MembershipCartStore;

import java.util.List;

import molo.Data.MembershipCard.ShopList;
import molo.molo.OfflineService;

/**
 * Membership card functionalities
 *
 */
public final class MembershipCardEvents extends MembershipBase{

	/**
	 * Cached store, null until getCardModel first runs.
	 */
	MembershipCartStore cardModel;
	
	public MembershipCardEvents(PlatformHub anOwner) 
	{
		super(anOwner);
	}

	/**
	 * Resolved through fileManagerHub.getSearcher on first use and reused after that.
	 */
	private MembershipCartStore getCardModel() {
		if ( cardModel == null){
			cardModel = OfflineService.dataModel.fileManagerHub.getSearcher();			
		}
		return (MembershipCartStore) cardModel;
		
	}
	public final ShopList findCard(String molo_key) {
		return this.getCardModel().parseCart(molo_key);
	}
	public final void onCardTypeChanged(int type) {
		for ( ChatEventListener listener : listeners  )
			if(listener instanceof MembershipCardListener)
			((MembershipCardListener) listener).onOrderError (type);
	}
	public final void onCardIdChanged(long id) {
		for ( ChatEventListener listener : listeners  )
			if(listener instanceof MembershipCardListener)
			((MembershipCardListener) listener).onOrderCreated (id);
	}
	public final void onCardMessage(String msg) {
		for ( ChatEventListener listener : listeners  )
			if(listener instanceof MembershipCardListener)
			((MembershipCardListener) listener).onOrderFailed (msg);
	}
	/**
	 * A fresh relay bound to this instance goes with each call and routes the store's callbacks
	 * back into the three notifiers above.
	 */
	public final void requestCardSync(final String molo_key, final int password, final List callback) { 
		this.getCardModel().submitCart ( 
				molo_key, 
				password, 
				callback,
				new MembershipCardRelay(this)
		);
	}
	
}
