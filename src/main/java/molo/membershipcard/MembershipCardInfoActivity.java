/*
 * Shows one store's card, keyed by the "moloKey" extra. The card comes from the cached cards; if
 * none is found, a new card with that key and service id 0 is made, so the request always has a
 * card. onCreate finds the views and wires the guestbook and exchange buttons to one listener.
 * loadInfo then starts loading and sends the card with an InfoLoadCallback for the answer. It runs
 * again after a return with request code 0.
 */
package molo.membershipcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.database.BVipCardDataBase;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.MembershipCard;

/**
 * The card of one store: image, points and store details (80/31), with its guestbook, store page
 * and point exchange.
 */
public class MembershipCardInfoActivity extends moloProcActivity {
	MembershipCard card;
	Activity hostActivity;
	BVipCardDataBase vipCardDatabase;
	/**
	 * Read from the "moloKey" extra; it is null when the intent carries no such extra.
	 */
	String cardId;
	/** My own key: the store page is opened as my visit. */
	String connection;
	ImageView cardImageView;
	TextView nameView, storeNameView, pointView, introView, urlView, phoneView, addrView;
	View introLayout, urlLayout, phoneLayout, addrLayout, storeButton;

	final void loadInfo() {
		startLoading();
		// Each call starts loading again; the callback receives this activity and the same card
		// object.
		OfflineService.serviceLocator.getPlatformHub().getFileModule().sendInviteTo(new InfoLoadCallback(this, card), card);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this;
		vipCardDatabase = OfflineService.vipCardDatabase;
		cardId = getIntent().getStringExtra("moloKey");
		connection = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
		card = OfflineService.dataModel.fileManagerHub.getOperationsHelper().findCardByMoloKey(cardId);
		// The fallback card sets only the key and service id 0, so the request can still be sent
		// for a card that is not cached yet.
		if (card == null) {
			card = new MembershipCard();
			card.setMoloKey(cardId);
			card.setServiceID(0);
		}
		View layout = getLayoutInflater().inflate(R.layout.membershipcard_info_activity, null);
		cardImageView = (ImageView) layout.findViewById(R.id.iv_membershipcard);
		nameView = (TextView) layout.findViewById(R.id.tv_name);
		storeNameView = (TextView) layout.findViewById(R.id.tv_storename);
		pointView = (TextView) layout.findViewById(R.id.tv_point);
		introView = (TextView) layout.findViewById(R.id.tv_intro);
		urlView = (TextView) layout.findViewById(R.id.tv_url);
		phoneView = (TextView) layout.findViewById(R.id.tv_phone);
		addrView = (TextView) layout.findViewById(R.id.tv_addr);
		introLayout = layout.findViewById(R.id.ll_intro);
		urlLayout = layout.findViewById(R.id.ll_url);
		phoneLayout = layout.findViewById(R.id.ll_phone);
		addrLayout = layout.findViewById(R.id.ll_addr);
		storeButton = layout.findViewById(R.id.btn_store);
		InfoButtonClickListener buttonListener = new InfoButtonClickListener(this);
		layout.findViewById(R.id.btn_entrance_guestbook).setOnClickListener(buttonListener);
		layout.findViewById(R.id.btn_exchange).setOnClickListener(buttonListener);
		setView(layout);
		loadInfo();
	}

	/** Back from the point exchange: the points have changed. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 triggers a reload; other results leave the shown data as it is.
		if (requestCode == 0)
			loadInfo();
	}
}
